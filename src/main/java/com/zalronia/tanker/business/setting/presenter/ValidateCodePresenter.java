/*
 * Drives the code entry screen: requesting an SMS code for a number and submitting the entered
 * code through ValidateCodeModel, with this presenter as the ValidateCodeView. Each request shows
 * loading, and each result hides it provided ValidateCodeActivity is still attached. Send failures
 * and verify failures go to different screen methods.
 */
package com.zalronia.tanker.business.setting.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.setting.callback.ValidateCodeView;
import com.zalronia.tanker.business.setting.model.ValidateCodeModel;
import com.zalronia.tanker.business.setting.view.ValidateCodeActivity;
import com.zalronia.tanker.utils.PhoneValidator;

public class ValidateCodePresenter extends BasePresenter implements ValidateCodeView {

    @Override
    protected Releasable createModel() {
        return createValidateCodeModel();
    }

    protected ValidateCodeModel createValidateCodeModel() {
        return new ValidateCodeModel();
    }

    public void requestCode(String phoneNumber) {
        // A null number is ignored silently: no request, no loading and no message. Unlike
        // verifyCode, the number's format is not checked here.
        if (phoneNumber != null) {
            ((ValidateCodeActivity) view).showLoading("");
            ((ValidateCodeModel) model).requestCode(this, phoneNumber);
        }

    }

    @Override
    public void onCodeSent() {
        if (view != null) {
            ((ValidateCodeActivity) view).hideLoading();
            ((ValidateCodeActivity) view).onCodeSent();
        }

    }

    @Override
    public void onError(String code, String message) {
        // Only failures of requesting the code land here.
        if (view != null) {
            ((ValidateCodeActivity) view).hideLoading();
            ((ValidateCodeActivity) view).onSendCodeFail(code, message);
        }

    }

    @Override
    public void onVerifyError(String code, String message) {
        if (view != null) {
            ((ValidateCodeActivity) view).hideLoading();
            // An empty code gets the generic update failure. Any other code, null included, goes
            // to onCommitFail with the message.
            if ("".equals(code)) {
                ((ValidateCodeActivity) view).showUpdateFail();
            } else {
                ((ValidateCodeActivity) view).onCommitFail(code, message);
            }
        }

    }

    @Override
    public void onVerified() {
        if (view != null) {
            ((ValidateCodeActivity) view).hideLoading();
            ((ValidateCodeActivity) view).onUpdateSuccess();
        }

    }

    public void verifyCode(String mobile, String verifyCode) {
        // Validation stops at the first problem: a bad phone number is reported before an empty
        // code, and neither case starts a request. For example, a valid number with code "" shows
        // the empty-code message.
        if (!PhoneValidator.isPhoneNumberValid(mobile)) {
            ((ValidateCodeActivity) view).onValidateResult("您输入手机号码有误", "");
        } else {
            if (verifyCode == null || verifyCode.equals("")) {
                ((ValidateCodeActivity) view).onValidateResult("验证码不能为空", "");
            } else {
                ((ValidateCodeActivity) view).showLoading("");
                ((ValidateCodeModel) model).verifyCode(this, mobile, verifyCode);
            }
        }
    }
}
