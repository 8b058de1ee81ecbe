/*
 * Resends Bluetooth operation data left in the cache by an earlier upload that did not complete.
 * Each onStartCommand loads the BleUseCarInfo under BLE_USE_CAR_INFO and stops at once if there is
 * none. Otherwise it logs every operation entry and posts the order number with the operation list
 * to listOperateReports. The call runs on the io scheduler with callbacks on the main thread;
 * success empties the cache, failure only logs the error, and the service stops itself either way.
 * Unlike UploadBleInfoService, it takes no extras and posts no finish event.
 */
package com.zalronia.tanker.business.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.BleTimeInfo;
import com.zalronia.tanker.bean.BleUseCarInfo;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.common.http.callback.HttpResultTransformer;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * @description :用于上传缓存的ble信息
 */

public class UploadCacheBleInfoService extends Service {

    private static final String TAG = UploadCacheBleInfoService.class.getSimpleName();


    public static void start(Context context) {
        Intent intent = new Intent(context, UploadCacheBleInfoService.class);
        intent.setPackage(context.getPackageName());
        // The intent carries no extras, since all the data comes from the cache.
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.error(TAG, "onStartCommand: ===============>UploadCacheBleInfoService已经启动");
        BleUseCarInfo bleUseCarInfo = (BleUseCarInfo) PrefsStore.get(TankerApp.getApplication(), "BLE_USE_CAR_INFO", null);

        // Stops early and returns the default start mode when nothing is cached.
        if (bleUseCarInfo == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        uploadCachedInfo(bleUseCarInfo);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传缓存的数据
     */
    private void uploadCachedInfo(BleUseCarInfo bleUseCarInfo) {

        // Logs each cached entry before sending, so a list of three operations gives three log
        // lines; the list itself is sent unchanged.
        for (int i = 0; i < bleUseCarInfo.getOperateList().size(); i++) {
            BleTimeInfo bleTimeInfo = bleUseCarInfo.getOperateList().get(i);
            LogUtils.error(TAG, "onStartCommand: ======================bleTimeInfo：" + bleTimeInfo.toString());
        }

        Map<String, Object> bodyParam = RequestParams.create()
                .addParam("orderNo", bleUseCarInfo.getOrderNo())
                .addParam("operateList", bleUseCarInfo.getOperateList())
                .buildParams();

        // 调用接口
        TankerApi.getInstance()
                .listOperateReports(bodyParam)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpResultTransformer<>()) // 接口回调统一处理
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onSubscribed(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        LogUtils.error(TAG, "onSuccess: ===============================>缓存数据上传成功");
                        //清空缓存
                        LogUtils.error(TAG, "onSuccess: ===============================>执行清空缓存");
                        // The cache is cleared only here, after a successful response, so the data
                        // survives a failed attempt and a later start sends the same list again.
                        PrefsStore.put(TankerApp.getApplication(), "BLE_USE_CAR_INFO", null);
                        LogUtils.error(TAG, "onSuccess: ===============================>执行stopSelf");
                        stopSelf();
                    }

                    @Override
                    public void onFailure(String resultCode, String error) {
                        // Logs the result code followed by the error text; the cache stays
                        // untouched.
                        LogUtils.error(TAG, resultCode + ",error:" + error + "}");
                        stopSelf();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
