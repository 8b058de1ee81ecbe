/*
 * Drives the code-entry page: it resends codes after checking the number and submits entered
 * codes. As the ValidateModel's callback, it turns each result into a ValidateActivity call.
 */
package com.zalronia.tanker.business.login.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.login.contract.ValidateView;
import com.zalronia.tanker.business.login.model.ValidateModel;
import com.zalronia.tanker.business.login.view.ValidateActivity;
import com.zalronia.tanker.common.push.PushManager;
import com.zalronia.tanker.request.resbean.UserToken;
import com.zalronia.tanker.utils.PhoneValidator;

public class ValidatePresenter extends BasePresenter implements ValidateView {

    private static final String TAG = ValidatePresenter.class.getSimpleName();

    @Override
    protected Releasable createModel() {
        return createValidateModel();
    }

    protected ValidateModel createValidateModel() {
        return new ValidateModel();
    }

    /**
     * An invalid number shows the phone error and sends nothing.
     */
    public void resendCode(String phone) {
        if (!PhoneValidator.isPhoneNumberValid(phone)) {
            ((ValidateActivity) view).showToast("您输入手机号码有误", "e_type_phone");
            return;
        }
        ((ValidateModel) model).sendCode(this, phone);
    }

    @Override
    public void onCodeResent() {
        ((ValidateActivity) view).showCodeResent();
    }

    @Override
    public void onSendFailed(String e) {
        ((ValidateActivity) view).showToast(e, "e_send_msg");
    }

    public void submitCode(String phone, String code) {
        ((ValidateModel) model).validateCode(this, phone, code);
    }

    /**
     * The LOGIN_SUCCESS event goes out first so that LoginActivity, which finishes on it, closes
     * too. The member number from the token then becomes the push alias before this page reports
     * success and finishes.
     */
    @Override
    public void onLoginSuccess(UserToken result) {
        EventBusBean.post("LOGIN_SUCCESS");
        PushManager.getInstance().addAlias(TankerApp.getApplication(), result.getMemNo());
        ((ValidateActivity) view).showLoginSuccess();
    }

    /**
     * Any validation failure shows the same prompt in the inline error label, whatever text the
     * server returned.
     */
    @Override
    public void showError(String error) {
        ((ValidateActivity) view).showToast("请输入正确的验证码", "TYPE_CODE");
    }
}
