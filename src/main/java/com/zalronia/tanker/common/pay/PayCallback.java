package com.zalronia.tanker.common.pay;

/**
 * Receives the Alipay payment outcomes that PayManager reports from its handler.
 */
public interface PayCallback {

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付失败，code 为 4000、6001、6002 或 8000
     */
    void onPayFailure(String code,String msg);
}
