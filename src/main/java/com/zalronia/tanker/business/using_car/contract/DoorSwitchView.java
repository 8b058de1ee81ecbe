package com.zalronia.tanker.business.using_car.contract;

import com.zalronia.tanker.request.resbean.CarDoorStatus;

public interface DoorSwitchView {

	void onDoorStatus(CarDoorStatus status);

	/**
	 * Reports door-status failures only.
	 */
	void onFailure(String code, String message);

	void onLockSuccess();

	void onDoorError(String code, String message);

	void onUnlockSuccess();

	/**
	 * Reports unlock failures.
	 */
	void onReturnError(String code, String message);
}
