/*
 * Shows an about screen: it reads the app version name once, shows it with a "V" prefix under a
 * fixed title, and offers a contact row that opens a two-button dialog for calling the support
 * line. initData reads the value that initView stored, so it depends on initView having run first.
 * Clicks on the back arrow and the contact row arrive through AboutUsActivity_ViewBinding, which
 * forwards both to onClick.
 */
package com.zalronia.tanker.business.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.llyout_connect)
    LinearLayout llyoutConnect;

    /**
     * Version name stored by initView and read by initData.
     */
    private String appVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        appVersion = AppUtils.getVersionName(TankerApp.getApplication());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("关于我们");

        // A null or empty name leaves the layout's own text in place; for example, "2.3.1" is
        // shown as "V2.3.1".
        if (appVersion != null && !"".equals(appVersion)) tvCurrentVersion.setText("V" + appVersion);
    }

    @OnClick({R.id.iv_up_arrow, R.id.llyout_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
            case R.id.llyout_connect:
                // The arguments are an empty title, the call-center number from AppUtils as the
                // message, then the negative and positive button labels in that order.
                final NotifyDialog dialog = NotifyDialog.newInstance("", AppUtils.getCallCenterMobile(), "取消", "呼叫");
                dialog.showDialog(getSupportFragmentManager(), "TEXT_NO_TITLE_TWO_BUTTON", true);
                // Listeners are attached after showDialog, and the anonymous classes capture the
                // final dialog so each can dismiss it. The positive button dials before
                // dismissing; the negative one only dismisses.
                dialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(View positiveView) {
                        AppUtils.dialCallCenter();
                        dialog.dismiss();
                    }
                });
                dialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
                    @Override
                    public void onNegativeClick(View negativeView) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
}
