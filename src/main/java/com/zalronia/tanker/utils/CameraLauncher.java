/*
 * Starts the system camera to save a photo to a given URI; the result comes back through
 * onActivityResult.
 */
package com.zalronia.tanker.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 调起系统相机拍照
 */
public class CameraLauncher {

    /**
     * @param output      照片保存的位置
     * @param requestCode 在onActivityResult中收到结果的请求码
     */
    public static void launch(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Grants the camera app read and write access to the output URI, which it needs in order
        // to write to a content URI it does not own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app can take pictures, nothing starts, so the caller gets no onActivityResult at
        // all.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
