/*
 * Reuses the WeChat callback activity unchanged and adds only a log tag constant.
 */
package com.zalronia.tanker.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    public static final String TAG = WXEntryActivity.class.getSimpleName();
}
