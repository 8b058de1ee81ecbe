/*
 * Screen for the deposit step: it attaches itself to its presenter, sets its title text in
 * initData, and closes when the up arrow is tapped. The title and arrow fields are filled by
 * DepositActivity_ViewBinding, so they are usable only after binding has run.
 */
package com.zalronia.tanker.business.deposit.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.business.deposit.presenter.DepositPresenter;

public class DepositActivity extends BaseMvpActivity<DepositPresenter> {

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("缴纳押金");
    }

    @OnClick({R.id.iv_up_arrow})
    public void onClick(View v) {
        // Only the up arrow is bound to this handler; finish closes the screen with no
        // confirmation and no result.
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
            default:
                break;
        }
    }
}
