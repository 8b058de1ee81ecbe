/*
 * Callbacks for the code-entry step: the login outcome and the outcome of asking for a new code.
 */
package com.zalronia.tanker.business.login.contract;

import com.zalronia.tanker.request.resbean.UserToken;

public interface ValidateView {

    void onLoginSuccess(UserToken table);

    void showError(String error);

    void onCodeResent();

    void onSendFailed(String e);
}
