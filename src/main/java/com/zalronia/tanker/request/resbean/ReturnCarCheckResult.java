/*
 * Holds three int results, each 0 until set, with a toString listing them.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class ReturnCarCheckResult implements Serializable {

	private int isReportAdd;
	private int hasCoupon;
	private int flag;

	public int getIsReportAdd() {
		return isReportAdd;
	}

	public void setIsReportAdd(int isReportAdd) {
		this.isReportAdd = isReportAdd;
	}

	public int getHasCoupon() {
		return hasCoupon;
	}

	public void setHasCoupon(int hasCoupon) {
		this.hasCoupon = hasCoupon;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Prints all three ints, e.g. ReturnCarCheckResult{isReportAdd=0, hasCoupon=0, flag=0} for a
	 * new instance.
	 */
	@Override
	public String toString() {
		return "ReturnCarCheckResult{" +
			"isReportAdd=" + isReportAdd +
			", hasCoupon=" + hasCoupon +
			", flag=" + flag +
			'}';
	}
}
