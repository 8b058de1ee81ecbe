/*
 * A model with no requests of its own, only what BaseModel provides.
 */
package com.zalronia.tanker.business.setting.model;

import com.zalronia.tanker.base.BaseModel;

public class SettingModel extends BaseModel {

    public SettingModel() {
    }
}
