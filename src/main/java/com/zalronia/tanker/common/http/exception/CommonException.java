/*
 * An unchecked exception that carries a business error code alongside the message, so handlers can
 * branch on getCode() without declaring a throws clause.
 */
package com.zalronia.tanker.common.http.exception;

/**
 * @description: 自定义异常 -- 业务错误码 + 原因
 **/

public class CommonException extends RuntimeException {
    private String code;

    public CommonException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
