/*
 * Saves one UsualAddr to the server and reports back to a UsualAddrView.
 */
package com.zalronia.tanker.business.setting.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.setting.callback.UsualAddrView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.reqbean.UsualAddr;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class UsualAddrModel extends BaseModel {

    public void saveUsualAddr(final UsualAddrView view, final UsualAddr addr) {
        // Only the address text, longitude, latitude and type are sent. Any other fields of the
        // UsualAddr are not part of the request.
        Map<String, Object> params = RequestParams.create()
                .addParam("addr", addr.getAddr())
                .addParam("lon", addr.getLon())
                .addParam("lat", addr.getLat())
                .addParam("type", addr.getType())
                .buildParams();

        execute(request.submitUsualAddrAction(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object t) {
                // Success hands back the same UsualAddr object that was sent, not data from the
                // response, which this callback ignores.
                view.onAddrSaved(addr);
            }

            @Override
            public void onFailure(String code, String message) {
                view.onError(code, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
