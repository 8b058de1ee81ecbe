/*
 * Sends order-related requests and reports every outcome through one CancelOrderCallback, which
 * has separate success and error methods for each of the four requests. Each method builds a
 * parameter map with RequestParams and runs it through the inherited execute with a BaseObserver.
 * It also stores the subscription's Disposable in the inherited disposables. flashLights and
 * startBluetoothUnlock ignore the response body and report only whether the call succeeded.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.home.callback.CancelOrderCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.CancelOrderInfo;

import java.util.Map;

public class OrderRequest extends BaseModel {

    /**
     * 取消订单
     */
    public void cancelOrder(final CancelOrderCallback callback, String orderNo, int cause) {

        // The cause int is sent under the key cancelReason and passed on without any range check.
        Map<String, Object> params = RequestParams.create()
                .addParam("orderNo", orderNo)
                .addParam("cancelReason", cause)
                .buildParams();

        execute(request.cancelOrder(params), new BaseObserver<CancelOrderInfo>() {

            @Override
            public void onSuccess(CancelOrderInfo cancelOrderInfo) {
                callback.onCancelOrderInfoLoaded(cancelOrderInfo);
            }

            // Only the second string reaches onCancelError; the first one, named code here, is
            // dropped.
            @Override
            public void onFailure(String code, String message) {
                callback.onCancelError(message);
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

    /**
     * 双闪找车
     */
    public void flashLights(final CancelOrderCallback callback, String orderNo, double lon, double lat) {

        // Both coordinates are sent as doubles here, unlike CarRequest.orderCar, which sends them
        // as strings.
        Map<String, Object> params = RequestParams.create()
                .addParam("orderNo", orderNo)
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();

        // The response body is ignored, and any success is reported as onFlashSuccess.
        execute(request.doubleFlash(params), new BaseObserver<Object>() {

            @Override
            public void onSuccess(Object o) {
                callback.onFlashSuccess();
            }

            @Override
            public void onFailure(String message, String tag) {
                callback.onFlashFailed(message, tag);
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

    /**
     * 开启蓝牙解锁
     */
    public void startBluetoothUnlock(final CancelOrderCallback callback, String orderNo, double lon, double lat,
                                     final AliveInfo.BluetoothInfo bluetooth) {

        // Only the order number and the position are sent. The bluetooth argument is not part of
        // the request and is held only so the failure path can pass it back.
        Map<String, Object> params = RequestParams.create()
                .addParam("orderNo", orderNo)
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();

        // A successful response carries no data to the callback, so onUnlockSuccess only signals
        // that the request returned without error.
        execute(request.openDoor(params), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object cancelOrderInfo) {
                callback.onUnlockSuccess();
            }

            @Override
            public void onFailure(String message, String tag) {
                // A failed unlock request leads to onUnlockFailed, with both failure strings
                // and the Bluetooth info given to this method.
                callback.onUnlockFailed(message, tag, bluetooth);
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

    /**
     * @param callback 查询 AliveInfo 的回调
     */
    public void queryAliveCars(final CancelOrderCallback callback, double lon, double lat) {

        // The query sends only a position and no order number, unlike the other three methods in
        // this class.
        Map<String, Object> params = RequestParams.create()
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();

        execute(request.fetchAliveInfo(params), new BaseObserver<AliveInfo>() {
            @Override
            public void onSubscribed(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(AliveInfo aliveInfo) {
                callback.onAliveInfoLoaded(aliveInfo);
            }

            @Override
            public void onFailure(String message, String tag) {
                // A failed query is reported through onAliveInfoError with both failure strings.
                callback.onAliveInfoError(message, tag);
            }

            // Nothing runs when the request ends. Outcomes go out only through onSuccess and
            // onFailure.
            @Override
            public void onFinish() {

            }

        });
    }
}
