/*
 * Draws a bitmap drawable clipped to a shape, then lays a pressed highlight and a border stroke
 * over it. Layout builds two reusable paths from the view size, and subclasses can override both
 * builders. Drawing fills the clip path in an offscreen layer and draws the image into it with
 * SRC_IN. Touch handling sets the pressed flag that drawing reads. Edit mode and any drawable that
 * is not a BitmapDrawable fall back to plain ImageView drawing with no clip, highlight or border.
 */
package com.zalronia.tanker.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalronia.tanker.R;

/**
 * ImageView that clips its bitmap to a path, draws a border around it and
 * shows a highlight while it is pressed.
 */
public class HoverImageView extends ImageView {

    /**
     * Applied once through super.setScaleType in setup, so a later setScaleType call can replace
     * it.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final PorterDuffXfermode SRC_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private int borderColor = 0x44000000;
    private int pressedColor = 0x22000000;

    /**
     * In pixels, since attributes are read with getDimension. The stroke width is copied into the
     * paint only during setup.
     */
    private float borderWidth = 1.0f;

    /**
     * One paint serves two draws: it is a stroke for the border and a fill for the highlight, and
     * each draw sets its own style and colour first.
     */
    private Paint paint;

    /**
     * Changed only by onTouchEvent and read by drawPressed.
     */
    private boolean pressed;
    private Path clipPath;
    private Path borderPath;
    /**
     * Reused on every draw to hold the image area in view coordinates.
     */
    private RectF imageBounds = new RectF();

    public HoverImageView(Context context) {
        super(context);
        setup(null);
    }

    public HoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public HoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    /**
     * Attributes are read by index from the RoundImageView styleable array. A value that is
     * missing keeps the field default.
     */
    private void setup(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            this.borderColor = a.getColor(2, this.borderColor);
            this.pressedColor = a.getColor(3, this.pressedColor);
            this.borderWidth = a.getDimension(0, this.borderWidth);
            // A TypedArray must be recycled after its values are read.
            a.recycle();
        }

        this.borderPath = new Path();
        this.clipPath = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(this.borderWidth);

        super.setScaleType(DEFAULT_SCALE_TYPE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the image when the view leaves the window, so a view that is attached again shows
        // nothing until an image is set again.
        this.setImageDrawable(null);
        super.onDetachedFromWindow();

    }

    /**
     * The stroke is centred on the path, so the half-stroke inset in buildBorderPath keeps the
     * whole line inside the view.
     */
    protected void drawBorder(Canvas canvas) {

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawPath(borderPath, paint);
    }

    protected void drawPressed(Canvas canvas) {
        // Skips drawing unless the view is clickable and currently held down.
        if (!isClickable() || !pressed) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressedColor);
        // Fills the clip path, so the highlight has the same shape as the visible image.
        canvas.drawPath(clipPath, paint);
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public void buildBorderPath(Path borderPath) {
        borderPath.reset();
        // Example: in a 100×40 view with a border width of 2, the rectangle runs from (1,1) to
        // (99,39).
        float halfStroke = 0.5f * this.borderWidth;
        borderPath.addRect(halfStroke, halfStroke, getWidth() - halfStroke, getHeight() - halfStroke, Path.Direction.CW);
    }

    public void buildClipPath(Path clipPath) {
        clipPath.reset();
        clipPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // getWidth and getHeight only hold real values after layout. The paths are rebuilt only
        // when the size or position has changed.
        if (changed) {
            buildClipPath(clipPath);
            buildBorderPath(borderPath);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if ((isInEditMode() || !(drawable instanceof BitmapDrawable))) {
            super.onDraw(canvas);
            return;
        }

        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Paint drawablePaint = bitmapDrawable.getPaint();
        Rect drawableBounds = drawable.getBounds();
        imageBounds.set(drawableBounds);
        // Maps the drawable bounds through the image matrix so that the layer covers just the area
        // where the scaled image lands.
        getImageMatrix().mapRect(imageBounds);
        // The offscreen layer makes SRC_IN blend against the clip shape alone and not against what
        // is already on the window.
        int saveCount = canvas.saveLayer(imageBounds, null, Canvas.ALL_SAVE_FLAG);

        // clear canvas
        drawablePaint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        // draw clip shape
        drawablePaint.setColor(Color.WHITE);
        // Paints an opaque mask. SRC_IN then keeps image pixels only where the mask has alpha.
        // This paint belongs to the drawable, so its colour and anti-alias settings stay changed
        // afterwards.
        canvas.drawPath(clipPath, drawablePaint);

        // draw image
        Xfermode porterDuffXfermode = drawablePaint.getXfermode();
        drawablePaint.setXfermode(SRC_IN_XFERMODE);
        super.onDraw(canvas);
        // Puts the drawable's earlier xfermode back so the drawable draws normally anywhere else.
        drawablePaint.setXfermode(porterDuffXfermode);
        // Merges the masked image onto the real canvas.
        canvas.restoreToCount(saveCount);

        // Drawn after the layer is restored, so the highlight and the border are not masked. The
        // border goes on top of the highlight.
        drawPressed(canvas);
        drawBorder(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superValue = super.onTouchEvent(event);

        if (superValue) {
            // ACTION_MASK removes the pointer-index bits. Only DOWN, UP and CANCEL change the
            // flag, and only when the superclass handled the event.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    postInvalidate();
                    break;
            }
        }

        return superValue;
    }
}
