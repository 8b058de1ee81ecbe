/*
 * Presenter that drives the ID card and driving licence scanning flow on IDActivity, using
 * IdCardModel and acting as its IdCardCallback. Each request method shows a loading state when a
 * view is attached and starts the model call even when it is not. Each callback hides the loading
 * state and forwards the outcome. Successful ID confirmation starts licence capture, and
 * successful licence confirmation opens the face checker, which chains the steps.
 */
package com.zalronia.tanker.business.author.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.author.callback.IdCardCallback;
import com.zalronia.tanker.business.author.model.IdCardModel;
import com.zalronia.tanker.business.author.IDActivity;
import com.zalronia.tanker.request.resbean.DriveLicenceAuthResult;
import com.zalronia.tanker.request.resbean.IDCardAuthResult;

/**
 * 身份证和驾驶证扫描的Presenter对象。
 *
 */

public class IdCardPresenter extends BasePresenter implements IdCardCallback {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected IdCardModel newModel() {
        return new IdCardModel();
    }

    /**
     * The loading label is shown only when a view is attached, but the upload runs either way. If
     * the view is gone when the result arrives, the result is ignored.
     */
    public void uploadIdCardFront(String base64Bitmap) {
        if (view != null) {
            ((IDActivity) view).showLoading("识别中");
        }
        ((IdCardModel) model).uploadIdCardFront(this, base64Bitmap);
    }

    @Override
    public void showIdCardFront(IDCardAuthResult result) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showIdCardResult(result);
        }
    }

    /**
     * A failed ID card front upload passes only the message to showErrorAndRestart and drops the
     * code, as the other three photo uploads also do.
     */
    @Override
    public void showError(String code, String msg) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showErrorAndRestart(msg);
        }
    }

    public void uploadIdCardBack(String base64Bitmap) {
        if (view != null) {
            ((IDActivity) view).showLoading("识别中");
        }
        ((IdCardModel) model).uploadIdCardBack(this, base64Bitmap);
    }

    /**
     * The back of the ID card yields validity data, shown through showIdCardValidity rather than
     * the front's result view.
     */
    @Override
    public void showIdCardBack(IDCardAuthResult result) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showIdCardValidity(result);
        }
    }

    @Override
    public void showBackError(String code, String msg) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showErrorAndRestart(msg);
        }
    }

    public void confirmIdAuthor() {
        if (view != null) {
            ((IDActivity) view).showLoading("识别中");
        }
        ((IdCardModel) model).confirmIdAuthor(this);
    }

    /**
     * Once the server accepts the ID card, the flow moves on to capturing the driving licence.
     */
    @Override
    public void showAuthSuccess() {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).startDriveLicenceCapture();

        }
    }

    /**
     * Confirmation failures keep the error code, unlike photo upload failures, and go to
     * onIdAuthError.
     */
    @Override
    public void showAuthError(String code, String msg) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).onIdAuthError(code, msg);
        }
    }

    public void uploadDriveLicenceFront(String base64Bitmap) {
        if (view != null) {
            ((IDActivity) view).showLoading("识别中");
        }
        ((IdCardModel) model).uploadDriveLicenceFront(this, base64Bitmap);
    }

    /**
     * The licence front result is shown by showDriveLicenceResult, while the back result goes to
     * showDriveLicenceArchive.
     */
    @Override
    public void showDriveLicenceFront(DriveLicenceAuthResult result) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showDriveLicenceResult(result);
        }
    }

    @Override
    public void showDriveLicenceFrontError(String code, String msg) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showErrorAndRestart(msg);

        }
    }

    public void uploadDriveLicenceBack(String base64Bitmap) {
        if (view != null) {
            ((IDActivity) view).showLoading("识别中");
        }
        ((IdCardModel) model).uploadDriveLicenceBack(this, base64Bitmap);
    }

    @Override
    public void showDriveLicenceBack(DriveLicenceAuthResult result) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showDriveLicenceArchive(result);

        }
    }

    @Override
    public void showDriveLicenceBackError(String code, String msg) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).showErrorAndRestart(msg);
        }
    }

    public void confirmDriveLicence() {
        if (view != null) {
            ((IDActivity) view).showLoading("识别中");
        }
        ((IdCardModel) model).confirmDriveLicence(this);
    }

    /**
     * A confirmed licence is the last step here and hands over to face checking.
     */
    @Override
    public void onDriveLicenceConfirmed() {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).openFaceChecker();

        }
    }

    /**
     * Licence confirmation failures keep the error code and go to onDriveAuthError.
     */
    @Override
    public void showSubmitError(String code, String msg) {
        if (view != null) {
            ((IDActivity) view).hideLoading();
            ((IDActivity) view).onDriveAuthError(code, msg);
        }
    }
}
