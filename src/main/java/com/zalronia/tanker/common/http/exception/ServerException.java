/*
 * CommonException subtype that HttpResultMapper throws for result code 999999.
 */
package com.zalronia.tanker.common.http.exception;

public class ServerException extends CommonException{
    public ServerException(String code, String message) {
        super(code,message);
    }
}
