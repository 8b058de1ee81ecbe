/*
 * Requests a package's detail and forwards the result to a SunMoonPkgListener: the detail on
 * success, or the code and message on failure. The subscription is added to the inherited
 * disposables when it starts, and onFinish does nothing.
 */
package com.zalronia.tanker.business.pay.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.pay.listener.SunMoonPkgListener;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.SunMoonCouponPkgDetail;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class SunMoonPkgModel extends BaseModel {
    public void requestPkgDetail(final SunMoonPkgListener listener, String packageId) {
        // The package id is sent under the key orderNo.
        Map params = RequestParams.create()
                .addParam("orderNo", packageId).buildParams();
        execute(request.fetchSunMoonCouponPkgDetail(params), new BaseObserver<SunMoonCouponPkgDetail>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);

            }

            @Override
            public void onSuccess(SunMoonCouponPkgDetail pkgDetail) {
                // The listener must be non-null, because both outcomes call it directly.
                listener.onPkgDetailLoaded(pkgDetail);
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onPkgDetailError(code, msg);
            }

            @Override
            public void onFinish() {



            }
        });
    }
}
