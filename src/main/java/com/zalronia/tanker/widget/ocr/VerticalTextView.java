/*
 * Draws one line of text turned a quarter turn by laying it along a vertical Path, reading either
 * top-down or bottom-up. Text, size, colour and direction come from XML attributes or from the
 * setters. Each setter that changes the text width recomputes endY, so the path length follows the
 * measured text. onMeasure sizes the view from the text: the text size across and the text width
 * along. onSizeChanged fixes the path start at the top-left padding corner, and onDraw builds the
 * path and draws along it.
 */
package com.zalronia.tanker.widget.ocr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zalronia.tanker.R;

public class VerticalTextView extends View {

    private TextPaint p;
    /**
     * startX is the path's fixed x, and startY and endY are its two ends; endY - startY is always
     * the measured text width.
     */
    private int startX;
    private int startY;
    private int endY;
    private String text = "";
    /**
     * 0：从上到下 <br> 其他：从下到上
     */
    private int direction;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public VerticalTextView(Context context) {
        super(context);
        initPaint();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();


        // Attributes are read by index in the styleable: 0 is the text, 1 the colour, 2 the size
        // and 3 the direction. The defaults match initPaint.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView);

        CharSequence text1 = ta.getString(0);
        if (text1 != null) {
            text = text1.toString();
        }

        // Falls back to 15 px; a zero or negative size leaves the paint's size unchanged.
        int size = ta.getDimensionPixelOffset(2, 15);
        if (size > 0) {
            p.setTextSize(size);
        }

        int color = ta.getColor(1, Color.WHITE);
        p.setColor(color);

        direction = ta.getInt(3, 0);
        ta.recycle();

        requestLayout();
        invalidate();
    }

    private void initPaint() {
        // Padding is read here for the first measure pass and read again in onSizeChanged.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        p = new TextPaint();
        p.setAntiAlias(true);
        p.setTextSize(15);
        p.setColor(Color.WHITE);
        p.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // The path runs down the left padding edge from the top padding, as long as the text is
        // wide. For example, padding 10 and a 60 px text give a path at x 10 from y 10 to 70.
        int l = (int) p.measureText(text, 0, text.length());
        startX = paddingLeft;
        startY = paddingTop;
        endY = startY + l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        // Swapping the path's endpoints flips which way the glyphs face. With centre alignment and
        // zero offset, the text is centred on the path, whose length equals the text width.
        if (direction == 0) {
            path.moveTo(startX, startY);
            path.lineTo(startX, endY);
        } else {
            path.moveTo(startX, endY);
            path.lineTo(startX, startY);
        }
        // A vertical offset of minus a fifth of the text size shifts the glyphs sideways off the
        // path, for example -3 px at size 15.
        canvas.drawTextOnPath(text, path, 0, -p.getTextSize() / 5, p);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // endY is kept in step so the path stays as long as the new text, and requestLayout is
        // called because the measured height depends on the text width.
        endY = startY + (int) p.measureText(this.text, 0, this.text.length());
        requestLayout();
        invalidate();
    }

    public void setTextSize(int size) {
        p.setTextSize(size);
        endY = startY + (int) p.measureText(text, 0, text.length());
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        // Colour does not affect size, so only a redraw is needed.
        p.setColor(color);
        invalidate();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int mSpecSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = mSpecSize;
        } else {
            // Without an exact width, the view is as wide as the text size plus left and right
            // padding, since the turned text's thickness is its size; AT_MOST caps this at the
            // spec size.
            result = (int) p.getTextSize();
            result += paddingLeft + paddingRight;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, mSpecSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int mSpecSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = mSpecSize;
        } else {
            // AT_MOST and UNSPECIFIED both measure the text length.
            if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
                // Height is the measured text width plus top and bottom padding, for example 60 +
                // 10 + 10 = 80.
                result = (int) p.measureText(text, 0, text.length());
                result += paddingTop + paddingBottom;
            }
        }
        return result;
    }
}
