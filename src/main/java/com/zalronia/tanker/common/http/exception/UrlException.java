/*
 * CommonException subtype that RetrofitManager.createRetrofit throws when the base URL is null or
 * empty.
 */
package com.zalronia.tanker.common.http.exception;

/**
 * @description: 自定义异常 -- url异常
 **/

public class UrlException extends CommonException {
    public UrlException(String code, String message) {
        super(code,message);
    }
}
