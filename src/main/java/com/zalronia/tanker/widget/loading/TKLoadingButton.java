/*
 * A text button that draws a foreground drawable over its content. On API 23 and above it hands
 * the drawable to the platform foreground. Below that it keeps the drawable itself and handles
 * callback, state, bounds and drawing itself. A completion call replaces any loading foreground
 * with a success or failure icon sized from the current view.
 */
package com.zalronia.tanker.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalronia.tanker.widget.loading.indicators.ColorIndicator;

public class TKLoadingButton extends TextView {
    private Drawable loadingForeground;
    /**
     * Set on each size change. The next draw uses it to apply the view size to the drawable.
     */
    private boolean needsBoundsUpdate = false;
    private ColorIndicator indicator;

    public TKLoadingButton(Context context) {
        super(context);
    }

    public TKLoadingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TKLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCompletedFore(boolean success) {
        if (indicator != null && indicator.isRunning()) {
            indicator.stop();
            indicator.setVisible(false, false);
        }
        // The icon size is fixed from the view height at this call. A later resize moves the icon
        // to the new centre but does not scale it.
        setTKLoadingForeground(new DoorResultDrawable(new Rect(0, 0, getWidth(), getHeight()), success));
    }

    public void setTKLoadingForeground(Drawable drawable) {
        // From API 23 the platform View foreground does all the work, and the fallback field stays
        // unused.
        if (Build.VERSION.SDK_INT >= 23) {
            setForeground(drawable);
            return;
        }
        // Setting the same drawable again does nothing.
        if (loadingForeground != drawable) {
            if (loadingForeground != null) {
                loadingForeground.setCallback(null);
                // Detaches the old drawable so its invalidations and scheduled frames no longer
                // reach this view.
                unscheduleDrawable(loadingForeground);
            }
            loadingForeground = drawable;
            if (drawable != null) {
                // Without this, draw would be skipped for a view that draws nothing itself.
                setWillNotDraw(false);
                // The callback sends the drawable's invalidations to this view, and verifyDrawable
                // accepts them.
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
            } else {
                setWillNotDraw(false);
            }
            // needsBoundsUpdate is not set here, so the new drawable gets setBounds only after the
            // next size change.
            requestLayout();
            invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        if (Build.VERSION.SDK_INT >= 23) {
            return super.getForeground();
        }
        // Below API 23 this returns the fallback foreground.
        return loadingForeground;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps a stateful foreground in line with pressed, focused and other states.
        if (loadingForeground != null && loadingForeground.isStateful()) {
            loadingForeground.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepts the foreground so that its invalidateDrawable calls redraw this view.
        return super.verifyDrawable(who) || (who == loadingForeground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (loadingForeground != null) {
            loadingForeground.jumpToCurrentState();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are applied at draw time and not here.
        needsBoundsUpdate = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw, so the foreground sits over the background and the text.
        super.draw(canvas);
        Drawable foreground = this.loadingForeground;
        if (foreground != null) {
            Drawable loadingForeground = foreground;

            if (needsBoundsUpdate) {
                needsBoundsUpdate = false;
                // Covers the whole view in its own coordinates.
                loadingForeground.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
            }

            loadingForeground.draw(canvas);
        }
    }

}
