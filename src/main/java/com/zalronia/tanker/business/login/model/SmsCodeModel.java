/*
 * Sends the SMS code request for a phone number and reports the result through a LoginView, which
 * LoginPresenter passes as itself. On success the number is saved under USER_PHONE before the view
 * is told to open the validation page. On failure the server's error text is forwarded as is.
 */
package com.zalronia.tanker.business.login.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.login.contract.LoginView;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class SmsCodeModel extends BaseModel {

    public static final String TAG = SmsCodeModel.class.getSimpleName();

    public void sendCode(LoginView PresenterI, final String phone) {
        RequestParams params = RequestParams.create().addParam("mobile", phone);
        execute(request.sendAppSmsCode(params.buildParams()), new BaseObserver<String>() {

            @Override
            public void onSubscribed(Disposable d) {
                LogUtils.error(TAG, "LoginModelI: =======================>onStart");
                // Kept in disposables so the pending request can be disposed along with the
                // model's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onSuccess(String result) {
                // Saved before the page switch so ValidateActivity can fall back to it when its
                // intent carries no usable number.
                PrefsStore.put(TankerApp.getApplication(), "USER_PHONE", phone);
                LogUtils.error(TAG, "LoginModelI: =======================>onSuccess");
                PresenterI.showValidatePage();
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtils.error(TAG, "LoginModelI: =======================>onFail:" + error);
                // Only the error text reaches the view; the code argument is dropped.
                PresenterI.showError(error);
            }

            @Override
            public void onFinish() {
                LogUtils.error(TAG, "LoginModelI: =======================>onCompleted");
            }
        });
    }
}
