/*
 * Drives the home map screen. It requests runtime permissions, loads user, guide-tip, coupon,
 * alive, range-polygon, nearest-park and version data through HomeModel, and turns nearby parks
 * and cars into AMap marker options. Marker taps and server error codes are routed to
 * HomeActivity. Each load method passes this presenter as the HomeMapCallback, and the overridden
 * callbacks cast the shared view to HomeActivity. Many callbacks do nothing when view is null, but
 * onUserInfoLoaded, the marker-click callback, showAlertDialog, onVersionInfoLoaded and showError
 * call it directly.
 */
package com.zalronia.tanker.business.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.bean.HomeMarkerOption;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.business.home.callback.HomeMapCallback;
import com.zalronia.tanker.business.home.model.HomeModel;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.gd.marker.MarkerIconFactory;
import com.zalronia.tanker.common.push.PushManager;
import com.zalronia.tanker.config.ConfigConstants.PermissionLists;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.HomeGuideTip;
import com.zalronia.tanker.request.resbean.KPCoopon;
import com.zalronia.tanker.request.resbean.NearCarInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.RangeRail;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.request.resbean.VersionRes;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.permission.PermissionResult;
import com.zalronia.tanker.utils.permission.RxPermissions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenter implements HomeMapCallback {

    public static final String TAG = HomePresenter.class.getSimpleName();
    /**
     * Filled by checkPermissions with the entries of fullPermissions that are not yet granted.
     * This class only ever appends to it.
     */
    public List<String> pendingPermissions = new ArrayList<>();

    @Override protected Releasable createModel() {
        return newModel();
    }

    protected HomeModel newModel() {
        return new HomeModel();
    }

    /**
     * Walks fullPermissions in order and collects the ones not granted. If the entry at index 0 is
     * already granted, the map is refreshed right away; later granted entries trigger nothing. The
     * view is cast to Context here and to Activity in requestPermissions, so it must be an
     * activity.
     */
    public void checkPermissions() {
        for(int i = 0; i < PermissionLists.fullPermissions.length; i++) {
            if(ContextCompat.checkSelfPermission((Context) view,
                    PermissionLists.fullPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(PermissionLists.fullPermissions[i]);
            } else if(i == 0) {
                ((HomeActivity) view).refreshHomeMap();
            }
        }
        // Asks only when at least one permission was missing. With everything granted, no request
        // is made.
        if(pendingPermissions != null && pendingPermissions.size() > 0) {
            requestPermissions(pendingPermissions.toArray(new String[0]));
        }
    }

    public void loadGuideTip() {
        ((HomeModel) model).requestGuideTip(this);
    }

    @Override public void onKpCouponLoaded(KPCoopon kpCoopon) {
        if(view != null) {
            ((HomeActivity) view).showCouponBanner(kpCoopon);
        }
    }

    public void loadUserInfo() {
        ((HomeModel) model).requestUserInfo(this);
    }

    /**
     * Read only in showError, alongside code "9000". Nothing in this class changes it.
     */
    public boolean payEnabled = true;

    /**
     * Updates the red dots first. The member number is registered as a push alias only when
     * CacheSettings.isDifferentUser returns true for it.
     */
    @Override public void onUserInfoLoaded(UserInfo userInfo) {
        ((HomeActivity) view).updateRedDots(userInfo);
        if(CacheSettings.isDifferentUser(userInfo.getMemNo())) {
            PushManager.getInstance().addAlias(TankerApp.getApplication(), userInfo.getMemNo());
        }
    }

    public void loadAliveInfo(double lon, double lat) {
        ((HomeModel) model).requestAliveInfo(this, lon, lat);
    }

    /**
     * Takes the position from TankerApp's stored longitude and latitude rather than from the
     * caller.
     */
    public void loadNearestPark(String query) {
        ((HomeModel) model).requestNearPark(this, query, TankerApp.getLongitude(),
                TankerApp.getLatitude());
    }

    /**
     * There are three outcomes when a view is attached. With no NearCarInfo, the camera moves to
     * the given point at zoom 16. With both park and car lists null, it moves at the server's
     * zoom. Otherwise markers for both lists are shown together with the zoom. The popup and
     * hideLoading run first in all three cases.
     */
    @Override public void onNearCarInfoLoaded(NearCarInfo nearCarInfo, boolean isSplash,
            double lonLatitude, double lonLongitude) {
        if(view != null) {
            ((HomeActivity) view).showHomePopup();
            ((HomeActivity) view).hideLoading();
            if(nearCarInfo == null) {
                ((HomeActivity) view).moveCameraToCar(16, isSplash, lonLatitude,
                        lonLongitude);
            } else {
                // Runs before the marker branches, so a radar reminder dialog can appear even when
                // no markers are drawn.
                showRadarRemind(nearCarInfo);

                // Applies only when both lists are null. An empty but non-null list goes to the
                // marker branch and produces a HomeMarkerOption with fewer or no markers.
                if(nearCarInfo.getParks() == null && nearCarInfo.getList() == null) {
                    ((HomeActivity) view).moveCameraToCar(nearCarInfo.getZoom(), isSplash,
                            lonLatitude, lonLongitude);
                } else {
                    // A zoom of 0 is replaced by 16 and written back into nearCarInfo. The
                    // camera-only branch above passes the server zoom through without this
                    // default.
                    if(nearCarInfo.getZoom() == 0) {
                        nearCarInfo.setZoom(16);
                    }
                    ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
                    // Park markers; the icon type depends on car count, owner and limit flag
                    if(nearCarInfo.getParks() != null) {
                        for(int i = 0; i < nearCarInfo.getParks().size(); i++) {
                            NearCarInfo.ParksBean parksBean = nearCarInfo.getParks().get(i);
                            MarkerOptions markerOptions = new MarkerOptions();
                            // Coordinates arrive as strings. parseDouble throws on null or
                            // non-numeric text, which ends the callback before any markers are
                            // shown.
                            markerOptions.position(new LatLng(Double.parseDouble(parksBean.getLat()),
                                    Double.parseDouble(parksBean.getLon())));
                            // Empty parks use icon type 1, and their snippet carries the park id,
                            // an empty car number and count 0. Here owner value 3 is tested before
                            // the limit flag, while for parks with cars the limit flag is tested
                            // first.
                            if(parksBean.getCarNum() == 0) {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                                        MarkerIconFactory.createMarkerIcon(1,
                                                parksBean.getCarNum())));
                                if(parksBean.getOwer() == 3) {
                                    // Each snippet is a MarkerInfo serialised to JSON with a new
                                    // Gson instance and stored on the marker options.
                                    markerOptions.snippet(new Gson().toJson(
                                            new MarkerInfo(false, true,
                                                    false, true, parksBean.getId(), "", 0))).visible(true);
                                } else if(parksBean.getIsLimitPark() == 1) {
                                    markerOptions.snippet(new Gson().toJson(
                                            new MarkerInfo(false, false,
                                                    true, true, parksBean.getId(), "", 0))).visible(true);
                                } else {
                                    markerOptions.snippet(
                                            new Gson().toJson(new MarkerInfo(false, false,
                                                    parksBean.getId(), "", 0))).visible(true);
                                }
                            } else {
                                // For parks with cars, limited parks get icon type 4 and pass ower
                                // == 3 as a flag. Unlimited parks with owner 3 also get type 4,
                                // and all others get type 2, each labelled with the car count. For
                                // example, carNum 5, isLimitPark 0 and ower 1 give type 2 with
                                // count 5.
                                if(parksBean.getIsLimitPark() == 1) {
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                                            MarkerIconFactory.createMarkerIcon(4,
                                                    parksBean.getCarNum())));
                                    markerOptions.snippet(
                                            new Gson().toJson(new MarkerInfo(false,
                                                    parksBean.getOwer() == 3, true, parksBean.getId(),
                                                    "", parksBean.getCarNum())))
                                            .visible(true);
                                } else {
                                    if(parksBean.getOwer() == 3) {
                                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                                                MarkerIconFactory.createMarkerIcon(4,
                                                        parksBean.getCarNum())));
                                        markerOptions.snippet(
                                                new Gson().toJson(new MarkerInfo(false, true,
                                                        parksBean.getId(), "", parksBean.getCarNum())))
                                                .visible(true);
                                    } else {
                                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                                                MarkerIconFactory.createMarkerIcon(2,
                                                        parksBean.getCarNum())));
                                        markerOptions.snippet(
                                                new Gson().toJson(new MarkerInfo(false, false,
                                                        parksBean.getId(), "", parksBean.getCarNum())))
                                                .visible(true);
                                    }
                                }
                            }
                            // Park markers are fixed in place and appended in server order, ahead
                            // of every single-car marker.
                            markerOptions.draggable(false);
                            markerOptionsList.add(markerOptions);
                        }
                    }

                    // Single car markers
                    if(nearCarInfo.getList() != null) {
                        // Each single car gets icon type 5 with count 1. Its snippet holds the car
                        // number, park id 0 and count 0, with the first flag true where park
                        // snippets pass false.
                        for(int i = 0; i < nearCarInfo.getList().size(); i++) {
                            NearCarInfo.ListBean listBean = nearCarInfo.getList().get(i);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(Double.parseDouble(listBean.getLat()),
                                    Double.parseDouble(listBean.getLon())));
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                                    MarkerIconFactory.createMarkerIcon(5, 1)));
                            markerOptions.snippet(new Gson().toJson(
                                    new MarkerInfo(true, false, 0, listBean.getCarNo(), 0)))
                                    .visible(true);
                            markerOptions.draggable(false);
                            markerOptionsList.add(markerOptions);
                        }
                    }

                    ((HomeActivity) view).showNearbyCars(
                            new HomeMarkerOption(nearCarInfo.getZoom(), markerOptionsList),
                            isSplash, lonLatitude, lonLongitude);
                }
            }
        }
    }

    /**
     * A dialog appears only for remind type "1" or "0", and the matching int is passed. A null
     * info, a null or empty type, or any other value shows nothing. The view is used unchecked
     * because the caller has already checked it.
     */
    private void showRadarRemind(NearCarInfo nearCarInfo) {
        NearCarInfo.RadarRemindInfo radarRemindInfo = nearCarInfo.getRadarRemindInfo();
        if(radarRemindInfo == null ||
                radarRemindInfo.getRemindType() == null ||
                "".equals(radarRemindInfo.getRemindType())) return;
        if(radarRemindInfo.getRemindType().equals("1")) {
            ((HomeActivity) view).showRadarRemindDialog(radarRemindInfo, 1);
        } else if(radarRemindInfo.getRemindType().equals("0")) {
            ((HomeActivity) view).showRadarRemindDialog(radarRemindInfo, 0);
        }
    }

    public void cancelRadarRemind(String remindId) {
        ((HomeModel) model).cancelRadarRemind(this, remindId);
    }

    /**
     * Shows the cancel-success message whenever the model reports completion and a view is
     * attached.
     */
    @Override public void onCompleted() {
        if(view != null) {
            ((HomeActivity) view).showCancelSuccess();
        }
    }

    public void loadCoupon() {
        ((HomeModel) model).requestCoupon(this);
    }

    public void loadRangeRail() {
        ((HomeModel) model).requestRangeRail(this);
    }

    /**
     * Shows loading, then requests either one car's detail or a park's car list, depending on
     * singleCar. When needShowRoute is false, the stored TankerApp position is sent instead of the
     * center point. Loading is hidden by the callbacks here that call hideLoading, such as the
     * marker-click overload, showAlertDialog and showError.
     */
    public void onMarkerClick(boolean singleCar, Marker marker, MarkerInfo markerInfo,
            int pageSize, boolean needShowRoute, double centerLat, double centerLon) {
        ((HomeActivity) view).showLoading("");
        if(singleCar) {
            ((HomeModel) model).requestCarDetail(this, marker, markerInfo, needShowRoute,
                    needShowRoute ? centerLat : TankerApp.getLongitude(),
                    needShowRoute ? centerLon : TankerApp.getLatitude());
        } else {
            ((HomeModel) model).requestParkCars(this, marker, markerInfo, pageSize,
                    needShowRoute,
                    needShowRoute ? centerLat : TankerApp.getLongitude(),
                    needShowRoute ? centerLon : TankerApp.getLatitude());
        }
    }

    @Override public void onNearParkLoaded(NearPark nearPark) {
        if(view != null) {
            ((HomeActivity) view).setNearestPark(nearPark);
        }
    }

    /**
     * Clears loading and passes the marker, its info, the single flag and the start point to the
     * view for confirmation.
     */
    @Override
    public void onMarkerClick(Marker marker, MarkerInfo markerInfo, boolean isSingle, double lstartlon, double lstartlat) {
        ((HomeActivity) view).hideLoading();
        ((HomeActivity) view).onMarkerConfirmed(marker, markerInfo, isSingle,
                lstartlon, lstartlat);
    }

    /**
     * Shows loading, wraps lon and lat in a TkLocation, and forwards isSingle and the start point
     * to the model.
     */
    public void searchNearCar(double lon, double lat, boolean isSingle, double lstartlon,
            double lstartlat) {
        ((HomeActivity) view).showLoading("");
        ((HomeModel) model).requestNearCars(this, new TkLocation(lon, lat),
                isSingle, lstartlon, lstartlat);
    }

    @Override public void onAliveInfoLoaded(AliveInfo aliveInfo) {
        if(view != null) {
            ((HomeActivity) view).updateAliveInfo(aliveInfo);
        }
    }

    @Override public void onRangeRailLoaded(RangeRail rangeRail) {
        if(view != null) {
            ((HomeActivity) view).drawRangePolygons(rangeRail);
        }
    }

    /**
     * Does nothing, so confirm-dialog requests from the model are ignored here.
     */
    @Override public void showConfirmDialog(String type, String desc) {
    }

    /**
     * Notices are shown as a toast on HomeActivity, not as a dialog.
     */
    @Override public void showNoticeDialog(String type, String desc) {
        if(view != null) {
            ((HomeActivity) view).showToastMessage(type, desc);
        }
    }

    @Override public void showToastMessage(String type, String desc) {
    }

    /**
     * Only desc reaches the view; reasonCode is not used.
     */
    @Override public void showWarning(String reasonCode, String desc) {
        if(view != null) {
            ((HomeActivity) view).onUnusedEvent(desc);
        }
    }

    /**
     * A null or empty type is ignored without hiding loading. Otherwise loading is hidden and the
     * code is matched exactly. Five codes each call a dedicated HomeActivity method with desc, and
     * any other code shows desc as an error toast.
     */
    @Override public void showAlertDialog(String type, String desc) {
        if(type != null && !type.equals("")) {
            ((HomeActivity) view).hideLoading();
            switch(type) {
                case "120017":
                    ((HomeActivity) view).goToViolationHandlePage(desc);
                    break;
                case "120014":
                    ((HomeActivity) view).goToViolationPage(desc);
                    break;
                case "190003":
                    ((HomeActivity) view).goToAccidentPage(desc);
                    break;
                case "120003":
                    ((HomeActivity) view).showUnpaidOrderTip(desc);
                    break;
                case "200020":
                    ((HomeActivity) view).showAccountRejectedDialog(desc);
                    break;
                default:
                    ((HomeActivity) view).showErrorToast(desc);
                    break;
            }
        }
    }

    public void checkVersion() {
        ((HomeModel) model).requestVersion(this);
    }

    @Override public void onVersionInfoLoaded(VersionRes versionRes) {
        ((HomeActivity) view).checkVersionUpdate(versionRes);
    }

    @Override public void onHomeGuideTipLoaded(HomeGuideTip homeGuideTip) {
        if(view != null) {
            ((HomeActivity) view).updateGuideTip(homeGuideTip);
        }
    }

    /**
     * Hides loading for every code.
     */
    @Override public void showError(String code, String desc) {
        if("9000".equals(code) && payEnabled) {
        }
        ((HomeActivity) view).hideLoading();
    }

    /**
     * DO REQUEST PERMISSIONS
     */
    private void requestPermissions(String... permissions) {
        // Each permission result arrives on its own. A granted coarse-location permission stores
        // is_location_granted as true, shows the my-location icon and refreshes the map. It then
        // returns without logging when the location service is running. Every other result is only
        // logged, at error level.
        new RxPermissions((Activity) view).requestEach(permissions)
                .subscribe(new Consumer<PermissionResult>() {
                    @Override public void accept(PermissionResult result) throws Exception {
                        if(result.granted) {
                            switch(result.name) {
                                case Manifest.permission.ACCESS_COARSE_LOCATION:
                                    PrefsStore.put(TankerApp.getApplication(), "is_location_granted",
                                            true);
                                    ((HomeActivity) view).showMyLocation(R.drawable.ic_my_loc);
                                    ((HomeActivity) view).refreshHomeMap();

                                    if(AppUtils.isLocationServiceRunning()) return;
                                    break;
                            }
                            LogUtils.error(TAG, result.name + " is granted.");
                        } else if(result.shouldShowRequestPermissionRationale) {
                            LogUtils.error(TAG, result.name +
                                    " is denied. More info should be provided.");
                        } else {
                            LogUtils.error(TAG, result.name + " is denied.");
                        }
                    }
                });
    }
}
