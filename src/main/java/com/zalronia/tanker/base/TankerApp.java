/*
 * Application entry point that installs multidex and then, only inside the main app process, sets
 * up lifecycle callbacks, the file downloader, the Realm database, Umeng, JPush and Baidu
 * statistics. It also listens for connectivity changes to upload cached BLE use-car data, and
 * requests a location whose result is kept in static fields read through the static getters.
 * getResources pins the font scale to 1.0 for every caller.
 */
package com.zalronia.tanker.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.zalronia.tanker.business.ble.UploadCacheBleInfoService;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.cache.db.DbMigration;
import com.zalronia.tanker.common.gd.location.util.LocationClientManager;
import com.zalronia.tanker.common.gd.location.util.TankerLocationError;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.WeakHandler;
import com.zalronia.tanker.utils.net.ConnectivityListener;
import com.zalronia.tanker.utils.net.ConnectivityType;
import com.zalronia.tanker.utils.net.NetworkManager;
import com.baidu.mobstat.StatService;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * 程序入口
 */

public class TankerApp extends MultiDexApplication {

    public final static String TAG = TankerApp.class.getSimpleName();
    /**
     * Assigned only in the main process during onCreate; in other processes, and before that
     * point, getApplication and getInstance return null.
     */
    public static Application application;
    public static WeakHandler mainHandler;

    //经度 纬度
    public static double longitude;
    /**
     * Longitude and latitude stay 0.0 and city stays null until the first successful location
     * callback; a failed request leaves the last values in place.
     */
    public static double latitude;
    public static String city;

    static {
        // Runs once when the class loads, before attachBaseContext or onCreate, so the share
        // platforms are configured before Umeng is initialised.
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded by the
        // time onCreate runs.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPlaceholder();
        // 只在主进程中初始化
        if ("com.zalronia.tanker".equals(getCurrentProcessName())) {
            registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
            initFileDownloader();
            // Assigned after initFileDownloader, so that call cannot yet use getApplication; the
            // later init calls and the listeners can.
            application = this;
            mainHandler = new WeakHandler(Looper.getMainLooper());
            initRealm();
            initUmeng();
            initJPush();
            initBaiduStat();
            NetworkManager.getInstance(getApplication()).addListener(new ConnectivityListener() {
                @Override
                public void onConnectivityChanged(ConnectivityType connectivityType) {
                    // 有缓存的蓝牙用车信息且联网时上传
                    if (PrefsStore.get(getApplication(), "BLE_USE_CAR_INFO", null) != null
                            && ConnectivityType.OFFLINE != connectivityType) {
                        // Starts the upload only when a cached record exists under
                        // BLE_USE_CAR_INFO and the new state is not OFFLINE; for example, going
                        // from OFFLINE to any online type with a cached record starts it.
                        UploadCacheBleInfoService.start(getApplication());
                    }
                }
            });

            LocationClientManager.getInstance().requestLocation(new LocationClientManager.LocationCallback() {
                @Override
                public void onLocationSuccess(AMapLocation location) {
                    // A successful fix overwrites all three static fields together; errors are
                    // ignored.
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    city = location.getCity();
                }

                @Override
                public void onLocationError(TankerLocationError error) {

                }
            });

        }
    }

    private void initPlaceholder() {
    }

    /**
     * 初始化下载框架
     */
    private void initFileDownloader() {
        // Connect and read timeouts are 15000 ms each, that is 15 seconds per connection.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(
                        new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration()
                                .connectTimeout(15000)
                                .readTimeout(15000)
                )).commit();
    }

    private void initRealm() {
        Realm.init(this);
        // Realm.init must run before the builder; with schema version 1 and DbMigration, a
        // database file at a lower version is migrated when opened.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("tanker.realm")
                .schemaVersion(1L)
                .migration(new DbMigration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    private void initJPush() {
        // 初始化极光推送
        if (JPushInterface.isPushStopped(this))
            JPushInterface.resumePush(this);
        else
            JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
    }

    private void initUmeng() {
        // The channel comes from manifest meta-data; a missing value is both logged and reported
        // as "unknown".
        String umengChannel = AppUtils.getMetaDataString(this, "UMENG_CHANNEL");
        LogUtils.error(TAG, "initUmAnalytics:=====================> " + (umengChannel == null ? "unknown" : umengChannel));
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", umengChannel == null ? "unknown" : umengChannel, 1, "");
        UMConfigure.setLogEnabled(false);
        initUmShare();
        initMobclick();
    }

    private void initMobclick() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        // Umeng records uncaught exceptions, while automatic activity duration tracking is
        // switched off.
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.enableEncrypt(true);

    }

    private void initUmShare() {
        UMShareAPI.get(this);
    }

    private void initBaiduStat() {
        String channel = AppUtils.getMetaDataString(this, "BaiduMobAd_CHANNEL");
        // Missing channel meta-data falls back to "unknown", as in initUmeng.
        StatService.setAppChannel(this, channel == null ? "unknown" : channel, true);
        StatService.setSessionTimeOut(30);
        StatService.setDebugOn(false);
        StatService.setOn(this, 16);
        StatService.start(this);
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    public static WeakHandler getMainHandler() {
        return mainHandler;
    }

    private String getCurrentProcessName() {
        // Looks the name up for the current pid and maps null to an empty string, so the caller
        // never compares against null.
        return AppUtils.getProcessName(android.os.Process.myPid()) == null ?
                "" : AppUtils.getProcessName(android.os.Process.myPid());
    }

    public static double getLongitude() {
        return longitude;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static String getCity() {
        return city;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // When the system font scale differs from 1.0, e.g. 1.3, the configuration is rewritten to
        // 1.0 and applied, so text ignores the user's font size setting; at 1.0 nothing is
        // updated.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
