/*
 * Carries the order string that the web page passes for authentication, and exposes only a getter.
 */
package com.zalronia.tanker.business.web.jsreq;

/**
 * H5调用authentication的参数：支付宝认证的订单串
 */
public class AuthPre {
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
