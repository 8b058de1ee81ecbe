/*
 * Requests the photo of where a given car is parked, sending the car's number and the caller's
 * coordinates, and forwards the SearchCarImg to the callback. Failures pass only the reason text
 * to onSearchError, and the server code is dropped. The subscription is recorded in the inherited
 * disposables container.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.home.callback.SearchCarCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.SearchCarImg;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 图片找车: 车辆停放位置的照片. 调用方传入的是车辆编号和经度, 纬度
 */
public class ImgSearchCarModel extends BaseModel {

    public void requestSearchByImage(final SearchCarCallback callback, String carNo, double lon, double lat) {
        // Longitude is added before latitude, matching both this method's parameter order and the
        // other models in this package.
        Map<String, Object> params = RequestParams.create()
                .addParam("carNo", carNo)
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();
        execute(request.searchCarImg(params), new BaseObserver<SearchCarImg>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(SearchCarImg searchCarImg) {
                callback.onSearchCarImgLoaded(searchCarImg);
            }

            @Override
            public void onFailure(String code, String reason) {
                callback.onSearchError(reason);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
