// Stand-in for the feezu BLE library's Bluetooth on/off state.
package cn.feezu.ble_control.state;

public enum BLUETOOTH_ENABLE {
    ENABLE, UNABLE
}
