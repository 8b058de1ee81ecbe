/*
 * Collects request parameters in a HashMap through chained addParam calls. buildParams then adds
 * shared keys read from AppUtils, Build and DeviceUtils: token, loginFlag, os, osVersion,
 * appVersion and imei. It returns that same map for use as request data.
 */
package com.zalronia.tanker.request;

import android.os.Build;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public final static String TAG = RequestParams.class.getSimpleName();
    private Map<String, Object> params = new HashMap<>();
    /**
     * While true, buildParams adds the shared keys; no member of this class changes it.
     */
    private boolean commonParamsEnabled = true;

    public static RequestParams create(){
        return new RequestParams();
    }

    /**
     * Returns this so calls chain; a repeated key replaces the earlier value.
     */
    public RequestParams addParam(String key, Object value){
        params.put(key, value);
        return this;
    }

    public Map buildParams(){
        // The shared keys are written after the caller's keys, so they overwrite any caller value
        // with the same name. The live map is returned, not a copy, so later addParam calls change
        // a map already handed out.
        if(commonParamsEnabled){
            params.put("token", AppUtils.getCacheToken());
            params.put("loginFlag", "1");
            params.put("os", "Android");
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("appVersion", AppUtils.getVersionCode(TankerApp.getApplication()));
            params.put("imei", DeviceUtils.getDeviceId(TankerApp.getApplication()));
        }
        return params;
    }
}
