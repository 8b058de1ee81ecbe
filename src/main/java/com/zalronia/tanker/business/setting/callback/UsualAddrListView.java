/*
 * Receives the fetched UsualAddr list, or an error code and message when the fetch fails.
 */
package com.zalronia.tanker.business.setting.callback;

import com.zalronia.tanker.request.reqbean.UsualAddr;

import java.util.List;

public interface UsualAddrListView {

    void showAddrList(List<UsualAddr> usualAddrList);

    void onError(String code, String message);

}
