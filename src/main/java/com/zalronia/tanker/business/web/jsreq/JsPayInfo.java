/*
 * Holds a payment request from the web page: source picks the channel and tn is the payment
 * string, both kept as strings.
 */
package com.zalronia.tanker.business.web.jsreq;

/**
 * H5调用pay的参数：source 6 支付宝、7 微信，tn 支付串
 */
public class JsPayInfo {
    private String source;
    private String tn;

    public String getSource() {
        return source;
    }

    public String getTn() {
        return tn;
    }
}
