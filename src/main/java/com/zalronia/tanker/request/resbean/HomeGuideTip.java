/*
 * Pairs a guidance text with an int flag as a Serializable bean that can be created empty or from
 * both values, with plain accessors and a toString.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

/**
 * @描述 主页引导提示信息
 */

public class HomeGuideTip implements Serializable {

    private String guidanceTxt;
    /**
     * A primitive int, so it reads 0 when never set, and no allowed range is checked.
     */
    private int guidanceFlag;


    public HomeGuideTip() {
    }

    public HomeGuideTip(String guidanceTxt, int guidanceFlag) {
        this.guidanceTxt = guidanceTxt;
        this.guidanceFlag = guidanceFlag;
    }

    public String getGuidanceTxt() {
        return guidanceTxt;
    }

    public void setGuidanceTxt(String guidanceTxt) {
        this.guidanceTxt = guidanceTxt;
    }

    public int getGuidanceFlag() {
        return guidanceFlag;
    }

    public void setGuidanceFlag(int guidanceFlag) {
        this.guidanceFlag = guidanceFlag;
    }

    @Override
    public String toString() {
        return "HomeGuideTip{" +
                "guidanceTxt='" + guidanceTxt + '\'' +
                ", guidanceFlag=" + guidanceFlag +
                '}';
    }
}
