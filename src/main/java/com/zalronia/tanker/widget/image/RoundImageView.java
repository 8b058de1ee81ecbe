/*
 * Swaps both path builders for rounded rectangles. The corner radius is clamped so it never goes
 * past half of the shorter side. The radius is read from attributes after the parent constructor
 * has built the first paths, and layout rebuilds the paths later.
 */
package com.zalronia.tanker.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zalronia.tanker.R;

/**
 * HoverImageView with rounded corners.
 */
public class RoundImageView extends HoverImageView {
    /**
     * Default radius in pixels, kept when no attribute set is given. Attribute index 1 of the
     * RoundImageView array overrides it.
     */
    private float cornerRadius = 10f;

    public RoundImageView(Context context) {
        // This constructor never calls setup, so the radius stays at its default.
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The parent's setup is private and is not overridden by this method. Both run: the parent
        // reads the border values, and this one then reads the radius.
        setup(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    protected void setup(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        this.cornerRadius = a.getDimension(1, this.cornerRadius);
        a.recycle();
    }

    @Override
    public void buildClipPath(Path clipPath) {
        clipPath.reset();

        // The names are swapped: viewHeight holds the width and viewWidth holds the height. The
        // RectF below therefore spans (0,0) to (width,height).
        int viewHeight = getWidth();
        int viewWidth = getHeight();

        // Clamps the radius to half the shorter side. A radius of 10 in a 16px-high view becomes
        // 8. The field keeps the configured radius, so a later larger layout uses it again.
        float radius = Math.min(cornerRadius, Math.min(viewHeight, viewWidth) * 0.5f);

        clipPath.addRoundRect(new RectF(0, 0, viewHeight, viewWidth), radius, radius, Path.Direction.CW);
    }

    @Override
    public void buildBorderPath(Path borderPath) {
        borderPath.reset();

        // Example: in a 100×40 view with a border width of 2, the rectangle runs from (1,1) to
        // (99,39), and the radius is min(10, 20) = 10.
        float halfStroke = 0.5f * getBorderWidth();
        int viewHeight = getWidth();
        int viewWidth = getHeight();

        // Uses the same clamped radius as the clip path, so the stroke follows the clipped
        // corners, set in by half a stroke.
        float radius = Math.min(cornerRadius, Math.min(viewHeight, viewWidth) * 0.5f);

        borderPath.addRoundRect(new RectF(
                        halfStroke,
                        halfStroke,
                        viewHeight - halfStroke,
                        viewWidth - halfStroke),
                radius, radius, Path.Direction.CW);
    }

}
