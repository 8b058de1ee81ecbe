/*
 * Callbacks that PaymentModel invokes with the outcome of loading an order and of requesting pay
 * platforms, with error codes and messages passed through unchanged.
 */
package com.zalronia.tanker.business.pay.listener;

import com.zalronia.tanker.request.resbean.OrderInfo;
import com.zalronia.tanker.request.resbean.PayPlatformList;

/**
 * 描述: 订单支付回调
 */

public interface OrderPayListener {

    void onOrderLoaded(OrderInfo orderInfo);

    void onPayPlatformsLoaded(PayPlatformList payPlatformList);

    void onOrderError(String code, String msg);

    void onPlatformsUnavailable();

    void onPayPlatformError(String code, String msg);
}
