/*
 * Presenter for the identity-authentication introduction screen. startIdAuthorTips shows a loading
 * state and requests the current authentication step through IdAuthorTipsModel, which reports back
 * to this presenter as its AuthorTipsCallback. A returned step goes to gotoNextStep so the screen
 * can move on, and an error goes to onError.
 */
package com.zalronia.tanker.business.author.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.author.callback.AuthorTipsCallback;
import com.zalronia.tanker.business.author.model.IdAuthorTipsModel;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.request.resbean.AuthorStep;

/**
 * 身份认证介绍的Presenter对象。
 *
 */

public class IdAuthorTipsPresenter extends BasePresenter implements AuthorTipsCallback {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected IdAuthorTipsModel newModel() {
        return new IdAuthorTipsModel();
    }

    public void startIdAuthorTips() {
        ((IDAuthorTipsActivity) view).showLoading("");
        ((IdAuthorTipsModel) model).requestStep(this);
    }

    @Override
    public void showStep(AuthorStep step) {
        // Skips the view update when the view has already been detached, so a late response is
        // ignored.
        if (view != null) {
            ((IDAuthorTipsActivity) view).hideLoading();
            ((IDAuthorTipsActivity) view).gotoNextStep(step);
        }
    }

    @Override
    public void showError(String code,String msg) {
        if(view!=null){
            ((IDAuthorTipsActivity)view).hideLoading();
            ((IDAuthorTipsActivity)view).onError(code,msg);
        }
    }
}
