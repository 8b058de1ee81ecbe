/*
 * Serializable pair of an order number and a single operation flag, without the time that
 * BleTimeInfo adds.
 */
package com.zalronia.tanker.bean;

import java.io.Serializable;

public class SingleBleInfo implements Serializable {
    private String orderNo;
    private int operateFlag;

    public SingleBleInfo() {
    }

    /**
     * Both fields are stored as given; the no-argument constructor leaves orderNo null and the
     * flag 0.
     */
    public SingleBleInfo(String orderNo, int operateFlag) {
        this.orderNo = orderNo;
        this.operateFlag = operateFlag;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOperateFlag() {
        return operateFlag;
    }

    public void setOperateFlag(int operateFlag) {
        this.operateFlag = operateFlag;
    }
}
