/*
 * Presenter for the authentication-failed screen. startAuthor shows a loading state and asks
 * AuthorFailedModel for the current authentication step. The model calls back into this presenter
 * as its AuthorCallback, and each callback hides the loading state and passes the step or error to
 * AuthorFailedActivity.
 */
package com.zalronia.tanker.business.author.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.author.callback.AuthorCallback;
import com.zalronia.tanker.business.author.model.AuthorFailedModel;
import com.zalronia.tanker.business.author.view.AuthorFailedActivity;
import com.zalronia.tanker.request.resbean.AuthorStep;

/**
 * 拉取认证失败图片跳转逻辑的Presenter<br/>
 */

public class AuthorFailedPresenter extends BasePresenter implements AuthorCallback {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    /**
     * Protected, so a subclass can override it to give createModel a different AuthorFailedModel.
     */
    protected AuthorFailedModel newModel() {
        return new AuthorFailedModel();
    }

    public void startAuthor() {
        ((AuthorFailedActivity) view).showLoading("");
        ((AuthorFailedModel) model).requestStep(this);

    }

    @Override
    public void showStep(AuthorStep step) {
        // The view may be gone by the time the response arrives. In that case the result is
        // dropped and no UI call is made.
        if (view != null) {
            ((AuthorFailedActivity) view).hideLoading();
            ((AuthorFailedActivity) view).handleAuthStep(step);
        }
    }

    @Override
    public void showError(String code, String msg) {
        if (view != null) {
            ((AuthorFailedActivity) view).hideLoading();
            ((AuthorFailedActivity) view).showError(code, msg);
        }
    }
}
