/*
 * Wraps one private SharedPreferences file, tanker_share_data, so callers can save and load values
 * by key without naming their type. put writes String, Integer, Boolean, Float and Long natively
 * and turns anything else, null included, into Java-serialized bytes kept as an uppercase hex
 * string. get reverses this, choosing the reader from the runtime type of the default it is given.
 * A value must therefore be read back with a default of the same kind it was written with, and
 * objects must be Serializable.
 */
package com.zalronia.tanker.common.cache.ble;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalronia.tanker.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.annotation.Nullable;

public class PrefsStore {
    private static final String TAG = PrefsStore.class.getSimpleName();

    private PrefsStore() {

    }

    public static void put(Context context, String key, @Nullable Object object) {
        SharedPreferences sp = context.getSharedPreferences("tanker_share_data", Context.MODE_PRIVATE);
        // 拿到编辑器
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, or null, is serialized; a non-Serializable object throws
            // NotSerializableException, an IOException, so the key is left unwritten and only an
            // error is logged.
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                //使用Java的序列化的方式将Object 所以保存的对象必须实现Serializable接口
                ObjectOutputStream out = new ObjectOutputStream(buffer);
                //将序列化写入ObjectOutputStream
                out.writeObject(object);
                //将ObjectOutputStream转化成byte数组才存入字符串
                byte[] byteArray = buffer.toByteArray();
                //由于SharedPreferences只能保存字符串，所以进行十六进制的转化，将byte数组转化成16进制的字符串，
                String objectVal = bytesToHex(byteArray);
                editor.putString(key, objectVal);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.error(TAG, "saving object failed!");
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background; it
        // also runs after a failed serialization, committing an empty edit.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("tanker_share_data", Context.MODE_PRIVATE);
        // An absent key returns the default itself without any read, so a null default yields
        // null.
        if (!contains(context, key)) {
            return defaultObject;
        }
        // The default's runtime type, not the stored value, decides which getter runs; a null
        // default falls through to the object branch.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // An empty string, or a failed read, leaves defaultObject untouched so it is returned.
            String objectVal = sp.getString(key, "");
            if (!TextUtils.isEmpty(objectVal)) {
                try {
                    byte[] buffer = hexToBytes(objectVal);
                    //将byte数组转化成inputStream
                    ByteArrayInputStream in = new ByteArrayInputStream(buffer);
                    //将inputStream 转化成 objectInputStream
                    ObjectInputStream oin = new ObjectInputStream(in);
                    //最后就是将对象从流中读出来了
                    defaultObject = oin.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return defaultObject;
        }
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("tanker_share_data", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Turns each byte into two uppercase hex digits: -1 masks to 255 and gives "FF", while 10
     * gives "a" and is padded to "0A". An empty array gives an empty string and null gives null.
     */
    private static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        String str = "";
        if (len == 0) {
            return str;
        } else {
            // The capacity is only an initial size; the buffer grows to 2*len characters.
            StringBuffer tempSB = new StringBuffer(len);
            for (int i = 0; i < len; i++) {
                String tempStr = Integer.toHexString(data[i] & 0xff);
                if (tempStr.length() < 2) {
                    tempSB.append(0);
                }
                tempSB.append(tempStr.toUpperCase());
            }
            return tempSB.toString();
        }
    }

    /**
     * Reverses bytesToHex after upper-casing and trimming; an odd length or any non-hex character
     * returns null. Each pair becomes high*16 + low, e.g. "A0" gives (65-55)*16 + 0 = 160, which
     * the byte cast stores as -96.
     */
    private static byte[] hexToBytes(String hexString) {
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        int j = 0;
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;// 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); // //两位16进制数中的第一位(高位*16)
            int int_ch1;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16; // // 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; // // A 的Ascll - 65
            else
                return null;
            // The loop advances i a second time here, so each iteration consumes one pair of
            // characters and j counts pairs.
            i++;
            char hex_char2 = hexString.charAt(i); // /两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); // // 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; // // A 的Ascll - 65
            else
                return null;
            int_ch = int_ch1 + int_ch2;
            retData[j++] = (byte) int_ch;
        }
        return retData;
    }
}
