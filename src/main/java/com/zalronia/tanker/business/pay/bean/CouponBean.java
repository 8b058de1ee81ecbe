/*
 * Pairs one coupon entry from the server response with a selection flag. CouponItemAdapter reads
 * the flag to decide whether the row's radio button is shown and checked.
 */
package com.zalronia.tanker.business.pay.bean;

import com.zalronia.tanker.request.resbean.CouponlistBean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private CouponlistBean couponlistBean;
    /**
     * CouponItemAdapter only reads this flag when binding a row and never changes it.
     */
    private boolean isSelected;

    public CouponBean() {
    }

    public CouponBean(CouponlistBean couponlistBean, boolean isSelected) {
        this.couponlistBean = couponlistBean;
        this.isSelected = isSelected;
    }

    public CouponlistBean getCouponlistBean() {
        return couponlistBean;
    }

    public void setCouponlistBean(CouponlistBean couponlistBean) {
        this.couponlistBean = couponlistBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
