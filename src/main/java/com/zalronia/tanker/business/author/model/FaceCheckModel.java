/*
 * Data layer for face checking, with two server requests whose outcomes go to a FaceCheckCallback.
 * requestStep fetches the current authentication step, and submitFaceCheck reports a finished
 * liveness check. Each request has its own failure method, showError and showFailure, so the
 * caller can tell which request failed. Subscriptions are added to the inherited disposables
 * container.
 */
package com.zalronia.tanker.business.author.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.author.callback.FaceCheckCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.AuthorStep;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 人脸识别的数据层。
 */
public class FaceCheckModel extends BaseModel {

    public void requestStep(final FaceCheckCallback callback){
        Map<String,Object> params = RequestParams.create().buildParams();

        // This is the same step request used by the other authentication screens, and its result
        // is passed on unchanged.
        execute(request.fetchAuthorStep(params), new BaseObserver<AuthorStep>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(AuthorStep result) {
                callback.showStep(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.showError(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * isPass is not sent to the server. It is captured and echoed to showResult only after the
     * submission succeeds, so a pass never reaches the callback before the server accepts the
     * result; on failure showFailure is called instead.
     */
    public void submitFaceCheck(final FaceCheckCallback callback,String token,int resultCode,String meg,final boolean isPass){
        Map<String,Object> params = RequestParams.create()
                .addParam("bizToken",token)
                .addParam("resultCode",resultCode)
                .addParam("resultMessage",meg)
                .buildParams();

        execute(request.submitFaceAuth(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(Object result) {
                callback.showResult(isPass);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.showFailure(code,msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
