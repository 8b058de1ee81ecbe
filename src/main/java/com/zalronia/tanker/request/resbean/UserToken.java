/*
 * A serializable login result with a token and a member number; the token has only a getter.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class UserToken implements Serializable {
    private String token;
    private String memNo;

    public String getToken() {
        return token;
    }

    public String getMemNo() {
        return memNo;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }
}
