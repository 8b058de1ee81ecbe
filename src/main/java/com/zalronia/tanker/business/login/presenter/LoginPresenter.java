/*
 * Checks the login form before asking the SMS model to send a code, and acts as the model's
 * LoginView callback by forwarding results to LoginActivity. The view casts need attachView to
 * have been given a LoginActivity, which LoginActivity.initViews does.
 */
package com.zalronia.tanker.business.login.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.login.contract.LoginView;
import com.zalronia.tanker.business.login.model.SmsCodeModel;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.utils.PhoneValidator;

public class LoginPresenter extends BasePresenter implements LoginView {

    @Override
    protected Releasable createModel() {
        return createSmsModel();
    }

    protected SmsCodeModel createSmsModel() {
        return new SmsCodeModel();
    }

    /**
     * Order matters: an unchecked agreement wins, so a valid number with the box unchecked gets
     * only the protocol warning and sends no request.
     */
    public void submitPhone(String phone, boolean isChecked) {
        if (!isChecked) {
            ((LoginActivity) view).showToast("请查看用户协议", "e_user_protocol");
            return;
        }
        if (!PhoneValidator.isPhoneNumberValid(phone)) {
            ((LoginActivity) view).showToast("您输入手机号码有误", "e_type_phone");
            return;
        }

        ((SmsCodeModel) model).sendCode(this, phone);
    }

    @Override
    public void showValidatePage() {
        ((LoginActivity) view).openValidatePage();
    }

    @Override
    public void showError(String error) {
        ((LoginActivity) view).showToast(error, "e_send_msg");
    }
}
