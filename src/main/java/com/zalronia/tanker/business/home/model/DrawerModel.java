/*
 * Supplies the side drawer's data: a hard-coded five-item menu returned synchronously, and the
 * user profile fetched from the server asynchronously. Both results go to the same UserCallback.
 * The profile request records its subscription in the inherited disposables container, and a
 * failed profile request produces no callback.
 */
package com.zalronia.tanker.business.home.model;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.bean.UserCenterSetting;
import com.zalronia.tanker.business.home.callback.UserCallback;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 个人中心(侧边栏)的数据
 */
public class DrawerModel extends BaseModel {

    /**
     * 菜单没有接口, 这里给出固定的五项(顺序即 DrawerActivity 按位置分发的顺序), 不带红点;
     * 用户信息到达后 presenter 会按其中的标记重建菜单.
     */
    public void requestSettings(UserCallback callback) {
        // The menu is delivered at once on the calling thread, before any network work, and every
        // item starts with its dot hidden.
        List<UserCenterSetting> settings = new ArrayList<>();
        settings.add(new UserCenterSetting(R.drawable.ic_my_route, "我的订单", false));
        settings.add(new UserCenterSetting(R.drawable.ic_my_wallet, "我的钱包", false));
        settings.add(new UserCenterSetting(R.drawable.ic_invite, "邀请有礼", false));
        settings.add(new UserCenterSetting(R.drawable.ic_my_custom_service, "我的客服", false));
        settings.add(new UserCenterSetting(R.drawable.ic_setting, "设置", false));
        callback.onUserCenterSettingsLoaded(settings);
    }

    public void requestUserInfo(final UserCallback callback) {
        Map<String, Object> params = RequestParams.create().buildParams();
        execute(request.fetchUserInfo(params), new BaseObserver<UserInfo>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Unlike HomeModel.requestUserInfo, nothing is written to PrefsStore here, and the
                // callback receives the object as delivered, with no null check.
                callback.onUserInfoLoaded(userInfo);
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
