/*
 * Validates a nickname on the client and, if it passes, shows loading and asks NickNameModel to
 * save it. The presenter itself acts as the model's NickNameView. Results come back to onSaved or
 * onError, which end the loading state and update the SettingNickName screen only if it is still
 * attached.
 */
package com.zalronia.tanker.business.setting.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.setting.callback.NickNameView;
import com.zalronia.tanker.business.setting.model.NickNameModel;
import com.zalronia.tanker.business.setting.view.SettingNickName;
import com.zalronia.tanker.utils.RegexUtils;
import com.zalronia.tanker.widget.toast.ToastHelper;

public class NickNamePresenter extends BasePresenter implements NickNameView {

    @Override
    protected Releasable createModel() {
        return createNickNameModel();
    }

    protected NickNameModel createNickNameModel() {
        return new NickNameModel();
    }

    public void submitNickName(String nickName) {
        // Checks run in order and stop at the first failure, each with its own toast: empty, then
        // longer than 10 chars, then RegexUtils.isWordText. An 11-char name such as abcdefghijk
        // fails the length check. The length counts UTF-16 units.
        if (nickName == null || "".equals(nickName)) {
            ToastHelper.showFailure("昵称不能为空");
        } else if (nickName.length() > 10) {
            ToastHelper.showFailure("昵称不能超过10个字");
        } else if (!RegexUtils.isWordText(nickName)) {
            ToastHelper.showFailure("用户名只能由中英文、数字和下划线组成");
        } else {
            ((SettingNickName) view).showLoading("");
            ((NickNameModel) model).updateNickName(this, nickName);
        }

    }

    @Override
    public void onSaved() {
        // The view is null once the screen has gone, so a late response is dropped.
        if (view != null) {
            ((SettingNickName) view).hideLoading();
            ((SettingNickName) view).onNickNameSaved();
        }
    }

    @Override
    public void onError(String code, String message) {
        if (view != null) {
            ((SettingNickName) view).hideLoading();
            ((SettingNickName) view).showError(message);
        }
    }
}
