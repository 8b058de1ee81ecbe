/*
 * Base for the app's DialogFragments: it applies a no-title style, stops cancel on outside touch,
 * and on start sizes the window from getDialogWidth(), centered, with wrap-content height and a
 * dimmed backdrop. showDialog and dismiss wrap the fragment transactions, so calls made while the
 * dialog is already showing (or already gone) do nothing. When the host may have saved its state,
 * they fall back to state-loss commits. Subclasses supply the content view and use the shared
 * positive and negative listeners.
 */
package com.zalronia.tanker.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.utils.DensityUtils;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Set through setOnNotifyPositiveListener; subclasses null-check it and call it from their
     * confirm buttons.
     */
    public PositiveListener positiveListener;
    public NegativeListener negativeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the compat hook runs from here; from API 23 on this method never calls it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachCompat(activity);
        }
    }

    /**
     * 当系统版本小于6.0时，调用此方法
     */
    protected void onAttachCompat(Context context){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.tanker_dialog_normal);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Subclasses that override onCreateView without calling super skip these two settings.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 按getDialogWidth()设置弹框宽度，居中显示并设置背景遮罩
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 0.6 dims the content behind the dialog to 60 percent black.
            layoutParams.dimAmount = 0.6f;
            // The value from getDialogWidth() is passed through DensityUtils.dp2px with the
            // application context before it becomes the window width.
            layoutParams.width = DensityUtils.dp2px(TankerApp.getApplication(), getDialogWidth());
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

    }

    public abstract int getDialogWidth();

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void showDialog(FragmentManager fm, String tag, boolean isResumed) {

        // Already visible: nothing to do, so repeated calls don't add the fragment twice.
        if (isDialogShowing()) {
            return;
        }

        if (isResumed) {
            if (!isAdded()) {
                // show commits normally, and a normal commit throws once the host has saved its
                // state, so pass isResumed true only while the host is resumed.
                show(fm, tag);
            } else {
                FragmentTransaction ft = fm.beginTransaction();
                ft.show(this);
                ft.commit();
            }
        } else {
            // Not resumed: add or reveal the fragment in one transaction committed with
            // commitAllowingStateLoss, so the call does not throw after state is saved, but the
            // change can be lost if state is later restored.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            if (!isAdded()) {
                fragmentTransaction.add(this, tag);
            } else {
                fragmentTransaction.show(this);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that isn't showing does nothing.
        if (isDialogShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                // If the normal dismiss throws, it is retried without the saved-state check.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (isDialogShowing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public void setOnNotifyPositiveListener(PositiveListener listener) {
        positiveListener = listener;
    }

    public void setOnNotifyNegativeListener(NegativeListener listener) {
        negativeListener = listener;
    }

    public interface PositiveListener {
        void onPositiveClick(View v);
    }

    public interface NegativeListener {
        void onNegativeClick(View v);
    }
}
