/*
 * Manages a single BLE link to a peripheral found by its advertised name. It covers scanning with
 * a 15-second timeout, connecting, finding one service's write and notify characteristics, and
 * turning on notifications. Outgoing commands are framed with a start byte, a sequence and length
 * header, the command, the payload, an additive checksum and an end byte. Each frame is encrypted
 * with AesCipher and written 500 ms later. Incoming values are decrypted, checked for length and
 * checksum, and dispatched on the command byte, with outcomes posted to the supplied Handler as
 * numeric what codes. Callers scan, connect to the found device, wait for message 14 (the
 * descriptor write), and only then send commands.
 */
package com.zalronia.tanker.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalronia.tanker.common.ble.callback.BleCallback;
import com.zalronia.tanker.common.crypto.AesCipher;
import com.zalronia.tanker.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BleConnection {

    /**
     * Static, so every instance shares these UUIDs; enableNotification uses descriptorUuid to find
     * the descriptor it writes on the notify characteristic.
     */
    public static UUID descriptorUuid = UUID.fromString("");

    public static UUID notifyCharUuid = UUID.fromString("");

    public static UUID writeCharUuid = UUID.fromString("");

    public static UUID readCharUuid = UUID.fromString("");

    /**
     * Only the discovered service whose UUID equals this one supplies the write and notify
     * characteristics.
     */
    public static UUID serviceUuid = UUID.fromString("");

    protected BluetoothAdapter adapter;

    /**
     * Set by connect, then closed and nulled when the link drops; the null checks elsewhere depend
     * on that reset.
     */
    protected BluetoothGatt gatt;

    private BluetoothGattCharacteristic writeCharacteristic;

    private BluetoothGattCharacteristic notifyCharacteristic;

    protected Context context;

    protected Handler handler;

    private BleCallback scanCallback;

    private String deviceName;

    /**
     * A 4-bit rolling counter that makeHeader places in the upper nibble of each outgoing header;
     * writeFrame advances it after every frame.
     */
    private byte sequence = 0;

    /**
     * Receives each incoming value as raw bytes, before decryption or any validation.
     */
    private DataListener dataListener;

    /**
     * Kept in a field so stopScan can cancel the pending timeout when a device is found first.
     */
    private Runnable scanTimeout;
    public boolean scanning = false;

    protected BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Reports the signal strength to rssiListener when one is set; nothing is posted to the
        // handler.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            LogUtils.error("", "onReadRemoteRssi: =================================>rssi:"+rssi);
            if(rssiListener != null) {
                rssiListener.onRssi(rssi);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // On connect, message 2 is posted, then service discovery starts on a separate thread
            // after a one-second sleep; gatt is checked again after the sleep because a disconnect
            // during that second sets it to null.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (BleConnection.this.gatt != null) {
                    handler.sendEmptyMessage(2);
                    LogUtils.error("", "onConnectionStateChange: ==========================>ble设备连接成功");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(BleConnection.this.gatt != null) {
                                LogUtils.error("", "run: ========================================>开始搜索discoverServices");
                                LogUtils.error("", "run: ========================================>discoverServices结果：" + BleConnection.this.gatt.discoverServices());
                            }
                        }
                    }).start();
                    // Moves to the connected state only when the gatt handle still exists;
                    // otherwise the state stays at 0.
                    connectionState = 1;
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtils.error("", "onConnectionStateChange: ==========================>ble设备断开");
                // Closing and nulling the handle, then returning to state 3, is what allows
                // connect to open a fresh connection later.
                BleConnection.this.gatt.close();
                BleConnection.this.gatt = null;
                connectionState = 3;
                handler.sendEmptyMessage(3);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {

                LogUtils.error("", "onServicesDiscovered: ==========================================》onServicesDiscovered发现服务OK");

                // Characteristics are taken only from a service matching serviceUuid; other
                // services are walked and logged but otherwise ignored.
                for (BluetoothGattService service : gatt.getServices()) {
                    LogUtils.error("", "onServicesDiscovered: ==========================================》开始甄别UUID");
                    if (service.getUuid().equals(serviceUuid)) {
                        LogUtils.error("", "onServicesDiscovered: ==========================================》匹配UUID成功");
                        writeCharacteristic = service.getCharacteristic(writeCharUuid);
                        notifyCharacteristic = service.getCharacteristic(notifyCharUuid);
                        LogUtils.error("", "" + writeCharacteristic);
                        LogUtils.error("", "" + notifyCharacteristic);

                        // The boolean result is ignored; completion arrives through
                        // onDescriptorWrite, which posts message 14.
                        if (notifyCharacteristic != null) {
                            enableNotification(notifyCharacteristic);
                        }

                        // Built only for the log output below.
                        String uuid = "";
                        if (writeCharacteristic != null) {
                            uuid += (writeCharacteristic.getUuid() + "\n");
                            LogUtils.error("", "onServicesDiscovered: ==========================================》" + uuid);
                        }
                        if (notifyCharacteristic != null) {
                            uuid += (notifyCharacteristic.getUuid() + "\n");
                            LogUtils.error("", "onServicesDiscovered: ==========================================》" + uuid);
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.error("", "" + new String(characteristic.getValue()));
                handleCharacteristic(characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.error("", "onDescriptorWrite===============写入成功========================>" + descriptor.getValue());
            }

            // Called whatever the status, so message 14 is posted even when the descriptor write
            // fails; subclasses may override the hook.
            onDescriptorWriteResult(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LogUtils.error("", "onCharacteristicChanged===================FZK_BLE设备返回的数据====================》" + new String(characteristic.getValue()));

            // Notifications and successful reads take the same decrypt-and-dispatch path.
            handleCharacteristic(characteristic);
        }
    };

    RssiListener rssiListener;

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Devices that advertise no name can never match, so they are skipped before the
            // comparison.
            if (device == null || device.getName() == null) {
                return;
            }

            // Needs an exact, case-sensitive name match; scanning stops only when a callback is
            // registered to receive the device.
            if (deviceName.equals(device.getName())) {
                if (scanCallback != null) {
                    scanCallback.onDeviceFound(device);
                    stopScan();
                }
            }
        }
    };

    // 3: disconnected, 0: connecting, 1: connected, 2: disconnecting
    public int connectionState = 3;

    /**
     * The handler must be non-null, since the connection, scan-timeout and protocol paths all post
     * to it.
     */
    public BleConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
    }

    /**
     * Leaves adapter, context and handler null, so startScan returns at once and
     * ensureBluetoothEnabled does nothing.
     */
    public BleConnection() {
    }

    /**
     * Accepted only from state 3, so repeated calls while connecting or connected are ignored;
     * autoConnect is false, so this is a direct connection attempt.
     */
    public void connect(BluetoothDevice device) {
        LogUtils.error("", "");
        if (connectionState == 3) {
            stopScan();
            LogUtils.error("", "connect: =================================>开始连接设备");
            gatt = device.connectGatt(context, false, gattCallback);
            connectionState = 0;
        }
    }

    /**
     * Marks the link as disconnecting; the final state 3 is set only when the callback reports the
     * drop.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            connectionState = 2;
        }
    }

    /*
     * describe:onDescriptorWrite之后调用，通知已开启，向handler发送消息14
     */
    protected void onDescriptorWriteResult(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        handler.sendEmptyMessage(14);
    }

    /**
     * Frame layout example: cmd 0x12, data {0x01,0x02}, sequence 0 gives dataLen 2 and a 7-byte
     * frame; header = makeHeader(4) = 0x04, checksum = 0x04+0x12+0x01+0x02 = 0x19, producing AA 04
     * 12 01 02 19 55.
     */
    private byte[] buildFrame(byte cmd, byte[] data) {
        int dataLen = data != null ? data.length : 0;
        byte[] serial = new byte[dataLen + 5];
        serial[0] = (byte) 0xAA;
        // The length field holds dataLen+2, and handleCharacteristic reads it from the low nibble
        // only, so a frame round-trips only while dataLen+2 stays at 15 or below.
        serial[1] = makeHeader((byte) (dataLen + 2));
        serial[2] = cmd;

        for (int i = 0; i < dataLen; i++) {
            serial[i + 3] = data[i];
        }

        // The sum covers the header, command and payload but not the start byte; byte addition
        // wraps modulo 256.
        byte checksum = 0;
        for (int i = 1; i < (dataLen + 3); i++) {
            checksum += serial[i];
        }
        serial[dataLen + 3] = checksum;
        serial[dataLen + 4] = (byte) 0x55;

        return serial;
    }


    /**
     * Combines the sequence in the high nibble with the length in the low nibble, e.g. sequence 3
     * and order 4 give 0x34.
     */
    public byte makeHeader(byte order) {
        return (byte) ((sequence << 4) | order);
    }

    /**
     * Ignored while a scan runs or when there is no adapter; the callback and name are stored for
     * leScanCallback to use.
     */
    public void startScan(final BleCallback callback, String name) {
        if (scanning || adapter == null) {
            return;
        }

        // If the scan is still running after 15000 ms, the callback gets status 10001 before the
        // scan is stopped.
        scanTimeout = new Runnable() {
            @Override
            public void run() {
                if (scanning) {
                    if (callback != null) {
                        callback.onStatus(10001, "");
                    }
                    stopScan();
                }
            }
        };
        handler.postDelayed(scanTimeout, 15000L);

        ensureBluetoothEnabled();

        scanning = true;
        scanCallback = callback;
        deviceName = name;
        adapter.startLeScan(leScanCallback);
    }

    /**
     * A no-op unless scanning, so the timeout and a found device can both call it without
     * double-stopping.
     */
    public void stopScan() {
        if (adapter != null && scanning) {
            scanning = false;
            handler.removeCallbacks(scanTimeout);
            adapter.stopLeScan(leScanCallback);
        }
    }

    protected void ensureBluetoothEnabled() {
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * Logs the plaintext in hex, encrypts it, and schedules the write on a new Timer thread 500 ms
     * later against the gatt captured now.
     */
    private void writeFrame(byte[] bytes) {
        if (writeCharacteristic != null) {

            String str = "";
            str += bytesToHex(bytes);

            LogUtils.error("", "sendBLEMessage: ========================================>" + str);

            // 数据加密
            final byte[] encrypted = AesCipher.encrypt(bytes);

            // Default write type means the peripheral acknowledges each write.
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            if (adapter != null && gatt != null) {
                final BluetoothGatt target = gatt;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Each frame sets its own value just before its write, so a frame sent
                        // within the delay doesn't overwrite it.
                        synchronized (writeCharacteristic) {
                            writeCharacteristic.setValue(encrypted);
                            target.writeCharacteristic(writeCharacteristic);
                        }
                    }
                }, 500L);
            }
            // The counter advances even when no write was scheduled, and it wraps 15 to 0, e.g.
            // 14, 15, 0, 1, so it fits the header nibble.
            if (sequence < 15) {
                sequence++;
            } else {
                sequence = 0;
            }

        } else {
            LogUtils.error("", "sendBLEMessage: ===========================发送蓝牙指令失败=======>writeCharacteristic == null");
        }
    }

    /**
     * Only characteristics with the NOTIFY property qualify; returns true only when the descriptor
     * write was queued, and false for a missing gatt, characteristic, property or descriptor.
     */
    public final boolean enableNotification(BluetoothGattCharacteristic characteristic) {
        boolean result = false;
        if (gatt != null && characteristic != null
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                result = gatt.writeDescriptor(descriptor);
            }
        }

        return result;
    }

    /*
     * describe:发送指令
     */
    public void sendCommand(byte cmd, String msg) {
        // getBytes uses the platform default charset, so the payload length depends on the
        // encoding of non-ASCII text.
        byte[] byteData = msg.getBytes();
        LogUtils.error("", "sendMsg: ========================》ble命令byteData长度：" + byteData.length);
        sendFrame(cmd, byteData);
    }

    public void sendFrame(byte cmd, byte[] data) {
        LogUtils.error("", "" + cmd);
        byte[] frame = buildFrame(cmd, data);
        writeFrame(frame);
    }

    /*
     * describe:接收到蓝牙指令
     */
    protected void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The listener sees the encrypted bytes exactly as received, even for frames that fail the
        // checks below.
        byte[] bytes = characteristic.getValue();

        if (dataListener != null) {
            dataListener.onData(bytes);
        }
        byte[] allData = AesCipher.decrypt(characteristic.getValue());
        String str = "";
        str += bytesToHex(allData);



        LogUtils.error("", "parseData: =====================》收到的指令:" + str);

        // 帧长度判断
        if (allData.length < 6) {
            LogUtils.error("", "parseData: ==============================>数据长度不足");
            return;
        }

        // 帧长度校验
        int dataLen = (allData[1] & 0x0F) - 2;
        if (allData.length != dataLen + 5) {
            LogUtils.error("", "parseData: ==============================>数据长度不匹配");
            return;
        }

        // 效验和校验
        byte checksum = 0;
        // Recomputes the same sum as buildFrame and rejects the frame on any mismatch.
        for (int i = 1; i < (dataLen + 3); i++) {
            checksum += allData[i];
        }
        if (checksum != allData[dataLen + 3]) {
            LogUtils.error("", "parseData: ==============================>效验和不匹配");
            return;
        }

        LogUtils.error("", "parseData: ======================》allData[2]：" + allData[2]);

        byte[] byteData;
        // 指令判断
        switch (allData[2]) {
            // Byte 3 is a status, followed by dataLen-1 payload bytes; on status 0 each payload
            // byte is inverted bitwise and sent back as command 0x12, e.g. 0x0F becomes 0xF0,
            // while statuses 1 and 2 post message 6 with different text.
            case 0x41:

                byteData = new byte[dataLen - 1];
                System.arraycopy(allData, 4, byteData, 0, dataLen - 1);

                LogUtils.error("", "" + allData[3]);
                if (allData[3] == 0) {
                    for (int i = 0; i < byteData.length; i++) {
                        byteData[i] = (byte) ~byteData[i];
                    }
                    sendFrame((byte) 0x12, byteData);
                } else if (allData[3] == 1) {
                    sendHandlerMessage(6, "");
                } else if (allData[3] == 2) {
                    sendHandlerMessage(6, "首次鉴权不支持");
                }
                break;
            // Status 0 posts message 5 and status 1 posts message 6; any other status posts
            // nothing.
            case 0x42:
                LogUtils.error("", "" + allData[3]);
                if (allData[3] == 0) {
                    LogUtils.error("", "");
                    handler.sendEmptyMessage(5);

                } else if (allData[3] == 1) {
                    sendHandlerMessage(6, "");
                    LogUtils.error("", "");
                }
                break;
            // Status 0 posts message 8; statuses 1 and 2 both post message 7.
            case 0x43:
                LogUtils.error("", "parseData: ==============================》开门应答结果：" + allData[3]);
                if (allData[3] == 0) {
                    sendHandlerMessage(8, "");

                } else if (allData[3] == 1) {
                    sendHandlerMessage(7, "");
                } else if (allData[3] == 2) {
                    sendHandlerMessage(7, "");
                }
                break;

            // Status 0 posts message 9 and status 1 posts message 10; bytes 4 and 5 are then
            // expanded to bits for the log only.
            case 0x44:
                LogUtils.error("", "" + allData[3]);
                if (allData[3] == 0) {
                    sendHandlerMessage(9, "");
                } else if (allData[3] == 1) {
                    sendHandlerMessage(10, "");
                }
                StringBuffer sb = new StringBuffer();
                byte[] bits = byteToBits(allData[4]);
                // Adding 0x100 forces nine binary digits, and dropping the first leaves eight
                // zero-padded ones, e.g. 0x05 becomes "100000101" and then "00000101".
                String binary = (Integer.toBinaryString((allData[4] & 0xFF) + 0x100).substring(1));
                sb.append(binary).append("");
                sb.append("").append(bits[0])
                        .append("").append("")
                        .append(bits[1]).append("")
                        .append("").append(bits[2])
                        .append("").append("")
                        .append(bits[3]).append("").append("")
                        .append(bits[5]).append("").append("")
                        .append(bits[4]).append("").append("").append(bits[6])
                        .append("").append("")
                        .append(bits[7]).append("");

                bits = byteToBits(allData[5]);
                binary = (Integer.toBinaryString((allData[5] & 0xFF) + 0x100).substring(1));
                sb.append(binary).append("");
                sb.append("").append(bits[6])
                        .append("").append("")
                        .append(bits[7]);
                LogUtils.error("", "parseData: ===========================锁门应答===>" + sb.toString());

                break;
            // logFrame reads up to index 12, so this command needs a frame of at least 13 bytes.
            case 0x51:
                logFrame(allData);
                break;
            default:
                break;
        }

    }

    /**
     * Decodes a status frame for logging only: bits of byte 3, byte 4 as a selector, bytes 5 to 8
     * as a big-endian int, and bytes 9 to 12 as bit fields; arrays shorter than 13 bytes throw
     * ArrayIndexOutOfBoundsException.
     */
    public void logFrame(byte[] allData) {
        String binary;
        StringBuffer sb = new StringBuffer();
        byte[] bits = byteToBits(allData[3]);
        binary = (Integer.toBinaryString((allData[4] & 0xFF) + 0x100).substring(1));
        sb.append(binary).append("\n");
        sb.append("").append(bits[7])
                .append("\n").append("").append(bits[6])
                .append("\n").append("").append(bits[5])
                .append("\n").append("").append(bits[4])
                .append("\n").append("").append(bits[3])
                .append("\n").append("").append(bits[2])
                .append("\n").append("").append(bits[1])
                .append("\n").append("").append(bits[0])
                .append("\n");
        switch (allData[4]) {
            case 0x50:
                sb.append("");
                break;
            case 0x52:
                sb.append("");
                break;
            case 0x44:
                sb.append("");
                break;
            case 0x4E:
                sb.append("");
                break;
            default:
                sb.append("");
                break;
        }

        byte[] by = new byte[4];
        System.arraycopy(allData, 5, by, 0, 4);
        sb.append("").append(bytesToInt(by))
                .append("").append("\n");
        by = new byte[4];
        System.arraycopy(allData, 9, by, 0, 4);

        // temp is 32 characters, most significant bit first; characters 19 and 20 become two
        // flags, and the last 11 bits form p0.
        String temp = "";
        for (byte aBy : by) {
            temp += byteToBitString(aBy);
        }

        String s0 = String.valueOf(by[0]);
        String s1 = String.valueOf(by[1]);
        String s2 = temp.substring(19, 20);
        String s3 = temp.substring(20, 21);
        String s4 = temp.substring(21);
        // Example: a last 11 bits of 00011111010 gives p0 = 250, printed below as 25.0.
        int p0 = Integer.valueOf(s4, 2);                       //二进制转换成十进制
        // by[0] goes out as signed decimal text and is parsed back, so 0x41 gives 65 and is
        // printed as the character 'A'.
        int p1 = Integer.valueOf(s0, 10);
        sb.append("")
                .append((char) p1).append("")
                .append("\n");
        sb.append("").append(s1)
                .append("\n");
        sb.append("");
        if ("1".equals(s2)) {
            sb.append("").append("\n");
        } else if ("0".equals(s2)) {
            sb.append("").append("\n");
        } else {
            sb.append("").append("\n");
        }
        sb.append("");
        if ("1".equals(s3)) {
            sb.append("").append("\n");
        } else if ("0".equals(s3)) {

            sb.append("").append("\n");
        } else {
            sb.append("").append("\n");
        }

        sb.append("").append(((float) p0) / 10).append("")
                .append("\n");
        LogUtils.error("", "" + sb.toString());


    }

    /**
     * Returns null for a null or empty array; otherwise two lowercase hex digits per byte, e.g.
     * {0x0A, (byte) 0xFF} gives "0aff".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * The text is carried under the "action_msg" key, which handler code reads for messages 6 to
     * 10.
     */
    private void sendHandlerMessage(int res, String msg) {
        Message message = new Message();
        message.what = res;
        Bundle bundle = new Bundle();
        bundle.putString("action_msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Most significant bit first, e.g. 0x05 gives "00000101" and (byte) 0x80 gives "10000000".
     */
    public static String byteToBitString(byte b) {
        StringBuffer sb = new StringBuffer();
        sb.append((b >> 7) & 1).append((b >> 6) & 1)
                .append((b >> 5) & 1).append((b >> 4) & 1)
                .append((b >> 3) & 1).append((b >> 2) & 1)
                .append((b >> 1) & 1).append((b >> 0) & 1);
        return sb.toString();
    }

    // array[0] holds the lowest bit
    public static byte[] byteToBits(byte b) {
        // Eight shifts bring each original bit to position 0 in turn; the sign extension on
        // negative bytes fills only bits above those still to be read.
        byte[] array = new byte[8];
        for (int i = 0; i <= 7; i++) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    public interface DataListener {
        void onData(byte[] bytes);
    }

    public interface RssiListener {
        void onRssi(int rssi);
    }

    /**
     * Big-endian: {0,0,1,2} gives 258, and a first byte of 0x80 or above gives a negative int;
     * needs at least four bytes.
     */
    public static int bytesToInt(byte[] bytes) {
        return (0xFF & bytes[0]) << 24 | (0xFF & bytes[1]) << 16
                | (0xFF & bytes[2]) << 8 | (0xFF & bytes[3]);
    }

}
