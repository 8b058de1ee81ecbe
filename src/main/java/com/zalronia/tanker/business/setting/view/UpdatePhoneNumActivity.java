/*
 * Collects a new phone number and asks PhonePresenter to send a verification code to it.
 * PhoneEditText's listener writes each reported number into the phone field, and the commit button
 * hands that field to the presenter. The presenter, attached in initViews, can call back
 * showLoading, hideLoading, showError, showErrorIfPresent and navigateToValidateCode, which opens
 * ValidateCodeActivity with the number.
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
import com.zalronia.tanker.business.setting.presenter.PhonePresenter;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.widget.edit.PhoneEditText;
import com.zalronia.tanker.widget.loading.BlackLoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;

public class UpdatePhoneNumActivity extends BaseMvpActivity<PhonePresenter> {

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.cet_phone_num)
    PhoneEditText cetPhoneNum;
    @BindView(R.id.tv_num_commit)
    TextView tvNumCommit;

    /**
     * Last number reported by PhoneEditText, whether valid or not. It is null until the listener
     * first fires and is passed to sendCode as it stands.
     */
    private String phone;
    private BlackLoadingDialog loadingDialog;

    public void showLoading(String message) {
        // A new BlackLoadingDialog is built only when none is showing; the message argument is not
        // used, and showLoading gets 0 and an empty string.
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

    public void showErrorIfPresent(String message, String code) {
        // Null or empty messages show nothing; the code argument is not read.
        if (message!=null&&!"".equals(message)){
           ToastHelper.showBigFailure(message);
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
    public int getLayoutId() {
        return R.layout.ac_update_phone_num;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("更换手机号");

        cetPhoneNum.setPhoneNumListener(new PhoneEditText.PhoneNumListener() {
            @Override
            public void onInputChanged(String phone) {

            }

            @Override
            public void onValidPhoneNumber(String phoneNum) {
                phone = phoneNum;
                LogUtils.error("UpdatePhone", "onSuccess: =======>手机号码：" + phone);

            }

            @Override
            public void onInvalidPhoneNumber(String phoneNum) {
                // Invalid numbers are stored too, so a later commit sends whichever number either
                // callback reported last.
                phone = phoneNum;
                LogUtils.error("UpdatePhone", "onError: =======>手机号码：" + phone);
            }
        });
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_num_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
            case R.id.tv_num_commit:
                // No validity check happens here before the call.
                presenter.sendCode(phone);
                break;
        }
    }

    public void navigateToValidateCode(String phone) {
        ToastHelper.showDark("验证码已发送");
        Intent intent = new Intent(this, ValidateCodeActivity.class);
        // The number is passed under INTENT_PARAM_PHONE for the code screen.
        intent.putExtra("INTENT_PARAM_PHONE", phone);
        startActivity(intent);
    }

    /**
     * Unlike showErrorIfPresent, this shows the message without checking for null or empty; code
     * is ignored.
     */
    public void showError(String code, String message) {
        ToastHelper.showBigFailure(message);
    }
}
