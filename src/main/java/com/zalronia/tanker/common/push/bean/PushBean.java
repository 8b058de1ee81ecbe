/*
 * A mutable bean for the extra fields of a push message: type, content, url and flag, all kept as
 * strings with no checks.
 */
package com.zalronia.tanker.common.push.bean;

/**
 * 推送附加字段（cn.jpush.android.EXTRA 中的 JSON）
 */
public class PushBean {
    private String type;
    private String content;
    private String url;
    private String flag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * String concatenation prints null fields as 'null', so this never fails when fields are
     * missing.
     */
    @Override
    public String toString() {
        return "PushBean{type='" + type + "', content='" + content + "', url='" + url + "', flag='" + flag + "'}";
    }
}
