/*
 * Issues every network request behind the home map screen and forwards each result to one
 * HomeMapCallback method. Each request builds its parameters with RequestParams, runs through
 * BaseModel.execute, and uses one of two inner observers. HomeObserver records the subscription in
 * the inherited disposables container and sends failures to showError. MarkerObserver, used for
 * the two marker-click checks, first shows an alert dialog for the error code. The user-info
 * request also caches the profile and its activity message in PrefsStore after the callback has
 * run.
 */
package com.zalronia.tanker.business.home.model;

import com.amap.api.maps.model.Marker;
import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.business.home.callback.HomeMapCallback;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.HomeGuideTip;
import com.zalronia.tanker.request.resbean.KPCoopon;
import com.zalronia.tanker.request.resbean.NearCarInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.request.resbean.RangeRail;
import com.zalronia.tanker.request.resbean.RedCarDetail;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.request.resbean.VersionRes;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 首页地图的数据请求, 结果都交给 HomeMapCallback. 经纬度参数一律经度在前.
 */
public class HomeModel extends BaseModel {

    /**
     * 首页提示条
     */
    public void requestGuideTip(final HomeMapCallback callback) {
        Map<String, Object> params = RequestParams.create().buildParams();
        // HomeObserver supplies the subscription and failure handling, so each call site overrides
        // only onSuccess.
        execute(request.fetchHomeGuideTip(params), new HomeObserver<HomeGuideTip>(callback) {
            @Override
            public void onSuccess(HomeGuideTip guideTip) {
                callback.onHomeGuideTipLoaded(guideTip);
            }
        });
    }

    /**
     * 用户信息: 先交给回调(回调里和缓存中的会员号比较), 再写入缓存 TK_U_INFO 和活动文案 ACT_MSG
     */
    public void requestUserInfo(final HomeMapCallback callback) {
        Map<String, Object> params = RequestParams.create().buildParams();
        execute(request.fetchUserInfo(params), new HomeObserver<UserInfo>(callback) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The callback runs before the cache is written, so code in onUserInfoLoaded that
                // reads TK_U_INFO still sees the previously stored profile to compare against.
                callback.onUserInfoLoaded(userInfo);
                // A null response is still passed to the callback, but nothing is written, so the
                // old cache stays in place.
                if (userInfo != null) {
                    PrefsStore.put(TankerApp.getApplication(), "TK_U_INFO", userInfo);
                    // A missing activity message is stored as an empty string rather than null.
                    PrefsStore.put(TankerApp.getApplication(), "ACT_MSG", userInfo.getActMsg() == null ? "" : userInfo.getActMsg());
                }
            }
        });
    }

    /**
     * 当前订单(预定中/用车中/未支付)
     */
    public void requestAliveInfo(final HomeMapCallback callback, double lon, double lat) {
        // The position is sent as two doubles under lon and lat, the same names used by every
        // other request in this class.
        Map<String, Object> params = RequestParams.create()
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();
        execute(request.fetchAliveInfo(params), new HomeObserver<AliveInfo>(callback) {
            @Override
            public void onSuccess(AliveInfo aliveInfo) {
                callback.onAliveInfoLoaded(aliveInfo);
            }
        });
    }

    /**
     * 用车中离车辆最近的还车点
     */
    public void requestNearPark(final HomeMapCallback callback, String carNo, double lon, double lat) {
        Map<String, Object> params = RequestParams.create()
                .addParam("carNo", carNo)
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();
        execute(request.fetchNearPark(params), new HomeObserver<NearPark>(callback) {
            @Override
            public void onSuccess(NearPark nearPark) {
                callback.onNearParkLoaded(nearPark);
            }
        });
    }

    /**
     * 雷达提醒弹窗: 按提醒 id 取消这条提醒, 成功后 onCompleted
     */
    public void cancelRadarRemind(final HomeMapCallback callback, String id) {
        // The remind id is sent as given. On failure, showError runs and onCompleted is not
        // called.
        Map<String, Object> params = RequestParams.create().addParam("id", id).buildParams();
        // The response body is ignored, and success is reported only through the generic
        // onCompleted.
        execute(request.cancelRadarV15(params), new HomeObserver<Object>(callback) {
            @Override
            public void onSuccess(Object data) {
                callback.onCompleted();
            }
        });
    }

    /**
     * 开屏优惠(广告弹窗)
     */
    public void requestCoupon(final HomeMapCallback callback) {
        Map<String, Object> params = RequestParams.create().buildParams();
        // The coupon, range and version requests take no arguments besides the callback; they
        // differ only in the endpoint and the callback method they call.
        execute(request.fetchKpCoupon(params), new HomeObserver<KPCoopon>(callback) {
            @Override
            public void onSuccess(KPCoopon kpCoopon) {
                callback.onKpCouponLoaded(kpCoopon);
            }
        });
    }

    /**
     * 服务区范围
     */
    public void requestRangeRail(final HomeMapCallback callback) {
        Map<String, Object> params = RequestParams.create().buildParams();
        execute(request.fetchRangeRail(params), new HomeObserver<RangeRail>(callback) {
            @Override
            public void onSuccess(RangeRail rangeRail) {
                callback.onRangeRailLoaded(rangeRail);
            }
        });
    }

    /**
     * 点击单车(红包车)marker: 服务端校验能否下单, 通过后回调 onMarkerClick, 否则按错误码提示
     */
    public void requestCarDetail(final HomeMapCallback callback, final Marker marker, final MarkerInfo markerInfo,
                                 final boolean needShowRoute, final double lon, final double lat) {
        Map<String, Object> params = RequestParams.create()
                .addParam("carNo", markerInfo.getCarNo())
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();
        // Uses MarkerObserver instead of HomeObserver, so a rejected car shows an alert with the
        // server's code and reason before showError runs.
        execute(request.fetchRedCarDetail(params), new MarkerObserver<RedCarDetail>(callback) {
            @Override
            public void onSuccess(RedCarDetail data) {
                // The returned RedCarDetail is discarded. The callback receives the marker and the
                // arguments captured by this method, so the click is handled only after the server
                // has accepted it.
                callback.onMarkerClick(marker, markerInfo, needShowRoute, lon, lat);
            }
        });
    }

    /**
     * 点击车场marker: parkId 即 presenter 里的 pageSize
     */
    public void requestParkCars(final HomeMapCallback callback, final Marker marker, final MarkerInfo markerInfo,
                                int parkId, final boolean needShowRoute, final double lon, final double lat) {
        Map<String, Object> params = RequestParams.create()
                .addParam("parkId", parkId)
                .addParam("lon", lon)
                .addParam("lat", lat)
                .buildParams();
        execute(request.fetchParksDetail(params), new MarkerObserver<ParksDetail>(callback) {
            @Override
            public void onSuccess(ParksDetail data) {
                // As in requestCarDetail, the ParksDetail body is dropped and only the captured
                // click arguments are forwarded.
                callback.onMarkerClick(marker, markerInfo, needShowRoute, lon, lat);
            }
        });
    }

    /**
     * 附近的车场和单车; 后三个参数原样交回回调
     */
    public void requestNearCars(final HomeMapCallback callback, TkLocation location, final boolean isSingle,
                                final double lstartlon, final double lstartlat) {
        // Only the TkLocation's lon and lat are sent. isSingle and the lstart pair are held by the
        // anonymous observer until the response arrives, then handed back unchanged.
        Map<String, Object> params = RequestParams.create()
                .addParam("lon", location.getLon())
                .addParam("lat", location.getLat())
                .buildParams();
        execute(request.fetchNearCars(params), new HomeObserver<NearCarInfo>(callback) {
            @Override
            public void onSuccess(NearCarInfo nearCarInfo) {
                callback.onNearCarInfoLoaded(nearCarInfo, isSingle, lstartlon, lstartlat);
            }
        });
    }

    /**
     * 版本检测
     */
    public void requestVersion(final HomeMapCallback callback) {
        Map<String, Object> params = RequestParams.create().buildParams();
        execute(request.fetchVersion(params), new HomeObserver<VersionRes>(callback) {
            @Override
            public void onSuccess(VersionRes versionRes) {
                callback.onVersionInfoLoaded(versionRes);
            }
        });
    }

    /**
     * 失败一律交给 showError(隐藏加载框)
     */
    private abstract class HomeObserver<T> extends BaseObserver<T> {
        /**
         * Kept as a field so that subclasses such as MarkerObserver can reach the same callback in
         * their overrides.
         */
        final HomeMapCallback callback;

        /**
         * The callback is fixed for each request, so each observer instance serves exactly one
         * execute call.
         */
        HomeObserver(HomeMapCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSubscribed(Disposable d) {
            // Every request made through this class records its subscription in BaseModel's
            // disposables container.
            disposables.add(d);
        }

        @Override
        public void onFailure(String code, String reason) {
            callback.showError(code, reason);
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 点击marker的校验失败时先按错误码弹窗, 再隐藏加载框
     */
    private abstract class MarkerObserver<T> extends HomeObserver<T> {
        MarkerObserver(HomeMapCallback callback) {
            super(callback);
        }

        @Override
        public void onFailure(String code, String reason) {
            callback.showAlertDialog(code, reason);
            // Calling super keeps HomeObserver's showError handling, so a marker failure gets both
            // the dialog and the normal error path.
            super.onFailure(code, reason);
        }
    }
}
