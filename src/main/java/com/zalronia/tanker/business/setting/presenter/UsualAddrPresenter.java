/*
 * Turns a chosen SearchResult into a UsualAddr of the given type, saves it through UsualAddrModel,
 * and tells UsualAddrSelectActivity which address was stored. The presenter acts as the model's
 * UsualAddrView.
 */
package com.zalronia.tanker.business.setting.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.setting.callback.UsualAddrView;
import com.zalronia.tanker.business.setting.model.UsualAddrModel;
import com.zalronia.tanker.business.setting.view.UsualAddrSelectActivity;
import com.zalronia.tanker.request.reqbean.UsualAddr;

public class UsualAddrPresenter extends BasePresenter implements UsualAddrView {

    @Override
    protected Releasable createModel() {
        return createUsualAddrModel();
    }

    protected UsualAddrModel createUsualAddrModel() {
        return new UsualAddrModel();
    }

    /**
     * The result's name, longitude and latitude plus the caller's type make up the new UsualAddr.
     * The screen must be attached, because loading is shown first.
     */
    public void saveAddr(SearchResult searchResult, int type) {
        ((UsualAddrSelectActivity) view).showLoading("");
        ((UsualAddrModel) model).saveUsualAddr(this, new UsualAddr(searchResult.getName(), searchResult.getLongitude(),
                searchResult.getLatitude(), type));
    }

    @Override
    public void onAddrSaved(UsualAddr usualAddr) {
        // Skips the update when the screen has been detached, so a late save leaves no trace on
        // screen.
        if (view != null) {
            ((UsualAddrSelectActivity) view).hideLoading();
            ((UsualAddrSelectActivity) view).onAddrChosen(usualAddr);
        }

    }

    @Override
    public void onError(String code, String message) {
        if (view != null) {
            ((UsualAddrSelectActivity) view).hideLoading();
            // Codes 9000 and 9001 lead to the network error view. Other codes, including null,
            // show the server message.
            if ("9000".equals(code) || "9001".equals(code)) {
                ((UsualAddrSelectActivity) view).showNetworkError();
            } else {
                ((UsualAddrSelectActivity) view).showError(message);
            }
        }

    }
}
