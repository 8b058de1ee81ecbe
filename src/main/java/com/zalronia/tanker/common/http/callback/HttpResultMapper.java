/*
 * Map step that checks a response's result code before the data reaches the subscriber. A
 * non-success code is thrown as an exception, so the stream ends in onError.
 */
package com.zalronia.tanker.common.http.callback;

import android.support.annotation.NonNull;

import com.zalronia.tanker.common.http.HttpResult;
import com.zalronia.tanker.common.http.exception.CommonException;
import com.zalronia.tanker.common.http.exception.ServerException;

import io.reactivex.functions.Function;

public abstract class HttpResultMapper<T extends HttpResult, R> implements Function<T, R> {
    @Override
    public R apply(@NonNull T httpResult) throws Exception {
        return handleResult(httpResult);
    }

    public R handleResult(@NonNull T httpResult) throws Exception {
        // The literal is compared first, so a null result code counts as failure. 999999 becomes
        // ServerException; any other code, null included, becomes CommonException, and both carry
        // the code and reason.
        if ("000000".equals(httpResult.getResultCode())) {
            return mapData(httpResult);
        } else {
            if ("999999".equals(httpResult.getResultCode())) {
                throw new ServerException(httpResult.getResultCode(), httpResult.getReason());
            } else {
                throw new CommonException(httpResult.getResultCode(), httpResult.getReason());
            }
        }
    }

    public abstract R mapData(@NonNull T httpResult);
}
