/*
 * Receives user info and the list of user center settings through separate methods, and declares
 * no error method.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.bean.UserCenterSetting;
import com.zalronia.tanker.request.resbean.UserInfo;

import java.util.List;

public interface UserCallback {
    void onUserInfoLoaded(UserInfo userInfo);

    void onUserCenterSettingsLoaded(List<UserCenterSetting> userCenterSettingList);
}
