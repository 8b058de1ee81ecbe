/*
 * Base for looping drawables. start builds an endlessly repeating linear ValueAnimator from 0 to
 * 1, and each update writes fraction and invalidates. draw(Canvas) passes the one shared
 * anti-aliased paint to the subclass's draw(Canvas, Paint), which reads fraction to paint the
 * current frame. Color, alpha and color filter are all kept on that paint.
 */
package com.zalronia.tanker.widget.loading.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画的基类：一个循环播放的 Drawable，子类按 fraction（0..1）画出当前帧
 */
public abstract class Indicator extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    protected float fraction;

    public Indicator() {
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public int getColor() {
        return paint.getColor();
    }

    /**
     * 一圈动画的时长（毫秒）
     */
    protected long getDuration() {
        return 1000;
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    /**
     * 按传入的画笔画出当前帧，画笔颜色会被设为指示器颜色
     */
    public abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        // A new animator is built on each start, and the duration is read from getDuration at that
        // moment, so a subclass can override the cycle length (ThreeBounce uses 1400 ms).
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(getDuration());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            // Listeners are removed before cancel so that no late update rewrites fraction or
            // invalidates after stopping. fraction keeps its last value.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        // This is false both before the first start and after stop, because stop nulls the
        // animator.
        return animator != null && animator.isStarted();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
