/*
 * Runs the phone-number login dialog: it tracks whether the typed number is valid and whether the
 * agreement box is checked, enables the next button only when both hold, and hands the number to
 * LoginPresenter. A successful send opens ValidateActivity with the number. The activity closes
 * itself when a LOGIN_SUCCESS event arrives from the later step. The two agreement links open
 * WebActivity with a URL from ApiConfig.
 */
package com.zalronia.tanker.business.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseDialogActivity;
import com.zalronia.tanker.bean.DialogParams;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.login.presenter.LoginPresenter;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.utils.KeyboardUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.edit.PhoneEditText;
import com.zalronia.tanker.widget.toast.ToastHelper;

public class LoginActivity extends BaseDialogActivity<LoginPresenter> {

    @BindView(R.id.et_phone_num)
    PhoneEditText phoneEditText;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacyProtocol;
    @BindView(R.id.iv_close_num_page)
    ImageView ivCloseNumPage;
    @BindView(R.id.cb_agree_protocol)
    CheckBox cbAgreeProtocol;
    @BindView(R.id.btn_next)
    TextView   btnNext;


    /**
     * Last number reported by PhoneEditText, valid or not; null until the field first reports.
     */
    private String  phoneNumber;
    /**
     * phoneValid and protocolChecked together decide whether btnNext is enabled, and both
     * listeners recompute it from the pair.
     */
    private boolean phoneValid;
    private boolean protocolChecked;

    @Override
    public int getBackgroundType() {
        return 0;
    }

    @Override
    public DialogParams getDialogParams() {
        return null;
    }

    @Override
    public boolean isDimBehind() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_num;
    }

    @Override
    public void initView() {
        // Starts as checked; the box's own listener overwrites it on every change.
        protocolChecked = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Widens the checkbox's touch target by 12 on each side through ViewUtils.
        ViewUtils.expandTouchArea(cbAgreeProtocol, 12, 12, 12, 12);

        phoneEditText.setPhoneNumListener(new PhoneEditText.PhoneNumListener() {
            @Override
            public void onInputChanged(String phone) {
            }

            @Override
            public void onValidPhoneNumber(String phone) {
                phoneValid = true;
                phoneNumber = phone;
                // A valid number enables next only if the agreement is checked, so a valid number
                // with the box unchecked leaves it disabled.
                btnNext.setEnabled(protocolChecked);
            }

            @Override
            public void onInvalidPhoneNumber(String phone) {
                phoneNumber = phone;
                phoneValid = false;
                btnNext.setEnabled(false);
            }
        });

        cbAgreeProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocolChecked = isChecked;
                LogUtils.error("Login", "onCheckedChanged: ==================>" + isChecked);
                // Checking the box while the number is invalid still leaves next disabled.
                btnNext.setEnabled(isChecked && phoneValid);
            }
        });
        // phoneValid is false before any input, so the button starts disabled.
        btnNext.setEnabled((protocolChecked && phoneValid));
    }

    @OnClick({R.id.iv_close_num_page, R.id.tv_user_protocol, R.id.tv_privacy, R.id.btn_next})
    public void onClick(View v) {
        // Returns early when ViewUtils.isFastClick reports a rapid repeat.
        if (ViewUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_close_num_page:
                finish();
                break;
            case R.id.tv_user_protocol:
                openWeb(ApiConfig.serviceRuleUrl);
                break;
            case R.id.tv_privacy:
                openWeb(ApiConfig.privacyRuleUrl);
                break;
            case R.id.btn_next:
                // Passes the checkbox's live state instead of protocolChecked, and the presenter
                // repeats the agreement and number checks.
                presenter.submitPhone(phoneNumber, cbAgreeProtocol.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Maps the presenter's type tags to toast styles: phone and send errors show as failures and
     * the protocol hint as a warning. An unknown tag shows nothing.
     */
    public void showToast(String error, String type) {
        switch (type) {
            case "e_type_phone":
                ToastHelper.showFailure(error);
                break;
            case "e_send_msg":
                ToastHelper.showFailure(error);
                break;
            case "e_user_protocol":
                ToastHelper.showWarning(error);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * The keyboard is hidden before the new page starts, and phoneNumber travels under
     * BUNDLE_PHONE, the key ValidateActivity reads.
     */
    public void openValidatePage() {
        if (KeyboardUtils.isKeyboardShowing(this)) {
            KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        }
        ToastHelper.showSuccess("验证码发送成功");

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_PHONE", phoneNumber);
        launchActivity(ValidateActivity.class, bundle);
    }

    @Override
    public void onEventMainThread(EventBusBean bean) {
        super.onEventMainThread(bean);
        // ValidatePresenter posts this after a successful login, so the number page closes behind
        // the code page.
        if ("LOGIN_SUCCESS".equals(bean.getId())) {
            finish();
        }
    }

    private void openWeb(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WEB_INTENT_URL", url);
        startActivity(intent);
    }
}
