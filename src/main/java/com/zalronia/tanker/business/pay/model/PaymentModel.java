/*
 * Sends the order-cost and pay-platform requests through the inherited request client and execute,
 * then forwards each result to an OrderPayListener. Both methods build a parameter map and add the
 * subscription to the inherited disposables when it starts. They hand success or failure to the
 * listener, and onFinish does nothing. PayPresenter passes itself as the listener.
 */
package com.zalronia.tanker.business.pay.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.pay.listener.OrderPayListener;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.OrderInfo;
import com.zalronia.tanker.request.resbean.PayPlatformList;
import com.zalronia.tanker.utils.LogUtils;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class PaymentModel extends BaseModel {

    /**
     * The listener must be non-null, because both outcomes call it directly. The flag is sent as
     * isDefault, and packageId is sent as packageType.
     */
    public void loadOrderCost(final OrderPayListener listener, String orderId, int flag, String couponId, String packageId) {

        Map params = RequestParams.create()
                .addParam("orderNo", orderId)
                .addParam("isDefault", flag)
                .addParam("couponId", couponId)
                .addParam("packageType",packageId)
                .buildParams();
        execute(request.fetchOrderInfo(params), new BaseObserver<OrderInfo>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                // Collected in the inherited disposables along with every other subscription this
                // model starts.
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(OrderInfo orderInfo) {
                listener.onOrderLoaded(orderInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onOrderError(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void requestPayPlatforms(final OrderPayListener listener, String orderId, String coupon, String packageType, String source) {
        Map params = RequestParams.create()
                .addParam("orderNo", orderId)
                .addParam("couponId", coupon)
                .addParam("packageType", packageType)
                .addParam("source", source)
                .buildParams();
        execute(request.fetchPayPlatforms(params), new BaseObserver<PayPlatformList>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(PayPlatformList payPlatformList) {

                listener.onPayPlatformsLoaded(payPlatformList);
                // Logs the result only after the listener has been told.
                LogUtils.error("PAY", "onSuccess: =====================>+payPlatformList："+payPlatformList.toString());
            }

            @Override
            public void onFailure(String code, String msg) {

                // Code 120013 is not reported as an error but is routed to onPlatformsUnavailable;
                // every other code goes to onPayPlatformError with its message.
                if ("120013".equals(code)) {
                    listener.onPlatformsUnavailable();
                } else {
                    listener.onPayPlatformError(code, msg);
                }

            }

            @Override
            public void onFinish() {

            }
        });

    }
}
