/*
 * Holds one token string. The accessors getBizToken and setBizToken read and write the field
 * token, and toString labels it bizToken.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class BizToken implements Serializable{
    private String token;

    public BizToken() {
    }

    public BizToken(String token) {
        this.token = token;
    }

    public String getBizToken() {
        return token;
    }

    public void setBizToken(String bizToken) {
        this.token = bizToken;
    }

    @Override
    public String toString() {
        return "BizToken{" +
                "bizToken='" + token + '\'' +
                '}';
    }
}
