/*
 * Hands navigation off to an external map app and loads park info for the navigation screen.
 * startNavigation checks that the chosen app is installed, shows a toast if it is not, and
 * otherwise calls MapNavigator. loadParkInfo reads the ordered car number from PrefsStore and asks
 * NavigationModel for park info at the app's stored position. onParkInfoLoaded then shows the
 * result.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.callback.ParkInfoCallback;
import com.zalronia.tanker.business.home.model.NavigationModel;
import com.zalronia.tanker.business.home.view.NavigationFragmentMVP;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.gd.navigation.MapNavigator;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.ParkInfo;
import com.zalronia.tanker.utils.AppUtils;

public class NavigationPresenter extends BasePresenter implements
        ParkInfoCallback {

    @Override protected Releasable createModel() {
        return newModel();
    }

    protected NavigationModel newModel() {
        return new NavigationModel();
    }

    /**
     * selectedMap 0 selects navigateWithGaodeMap, which receives only the end point. Any other
     * value selects navigateWithBaiduMap, which also receives the start point. Both "not
     * installed" toasts use the tag nav_app.
     */
    public void startNavigation(int selectedMap, TkLocation mkStart, TkLocation mkEnd,
            String carNo, int state) {
        if(selectedMap == 0) {
            if(!AppUtils.isPackageInstalled(TankerApp.getApplication(), "com.autonavi.minimap")) {
                ((NavigationFragmentMVP) view).showToast("您未安装高德地图", "nav_app");
            } else {
                MapNavigator.navigateWithGaodeMap(TankerApp.getApplication(), mkEnd, carNo, state);
            }
        } else {
            if(!AppUtils.isPackageInstalled(TankerApp.getApplication(), "com.baidu.BaiduMap")) {
                ((NavigationFragmentMVP) view).showToast("您未安装百度地图", "nav_app");
            } else {
                MapNavigator.navigateWithBaiduMap(TankerApp.getApplication(), mkStart, mkEnd,
                        carNo, state);
            }
        }
    }

    public void loadParkInfo(int mapFlag) {
        // A missing or empty stored car number leaves accessKey as the empty string; otherwise the
        // car number itself is sent as the key.
        String orderCarNo = (String) PrefsStore.get(TankerApp.getApplication(), "ORDERED_CAR_NO", "");
        String accessKey = "";
        if(orderCarNo != null && !"".equals(orderCarNo)) {
            accessKey = orderCarNo;
        }
        ((NavigationModel) model).requestParkInfo(this, mapFlag, accessKey, TankerApp.getLongitude(),
                TankerApp.getLatitude());
    }

    @Override public void onParkInfoLoaded(ParkInfo parkInfo) {
        if(view != null) {
            ((NavigationFragmentMVP) view).showParkInfo(parkInfo);
        }
    }

    /**
     * Errors are ignored, so the view gets neither park info nor a message.
     */
    @Override public void onParkError(String type, String desc) {
    }
}
