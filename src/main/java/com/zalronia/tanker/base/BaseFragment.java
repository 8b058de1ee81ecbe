/*
 * Base fragment that inflates the subclass layout, binds views, registers on the default EventBus
 * and caches context and host activity before calling initViews. Views are unbound when the view
 * is destroyed, while the EventBus registration lasts until the fragment itself is destroyed.
 */
package com.zalronia.tanker.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalronia.tanker.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    public Context context;
    public BaseActivity activity;
    private Unbinder unbinder;
    protected View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout_ attributes.
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        // The check matters because the view can be recreated while the fragment, and its
        // registration, survive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        context = getContext();
        // Throws ClassCastException if the host activity does not extend BaseActivity.
        activity = (BaseActivity) getActivity();

        initViews();

        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Usually already null here, since onDestroyView ran first and cleared it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
