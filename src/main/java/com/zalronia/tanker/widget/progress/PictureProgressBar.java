/*
 * Draws a horizontal bar: a light gray rounded track, a yellow rounded fill from the track's left
 * end up to the progress fraction, and a picture centred on the fill's leading edge. setProgress
 * clamps and invalidates. onDraw recomputes all geometry from the current size and padding on
 * every draw.
 */
package com.zalronia.tanker.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalronia.tanker.R;

/**
 * 带图片的进度条：圆角轨道上画出已完成部分，进度的前端画一张图片
 */
public class PictureProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable picture;
    /**
     * 0..1
     */
    private float progress;

    public PictureProgressBar(Context context) {
        this(context, null);
    }

    public PictureProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#FFE700"));
        picture = ContextCompat.getDrawable(context, R.drawable.widget_progress_picture);
    }

    /**
     * @param progress 0..1，超出范围时取边界值
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Nothing is drawn when padding leaves no content area.
        if (width <= 0 || height <= 0) {
            return;
        }
        // 图片占一个高度的正方形，轨道是中间三分之一高
        float barHeight = height / 3f;
        float top = getPaddingTop() + (height - barHeight) / 2f;
        // The track is inset by half the content height at each end so that the square picture
        // stays within the padding at progress 0 and 1. For example, content 300 wide and 30 high
        // gives a track from x 15 to 285, relative to the left padding, and a bar 10 high.
        float left = getPaddingLeft() + height / 2f;
        float right = getPaddingLeft() + width - height / 2f;
        float radius = barHeight / 2f;
        rect.set(left, top, right, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // In that example, progress 0.5 puts head at 15 + 270 × 0.5 = 150.
        float head = left + (right - left) * progress;
        // The fill reuses rect, and at progress 0 its width is zero.
        rect.set(left, top, head, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        if (picture != null) {
            int half = height / 2;
            int cx = (int) head;
            int picTop = getPaddingTop();
            // The picture is a height-by-height square centred horizontally on head and spanning
            // the full content height.
            picture.setBounds(cx - half, picTop, cx + half, picTop + height);
            picture.draw(canvas);
        }
    }
}
