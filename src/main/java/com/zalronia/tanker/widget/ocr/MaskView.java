/*
 * Draws the overlay shown above a camera preview: a dimmed mask around a centred frame whose
 * height is 1.5 times its width, a white border, red corner marks, a guide drawable and a scan
 * band. onMeasure and onSizeChanged compute the frame and the four mask rects from the view size,
 * and onDraw paints them, so the geometry fields must be set before the first draw. setMaskType
 * picks the guide drawable and where onDraw places it, and getScanRect hands a copy of the frame
 * to callers. A handler loop repaints only the frame area while scanning is true, and each of
 * those draws advances the scan band.
 */
package com.zalronia.tanker.widget.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalronia.tanker.R;
import com.zalronia.tanker.utils.WeakHandler;

/**
 * This view is overlaid on top of the camera preview. It adds a frame rect ,
 * corner, mask layer and scan line etc.
 */

public class MaskView extends View {
    /**
     * mask rects around the frame: top, bottom, right, left
     */
    private Rect topRect = new Rect();
    /**
     * The four mask rects tile the whole view except the frame: top and bottom span the full
     * width, while left and right cover only the frame's height.
     */
    private Rect bottomRect = new Rect();
    private Rect rightRect = new Rect();
    private Rect leftRect = new Rect();

    /**
     * frame rect layer
     */
    private Rect frameRect = new Rect();

    /**
     * 扫描线
     */
    private Bitmap scanBitmap;
    /**
     * Bottom edge of the scan band in view pixels; onMeasure resets it to frameTop, and it also
     * returns to frameTop when the band reaches the frame bottom.
     */
    private int scanY;
    /**
     * Gates both the scan band drawing and whether the handler keeps re-sending its repaint
     * message.
     */
    private boolean scanning;
    public static boolean enabled = false;

    private Paint maskPaint;
    private Paint framePaint;
    private Paint scanPaint;
    private Paint cornerPaint;
    private Drawable maskDrawable;

    /**
     * Selects the guide drawable and where it is placed; onDraw sets bounds only for the values 1,
     * 2 and 3.
     */
    private int maskType = 1;
    private int viewWidth;
    private int viewHeight;
    private int frameTop;
    private int frameLeft;
    private int frameHeight;
    private int frameWidth;



    public MaskView(Context context) {
        super(context);
        initPaints(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Any value other than 2 or 3 loads the same drawable as 1, but onDraw sets bounds only for 1
     * to 3, so other values keep whatever bounds the drawable already had.
     */
    public void setMaskType(int maskType) {
        this.maskType = maskType;
        switch (maskType) {
            case 1:
                maskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_portrait, null);

                break;
            case 2:
                maskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_national_emblem, null);
                break;
            case 3:
                maskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_drive_licence, null);
                break;
            default:
                maskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_portrait, null);
                break;

        }
        // Repaints so the new guide shows straight away.
        invalidate();
    }

    private void initPaints(Context context) {
        // mask layer
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0x66FFFFFF);
        // This call replaces the colour set just above, leaving a dark grey at alpha 128 of 255,
        // about half see-through over the preview.
        maskPaint.setARGB(128, 30, 30, 30);


        // frame border
        this.framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setDither(true);
        framePaint.setColor(0xFFFFFFFF);
        // A thin white outline that is stroked, not filled.
        framePaint.setStrokeWidth(0.8f);
        framePaint.setStyle(Paint.Style.STROKE);

        // corner decorate
        this.cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setDither(true);
        cornerPaint.setColor(0xFFFF2429);
        // Corner marks are drawn with drawLine, so this 5 px stroke width sets their thickness.
        cornerPaint.setStrokeWidth(5.0f);
        cornerPaint.setStyle(Paint.Style.FILL);

        maskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_national_emblem, null);


        // scan line
        this.scanPaint = new Paint();
        scanPaint.setAntiAlias(true);
        // drawScanLine stretches this bitmap into the band rect, so only its height matters there,
        // as the point where the band stops growing and starts sliding.
        this.scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rectangle_line);
    }

    /**
     * resize frame and scan line
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The frame is 72% of the width and 1.5 times that tall, centred both ways. A 1000 x 2000
        // view gives a 720 x 1080 frame with left 140 and top 460, so frameRect is (140, 460, 860,
        // 1540). If the view is shorter than the frame, frameTop goes negative and the top mask
        // rect draws nothing.
        this.frameWidth = (int) (viewWidth * 0.72f);
        this.frameHeight = (int) (frameWidth * 1.5f);
        this.frameTop = (viewHeight - frameHeight) / 2;
        this.frameLeft = (viewWidth - frameWidth) / 2;

        // The right edge is written as viewWidth - frameLeft, which can be one pixel past
        // frameLeft + frameWidth. For example, width 1001 gives frameWidth 720 and frameLeft 140,
        // so the right edge is 861, not 860.
        this.frameRect.set(frameLeft, frameTop, viewWidth - frameLeft, frameTop + frameHeight);

        this.topRect.set(0, 0, viewWidth, frameTop);
        this.leftRect.set(0, frameTop, frameLeft, frameTop + frameHeight);
        this.rightRect.set(viewWidth - frameLeft, frameTop, viewWidth, frameTop + frameHeight);
        this.bottomRect.set(0, frameTop + frameHeight, viewWidth, viewHeight);

        // Restarts the scan band at the top of the new frame.
        this.scanY = frameTop;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Re-derives the width-based values from the final size but keeps frameTop from the last
        // onMeasure pass, since frameTop is not recomputed here.
        this.viewHeight = h;
        this.viewWidth = w;
        this.frameWidth = (int) (viewWidth * 0.72f);
        this.frameHeight = (int) (frameWidth * 1.5f);
        this.frameLeft = (viewWidth - frameWidth) / 2;
        this.frameRect.set(frameLeft, frameTop, viewWidth - frameLeft, frameTop + frameHeight);

        this.topRect.set(0, 0, viewWidth, frameTop);
        this.leftRect.set(0, frameTop, frameLeft, frameTop + frameHeight);
        this.rightRect.set(viewWidth - frameLeft, frameTop, viewWidth, frameTop + frameHeight);
        this.bottomRect.set(0, frameTop + frameHeight, viewWidth, viewHeight);
    }

    /**
     * draw mask and frame, corner and scan
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The scan band is painted first, so the border and corners drawn after it sit on top.
        drawScanLine(canvas);

        canvas.drawRect(leftRect, maskPaint);
        canvas.drawRect(topRect, maskPaint);
        canvas.drawRect(rightRect, maskPaint);
        canvas.drawRect(bottomRect, maskPaint);


        canvas.drawRect(frameRect, framePaint);
        // Each corner is two 72 px strokes along the frame edges. radius moves each stroke 1 px in
        // from the edge it follows.
        int radius = 1;
        int len = 72;
        // Top-left
        canvas.drawLine(frameLeft + radius, frameTop,
                frameLeft + radius, frameTop + len, cornerPaint);
        canvas.drawLine(frameLeft, frameTop + radius,
                frameLeft + len, frameTop + radius, cornerPaint);
        // Top-right
        canvas.drawLine(viewWidth - frameLeft, frameTop + radius,
                viewWidth - frameLeft - len, frameTop + radius, cornerPaint);
        canvas.drawLine(viewWidth - frameLeft - radius, frameTop + radius,
                viewWidth - frameLeft - radius, frameTop + len, cornerPaint);

        // Bottom-left
        canvas.drawLine(frameLeft + radius, frameTop + frameHeight,
                frameLeft + radius, frameTop + frameHeight - len, cornerPaint);
        canvas.drawLine(frameLeft, frameTop + frameHeight - radius,
                frameLeft + len, frameTop + frameHeight - radius, cornerPaint);

        // Bottom-right
        canvas.drawLine(viewWidth - frameLeft, frameTop + frameHeight - radius,
                viewWidth - frameLeft - len, frameTop + frameHeight - radius,
                cornerPaint);
        canvas.drawLine(viewWidth - frameLeft - radius, frameTop + frameHeight,
                viewWidth - frameLeft - radius, frameTop + frameHeight - len,
                cornerPaint);

        // Places the guide inside the frame using fractions of the frame's width and height,
        // measured from its top-left corner. For type 1 in a 720 x 1080 frame at (140, 460), the
        // left edge is (int)(140 + 177.72) = 317.
        if (maskType == 1) {
            maskDrawable.setBounds((int) (frameLeft + frameWidth * 0.24683544f),
                    (int) (frameTop + frameHeight * 0.5974155f),
                    (int) (frameLeft + frameWidth * 0.8259494f),
                    (int) (frameTop + frameHeight * 0.95725644f));
        } else if (maskType == 2) {
            maskDrawable.setBounds((int) (frameLeft + frameWidth * 0.585443f),
                    (int) (frameTop + frameHeight * 0.050695825f),
                    (int) (frameLeft + frameWidth * 0.9240506f),
                    (int) (frameTop + frameHeight * 0.24850895f));
        } else if (maskType == 3) {
            maskDrawable.setBounds((int) (frameLeft + frameWidth * 0.1634981f),
                    (int) (frameTop + frameHeight * 0.09277108f),
                    (int) (frameLeft + frameWidth * 0.46387833f),
                    (int) (frameTop + frameHeight * 0.28313252f));
        }


        if (maskDrawable != null) {
            maskDrawable.draw(canvas);
        }


    }

    /**
     * Each call draws the band once and moves its bottom edge 12 px down. While the band is no
     * taller than the bitmap, it grows from frameTop to scanY. After that, a strip of bitmap
     * height slides down, and once scanY reaches the frame bottom it jumps back to frameTop. With
     * a 60 px bitmap, heights 0, 12 and so on up to 60 grow over six draws, and at frameTop + 72
     * the 60 px strip starts sliding.
     */
    private void drawScanLine(Canvas canvas) {
        if (scanning) {

            int scanLineSize = 12;
            int height = scanBitmap.getHeight();
            if (this.scanY - this.frameTop <= height) {
                Rect dst = new Rect(frameLeft, frameTop,
                        frameLeft + frameWidth, scanY);
                canvas.drawBitmap(scanBitmap, null, dst, scanPaint);
                scanY += scanLineSize;
            } else {
                Rect dst = new Rect(frameLeft, scanY - height,
                        frameLeft + frameWidth, scanY);
                canvas.drawBitmap(scanBitmap, null, dst, scanPaint);
                if (scanY >= frameTop + frameHeight) {
                    scanY = frameTop;
                } else {
                    scanY += scanLineSize;
                }
            }

        }
    }


    /**
     * invalidate frame area while scanning
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 repaints only the frame rect and, while scanning is true, queues itself
            // again, so each pass redraws and advances the band. Message 2 is consumed with no
            // action, and other codes are left unhandled.
            switch (msg.what) {
                case 1:
                    postInvalidate(frameLeft, frameTop, frameLeft + frameWidth, frameTop + frameHeight);
                    if (scanning) {
                        handler.sendEmptyMessage(1);
                    }
                    return true;
                case 2:
                    return true;
                default:
                    return false;
            }

        }
    });

    /**
     * Returns a new Rect on each call, so changing it does not move the frame; the values are only
     * meaningful after measuring.
     */
    public Rect getScanRect() {
        Rect rect = new Rect();
        rect.set(frameLeft, frameTop, frameLeft + frameWidth, frameTop + frameHeight);
        return rect;
    }
}
