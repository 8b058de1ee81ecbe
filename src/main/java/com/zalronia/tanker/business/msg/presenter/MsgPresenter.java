/*
 * Presenter for the message screen whose createModel returns a new MsgModel built by newModel.
 */
package com.zalronia.tanker.business.msg.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.msg.model.MsgModel;

/**
 * 消息界面控制器
 */

public class MsgPresenter extends BasePresenter {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    /**
     * Overriding newModel changes what createModel returns.
     */
    protected MsgModel newModel() {
        return new MsgModel();
    }
}
