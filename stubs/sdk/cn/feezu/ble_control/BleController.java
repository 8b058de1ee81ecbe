// Stand-in for the feezu BLE library's car controller: a simulated car that answers each command over EventBus.
package cn.feezu.ble_control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.feezu.ble_control.event.response.BleResponseEvent;
import cn.feezu.ble_control.state.BLUETOOTH_ENABLE;

import org.greenrobot.eventbus.EventBus;

/**
 * The car is found when address, service and characteristic are all given (after the scan period
 * otherwise code -5 is posted). A command sent before the connection is up waits for it;
 * sendCommand then returns false. Once connected, commands 1, 2, 4 and 5 (the read, write, notify
 * and indicate channels) are answered with success, any other command with -2, and every command
 * with -2 in secure mode without a key. Events are posted on the main looper; stop, close,
 * disconnect and release drop those not yet delivered.
 */
public class BleController {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final boolean secure;
    private final String address;
    private final String uuidService;
    private final String uuidChar;
    private final String key;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long scanPeriod = 10000L;
    private int state = DISCONNECTED;
    private Byte pendingCommand;
    private boolean released;
    private boolean bluetoothUnable;
    private int generation;

    private BleController(boolean secure, String address, String uuidService, String uuidChar, String key) {
        this.secure = secure;
        this.address = address;
        this.uuidService = uuidService;
        this.uuidChar = uuidChar;
        this.key = key;
    }

    public static BleController create(boolean secure, String address, String uuidService, String uuidChar,
                                       String key, Activity activity) {
        return new BleController(secure, address, uuidService, uuidChar, key);
    }

    public void setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public void setConnectTimeout(long connectTimeout) {
    }

    public void connect() {
        if (released || state != DISCONNECTED) {
            return;
        }
        if (bluetoothUnable) {
            post(new BleResponseEvent(false, -5, "蓝牙未开启"), 0);
            return;
        }
        state = CONNECTING;
        final int current = generation;
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(uuidService) || TextUtils.isEmpty(uuidChar)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (current == generation) {
                        state = DISCONNECTED;
                        pendingCommand = null;
                        EventBus.getDefault().post(new BleResponseEvent(false, -5, "未找到蓝牙设备"));
                    }
                }
            }, scanPeriod);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == generation) {
                    state = CONNECTED;
                    if (pendingCommand != null) {
                        byte cmd = pendingCommand;
                        pendingCommand = null;
                        post(answer(cmd), 0);
                    }
                }
            }
        });
    }

    public boolean sendCommand(byte cmd) {
        if (released || state != CONNECTED) {
            pendingCommand = cmd;
            return false;
        }
        post(answer(cmd), 0);
        return true;
    }

    private BleResponseEvent answer(byte cmd) {
        if (secure && TextUtils.isEmpty(key)) {
            return new BleResponseEvent(false, -2, "鉴权失败");
        }
        switch (cmd) {
            case 1:
            case 2:
            case 4:
            case 5:
                return new BleResponseEvent(true, 0, "指令" + cmd + "执行成功");
            default:
                return new BleResponseEvent(false, -2, "不支持的指令" + cmd);
        }
    }

    private void post(final BleResponseEvent event, long delay) {
        final int current = generation;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == generation) {
                    EventBus.getDefault().post(event);
                }
            }
        }, delay);
    }

    /** Makes a released controller usable again. */
    public void prepare() {
        released = false;
    }

    /** Stops a scan or connection attempt still running; an established connection stays. */
    public void stop() {
        if (state == CONNECTING) {
            reset();
        }
    }

    public void disconnect() {
        reset();
    }

    public void close() {
        reset();
    }

    public void release() {
        reset();
        released = true;
    }

    public void setBluetoothEnable(BLUETOOTH_ENABLE enable) {
        bluetoothUnable = enable == BLUETOOTH_ENABLE.UNABLE;
        if (bluetoothUnable && (state == CONNECTING || pendingCommand != null)) {
            reset();
            post(new BleResponseEvent(false, -5, "蓝牙未开启"), 0);
        }
    }

    private void reset() {
        generation++;
        state = DISCONNECTED;
        pendingCommand = null;
    }
}
