/*
 * Provides two static helpers for the picker widget: converting density-independent pixels to
 * device pixels, and linearly blending two ARGB colors channel by channel.
 */
package com.zalronia.tanker.widget.timeselectionpicker.util;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * Util class
 */
public class PickerUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values; for
        // example, 3 dp at density 1.5 gives 4.5 + 0.5, which casts to 5.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * Interpolates every ARGB channel from color1 towards color2; ratio is clamped to [0, 1].
     */
    public static int blendColors(int color1, int color2, float ratio) {
        float fraction = 1.0f;
        float clamped = 0.0f;
        // Clamping takes two steps: a negative ratio stays at 0, and a ratio above 1 leaves the
        // fraction at its initial 1.0.
        if (!(ratio < 0.0f)) {
            clamped = ratio;
        }
        if (!(clamped > 1.0f)) {
            fraction = clamped;
        }
        int alphaDiff = Color.alpha(color2) - Color.alpha(color1);
        int redDiff = Color.red(color2) - Color.red(color1);
        int greenDiff = Color.green(color2) - Color.green(color1);
        int blueDiff = Color.blue(color2) - Color.blue(color1);
        // Each channel is color1 plus the fraction of the difference; for example, red going from
        // 0 to 255 at ratio 0.5 gives round(127.5) = 128.
        return Color.argb(Math.round(alphaDiff * fraction + Color.alpha(color1)),
                Math.round(redDiff * fraction + Color.red(color1)),
                Math.round(greenDiff * fraction + Color.green(color1)),
                Math.round(fraction * blueDiff + Color.blue(color1)));
    }

}
