package com.zalronia.tanker.business.author.callback;

import com.zalronia.tanker.request.resbean.DriveLicenceAuthResult;
import com.zalronia.tanker.request.resbean.IDCardAuthResult;

/**
 * A callback interface that will be notified of the ID card and driving licence request results.
 *
 */
public interface IdCardCallback {
    /**
     * Called when we upload id card front side id picture finished
     * and we able to get the result
     *
     * @param result
     * @see #showError(String code, String msg)
     */
    void showIdCardFront(IDCardAuthResult result);
    /**
     * Reports a failed upload of the ID card front. Each other upload has its own error callback,
     * so this generic name belongs to that one step.
     */
    void showError(String code,String msg);

    /**
     * Called when we upload id card back picture finished
     * and we able to get the result
     *
     * @param result
     * @see #showBackError(String code, String msg)
     */
    void showIdCardBack(IDCardAuthResult result);
    void showBackError(String code,String msg);
    /**
     * Called when we submit the result of id card picture
     * and our server has completed the authentication.
     *
     * @see #showAuthError(String code, String msg)
     */
    void showAuthSuccess();
    /**
     * IdCardModel calls this when confirmDriveLicence succeeds, not when an ID check fails.
     * IdCardPresenter answers it by opening the face checker.
     */
    void onDriveLicenceConfirmed();
    /**
     * Reports a failed confirmIdAuthor request, with the server's code and message.
     */
    void showAuthError(String code,String msg);
    /**
     * Called when we upload drivelicence front side drivelicence picture finished
     * and we able to get the result.
     *
     * @param result
     * @see #showDriveLicenceFrontError(String code, String msg)
     */
    void showDriveLicenceFront(DriveLicenceAuthResult result);
    /**
     * Reports a failed drive licence front upload.
     */
    void showDriveLicenceFrontError(String code,String msg);

    /**
     * Called when we upload drivelicence back side drivelicence picture finished
     * and we able to get the result.
     *
     * @param result
     * @see #showDriveLicenceBackError(String code, String msg)
     */
    void showDriveLicenceBack(DriveLicenceAuthResult result);
    /**
     * Reports a failed drive licence back upload.
     */
    void showDriveLicenceBackError(String code,String msg);

    /**
     *
     * Called when submitting the drivelicence result has failed.
     *
     */
    void showSubmitError(String code,String msg);

}
