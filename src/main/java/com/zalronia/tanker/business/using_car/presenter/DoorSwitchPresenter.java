/*
 * Starts door status, lock and unlock requests on its DoorSwitchModel. As the model's
 * DoorSwitchView, it turns the model's callbacks into calls on a DoorSwitchDialog. Each callback
 * that reaches the dialog first checks view for null, so a result that arrives while no view is
 * set is dropped.
 */
package com.zalronia.tanker.business.using_car.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.using_car.contract.DoorSwitchView;
import com.zalronia.tanker.business.using_car.model.DoorSwitchModel;
import com.zalronia.tanker.business.using_car.view.DoorSwitchDialog;
import com.zalronia.tanker.request.resbean.CarDoorStatus;

public class DoorSwitchPresenter extends BasePresenter implements DoorSwitchView {

	@Override
	protected Releasable createModel() {
		// The casts in the request methods rely on this returning a DoorSwitchModel. A subclass
		// may override createDoorSwitchModel, but overriding createModel with another type makes
		// those casts throw ClassCastException.
		return createDoorSwitchModel();
	}

	protected DoorSwitchModel createDoorSwitchModel() {
		return new DoorSwitchModel();
	}

	public void queryDoorStatus(String orderNo, double longItude, double latitude){
		((DoorSwitchModel)model).queryDoorStatus(this, orderNo, longItude, latitude);
	}

	@Override
	public void onDoorStatus(CarDoorStatus status) {
		// view is cast to DoorSwitchDialog, so these callbacks work only when that dialog is the
		// attached view.
		if (view != null) {
			((DoorSwitchDialog)view).onDoorStatusChanged(status);
		}
	}

	/**
	 * Door-status failures are ignored, so the dialog gets no callback.
	 */
	@Override
	public void onDoorStatusFailure(String code, String message) {

	}

	public void lockDoor(String orderNo){
		((DoorSwitchModel)model).lockDoor(this, orderNo);
	}
	@Override
	public void onLockSuccess() {
		if (view != null) {
			((DoorSwitchDialog)view).showCloseDoorSuccess();
		}
	}

	/**
	 * Unlock takes its coordinates from TankerApp, while queryDoorStatus takes them from the caller.
	 */
	public void unlockDoor(String orderNo){
		((DoorSwitchModel)model).unlockDoor(this, orderNo, TankerApp.getLongitude(),TankerApp.getLatitude());
	}
	@Override
	public void onLockFailure(String code, String message) {
		if (view != null) {
			((DoorSwitchDialog)view).showCloseDoorFailed(code,message);
		}
	}

	@Override
	public void onUnlockSuccess() {
		if (view != null) {
			((DoorSwitchDialog)view).showOpenDoorSuccess();
		}
	}

	@Override
	public void onUnlockFailure(String code, String message) {
		if (view != null) {
			((DoorSwitchDialog)view).onOpenDoorResult(code,message);
		}
	}
}
