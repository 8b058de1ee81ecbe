package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.CancelOrderInfo;

/**
 * The results of the reservation sheet's requests: cancel, flash the lights, open the door and
 * refresh. Each failure has its own method, and onCancelError gets only the message.
 */
public interface CancelOrderCallback {
    void onFlashFailed(String errorCode, String errorMsg);

    void onUnlockSuccess();

    void onFlashSuccess();

    void onAliveInfoError(String errorCode, String errorMsg);

    void onCancelError(String message);

    void onUnlockFailed(String code, String message, AliveInfo.BluetoothInfo bluetoothInfo);

    void onAliveInfoLoaded(AliveInfo aliveInfo);

    void onCancelOrderInfoLoaded(CancelOrderInfo cancelOrderInfo);
}
