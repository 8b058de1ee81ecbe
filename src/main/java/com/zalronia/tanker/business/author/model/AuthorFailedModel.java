/*
 * Fetches the user's current authentication step from the server for the failed-authentication
 * screen and passes the step, or the server's error code and message, to an AuthorCallback. The
 * request runs through the inherited execute with the inherited request service, and its
 * subscription is added to the inherited disposables container.
 */
package com.zalronia.tanker.business.author.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.author.callback.AuthorCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.AuthorStep;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 认证失败页面的数据层
 *
 */

public class AuthorFailedModel extends BaseModel {

    /**
     * Sends no parameters of its own. A successful result goes to showStep unchanged, and any
     * failure goes to showError.
     */
    public void requestStep(final AuthorCallback authorCallback) {
        Map<String, Object> map = RequestParams.create().buildParams();

        execute(request.fetchAuthorStep(map), new BaseObserver<AuthorStep>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(AuthorStep result) {
                authorCallback.showStep(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                authorCallback.showError(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
