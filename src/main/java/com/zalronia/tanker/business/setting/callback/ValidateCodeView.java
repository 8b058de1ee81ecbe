/*
 * Receives separate success and error results for sending a code and for verifying it.
 */
package com.zalronia.tanker.business.setting.callback;

public interface ValidateCodeView {

    void onError(String code, String message);

    void onCodeSent();

    void onVerifyError(String code, String message);

    void onVerified();
}
