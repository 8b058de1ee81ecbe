/*
 * Sends a price-estimate request for a car type and two search results to CalculatePriceModel,
 * with this presenter as the PredictPriceCallback. The returned PredictPrice is shown on the view
 * as a CalculatePriceResultMVPDialog, or dropped when no view is attached.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.home.callback.PredictPriceCallback;
import com.zalronia.tanker.business.home.model.CalculatePriceModel;
import com.zalronia.tanker.business.home.view.CalculatePriceResultMVPDialog;
import com.zalronia.tanker.request.resbean.PredictPrice;

public class CalculatePricePresenter extends BasePresenter implements
        PredictPriceCallback {

    @Override protected Releasable createModel() {
        return newModel();
    }

    /**
     * Overridable factory whose result createModel returns. requestPrice casts the inherited model
     * to CalculatePriceModel, so an override must return that type or the cast fails.
     */
    protected CalculatePriceModel newModel() {
        return new CalculatePriceModel();
    }

    public void requestPrice(int carType, SearchResult locStart, SearchResult locEnd) {
        ((CalculatePriceModel) model).requestPredictPrice(this, carType, locStart, locEnd);
    }

    @Override public void onPredictPriceLoaded(PredictPrice predictPrice) {
        if(view != null) {
            ((CalculatePriceResultMVPDialog) view).showPredictPrice(predictPrice);
        }
    }
}
