/*
 * Connects PayActivity to PaymentModel and acts as the model's OrderPayListener. loadOrderCost
 * leads either to the order being shown or to an error route chosen by code. startPayment shows a
 * loading state and requests pay platforms, and every platform outcome first dismisses that state.
 * The callbacks skip their work when the view is null, and every call casts the view to
 * PayActivity.
 */
package com.zalronia.tanker.business.pay.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.business.pay.PayActivity;
import com.zalronia.tanker.business.pay.listener.OrderPayListener;
import com.zalronia.tanker.business.pay.model.PaymentModel;
import com.zalronia.tanker.request.resbean.OrderInfo;
import com.zalronia.tanker.request.resbean.PayPlatformList;

public class PayPresenter extends BasePresenter implements OrderPayListener {

    @Override
    protected PaymentModel createModel() {
        return new PaymentModel();
    }

    public void loadOrderCost(String orderId, int flag, String couponId, String packageId) {
        ((PaymentModel) model).loadOrderCost(this, orderId, flag, couponId,packageId);
    }

    @Override
    public void onOrderLoaded(OrderInfo orderInfo) {
        if (view != null) {
            ((PayActivity) view).showOrderInfo(orderInfo);
        }
    }

    @Override
    public void onOrderError(String code, String msg) {
        // The response can arrive after the view has become null, and in that case the error is
        // dropped.
        if (view == null) {
            return;
        }
        // Code 120011 returns home with a toast and 120010 returns home with an error; any other
        // code only shows a toast.
        if ("120011".equals(code)) {
            ((PayActivity) view).returnHomeWithToast(msg);
        } else if("120010".equals(code)){
            ((PayActivity) view).returnHomeWithError(msg);
        }else {
            ((PayActivity) view).showErrorToast(msg);
        }
    }

    /**
     * This method casts the view without a null check, so a view must be attached when it is
     * called.
     */
    public void startPayment(String orderId, String couponId, String packageType, String source) {
        ((PayActivity) view).showLoading("支付中");
        ((PaymentModel) model).requestPayPlatforms(this, orderId, couponId, packageType, source);
    }

    @Override
    public void onPayPlatformsLoaded(PayPlatformList payPlatformList) {
        if (view != null) {
            ((PayActivity) view).dismissLoading();
            ((PayActivity) view).startPay(payPlatformList);
        }
    }

    @Override
    public void onPayPlatformError(String code, String msg) {
        if (view != null) {
            ((PayActivity) view).dismissLoading();

            // Code 9001 gets the timeout dialog, and any other failure gets the general pay-failed
            // dialog.
            if ("9001".equals(code)){
                ((PayActivity) view).showPayTimeoutDialog();
            }else{
                ((PayActivity) view).showPayFailedDialog();
            }

        }
    }

    /**
     * Reached when the platform request fails with 120013; the activity is told the payment
     * succeeded instead of being shown an error.
     */
    @Override
    public void onPlatformsUnavailable() {
        if (view != null) {
            ((PayActivity) view).dismissLoading();
            ((PayActivity) view).onPaySuccess();
        }
    }
}
