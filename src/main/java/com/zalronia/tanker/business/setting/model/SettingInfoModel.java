/*
 * Issues the three profile requests of the settings screen: fetching user info, uploading an
 * avatar through updateUser, and logging off. Each request adds its subscription to the inherited
 * disposables and reports through a SettingInfoView. Fetch and logout failures go to
 * onErrorMessage, while an avatar failure goes to onError, so the view can handle them
 * differently. A successful fetch also refreshes the cached user info.
 */
package com.zalronia.tanker.business.setting.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.setting.callback.SettingInfoView;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.UserInfo;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class SettingInfoModel extends BaseModel {

    public void fetchUserInfo(final SettingInfoView view) {
        // The source parameter is fixed at 3 for this request.
        Map<String, Object> params = RequestParams.create().addParam("source", 3).buildParams();
        execute(request.fetchUserInfo(params), new BaseObserver<UserInfo>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // The view gets the data first. The same object is then stored under the TK_U_INFO
                // key using the application context rather than a screen context.
                view.showUserInfo(userInfo);
                //更新缓存中的用户信息
                PrefsStore.put(TankerApp.getApplication(), "TK_U_INFO", userInfo);
            }

            @Override
            public void onFailure(String code, String message) {
                view.onErrorMessage(code, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void uploadAvatar(final SettingInfoView view, String imgBase64) {
        // The image travels as a base64 string in the portraitImg field of the same updateUser
        // call used for the nickname.
        Map<String, Object> params = RequestParams.create()
                .addParam("portraitImg", imgBase64)
                .buildParams();
        execute(request.updateUser(params), new BaseObserver<Object>() {

            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object t) {
                view.onSaved();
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

    public void logout(final SettingInfoView view) {
        // Logout sends an empty parameter map, and success only triggers onLoggedOut.
        Map<String, Object> params = RequestParams.create().buildParams();
        execute(request.logOff(params), new BaseObserver<Object>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Object t) {
                view.onLoggedOut();
            }

            @Override
            public void onFailure(String code, String message) {
                view.onErrorMessage(code, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
