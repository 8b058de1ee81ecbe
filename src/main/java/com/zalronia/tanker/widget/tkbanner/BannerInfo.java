/*
 * A plain holder. type is fixed when the object is created, and the image URL, link, title and
 * description are filled in through setters, each staying null until set.
 */
package com.zalronia.tanker.widget.tkbanner;

/**
 * BannerDialog 的一页。type 1：全屏图片；3：本地图片资源（resId）；其他：图片加标题和描述
 */
public class BannerInfo {

    /**
     * Final, so a page cannot switch layout kind after creation.
     */
    private final int type;
    private String imgUrl;
    private String url;
    private String imgTitle;
    private String imgDesc;
    private int resId;

    public BannerInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public int getResId() {
        return resId;
    }
}
