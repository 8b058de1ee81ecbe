/*
 * Static entry points that show toasts from anywhere through the application context. The three
 * status methods and showDark go through CustomToast, which reuses one static Toast and swaps in a
 * newly inflated view on each call. The big, multi-error and vertical variants each build a fresh
 * Toast from their own layout. All of them are centered and use LENGTH_SHORT.
 */
package com.zalronia.tanker.widget.toast;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.widget.ocr.VerticalTextView;

/**
 * Toast帮助类
 *
 */
public class ToastHelper {

    /**
     * makeWithIcon gives white text, the default toast_frame background and LENGTH_SHORT; if the
     * drawable lookup yields null, makeCustom throws IllegalArgumentException.
     */
    public static void showSuccess(String msg) {
        CustomToast.makeWithIcon(
                TankerApp.getApplication(),
                msg, ToastUtils.getDrawable(TankerApp.getApplication(), R.drawable.ic_status_success)
        ).show();
    }

    public static void showWarning(String msg) {
        CustomToast.makeWithIcon(
                TankerApp.getApplication(),
                msg, ToastUtils.getDrawable(TankerApp.getApplication(), R.drawable.ic_status_warning)
        ).show();
    }

    public static void showFailure(String msg) {
        CustomToast.makeWithIcon(
                TankerApp.getApplication(),
                msg, ToastUtils.getDrawable(TankerApp.getApplication(), R.drawable.ic_status_fail)
        ).show();
    }

    /**
     * A null icon is allowed because withIcon is false; shouldTint set to true makes the frame
     * come from ToastUtils.tintFrame with #262630 instead of toast_frame.
     */
    public static void showDark(String msg) {
        CustomToast.makeCustom(
                TankerApp.getApplication(), msg, null,
                Color.WHITE, Color.parseColor("#262630"),
                Toast.LENGTH_SHORT, false, true
        ).show();
    }

    public static void showBigSuccess(String text) {
        // A new Toast is made on each call, separate from CustomToast's shared instance, so these
        // never change the toast used by the status methods.
        Toast toast = new Toast(TankerApp.getApplication());
        LayoutInflater inflater = LayoutInflater.from(TankerApp.getApplication());
        View view = inflater.inflate(R.layout.toast_layout_big_success, null);
        TextView  msq = (TextView) view.findViewById(R.id.toast_text);
        msq.setText(text);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showBigWarning(String text) {
        Toast toast = new Toast(TankerApp.getApplication());
        LayoutInflater inflater = LayoutInflater.from(TankerApp.getApplication());
        View view = inflater.inflate(R.layout.toast_layout_big_warning, null);
        TextView  msq = (TextView) view.findViewById(R.id.toast_text);
        msq.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showBigFailure(String text) {
        Toast toast = new Toast(TankerApp.getApplication());
        LayoutInflater inflater = LayoutInflater.from(TankerApp.getApplication());
        View view = inflater.inflate(R.layout.toast_layout_big_fail, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.toast_view);
        TextView  msq = (TextView) view.findViewById(R.id.toast_text);
        msq.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Same pattern as the big toasts, but with two text views: the error goes in toast_text and
     * the resolution in toast_text_resolve.
     */
    public static void showMultiError(String error, String resolve) {
        Toast toast = new Toast(TankerApp.getApplication());
        LayoutInflater inflater = LayoutInflater.from(TankerApp.getApplication());
        View view = inflater.inflate(R.layout.toast_layout_big_multi_error, null);
        TextView errorMessage = (TextView) view.findViewById(R.id.toast_text);
        TextView errorResolve = (TextView) view.findViewById(R.id.toast_text_resolve);
        errorResolve.setText(resolve);
        errorMessage.setText(error);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showVerticalToast(String msg) {
        Toast toast = new Toast(TankerApp.getApplication());
        LayoutInflater inflater = LayoutInflater.from(TankerApp.getApplication());
        View view = inflater.inflate(R.layout.toast_rotate_layout, null);
        VerticalTextView verticalTextView = (VerticalTextView) view.findViewById(R.id.tv_toast_msg);
        // A null message is replaced with an empty string before it reaches VerticalTextView.
        if (msg == null){
            msg = "";
        }
        verticalTextView.setText(msg);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
