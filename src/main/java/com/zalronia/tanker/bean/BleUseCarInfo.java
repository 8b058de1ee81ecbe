/*
 * Serializable record linking an order number to its list of BleTimeInfo operation entries.
 */
package com.zalronia.tanker.bean;

import java.io.Serializable;
import java.util.List;

public class BleUseCarInfo implements Serializable {
    private String orderNo;

    private List<BleTimeInfo> operateList;

    public BleUseCarInfo() {
    }

    public BleUseCarInfo(String orderNo, List<BleTimeInfo> operateList) {
        this.orderNo = orderNo;
        // Stores the caller's list itself, so later changes to that list show through this object;
        // null is accepted.
        this.operateList = operateList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<BleTimeInfo> getOperateList() {
        return operateList;
    }

    public void setOperateList(List<BleTimeInfo> operateList) {
        this.operateList = operateList;
    }
}
