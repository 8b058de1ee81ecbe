/*
 * Empty model for the message screen that adds nothing to BaseModel.
 */
package com.zalronia.tanker.business.msg.model;

import com.zalronia.tanker.base.BaseModel;

/**
 * 消息界面的model
 */

public class MsgModel extends BaseModel {
    public MsgModel() {}
}
