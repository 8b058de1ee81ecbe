/*
 * Declares only the success result, with no error method to implement.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.PredictPrice;

/**
 * 预估价格
 */
public interface PredictPriceCallback {
    void onPredictPriceLoaded(PredictPrice predictPriceInfo);
}
