/*
 * Reports the result of a car price rule request: a loaded rule, a changed rule, or an error code
 * and message.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.CarPriceRule;

public interface CarPriceRuleCallback {
    void onCarPriceRuleLoaded(CarPriceRule calPriceInfo);

    void onCarPriceError(String errorCode, String errorMsg);

    void onCarPriceRuleChanged(CarPriceRule calPriceInfo);
}
