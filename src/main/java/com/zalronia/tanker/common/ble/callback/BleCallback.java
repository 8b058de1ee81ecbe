package com.zalronia.tanker.common.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface BleCallback {

    /**
     * 覆写该方法来获取蓝牙硬件设备状态信息
     *
     * @param status 状态
     * @param msg    信息
     */
    void onStatus(int status, String msg);

    /**
     * 覆写该方法来获取已搜索到的蓝牙硬件设备
     *
     * @param bluetoothDevice 蓝牙硬件信息号
     */
    void onDeviceFound(BluetoothDevice bluetoothDevice);
}
