/*
 * Draws twelve dots evenly spaced around a circle in the indicator's color, starting at the top
 * and going clockwise. Each dot is faded by how far it trails a head dot, which is picked from the
 * animation fraction that Indicator advances.
 */
package com.zalronia.tanker.widget.loading.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 单色菊花：一圈 12 个圆点，按顺序由浅到深转动
 */
public class ColorIndicator extends Indicator {

    private static final int DOT_COUNT = 12;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        int color = getColor();
        paint.setStyle(Paint.Style.FILL);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dotRadius = radius / 8f;
        float ring = radius - dotRadius;
        // The modulo folds fraction 1.0 (which gives 12) back to dot 0.
        int head = (int) (fraction * DOT_COUNT) % DOT_COUNT;
        for (int i = 0; i < DOT_COUNT; i++) {
            // 离当前头部越远的点越透明
            int age = (head - i + DOT_COUNT) % DOT_COUNT;
            // Age 0 (the head) gives 255, and age 11 gives 255 - 183 = 72, so the oldest dot stays
            // faintly visible.
            int alpha = 255 - age * 200 / DOT_COUNT;
            paint.setColor(color);
            paint.setAlpha(alpha * paint.getAlpha() / 255);
            double angle = 2 * Math.PI * i / DOT_COUNT - Math.PI / 2;
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)),
                    cy + (float) (ring * Math.sin(angle)), dotRadius, paint);
        }
        // Restores the unfaded color so that getColor on the next frame does not return the last
        // dot's reduced alpha.
        paint.setColor(color);
    }
}
