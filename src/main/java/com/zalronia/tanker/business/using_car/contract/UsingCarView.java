/*
 * Callbacks the using-car model reports into while a rental is in progress: keep-alive info,
 * nearby parks from one-shot or polled queries, light flashing, the return check and the address
 * search. Flash, return check and address search each have their own error callback, while alive
 * and near-park failures are not reported.
 */
package com.zalronia.tanker.business.using_car.contract;

import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.request.resbean.ReturnCarCheckResult;

import java.util.List;

public interface UsingCarView {

	/**
	 * 显示用车中保活请求回调
	 * @param aliveInfo 保活信息
	 */
	void showAliveInfo(AliveInfo aliveInfo);

	void showNearPark(List<NearPark> nearParks);

	void showNearParkUpdate(List<NearPark> nearParks, boolean specifiedLocation, double longItude, double latitude);

	void showReturnCheck(ReturnCarCheckResult result);

	void showError(String code, String message);

	void showFlashSuccess();

	void showReportAddresses(List<ReportAddress> addresses);

	/**
	 * UsingCarModel routes address-search failures here.
	 */
	void showCarError(String code, String message);

	void showReturnError(String code, String message);
}
