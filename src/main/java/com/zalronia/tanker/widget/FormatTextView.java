/*
 * A text view that adds nothing to AppCompatTextView; each constructor only forwards its
 * arguments, so it behaves and styles exactly like its parent.
 */
package com.zalronia.tanker.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FormatTextView extends AppCompatTextView {
    public FormatTextView(Context context) {
        super(context);
    }

    public FormatTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
