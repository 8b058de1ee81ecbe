/*
 * Sends an image path and start coordinates to ImgSearchCarModel and shows the outcome on
 * ImgSearchCarActivity. A successful SearchCarImg is passed as is, and a search error becomes
 * showSearchResult(null), so one view method handles both cases.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.home.callback.SearchCarCallback;
import com.zalronia.tanker.business.home.model.ImgSearchCarModel;
import com.zalronia.tanker.business.home.view.ImgSearchCarActivity;
import com.zalronia.tanker.request.resbean.SearchCarImg;

public class ImgSearchCarPresenter extends BasePresenter implements
        SearchCarCallback {

    @Override protected Releasable createModel() {
        return newModel();
    }

    protected ImgSearchCarModel newModel() {
        return new ImgSearchCarModel();
    }

    public void searchByImage(String imgPath, double lstartlat, double lstartlon) {
        ((ImgSearchCarModel) model).requestSearchByImage(this, imgPath, lstartlat, lstartlon);
    }

    @Override public void onSearchCarImgLoaded(SearchCarImg searchCarImg) {
        ((ImgSearchCarActivity) view).showSearchResult(searchCarImg);
    }

    /**
     * The error text is not passed on; null is the only failure signal the view receives.
     */
    @Override public void onSearchError(String error) {
        ((ImgSearchCarActivity) view).showSearchResult(null);
    }
}
