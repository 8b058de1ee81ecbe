/*
 * Unwraps HttpResult streams into their data. Work is subscribed on the IO scheduler,
 * HttpResultMapper rejects non-success codes, and the data is delivered on the Android main
 * thread.
 */
package com.zalronia.tanker.common.http.callback;

import android.support.annotation.NonNull;

import com.zalronia.tanker.common.http.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HttpResultTransformer<T> implements ObservableTransformer<HttpResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new HttpResultMapper<HttpResult<T>, T>() {
                    @Override
                    public T mapData(@NonNull HttpResult<T> httpResult) {
                        // A null payload is replaced with an empty string through setData, which
                        // BaseObserver.onNext turns back into null.
                        if (httpResult.getData() == null) {
                            httpResult.setData("");
                        }
                        return httpResult.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
