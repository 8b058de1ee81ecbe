/*
 * Builds a Umeng web-link share from the H5 request's URL, title and description and sends it to
 * one platform. The share result arrives later through the listener, and the method returns right
 * after share() is called.
 */
package com.zalronia.tanker.utils.share;

import android.app.Activity;
import android.text.TextUtils;

import com.zalronia.tanker.business.web.jsreq.JsShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */
public class ShareUtil {

    /**
     * 把H5传来的网页（标题、描述、缩略图）分享到指定平台，结果回调listener
     */
    public static void share(Activity activity, JsShare jsShare, SHARE_MEDIA platform, UMShareListener listener) {
        UMWeb web = new UMWeb(jsShare.getUrl());
        web.setTitle(jsShare.getTitle());
        web.setDescription(jsShare.getDesc());
        // An empty or null image address skips the thumbnail, so no UMImage is built from it.
        if (!TextUtils.isEmpty(jsShare.getImage())) {
            web.setThumb(new UMImage(activity, jsShare.getImage()));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }
}
