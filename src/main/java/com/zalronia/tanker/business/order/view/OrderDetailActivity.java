/*
 * Order detail screen that uses the activity_order_detail layout and attaches itself to its
 * OrderDetailPresenter in initViews; its data and view hooks are empty.
 */
package com.zalronia.tanker.business.order.view;

import android.os.Bundle;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.business.order.presenter.OrderDetailPresenter;

public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> {
    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
