/*
 * Fetches the current authentication step for the identity-authentication introduction screen and
 * forwards it, or the server's error code and message, to an AuthorTipsCallback. The request runs
 * through the inherited execute, and its subscription is added to the inherited disposables
 * container.
 */
package com.zalronia.tanker.business.author.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.author.callback.AuthorTipsCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.AuthorStep;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 身份认证介绍页面的数据提交层
 *
 */

public class IdAuthorTipsModel extends BaseModel {
    public void requestStep(final AuthorTipsCallback authorCallback) {
        Map<String, Object> map = RequestParams.create().buildParams();
        // Nothing runs in onFinish. The receiving presenter hides its loading state inside
        // showStep and showError instead.
        execute(request.fetchAuthorStep(map), new BaseObserver<AuthorStep>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onFailure(String code, String msg) {
                authorCallback.showError(code, msg);
            }

            @Override
            public void onSuccess(AuthorStep result) {
                authorCallback.showStep(result);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
