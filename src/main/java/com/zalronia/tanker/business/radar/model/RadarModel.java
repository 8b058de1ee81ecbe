/*
 * Issues the radar reminder requests that fetch, set, cancel and reset, and reports each outcome
 * to the RadarView it is given. Every method builds its parameter map with RequestParams and hands
 * the request to the inherited execute with a BaseObserver. The observer adds the subscription's
 * Disposable to the inherited disposables. Success and failure go to the matching pair of view
 * callbacks, and onFinish is empty in all four.
 */
package com.zalronia.tanker.business.radar.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.radar.bean.RadarRemindInfo;
import com.zalronia.tanker.business.radar.contract.RadarView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RadarModel extends BaseModel {

    /**
     * The fetched RadarRemindInfo goes to showRemindInfo unchanged, and a failure passes the
     * server status and info to onLoadError.
     */
    public void loadRemindInfo(final RadarView view) {
        Map<String, Object> params = RequestParams.create().buildParams();

        execute(request.fetchRadarRemind(params), new BaseObserver<RadarRemindInfo>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(RadarRemindInfo radarRemindInfo) {
                view.showRemindInfo(radarRemindInfo);
            }

            @Override
            public void onFailure(String status, String info) {
                view.onLoadError(status, info);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Each argument is sent under its own parameter name, and range stays the caller's string, so
     * the dialog's range of 555 m arrives as 555.0.
     */
    public void setRemind(final RadarView view, double lon, double lat, String range, int timeFlag, String address, String startTime, String endTime) {
        Map<String, Object> params = RequestParams.create()
                .addParam("lon", lon)
                .addParam("lat", lat)
                .addParam("range", range)
                .addParam("timeFlag", timeFlag)
                .addParam("address", address)
                .addParam("startTime", startTime)
                .addParam("endTime", endTime)
                .buildParams();

        execute(request.editRadar(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object object) {
                // The response body is not read, so the view only learns that the call succeeded.
                view.showSetSuccess();
            }

            @Override
            public void onFailure(String status, String info) {
                view.showSetFailed(status, info);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends i as the remind parameter; RadarPresenter always passes 0 here.
     */
    public void cancelRemind(RadarView view, int i) {
        Map<String, Object> params = RequestParams.create().addParam("remind", i).buildParams();

        execute(request.cancelRadar(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object object) {
                view.showCancelSuccess();
            }

            @Override
            public void onFailure(String status, String info) {
                view.showCancelFailed(status, info);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reset adds no parameters of its own before building the map.
     */
    public void resetRemind(RadarView view) {
        Map<String, Object> params = RequestParams.create().buildParams();

        execute(request.resetRadar(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object object) {
                view.showResetSuccess();
            }

            @Override
            public void onFailure(String status, String info) {
                view.showResetFailed(status, info);
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
