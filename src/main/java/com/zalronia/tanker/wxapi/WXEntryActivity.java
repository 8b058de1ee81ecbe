package com.zalronia.tanker.wxapi;

import com.umeng.socialize.g.a.a;

public class WXEntryActivity extends a {

    /**
     * Evaluates to "WXEntryActivity"; renaming the class changes the tag too.
     */
    public static final String TAG = WXEntryActivity.class.getSimpleName();
}
