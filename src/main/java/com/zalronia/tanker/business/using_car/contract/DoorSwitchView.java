/*
 * Callbacks the door model reports into: a result method and a failure method for each of status
 * query, lock and unlock.
 */
package com.zalronia.tanker.business.using_car.contract;

import com.zalronia.tanker.request.resbean.CarDoorStatus;

public interface DoorSwitchView {

	void onDoorStatus(CarDoorStatus status);

	/**
	 * Reports door-status failures only.
	 */
	void onDoorStatusFailure(String code, String message);

	void onLockSuccess();

	void onLockFailure(String code, String message);

	void onUnlockSuccess();

	void onUnlockFailure(String code, String message);
}
