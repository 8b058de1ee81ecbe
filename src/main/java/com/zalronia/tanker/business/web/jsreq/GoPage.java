/*
 * Holds the parameters of the web page's goPage call and exposes only getters; toString prints
 * both fields, and shows null ones as 'null'.
 */
package com.zalronia.tanker.business.web.jsreq;

/**
 * H5调用goPage的参数：page 目标页面，orderNo 订单号（支付页用）
 */
public class GoPage {
    private String page;
    private String orderNo;

    public String getPage() {
        return page;
    }

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public String toString() {
        return "GoPage{page='" + page + "', orderNo='" + orderNo + "'}";
    }
}
