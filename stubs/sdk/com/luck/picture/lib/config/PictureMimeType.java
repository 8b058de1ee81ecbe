// Stand-in for PictureSelector 2.x's PictureMimeType helpers.
package com.luck.picture.lib.config;

import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static boolean isGif(String pictureType) {
        return pictureType != null && pictureType.toLowerCase().contains("gif");
    }

    /** 1 picture, 2 video, 3 audio, from a type such as "image/jpeg", "video/mp4" or ".JPEG". */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.toLowerCase().startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.toLowerCase().startsWith("audio")) {
            return 3;
        }
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }

    /** A picture more than three times as tall as it is wide. */
    public static boolean isLongImg(LocalMedia media) {
        if (media == null || media.getPath() == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), options);
        return options.outWidth > 0 && options.outHeight > options.outWidth * 3;
    }
}
