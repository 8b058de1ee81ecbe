/*
 * Shows a failure screen in the phone-change flow. The back arrow, the skip text and the system
 * back button all lead back to UpdatePhoneNumActivity through navigateToUpdatePhone.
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
import com.zalronia.tanker.base.BaseActivity;

public class UpdatePhoneFailActivity extends BaseActivity {

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @Override
    public int getLayoutId() {
        return R.layout.ac_update_phone_fail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, and the intent is then started anyway, so back also
        // reopens the number entry screen.
        super.onBackPressed();
        navigateToUpdatePhone();
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up_arrow:
            // The arrow and skip share one case, so both lead to the same screen.
            case R.id.tv_skip:
                navigateToUpdatePhone();
                break;
        }
    }

    private void navigateToUpdatePhone() {
        Intent intent = new Intent(this, UpdatePhoneNumActivity.class);
        // CLEAR_TOP removes the activities above an existing UpdatePhoneNumActivity in the task
        // instead of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
