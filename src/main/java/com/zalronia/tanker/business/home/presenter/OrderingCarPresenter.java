/*
 * Connects an ordering-car screen to an OrderRequest model. The public methods pass cancel,
 * flash-lights, unlock and status-refresh requests to the model, with this presenter as the
 * callback. The callback methods then send each result back to the OrderingCarFragmentMVP view.
 * Flash and unlock show a loading indicator before the call, and most callbacks hide it before
 * handing over the result. Every callback does nothing once the view is null, so a response that
 * arrives after the view has gone is dropped.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.callback.CancelOrderCallback;
import com.zalronia.tanker.business.home.model.OrderRequest;
import com.zalronia.tanker.business.home.view.OrderingCarFragmentMVP;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.CancelOrderInfo;

/**
 * The base view and model fields are cast to OrderingCarFragmentMVP and OrderRequest on each use,
 * so an attached view of another type fails with ClassCastException at the first call.
 */
public class OrderingCarPresenter extends BasePresenter implements CancelOrderCallback {

    @Override
    protected Releasable createModel() {
        return newOrderingCarModel();
    }

    /**
     * createModel delegates here, so a subclass can supply its own OrderRequest; the declared
     * return type keeps every model cast below valid.
     */
    protected OrderRequest newOrderingCarModel() {
        return new OrderRequest();
    }

    /**
     * No loading indicator is shown here, although onCancelOrderInfoLoaded and onCancelError both
     * hide one.
     */
    public void cancelOrder(String idReq, int source) {
        ((OrderRequest) model).cancelOrder(this, idReq, source);
    }

    /**
     * 双闪找车
     */
    public void flashLights(String idReq, double longitude, double latitude) {
        ((OrderingCarFragmentMVP) view).showLoading("操作中...");
        ((OrderRequest) model).flashLights(this, idReq, longitude, latitude);
    }

    /**
     * 蓝牙解锁
     *
     * @param bluetoothInfo 蓝牙信息
     */
    public void openDoor(String idReq, double longitude, double latitude, AliveInfo.BluetoothInfo bluetoothInfo) {
        ((OrderingCarFragmentMVP) view).showLoading("操作中...");
        ((OrderRequest) model).startBluetoothUnlock(this, idReq, longitude, latitude, bluetoothInfo);
    }

    /**
     * 取消订单的提示信息
     *
     * @param cancelOrderInfo 返回的提示信息
     */
    @Override
    public void onCancelOrderInfoLoaded(CancelOrderInfo cancelOrderInfo) {
        if (view == null) return;
        ((OrderingCarFragmentMVP) view).hideLoading();
        ((OrderingCarFragmentMVP) view).onCancelOrderInfoLoaded(cancelOrderInfo);
    }

    @Override
    public void onCancelError(String message) {
        if (view == null) return;
        ((OrderingCarFragmentMVP) view).hideLoading();
        ((OrderingCarFragmentMVP) view).onCancelError(message);
    }

    @Override
    public void onFlashSuccess() {
        if (view == null) return;
        ((OrderingCarFragmentMVP) view).hideLoading();
        ((OrderingCarFragmentMVP) view).onFlashSuccess();
    }

    /**
     * Only desc reaches the user as a toast; code is not used.
     */
    @Override
    public void onFlashFailed(String code, String desc) {
        if (view == null) return;
        ((OrderingCarFragmentMVP) view).hideLoading();
        ((OrderingCarFragmentMVP) view).showErrorToast(desc);
    }

    @Override
    public void onUnlockSuccess() {
        // onOpenDoorResult is always called with 1 after the door opens over the network.
        if (view == null) return;
        ((OrderingCarFragmentMVP) view).hideLoading();
        ((OrderingCarFragmentMVP) view).onOpenDoorResult(1);
    }

    /**
     * A null code makes the String switch throw NullPointerException once the view check has
     * passed.
     */
    @Override
    public void onUnlockFailed(String code, String desc, AliveInfo.BluetoothInfo bluetoothInfo) {
        if (view == null) return;
        // Code "500001" keeps the loading indicator up and gives the bluetooth info to the view's
        // openDoorByBluetooth, leaving the unlock to the view. Any other code hides loading and
        // toasts desc.
        switch (code) {
            case "500001":
                ((OrderingCarFragmentMVP) view).openDoorByBluetooth(bluetoothInfo);
                break;
            default:
                ((OrderingCarFragmentMVP) view).hideLoading();
                ((OrderingCarFragmentMVP) view).showErrorToast(desc);
                break;
        }
    }

    /**
     * 刷新车辆状态
     */
    public void refreshCarStatus() {
        ((OrderRequest) model).queryAliveCars(this, TankerApp.getLongitude(), TankerApp.getLatitude());
    }

    /**
     * The status goes straight to the view and the loading indicator is left alone.
     * refreshCarStatus shows none, and it reads the position from TankerApp at the moment it is
     * called.
     */
    @Override
    public void onAliveInfoLoaded(AliveInfo aliveInfo) {
        if (view != null)
            ((OrderingCarFragmentMVP) view).updateAliveInfo(aliveInfo);
    }

    /**
     * This callback does not hide loading, unlike the other callbacks.
     */
    @Override
    public void onAliveInfoError(String code, String message) {
        if (view != null) {
            ((OrderingCarFragmentMVP) view).onAliveInfoError(code, message);
        }
    }
}
