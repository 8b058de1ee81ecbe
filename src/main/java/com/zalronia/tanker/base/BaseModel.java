/*
 * Base for model classes: holds the shared API request object, runs network observables through a
 * fixed scheduler and result-transform chain, and owns a disposable container that dispose
 * releases.
 */
package com.zalronia.tanker.base;

import com.zalronia.tanker.common.http.callback.HttpResultTransformer;
import com.zalronia.tanker.request.TankerApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * model层基类
 */

public abstract class BaseModel implements Releasable {

    public TankerApi request = TankerApi.getInstance();

    /**
     * Created in the constructor and set to null by dispose, so code that touches it after release
     * must check for null.
     */
    public CompositeDisposable disposables;

    public BaseModel() {
        if (disposables == null)
            disposables = new CompositeDisposable();
    }

    public void execute(Observable observable, Observer<?> subscriber) {
        // Work is subscribed on the IO scheduler and results are observed on the Android main
        // thread; the transformer is applied after observeOn, so its operators sit downstream of
        // the thread switch.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpResultTransformer<>())
                .subscribe(subscriber);
    }

    @Override
    public void dispose() {
        if (disposables == null) {
            return;
        }
        // When size() returns 0 the container is kept and not disposed.
        if (disposables.size() == 0)
            return;

        disposables.dispose();
        disposables = null;
    }
}
