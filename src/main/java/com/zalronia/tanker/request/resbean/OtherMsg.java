/*
 * A serializable message record with a title, banner picture reference and creation time string,
 * shaped like AppMsg but without a kind or body text.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class OtherMsg implements Serializable {
    private String title;
    private String bannerPic;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
