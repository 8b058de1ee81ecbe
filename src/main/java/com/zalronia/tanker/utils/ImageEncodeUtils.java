/*
 * Turns an image file or a Bitmap into a Base64 string with Base64.DEFAULT, which inserts line
 * breaks in long output.
 */
package com.zalronia.tanker.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageEncodeUtils {


    /**
     * 从图片文件转为base64
     *
     * @param strImgPath 图片文件路径
     * @return 返回base64
     */
    public static String encodeFileToBase64(String strImgPath) {
        String result = null;
        // A null or empty path, or an IOException while reading, leaves the result null.
        if (strImgPath != null && !"".equals(strImgPath)) {
            InputStream in = null;

            try {
                in = new FileInputStream(strImgPath);
                // The buffer is sized from available() and filled by a single read call.
                byte[] data = new byte[in.available()];

                in.read(data);
                result = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }


    /**
     * 将Bitmap转成base64
     *
     * @param bitmap 要转的bitmap
     * @return 转换后的Base64值
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored by the compressor.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
