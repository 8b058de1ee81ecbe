/*
 * Fetches the pricing rule for one car type and sends it to one of two callback methods depending
 * on the type string, so the caller can tell which type the result belongs to. Failures go to
 * onCarPriceError with the server's code and reason.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.home.callback.CarPriceRuleCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.CarPriceRule;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 计费规则: 类型 "1" 豪华型走 onCarPriceRuleLoaded, 类型 "2" 经济型走 onCarPriceRuleChanged
 */
public class ChargingRuleModel extends BaseModel {

    public void requestPriceRule(final CarPriceRuleCallback callback, final String type) {
        Map<String, Object> params = RequestParams.create().addParam("type", type).buildParams();
        execute(request.fetchCarPriceRule(params), new BaseObserver<CarPriceRule>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(CarPriceRule rule) {
                // Only the exact string "1" reaches onCarPriceRuleLoaded. "2", any other value and
                // null all go to onCarPriceRuleChanged. Calling equals on the literal keeps a null
                // type from throwing.
                if ("1".equals(type)) {
                    callback.onCarPriceRuleLoaded(rule);
                } else {
                    callback.onCarPriceRuleChanged(rule);
                }
            }

            @Override
            public void onFailure(String code, String reason) {
                callback.onCarPriceError(code, reason);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
