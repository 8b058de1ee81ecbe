/*
 * A View subclass that only forwards each of the three standard constructors to View, serving as
 * the base type IDCardMaskView extends.
 */
package com.zalronia.tanker.business.author.mask;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class Mask extends View {
    public Mask(Context context) {
        super(context);
    }

    public Mask(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Mask(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
