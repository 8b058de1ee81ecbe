/*
 * Asks the server to send an SMS code to a mobile number and reports the outcome to a PhoneView.
 */
package com.zalronia.tanker.business.setting.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.setting.callback.PhoneView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class PhoneModel extends BaseModel {


    public void sendSmsCode(final PhoneView view, final String mobile) {
        // The type parameter is fixed at 6, the same value ValidateCodeModel.requestCode sends.
        Map<String, Object> params = RequestParams.create()
                .addParam("mobile", mobile)
                .addParam("type", 6)
                .buildParams();
        execute(request.sendSmsCode(params), new BaseObserver<String>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(String t) {
                // The response string is ignored. The number that was sent is handed back so the
                // view can carry on with it.
                view.onSuccess(mobile);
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
