/*
 * Creates and reuses one BleController from the connection parameters, and keeps the last set of
 * parameters in static fields shared by every caller. Each of the four open*Channel methods
 * follows the same path: getOrCreateConnection returns a prepared controller, then one command
 * byte is sent, and connect() is called again when the send reports false. A controller passed in
 * is compared field by field against the remembered parameters, so createConnection must have run
 * at least once before a non-null controller is handed back in.
 */
package com.zalronia.tanker.common.ble.manager;

import android.app.Activity;

import cn.feezu.ble_control.BleController;

public class BleConnectionManager {

    /**
     * Security mode of the most recently created connection; getOrCreateConnection compares
     * against it to decide whether to rebuild.
     */
    public static boolean USE_SECURE = false;

    /**
     * Parameters of the most recently created connection, written only by createConnection and
     * read by the rebuild check.
     */
    private static String address2,uuidService2,uuidChar2,key2 ;

    /**
     * Records the parameters first so that later reuse checks see them, then builds the
     * controller, sets its timings and starts connecting before returning it.
     */
    public static BleController createConnection(Activity context, boolean securityMode, String address, String uuidService, String uuidChar, String key){

        USE_SECURE = securityMode;
        address2 = address ;
        uuidService2 = uuidService;
        uuidChar2 = uuidChar;
        key2 = key;

        BleController controller = BleController.create(securityMode,address,uuidService,uuidChar,key,context);
        controller.setScanPeriod(10000L); // 10秒扫描
        controller.setConnectTimeout(16000L); // 16秒连接
        controller.connect();
        return controller;
    }

    public static BleController openReadChannel(Activity context, BleController bleController, boolean securityMode, String address, String uuidService, String uuidChar, String key){
        BleController c = getOrCreateConnection(context, bleController, securityMode, address, uuidService, uuidChar, key);
        // A false return from sendCommand falls back to connect(); the same controller is returned
        // in both cases.
        if (!c.sendCommand((byte) 1)) {
            c.connect();
        }
        return c;
    }

    public static BleController openWriteChannel(Activity context, BleController bleController, boolean securityMode, String address, String uuidService, String uuidChar, String key) {
        BleController c = getOrCreateConnection(context, bleController, securityMode, address, uuidService, uuidChar, key);
        if (!c.sendCommand((byte) 2)) {
            c.connect();
        }
        return c;
    }

    public static BleController openNotifyChannel(Activity context, BleController bleController, boolean securityMode, String address, String uuidService, String uuidChar, String key) {
        BleController c = getOrCreateConnection(context, bleController, securityMode, address, uuidService, uuidChar, key);
        if (!c.sendCommand((byte) 4)) {
            c.connect();
        }
        return c;
    }

    public static BleController openIndicateChannel(Activity context, BleController bleController, boolean securityMode, String address, String uuidService, String uuidChar, String key) {
        BleController c = getOrCreateConnection(context, bleController, securityMode, address, uuidService, uuidChar, key);
        if (!c.sendCommand((byte) 5)) {
            c.connect();
        }
        return c;
    }

    // 参数有变化时断开旧连接并重新创建
    private static BleController getOrCreateConnection(Activity context, BleController bleController, boolean securityMode, String address, String uuidService, String uuidChar, String key){
        // Rebuilds when no controller exists or when any of the five parameters differ from the
        // last connection; the old one is disconnected first so two controllers are not left open.
        if (bleController == null) {
            bleController = createConnection(context, securityMode, address, uuidService, uuidChar, key);
        } else if (USE_SECURE != securityMode || !address2.equals(address) || !uuidService2.equals(uuidService) || !uuidChar2.equals(uuidChar) || !key2.equals(key)) {
            bleController.disconnect();
            bleController = createConnection(context, securityMode, address, uuidService, uuidChar, key);
        }
        // Runs on all three paths, including a controller that was just created and is already
        // connecting.
        bleController.prepare();
        return bleController;
    }


}
