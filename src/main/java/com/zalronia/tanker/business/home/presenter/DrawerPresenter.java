/*
 * Fills the drawer menu of DrawerActivity from two sources. loadMenu asks DrawerModel for a
 * settings list, and loadUserInfo fetches UserInfo. From that UserInfo, buildMenu makes a fixed
 * five-entry menu before the user info itself is shown. Both paths end in setSettings on the same
 * view, so each result writes the menu the drawer shows.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.bean.UserCenterSetting;
import com.zalronia.tanker.business.home.callback.UserCallback;
import com.zalronia.tanker.business.home.model.DrawerModel;
import com.zalronia.tanker.business.home.view.DrawerActivity;
import com.zalronia.tanker.request.resbean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class DrawerPresenter extends BasePresenter implements UserCallback {

    @Override protected Releasable createModel() {
        return newModel();
    }

    protected DrawerModel newModel() {
        return new DrawerModel();
    }

    public void loadMenu() {
        ((DrawerModel) model).requestSettings(this);
    }

    @Override public void onUserCenterSettingsLoaded(List<UserCenterSetting> settings) {
        if(view != null) {
            ((DrawerActivity) view).setSettings(settings);
        }
    }

    public void loadUserInfo() {
        ((DrawerModel) model).requestUserInfo(this);
    }

    @Override public void onUserInfoLoaded(UserInfo userInfo) {
        if(view != null) {
            buildMenu(userInfo);
            ((DrawerActivity) view).showUserInfo(userInfo);
        }
    }

    /**
     * Entries are added in a fixed order. The third argument is true only when the matching
     * UserInfo flag equals the string "1", so a null flag or any other value gives false. The last
     * two entries always pass false. The view is used unchecked here because the only caller,
     * onUserInfoLoaded, checks it first.
     */
    private void buildMenu(UserInfo userInfo) {
        ArrayList<UserCenterSetting> menuList = new ArrayList<>();
        menuList.add(
                new UserCenterSetting(R.drawable.ic_my_route, "我的订单", "1".equals(userInfo.getTransFlag())));
        menuList.add(
                new UserCenterSetting(R.drawable.ic_my_wallet, "我的钱包", "1".equals(userInfo.getWalletFlag())));
        menuList.add(
                new UserCenterSetting(R.drawable.ic_invite, "邀请有礼", "1".equals(userInfo.getInvitatFlag())));
        menuList.add(
                new UserCenterSetting(R.drawable.ic_my_custom_service, "我的客服", false));
        menuList.add(
                new UserCenterSetting(R.drawable.ic_setting, "设置", false));

        ((DrawerActivity) view).setSettings(menuList);
    }
}
