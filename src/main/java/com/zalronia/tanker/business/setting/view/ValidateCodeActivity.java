/*
 * Screen where the user enters a verification code for the phone number passed in as
 * INTENT_PARAM_PHONE. A countdown on the resend label starts when the screen opens and starts
 * again on each onCodeSent. Tapping that label asks the presenter for a new code, and the commit
 * button sends the trimmed entry for verification. On success it returns to SettingActivity with
 * the masked number. A failed update replaces this screen with UpdatePhoneFailActivity.
 */
package com.zalronia.tanker.business.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.setting.SettingActivity;
import com.zalronia.tanker.business.setting.presenter.ValidateCodePresenter;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.PhoneFormatUtils;
import com.zalronia.tanker.widget.CountDownHelper2;
import com.zalronia.tanker.widget.edit.ClearEditText;
import com.zalronia.tanker.widget.loading.BlackLoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;

public class ValidateCodeActivity extends BaseMvpActivity<ValidateCodePresenter> {
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_validate_code_commit)
    TextView tvValidateCodeCommit;
    @BindView(R.id.cet_code)
    ClearEditText cetMsgCode;
    private String phone;
    private CountDownHelper2 countDown;
    private BlackLoadingDialog loadingDialog;

    /**
     * Shows a new dialog only when none is visible. msg is ignored.
     */
    public void showLoading(String msg) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new BlackLoadingDialog(this);
            loadingDialog.showLoading(0, "");
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onValidateResult(String token, String expire) {
        ToastHelper.showDark(token);
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("INTENT_PARAM_PHONE");
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_validate_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("输入验证码");
        // 60 * 1000 ms in total with 1 * 1000 ms steps gives 60 ticks on tvCountDown.
        countDown = new CountDownHelper2(tvCountDown, 60 * 1000L, 1 * 1000L, 2);
        countDown.start();
    }

    @OnClick({R.id.tv_validate_code_commit, R.id.tv_count_down, R.id.iv_up_arrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_count_down:
                LogUtils.error("ValidateCodeActivity", "onClick: ==========================>點擊重新發送");
                presenter.requestCode(phone);
                break;
            case R.id.tv_validate_code_commit:
                // Trimmed so that spaces around the code are not sent. An empty entry is still
                // passed to verifyCode.
                String code = cetMsgCode.getText().toString().trim();
                presenter.verifyCode(phone, code);
                break;
            case R.id.iv_up_arrow:
                finish();
                break;
        }
    }

    public void onCodeSent() {
        // Reuses the existing timer. The else branch only runs if the timer was never built or was
        // cleared by onDestroy.
        if (countDown != null) {
            countDown.start();
        } else {
            countDown = new CountDownHelper2(tvCountDown, 60 * 1000L, 1 * 1000L, 2);
            countDown.start();
        }
        ToastHelper.showDark("验证码已发送");
    }

    public void onSendCodeFail(String errorcode, String msg) {
        ToastHelper.showDark(msg);
    }

    public void onUpdateSuccess() {
        ToastHelper.showBigSuccess("更新成功");
        returnToSetting();
    }

    public void onCommitFail(String errorCode, String msg) {
        ToastHelper.showDark(msg);
    }

    public void showUpdateFail() {
        // Starts the failure screen and finishes this one, so back does not return here.
        launchActivity(UpdatePhoneFailActivity.class);
        finish();
    }

    private void returnToSetting() {
        // SettingActivity starts 400 ms later on the main handler, with NEW_INTENT_FLAG 2 and the
        // number masked by PhoneFormatUtils.
        TankerApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ValidateCodeActivity.this, SettingActivity.class);
                intent.putExtra("NEW_INTENT_FLAG", 2);
                intent.putExtra("mobile", PhoneFormatUtils.maskPhone(phone));
                startActivity(intent);
            }
        }, 400L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the running countdown and clears the field, so a later onCodeSent would build a
        // new timer.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }
}
