/*
 * Draws a success or failure icon centred in its bounds. The constructor decodes the matching
 * resource and scales it once to a size taken from the bounds height. Bounds changes then replace
 * the stored rectangle used for centring, but the icon is never rescaled.
 */
package com.zalronia.tanker.widget.loading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;

/**
 * 描述 ：开门成功或失败的drawable
 */

public class DoorResultDrawable extends Drawable {
    /**
     * A placeholder value, replaced in the constructor.
     */
    private static final Rect EMPTY_RECT = new Rect();
    private Bitmap bitmap;
    /**
     * This field, not Drawable.getBounds, drives the centring in draw.
     */
    protected Rect bounds = EMPTY_RECT;

    public DoorResultDrawable(Rect bounds, boolean result) {
        this.bounds = bounds;
        Bitmap bitmapTemp;
        if (result) {
            bitmapTemp = BitmapFactory.decodeResource(TankerApp.getApplication().getResources(), R.drawable.ic_open_door_success);
        } else {
            bitmapTemp = BitmapFactory.decodeResource(TankerApp.getApplication().getResources(), R.drawable.ic_open_door_failed);
        }
        // Width over height, truncated to two decimals by the integer percent step. A 150×100 icon
        // gives 15000/100 = 150, so 1.5. A 100×300 icon gives 10000/300 = 33, so 0.33.
        float ratio = (float) (bitmapTemp.getWidth() * 100 / bitmapTemp.getHeight() * 0.01);
        if (result) {
            // Target width is half the bounds height (a third on failure). Target height is that
            // width divided by ratio. Bounds 300×90 with ratio 1.5 give 45×30. Empty
            // bounds give a zero size.
            bitmap = scaleBitmap(bitmapTemp, bounds.height() / 2, (int) ((bounds.height() / 2) / ratio));
        } else {
            // Example: a failure icon in bounds 90 high gets width 90/3 = 30 and height
            // (int)(30/1.5) = 20.
            bitmap = scaleBitmap(bitmapTemp, bounds.height() / 3, (int) ((bounds.height() / 3) / ratio));
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // Uses only the width and height, so it centres on (0,0) to (w,h) and ignores the left and
        // top offsets. Bounds of 300×90 with a 45×30 icon translate by (150,45) and draw at
        // (-22,-15).
        canvas.translate(getBoundsWidth() / 2, getBoundsHeight() / 2);
        canvas.drawBitmap(bitmap, -(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2), null);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;//本质是为了提升绘制的效率的，比如设置为TRANSLUCENT，那么两个不透明的Drawable重合在一起，其中一个在下面的就会被绘制；
        // 而设置为OPAQUE，如果该Drawable可绘制区域被另一个不透明的Drawable覆盖了，它就不会被绘制。
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Replaces the stored rectangle so that draw centres on the new size. The bitmap keeps the
        // size it got at construction.
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public void updateBounds(Rect bounds) {
        setBoundsRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setBoundsRect(int left, int top, int right, int bottom) {
        // A fresh Rect, so later changes to the caller's values don't move the icon.
        bounds = new Rect(left, top, right, bottom);
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    public int getBoundsHeight() {
        return bounds.height();
    }

    /**
     * 对bitmap进行缩放
     *
     * @param bitmap    原始的bitmap
     * @param newWidth  新的进行缩放后的宽
     * @param newHeight 缩放后的高
     * @return 新的被处理后的bitmap
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Separate factors for each axis. 150×100 scaled to 45×30 gives 0.3 and 0.3.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // createBitmap with filtering returns the scaled copy. The source bitmap is not reused.
        return bitmap;
    }
}
