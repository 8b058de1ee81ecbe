/*
 * Holds a single value, restCancelNum, from a cancel-order response. It can be built empty or from
 * that value, has plain accessors, and toString prints the value in quotes.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class CancelOrderInfo implements Serializable {

    private String restCancelNum;
    

    public CancelOrderInfo(){}

    public CancelOrderInfo(String restCancelNum) {
        this.restCancelNum = restCancelNum;
    }

    public String getRestCancelNum() {
        return restCancelNum;
    }

    public void setRestCancelNum(String restCancelNum) {
        this.restCancelNum = restCancelNum;
    }

    @Override
    public String toString() {
        return "CancelOrderInfo{" +
                "restCancelNum='" + restCancelNum + '\'' +
                '}';
    }
}
