/*
 * Receives the result of a nickname save: saved, or an error code and message.
 */
package com.zalronia.tanker.business.setting.callback;

public interface NickNameView {

    void onSaved();

    void onError(String code, String message);

}
