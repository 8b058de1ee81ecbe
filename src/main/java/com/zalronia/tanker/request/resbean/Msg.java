/*
 * A serializable message with body text and a creation time string, both with plain getters and
 * setters and no validation.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class Msg implements Serializable {
    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
