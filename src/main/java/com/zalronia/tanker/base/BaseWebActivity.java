/*
 * Turns BaseActivity's initData(Bundle) hook into a fixed sequence for web pages: read the url and
 * origin extras, call the subclass's initView(Bundle), then call the optional no-argument
 * initData.
 */
package com.zalronia.tanker.base;

import android.os.Bundle;

/**
 * H5页面的基类：从启动的Intent中取出要打开的url（WEB_INTENT_URL）和来源（FROM_WHERE_TO_WEB），
 * 然后依次调用 initView(Bundle) 和 initData()
 */
public abstract class BaseWebActivity extends BaseActivity {
    /**
     * 要加载的网页
     */
    protected String url;
    /**
     * 从哪个页面打开，决定返回键的去向
     */
    protected int fromWhere;

    public abstract void initView(Bundle savedInstanceState);

    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("WEB_INTENT_URL");
        // When the launching intent carries no origin extra, fromWhere falls back to 0.
        fromWhere = getIntent().getIntExtra("FROM_WHERE_TO_WEB", 0);
        initView(savedInstanceState);
        initData();
    }
}
