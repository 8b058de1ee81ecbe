/*
 * Shows a fixed rules screen with a back arrow, a details link and a contact entry. initData sets
 * the title text. onClick finishes the screen on the arrow, opens the guide page in WebActivity
 * only when a token is cached (otherwise the login screen), and passes the contact tap to
 * AppUtils.dialCallCenter.
 */
package com.zalronia.tanker.business.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseActivity;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.utils.AppUtils;

public class FastIndexActivity extends BaseActivity {

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_connect_us)
    TextView tvConUs;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_index;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is set in code on every creation rather than read from the layout.
        tvTitle.setText("用车规则");
    }

    @OnClick({R.id.iv_up_arrow,R.id.tv_detail, R.id.tv_connect_us})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
            case R.id.tv_detail:
                // Without a cached token the login screen opens instead; the guide URL is sent
                // without any token appended.
                if(!AppUtils.hasCacheToken()){
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    Intent intent = new Intent(FastIndexActivity.this,WebActivity.class);
                    intent.putExtra("WEB_INTENT_URL", ApiConfig.guideIndexUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_connect_us:
                AppUtils.dialCallCenter();
                break;
        }
    }
}
