package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.CancelOrderInfo;

/**
 * Failed, rejected and error are three separate outcomes, and only onCancelError gets no message.
 */
public interface CancelOrderCallback {
    void onCancelFailed(String errorCode, String errorMsg);

    void onCancelFinished();

    void onCancelSuccess();

    void onCancelRejected(String errorCode, String errorMsg);

    void onCancelError(String errorCode);

    void onBluetoothConnect(String confirm, String cancel, AliveInfo.BluetoothInfo bluetoothInfo);

    void onAliveInfoLoaded(AliveInfo aliveInfo);

    void onCancelOrderInfoLoaded(CancelOrderInfo cancelOrderInfo);
}
