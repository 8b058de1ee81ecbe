/*
 * Presenter base that links a view to a model: attachView records the view, derives a Context from
 * it and builds a fresh model through createModel, while detachView disposes that model and drops
 * the view, so attachView must run first.
 */
package com.zalronia.tanker.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * presenter基类
 */

public abstract class BasePresenter<V extends BaseView, M extends Releasable> {

    protected V view;
    protected M model;
    protected Context context;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public void attachView(V v) {
        // Context is set only when the view is a support Fragment or an Activity; for any other
        // view it keeps its previous value.
        if (v instanceof Fragment)
            context = (((Fragment) v).getContext());
        if (v instanceof Activity)
            context = (Context) v;
        view = v;
        model = createModel();
    }

    public void detachView() {
        if (disposables != null && disposables.size() != 0) {
            disposables.dispose();
            disposables = null;
        }

        model.dispose();
        if (view != null) {
            view = null;
        }
    }

    /**
     * create modle
     *
     * @return modle
     */
    protected abstract M createModel();
}
