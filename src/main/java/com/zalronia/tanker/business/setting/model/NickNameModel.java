/*
 * Sends a nickname change to the server through the updateUser request and reports the outcome to
 * a NickNameView.
 */
package com.zalronia.tanker.business.setting.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.setting.callback.NickNameView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class NickNameModel extends BaseModel {

    public void updateNickName(final NickNameView view, String nickName) {

        Map<String, Object> params = RequestParams.create()
                .addParam("nickName", nickName)
                .buildParams();
        // The subscription goes into the inherited disposables. Success ignores the response body
        // and only calls onSaved, failure passes the code and message through unchanged, and
        // onFinish does nothing.
        execute(request.updateUser(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object t) {
                view.onSaved();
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
