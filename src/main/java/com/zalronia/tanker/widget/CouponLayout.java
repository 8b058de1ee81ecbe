/*
 * Draws a coupon-style divider on a LinearLayout. It cuts two semicircular notches at the top and
 * bottom content edges and joins them with a dashed vertical line at a fixed fraction of the
 * content width. The border colour comes from an attribute; the notch fill colour is fixed.
 * Children are drawn after onDraw, so they paint over these shapes.
 */
package com.zalronia.tanker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalronia.tanker.R;

public class CouponLayout extends LinearLayout {
    private Paint fillPaint;
    private Paint strokePaint;
    private int borderColor;
    private Path path;

    public CouponLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CouponLayout);
        // Without the attribute, the dashed line is white.
        borderColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setColor(Color.parseColor("#F4F4F5"));
        fillPaint.setStyle(Paint.Style.FILL);

        path = new Path();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(4);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The line sits 193/684 of the way across the content area. E.g. content width 342 and
        // left padding 10 gives x = 106.5.
        float seperatorX = width * 193f / 684 + getPaddingLeft();
        // Each 20 px circle is centred on a content edge, so half of it falls in the padding or
        // outside the view.
        canvas.drawCircle(seperatorX, getPaddingTop(), 20, fillPaint);
        canvas.drawCircle(seperatorX, getPaddingTop() + height, 20, fillPaint);
        path.reset();
        // Insetting both ends by the notch radius makes the line start and end at the circle
        // edges.
        path.moveTo(seperatorX, getPaddingTop() + 20);
        path.lineTo(seperatorX, height + getPaddingTop() - 20);

        // The pattern is 5 px on, 5 px off, shifted by a phase of 1.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        strokePaint.setPathEffect(dashPathEffect);
        canvas.drawPath(path, strokePaint);
    }
}
