/*
 * Draws its image rotated about the view centre, advancing the angle on each onDraw while rotation
 * is on. Each frame posts the next one 12 ms later, and the loop stops by itself after a set
 * number of full turns. Every image setter sends its drawable through a converter that turns
 * bitmap and nine-patch drawables into a BitmapDrawable. Any other type leaves the shown image
 * unchanged. The last source drawable is kept so that setting the same one again is skipped.
 */
package com.zalronia.tanker.widget.loading;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 旋转View
 */
public class RotateImageView extends ImageView {
    /**
     * 每帧View应该旋转的角度
     */
    private int speed = 2;
    /**
     * 当前旋转的角度
     */
    private int angle = 0;
    /**
     * 初始化的角度
     */
    private int startAngle = 0;
    /**
     * view的宽度
     */
    private int viewWidth;
    /**
     * view的高度
     */
    private int viewHeight;
    /**
     * 是否在旋转
     */
    private boolean rotating = false;
    /**
     * 第一次开始动画的时间
     */
    private long startTime = 0;
    /**
     * 原始资源图
     */
    private Drawable sourceDrawable;

    /**
     * Full turns to make before rotation stops by itself. Only positive values are accepted.
     */
    private int rotateCount = 2;

    /**
     * Reset to 0 only when the set number of turns is reached. A run stopped through
     * setRotate(false) keeps its count, so the next run carries on from it.
     */
    private int rotatedCount = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The invalidate here sets off the first onDraw, which keeps the frame loop going.
     */
    private void startRotation() {
        if (rotating) {
            startAngle = angle;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            invalidate();
        }
    }

    /**
     * 设置旋转速度
     *
     * @param speed
     */
    public void setSpeed(int speed) {
        // Zero and negative values are ignored.
        if (speed > 0) {
            this.speed = speed;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Returns before the next frame is posted, so rotation pauses until something else
        // invalidates the view.
        if (drawable == null) {
            return;
        }
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left; // Width of the Image
        int h = bounds.bottom - bounds.top; // Height of the Image
        if (w == 0 || h == 0) {
            return; // nothing to draw
        }

        if (rotating) {
            // Each frame adds speed × 3 degrees. At the default speed of 2 that is 6°, or 60
            // frames per turn, which is at least 720 ms at 12 ms per frame.
            angle = (angle + (speed * 3)) % 360;
            // A turn counts only when the angle lands exactly on 0. With a step that does not
            // divide 360, this happens only after several full rotations.
            if (angle == 0) {
                rotatedCount++;
                // The frame that stops rotation still posts one redraw, which draws the image at
                // angle 0.
                if (rotatedCount == rotateCount) {
                    rotatedCount = 0;
                    rotating = false;
                }
            }
            // 告诉系统重绘
            postInvalidateDelayed(12);
        }

        // Move to the view centre, rotate, then shift back by half the image size so the image
        // centre sits on the view centre. In a 200×200 view with a 100×100 image, this translates
        // by (100,100) and then by (-50,-50).
        int saveCount = canvas.save();
        // 把画布中心设置为旋转中心点
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.rotate(angle);
        // 图片的默认旋转中心是图片的中心
        canvas.translate(-(w / 2), -(h / 2));
        // Draws the drawable at its own bounds. The superclass is never called, so the image
        // matrix and scale type are not applied.
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * 开始动画 ||  结束动画
     */
    public void setRotate(boolean rotate) {
        // A request for the current state does nothing. Stopping only clears the flag, so the
        // image stays at its last angle.
        if (rotate != rotating) {
            rotating = rotate;
            if (rotate) {
                startRotation();
            }
        }
    }

    public void setRotateCount(int count) {
        if (count > 0) {
            rotateCount = count;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Saved for centring. Both values are 0 until the first size change.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        Resources resources = getResources();
        Drawable d = resources.getDrawable(resId);
        if (null != d && d != sourceDrawable) {
            applyDrawable(d);
        }
    }

    /**
     * Stores the source even when conversion fails. The view shows a new BitmapDrawable wrapper,
     * so getDrawable does not return the source. A null drawable is stored, but the image on
     * screen stays the same.
     */
    private void applyDrawable(Drawable d) {
        sourceDrawable = d;
        Bitmap bitmap = toBitmap(d);
        if (null != bitmap) {
            super.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public void setImageBitmap(Bitmap bmp) {
        // d is built here, so it never matches sourceDrawable and the bitmap is always passed on.
        BitmapDrawable d = new BitmapDrawable(bmp);
        if (d != sourceDrawable) {
            super.setImageBitmap(bmp);
        }
    }

    /**
     * Sets the content of this ImageView to the specified Uri.
     *
     * @param uri The Uri of an image
     */
    @Override
    public void setImageURI(@Nullable Uri uri) {
        Drawable drawable = null;
        // uri must not be null, because getScheme is called on it directly.
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            // resource URIs are not loaded
            drawable = null;
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                // Any failure to open or decode is logged, and the drawable stays null.
                stream = getContext().getContentResolver().openInputStream(uri);
                drawable = Drawable.createFromStream(stream, null);
            } catch (Exception e) {
                Log.w("ImageView", "Unable to open content: " + uri, e);
            } finally {
                // The stream is closed on every path, and errors from close are ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            // Any other scheme is read as a file path taken from the URI string.
            drawable = Drawable.createFromPath(uri.toString());
        }
        // A null result leaves the current image as it is.
        if (drawable != null && drawable != sourceDrawable) {
            applyDrawable(drawable);
        }
    }

    /**
     * 动态设置图片
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Compares identity only, so passing the same drawable object again does nothing.
        if (drawable != sourceDrawable) {
            applyDrawable(drawable);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // Returns the drawable's own bitmap, not a copy.
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // Draws the nine-patch at its intrinsic size. It uses RGB_565 only when the drawable
            // is opaque, and ARGB_8888 otherwise.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // This changes the bounds of the caller's drawable.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } else {
            return null;
        }
        return bitmap;
    }
}
