/*
 * Presenter whose createModel hook returns an AuthorModel through newModel, so a subclass can
 * override newModel to supply a different AuthorModel.
 */
package com.zalronia.tanker.business.deposit.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.deposit.model.AuthorModel;

public class AuthorPresenter extends BasePresenter {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected AuthorModel newModel() {
        return new AuthorModel();
    }
}
