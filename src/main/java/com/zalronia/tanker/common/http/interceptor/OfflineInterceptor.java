/*
 * OkHttp interceptor that checks connectivity before each request and stops the request when the
 * device reports it is offline.
 */
package com.zalronia.tanker.common.http.interceptor;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.common.http.exception.CommonException;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.net.ConnectivityType;
import com.zalronia.tanker.utils.net.NetworkManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 在没有网络的情况下进行拦截
 */
public class OfflineInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException{
        Request request = chain.request();

        //获取网络状态
        if (NetworkManager.getInstance(TankerApp.getApplication()).getConnectivityType() == ConnectivityType.OFFLINE) {

            // The call fails with a CommonException with code 9000 and never reaches the network.
            // In BaseObserver.onError that non-empty code is passed straight to onFailure.
            LogUtils.error("HTTP", "intercept: ====================NoNetCacheRequestInterceptor>网络未连接");
            //抛出自定义异常---CommonException.java
            throw new CommonException("9000", "");
        }

        // When the device is online, the request is passed on unchanged.
        return chain.proceed(request);
    }

}
