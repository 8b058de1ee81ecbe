/*
 * MVP activity base that creates the presenter after the BaseActivity setup, then calls initViews
 * and loadData, and detaches the presenter on destroy.
 */
package com.zalronia.tanker.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalronia.tanker.utils.TypeUtils;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Runs after super.onCreate, so BaseActivity's initView and initData still see a null
            // presenter; a failure leaves it null.
            presenter = (P) TypeUtils.createInstance(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    public abstract void initViews();

    public abstract void loadData();


}
