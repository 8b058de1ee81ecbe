/*
 * Builds the drawable for a Style. Every style reaches the default branch and yields a ThreeBounce
 * painted in the default yellow. ThreeBounce lays three dots in equal cells and scales each one by
 * a phase offset from the shared animation fraction.
 */
package com.zalronia.tanker.widget.spinkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalronia.tanker.widget.spinkit.drawable.SpinKitDrawable;

/**
 * 按样式创建 SpinKitDrawable
 */
public class SpinKitFactory {

    private static final int DEFAULT_COLOR = Color.parseColor("#FFE700");

    public static SpinKitDrawable create(Style style) {
        SpinKitDrawable drawable;
        switch (style) {
            case THREE_BOUNCE:
            default:
                drawable = new ThreeBounce();
                break;
        }
        drawable.setColor(DEFAULT_COLOR);
        return drawable;
    }

    /**
     * 三个圆点依次放大缩小，每个点比前一个晚 1/6 圈
     */
    private static class ThreeBounce extends SpinKitDrawable {

        @Override
        protected long getDuration() {
            return 1400;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            Rect bounds = getBounds();
            if (bounds.isEmpty()) {
                return;
            }
            paint.setColor(getColor());
            // Each cell is a third of the width but no taller than the bounds, so the dots stay
            // round and fit in wide or tall bounds. The row of cells is centred on the bounds.
            float cell = Math.min(bounds.width() / 3f, (float) bounds.height());
            float maxRadius = cell / 2f * 0.8f;
            float left = bounds.exactCenterX() - cell * 1.5f;
            float cy = bounds.exactCenterY();
            for (int i = 0; i < 3; i++) {
                // Adding 1 before the modulo keeps phase in 0..1 when fraction is below the
                // offset. For example, fraction 0.1 for dot 2 gives (0.1 - 0.333 + 1) % 1 = 0.767,
                // which is in the shrinking part with scale 0.08.
                float phase = (fraction - i / 6f + 1f) % 1f;
                // 0..0.4 放大，0.4..0.8 缩小，其余时间不显示
                float scale = phase < 0.4f ? phase / 0.4f : (phase < 0.8f ? (0.8f - phase) / 0.4f : 0f);
                canvas.drawCircle(left + cell * (i + 0.5f), cy, maxRadius * scale, paint);
            }
        }
    }
}
