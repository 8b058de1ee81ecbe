/*
 * Callback that receives a loaded list of AppMsg messages.
 */
package com.zalronia.tanker.business.msg.callback;

import com.zalronia.tanker.request.resbean.AppMsg;

import java.util.List;

public interface MsgListCallback {
  void onMsgListLoaded(List<AppMsg> msgList);
}
