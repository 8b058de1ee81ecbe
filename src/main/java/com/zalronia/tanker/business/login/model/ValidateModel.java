/*
 * Runs the two network calls of the code-entry step: exchanging phone plus code for a login token,
 * and asking for a fresh code. Each call adds its subscription to the inherited disposables. Each
 * reports to the ValidateView it was given, which ValidatePresenter passes as itself.
 */
package com.zalronia.tanker.business.login.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.login.contract.ValidateView;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.UserToken;
import com.zalronia.tanker.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class ValidateModel extends BaseModel {

    private static final String TAG = ValidateModel.class.getSimpleName();

    /**
     * Sends mobile and code. On success the token is stored under U_CACHE_TOKEN before
     * onLoginSuccess runs, so code reacting to the login can already read it.
     */
    public void validateCode(ValidateView viewI, String phone, String code) {
        RequestParams params = RequestParams.create()
                .addParam("mobile", phone)
                .addParam("code", code);
        execute(request.fetchLoginToken(params.buildParams()), new BaseObserver<UserToken>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserToken result) {
                PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", result.getToken());
                LogUtils.error(TAG, "ValidateModelI: ========================>onSuccess==============");
                viewI.onLoginSuccess(result);
            }

            @Override
            public void onFailure(String code, String error) {
                // ValidatePresenter shows its own fixed prompt for this callback, so this server
                // text is not displayed.
                viewI.showError(error);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends the same request as SmsCodeModel.sendCode and again saves the number under USER_PHONE
     * on success. Outcomes go to onCodeResent and onSendFailed, so the code page restarts its
     * countdown instead of opening a new page.
     */
    public void sendCode(ValidateView PresenterI, final String phone) {
        RequestParams params = RequestParams.create().addParam("mobile", phone);
        execute(request.sendAppSmsCode(params.buildParams()), new BaseObserver<String>() {

            @Override
            public void onSubscribed(Disposable d) {
                LogUtils.error(TAG, "LoginModelI: =======================>onStart");
                disposables.add(d);
            }

            @Override
            public void onSuccess(String result) {
                PrefsStore.put(TankerApp.getApplication(), "USER_PHONE", phone);
                LogUtils.error(TAG, "LoginModelI: =======================>onSuccess");
                PresenterI.onCodeResent();
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtils.error(TAG, "LoginModelI: =======================>onFail:" + error);
                PresenterI.onSendFailed(error);
            }

            @Override
            public void onFinish() {
                LogUtils.error(TAG, "LoginModelI: =======================>onCompleted");
            }
        });
    }
}
