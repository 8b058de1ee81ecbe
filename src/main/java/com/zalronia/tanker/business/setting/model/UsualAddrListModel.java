/*
 * Fetches the UsualAddr list from the server with no parameters and passes the result or error to
 * a UsualAddrListView.
 */
package com.zalronia.tanker.business.setting.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.setting.callback.UsualAddrListView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.reqbean.UsualAddr;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class UsualAddrListModel extends BaseModel {

    public void fetchUsualAddrs(final UsualAddrListView view) {

        Map<String, Object> params = RequestParams.create().buildParams();
        // The subscription is kept in the inherited disposables. The list from the response is
        // forwarded as is, and errors keep their code and message so the presenter can branch on
        // the code.
        execute(request.fetchUsualAddresses(params), new BaseObserver<List<UsualAddr>>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<UsualAddr> usualAddrs) {
                view.showAddrList(usualAddrs);
            }

            @Override
            public void onFailure(String code, String message) {
                view.onError(code, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
