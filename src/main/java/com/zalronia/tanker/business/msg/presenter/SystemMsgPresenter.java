/*
 * Connects SystemMsgFragment to SystemMsgModel. loadMessages starts a fetch with this presenter as
 * the MsgListCallback. When it succeeds, onMsgListLoaded hands the list to the fragment's
 * showMessages.
 */
package com.zalronia.tanker.business.msg.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.msg.model.SystemMsgModel;
import com.zalronia.tanker.business.msg.callback.MsgListCallback;
import com.zalronia.tanker.business.msg.view.SystemMsgFragment;
import com.zalronia.tanker.request.resbean.AppMsg;

import java.util.List;

public class SystemMsgPresenter extends BasePresenter implements MsgListCallback {

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected SystemMsgModel newModel() {
        return new SystemMsgModel();
    }

    public SystemMsgPresenter() {
        super();
    }

    /**
     * The cast throws ClassCastException unless model holds a SystemMsgModel.
     */
    public void loadMessages() {
        ((SystemMsgModel)model).fetchMessages(this);
    }

    /**
     * Throws ClassCastException unless the attached view is a SystemMsgFragment.
     */
    @Override
    public void onMsgListLoaded(List<AppMsg> msgs) {
        ((SystemMsgFragment)view).showMessages(msgs);
    }
}
