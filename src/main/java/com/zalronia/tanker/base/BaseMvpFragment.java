/*
 * MVP fragment base that, each time its view is created, registers on EventBus, inflates and binds
 * the layout, caches context and host activity, creates the presenter and then calls initViews and
 * initData. onDestroyView undoes all of it, so the whole setup repeats if the view is recreated.
 */
package com.zalronia.tanker.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.utils.TypeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {

    private Unbinder unbinder;
    public P presenter;
    protected View rootView;
    public Context context;
    public BaseActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Registration here is tied to the view, unlike BaseFragment, and is dropped in
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);

        context = getContext();
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) getActivity();

        try {
            // Any exception is swallowed silently, leaving presenter null, so initViews and
            // initData must handle a missing presenter.
            presenter = (P) TypeUtils.createInstance(this, 0);
        } catch (Exception e) {
        }


        initViews();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view and rebuilt on the next onCreateView.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        if (event.getId() == null || !event.getId().equals("")) {

        }
    }
}
