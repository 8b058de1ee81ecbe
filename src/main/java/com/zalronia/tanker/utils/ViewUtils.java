/*
 * Static view helpers: growing a child's touch area through its parent's TouchDelegate, resolving
 * a size from a MeasureSpec, text height from font metrics, forcing a view's measure and layout,
 * and a shared 500 ms double-click guard.
 */
package com.zalronia.tanker.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {

    /**
     * Posting to the parent defers reading the hit rect until after pending layout. Each side
     * grows by its pixel amount, and the parent keeps one delegate, so expanding a second child of
     * the same parent replaces the first.
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.setEnabled(true);
                view.getHitRect(rect);
                rect.top -= top;    // increase top hit area
                rect.bottom += bottom; // increase bottom hit area
                rect.left -= left; // increase left hit area
                rect.right += right; // increase right hit area
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static int resolveMeasuredSize(int measureSpec, int defaultSize) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case View.MeasureSpec.EXACTLY: {

                return specSize;
            }
            case View.MeasureSpec.AT_MOST: {

                // AT_MOST caps the default: a default of 200 with a spec size of 300 gives 200,
                // and with 150 gives 150.
                return Math.min(defaultSize, specSize);
            }
            case View.MeasureSpec.UNSPECIFIED:
            default: {

                return defaultSize;
            }
        }
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();

        // ascent is negative, so this is |ascent| minus descent: ascent -20 and descent 5 give 15.
        return Math.abs(fm.ascent) - fm.descent;
    }

    public static void layoutView(View v, int width, int height) {
        // validate view dimensions
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);

        v.layout(0, 0, width, height);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        // Lays the view out again at the size it measured under the EXACTLY specs.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Shared by every caller in the process; it starts at 0, so the first call returns false.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A click within 500 ms of the last accepted one returns true without updating the time,
        // so a burst of taps is measured from the first accepted tap.
        if (time - lastClickTime <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
