/*
 * Checks a phone number, then has PhoneModel send an SMS code to it. On success it moves
 * UpdatePhoneNumActivity to code entry with that number, acting as the model's PhoneView.
 */
package com.zalronia.tanker.business.setting.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.setting.callback.PhoneView;
import com.zalronia.tanker.business.setting.model.PhoneModel;
import com.zalronia.tanker.business.setting.view.UpdatePhoneNumActivity;
import com.zalronia.tanker.utils.PhoneValidator;

public class PhonePresenter extends BasePresenter implements PhoneView {

    @Override
    protected Releasable createModel() {
        return createPhoneModel();
    }

    protected PhoneModel createPhoneModel() {
        return new PhoneModel();
    }

    public void sendCode(String mobile) {
        // An invalid number is reported on the screen without any request or loading state. A
        // valid one requires an attached view.
        if (!PhoneValidator.isPhoneNumberValid(mobile)) {
            ((UpdatePhoneNumActivity) view).showErrorIfPresent("您输入手机号码有误", "");
        } else {
            ((UpdatePhoneNumActivity) view).showLoading("");
            ((PhoneModel) model).sendSmsCode(this, mobile);
        }
    }

    @Override
    public void onSuccess(String phoneNumber) {
        // Responses can arrive after the screen is detached, so nothing happens when the view is
        // null.
        if (view != null) {
            ((UpdatePhoneNumActivity) view).hideLoading();
            ((UpdatePhoneNumActivity) view).navigateToValidateCode(phoneNumber);
        }
    }

    @Override
    public void onError(String code, String message) {
        // The error code is passed to the screen along with the message.
        if (view != null) {
            ((UpdatePhoneNumActivity) view).hideLoading();
            ((UpdatePhoneNumActivity) view).showError(code, message);
        }
    }

}
