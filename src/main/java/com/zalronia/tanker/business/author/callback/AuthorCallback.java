package com.zalronia.tanker.business.author.callback;

import com.zalronia.tanker.request.resbean.AuthorStep;

/**
 * Interface definition for a callback to be invoked when the author status result is fetched.
 *
 */
public interface AuthorCallback {
    /**
     * Called when an author status returned successfully.
     *
     * @param step the authStep
     */
    void showStep(AuthorStep step);
    /**
     * Called when an author status returned error.
     *
     * @param code the errorCode
     * @param msg the errorMessage
     */
    void showError(String code,String msg);

}
