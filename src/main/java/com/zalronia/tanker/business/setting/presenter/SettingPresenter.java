/*
 * Presenter whose only job is to supply a SettingModel as its model. createSettingModel can be
 * overridden to supply a different one.
 */
package com.zalronia.tanker.business.setting.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.setting.model.SettingModel;

public class SettingPresenter extends BasePresenter {

    @Override
    protected Releasable createModel() {
        return createSettingModel();
    }

    protected SettingModel createSettingModel() {
        return new SettingModel();
    }
}
