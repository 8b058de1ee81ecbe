/*
 * Receives the result of sending an SMS code: the number on success, or an error.
 */
package com.zalronia.tanker.business.setting.callback;

public interface PhoneView {

    void onSuccess(String phoneNumber);

    void onError(String code, String message);
}
