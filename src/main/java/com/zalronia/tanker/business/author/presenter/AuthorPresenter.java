/*
 * Presenter for the authentication hub. It only creates an AuthorModel through createModel and
 * adds no requests or callbacks.
 */
package com.zalronia.tanker.business.author.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.author.model.AuthorModel;

/**
 * 认证总控中心的presenter<br/>
 */

public class AuthorPresenter extends BasePresenter {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected AuthorModel newModel() {
        return new AuthorModel();
    }
}
