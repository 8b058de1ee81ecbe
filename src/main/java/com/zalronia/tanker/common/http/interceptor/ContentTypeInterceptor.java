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
        Request request = chain.a();
        return chain.a(request.e().b("Content-Type",
                "application/json;charset=UTF-8").a(request.b(), request.d()).d());
    }
}
