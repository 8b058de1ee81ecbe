/*
 * Fetches the list of UsualAddr entries and passes it, or the two failure strings, to a
 * UsualAddrCallback. The subscription's Disposable is kept in the inherited disposables.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.home.callback.UsualAddrCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.reqbean.UsualAddr;

import java.util.List;
import java.util.Map;

public class UsualAddrRequest extends BaseModel {

    /**
     * 查询常用地址
     *
     * @param callback 查询常用地址的回调
     */
    public void queryUsualAddrs(final UsualAddrCallback callback) {

        // No parameters of its own are added, so the map holds only what RequestParams.create()
        // and buildParams put in by themselves.
        Map<String, Object> params = RequestParams.create().buildParams();

        execute(request.fetchUsualAddresses(params), new BaseObserver<List<UsualAddr>>() {
            @Override
            public void onSubscribed(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<UsualAddr> usualAddrs) {
                // The list is passed on as received, with no check for null or empty.
                callback.onUsualAddrsLoaded(usualAddrs);
            }

            @Override
            public void onFailure(String message, String tag) {
                callback.onUsualAddrError(message, tag);
            }

            @Override
            public void onFinish() {

            }

        });
    }
}
