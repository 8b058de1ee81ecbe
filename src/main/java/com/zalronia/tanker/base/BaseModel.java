package com.zalronia.tanker.base;

import com.zalronia.tanker.common.http.callback.HttpResultTransformer;
import com.zalronia.tanker.request.TankerApi;

import io.reactivex.k;
import io.reactivex.q;

/**
 * model层基类
 */

public abstract class BaseModel implements Releasable {

    public TankerApi request = TankerApi.getInstance();

    public io.reactivex.b.a disposables;

    public BaseModel() {
        // Always true, since the field has no initializer, so every model starts with its own
        // container.
        if (disposables == null)
            disposables = new io.reactivex.b.a();
    }

    /**
     * Callers pass the raw observable, and every request passes through HttpResultTransformer
     * before it reaches subscriber.
     */
    public void execute(k observable, q<?> subscriber) {
        observable.subscribeOn(io.reactivex.g.a.b())
                .observeOn(io.reactivex.a.b.a.a())
                .compose(new HttpResultTransformer<>())
                .subscribe(subscriber);
    }

    @Override
    public void dispose() {
        // After disposal the field is null, so a repeated call returns here.
        if (disposables == null) {
            return;
        }
        // When a() returns 0 the container is kept and not disposed.
        if (disposables.a() == 0)
            return;

        disposables.dispose();
        disposables = null;
    }
}
