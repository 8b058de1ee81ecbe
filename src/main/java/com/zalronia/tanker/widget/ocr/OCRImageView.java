/*
 * A plain ImageView subclass with no behaviour of its own, providing the three standard
 * constructors so it can be built in code or inflated from layout XML.
 */
package com.zalronia.tanker.widget.ocr;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OCRImageView extends ImageView {

    public OCRImageView(Context context) {
        super(context);
    }

    public OCRImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OCRImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
