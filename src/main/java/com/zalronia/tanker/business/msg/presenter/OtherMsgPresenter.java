/*
 * Connects OtherMsgFragment to OtherMsgModel. loadMessages asks the model to fetch and passes this
 * presenter as the callback. When the fetch succeeds, onMsgsReceived forwards the list to the
 * fragment's showMessages.
 */
package com.zalronia.tanker.business.msg.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.msg.model.OtherMsgModel;
import com.zalronia.tanker.business.msg.callback.MsgResultCallback;
import com.zalronia.tanker.business.msg.view.OtherMsgFragment;
import com.zalronia.tanker.request.resbean.AppMsg;

import java.util.List;

public class OtherMsgPresenter extends BasePresenter implements MsgResultCallback {

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected OtherMsgModel newModel() {
        return new OtherMsgModel();
    }

    /**
     * The cast throws ClassCastException unless model holds an OtherMsgModel.
     */
    public void loadMessages() {
        ((OtherMsgModel)model).fetchMessages(this);
    }

    /**
     * Throws ClassCastException unless the attached view is an OtherMsgFragment.
     */
    @Override
    public void onMsgsReceived(List<AppMsg> msgs) {
        ((OtherMsgFragment)view).showMessages(msgs);
    }
}
