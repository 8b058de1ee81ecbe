/*
 * Static helpers for toast views. They load drawables through ContextCompat, build a recolored
 * toast frame, and set a view background through ViewCompat. The class is package-private, and its
 * private constructor prevents instances.
 */
package com.zalronia.tanker.widget.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.zalronia.tanker.R;

/**
 * CustomToast 使用的工具方法：取图、给背景框着色、设置背景
 */
final class ToastUtils {

    private ToastUtils() {
    }

    static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * 返回着色后的 toast_frame 背景（新实例，不影响其他使用同一资源的 toast）
     */
    static Drawable tintFrame(@NonNull Context context, @ColorInt int tintColor) {
        Drawable frame = getDrawable(context, R.drawable.toast_frame).mutate();
        // SRC_IN keeps the frame's shape from its alpha and paints every visible pixel in
        // tintColor.
        frame.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return frame;
    }

    static void setBackground(@NonNull View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }
}
