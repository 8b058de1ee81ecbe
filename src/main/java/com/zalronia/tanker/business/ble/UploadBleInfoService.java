/*
 * Uploads the cached record of Bluetooth car operations for an order and then stops itself. start
 * launches it with an explicit intent. Each onStartCommand reads the BleUseCarInfo stored under
 * BLE_USE_CAR_INFO and, if one is present, posts its order number and operation list to
 * listOperateReports. The request runs on the io scheduler and the callbacks run on the main
 * thread. Success broadcasts PHONE_NET_BLE_FINISH and clears the cache, while failure leaves the
 * cache as it was, and the service stops itself on every outcome, including when nothing is
 * cached.
 */
package com.zalronia.tanker.business.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.BleUseCarInfo;
import com.zalronia.tanker.bean.EventBusBean;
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
 * @description : 上传ble信息的service
 */

public class UploadBleInfoService extends Service {

    private static final String TAG = UploadBleInfoService.class.getSimpleName();

    /**
     * 开启上传服务
     *
     * @param context Context上下文
     */
    public static void start(Context context, String orderId, int notificationId) {
        Intent intent = new Intent(context, UploadBleInfoService.class);
        // Limits delivery of the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("orderId", orderId);
        intent.putExtra("notificationId", notificationId);

        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.error(TAG, "onStartCommand: =================================>UploadBleInfoService已经启动");
        loadAndUpload();

        // Returns the default Service start mode; the upload carries on asynchronously after this
        // returns.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 加载缓存的数据并上传
     */
    private void loadAndUpload() {
        BleUseCarInfo bleUseCarInfo = (BleUseCarInfo) PrefsStore.get(TankerApp.getApplication(), "BLE_USE_CAR_INFO", null);
        // With nothing cached there is nothing to send, so the service stops at once.
        if (bleUseCarInfo == null) {
            stopSelf();
        } else {
            upload(bleUseCarInfo);
        }
    }

    /**
     * 上传蓝牙信息
     */
    private void upload(BleUseCarInfo bleUseCarInfo) {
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
                        EventBusBean.post("PHONE_NET_BLE_FINISH");
                        // The cache is cleared only after the server accepts the upload, so a
                        // failed attempt keeps the data for UploadCacheBleInfoService, which reads
                        // the same key.
                        PrefsStore.put(TankerApp.getApplication(), "BLE_USE_CAR_INFO", null);

                        stopSelf();
                    }

                    @Override
                    public void onFailure(String resultCode, String error) {
                        stopSelf();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
