/*
 * Forwards the rental screen's requests to UsingCarModel, passing itself as the UsingCarView, and
 * maps the model's callbacks and error codes onto a UsingCarFragmentMVP. Position comes from the
 * caller, except for the one-shot near-park query and the return check, which read TankerApp at
 * the moment of the call. Flash and return check show a loading indicator before the request. The
 * error callbacks and the flash and address results dismiss it. The alive poll is stopped through
 * stopAliveTimer and the near-park polls through the stop flag of the poll methods.
 */
package com.zalronia.tanker.business.using_car.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.using_car.contract.UsingCarView;
import com.zalronia.tanker.business.using_car.model.UsingCarModel;
import com.zalronia.tanker.business.using_car.view.UsingCarFragmentMVP;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.request.resbean.ReturnCarCheckResult;

import java.util.List;

public class UsingCarPresenter extends BasePresenter implements UsingCarView {

	@Override
	protected Releasable createModel() {
		return createUsingCarModel();
	}

	protected UsingCarModel createUsingCarModel() {
		return new UsingCarModel();
	}

	public void stopAliveTimer() {
		// Cancels, purges and clears the model's public timer field, so a later startAliveTimer
		// begins with a fresh Timer. Calling this with no timer set does nothing.
		if (((UsingCarModel) model).aliveTimer != null) {
			((UsingCarModel) model).aliveTimer.cancel();
			((UsingCarModel) model).aliveTimer.purge();
			((UsingCarModel) model).aliveTimer = null;
		}
	}

	public void startAliveTimer(double longItude, double latitude) {
		((UsingCarModel) model).startAliveTimer(this,longItude,latitude);
	}

	/**
	 * stop true stops a running poll, false starts one. The results are echoed to the view as
	 * not for a specified location.
	 */
	public void pollNearParks(boolean stop, String carNo, double longitude, double latitude) {
		((UsingCarModel) model).updateNearPark(this,stop,false,longitude,latitude,carNo);
	}

	/**
	 * Like pollNearParks, but the results are echoed to the view as for the specified location
	 * that the coordinates give.
	 */
	public void pollNearParksAt(boolean stop, String carNo, double longitude, double latitude) {
		((UsingCarModel) model).updateNearPark(this,stop,true,longitude,latitude,carNo);
	}

	@Override
	public void showNearParkUpdate(List<NearPark> nearParks,boolean specifiedLocation,double longItude, double latitude) {
		if (view != null) {
			((UsingCarFragmentMVP) view).onNearParkLoaded(nearParks,specifiedLocation,longItude,latitude);
		}
	}

	/**
	 * Reads the position from TankerApp when called, unlike the polls, which take it as arguments.
	 */
	public void queryNearPark(String carNo){
		((UsingCarModel)model).queryNearPark(this, TankerApp.getLongitude(),TankerApp.getLatitude(),carNo);
	}

	/**
	 * The loading text is shown before the request is sent; showFlashSuccess or showError
	 * dismisses it.
	 */
	public void flashLights(String orderNo, double longItude, double latitude) {
		((UsingCarFragmentMVP)view).showLoading("操作中...");
		((UsingCarModel) model).flashLights(this, orderNo, longItude, latitude);
	}

	@Override
	public void showAliveInfo(AliveInfo aliveInfo) {
		if (view != null) {
			((UsingCarFragmentMVP) view).updateAliveInfo(aliveInfo);
		}
	}

	@Override
	public void showNearPark(List<NearPark> nearParks) {
		((UsingCarFragmentMVP)view).onRefreshNearPark(nearParks);
	}

	@Override
	public void showFlashSuccess() {
		((UsingCarFragmentMVP)view).dismissLoading();
		((UsingCarFragmentMVP)view).showOperationSuccess();
	}

	@Override
	public void showError(String code, String message) {
		((UsingCarFragmentMVP)view).dismissLoading();
		// Code 120016 shows the server's message, 9000 the network-error view, and any other code
		// a fixed failure text, so other codes never show the server text.
		if ("120016".equals(code)) {
			((UsingCarFragmentMVP) view).showToast(message);
		} else if ("9000".equals(code)){
			((UsingCarFragmentMVP)view).showNetworkError();
		} else {
			((UsingCarFragmentMVP) view).showToast("操作失败");
		}
	}

	/**
	 * The keyword argument is fixed here, so callers search only by position and order.
	 */
	public void searchAddress(double longItude, double latitude, String orderNo) {
		((UsingCarModel) model).searchAddress(this, longItude, latitude, "", orderNo);
	}

	@Override
	public void showReportAddresses(List<ReportAddress> addresses) {
		if (view != null) {
			((UsingCarFragmentMVP)view).dismissLoading();
			((UsingCarFragmentMVP) view).navigateToReportAddr(addresses);
		}
	}

	@Override
	public void showCarError(String code, String message) {
		if (view != null) {
			((UsingCarFragmentMVP)view).dismissLoading();
			// 13001 replaces the server message with a fixed prompt, 9000 shows the network-error
			// view, and every other code shows the server's own message in the same out-of-range
			// dialog.
			if ("13001".equals(code)) {
				((UsingCarFragmentMVP) view).showOutOfRangeDialogWithMessage("请在指定范围内还车");
			}else if ("9000".equals(code)) {
				((UsingCarFragmentMVP)view).showNetworkError();
			} else {
				((UsingCarFragmentMVP) view).showOutOfRangeDialogWithMessage(message);
			}
		}
	}

	/**
	 * Loading is shown with empty text. showReturnError dismisses it on failure, while
	 * showReturnCheck does not call dismissLoading itself.
	 */
	public void checkReturnCar(String orderNo) {
		((UsingCarFragmentMVP)view).showLoading("");
		((UsingCarModel) model).checkReturnCar(this, orderNo, TankerApp.getLongitude(), TankerApp.getLatitude());
	}

	@Override
	public void showReturnCheck(ReturnCarCheckResult result) {
		if (view != null) {
			((UsingCarFragmentMVP)view).handleReturnCarCheck(result);
		}
	}

	@Override
	public void showReturnError(String code, String message) {
		if (view != null) {
			((UsingCarFragmentMVP)view).dismissLoading();
			// Each code maps to one outcome: 9000 the network-error view, 130004 the out-of-range
			// dialog, 130005 the parking detail screen, 130010 a fixed distance text, and any
			// other code the server message when it is not empty.
			if ("9000".equals(code)) {
				((UsingCarFragmentMVP)view).showNetworkError();
			} else if ("130004".equals(code)) {
				((UsingCarFragmentMVP)view).showOutOfRangeDialog();
			} else if ("130005".equals(code)) {
				((UsingCarFragmentMVP)view).navigateToParkingDetail();
			} else if ("130010".equals(code)) {
				((UsingCarFragmentMVP)view).showToastIfNotEmpty("还车距离不能超出500米");
			} else {
				((UsingCarFragmentMVP)view).showToastIfNotEmpty(message);
			}
		}
	}
}
