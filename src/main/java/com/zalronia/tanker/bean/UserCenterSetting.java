/*
 * Serializable settings item holding a resource id, a display name and a flag for showing a tip,
 * built only through its three-argument constructor.
 */
package com.zalronia.tanker.bean;

import java.io.Serializable;

public class UserCenterSetting implements Serializable {

    private int resId;
    private String name;
    private boolean isShowTips;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    /**
     * The setter is named setShowTips while the getter is isShowTips, both acting on the
     * isShowTips field.
     */
    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }

    public UserCenterSetting(int resId, String name, boolean isShowTips) {
        this.resId = resId;
        this.name = name;
        this.isShowTips = isShowTips;
    }

    /**
     * Lists all three fields on one line for logging.
     */
    @Override
    public String toString() {
        return "UserCenterSetting{" +
                "resId=" + resId +
                ", name='" + name + '\'' +
                ", isShowTips=" + isShowTips +
                '}';
    }
}
