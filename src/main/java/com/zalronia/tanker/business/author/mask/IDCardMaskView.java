/*
 * Draws a translucent dark overlay over the whole view with a rounded see-through window cut into
 * it, an outline around that window, and an optional icon inside it. onSizeChanged sizes the
 * window from the screen's dimensions and creates the clearing transfer mode, and onDraw uses
 * both, so drawing relies on onSizeChanged having run first. The setters for alpha, outline color
 * and width, corner radius and mask type each store the value and request a redraw. getMaskRect
 * exposes the same RectF the window is drawn from.
 */
package com.zalronia.tanker.business.author.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;

import com.zalronia.tanker.R;

public class IDCardMaskView extends Mask {

    //身份证正反面比例
    public static double aspectRatio = 1.585185170173645;

    private RectF maskRect;
    private Paint paint;
    private PorterDuffXfermode clearXfermode;

    private float roundRadius;
    private int outlineColor = 0xffff0000;
    private float outlineWidth = 3;
    /**
     * Alpha from 0 to 255 applied to the whole dark layer in drawMask. The outline is not affected
     * because it is drawn after that layer is restored.
     */
    private int maskAlpha = 160;
    //maskType: 1 人像, 2 国徽, 3 驾驶证, 4 不绘制图标
    private int maskType = 1;
    private Drawable drawable;

    /**
     * Types 1, 2 and 3 each load their own icon, and any other value, including 4, loads the
     * portrait icon. drawIcon then skips drawing for 4 and sets no bounds for other unknown
     * values, so the icon keeps whatever bounds it last had.
     */
    public void setMaskType(int maskType) {
        this.maskType = maskType;
        if (maskType == 1) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_portrait, null);
        } else if (maskType == 2) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_national_emblem, null);
        } else if (maskType == 3) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_drive_licence, null);
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_portrait, null);
        }
        postInvalidate();
    }

    public IDCardMaskView(Context context) {
        this(context, null);
    }

    public IDCardMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDCardMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Loads the portrait icon up front so drawIcon has a drawable even if setMaskType is never
     * called, matching the default maskType of 1.
     */
    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        maskRect = new RectF();
        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_portrait, null);
    }

    public void setMaskAlpha(int alpha) {
        this.maskAlpha = alpha;
        postInvalidate();
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        postInvalidate();
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
        postInvalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The window is laid out from the screen size, not from w and h. For a 1080x1920 screen:
        // width = 720, height = (int)(720 * 1.585...) = 1141, left = 180, top = (1920 - 1141) / 2
        // = 389.
        int screenWidth = ScreenMetrics.getScreenWidth(getContext());
        int screenHeight = ScreenMetrics.getScreenHeight(getContext());
        int width = (int) (2.0 * screenWidth / 3);
        int height = (int) (width * aspectRatio);
        int left = (int) (1.0 * screenWidth / 6);
        int top = (screenHeight - height) / 2;
        maskRect.set(left, top, left + width, top + height);
        // Until this runs, clearXfermode is null, and drawMask's clearing draw would paint black
        // instead of cutting the window.
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super.onMeasure is replaced by setMeasuredDimension below, so only
        // measureWidth and measureHeight decide the view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY returns the given size. Otherwise the result is the horizontal padding, capped at
     * the spec size under AT_MOST, so wrap_content with no padding measures 0 wide.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Differs from measureWidth: UNSPECIFIED gives 0, and AT_MOST gives the vertical padding
     * without capping it at the spec size.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 0;
            if (specMode == MeasureSpec.AT_MOST) {
                result = getPaddingTop() + getPaddingBottom();
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawMask(canvas);

        drawIcon(canvas);
    }

    private void drawMask(Canvas canvas) {
        int h = canvas.getHeight();
        int w = canvas.getWidth();
        // Everything up to restoreToCount goes into an offscreen layer that is composited at
        // maskAlpha, so the opaque black fill ends up translucent.
        int sc = canvas.saveLayerAlpha(0, 0, w, h, maskAlpha, Canvas.ALL_SAVE_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff000000);
        canvas.drawRect(0, 0, w, h, paint);
        // CLEAR erases the layer's pixels under the rounded rect, leaving a fully transparent
        // window in the dark fill.
        paint.setXfermode(clearXfermode);

        canvas.drawRoundRect(maskRect, roundRadius, roundRadius, paint);
        // The shared paint must drop the transfer mode before the outline draw, or the stroke
        // would erase instead of paint.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
        // Drawn after the layer is restored, so the outline is not dimmed by maskAlpha. The stroke
        // is centered on maskRect's edge, half inside and half outside.
        paint.setColor(outlineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawRoundRect(maskRect, roundRadius, roundRadius, paint);
    }

    /**
     * Bounds are fractions of maskRect, so the icon scales with the window. For type 1 and a
     * 720x1141 window at (180, 389): left 180 + 720 * 0.2468 = 357, top 389 + 1141 * 0.5974 =
     * 1070, right 774, bottom 1481.
     */
    private void drawIcon(Canvas canvas) {
        if (maskType == 4) {
            return;
        } else if (maskType == 2) {
            drawable.setBounds((int) (maskRect.left + maskRect.width() * 0.585443F),
                    (int) (maskRect.top + maskRect.height() * 0.050695825F),
                    (int) (maskRect.left + maskRect.width() * 0.9240506F),
                    (int) (maskRect.top + maskRect.height() * 0.24850895F));
        } else if (maskType == 1) {
            drawable.setBounds((int) (maskRect.left + maskRect.width() * 0.24683544F),
                    (int) (maskRect.top + maskRect.height() * 0.5974155F),
                    (int) (maskRect.left + maskRect.width() * 0.8259494F),
                    (int) (maskRect.top + maskRect.height() * 0.95725644F));
        } else if (maskType == 3) {
            drawable.setBounds((int) (maskRect.left + maskRect.width() * 0.1634981F),
                    (int) (maskRect.top + maskRect.height() * 0.09277108F),
                    (int) (maskRect.left + maskRect.width() * 0.46387833F),
                    (int) (maskRect.top + maskRect.height() * 0.28313252F));
        }
        // ResourcesCompat.getDrawable may return null, so the draw is skipped in that case.
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes alter the next draw until the
     * next size change resets it.
     */
    public RectF getMaskRect() {
        return maskRect;
    }
}
