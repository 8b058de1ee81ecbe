/*
 * Hosts one Indicator drawable and paints it inside the view's padding. The view registers itself
 * as the drawable's callback and accepts it in verifyDrawable and invalidateDrawable, so the
 * indicator's own redraw requests repaint this view. show and hide pair visibility with starting
 * and stopping, and detaching from the window stops the animation.
 */
package com.zalronia.tanker.widget.loading.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示一个 Indicator 加载动画的控件；未设置时使用灰色的 ColorIndicator
 */
public class AVLoadingIndicatorView extends View {

    private Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A default is installed at construction, so the indicator is non-null unless
        // setIndicator(null) is called.
        ColorIndicator defaultIndicator = new ColorIndicator();
        defaultIndicator.setColor(Color.parseColor("#C7C7CC"));
        setIndicator(defaultIndicator);
    }

    /**
     * 换上新的指示器；原来的指示器若在转，新的也接着转
     */
    public void setIndicator(Indicator newIndicator) {
        // The running state is read before stop so the replacement can resume it.
        boolean running = indicator != null && indicator.isRunning();
        if (indicator != null) {
            indicator.stop();
            // Clearing the callback keeps the old drawable from invalidating this view.
            indicator.setCallback(null);
        }
        indicator = newIndicator;
        if (indicator != null) {
            indicator.setCallback(this);
            if (running) {
                indicator.start();
            }
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        if (indicator != null) {
            indicator.setColor(color);
        }
    }

    public void startAnimation() {
        if (indicator != null) {
            indicator.start();
        }
        invalidate();
    }

    public void stopAnimation() {
        if (indicator != null) {
            indicator.stop();
        }
        invalidate();
    }

    /**
     * 显示并开始转动
     */
    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    /**
     * 停止转动并隐藏
     */
    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Accepting the indicator here makes the framework treat it as one of this view's own
        // drawables.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (drawable == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation is stopped on detach, and nothing in this class restarts it on re-attach.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            // Bounds are set on every draw, so changes in size or padding take effect without a
            // layout hook.
            indicator.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            indicator.draw(canvas);
        }
    }
}
