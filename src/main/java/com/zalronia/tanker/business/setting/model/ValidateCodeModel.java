/*
 * Covers two steps: requesting an SMS code for a mobile number, then submitting that code together
 * with the number through updateUser. Requesting reports to onCodeSent or onError, and submitting
 * reports to onVerified or onVerifyError. This lets a ValidateCodeView tell which step failed.
 * Both requests add their subscriptions to the inherited disposables.
 */
package com.zalronia.tanker.business.setting.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.setting.callback.ValidateCodeView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class ValidateCodeModel extends BaseModel {


    public void requestCode(final ValidateCodeView view, String mobile) {
        // Sent with type 6, like PhoneModel.sendSmsCode. The response string is ignored and only
        // the fact of success is passed on.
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
                view.onCodeSent();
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

    public void verifyCode(final ValidateCodeView view, final String mobile, String code) {
        // There is no separate verify request. The code and mobile go through updateUser, so a
        // single success means the server accepted the code and the number in one call.
        Map<String, Object> params = RequestParams.create()
                .addParam("code", code)
                .addParam("mobile", mobile)
                .buildParams();
        execute(request.updateUser(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object t) {
                view.onVerified();
            }

            @Override
            public void onFailure(String code, String message) {
                view.onVerifyError(code, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
