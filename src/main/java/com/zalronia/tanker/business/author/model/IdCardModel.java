/*
 * Data layer for scanning identity documents. It uploads ID card and driving licence photos as
 * Base64 strings for server recognition and then confirms each document. Every method issues one
 * request through the inherited execute and adds its subscription to the inherited disposables
 * container. Success and failure go to distinct IdCardCallback methods, so the presenter knows
 * which step produced each result. Confirming the ID card leads the presenter to start licence
 * capture, and confirming the licence leads it to open the face checker.
 */
package com.zalronia.tanker.business.author.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.author.callback.IdCardCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.DriveLicenceAuthResult;
import com.zalronia.tanker.request.resbean.IDCardAuthResult;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 身份证和驾驶证扫描的数据层。
 */
public class IdCardModel extends BaseModel {
    /**
     * Uploads the front of the ID card to the shared ID card endpoint, where type "1" marks the
     * front and the back upload uses "2". The recognised fields come back as an IDCardAuthResult
     * for showIdCardFront, and failures go to showError.
     */
    public void uploadIdCardFront(final IdCardCallback callback, String base64Bitmap) {
        Map<String, Object> params = RequestParams.create()
                .addParam("base64Str", base64Bitmap)
                .addParam("type", "1")
                .buildParams();
        // No method here does anything in onFinish. The presenter clears its loading state inside
        // each success and failure callback instead.
        execute(request.fetchIdCardAuthResult(params), new BaseObserver<IDCardAuthResult>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);

            }

            @Override
            public void onSuccess(IDCardAuthResult result) {
                callback.showIdCardFront(result);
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
     * Uses the same endpoint as the front upload but with type "2". Outcomes go to showIdCardBack
     * and showBackError, so a back-side failure is reported separately from a front-side one.
     */
    public void uploadIdCardBack(final IdCardCallback callback, String base64Bitmap) {
        Map<String, Object> params = RequestParams.create()
                .addParam("base64Str", base64Bitmap)
                .addParam("type", "2")
                .buildParams();
        execute(request.fetchIdCardAuthResult(params), new BaseObserver<IDCardAuthResult>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);

            }

            @Override
            public void onSuccess(IDCardAuthResult result) {
                callback.showIdCardBack(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.showBackError(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the server to complete ID card authentication. It adds no parameters of its own and
     * ignores the response body, so only success or failure reaches the callback, through
     * showAuthSuccess or showAuthError.
     */
    public void confirmIdAuthor(final IdCardCallback callback){

        Map<String, Object> params = RequestParams.create()
                .buildParams();
        execute(request.submitIdCardAuth(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);

            }

            @Override
            public void onSuccess(Object result) {
                callback.showAuthSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.showAuthError(code,msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Licence uploads use their own endpoint, fetchDriveLicenceAuthResult, with the same base64Str
     * and type fields as the ID card uploads. The front result goes to showDriveLicenceFront and
     * errors go to showDriveLicenceFrontError.
     */
    public void uploadDriveLicenceFront(final IdCardCallback callback,String base64Bitmap){
        Map<String,Object> params = RequestParams.create()
                .addParam("base64Str",base64Bitmap)
                .addParam("type","1")   // 1-照正面 2-照反面
                .buildParams();
        execute(request.fetchDriveLicenceAuthResult(params), new BaseObserver<DriveLicenceAuthResult>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(DriveLicenceAuthResult result) {
                callback.showDriveLicenceFront(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.showDriveLicenceFrontError(code,msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Back side of the licence. Results go to showDriveLicenceBack and errors go to
     * showDriveLicenceBackError.
     */
    public void uploadDriveLicenceBack(final IdCardCallback callback,String base64Bitmap){
        Map<String,Object> params = RequestParams.create()
                .addParam("base64Str",base64Bitmap)
                .addParam("type","2")           // 1-照正面 2-照反面
                .buildParams();
        execute(request.fetchDriveLicenceAuthResult(params), new BaseObserver<DriveLicenceAuthResult>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(DriveLicenceAuthResult result) {
                callback.showDriveLicenceBack(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.showDriveLicenceBackError(code,msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Submits the driving licence step with no parameters of its own. Failure is reported through
     * showSubmitError rather than through an error method named for the licence.
     */
    public void confirmDriveLicence(final IdCardCallback callback){
        Map<String,Object> params = RequestParams.create()
                .buildParams();
        execute(request.submitDriveLicenceAuth(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(Object result) {
                // Success is reported through onDriveLicenceConfirmed. IdCardPresenter maps that
                // callback to opening the face checker, so changing either side changes this flow.
                callback.onDriveLicenceConfirmed();
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.showSubmitError(code,msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
