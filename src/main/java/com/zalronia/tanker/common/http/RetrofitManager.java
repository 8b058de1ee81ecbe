/*
 * Builds Retrofit instances that parse JSON with Gson and return RxJava 2 types, on top of an
 * OkHttp client with fixed timeouts and three interceptors. The manager is a lazily created
 * singleton. createRetrofit checks the base URL, calls buildClient for a new client, and stores
 * the result in a static field that each later call overwrites.
 */
package com.zalronia.tanker.common.http;

import android.support.annotation.NonNull;

import com.zalronia.tanker.common.http.exception.UrlException;
import com.zalronia.tanker.common.http.interceptor.ContentTypeInterceptor;
import com.zalronia.tanker.common.http.interceptor.HttpCache;
import com.zalronia.tanker.common.http.interceptor.OfflineInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager{
    /**
     * The field is volatile so the double-checked locking in getInstance gives other threads a
     * fully constructed object.
     */
    private  static volatile RetrofitManager instance;

    private final static Object lock = new Object();

    private static Retrofit retrofit;

    private RetrofitManager(){}

    /**
     * The first check runs without the lock so later calls skip synchronization. The second check,
     * inside the lock, stops two racing threads from each creating an instance.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public Retrofit createRetrofit(String baseUrl) {
        // A null or empty base URL is rejected with UrlException before any client is built.
        if (baseUrl == null || "".equals(baseUrl)) {
            throw new UrlException("4444", "baseUrl can be not empty");
        }
        retrofit = new Retrofit.Builder()
                .client(buildClient(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        return retrofit;
    }

    @NonNull
    public OkHttpClient buildClient(String baseUrl) {
        // The cache interceptor is created per call, so each client gets its own instance.
        HttpCache httpCache = new HttpCache.HttpCacheBuilder().enable(true).build();
        // Interceptors run in the order they are added. The offline check runs first, so an
        // offline request fails before the Content-Type header or the cache are applied. Each
        // timeout is 15 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new OfflineInterceptor())
                .addInterceptor(new ContentTypeInterceptor())
                .addInterceptor(httpCache)
                .retryOnConnectionFailure(true)
                .build();
    }

}
