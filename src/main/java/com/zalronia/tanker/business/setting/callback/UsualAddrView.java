/*
 * Receives the UsualAddr that was saved, or an error code and message.
 */
package com.zalronia.tanker.business.setting.callback;

import com.zalronia.tanker.request.reqbean.UsualAddr;

public interface UsualAddrView {

    void onAddrSaved(UsualAddr usualAddr);

    void onError(String code, String message);
}
