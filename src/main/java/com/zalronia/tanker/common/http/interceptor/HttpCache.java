/*
 * An OkHttp interceptor that, when disabled, rewrites each request to skip the cache; when
 * enabled, it passes requests through unchanged. Instances come from HttpCacheBuilder, whose
 * enable flag defaults to false, so build() without enable(true) forces the network.
 */
package com.zalronia.tanker.common.http.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 缓存开关, 关闭时每个请求都强制走网络
 */
public class HttpCache implements Interceptor {
    private final boolean enable;

    private HttpCache(HttpCacheBuilder builder) {
        this.enable = builder.enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enable) {
            // FORCE_NETWORK sets no-cache, so a stored response is never used to answer this
            // request.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        }
        return chain.proceed(request);
    }

    public static class HttpCacheBuilder {
        private boolean enable;

        public HttpCacheBuilder enable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public HttpCache build() {
            return new HttpCache(this);
        }
    }
}
