/*
 * Draws a thin diagonal from the top-left to the bottom-right corner, with one label in the
 * upper-right triangle and one in the lower-left. Text sizes are measured with the label paint in
 * onSizeChanged to place the labels, and onDraw only paints the line and the text at those stored
 * points.
 */
package com.zalronia.tanker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对角线
 */
public class DiagonalView extends View {
    private Paint linePaint;
    private Paint textPaint;
    private int viewWidth;
    private int viewHeight;

    private float typeX;
    private float typeY;

    private float costX;
    private float costY;

    public DiagonalView(Context context) {
        super(context);
        init();
    }

    public DiagonalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiagonalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // These defaults are used only by onMeasure; onSizeChanged overwrites them with the real
        // size.
        viewWidth = dp2px(getContext(), 100);
        viewHeight = dp2px(getContext(), 50);

        int lineColor = Color.parseColor("#F5F5F5");
        int textColor = Color.parseColor("#333333");

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(4);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(sp2px(getContext(), 14));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = measureSize(widthMeasureSpec, viewWidth);
        int measuredHeight = measureSize(heightMeasureSpec, viewHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Keeps the diagonal's end point at the view's bottom-right corner.
        this.viewWidth = w;
        this.viewHeight = h;

        Point rightPoint = new Point(w / 2, h / 2);
        float typeWidth = getTextWidth("车型");
        float typeHeight = getTextHeight("车型");
        // The "车型" label starts one text width right of centre, with its baseline one text height
        // below the quarter-height line. E.g. w 300, h 150: y = 37 + height, since 75 / 2
        // truncates.
        typeX = rightPoint.x + typeWidth;
        typeY = rightPoint.y / 2 + typeHeight;

        float costWidth = getTextWidth("费用(元)");
        float costHeight = getTextHeight("费用(元)");
        // "费用(元)" ends one text width left of the quarter-width line, below three-quarter height.
        // If the text is wider than a quarter of the width, x goes negative and the text is
        // clipped.
        costX = rightPoint.x / 2 - costWidth;
        costY = (float) (rightPoint.y * 1.5 + costHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, viewWidth, viewHeight, linePaint);
        canvas.drawText("车型", typeX, typeY, textPaint);
        canvas.drawText("费用(元)", costX, costY, textPaint);
    }

    /**
     * Only the diagonal's end point changes. The label positions stay, and the next onSizeChanged
     * replaces these values.
     */
    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;

        invalidate();
    }

    private float getTextWidth(String text) {
        float width = 0;
        Paint paint = textPaint;

        Rect rect = new Rect();
        // getTextBounds gives the tight glyph box, not the advance width, so the values depend on
        // the glyphs drawn.
        paint.getTextBounds(text, 0, text.length(), rect);
        width = rect.width();

        return width;
    }

    private float getTextHeight(String text) {
        Paint paint = textPaint;

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        return rect.height();
    }

    public int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
     * default. E.g. AT_MOST 120 with default 262 gives 120.
     */
    public int measureSize(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }
}
