/*
 * Sends the door status, lock and unlock requests for an order and hands each outcome to the
 * DoorSwitchView passed in, which in the shown code is DoorSwitchPresenter. Each method builds its
 * parameter map, runs the call through the base class's execute, and stores the subscription in
 * the disposables collection it shares with the base model. This class keeps no state of its own,
 * so the calls are independent of each other and can be made in any order.
 */
package com.zalronia.tanker.business.using_car.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.using_car.contract.DoorSwitchView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.CarDoorStatus;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class DoorSwitchModel extends BaseModel {

	/**
	 * The status query and unlock send the position as lon and lat, while lock sends only the
	 * order number.
	 */
	public void queryDoorStatus(final DoorSwitchView view, String orderNo, double longItude, double latitude) {
		Map<String, Object> params = RequestParams.create().addParam("orderNo", orderNo).addParam("lon", longItude).addParam("lat", latitude).buildParams();
		// The observer is created for each call and captures view, so the result goes back to the
		// caller that started this request.
		execute(request.fetchCarDoorStatus(params), new BaseObserver<CarDoorStatus>() {
			@Override
			public void onSubscribed(Disposable d) {
				// Keeps this subscription in the collection the base model shares across all its
				// requests.
				disposables.add(d);
			}

			@Override
			public void onSuccess(CarDoorStatus result) {
				view.onDoorStatus(result);
			}

			@Override
			public void onFailure(String code, String message) {
				// Only door-status failures reach the view's onDoorStatusFailure.
				view.onDoorStatusFailure(code, message);
			}

			// onFinish is empty, so every view update happens in onSuccess or onFailure.
			@Override
			public void onFinish() {

			}
		});
	}

	public void lockDoor(final DoorSwitchView view, String orderNo) {
		Map<String, Object> params = RequestParams.create().addParam("orderNo", orderNo).buildParams();
		// The lock response body is discarded; only success or failure reaches the view.
		execute(request.lockDoor(params), new BaseObserver<Object>() {
			@Override
			public void onSubscribed(Disposable d) {
				disposables.add(d);
			}

			@Override
			public void onSuccess(Object result) {
				view.onLockSuccess();
			}

			@Override
			public void onFailure(String code, String message) {
				// Lock failures go to onLockFailure, not onDoorStatusFailure.
				view.onLockFailure(code, message);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	public void unlockDoor(final DoorSwitchView view, String orderNo, double longItude, double latitude) {
		Map<String, Object> params = RequestParams.create().addParam("orderNo", orderNo).addParam("lon", longItude).addParam("lat", latitude).buildParams();
		execute(request.openDoor(params), new BaseObserver<Object>() {
			@Override
			public void onSubscribed(Disposable d) {
				disposables.add(d);
			}

			@Override
			public void onSuccess(Object result) {
				view.onUnlockSuccess();
			}

			@Override
			public void onFailure(String code, String message) {
				// Unlock failures go to onUnlockFailure, so each door call reports failure through a
				// different callback.
				view.onUnlockFailure(code, message);
			}

			@Override
			public void onFinish() {
				
			}
		});
	}
}
