/*
 * Holds the error text and code of a failed location request as an immutable pair, with no
 * accessors.
 */
package com.zalronia.tanker.common.gd.location.util;

/**
 * 定位失败信息：定位SDK给出的错误说明和错误码
 */
public class TankerLocationError {

    private final String errorInfo;
    private final int errorCode;

    public TankerLocationError(String errorInfo, int errorCode) {
        this.errorInfo = errorInfo;
        this.errorCode = errorCode;
    }
}
