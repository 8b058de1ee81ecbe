/*
 * Base dialog fragment that keeps the host activity, makes the dialog window transparent and lets
 * subclasses adjust the window in configureWindow before it shows. Its show and dismiss handle
 * calls made after the host saved state, or when nothing is showing, instead of throwing.
 */
package com.zalronia.tanker.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.zalronia.tanker.R;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity mActivity;

    protected abstract void initViews(View v, String tag);

    protected abstract int getLayoutId();

    protected abstract int getGravity();

    protected abstract void initListeners(View v, String tag);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads can run on one attach; the complementary SDK checks make
        // attachActivity run in just one of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            attachActivity(context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachActivity(activity);
        }
    }

    protected void attachActivity(Context context) {
        // The cast assumes the context is an Activity; any other Context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            super.onStart();
            return;
        }

        android.view.Window window = dialog.getWindow();
        if (window == null) {
            super.onStart();
            return;
        }

        // Either way the window background becomes transparent; ColorDrawable(0) is a fully
        // transparent color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        } else {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        // Runs before super.onStart, which shows the dialog, so subclass window settings take
        // effect before it appears.
        configureWindow(window);
        super.onStart();
    }

    /**
     * Subclasses configure the dialog window here.
     *
     * @param window The {@link android.view.Window} returned by the current {@link android.app.Dialog}.
     */
    protected void configureWindow(android.view.Window window) {
    }

    /**
     * 设置边距
     */
    protected void setWindowPadding(Window window) {
        // Offsets are raw pixels, not dp: 40 px left, right and bottom, none on top.
        window.getDecorView().setPadding(40, 0, 40, 40);
    }

    /**
     * 1 为 从上 下来，2为从下 上来
     */
    protected int getAnimType() {
        // Returning 0 selects neither slide; subclasses that read this react only to 1 or 2.
        return 0;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtils.error("BaseDialogFragment", "show()错误信息：" + e.getLocalizedMessage());
            FragmentTransaction transaction = manager.beginTransaction();
            if (!isAdded()) {
                transaction.add(this, tag);
            } else {
                transaction.show(this);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void dismiss() {
        // An added fragment is dismissed only while its dialog shows; one not added goes through
        // dismissAllowingStateLoss, which also needs a showing dialog, so otherwise nothing
        // happens.
        if (isAdded()) {
            if (isDialogShowing()) {
                super.dismiss();
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (isDialogShowing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        if (event.getId() == null || !event.getId().equals("")) {

        }
    }

}
