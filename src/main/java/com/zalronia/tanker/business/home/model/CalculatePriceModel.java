/*
 * Builds the fare-estimate request from a car type and the start and end points of two
 * SearchResults, then runs it through BaseModel.execute. The server's PredictPrice goes to the
 * callback, and the subscription is recorded in the inherited disposables container. A failed
 * request calls nothing, so the caller receives no signal.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.home.callback.PredictPriceCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.PredictPrice;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 预估价格: 车型(1 豪华 / 2 经济), 取车点和还车点
 */
public class CalculatePriceModel extends BaseModel {

    public void requestPredictPrice(final PredictPriceCallback callback, int carType, SearchResult locStart, SearchResult locEnd) {
        // Parameter names pair s with the start point and d with the destination, with longitude
        // before latitude in each pair.
        Map<String, Object> params = RequestParams.create()
                .addParam("type", carType)
                .addParam("slon", locStart.getLongitude())
                .addParam("slat", locStart.getLatitude())
                .addParam("dlon", locEnd.getLongitude())
                .addParam("dlat", locEnd.getLatitude())
                .buildParams();
        execute(request.fetchPredictPrice(params), new BaseObserver<PredictPrice>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(PredictPrice predictPrice) {
                callback.onPredictPriceLoaded(predictPrice);
            }

            @Override
            public void onFailure(String code, String reason) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
