/*
 * Delivers the loaded list of usual addresses, or an error as a code and a message.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.reqbean.UsualAddr;

import java.util.List;

public interface UsualAddrCallback {
    void onUsualAddrsLoaded(List<UsualAddr> usualAddrList);

    void onUsualAddrError(String errorCode, String errorMsg);
}
