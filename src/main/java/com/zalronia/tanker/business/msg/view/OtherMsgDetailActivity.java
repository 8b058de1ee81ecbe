/*
 * Activity that attaches itself to a MsgPresenter in initViews; its data and view hooks are empty.
 */
package com.zalronia.tanker.business.msg.view;

import android.os.Bundle;

import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.business.msg.presenter.MsgPresenter;

public class OtherMsgDetailActivity extends BaseMvpActivity<MsgPresenter>{
    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
