/*
 * Requests a park's detail by order number through LookCarModel and shows the park part of the
 * returned ParksDetail on LookCarActivity.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.home.callback.ParksDetailCallback;
import com.zalronia.tanker.business.home.model.LookCarModel;
import com.zalronia.tanker.business.home.view.LookCarActivity;
import com.zalronia.tanker.request.resbean.ParksDetail;

public class LookCarPresenter extends BasePresenter implements
        ParksDetailCallback {

    @Override protected Releasable createModel() {
        return newModel();
    }

    protected LookCarModel newModel() {
        return new LookCarModel();
    }

    public void loadParkDetail(String orderNo) {
        ((LookCarModel) model).requestParkDetail(this, orderNo);
    }

    /**
     * Skips a null result as well as a missing view. Only getPark() of the detail reaches the
     * view.
     */
    @Override public void onParksDetailLoaded(ParksDetail parksDetail) {
        if(parksDetail != null && view != null) {
            ((LookCarActivity) view).showParkDetail(parksDetail.getPark());
        }
    }
}
