/*
 * Sends car-related requests and passes their results to an OrderCarCallback. Each method builds a
 * parameter map with RequestParams and hands the request and a BaseObserver to the inherited
 * execute. The observer then forwards success or failure to the callback. Every observer adds its
 * Disposable to the inherited disposables in onSubscribed, so the subscriptions started here are
 * collected in one place. Each method returns void, so results arrive only through the callback.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.callback.OrderCarCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.reqbean.QueryInfo;
import com.zalronia.tanker.request.reqbean.QueryInfoByPark;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.request.resbean.RedCarDetail;
import com.zalronia.tanker.utils.LogUtils;

import java.util.Map;

public class CarRequest extends BaseModel {

    public static final String TAG = CarRequest.class.getSimpleName();


    /**
     * 查询红包车详情
     *
     * @param callback      查询红包车详情的回调
     */
    public void queryRedCarDetail(final OrderCarCallback callback, QueryInfo queryInfo) {

        // The position sent is the app-wide one from TankerApp, not anything held by queryInfo;
        // only the car number comes from queryInfo.
        Map<String, Object> params = RequestParams.create()
                .addParam("carNo", queryInfo.getCarNo())
                .addParam("lon", TankerApp.getLongitude())
                .addParam("lat", TankerApp.getLatitude())
                .buildParams();

        execute(request.fetchRedCarDetail(params), new BaseObserver<RedCarDetail>() {

            @Override
            public void onSuccess(RedCarDetail redCarDetail) {
                callback.onRedCarDetailLoaded(redCarDetail);
            }

            @Override
            public void onFailure(String message, String tag) {
                callback.onOrderError(message, tag);
            }

            // Nothing runs when the request ends. Results reach the caller only through onSuccess
            // or onFailure.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribed(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

        });
    }

    /**
     * 查询停车场详情
     *
     * @param callback      查询停车场详情的回调
     */
    public void queryParkDetail(final OrderCarCallback callback, QueryInfoByPark queryInfo) {
        // Unlike queryRedCarDetail, this takes the coordinates from queryInfo rather than
        // TankerApp, so the caller decides which position is sent with the park id.
        Map<String, Object> params = RequestParams.create()
                .addParam("parkId", queryInfo.getParkId())
                .addParam("lon", queryInfo.getLon())
                .addParam("lat", queryInfo.getLat())
                .buildParams();

        execute(request.fetchParksDetail(params), new BaseObserver<ParksDetail>() {
            @Override
            public void onSubscribed(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
                // Each stage of this request is logged at error level through LogUtils, unlike the
                // other two methods here.
                LogUtils.error(TAG, "onStart: =============>");
            }

            @Override
            public void onSuccess(ParksDetail parksDetail) {
                LogUtils.error(TAG, "onSuccess: " + parksDetail.toString());
                callback.onOrderParksDetailLoaded(parksDetail);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.error(TAG, "onFail: ===============>" + message);
                callback.onOrderError(code, message);
            }

            @Override
            public void onFinish() {
                LogUtils.error(TAG, "onCompleted: =============>");
            }

        });
    }

    /**
     * 下单
     *
     * @param callback 下单的回调
     */
    public void orderCar(final OrderCarCallback callback, String carNo, int guard, String longitude, String latitude) {

        // The coordinates are sent as the strings the caller passes, source is always the constant
        // "3", and guard is sent as the given int.
        Map<String, Object> params = RequestParams.create()
                .addParam("carNo", carNo)
                .addParam("lon", longitude)
                .addParam("lat", latitude)
                .addParam("source", "3")
                .addParam("guard", guard)
                .buildParams();

        execute(request.orderCar(params), new BaseObserver<OrderCarResult>() {

            @Override
            public void onSuccess(OrderCarResult orderCarResult) {
                callback.onOrderCarResultLoaded(orderCarResult);
            }

            @Override
            public void onFailure(String message, String tag) {
                callback.onOrderError(message, tag);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribed(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

        });
    }
}
