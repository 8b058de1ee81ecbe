/*
 * Fetches another category of app messages and hands the list to a MsgListCallback. It works like
 * OtherMsgModel, except that it sends type "2" and reports through onMsgListLoaded.
 */
package com.zalronia.tanker.business.msg.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.msg.callback.MsgListCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.AppMsg;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SystemMsgModel extends BaseModel {

    public SystemMsgModel() {
    }

    public void fetchMessages(final MsgListCallback callback) {
        RequestParams params = RequestParams.create()
                .addParam("type", "2");
        // Only the success path passes the list on; a failure produces no callback at all.
        execute(request.fetchAppMessages(params.buildParams()), new BaseObserver<List<AppMsg>>() {
            @Override
            public void onSubscribed(Disposable d) {
                // Keep the subscription in the inherited disposables collection.
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<AppMsg> appMsgs) {
                callback.onMsgListLoaded(appMsgs);
            }

            @Override
            public void onFailure(String code, String reason) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
