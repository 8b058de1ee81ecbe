/*
 * Makes sure the FileUtils.IMAGE_DIR directory exists, creating any missing parent directories
 * too, and leaves an existing directory untouched.
 */
package com.zalronia.tanker.business.author.util;

import android.content.Context;

import com.zalronia.tanker.utils.file.FileUtils;

import java.io.File;

/**
 * 认证相机的准备: 拍照和压缩后的图片都存放在 FileUtils.IMAGE_DIR
 */
public class AuthorInitializer {

    public static void initialize(Context context) {
        File imageDir = new File(FileUtils.IMAGE_DIR);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
    }
}
