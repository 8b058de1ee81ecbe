/*
 * Extends the base activity with a layout id of 0 and with empty view and data setup hooks.
 */
package com.zalronia.tanker.business.push;

import android.os.Bundle;

import com.zalronia.tanker.base.BaseActivity;

public class PushActivity extends BaseActivity {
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
