/*
 * Asks the app to open a web page under a given title; toString shows both fields and prints null
 * ones as 'null'.
 */
package com.zalronia.tanker.business.web.jsreq;

/**
 * H5调用openWindow的参数：标题和要打开的网页
 */
public class OpenWindow {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "OpenWindow{title='" + title + "', url='" + url + "'}";
    }
}
