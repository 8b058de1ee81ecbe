/*
 * Shows a small untitled tip at the top of the screen and closes it when the tip is tapped or a
 * TIP_DIALOG_DISMISS event arrives. It registers on the default EventBus when its view is created
 * and unregisters when the view is destroyed, so it receives events only while its view exists.
 * Its window is not modal, so touches outside the tip still reach whatever lies beneath.
 */
package com.zalronia.tanker.business.using_car.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseDialogFragment;
import com.zalronia.tanker.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 用车中提示：点击地图上的车场查看还车位置。点一下提示或点了地图上的车场（TIP_DIALOG_DISMISS）后关闭
 */
public class TipDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so the method checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This must run before the dialog's content is set, because requesting a window feature
        // afterwards fails.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView, getTag());
        initListeners(rootView, getTag());
        return rootView;
    }

    /**
     * Nothing needs to be looked up: the root view of the layout is itself the click target.
     */
    @Override
    protected void initViews(View v, String tag) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_using_car_tip;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected void initListeners(View v, String tag) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void configureWindow(Window window) {
        // 不挡住地图：窗口外的点击交给地图
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = getGravity();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dimAmount of 0 leaves the content behind the tip undimmed.
        attributes.dimAmount = 0;
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a dismissed dialog would keep receiving events and stay reachable from the
        // bus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBusBean event) {
        super.onEventMainThread(event);
        // Putting the constant first means an event with a null id does not throw.
        if ("TIP_DIALOG_DISMISS".equals(event.getId())) {
            dismiss();
        }
    }
}
