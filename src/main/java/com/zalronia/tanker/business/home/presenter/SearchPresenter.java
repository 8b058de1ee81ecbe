/*
 * Loads the user's usual addresses for SearchActivity through a UsualAddrRequest model. A loading
 * indicator with empty text is shown before the query and hidden when either the list or an error
 * comes back. On failure the activity is asked to show default addresses, given the error code and
 * description. Both callbacks return early if the view has gone.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.home.callback.UsualAddrCallback;
import com.zalronia.tanker.business.home.model.UsualAddrRequest;
import com.zalronia.tanker.business.home.view.SearchActivity;
import com.zalronia.tanker.request.reqbean.UsualAddr;

import java.util.List;

public class SearchPresenter extends BasePresenter implements UsualAddrCallback {

    @Override
    protected Releasable createModel() {
        return newSearchModel();
    }

    /**
     * createModel uses this factory, so a subclass can substitute another UsualAddrRequest without
     * breaking the casts in the methods below.
     */
    protected UsualAddrRequest newSearchModel() {
        return new UsualAddrRequest();
    }

    /**
     * 加载用户常用地点
     */
    public void loadUsualAddresses() {
        ((SearchActivity)view).showLoading("");
        ((UsualAddrRequest)model).queryUsualAddrs(this);
    }

    /**
     * 返回的常用地点数据
     *
     * @param usualAddrList 数据列表
     */
    @Override
    public void onUsualAddrsLoaded(List<UsualAddr> usualAddrList) {
        if (view == null) return;
        ((SearchActivity) view).hideLoading();
        ((SearchActivity) view).onUsualAddrsLoaded(usualAddrList);
    }

    /**
     * 常用地点加载失败
     */
    @Override
    public void onUsualAddrError(String code, String desc) {
        if (view == null) return;
        ((SearchActivity) view).hideLoading();
        ((SearchActivity)view).showDefaultAddrs(code, desc);
    }
}
