package com.zalronia.tanker.business.author.callback;

import com.zalronia.tanker.request.resbean.AuthorStep;

/**
 * A callback interface that will be notified when a face check related event happened.
 *
 */
public interface FaceCheckCallback {
    /**
     * Called when the facecheck state has been fetched from server.
     *
     * @param step
     * @see #showError(String code, String meg)
     * @see #showResult(boolean isPass)
     */
    void showStep(AuthorStep step);

    /**
     * Called when fetching the face check state has failed.
     *
     * @param showErrorCode
     * @param message
     * @see #showStep(AuthorStep step)
     */
    void showError(String showErrorCode,String message);

    /**
     * Called when we finish face check and the server has been notified of the result.
     *
     * @param isPass
     * @see #showError(String code, String meg)
     * @see #showStep(AuthorStep step)
     */
    void showResult(boolean isPass);

    /**
     * Called when submitting the face check result has failed.
     *
     * @param code
     * @param meg
     * @see #showStep(AuthorStep step)
     */
    void showFailure(String code, String meg);



}
