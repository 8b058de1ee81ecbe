// Stand-in for the feezu BLE library's answer event, posted through EventBus.
package cn.feezu.ble_control.event.response;

public class BleResponseEvent {
    private final boolean success;
    private final int code;
    private final String message;

    public BleResponseEvent(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
