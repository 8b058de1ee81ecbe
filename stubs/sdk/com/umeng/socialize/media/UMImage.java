// Stand-in for Umeng share's image content (com.umeng.socialize.media.UMImage): accepts the image address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
