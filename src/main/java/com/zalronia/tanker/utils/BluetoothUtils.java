/*
 * Checks Bluetooth LE capability and adapter state, and asks the user to turn Bluetooth on.
 * isBluetoothEnabled builds on isBluetoothLeSupported, so a device without LE reports disabled.
 */
package com.zalronia.tanker.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

public class BluetoothUtils {

    @SuppressWarnings({"unused", "hiding"})
    private static final String TAG = BluetoothUtils.class.getSimpleName();

    /**
     * 判断设备是否支持BLE
     */
    public static boolean isBluetoothLeSupported(Context paramContext) {
        boolean ret = false;
        // Requires both the BLE system feature and a non-null adapter from the Bluetooth system
        // service; a null context gives false.
        if ((paramContext != null)
                && (paramContext.getPackageManager().hasSystemFeature(
                "android.hardware.bluetooth_le"))) {
            BluetoothManager bluetoothManager = (BluetoothManager) paramContext
                    .getSystemService("bluetooth");
            if (bluetoothManager.getAdapter() != null) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 判断蓝牙是否打开
     *
     * @return true if BT enabled
     */
    public static boolean isBluetoothEnabled(Context paramContext) {
        boolean ret = false;
        if (isBluetoothLeSupported(paramContext)) {
            try {
                // Any exception while reading the default adapter is printed and leaves the result
                // false.
                ret = (BluetoothAdapter.getDefaultAdapter().isEnabled());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    //请求打开蓝牙
    public static void requestBluetoothEnable(Activity activity, int requestCode) {
        Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's choice comes back through the activity's onActivityResult with the given
        // requestCode.
        activity.startActivityForResult(btIntent, requestCode);
    }


}
