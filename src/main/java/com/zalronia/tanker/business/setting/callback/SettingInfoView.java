/*
 * Callbacks for profile loading, avatar saving and logout, with two separate error paths that the
 * model chooses between.
 */
package com.zalronia.tanker.business.setting.callback;

import com.zalronia.tanker.request.resbean.UserInfo;

public interface SettingInfoView {

    void showUserInfo(UserInfo userInfo);

    void onSaved();

    void onError(String code, String message);

    void onErrorMessage(String code, String message);

    void onLoggedOut();
}
