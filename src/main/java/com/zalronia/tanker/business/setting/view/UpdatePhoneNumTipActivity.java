/*
 * Shows the user's current phone number before a number change and links onward to
 * UpdatePhoneNumActivity. initView reads the cached UserInfo stored under TK_U_INFO in PrefsStore
 * and formats its mobile number. initData shows that number and registers this activity by hand as
 * the click listener for the arrow and the update link, as this class uses no @OnClick.
 */
package com.zalronia.tanker.business.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.setting.presenter.SettingPresenter;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.utils.PhoneFormatUtils;

public class UpdatePhoneNumTipActivity extends BaseMvpActivity<SettingPresenter> implements View.OnClickListener {

    /**
     * Stays null when no UserInfo or mobile number is cached; a TextView given null shows empty
     * text.
     */
    private String maskedPhone;

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_update_num)
    TextView tvUpdateNum;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_update_phone_tip;
    }

    @Override
    public void initView() {
        UserInfo userInfo = (UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null);
        // The mobile number is run through PhoneFormatUtils.addPhoneSpaces before display.
        if (userInfo != null && userInfo.getMobile()!= null) maskedPhone = PhoneFormatUtils.addPhoneSpaces(userInfo.getMobile());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("更换手机号");
        tvCurrentNum.setText(maskedPhone);
        // Only these two views get a listener; tvRightAction is bound but gets none.
        ivUpArrow.setOnClickListener(this);
        tvUpdateNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
            case R.id.tv_update_num:
                launchActivity(UpdatePhoneNumActivity.class);
                break;
        }
    }

}
