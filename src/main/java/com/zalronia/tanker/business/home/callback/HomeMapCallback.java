/*
 * Lets home map requests report back to their caller. It carries error, warning and completion
 * signals, and server messages in four display forms: notice, alert, toast and confirm. It also
 * delivers loaded data, namely user info, coupon, version, alive info, nearby cars, parks, range
 * rail and guide tip.
 */
package com.zalronia.tanker.business.home.callback;

import com.amap.api.maps.model.Marker;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.HomeGuideTip;
import com.zalronia.tanker.request.resbean.KPCoopon;
import com.zalronia.tanker.request.resbean.NearCarInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.RangeRail;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.request.resbean.VersionRes;

public interface HomeMapCallback {
    void showError(String errorCode, String errorMsg);

    void onCompleted();

    void showWarning(String errorCode, String errorMsg);

    /**
     * In these four message methods the first argument is a code and the second is the text to
     * show, despite the names successCode and errorMsg.
     */
    void showNoticeDialog(String successCode, String errorMsg);

    void showAlertDialog(String successCode, String errorMsg);

    void showToastMessage(String successCode, String errorMsg);

    void showConfirmDialog(String successCode, String errorMsg);

    void onUserInfoLoaded(UserInfo userInfo);

    void onKpCouponLoaded(KPCoopon kpCoopon);

    /**
     * 版本相关信息
     *
     * @param versionInfo
     */
    void onVersionInfoLoaded(VersionRes versionInfo);

    void onAliveInfoLoaded(AliveInfo aliveInfo);

    /**
     * isByMapMoved marks a result fetched after the map was moved. The x and y coordinates are
     * passed through unchanged with it.
     */
    void onNearCarInfoLoaded(NearCarInfo nearCarInfo, boolean isByMapMoved, double x, double y);

    /**
     * The caller's own position comes as longitude first, then latitude.
     */
    void onMarkerClick(Marker marker, MarkerInfo markerInfo, boolean isFastRequest, double myLongitude, double myLatitude);

    void onNearParkLoaded(NearPark nearPark);

    void onRangeRailLoaded(RangeRail rangeRail);

    void onHomeGuideTipLoaded(HomeGuideTip guideTip);

}
