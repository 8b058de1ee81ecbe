/*
 * Loads one parking lot's details, sending the park id together with the position currently held
 * by TankerApp rather than one the caller supplies. The ParksDetail goes to the callback. A failed
 * request calls nothing, so the callback receives no error.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.callback.ParksDetailCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.ParksDetail;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 看车: 停车场详情(出入口, 注意事项, 照片)
 */
public class LookCarModel extends BaseModel {

    public void requestParkDetail(final ParksDetailCallback callback, String parkId) {
        // The coordinates are read from TankerApp's static getters at call time, so the request
        // uses whatever position was stored last.
        Map<String, Object> params = RequestParams.create()
                .addParam("parkId", parkId)
                .addParam("lon", TankerApp.getLongitude())
                .addParam("lat", TankerApp.getLatitude())
                .buildParams();
        execute(request.fetchParksDetail(params), new BaseObserver<ParksDetail>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(ParksDetail parksDetail) {
                callback.onParksDetailLoaded(parksDetail);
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
