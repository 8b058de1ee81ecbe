/*
 * Holds a share request from the web page. ways is one string code naming the channel, and the
 * other four fields give the content; the class exposes only getters.
 */
package com.zalronia.tanker.business.web.jsreq;

/**
 * H5调用share的参数：ways 分享渠道（3 微信、4 朋友圈、7 QQ、8 QQ空间），以及分享的内容
 */
public class JsShare {
    private String ways;
    private String title;
    private String desc;
    private String url;
    private String image;

    public String getWays() {
        return ways;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
