/*
 * Decides which screen opens at launch: it reads the first-start flag, opens either the guide or
 * the home screen, and then closes itself.
 */
package com.zalronia.tanker.business.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.guide.GuideActivity;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;

/**
 * 启动页: 第一次启动进入引导页, 之后直接进入首页. is_first_start 由 GuideActivity 在开始或跳过时置为 false.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default true means a missing flag counts as a first start. The cast expects the
        // store to hand back a Boolean for this key.
        boolean firstStart = (Boolean) PrefsStore.get(TankerApp.getApplication(), "is_first_start", true);
        startActivity(new Intent(this, firstStart ? GuideActivity.class : HomeActivity.class));
        // finish() removes the splash screen from the back stack, so pressing Back on the next
        // screen does not return here.
        finish();
    }
}
