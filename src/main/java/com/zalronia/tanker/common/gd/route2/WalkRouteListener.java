/*
 * Adapts AMap's route-search listener for walking routes only. The bus, drive and ride callbacks
 * are empty, and onWalkRouteSearched screens each walking result before calling the abstract
 * onWalkRouteFound, so subclasses implement just that one method.
 */
package com.zalronia.tanker.common.gd.route2;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zalronia.tanker.utils.LogUtils;

public abstract class WalkRouteListener implements RouteSearch.OnRouteSearchListener {

    public static final String tag = WalkRouteListener.class.getSimpleName();

    /**
     * Bus, drive and ride results are discarded without any logging.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    /**
     * 步行路径规划回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // The checks run in order: error code, then null result, then a null or empty path list.
        // Each failure is logged and returns, so onWalkRouteFound only ever sees a non-null result
        // with at least one path.
        if (AMapException.CODE_AMAP_SUCCESS != errorCode) {
            // 非正常状态码
            LogUtils.error(tag, "onWalkRouteSearched: " + "步行路径规划失败，错误码：" + errorCode);
            return;
        }

        if (null == walkRouteResult) {
            // 获取的为null
            LogUtils.error(tag, "onWalkRouteSearched: " + "步行路径规划失败，" + "==============空指针：null == walkRouteResult");
            return;
        }
        if (null == walkRouteResult.getPaths() || 0 == walkRouteResult.getPaths().size()) {
            // 没有路径
            LogUtils.error(tag, "onWalkRouteSearched: " + "步行路径规划失败，" + "==============空指针：null == walkRouteResult.getPaths() || walkRouteResult.getPaths().size() == 0");
            return;
        }

        onWalkRouteFound(walkRouteResult);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Failures never reach this method, so subclasses cannot react to them here.
     */
    public abstract void onWalkRouteFound(WalkRouteResult walkRouteResult);
}
