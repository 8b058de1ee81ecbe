/*
 * An image button that shows a colour indicator in place of its image while it loads. Starting a
 * load clears the image, disables the button and starts the indicator. Each draw then paints the
 * indicator over the view and posts the next frame. Reset stops the indicator, enables the button
 * again and sets a new image.
 */
package com.zalronia.tanker.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.widget.loading.indicators.ColorIndicator;

public class TKSwitchLoadingButton extends AppCompatImageView {
    private ColorIndicator indicator;

    /**
     * Passed to the indicator on every draw. It starts out white.
     */
    private Paint paint;

    /**
     * Set by startLoadingWithColor and cleared by stopLoading. onDraw reads it.
     */
    private volatile boolean loading;

    public TKSwitchLoadingButton(Context context) {
        super(context);
        initPaint();
    }

    public TKSwitchLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TKSwitchLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    public void startLoading() {
        startLoadingWithColor(Color.WHITE);
    }

    public void startLoadingWithColor(int color) {
        // Resource id 0 clears the image so that only the indicator shows.
        setImageResource(0);
        loading = true;
        // Stays disabled until stopLoading turns it back on.
        setEnabled(false);
        // An indicator that is already running is kept, so the colour from a second call is
        // ignored.
        if (indicator == null || !indicator.isRunning()) {
            if (indicator == null) indicator = new ColorIndicator();
            // 0 selects white.
            if (color == 0) {
                indicator.setColor(Color.WHITE);
            } else {
                indicator.setColor(color);
            }
            indicator.start();
        }
    }

    private void stopLoading() {
        LogUtils.error("Door", "stop: =========================>被调用");
        // The indicator is torn down only during a load, but the button is enabled again in every
        // case.
        if (loading && indicator != null) {
            LogUtils.error("Door", "stop: ============isStartAnim && tkLoadingIndicator != null && tkLoadingIndicator.isRunning()==============>被调用");
            loading = false;
            indicator.stop();
            indicator.setVisible(false, false);
            // Dropped, so the next load creates a fresh indicator.
            indicator = null;
            setImageResource(0);
        }
        setEnabled(true);
    }

    /**
     * 重置图片
     */
    public void resetForeground(int resImage) {
        LogUtils.error("Door", "resetForeground: ===============>被调用");

        // The order matters: stopLoading clears the image, so setting the new image first would
        // wipe it.
        stopLoading();
        setImageResource(resImage);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Frames continue only while loading with an indicator. After stopLoading the loop ends
        // because the indicator is null.
        if (indicator != null && loading) {
            // Posts the next frame 16 ms later.
            postInvalidateDelayed(16);
            final int right = getRight();
            final int left = getLeft();
            final int bottom = getBottom();
            final int top = getTop();

            // The size comes from the layout positions and is used as bounds in the view's own
            // coordinates.
            final int width = right - left;
            final int height = bottom - top;

            indicator.setBounds(0, 0, width, height);
            // Drawn after super.onDraw, so the indicator sits over the image.
            indicator.draw(canvas, paint);
        }
    }
}
