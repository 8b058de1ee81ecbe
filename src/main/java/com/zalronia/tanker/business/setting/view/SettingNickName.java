/*
 * Edits the user's nickname. The current name arrives as the "nickname" intent extra and is put
 * into a clearable text field, and a save action in the title bar appears only while the field
 * holds text. Saving passes the trimmed text to NickNamePresenter, which holds this activity after
 * attachView and can then call showLoading, hideLoading, showError or onNickNameSaved.
 * onNickNameSaved shows a toast and, half a second later, starts SettingActivity with the new
 * name.
 */
package com.zalronia.tanker.business.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.setting.SettingActivity;
import com.zalronia.tanker.business.setting.presenter.NickNamePresenter;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.edit.ClearEditText;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;

public class SettingNickName extends BaseMvpActivity<NickNamePresenter> implements TextWatcher {

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.cet_nick_name)
    ClearEditText cetNickName;

    /**
     * A new instance replaces this one whenever none is showing; the message argument of
     * showLoading is not used.
     */
    private LoadingDialog loadingDialog;
    private String nickName;

    public void showLoading(String message) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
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
        return R.layout.activity_setting_nick;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            nickName = intent.getStringExtra("nickname");
            // A missing extra becomes an empty string so that initData can call setText and
            // length() on it.
            if(nickName == null){
                nickName = "";
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("昵称");
        tvRightAction.setText("保存");
        // Hidden at first; onTextChanged shows it once the field holds text.
        tvRightAction.setVisibility(View.GONE);

        cetNickName.setText(nickName);
        // Places the cursor after the last character, for example at index 4 for a four-character
        // name.
        cetNickName.setSelection(nickName.length());
        // The watcher is added after setText, so the prefilled name does not fire onTextChanged
        // and the save action stays hidden until the user edits.
        cetNickName.addTextChangedListener(this);
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_right_action})
    public void onClick(View view) {
        // Both buttons are ignored while ViewUtils.isFastClick() reports a fast repeat.
        if (!ViewUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_up_arrow:
                    finish();
                    break;
                case R.id.tv_right_action:
                    presenter.submitNickName(cetNickName.getText().toString().trim());
                    break;
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the raw text, so a name made only of spaces shows the save action, while onClick
        // submits it trimmed to an empty string.
        if (s != null && !"".equals(s.toString())) {
            tvRightAction.setVisibility(View.VISIBLE);
        } else {
            tvRightAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void onNickNameSaved() {
        ToastHelper.showBigSuccess("昵称修改成功");
        // Posted on the main handler with a 500 ms delay so the success toast is visible before
        // SettingActivity starts.
        TankerApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startSettingActivity();
            }
        }, 500L);
    }

    private void startSettingActivity() {
        Intent intent = new Intent(this,SettingActivity.class);
        // NEW_INTENT_FLAG is 1, and the nickname is read back from the field at launch time and
        // trimmed, not taken from nickName.
        intent.putExtra("NEW_INTENT_FLAG",1);
        intent.putExtra("nickname",cetNickName.getText().toString().trim());
        startActivity(intent);
    }

    public void showError(String message) {
        ToastHelper.showBigFailure(message);
    }

    @Override
    protected void onDestroy() {
        // Removes the watcher before teardown so that later text changes no longer reach this
        // activity.
        cetNickName.removeTextChangedListener(this);
        super.onDestroy();
    }
}
