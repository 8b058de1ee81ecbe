/*
 * Holds the login token returned to the web page, and sets it only at construction.
 */
package com.zalronia.tanker.business.web.jsResp;

/**
 * 返回给H5的登录token
 */
public class JsToken {
    private String token;

    public JsToken(String token) {
        this.token = token;
    }
}
