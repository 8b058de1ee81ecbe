// Stand-in for PictureSelector 2.x's long-image view: draws the bitmap at the view's width from the top (no gestures).
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {
    public static final int ORIENTATION_0 = 0;
    public static final int ZOOM_FOCUS_CENTER = 2;

    private Bitmap bitmap;
    private final Rect dst = new Rect();

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Gesture settings of the real view, which this one does not zoom or pan.
    public void setQuickScaleEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setDoubleTapZoomDuration(int duration) {
    }

    public void setMinimumScaleType(int scaleType) {
    }

    public void setDoubleTapZoomDpi(int dpi) {
    }

    public void setImage(ImageSource source, ImageViewState state) {
        bitmap = source.bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && bitmap.getWidth() > 0) {
            int height = (int) ((long) bitmap.getHeight() * getWidth() / bitmap.getWidth());
            dst.set(0, 0, getWidth(), height);
            canvas.drawBitmap(bitmap, null, dst, null);
        }
    }
}
