/*
 * Base RxJava observer that turns stream events into four callbacks: onSubscribed, onSuccess,
 * onFailure and onFinish. Errors are sorted by exception type into an error code and reason before
 * onFailure is called. Both onError and onComplete end with onFinish.
 */
package com.zalronia.tanker.common.http.callback;

import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.common.http.exception.CommonException;
import com.zalronia.tanker.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * The disposable is kept from onSubscribe so onComplete can dispose it and drop the reference.
     */
    private  Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        onSubscribed(disposable);
    }

    //返回成功的data数据
    @Override
    public void onNext(T t) {
        // An empty-string item is delivered as null. HttpResultTransformer puts an empty string in
        // place of null response data, so subscribers see null again here.
        if ("".equals(t)) {
            onSuccess(null);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.error("", "" + e.getMessage());
        // Subclasses such as ServerException and UrlException also take this branch. An empty code
        // also posts an event and reports an empty code. A null code becomes 999999 through
        // normalizeCode.
        if (e instanceof CommonException) { // common error
            CommonException ce = (CommonException) e;
            if ("".equals(((CommonException) e).getCode())){
                EventBusBean.post("");
                onFailure("", ce.getMessage());
            }else {
                onFailure(normalizeCode(ce.getCode()), ce.getMessage());
            }

        } else if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            // network error
            onFailure("", "");
        } else if (e instanceof HttpException) {
            // For an HTTP error, the status code becomes the error code text; for example, 404
            // gives "404".
            onFailure(String.valueOf(((HttpException) e).code()), e.getMessage());
        } else {
            onFailure("", e.getMessage());
        }
            // onFinish runs after onFailure in every branch.
            onFinish();
    }

    /**
     * Null or empty codes map to 999999. In onError an empty code never reaches this method, so
     * only null does.
     */
    private String normalizeCode(String code) {
        if (code == null || "".equals(code)) {
            return "999999";
        }

        return code;
    }

    @Override
    public void onComplete() {
        onFinish();

        //条件判断是否需要清除 disposable 的引用
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    public abstract void onSubscribed(Disposable disposable);

    public abstract void onSuccess(T data);

    public abstract void onFailure(String errorCode, String reason);

    public abstract void onFinish();
}
