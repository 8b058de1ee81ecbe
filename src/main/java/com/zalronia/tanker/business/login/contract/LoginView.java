/*
 * Callbacks a phone-number step receives after a send-code request finishes.
 */
package com.zalronia.tanker.business.login.contract;

public interface LoginView {

    void showValidatePage();

    void showError(String error);
}
