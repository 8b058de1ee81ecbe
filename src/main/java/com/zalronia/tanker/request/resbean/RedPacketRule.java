/*
 * A serializable pair of rule strings, rebate and top; only rebate has a setter.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class RedPacketRule implements Serializable {
    private String rebate;
    private String top;

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getTop() {
        return top;
    }
}
