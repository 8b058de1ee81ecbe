/*
 * A serializable message record with a numeric kind, title, body text, banner picture reference
 * and creation time; every field has a getter and setter, and none is checked.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class AppMsg implements Serializable {
    /**
     * An unset kind reads as 0, which matches none of the listed kinds.
     */
    private int type;    //1、2 图文消息, 3 系统消息
    private String title;
    private String content;
    private String bannerPic;
    /**
     * Creation time stays as the received string; nothing here parses or validates it.
     */
    private String createTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
