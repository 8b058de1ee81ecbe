/*
 * MVP dialog fragment that picks a dimmed or undimmed no-title style on create. Each time its view
 * is created it registers on EventBus, reuses or inflates the root view, creates the presenter,
 * calls initComponents, binds views and runs the view and listener hooks with the fragment tag.
 * Its configureWindow, called from the base onStart, makes the window full width and content
 * height and applies gravity, side padding, a top offset, dim and slide animation from the
 * overridable flags.
 */
package com.zalronia.tanker.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalronia.tanker.R;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.TypeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMVPDialogFragment<P extends BasePresenter> extends BaseDialogFragment implements BaseView {

    public P presenter;

    protected abstract void initViews(View v, String tag);

    public abstract void initComponents();

    protected abstract int getLayoutId();

    protected abstract int getGravity();

    protected abstract void initListeners(View v, String tag);

    private Unbinder unbinder;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why it is chosen in onCreate.
        if (isDimEnabled()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.tanker_dialog_dim_enable);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.tanker_dialog_dim_disenable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A root kept from an earlier view creation is detached from its old parent so it can be
        // returned again; a view may have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);

        }
        try {
            // On failure the trace is printed and presenter keeps its previous value, null the
            // first time, so later code must tolerate that.
            presenter = (P) TypeUtils.createInstance(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initComponents runs before ButterKnife.bind, so bound fields are unset there; initViews
        // and initListeners run after.
        initComponents();

        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView, getTag());
        initListeners(rootView, getTag());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected boolean isNotTouchModal() {
        return true;
    }

    protected boolean isDimEnabled() {
        return false;
    }

    /**
     * 是否启用内边距，默认 为true 左右 距离6dp;
     */
    protected boolean isPaddingEnabled() {
        return true;
    }

    @Override
    protected void configureWindow(Window window) {

        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
        if (isNotTouchModal())
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        if (isPaddingEnabled())
            setWindowPadding(window);

        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = getGravity();
        // Top-gravity dialogs are pushed 55 dp down from the top edge.
        if (getGravity() == Gravity.TOP) {
            attributes.y = DensityUtils.dp2px(TankerApp.getApplication(), 55);
        }
        attributes.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

        if (isDimEnabled()) {
            attributes.dimAmount = 0.6F;
        } else {
            attributes.dimAmount = 0;
        }

        // 2 picks the bottom slide style and 1 the top one; the base default 0 keeps the window's
        // existing animation.
        if (getAnimType() == 2) {
            attributes.windowAnimations = R.style.translate_bottom_in_bottom_out;
        } else if (getAnimType() == 1) {
            attributes.windowAnimations = R.style.translate_top_in_top_out;
        }
        window.setAttributes(attributes);
    }

    /**
     * 设置边距 左右 距离6dp,竖直方向 距离0dp
     */
    @Override
    protected void setWindowPadding(Window window) {
        // Overrides the base 40 px version; at density 2, 6 dp is 12 px a side.
        window.getDecorView().setPadding(DensityUtils.dp2px(TankerApp.getApplication(), 6F), 0, DensityUtils.dp2px(TankerApp.getApplication(), 6F), 0);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        if (event.getId() == null || !event.getId().equals("")) {

        }
    }
}
