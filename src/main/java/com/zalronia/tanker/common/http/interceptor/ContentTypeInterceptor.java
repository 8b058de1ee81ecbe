/*
 * OkHttp interceptor that rebuilds each outgoing request with a JSON UTF-8 Content-Type header.
 */
package com.zalronia.tanker.common.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: interceptor of content type
 */

public class ContentTypeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any existing Content-Type value rather than adding a second one. The
        // method and body are carried over unchanged.
        return chain.proceed(request.newBuilder().header("Content-Type",
                "application/json;charset=UTF-8").method(request.method(), request.body()).build());
    }
}
