/*
 * Loads the UsualAddr list for UsualAddrActivity through UsualAddrListModel, showing loading until
 * the list or an error comes back. The presenter acts as the model's UsualAddrListView.
 */
package com.zalronia.tanker.business.setting.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.setting.callback.UsualAddrListView;
import com.zalronia.tanker.business.setting.model.UsualAddrListModel;
import com.zalronia.tanker.business.setting.view.UsualAddrActivity;
import com.zalronia.tanker.request.reqbean.UsualAddr;

import java.util.List;

public class UsualAddrListPresenter extends BasePresenter implements UsualAddrListView {

    @Override
    protected Releasable createModel() {
        return createUsualAddrModel();
    }

    protected UsualAddrListModel createUsualAddrModel() {
        return new UsualAddrListModel();
    }

    /**
     * Must be called while the screen is attached, since the view is cast and used before the
     * request.
     */
    public void loadAddrs() {
        ((UsualAddrActivity) view).showLoading("");
        ((UsualAddrListModel) model).fetchUsualAddrs(this);
    }



    @Override
    public void showAddrList(List<UsualAddr> usualAddrList) {
        if (view != null) {
            ((UsualAddrActivity) view).hideLoading();
            ((UsualAddrActivity) view).showAddrs(usualAddrList);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (view != null) {
            ((UsualAddrActivity) view).hideLoading();
            // Codes 9000 and 9001 show the no-network state instead of a message. Any other code,
            // including null, shows the message.
            if ("9000".equals(code) || "9001".equals(code)) {
                ((UsualAddrActivity) view).showNoNetwork();
            } else {
                ((UsualAddrActivity) view).showError(message);
            }
        }

    }
}
