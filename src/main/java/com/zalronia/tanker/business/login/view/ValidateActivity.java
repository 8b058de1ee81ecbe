/*
 * Runs the code-entry dialog of the login flow: it shows the number, starts a countdown on
 * tvDownTime, and submits the code to ValidatePresenter once its MaxLengthWatcher, set to 6,
 * reports the limit reached. Tapping the countdown text asks for a new code, and a confirmed
 * resend restarts the countdown. Success and close paths all go through the overridden finish,
 * which hides the keyboard first.
 */
package com.zalronia.tanker.business.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseDialogActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.DialogParams;
import com.zalronia.tanker.business.login.presenter.ValidatePresenter;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.utils.KeyboardUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.PhoneFormatUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.CountDownHelper2;
import com.zalronia.tanker.widget.edit.MaxLengthWatcher;
import com.zalronia.tanker.widget.edit.shape.PinView;
import com.zalronia.tanker.widget.toast.ToastHelper;

public class ValidateActivity extends BaseDialogActivity<ValidatePresenter> {

    public static final String TAG = ValidateActivity.class.getSimpleName();

    @BindView(R.id.tv_user_phone)
    TextView  tvUserPhone;
    @BindView(R.id.pinView)
    PinView   pinView;
    @BindView(R.id.tv_down_time)
    TextView  tvDownTime;
    @BindView(R.id.iv_close_num_page)
    ImageView ivCloseNumPage;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_validate_code_error)
    TextView  tvValidateCodeError;
    /**
     * Number the code is checked against and resent to; set in initView.
     */
    private String            phone;
    /**
     * Countdown bound to tvDownTime; showCodeResent reuses it, or creates it if it is still null.
     */
    private CountDownHelper2 timer;

    public void showToast(String error, String type) {
        if ("TYPE_CODE".equals(type)) {
            // The inline error is written only while the label is INVISIBLE. If the label is
            // already VISIBLE, or GONE, the call changes nothing, so the first message stays.
            if (View.INVISIBLE == tvValidateCodeError.getVisibility()) {
                tvValidateCodeError.setVisibility(View.VISIBLE);
                tvValidateCodeError.setText(error);
            }
        } else if ("e_send_msg".equals(type)) {
            ToastHelper.showFailure(error);
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getBackgroundType() {
        return 1;
    }

    @Override
    public DialogParams getDialogParams() {
        return null;
    }

    @Override
    public boolean isDimBehind() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_validate;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("BUNDLE_PHONE");
        // A missing extra, or one shorter than 11 characters such as 138, falls back to the number
        // SmsCodeModel saved under USER_PHONE, or to an empty string if none was saved.
        if (phone == null || phone.length() < 11) {
            phone = (String) PrefsStore.get(TankerApp.getApplication(), "USER_PHONE", "");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Focus goes to the pin field at once so typing lands there.
        pinView.setFocusable(true);
        pinView.setFocusableInTouchMode(true);
        pinView.requestFocus();

        pinView.setAnimationEnable(true);
        tvUserPhone.setText(PhoneFormatUtils.addPhoneSpaces(phone));
        // The same 60000L and 1000L arguments are used again in showCodeResent.
        timer = new CountDownHelper2(tvDownTime, 60000L, 1000L);
        timer.start();

        MaxLengthWatcher watcher = new MaxLengthWatcher(6);
        watcher.setListener(new MaxLengthWatcher.OnMaxLengthReachedListener() {
            @Override
            public void onMaxLengthReached(String string) {
                // Submits the phone from initView together with the full entered string.
                presenter.submitCode(phone, string);
            }
        });

        pinView.addTextChangedListener(watcher);
    }

    @OnClick({R.id.iv_close_num_page, R.id.iv_up_arrow, R.id.tv_down_time})
    public void onClick(View v) {
        if (ViewUtils.isFastClick()) return;
        switch (v.getId()) {
            // The up arrow and the close icon both just finish.
            case R.id.iv_up_arrow:
                finish();
                break;
            case R.id.iv_close_num_page:
                finish();
                break;
            case R.id.tv_down_time:
                // The presenter rechecks the number, and after a successful send showCodeResent
                // restarts the countdown.
                presenter.resendCode(phone);
                break;
            default:
                break;
        }
    }

    public void showLoginSuccess() {
        LogUtils.error(TAG, "validateCodeSuccess: ========================>登录成功");
        ToastHelper.showSuccess("登录成功");
        // Goes through the overridden finish below, which hides the keyboard.
        finish();
    }

    public void showCodeResent() {
        if (timer != null) {
            timer.start();
        } else {
            timer = new CountDownHelper2(tvDownTime, 60000L, 1000L);
            timer.start();
        }
        ToastHelper.showSuccess("验证码发送成功");
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, because every exit path on this page calls finish.
        if (KeyboardUtils.isKeyboardShowing(this)) {
            KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        }
        super.finish();
    }
}
