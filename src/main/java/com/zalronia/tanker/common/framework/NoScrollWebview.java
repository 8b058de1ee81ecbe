/*
 * Keeps a WebView from scrolling vertically: after each scroll change it snaps the vertical offset
 * back to zero and keeps the horizontal offset, so pages can still pan sideways.
 */
package com.zalronia.tanker.common.framework;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 无竖直滚动的webview
 */

public class NoScrollWebview extends WebView {
    public NoScrollWebview(Context context) {
        super(context);
    }

    public NoScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NoScrollWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Android's scrollTo does nothing when the position is unchanged, so this call does not
        // recurse once the view already sits at (l, 0).
        scrollTo(l,0);
    }
}
