package com.zalronia.tanker.widget.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.tanker.R;

/**
 * Views are inflated without a parent because a toast view has no container to attach to.
 */
@SuppressLint("InflateParams")
public class CustomToast {

    @ColorInt
    private static final int colorWhite = Color.parseColor("#FFFFFF");
    /**
     * One Toast is created lazily and reused by every make* call. It keeps the first context it
     * was given, so callers should pass the application context.
     */
    private static Toast toast;
    @ColorInt
    private static final int colorRed = Color.parseColor("#D50000");
    @ColorInt
    private static final int colorBlue = Color.parseColor("#3F51B5");
    @ColorInt
    private static final int colorGreen = Color.parseColor("#388E3C");
    @ColorInt
    private static final int colorAmber = Color.parseColor("#FFA900");

    /**
     * 带图标，使用默认背景和短时长
     */
    @CheckResult
    public static Toast makeWithIcon(@NonNull Context context, @NonNull CharSequence message, Drawable icon) {
        // The icon is required here, because withIcon is true and makeCustom throws if icon is
        // null.
        return makeWithDuration(context, message, Toast.LENGTH_SHORT, icon, true);
    }

    /**
     * 可指定图标及显示时长，使用默认背景
     *
     * @param duration Toast 显示的时长
     */
    @CheckResult
    public static Toast makeWithDuration(@NonNull Context context, @NonNull CharSequence message, int duration, Drawable icon, boolean withIcon) {
        return makeWithColors(context, message, icon, colorWhite, duration, withIcon);
    }

    /**
     * 自定义颜色
     */
    @CheckResult
    public static Toast makeWithColors(@NonNull Context context, @NonNull CharSequence message, Drawable icon, @ColorInt int textColor, int duration, boolean withIcon) {
        // The -1 tint is never used, because shouldTint is false and the default toast_frame
        // background is applied instead.
        return makeCustom(context, message, icon, textColor, -1, duration, withIcon, false);
    }

    private static Toast getToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
        }
        return toast;
    }

    /**
     * 自定义颜色加图标
     *
     * @param context   Context to use
     * @param message   CharSequence to display
     * @param icon      Drawable to display next to the message
     * @param textColor Color for the Text
     * @param iconTint  Color used to tint the background frame when shouldTint is true
     * @param duration  Duration how long it should last, either Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     * @param withIcon  Whether to include an icon
     * @param shouldTint  Whether to use a tinted background frame instead of the default one
     * @return the shared, configured Toast
     */
    @CheckResult
    public static Toast makeCustom(@NonNull Context context, @NonNull CharSequence message, Drawable icon, @ColorInt int textColor, @ColorInt int iconTint, int duration, boolean withIcon, boolean shouldTint) {

        // Reusing the shared Toast means each call overwrites the view, duration and gravity of
        // the previous one.
        Toast currentToast = getToast(context);

        @SuppressLint("InflateParams") View toast = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        ImageView toastIcon = (ImageView) toast.findViewById(R.id.toast_icon);
        TextView toastTextView = (TextView) toast.findViewById(R.id.toast_text);

        Drawable drawableFrame;

        // When shouldTint is set, iconTint colours the background frame, not the icon.
        if (shouldTint) {
            drawableFrame = ToastUtils.tintFrame(context, iconTint);
        } else {
            drawableFrame = ToastUtils.getDrawable(context, R.drawable.toast_frame);
        }

        ToastUtils.setBackground(toast, drawableFrame);

        // Passing withIcon true with a null icon fails fast. With withIcon false the icon view is
        // removed from layout (GONE), so the text takes its space.
        if (withIcon) {
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            // The drawable is set as the ImageView background, so it stretches to the view's
            // bounds.
            ToastUtils.setBackground(toastIcon, icon);
        } else {
            toastIcon.setVisibility(View.GONE);
        }

        toastTextView.setTextColor(textColor);
        toastTextView.setText(message);
        toastTextView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        currentToast.setView(toast);
        currentToast.setDuration(duration);
        currentToast.setGravity(Gravity.CENTER, 0, 0);

        // Callers must call show(), which is why @CheckResult is present. The same instance comes
        // back from every call.
        return currentToast;
    }

}
