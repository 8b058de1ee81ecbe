/*
 * Shows the passed-authorization page and records an auth_success_use statistics event when its
 * data is set up. The up arrow, the start button and Back all lead to goHome, which opens
 * HomeActivity with NEW_INTENT_FLAG set to 6 and finishes this page.
 */
package com.zalronia.tanker.business.author.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.baidu.mobstat.StatService;

public class AuthorSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_success;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvRightAction.setVisibility(View.GONE);
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("认证通过");
        StatService.onEvent(TankerApp.getApplication(), "auth_success_use", "SHARE_CAR");
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_start_car})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                goHome();
                break;
            case R.id.tv_start_car:
                goHome();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs before goHome, so HomeActivity is still started even though
        // Back alone would only close this page.
        super.onBackPressed();
        goHome();
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("NEW_INTENT_FLAG", 6);
        startActivity(intent);
        // Finishing keeps the success page out of the back stack once the home page is shown.
        finish();
    }
}
