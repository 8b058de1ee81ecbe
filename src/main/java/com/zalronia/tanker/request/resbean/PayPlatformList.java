/*
 * A serializable carrier for one payment parameter string, exposed read-only and printed by
 * toString.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class PayPlatformList implements Serializable {
    private String tn;    //支付平台下单返回的支付参数

    public String getTn() {
        return tn;
    }

    @Override
    public String toString() {
        return "PayPlatformList{" +
                "tn='" + tn + '\'' +
                '}';
    }

}
