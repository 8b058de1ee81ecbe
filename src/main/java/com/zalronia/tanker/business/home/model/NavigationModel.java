/*
 * Fetches return-point information for a trip in progress from a park id, the booked car's number
 * and the caller's position. It then reports either onParkInfoLoaded, or onParkError with the
 * server's code and reason.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.home.callback.ParkInfoCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.ParkInfo;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 用车中还车点信息; accessKey 是已预定车辆的编号
 */
public class NavigationModel extends BaseModel {

    public void requestParkInfo(final ParkInfoCallback callback, int parkId, String accessKey, double lon, double lat) {
        // accessKey is sent under the name carNo, followed by lon and then lat.
        Map<String, Object> params = RequestParams.create()
                .addParam("parkId", parkId)
                .addParam("carNo", accessKey)
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();
        execute(request.fetchParkInfo(params), new BaseObserver<ParkInfo>() {
            @Override
            public void onSubscribed(Disposable d) {
                // Recorded in the inherited disposables container, like every other model request.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ParkInfo parkInfo) {
                callback.onParkInfoLoaded(parkInfo);
            }

            @Override
            public void onFailure(String code, String reason) {
                callback.onParkError(code, reason);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
