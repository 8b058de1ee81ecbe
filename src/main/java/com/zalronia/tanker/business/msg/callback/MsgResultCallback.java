/*
 * Callback that receives a list of AppMsg messages.
 */
package com.zalronia.tanker.business.msg.callback;

import com.zalronia.tanker.request.resbean.AppMsg;

import java.util.List;

public interface MsgResultCallback {
  void onMsgsReceived(List<AppMsg> list);
}
