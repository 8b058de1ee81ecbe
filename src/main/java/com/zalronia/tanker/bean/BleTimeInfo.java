/*
 * Serializable record of one operation: an int flag and the time it happened as a string, with a
 * no-argument constructor, getters, setters and a toString that lists both fields.
 */
package com.zalronia.tanker.bean;

import java.io.Serializable;

public class BleTimeInfo implements Serializable {
    private int operateFlag;

    /**
     * Kept as plain text; no format is checked when it is set.
     */
    private String operateTime;

    public BleTimeInfo() {
    }

    public BleTimeInfo(int operateFlag, String operateTime) {
        this.operateFlag = operateFlag;
        this.operateTime = operateTime;
    }

    public int getOperateFlag() {
        return operateFlag;
    }

    public void setOperateFlag(int operateFlag) {
        this.operateFlag = operateFlag;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    @Override
    public String toString() {
        return "BleTimeInfo{" +
                "operateFlag=" + operateFlag +
                ", operateTime='" + operateTime + '\'' +
                '}';
    }
}
