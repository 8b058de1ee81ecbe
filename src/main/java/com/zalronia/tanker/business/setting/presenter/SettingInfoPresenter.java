/*
 * Connects SettingActivity and SettingInfoModel for loading the profile, uploading an avatar and
 * logging out, and receives the model's results as its SettingInfoView. Upload and logout show
 * loading before the request, but loading the profile does not. Every result handler returns early
 * when the screen has been detached.
 */
package com.zalronia.tanker.business.setting.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.setting.SettingActivity;
import com.zalronia.tanker.business.setting.callback.SettingInfoView;
import com.zalronia.tanker.business.setting.model.SettingInfoModel;
import com.zalronia.tanker.request.resbean.UserInfo;

public class SettingInfoPresenter extends BasePresenter implements SettingInfoView {

    @Override
    protected Releasable createModel() {
        return createInfoModel();
    }

    protected SettingInfoModel createInfoModel() {
        return new SettingInfoModel();
    }

    /**
     * No loading indicator is shown here. A failure still reaches onErrorMessage, which calls
     * hideLoading.
     */
    public void loadUserInfo() {
        ((SettingInfoModel) model).fetchUserInfo(this);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (view != null) {
            ((SettingActivity) view).showUserInfo(userInfo);
        }
    }

    /**
     * Must be called while the screen is attached, because the view is used directly before the
     * request.
     */
    public void uploadAvatar(String imgBase64) {
        ((SettingActivity) view).showLoading("");
        ((SettingInfoModel) model).uploadAvatar(this, imgBase64);
    }

    @Override
    public void onSaved() {
        if (view != null) {
            ((SettingActivity) view).hideLoading();
            ((SettingActivity) view).onAvatarUploadSuccess();
        }
    }

    @Override
    public void onError(String code, String message) {
        // Only avatar upload failures arrive here, so they are reported as upload failures with
        // their code.
        if (view != null) {
            ((SettingActivity) view).hideLoading();
            ((SettingActivity) view).onAvatarUploadFailed(code, message);
        }
    }


    @Override
    public void onErrorMessage(String code, String message) {
        // Profile fetch and logout failures arrive here and show only the message.
        if (view != null) {
            ((SettingActivity) view).hideLoading();
            ((SettingActivity) view).showError(message);
        }
    }

    /**
     * SettingActivity.logout is called only from onLoggedOut, after the server call succeeds. A
     * failure shows the message instead.
     */
    public void logout() {
        ((SettingActivity) view).showLoading("");
        ((SettingInfoModel) model).logout(this);
    }

    @Override
    public void onLoggedOut() {
        if (view != null) {
            ((SettingActivity) view).hideLoading();
            ((SettingActivity) view).logout();
        }
    }
}
