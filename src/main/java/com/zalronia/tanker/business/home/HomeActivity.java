/*
 * Runs the home screen: an AMap map showing nearby cars, parking spots, service-area polygons, a
 * radar search circle and walking routes, with overlay dialogs for ordering, reserving and using a
 * car. Loading is delegated to the presenter attached in initViews. Results come back through
 * public methods such as showNearbyCars, updateAliveInfo, drawRangePolygons, updateGuideTip and
 * checkVersionUpdate, which draw on the shared aMap and open dialog fragments. The current order
 * phase is kept as a number in CacheSettings: handleOrderStatus writes it, and handleRefresh,
 * onNewIntent and the click handlers read it to choose their branch. Other screens drive the page
 * through intent flags in onNewIntent and EventBus ids in onEventMainThread, which mostly clear
 * the map and reload data. Marker selection fields, the near-park polling flag and the fragment
 * references persist between these calls, so each handler relies on what the previous ones left.
 */
package com.zalronia.tanker.business.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.zalronia.tanker.R;
import com.zalronia.tanker.base.ActivityStack;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.business.home.bean.HomeMarkerOption;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.home.presenter.HomePresenter;
import com.zalronia.tanker.business.home.view.DrawerActivity;
import com.zalronia.tanker.business.home.view.NavigationFragmentMVP;
import com.zalronia.tanker.business.home.view.OrderCarFragmentMVP;
import com.zalronia.tanker.business.home.view.OrderingCarFragmentMVP;
import com.zalronia.tanker.business.home.view.SearchActivity;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.pay.PayActivity;
import com.zalronia.tanker.business.radar.bean.RadarUIInfo;
import com.zalronia.tanker.business.radar.view.RadarHomeMVPDialog;
import com.zalronia.tanker.business.update.FragmentMustUpdate;
import com.zalronia.tanker.business.update.FragmentNormalUpdate;
import com.zalronia.tanker.business.using_car.view.UsingCarFragmentMVP;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.gd.marker.LimitedMarkerIconFactory;
import com.zalronia.tanker.common.gd.marker.MarkerIconFactory;
import com.zalronia.tanker.common.gd.navigation.MapUtils;
import com.zalronia.tanker.common.gd.route.WalkRouteOverlay;
import com.zalronia.tanker.common.gd.route2.WalkRouteListener;
import com.zalronia.tanker.common.gd.route2.WalkRouteManager;
import com.zalronia.tanker.config.ThemeColors;
import com.zalronia.tanker.request.ApiConfig;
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
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.utils.net.ConnectivityType;
import com.zalronia.tanker.utils.net.NetworkManager;
import com.zalronia.tanker.widget.ShadowRelativeLayout;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.loading.RotateImageView;
import com.zalronia.tanker.widget.tkbanner.BannerDialog;
import com.zalronia.tanker.widget.tkbanner.BannerInfo;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeActivity extends BaseMvpActivity<HomePresenter> {
    /**
     * Tag passed to every LogUtils.error call in this class.
     */
    public static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Height of the guide tip bar: 38 dp converted to pixels once, when the class loads, using the
     * application context. setTipVisible shifts the top tools by this amount. For example, if 38
     * dp converts to 76 px, showing the tip moves the top tools and the logo 76 px down.
     */
    public static final int tipHeightPx = DensityUtils.dp2px(TankerApp.getApplication(), 38);

    /**
     * Moves vertically in slideBottomOut; the other animated views there move horizontally.
     */
    private LinearLayout bottomToolsLayout;//底部工具栏容器
    /**
     * Only one route is kept. The route listener clears the previous overlay before storing a new
     * one, and the order_dialog_dismiss event clears and nulls it.
     */
    private WalkRouteOverlay walkRouteOverlay;//绘制步行路径用到的Overlay

    /**
     * A new dialog is created on each radar tap. isRadarShowing and the car marker click handler
     * check whether it is on screen.
     */
    private RadarHomeMVPDialog radarDialog;
    /**
     * Last non-null order info passed to updateAliveInfo. showUnpaidOrderTip forwards it to
     * PayActivity, so it is null there if no order info has arrived yet.
     */
    private AliveInfo aliveInfo;
    /**
     * The three pressed-park fields are set by showNearParks and its park click listener, and are
     * reset together by clearPressedUsingCar.
     */
    private Marker pressedUsingCarMarker;//用车中时的周边车位被按下的marker
    private NearPark pressedUsingCarPark;//pressedUsingCarMarker对应的车位
    private BitmapDescriptor pressedUsingCarIcon;
    /**
     * Added only when showNearParks is called with isSpecailLoc true. The refresh paths remove it
     * after redrawing.
     */
    private Marker nearParkCenterMarker;//周边车位的中心位置的marker
    /**
     * Set by setNearestPark. The next showNearParks pre-selects the matching park, and any park
     * tap resets it to null so the user's choice wins.
     */
    private NearPark nearestPark;//最近的车位
    /**
     * Replaced on each setRadarCircle, so at most one search circle is on the map.
     */
    private Circle radarCircle;//雷达搜车搜索范围的圆.
    private double radarRadius;//雷达搜车搜索范围的半径
    /**
     * Slid by slideBottomTab in the opposite direction to the bottom tools.
     */
    @BindView(R.id.rlyout_bottom_tab)
    ShadowRelativeLayout bottomTab;
    RelativeLayout toolsLayout;
    /**
     * Center marker of the radar circle. It is removed and re-added together with radarCircle.
     */
    Marker radarMarker;
    /**
     * 返回键退出相关
     */
    private long lastBackPressTime;

    /**
     * UI组件
     */
    private MapView mapView;
    /**
     * Fetched once in initMap. Nearly every method dereferences it, so none of them may run before
     * initData.
     */
    private AMap aMap;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.iv_home_notify)
    ImageView ivHomeNotify;
    @BindView(R.id.iv_home_notify_dot)
    ImageView ivHomeNotifyDot;
    @BindView(R.id.iv_home_person)
    ImageView ivHomePerson;
    @BindView(R.id.iv_home_person_dot)
    ImageView ivHomePersonDot;
    @BindView(R.id.iv_arrow_next)
    ImageView ivHomeTipArrow;
    @BindView(R.id.iv_kp)
    ImageView ivKp;
    @BindView(R.id.iv_radar)
    ImageView ivRadar;
    /**
     * startRefreshAnimation sets this view rotating to show that a refresh is in progress.
     */
    @BindView(R.id.iv_refresh)
    RotateImageView ivRefresh;
    @BindView(R.id.iv_service_info)
    ImageView ivServiceInfo;
    @BindView(R.id.iv_share_time)
    ImageView ivShareTime;
    @BindView(R.id.iv_short_time)
    ImageView ivShortTime;
    @BindView(R.id.iv_sun_moon_logo)
    ImageView ivSunMoonLogo;
    /**
     * Rebuilt from scratch on every showMyLocation call and applied to aMap.
     */
    private MyLocationStyle myLocationStyle;
    /**
     * A new instance is created for each confirmed marker in showOrderCarDialog. handleRefresh and
     * handleOrderStatus check whether it is still showing.
     */
    private OrderCarFragmentMVP orderCarFragment;
    /**
     * Created lazily once and then reused for every park selection.
     */
    private NavigationFragmentMVP navigationFragment;
    @BindView(R.id.llyout_share_time)
    LinearLayout llyoutShareTime;
    @BindView(R.id.llyout_short_time)
    LinearLayout llyoutShortTime;
    private LinearLayout homeTipLayout;
    private TextView homeTipText;
    /**
     * 车辆相关的覆盖物
     */
    private Marker fixedPointMarker;
    private Marker selectedMarker;//记录当前选中的车的marker
    /**
     * Holds the icon the marker had before it was selected. It is restored when another car is
     * tapped or the order dialog closes.
     */
    private BitmapDescriptor selectedMarkerIcon;//选中的marker的icon
    private MarkerInfo selectedMarkerInfo;//选中的marker的信息
    private RelativeLayout topToolsLayout;
    /**
     * Read from preferences in initData, with -1 when the key is absent.
     */
    private int carType;
    /**
     * 广告弹窗的数据
     */
    private ArrayList<BannerInfo> bannerList;

    @BindView(R.id.rlyout_radar)
    RelativeLayout rlyoutRadar;
    /**
     * Loaded with a linear interpolator in initData so the rotation runs at constant speed.
     */
    private Animation refreshAnimation;
    @BindView(R.id.srl_sun_moon_logo)
    ShadowRelativeLayout srlSunMoonLogo;
    @BindView(R.id.tv_home_search)
    TextView tvHomeSearch;

    @BindView(R.id.tv_share_time)
    TextView tvShareTime;

    @BindView(R.id.tv_short_time)
    TextView tvShortTime;
    /**
     * Set true in onResume and false in onPause and onDestroy. It is passed to dialog show and
     * close calls.
     */
    private boolean isResumed;
    /**
     * Shown while a car is in use. dismissOrderDialogs closes it through closeOrder, and
     * handleOrderStatus creates it only when none is showing.
     */
    private UsingCarFragmentMVP usingCarFragment;
    /**
     * Shown while a car is reserved. handleOrderStatus replaces it on each matching status update.
     */
    private OrderingCarFragmentMVP orderingCarFragment;
    /**
     * Target of the walking route. It is set when an order dialog opens or when ORDERING_CAR
     * places the reserved car's marker.
     */
    private Marker orderingCarMarker;

    /**
     * 首页的加载弹窗
     */
    private LoadingDialog loadingDialog;

    /**
     * 服务区范围相关的覆盖物
     */
    private List<Polygon> rangePolygons = new ArrayList<>();

    /**
     * Markers drawn by showNearParks. The next call removes these markers one by one instead of
     * clearing the whole map.
     */
    private ArrayList<Marker> nearParkMarkers = new ArrayList<>();
    /**
     * Scratch vertex list shared by all polygons in drawRangePolygons. It is cleared after each
     * polygon is built.
     */
    private List<LatLng> polygonPoints = new ArrayList<>();

    /**
     * 首页提示条状态
     */
    private int tipState = 0;

    /**
     * 是否在轮询车位
     */
    private boolean isPolling = true;

    /**
     * A new dialog is created only when none is showing, so repeated calls during one load do not
     * stack dialogs.
     */
    public void showLoading(String title) {

        // Covers both the first call and a dialog that was dismissed earlier.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * Safe to call when no dialog exists or it has already been dismissed.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Attaching the view here lets the presenter call back into this activity's public display
     * methods.
     */
    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    /**
     * The first presenter request on start is the permission check.
     */
    @Override
    public void loadData() {
        presenter.checkPermissions();
    }

    /**
     * Reloads every home data source: version, user red dots, service ranges, guide tip and live
     * order. It then recenters and restyles the location dot.
     */
    public void refreshHomeMap() {
        presenter.checkVersion();//版本检测
        presenter.loadUserInfo();//左侧抽屉和右上角的消息的红点
        presenter.loadRangeRail();
        presenter.loadGuideTip();
        presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
        // A longitude of exactly 0 is taken as no position, so the camera is not moved. The aMap
        // null check covers calls made before initMap.
        if (TankerApp.getLongitude() != 0 && aMap != null) {
            aMap.moveCamera(MapUtils.createCameraUpdate(TankerApp.getLongitude(), TankerApp.getLatitude(), 16.0F));
        }
        showMyLocation(R.drawable.ic_my_loc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {

    }

    /**
     * Order matters here. initMap must run before anything touches aMap. The tip views must be
     * looked up before adjustTipMargins reads their layout params. The route listener is
     * registered before any route search.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // Being offline only shows a toast; setup continues, so the map and views still
        // initialise.
        if (NetworkManager.getInstance(TankerApp.getApplication()).getConnectivityType() == ConnectivityType.OFFLINE) {
            showNetworkError();
        }

        // The share-time tab starts out selected.
        updateTimeTabs(true);
        initMap(savedInstanceState);
        homeTipLayout = (LinearLayout) findViewById(R.id.llyout_home_tip);
        homeTipText = (TextView) findViewById(R.id.tv_home_tips);
        adjustTipMargins();

        toolsLayout = (RelativeLayout) findViewById(R.id.rlyout_tools);
        topToolsLayout = (RelativeLayout) findViewById(R.id.rlyout_top_tools);
        bottomToolsLayout = (LinearLayout) findViewById(R.id.llyout_bottom_tools);
        updateSunMoonLogo();
        //监听walk路径规划监听回调
        WalkRouteManager.getInstance().setOnRouterListener(new WalkRouteListener() {
            @Override
            public void onWalkRouteFound(WalkRouteResult result) {
                // Only the first returned path is drawn, so the code expects at least one path in
                // the result.
                final WalkPath walkPath = result.getPaths().get(0);
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(HomeActivity.this, aMap, walkPath,
                        result.getStartPos(),
                        result.getTargetPos());
                // Clearing the previous overlay before replacing it keeps a single walking route
                // on the map.
                if (HomeActivity.this.walkRouteOverlay == null) {
                    HomeActivity.this.walkRouteOverlay = walkRouteOverlay;
                } else {
                    HomeActivity.this.walkRouteOverlay.clear();
                    HomeActivity.this.walkRouteOverlay = walkRouteOverlay;
                }
                LogUtils.error(TAG, "onWalkRouterResult: ======================》路径规划");
                //绘制步行路线, 参数为线条颜色和线条宽度
                walkRouteOverlay.drawRoute(ThemeColors.accentBlue, DensityUtils.dp2px(TankerApp.getApplication(), 5));
            }
        });
        //开始路径规划
        if (orderingCarMarker != null) {
            // orderingCarMarker is only set later by showOrderCarDialog or ORDERING_CAR, so on a
            // first start this search is skipped.
            WalkRouteManager.getInstance().searchWalkRoute(orderingCarMarker);
        }

        // Preferences return Object, so the stored value is cast to Integer; -1 comes back when
        // the key is missing.
        carType = (Integer) PrefsStore.get(TankerApp.getApplication(), "com.aotutanker.car_type", -1);
        //清除用车状态缓存
        clearCarTypeCache();
        bannerList = new ArrayList<>();
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.home_refresh);
        refreshAnimation.setInterpolator(new LinearInterpolator());

    }

    /**
     * Sets equal left and right margins of 20 px plus 6 dp. For example, if 6 dp converts to 12
     * px, each side gets 32 px.
     */
    private void adjustTipMargins() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) homeTipLayout.getLayoutParams();
        layoutParams.setMargins(20 + DensityUtils.dp2px(TankerApp.getApplication(), 6), 0, 20 + DensityUtils.dp2px(TankerApp.getApplication(), 6), 0);
        homeTipLayout.setLayoutParams(layoutParams);
    }

    /**
     * Status 0 is the value the other handlers treat as having no reservation or car in use.
     */
    private void clearCarTypeCache() {
        CacheSettings.setUseCarStatus(0);
    }

    @Override
    public int getEnterAnim() {
        return -1;
    }

    @Override
    public int getExitAnim() {
        return -1;
    }


    /**
     * mapView.onCreate must receive the saved state before getMap is called. The null check keeps
     * an existing map instance if this runs again.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        setMapCustomStyle(aMap);
        showMyLocation(R.drawable.ic_my_loc);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
        // A negative bottom margin shifts the map logo downward from its default place.
        uiSettings.setLogoBottomMargin(-50);

        aMap.setMyLocationEnabled(true);//显示定位到当前位置

        // Every camera movement sends a statistics event. When a movement finishes, the
        // service-area polygons are re-evaluated.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                StatService.onEvent(TankerApp.getApplication(), "home_map_zoom", "SHARE_CAR");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // rangePolygons is initialised at declaration, so this branch only logs.
                if (rangePolygons == null) {
                    LogUtils.error(TAG, "onCameraChangeFinish: ================================>mPolygonList == null");
                } else {
                    // A polygon is hidden only when all four corners of the visible region lie
                    // inside it. For example, when zoomed in deep inside one service area, that
                    // area's outline and fill are hidden. Once any corner falls outside, it is
                    // shown again.
                    VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
                    LatLng nearLeft = visibleRegion.nearLeft;
                    LatLng nearRight = visibleRegion.nearRight;
                    LatLng farLeft = visibleRegion.farLeft;
                    LatLng farRight = visibleRegion.farRight;
                    for (int i = 0; i < rangePolygons.size(); i++) {
                        Polygon polygon = rangePolygons.get(i);
                        if (polygon != null) {
                            if (polygon.contains(nearLeft) && polygon.contains(nearRight)
                                    && polygon.contains(farLeft) && polygon.contains(farRight)) {
                                polygon.setVisible(false);//可视区域完全在多边形内时隐藏多边形
                            } else {
                                polygon.setVisible(true);
                            }
                        }
                    }

                }

            }
        });

    }

    /**
     * 设置地图自定义样式
     */
    private void setMapCustomStyle(AMap aMap) {
        // The style file is copied and its path set before custom styling is enabled, so the style
        // is in place when it is switched on.
        aMap.setCustomMapStylePath(MapUtils.copyStyleFile(TankerApp.getApplication()));
        aMap.setMapCustomEnable(true);
    }

    /**
     * 设置当前定位位置的图标
     */
    public void showMyLocation(int locIconId) {

        // Every call replaces the whole style. Callers that clear the map with aMap.clear call
        // this afterwards to reapply the location dot style.
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式
        myLocationStyle.myLocationType(5);
        // A zero stroke and a transparent fill leave only the location icon visible, with no
        // accuracy circle.
        myLocationStyle.strokeWidth(0f);//设置定位icon精度圈边框宽度
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置定位精度圈填充色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location));//设置定位icon
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
    }

    /**
     * Dispatches on the NEW_INTENT_FLAG extra. A missing extra reads as 0 and is ignored, and
     * values above 6 match no branch. The time tabs are reset to share-time on every new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateTimeTabs(true);
        LogUtils.error(TAG, "onNewIntent: ===============================================================");
        if (intent != null) {
            int intentFlag = intent.getIntExtra("NEW_INTENT_FLAG", 0);
            if (intentFlag != 0) {
                if (1 == intentFlag) {
                    // Flag 1 carries a destination picked on the search page. A missing or null
                    // extra does nothing.
                    SearchResult dest = (SearchResult) intent.getSerializableExtra("FIXED_POINT");
                    if (dest != null) {
                        double destLon = dest.getLongitude();
                        double destLat = dest.getLatitude();
                        // The old destination marker is removed first, so only one stays on the
                        // map.
                        if (fixedPointMarker != null) {
                            fixedPointMarker.remove();
                        }
                        // With cached status 3, the camera moves to the destination and the
                        // using-car fragment refreshes around it. When that fragment is absent, a
                        // SEARCH_ADDR event with the location as JSON is posted instead.
                        if (CacheSettings.getUseCarStatus() == 3) {
                            aMap.moveCamera(MapUtils.createCameraUpdate(destLon, destLat, 16.0F));
                            if (usingCarFragment != null) {
                                usingCarFragment.refreshCarLocation(destLon, destLat);
                            } else {
                                EventBusBean.post("SEARCH_ADDR", JsonUtils.toJson(new TkLocation(destLon, destLat)));
                            }
                        } else {
                            // In any other status, a marker is placed at the destination and
                            // nearby cars are searched there. The true flag plus the destination
                            // coordinates make the later camera move target that point.
                            fixedPointMarker = aMap.addMarker(MapUtils.createMarkerOptions(destLon, destLat));
                            presenter.searchNearCar(destLon, destLat, true, destLon, destLat);
                        }
                    }
                } else if (2 == intentFlag) {
                    showMyLocation(R.drawable.ic_my_loc);
                    aMap.clear(true);
                    presenter.loadUserInfo();
                    presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
                    if (3 == CacheSettings.getUseCarStatus() || 2 == CacheSettings.getUseCarStatus()) {
                        LogUtils.error(TAG, "onNewIntent: ====================>CAR_USING");
                        EventBusBean.post("H5_MSG_HOME");
                    } else {
                        presenter.loadRangeRail();
                        presenter.searchNearCar(TankerApp.getLongitude(), TankerApp.getLatitude(), false, 0, 0);
                        presenter.loadGuideTip();
                        slideBottomOut(0);
                    }

                } else if (3 == intentFlag) {
                    LogUtils.error(TAG, "onNewIntent: ======================================3== intentFlag=========================");
                    aMap.clear(true);
                    showMyLocation(R.drawable.ic_my_loc);
                    setPolling(true);
                    presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
                    presenter.loadUserInfo();
                    presenter.loadRangeRail();

                } else if (4 == intentFlag) {
                    setPolling(true);
                    showMyLocation(R.drawable.ic_my_loc);
                    presenter.loadUserInfo();
                    presenter.loadRangeRail();
                    presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
                } else if (5 == intentFlag) {

                    slideBottomOut(0);
                    presenter.loadGuideTip();//首页提示
                } else if (6 == intentFlag) {
                    setPolling(true);
                    showMyLocation(R.drawable.ic_my_loc);
                    presenter.searchNearCar(TankerApp.getLongitude(), TankerApp.getLatitude(), false, 0, 0);
                    presenter.loadRangeRail();
                    presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
                    presenter.loadGuideTip();

                }
            }
        }
    }


    /**
     * isResumed is set here so that dialogs shown later through showDialog or closeOrder know the
     * activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        mapView.onResume();
        StatService.onPageStart(this, "首页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        mapView.onPause();
        StatService.onPageEnd(this, "首页");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * isResumed is cleared again here in case onPause did not run first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResumed = false;
        mapView.onDestroy();
    }

    /**
     * The map view saves its own state into the same bundle that initMap later passes to
     * mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The whole switch is skipped when ViewUtils reports a fast repeated click, so a double tap
     * opens at most one page.
     */
    @OnClick({R.id.iv_custom_service, R.id.iv_radar,
            R.id.iv_kp, R.id.iv_service_info,
            R.id.iv_refresh, R.id.iv_home_person,
            R.id.tv_home_search, R.id.iv_home_notify,
            R.id.srl_sun_moon_logo, R.id.llyout_share_time,
            R.id.llyout_short_time})
    public void onClick(View view) {

        if (!ViewUtils.isFastClick()) {

            switch (view.getId()) {

                case R.id.iv_radar:
                    StatService.onEvent(TankerApp.getApplication(), "home_radar", "SHARE_CAR");
                    // Radar, customer service, user center, short-time rental and most tip actions
                    // send users without a cached token to the login page first.
                    if (!AppUtils.hasCacheToken()) {
                        openLoginPage();
                    } else {
                        // The search box is disabled while the radar dialog is open. It is
                        // re-enabled through setSearchEnabled or the SEARCH_STATUS event.
                        setSearchEnabled(false);
                        radarDialog = new RadarHomeMVPDialog();
                        radarDialog.show(getSupportFragmentManager(), "");
                    }
                    break;
                case R.id.iv_kp:

                    StatService.onEvent(TankerApp.getApplication(), "home_adsense", "SHARE_CAR");
                    // Coupons are only requested when online; offline shows the network toast.
                    if (NetworkManager.getInstance(TankerApp.getApplication()).getConnectivityType() == ConnectivityType.OFFLINE) {
                        showNetworkError();
                    } else {
                        presenter.loadCoupon();
                    }
                    break;
                case R.id.iv_service_info:

                    StatService.onEvent(TankerApp.getApplication(), "home_use_rule", "SHARE_CAR");
                    Intent ruleIntent = new Intent(this, WebActivity.class);
                    ruleIntent.putExtra("WEB_INTENT_URL", ApiConfig.guideBannerUrl);
                    startActivity(ruleIntent);
                    break;
                case R.id.iv_custom_service:

                    // Which extra statistics event is sent depends on the cached status; the
                    // customer service event is sent in every case.
                    if (CacheSettings.getUseCarStatus() == 2) {
                        StatService.onEvent(TankerApp.getApplication(), "reserve_custom_server", "SHARE_CAR");
                    } else if (CacheSettings.getUseCarStatus() == 0) {
                        StatService.onEvent(TankerApp.getApplication(), "home_search", "SHARE_CAR");
                    }
                    StatService.onEvent(TankerApp.getApplication(), "home_custom_server", "SHARE_CAR");
                    if (!AppUtils.hasCacheToken()) {
                        openLoginPage();
                    } else {
                        Intent serverIntent = new Intent(this, WebActivity.class);
                        serverIntent.putExtra("WEB_INTENT_URL", ApiConfig.serviceUrl);
                        startActivity(serverIntent);
                    }
                    break;
                case R.id.iv_refresh:
                    handleRefresh(CacheSettings.getUseCarStatus());
                    break;
                case R.id.iv_home_person:
                    StatService.onEvent(TankerApp.getApplication(), "home_user_center", "SHARE_CAR");
                    if (!AppUtils.hasCacheToken()) {
                        openLoginPage();
                    } else {
                        // The open state is posted before the drawer page starts, so listeners
                        // already know it when that page appears.
                        EventBusBean.post("DRAWER_STATUS", EventBusBean.DRAWER_STATUS_OPEN);
                        launchActivity(DrawerActivity.class);
                    }
                    break;
                case R.id.tv_home_search:
                    if (CacheSettings.getUseCarStatus() == 3) {
                        StatService.onEvent(TankerApp.getApplication(), "using_search", "SHARE_CAR");
                    } else {
                        StatService.onEvent(TankerApp.getApplication(), "home_search", "SHARE_CAR");
                    }
                    Intent searchIntent = new Intent(this, SearchActivity.class);
                    searchIntent.putExtra("intent_from", 1);
                    startActivity(searchIntent);
                    break;
                case R.id.iv_home_notify:
                    StatService.onEvent(TankerApp.getApplication(), "home_message", "SHARE_CAR");
                    Intent messageIntent = new Intent(this, WebActivity.class);
                    // The cached token is appended as a token query parameter. Most web pages
                    // opened here follow this pattern.
                    messageIntent.putExtra("WEB_INTENT_URL", ApiConfig.messageUrl + "?token=" + AppUtils.getCacheToken());
                    startActivity(messageIntent);
                    break;
                case R.id.srl_sun_moon_logo:
                    Intent priceIntent = new Intent(this, WebActivity.class);
                    priceIntent.putExtra("WEB_INTENT_URL", ApiConfig.packagePriceUrl + "?token=" + AppUtils.getCacheToken());
                    startActivity(priceIntent);
                    break;
                // Selecting share-time only restyles the tabs; nothing is loaded.
                case R.id.llyout_share_time:
                    updateTimeTabs(true);
                    break;
                case R.id.llyout_short_time:
                    StatService.onEvent(TankerApp.getApplication(), "home_short_lease", "SHARE_CAR");
                    if (!AppUtils.hasCacheToken()) {
                        openLoginPage();
                    } else {
                        // The short-time tab is restyled before the category page opens, so
                        // returning to this page shows it selected.
                        updateTimeTabs(false);
                        openWebWithToken(ApiConfig.categoryIndexUrl);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * The refresh button's branch depends on the cached status. Status 2 only reloads order info.
     * Status 3 also reloads the user and recenters the map on the current location. Any other
     * status clears the map and reloads cars, order info and ranges. In every branch the refresh
     * icon spins.
     */
    private void handleRefresh(int status) {
        // While the radar dialog is open, the refresh only spins the icon so the radar's markers
        // stay on the map.
        if (isRadarShowing()) {//搜车雷达中则只做转圈,不后续操作
            startRefreshAnimation();
            return;
        }

        if (status == 2) { //预定中刷新
            LogUtils.error(TAG, "handleRefresh: ======================>预定中");
            showMyLocation(R.drawable.ic_my_loc);
            presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
            startRefreshAnimation();
        } else if (status == 3) { //用车中刷新
            showMyLocation(R.drawable.ic_my_loc);
            presenter.loadUserInfo();
            presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());

            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(TankerApp.getLatitude(), TankerApp.getLongitude()), 16.0F, 0, 0)));//将视角移到当前定位点
            // In status 3 the using-car fragment refreshes itself through the USING_CAR_REFRESH
            // event instead of the map being cleared.
            EventBusBean.post("USING_CAR_REFRESH");
            startRefreshAnimation();

        } else { //其它状态刷新

            if (status == 0) {

                StatService.onEvent(TankerApp.getApplication(), "home_refresh", "SHARE_CAR");
                // In status 0 with the order dialog open, the map is kept as is so the selected
                // car stays. Example: status 0 with no order dialog reloads the tip, then clears
                // and reloads everything else.
                if (orderCarFragment != null && orderCarFragment.isDialogShowing()) {//下单界面不更新首页信息.
                    startRefreshAnimation();
                    return;
                } else {
                    presenter.loadGuideTip();//首页提示
                }
            }

            // Clearing removes the old car markers and the range polygons, which is why
            // loadRangeRail is requested again below.
            aMap.clear(true);
            startRefreshAnimation();
            presenter.searchNearCar(TankerApp.getLongitude(), TankerApp.getLatitude(), false, 0, 0);
            presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
            presenter.loadRangeRail();

        }


    }

    /**
     * Only starts the rotation; stopping it is not handled here.
     */
    public void startRefreshAnimation() {
        ivRefresh.setRotate(true);
    }

    public void showNetworkError() {
        ToastHelper.showBigFailure("网络未连接");
    }

    /**
     * A null userInfo leaves both dots as they are. The message dot is hidden only when
     * messageFlag is exactly "0", so a null flag shows it.
     */
    public void updateRedDots(UserInfo userInfo) {
        if (userInfo != null) {
            if ("0".equals(userInfo.getMessageFlag())) {//小红点显示
                ivHomeNotifyDot.setVisibility(View.INVISIBLE);
            } else {
                ivHomeNotifyDot.setVisibility(View.VISIBLE);
            }
            // The person dot is shown when any of memTotalFlag, transFlag, walletFlag or
            // invitatFlag is "1". For example, only walletFlag "1" still shows it.
            if ("1".equals(userInfo.getMemTotalFlag())) {//大红点显示
                ivHomePersonDot.setVisibility(View.VISIBLE);
            } else if ("1".equals(userInfo.getTransFlag()) || "1"
                    .equals(userInfo.getWalletFlag()) || "1".equals(userInfo.getInvitatFlag())) {
                ivHomePersonDot.setVisibility(View.VISIBLE);
            } else {
                ivHomePersonDot.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * A forced update takes precedence over a normal one. The normal dialog is skipped when the
     * stored SKIP_VERSION equals this version. isResumed is passed so the dialog can adapt to the
     * activity's current state.
     */
    public void checkVersionUpdate(VersionRes rVersion) {
        if (1 == rVersion.getIsForceUpdate()) {

            FragmentMustUpdate fragmentMustUpdate = new FragmentMustUpdate();
            Bundle bundle = new Bundle();
            bundle.putSerializable("VERSION_INFO_1", rVersion);
            fragmentMustUpdate.setArguments(bundle);
            fragmentMustUpdate.showDialog(getSupportFragmentManager(), "", isResumed);

        } else if (1 == rVersion.getIsUpdate()) {//app更新

            // SKIP_VERSION defaults to an empty string, so a version string that is non-empty
            // still shows the dialog when nothing has been skipped.
            if (!((String) PrefsStore.get(TankerApp.getApplication(), "SKIP_VERSION", "")).equals(rVersion.getVersion())) {
                FragmentNormalUpdate fragmentNormalUpdate = new FragmentNormalUpdate();
                Bundle bundle = new Bundle();
                bundle.putSerializable("VERSION_INFO", rVersion);
                fragmentNormalUpdate.setArguments(bundle);
                fragmentNormalUpdate.showDialog(getSupportFragmentManager(), "", isResumed);
            }

        }
    }

    public void showCouponBanner(KPCoopon coopon) {
        // Nothing is shown for a null coupon or an empty list, and the previous banner data is
        // kept in that case.
        if (coopon != null && coopon.getCoopenList() != null && coopon.getCoopenList().size() != 0) {
            List<KPCoopon.CoopenListBean> couponList = coopon.getCoopenList();
            if (bannerList == null) {
                bannerList = new ArrayList<>();
            } else {
                bannerList.clear();
            }
            for (int i = 0; i < couponList.size(); i++) {
                KPCoopon.CoopenListBean coopenListBean = couponList.get(i);
                String  couponType = coopenListBean.getCoopenType();
                // A null coupon type maps to 0. A non-numeric type would throw
                // NumberFormatException from parseInt.
                int bannerType = couponType == null ? 0 : Integer.parseInt(couponType);
                String imgUrl = coopenListBean.getImgUrl();
                String urlWeb = coopenListBean.getUrl();
                String title = coopenListBean.getImgTitle();
                // Null title and description become empty strings, so the banner never receives
                // null text.
                title = title == null ? "" : title;
                String desc = coopenListBean.getImgDesc();
                desc = desc == null ? "" : desc;

                BannerInfo tkBannerInfo = new BannerInfo(bannerType);
                tkBannerInfo.setImgUrl(imgUrl);
                tkBannerInfo.setUrl(urlWeb);
                tkBannerInfo.setImgTitle(title);
                tkBannerInfo.setImgDesc(desc);

                bannerList.add(tkBannerInfo);
            }
            BannerDialog tkBannerDialog = new BannerDialog(this, bannerList);
            tkBannerDialog.show();
            // The click and close listeners are attached after show. Taps on a banner whose url is
            // null or empty do nothing.
            tkBannerDialog.setOnTKBannerListener(new BannerDialog.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, BannerInfo tkBannerInfo, int position) {
                    String linkUrl = tkBannerInfo.getUrl();
                    if (linkUrl != null && !"".equals(linkUrl)) {
                        StatService.onEvent(TankerApp.getApplication(), "adsense_touch", "SHARE_CAR");
                        Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                        intent.putExtra("WEB_INTENT_URL", linkUrl);
                        startActivity(intent);
                    }
                }
            });

            tkBannerDialog.setOnCloseListener(new BannerDialog.OnCloseListener() {
                @Override
                public void onClose(View closeView) {
                    StatService.onEvent(TankerApp.getApplication(), "adsense_close", "SHARE_CAR");
                }
            });
        }
    }

    /**
     * 雷达提醒弹窗
     */
    public void showRadarRemindDialog(final NearCarInfo.RadarRemindInfo radarRemindInfo, int carNum) {
        // Built with a title, a message and two button labels; the dialog is tagged
        // TEXT_TWO_BUTTON in the fragment manager.
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("取消雷达提醒",
                "捕捉到附近已有可用车辆，是否立即使用车辆？", "取消", "去预约");
        notifyDialog.show(getSupportFragmentManager(), "TEXT_TWO_BUTTON");

        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View rightButton) {
                notifyDialog.dismiss();
            }
        });

        // The left (negative) button cancels the reminder on the server. The right button only
        // closes the dialog.
        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View leftButton) {
                // The reminder id comes from the radarRemindInfo captured when the dialog was
                // created.
                presenter.cancelRadarRemind(radarRemindInfo.getId());
                notifyDialog.dismiss();
            }
        });
    }

    public void showCancelSuccess() {
        ToastHelper.showBigSuccess("取消成功");
    }

    /**
     * Only the message text is displayed.
     */
    public void showToastMessage(String bizCode, String bizMessage) {
        ToastHelper.showBigFailure(bizMessage);
    }

    /**
     * A null tip hides the bar. Flags 1 to 4 show it with their own click target, and any other
     * flag hides it. Each case replaces the previous click listener. For example, flag 3 with a
     * cached token opens the deposit page with the token attached.
     */
    public void updateGuideTip(HomeGuideTip tip) {
        if (tip == null) {
            setTipVisible(false);
        } else {
            switch (tip.getGuidanceFlag()) {
                case 1:
                    homeTipLayout.setBackgroundResource(R.drawable.shape_home_tips_bg);
                    homeTipText.setText(tip.getGuidanceTxt());
                    homeTipText.setTextColor(0xffffffff);
                    ivHomeTipArrow.setImageResource(R.drawable.ic_home_tip_arrow);
                    setTipVisible(true);
                    homeTipLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openLoginPage();
                        }
                    });
                    break;
                // Flag 2 sends logged-in users to the ID authorization tips page and others to
                // login.
                case 2: //上传身份证
                    homeTipLayout.setBackgroundResource(R.drawable.shape_home_tips_bg);
                    homeTipText.setText(tip.getGuidanceTxt());
                    homeTipText.setTextColor(0xffffffff);
                    ivHomeTipArrow.setImageResource(R.drawable.ic_home_tip_arrow);
                    setTipVisible(true);
                    homeTipLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.hasCacheToken()) {
                                openLoginPage();
                            } else {
                                launchActivity(IDAuthorTipsActivity.class);
                            }
                        }
                    });
                    break;
                case 3:
                    homeTipLayout.setBackgroundResource(R.drawable.shape_home_tips_bg);
                    homeTipText.setText(tip.getGuidanceTxt());
                    homeTipText.setTextColor(0xffffffff);
                    ivHomeTipArrow.setImageResource(R.drawable.ic_home_tip_arrow);
                    setTipVisible(true);
                    homeTipLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.hasCacheToken()) {
                                openLoginPage();
                            } else {
                                Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                                intent.putExtra("WEB_INTENT_URL", ApiConfig.depositUrl + "?token=" + AppUtils.getCacheToken());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 4:
                    // Flag 4 uses a different background, a grey text color and a different arrow
                    // icon from flags 1 to 3.
                    homeTipLayout.setBackgroundResource(R.drawable.shape_home_tips_activity_bg);
                    homeTipText.setText(tip.getGuidanceTxt());
                    homeTipText.setTextColor(0xff91939f);
                    ivHomeTipArrow.setImageResource(R.drawable.ic_next);
                    setTipVisible(true);
                    homeTipLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.hasCacheToken()) {
                                openLoginPage();
                            } else {
                                Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                                intent.putExtra("WEB_INTENT_URL", ApiConfig.priceRuleUrl + "?token=" + AppUtils.getCacheToken());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                default:
                    setTipVisible(false);
                    break;
            }
        }
    }

    /**
     * A lat or lon of exactly 0, or inSearchArea false, recenters on the current location instead.
     * For example, inSearchArea true with lat 0 falls back to the device position. The no-cars
     * warning is shown on every call.
     */
    public void moveCameraToCar(int zoomLevel, boolean inSearchArea, double lon, double lat) {
        if (inSearchArea && lat != 0 && lon != 0) {
            aMap.moveCamera(MapUtils.createCameraUpdate(lon, lat, zoomLevel));
        } else {
            aMap.moveCamera(MapUtils.createCameraUpdate(TankerApp.getLongitude(),
                    TankerApp.getLatitude(), zoomLevel));
        }
        ToastHelper.showBigWarning("当前区域暂无车辆");
    }

    /**
     * In the search-area branch a zoom of 0 becomes 16. The current-location branch passes the
     * zoom unchanged. Adding the markers also replaces any earlier marker click listener,
     * including the park listener set by showNearParks.
     */
    public void showNearbyCars(final HomeMarkerOption nearCarOption, final boolean inSearchArea, final double lon, final double lat) {
        if (inSearchArea && lat != 0 && lon != 0) {
            aMap.moveCamera(MapUtils.createCameraUpdate(lon, lat, nearCarOption.getZoom() == 0
                    ? 16.0F : nearCarOption.getZoom()));
        } else {//选择框的地址为当前定位点的地址
            aMap.moveCamera(MapUtils.createCameraUpdate(TankerApp.getLongitude(), TankerApp.getLatitude(), nearCarOption.getZoom()));
            showMyLocation(R.drawable.ic_my_loc);
        }
        aMap.addMarkers(nearCarOption.getMarkerOptionsList(), false);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The click is consumed even when throttled, because returning true keeps the
                // map's default marker handling from running.
                if (!ViewUtils.isFastClick()) {
                    // Tapping a car closes an open radar dialog and removes its circle, so the two
                    // modes do not overlap.
                    if (radarDialog != null && radarDialog.isDialogShowing()) {
                        radarDialog.dismiss();
                        clearRadarCircle();
                    }
                    EventBusBean.post("RADAR_CLEAR_TIME");
                    // Car markers must carry MarkerInfo JSON in their snippet, because the click
                    // is decoded from it.
                    MarkerInfo info = JsonUtils.fromJson(marker.getSnippet(), MarkerInfo.class);
                    animateCarMarker(marker, info);
                    handleMarkerClick(marker, info, inSearchArea, lon, lat);
                    LogUtils.error(TAG, "showNearbyCar: ===============经度：" + lon + "维度：" + lat);
                }
                return true;
            }
        });
    }

    /**
     * 点击车辆marker时的缩放动画, 并记录选中的marker
     *
     * @param marker    点击的marker
     * @param markerInfo 点击的车辆的信息
     */
    private void animateCarMarker(final Marker marker, final MarkerInfo markerInfo) {
        // The scale animation runs for 200 ms. At its start, a non-limited marker gets a selected
        // icon, checked in order: red-box, then zero count, then fixed point, then normal. A
        // red-box marker with a car count of 0 therefore gets the red-box icon.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 0, 0, 1);
        scaleAnimation.setDuration(200);

        scaleAnimation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                if (!markerInfo.isLimitedCar()) { //非限制车
                    if (markerInfo.isRedBoxCar()) {//是红包车
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(104, 0)));
                        StatService.onEvent(TankerApp.getApplication(), "home_redpackage_car", "SHARE_CAR");
                    } else if (markerInfo.getCarCount() == 0) { //是车场不是车
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(100, 0)));
                        StatService.onEvent(TankerApp.getApplication(), "home_park", "SHARE_CAR");
                    } else if (markerInfo.isFixedPointCar()) {//普通停车点的车

                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(103, markerInfo.getCarCount())));
                        StatService.onEvent(TankerApp.getApplication(), "home_park", "SHARE_CAR");
                    } else {//普通车
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(101, markerInfo.getCarCount())));
                        StatService.onEvent(TankerApp.getApplication(), "home_park", "SHARE_CAR");
                    }
                }
            }

            // At the end, markers with a non-zero count that are limited or fixed-point get the
            // limited-style icon. For a fixed-point, non-limited car this replaces the icon set at
            // the start.
            @Override
            public void onAnimationEnd() {
                if (markerInfo.getCarCount() != 0) {
                    if (markerInfo.isLimitedCar()) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(LimitedMarkerIconFactory.createLimitedMarkerIcon(4, markerInfo.getCarCount())));
                    } else if (markerInfo.isFixedPointCar()) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(LimitedMarkerIconFactory.createLimitedMarkerIcon(4, markerInfo.getCarCount())));
                    }
                }
            }
        });
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();

        // Tapping a different marker first restores the previous marker's stored icon. Tapping the
        // same marker again keeps the icon stored on its first tap.
        selectedMarkerInfo = markerInfo;
        if (selectedMarker == null) {
            selectedMarker = marker;
            selectedMarkerIcon = marker.getOptions().getIcon();
        } else if (selectedMarker != marker) {
            selectedMarker.setIcon(selectedMarkerIcon);
            selectedMarker = marker;
            selectedMarkerIcon = marker.getOptions().getIcon();
        }
    }

    /**
     * 把点击的车辆交给presenter处理
     *
     * @param carMarker    被点击的车
     * @param markerInfo   点击的车辆的信息
     * @param searchStatus 是否在搜索的区域内
     * @param lon          查询点的Lon
     * @param lat          查询点的Lat
     */
    private void handleMarkerClick(Marker carMarker, MarkerInfo markerInfo, boolean searchStatus, double lon, double lat) {
        // The red-box flag and the park id are passed separately from markerInfo, alongside the
        // search context that the presenter hands back to onMarkerConfirmed.
        presenter.onMarkerClick(markerInfo.isRedBoxCar(), carMarker, markerInfo, markerInfo.getParkId(), searchStatus, lon, lat);
        LogUtils.error(TAG, "handleMarkerClick: ===============经度：" + lon + "维度：" + lat);
    }

    /**
     * Receives the same marker and search context given to handleMarkerClick, once the presenter
     * lets the order dialog open.
     */
    public void onMarkerConfirmed(Marker carMarker, MarkerInfo markerInfo, boolean inSearchArea, double lon, double lat) {
        LogUtils.error(TAG, "creditOK: ===============经度：" + lon + "维度：" + lat);
        showOrderCarDialog(carMarker, markerInfo, inSearchArea, lon, lat);
    }

    /**
     * Records the marker as the route target, starts a walking-route search that the listener from
     * initData draws, then shows a new order dialog. The fragment tag reflects the car category.
     * For example, a limited fixed-point car is tagged TAG_LIMITED_A_A and a non-limited car with
     * count 0 is tagged TAG_EMPTY.
     */
    private void showOrderCarDialog(Marker carMarker, MarkerInfo markerInfo, boolean inSearchArea, double lon, double lat) {
        EventBusBean.post("HOME_MARKER_CLICK");
        FragmentManager fragmentManager;
        orderingCarMarker = carMarker;

        WalkRouteManager.getInstance().searchWalkRoute(orderingCarMarker);
        orderCarFragment = new OrderCarFragmentMVP();
        Bundle bundle = new Bundle();
        // The car position comes from the marker, while the current coordinates are the searched
        // point passed in, which may be 0 when no destination search was made.
        bundle.putDouble("param_car_lat", carMarker.getPosition().latitude);
        bundle.putDouble("param_car_lon", carMarker.getPosition().longitude);
        bundle.putDouble("param_current_lon", lon);
        bundle.putDouble("param_current_lat", lat);
        bundle.putSerializable("marker_info", markerInfo);
        orderCarFragment.setArguments(bundle);
        if (markerInfo.isLimitedCar()) {

            if (markerInfo.isFixedPointCar()) {
                LogUtils.error(TAG, "skipFragment: ======================================>限制车：A-A-A");
                fragmentManager = getSupportFragmentManager();
                orderCarFragment.show(fragmentManager, "TAG_LIMITED_A_A");
            } else {//限制车 A-X
                LogUtils.error(TAG, "skipFragment: ======================================>限制车：A-X");
                fragmentManager = getSupportFragmentManager();
                orderCarFragment.show(fragmentManager, "TAG_LIMITED_A_X");
            }
        } else {
            if (markerInfo.isRedBoxCar()) {
                //红包车
                fragmentManager = getSupportFragmentManager();
                orderCarFragment.show(fragmentManager, "TAG_RED_BOX");
            } else if (markerInfo.getCarCount() == 0) {
                //车场不是车
                fragmentManager = getSupportFragmentManager();
                orderCarFragment.show(fragmentManager, "TAG_EMPTY");
            } else if (markerInfo.isFixedPointCar()) {//普通停车点的车

                fragmentManager = getSupportFragmentManager();
                orderCarFragment.show(fragmentManager, "TAG_FIXED_POINT");
            } else { //普通车
                fragmentManager = getSupportFragmentManager();
                orderCarFragment.show(fragmentManager, "TAG_NORMAL");
            }

        }


    }

    /**
     * The message parameter is not shown; the toast text is fixed. The three redirect methods
     * differ only in the type query value and the FROM_WHERE_TO_WEB code.
     */
    public void goToAccidentPage(String message) {
        ToastHelper.showBigFailure("尚有未处理事故\n跳转中");
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WEB_INTENT_URL", ApiConfig.orderUrl + "?token=" + AppUtils.getCacheToken() + "&type=2");
        intent.putExtra("FROM_WHERE_TO_WEB", 2001);
        startActivity(intent);
    }

    public void goToViolationPage(String bizMessage) {
        ToastHelper.showMultiError("尚有未处理违规", "跳转中");
        Intent deal = new Intent(HomeActivity.this, WebActivity.class);
        deal.putExtra("WEB_INTENT_URL", ApiConfig.orderUrl + "?token=" + AppUtils.getCacheToken() + "&type=3");
        deal.putExtra("FROM_WHERE_TO_WEB", 2000);
        startActivity(deal);
    }

    public void goToViolationHandlePage(String bizMessage) {
        ToastHelper.showMultiError("尚有未处理违章", "跳转中");
        Intent deal = new Intent(HomeActivity.this, WebActivity.class);
        deal.putExtra("WEB_INTENT_URL", ApiConfig.orderUrl + "?token=" + AppUtils.getCacheToken() + "&type=2");
        deal.putExtra("FROM_WHERE_TO_WEB", 2000);
        startActivity(deal);
    }

    /**
     * The right button dials the call center and closes the dialog; the left button only closes
     * it.
     */
    public void showAccountRejectedDialog(String bizMessage) {
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("",
                R.drawable.ic_status_fail, "您的账号无法通过系统审核", "知道了", "联系客服");
        notifyDialog.show(getSupportFragmentManager(), "IMAGE_TWO_BUTTON");

        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View rightButton) {
                AppUtils.dialCallCenter();
                notifyDialog.dismiss();
            }
        });

        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View leftButton) {
               notifyDialog.dismiss();
            }
        });
    }

    /**
     * Opens the pay page with the last stored aliveInfo, which is null if updateAliveInfo has not
     * yet received an order.
     */
    public void showUnpaidOrderTip(String bizMessage) {
        ToastHelper.showMultiError("尚有未支付订单", "跳转中");
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("PayActivity_INTENT",
                "PAY_ACTIVITY_INTENT_TAG_HOME_ACTIVITY");
        bundle.putSerializable("AliveInfo", aliveInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showErrorToast(String bizMessage) {
        ToastHelper.showBigFailure(bizMessage);
    }

    /**
     * Null order info closes any order dialogs and shows nearby cars again. Non-null info is
     * stored and routed by status.
     */
    public void updateAliveInfo(AliveInfo info) {
        if (info == null) {
            dismissOrderDialogs();
            presenter.searchNearCar(TankerApp.getLongitude(), TankerApp.getLatitude(), false, 0, 0);
        } else {
            aliveInfo = info;
            handleOrderStatus(info);
        }
    }

    public void onUnusedEvent(String unused) {

    }

    /**
     * The using-car dialog is closed through closeOrder with the current foreground flag. The
     * reserving dialog is simply dismissed.
     */
    private void dismissOrderDialogs() {
        if (usingCarFragment != null && usingCarFragment.isDialogShowing()) {
            usingCarFragment.closeOrder(isResumed);
        }
        if (orderingCarFragment != null && orderingCarFragment.isDialogShowing()) {
            orderingCarFragment.dismiss();
        }
    }

    /**
     * 清空地图并在指定位置添加已预定车辆的marker
     */
    private Marker addOrderedCarMarker(double lat, double lon) {
        // Clears the map before adding the reserved car marker, so it replaces the cars that were
        // shown. Note the arguments are latitude first.
        aMap.clear(true);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lat, lon));
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_ordered));
        return aMap.addMarker(markerOptions);
    }

    /**
     * The car number is cached first. Then status 1 shows the reserving dialog, status 2 the using
     * dialog, status 3 the pay page, and anything else the nearby cars. Order type 2 under
     * statuses 1 and 2 opens the web page with the token instead.
     */
    private void handleOrderStatus(AliveInfo info) {

        if (info.getCarNo() != null) {
            PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", info.getCarNo());
        }
        switch (info.getStatus()) {
            case 1:
                if (info.getOrderType() == 2) {
                    openWebWithToken(ApiConfig.baseUrl + "/");
                } else {
                    LogUtils.error(TAG, "handleUsingOrder: ====================车辆预定中");
                    // When the cached status is already 3, a status 1 update is ignored, so a
                    // stale reservation does not override the in-use view.
                    if (CacheSettings.getUseCarStatus() != 3) {
                        CacheSettings.setUseCarStatus(2);
                        if (orderCarFragment != null && orderCarFragment.isDialogShowing()) {
                            orderCarFragment.dismiss();
                        }

                        if (orderingCarFragment != null && orderingCarFragment.isDialogShowing()) {
                            // Losing state is allowed here, so the dismiss does not throw if the
                            // activity state has already been saved.
                            orderingCarFragment.dismissAllowingStateLoss();
                            LogUtils.error(TAG, "handleUsingOrder: ==========================>orderingCarFragment != null && orderingCarFragment.isShowing()");
                        }
                        orderingCarFragment = new OrderingCarFragmentMVP();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AliveInfo", info);
                        orderingCarFragment.setArguments(bundle);
                        orderingCarFragment.show(getSupportFragmentManager(), "TAG_HOME_ACTIVITY");
                    }
                }


                break;
            case 2:

                if (info.getOrderType() == 2) {
                    openWebWithToken(ApiConfig.baseUrl + "/");
                } else {
                    if (orderCarFragment != null && orderCarFragment.isDialogShowing()) {
                        orderCarFragment.dismiss();
                    }

                    if (orderingCarFragment != null && orderingCarFragment.isDialogShowing()) {
                        orderingCarFragment.dismiss();
                    }

                    // The using dialog is created only when none is showing, so repeated order
                    // polling does not stack copies. Each creation sets the cached status to 3 and
                    // resumes park polling.
                    if (usingCarFragment == null || !usingCarFragment.isDialogShowing()) {
                        //使用中用车状态展示
                        CacheSettings.setUseCarStatus(3);
                        setPolling(true);
                        usingCarFragment = new UsingCarFragmentMVP();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AliveInfo", info);
                        usingCarFragment.setArguments(bundle);
                        usingCarFragment.show(getSupportFragmentManager(), "HOME_TO_USINGCARFRAGMENT");
                    }
                }


                break;
            case 3:
                //未支付订单
                CacheSettings.setUseCarStatus(0);
                Intent intent = new Intent(this, PayActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("PayActivity_INTENT",
                        "PAY_ACTIVITY_INTENT_TAG_HOME_ACTIVITY");
                bundle.putSerializable("AliveInfo", info);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                dismissOrderDialogs();
                presenter.searchNearCar(TankerApp.getLongitude(), TankerApp.getLatitude(), false, 0, 0);
                break;
        }

    }

    /**
     * Draws park markers while a car is in use. If polling is off, the call only logs. An empty
     * list returns and leaves the old markers in place.
     */
    public void showNearParks(final ArrayList<MarkerOptions> markerOptionses,
                              boolean isSpecailLoc, double lon, double lat) {
        if (!isPolling) {
            LogUtils.error(TAG, "showNearParks: ================================>isPolling为false");
        } else {

            if (markerOptionses == null || markerOptionses.size() == 0) {
                return;
            }

            // On the first draw the whole map is cleared and the range polygons are reloaded.
            // Later draws remove only the stored park markers and reload the map, so other
            // overlays survive.
            if (nearParkMarkers != null) {
                if (nearParkMarkers.size() == 0) {
                    aMap.clear(true);
                    if (presenter != null) presenter.loadRangeRail();
                } else {
                    for (int i = 0; i < nearParkMarkers.size(); i++) {
                        Marker marker = nearParkMarkers.get(i);
                        marker.remove();
                    }
                    aMap.reloadMap();
                }
            }

            // The restore branch: with no new nearest park, the stored pressed marker's park id is
            // decoded from its snippet and matched again. The matching new marker gets the
            // previously stored pressed icon.
            if (pressedUsingCarMarker != null) {
                if (nearestPark != null) {
                    LogUtils.error(TAG, "showNearParks: pressedUsingCarMarker != null&& mNearPark != null");
                    // With a nearest park set, the park whose id matches is pre-selected:
                    // navigation shown, pressed icon set, walking route searched. For example,
                    // with park ids 10, 12 and 15 and nearest 12, only 12 gets this treatment.
                    for (int i = 0; i < markerOptionses.size(); i++) {
                        MarkerOptions options = markerOptionses.get(i);
                        NearPark nearPark = JsonUtils.fromJson(options.getSnippet(), NearPark.class);
                        if (nearestPark.getId() == nearPark.getId()) {
                            pressedUsingCarMarker = aMap.addMarker(options);
                            showUsingCarNavigation(pressedUsingCarMarker.getSnippet());
                            pressedUsingCarIcon = BitmapDescriptorFactory.fromBitmap(MarkerIconFactory
                                    .createMarkerIcon(102, nearPark.getParkRemainTxt()));
                            pressedUsingCarMarker.setIcon(pressedUsingCarIcon);
                            WalkRouteManager.getInstance().searchWalkRoute(pressedUsingCarMarker);
                            nearParkMarkers.add(pressedUsingCarMarker);
                        } else {
                            nearParkMarkers.add(aMap.addMarker(options));
                        }
                    }

                } else {
                    pressedUsingCarPark = JsonUtils.fromJson(pressedUsingCarMarker.getSnippet(), NearPark.class);
                    for (int i = 0; i < markerOptionses.size(); i++) {
                        MarkerOptions options = markerOptionses.get(i);
                        NearPark nearPark = JsonUtils.fromJson(options.getSnippet(), NearPark.class);
                        if (pressedUsingCarPark.getId() == nearPark.getId()) {
                            pressedUsingCarMarker = aMap.addMarker(options);
                            pressedUsingCarMarker.setIcon(pressedUsingCarIcon);
                            nearParkMarkers.add(pressedUsingCarMarker);
                        } else {
                            nearParkMarkers.add(aMap.addMarker(options));
                        }
                    }
                }
            } else {

                if (nearestPark != null) {
                    LogUtils.error(TAG, "showNearParks: pressedUsingCarMarker == null&& mNearPark != null");
                    for (int i = 0; i < markerOptionses.size(); i++) {
                        MarkerOptions options = markerOptionses.get(i);
                        NearPark nearPark = JsonUtils.fromJson(options.getSnippet(), NearPark.class);
                        if (nearestPark.getId() == nearPark.getId()) {
                            pressedUsingCarMarker = aMap.addMarker(options);
                            showUsingCarNavigation(pressedUsingCarMarker.getSnippet());
                            pressedUsingCarIcon = BitmapDescriptorFactory.fromBitmap(MarkerIconFactory
                                    .createMarkerIcon(102, nearPark.getParkRemainTxt()));
                            pressedUsingCarMarker.setIcon(pressedUsingCarIcon);
                            WalkRouteManager.getInstance().searchWalkRoute(pressedUsingCarMarker);
                            nearParkMarkers.add(pressedUsingCarMarker);
                        } else {
                            nearParkMarkers.add(aMap.addMarker(options));
                        }
                    }

                } else {
                    // Neither a pressed park nor a nearest park: all markers are added in one call
                    // and the returned list replaces the stored one.
                    LogUtils.error(TAG, "showNearParks: pressedUsingCarMarker == null&& mNearPark == null");
                    nearParkMarkers = aMap.addMarkers(markerOptionses, false);
                }
            }

            if (isSpecailLoc) {//周边车位的中心marker
                nearParkCenterMarker = aMap.addMarker(MapUtils.createMarkerOptions(lon, lat));
            }

            // Replaces the car click listener, so while this mode is active, taps are read as
            // parks. Clearing nearestPark lets the next redraw keep the tapped park through the
            // pressed-marker branch.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    EventBusBean.post("TIP_DIALOG_DISMISS");
                    StatService.onEvent(TankerApp.getApplication(), "using_park", "SHARE_CAR");
                    nearestPark = null;
                    final NearPark nearPark = JsonUtils.fromJson(marker.getSnippet(), NearPark.class);
                    LogUtils.error(TAG, "onMarkerClick: =======================>" + nearPark.toString());
                    showUsingCarNavigation(marker.getSnippet());
                    WalkRouteManager.getInstance().searchWalkRoute(marker);
                    final String text = nearPark.getParkRemainTxt();
                    /*
                     * 动画开始时先还原上一个被按下车位的图标, 再把当前车位设为按下的图标
                     */
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 0, 0, 1);//ScaleAnimation的参数:ScaleAnimation(float fromX, float toX, float fromY, float toY)
                    scaleAnimation.setDuration(200);

                    scaleAnimation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart() {
                            // The previously pressed park goes back to its normal icon, with the
                            // kind chosen by its red-packet flag, before the tapped marker becomes
                            // the pressed one.
                            if (pressedUsingCarMarker != null) {
                                pressedUsingCarPark = JsonUtils.fromJson(pressedUsingCarMarker.getSnippet(), NearPark.class);
                                if (pressedUsingCarPark.getRedPacketFlag() == 1) {
                                    pressedUsingCarMarker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(7, pressedUsingCarPark.getParkRemainTxt())));
                                } else {
                                    pressedUsingCarMarker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(3, pressedUsingCarPark.getParkRemainTxt())));
                                }
                            }

                            // The tapped marker and its pressed icon are stored, so a later
                            // showNearParks can restore the same selection after redrawing.
                            pressedUsingCarMarker = marker;
                            if (nearPark.getRedPacketFlag() == 1) {
                                pressedUsingCarIcon = BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(106, text));
                            } else {
                                pressedUsingCarIcon = BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(102, text));
                            }

                            marker.setIcon(pressedUsingCarIcon);
                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    });
                    marker.setAnimation(scaleAnimation);
                    marker.startAnimation();
                    return true;
                }
            });

        }
    }

    /**
     * Reuses one navigation dialog. When it is already showing, the new park JSON is posted as
     * HOME_USING_CAR_ID for the dialog to update itself. Otherwise its arguments are replaced and
     * it is shown.
     */
    private void showUsingCarNavigation(String markerInfo) {
        LogUtils.error(TAG, "handleUsingCarMarker: ===================>markerInfo:" + markerInfo);
        if (navigationFragment == null) {
            navigationFragment = new NavigationFragmentMVP();
        }

        if (navigationFragment.isDialogShowing()) {
            EventBusBean.post("HOME_USING_CAR_ID", markerInfo);
        } else {
            NearPark nearPark = JsonUtils.fromJson(markerInfo, NearPark.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("TAG_HOME_USING_CAR", nearPark);
            navigationFragment.setArguments(bundle);
            navigationFragment.show(getSupportFragmentManager(), "TAG_HOME_USING_CAR");
        }

    }

    /**
     * A null park is ignored and leaves any earlier nearest park in place. Otherwise the park is
     * stored for the next showNearParks and USING_CAR_NEAREST_PARK is posted.
     */
    public void setNearestPark(NearPark nearPark) {
        if (nearPark != null) {
            nearestPark = nearPark;
            EventBusBean.post("USING_CAR_NEAREST_PARK");
        }
    }

    /**
     * A null rail does nothing. An empty range list returns before the old polygons are removed,
     * so they stay on the map. Otherwise every old polygon is removed, and each range becomes one
     * polygon built from its vertices. For example, two ranges of 4 and 6 points give two
     * polygons.
     */
    public void drawRangePolygons(final RangeRail rangeRail) {
        if (rangeRail != null) {
            if (polygonPoints == null) {
                polygonPoints = new ArrayList<>();
            } else if (polygonPoints.size() > 0) {
                polygonPoints.clear();
            }

            List<RangeRail.RangeListBean> rangeList = rangeRail.getRangeList();
            if (rangeList == null || rangeList.size() == 0) {
                return;
            }

            if (rangePolygons != null) {
                if (rangePolygons.size() > 0) {
                    for (Polygon polygon : rangePolygons) {
                        polygon.remove();
                    }
                    rangePolygons.clear();
                }
            }

            for (int i = 0; i < rangeList.size(); i++) {
                List<RangeRail.RangeListBean.RangeRailListBean> rangeRailList = rangeList.get(i).getRangeRailList();
                for (int j = 0; j < rangeRailList.size(); j++) {
                    RangeRail.RangeListBean.RangeRailListBean listBean = rangeRailList.get(j);
                    double longitude = listBean.getLon();
                    double latitude = listBean.getLat();
                    polygonPoints.add(new LatLng(latitude, longitude));
                }
                PolygonOptions polygonOptions = new PolygonOptions();
                // 添加 每个点到PolygonOptions对象
                polygonOptions.addAll(polygonPoints);
                polygonOptions.strokeWidth(15)
                        .strokeColor(ThemeColors.primaryOrangeStrong)
                        .fillColor(ThemeColors.primaryOrangeWeak);
                Polygon polygon = aMap.addPolygon(polygonOptions);
                // New polygons start hidden. Only the camera-finish handler in initMap makes them
                // visible, so they appear after the next camera movement ends.
                polygon.setVisible(false);//一开始隐藏所有多边形
                rangePolygons.add(polygon);
                polygonPoints.clear();//清空所有点,计算下一个多边形
            }

        }
    }

    /**
     * Bottom tools move vertically by translationY, the top tools horizontally by its negation,
     * and the radar and logo horizontally by translationY, all over 600 ms. For example,
     * HOME_TRANSLATE_ANIM with 300 passes -300: the bottom tools move up 300 px, the top tools
     * right, the radar left, and the bottom tab down 300 px. Passing 0 returns everything.
     */
    private void slideBottomOut(float translationY) {
        // 首页工具行
        ObjectAnimator hideTools = ObjectAnimator.ofFloat(bottomToolsLayout, "translationY",
                bottomToolsLayout.getTranslationY(), translationY);

        ObjectAnimator hideTopTools = ObjectAnimator.ofFloat(topToolsLayout, "translationX",
                topToolsLayout.getTranslationX(), -translationY);

        ObjectAnimator hideTip1 = ObjectAnimator.ofFloat(rlyoutRadar, "translationX",
                rlyoutRadar.getTranslationX(), translationY);

        ObjectAnimator hideTip2 = ObjectAnimator.ofFloat(srlSunMoonLogo, "translationX",
                rlyoutRadar.getTranslationX(), translationY);

        AnimatorSet animator = new AnimatorSet();
        animator.setDuration(600);
        animator.playTogether(hideTools, hideTopTools, hideTip1, hideTip2);
        animator.start();

        slideBottomTab(translationY);
    }

    /**
     * Moves the top tools and the logo vertically by the negated distance, so setTipVisible's
     * negative tip height shifts them down.
     */
    private void slideTipOut(float translationY) {

        ObjectAnimator hideTopTools = ObjectAnimator.ofFloat(topToolsLayout, "translationY",
                topToolsLayout.getTranslationY(), -translationY);

        ObjectAnimator hideTip2 = ObjectAnimator.ofFloat(srlSunMoonLogo, "translationY",
                srlSunMoonLogo.getTranslationY(), -translationY);

        AnimatorSet animator = new AnimatorSet();
        animator.setDuration(600);
        animator.playTogether(hideTopTools, hideTip2);
        animator.start();
    }

    private void openLoginPage() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Each EventBus id selects one branch after the base class has handled the event. Ids not
     * listed are ignored.
     */
    @Override
    public void onEventMainThread(EventBusBean eventBus) {
        super.onEventMainThread(eventBus);
        // The START_USE_CAR, LOGIN_SUCCESS and ORDER_CAR_SUCCESS events end in loadAliveInfo,
        // whose result goes to updateAliveInfo and decides which dialog opens.
        if ("START_USE_CAR".equals(eventBus.getId())) {
            aMap.clear(true);
            showMyLocation(R.drawable.ic_my_loc);
            presenter.loadUserInfo();//左侧抽屉和右上角的消息的红点
            presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
        } else if ("DESTROY_POLLING_NEAR_PARK".equals(eventBus.getId())) {
            // Stopping polling also drops the pressed park, so the next draw after polling resumes
            // starts without a selection.
            setPolling(false);
            clearPressedUsingCar();
        } else if ("NO_LOGIN".equals(eventBus.getId())) {//游客
            // The cached token is set to an empty string for guests, so later token checks treat
            // the user as logged out.
            PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
        } else if ("LOGIN_SUCCESS".equals(eventBus.getId())) {
            presenter.loadUserInfo();//左侧抽屉和右上角的消息的红点
            presenter.loadGuideTip();
            presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
        } else if ("ORDERING_CANCEL_ORDER".equals(eventBus.getId())) {
            resetHomeState();
        } else if ("SEARCH_STATUS".equals(eventBus.getId())) {
            // Only SEARCH_ENABLE enables the search box; any other value disables it.
            if (eventBus.getiValue() == EventBusBean.SEARCH_ENABLE) {
                tvHomeSearch.setEnabled(true);
            } else {
                tvHomeSearch.setEnabled(false);
            }
        } else if ("HOME_TRANSLATE_ANIM".equals(eventBus.getId())) {
            // The event value is negated, so a positive value moves the bottom tools up.
            slideBottomOut(-eventBus.getiValue());
        } else if ("HOME_TRANSLATE_ANIM_CLOSE".equals(eventBus.getId())) {
            slideBottomOut(0);
        } else if ("USING_CAR_FRAGMENT_CLOSE".equals(eventBus.getId())) {
            slideBottomOut(0);
        } else if ("order_dialog_dismiss".equals(eventBus.getId())) {
            // When the order dialog closes, the walking route is removed and the selected car gets
            // its original icon back.
            presenter.loadUserInfo();
            if (walkRouteOverlay != null) {
                walkRouteOverlay.clear();
                walkRouteOverlay = null;
            }
            if (selectedMarker != null && selectedMarkerIcon != null) {
                selectedMarker.setIcon(selectedMarkerIcon);
            }
            presenter.loadGuideTip();
        } else if ("USING_CAR_NEAR_PARK".equals(eventBus.getId())) {

            // The event value is a JSON list of parks. A list that does not parse to non-null is
            // skipped.
            ArrayList<NearPark> nearParkList = JsonUtils.fromJsonList(eventBus.getValue(), NearPark.class);

            if (nearParkList != null) {
                showNearParks(buildParkMarkerOptions(nearParkList), false, TankerApp.getLongitude(), TankerApp.getLatitude());
            }
        } else if ("USING_CAR_NEAR_PARK_SPECPOINT".equals(eventBus.getId())) {
            ArrayList<NearPark> nearParkList = JsonUtils.fromJsonList(eventBus.getValue(), NearPark.class);
            if (nearParkList != null) {
                // A location attached to the event marks the center point; without one the current
                // device position is used.
                TkLocation tkLocation = eventBus.getLocation();
                if (tkLocation != null) {
                    showNearParks(buildParkMarkerOptions(nearParkList), true, tkLocation.getLon(), tkLocation.getLat());
                } else {
                    showNearParks(buildParkMarkerOptions(nearParkList), true, TankerApp.getLongitude(), TankerApp.getLatitude());
                }
            }
        } else if ("USING_CAR_REFRESH_NEAR_PARK".equals(eventBus.getId())) {

            ArrayList<NearPark> nearParkList = JsonUtils.fromJsonList(eventBus.getValue(), NearPark.class);
            if (nearParkList != null) {
                showNearParks(buildParkMarkerOptions(nearParkList), false, TankerApp.getLongitude(), TankerApp.getLatitude());
                // Refreshed park lists drop the center marker left by an earlier special-point
                // draw.
                if (nearParkCenterMarker != null) {
                    nearParkCenterMarker.remove();
                }
            }
        } else if ("DRAWER_STATUS".equals(eventBus.getId())) {
            // Order info is reloaded only when the drawer reports it was closed.
            if (EventBusBean.DRAWER_STATUS_CLOSE == eventBus.getiValue()) {
                presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
            }
        } else if ("CAR_ORDERED_BY_OTHER".equals(eventBus.getId())) {
            // The selected car is marked with a distinct icon kind when another user has ordered
            // it.
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(105, 0)));
        } else if ("ORDERING_CAR".equals(eventBus.getId())) {
            // An empty or missing value is ignored. Otherwise the map is cleared down to the
            // reserved car and a route to it is searched.
            if (eventBus.getValue() == null || "".equals(eventBus.getValue())) {
                return;
            }
            TkLocation tkLocation = JsonUtils.fromJson(eventBus.getValue(), TkLocation.class);
            orderingCarMarker = addOrderedCarMarker(tkLocation.getLat(), tkLocation.getLon());
            if (orderingCarMarker != null) {
                WalkRouteManager.getInstance().searchWalkRoute(orderingCarMarker);
            }
        } else if ("LOGOUT".equals(eventBus.getId())) {
            slideBottomOut(0);
            presenter.loadGuideTip();
            resetHomeState();
        } else if ("RADAR_CIRCLE".equals(eventBus.getId())) {
            // The event value is RadarUIInfo JSON carrying the radius and center of the search
            // area.
            RadarUIInfo radarUIInfo = JsonUtils.fromJson(eventBus.getValue(), RadarUIInfo.class);
            setRadarCircle(radarUIInfo.getRadius(), radarUIInfo.getLon(), radarUIInfo.getLat());
        } else if ("RADAR_CLEAR_CIRCLE".equals(eventBus.getId())) {
            clearRadarCircle();
        } else if ("ORDER_CAR_SUCCESS".equals(eventBus.getId())) {
            presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
        } else if("SHOW_RED_PARK_LOGO_SWITCH".equals(eventBus.getId())){
            // 不做处理
        }else if("HOME_TIP_LAYOUT".equals(eventBus.getId())){
            setTipVisible(false);
        }else if("HOME_TIME_CHANGED".equals(eventBus.getId())){
            updateSunMoonLogo();
        }else if("HOME_NEAREST_PARK".equals(eventBus.getId())){
            LogUtils.error(TAG, "onEventMainThread: =======================>HOME_NEAREST_PARK");
            presenter.loadNearestPark(eventBus.getValue());
        }
    }


    /**
     * The logo's background and image are chosen by AppUtils.isBusinessHours; HOME_TIME_CHANGED
     * calls this again when the time period changes.
     */
    private void updateSunMoonLogo() {
        if (AppUtils.isBusinessHours()){
            srlSunMoonLogo.setBackgroundResource(R.drawable.selector_sun_pkg);
            ivSunMoonLogo.setImageResource(R.drawable.sun_logo_anim);
        }else {
            srlSunMoonLogo.setBackgroundResource(R.drawable.selector_moon_pkg);
            ivSunMoonLogo.setImageResource(R.drawable.moon_logo_anim);
        }

    }

    /**
     * Each park's JSON goes into the marker snippet so the click handlers can decode it later. A
     * null remaining-space text becomes an empty string, and the icon kind depends on the
     * red-packet flag.
     */
    private ArrayList<MarkerOptions> buildParkMarkerOptions(ArrayList<NearPark> nearParkList) {
        ArrayList<MarkerOptions> markerOptionses = new ArrayList<>();
        for (int i = 0; i < nearParkList.size(); i++) {
            NearPark nearPark = nearParkList.get(i);
            MarkerOptions markerOptions = new MarkerOptions();
            if (nearPark.getRedPacketFlag() == 1) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(7, nearPark.getParkRemainTxt() == null ? "" : nearPark.getParkRemainTxt())));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(3, nearPark.getParkRemainTxt() == null ? "" : nearPark.getParkRemainTxt())));
            }
            markerOptions.position(new LatLng(nearPark.getLat(), nearPark.getLon()));
            markerOptions.snippet(JsonUtils.toJson(nearPark));
            markerOptionses.add(markerOptions);
        }
        return markerOptionses;
    }

    /**
     * Shown at most once: the first-time flag is cleared before the popup appears. The content is
     * measured first so it can be placed left of ivKp and centered on it. For example, a 200x80
     * popup beside a 40 px icon gets offsets x -215 and y -60.
     */
    private void showKpPopup() {
        if (CacheSettings.isFirstKp()) {
            CacheSettings.setFirstKp(false);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_kp, null, false);
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(ivKp, -popupWindow.getContentView().getMeasuredWidth() - 15, -popupWindow.getContentView().getMeasuredHeight() / 2 - ivKp.getHeight() / 2);
        }
    }

    /**
     * After the first launch, only coupons load, and only on the first open of the day. On the
     * first launch, the flag is cleared and the home popup is centered; dismissing it chains to
     * the KP popup.
     */
    public void showHomePopup() {
        if (!CacheSettings.isFirstHome()) {
            if(AppUtils.isFirstOpenToday()){
                presenter.loadCoupon();
            }
            return;
        }
        CacheSettings.setFirstHome(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_home, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(ivKp, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showKpPopup();
            }
        });
    }

    /**
     * True only while a radar dialog exists and reports itself showing.
     */
    private boolean isRadarShowing() {
        return radarDialog != null && radarDialog.isDialogShowing();
    }

    /**
     * The old circle and marker are removed before new ones are added, so one radar area is
     * visible at a time. The camera then centers on the area at zoom 16.
     */
    public void setRadarCircle(double radius, double lon, double lat) {
        LogUtils.error(TAG, "setRadarCircle: ===============================>半径：" + radius);
        LatLng latLng = new LatLng(lat, lon);

        if (radarCircle != null) {
            radarCircle.remove();
        }
        radarRadius = radius;
        radarCircle = aMap.addCircle(new CircleOptions().center(latLng).radius(radius).fillColor(Color.parseColor("#24187FFF")).strokeWidth(0f));

        if (radarMarker != null) {
            radarMarker.remove();
        }
        radarMarker = aMap.addMarker(MapUtils.createMarkerOptions(lon, lat));
        aMap.moveCamera(MapUtils.createCameraUpdate(lon, lat, 16.0F));
    }

    /**
     * Removes the circle and marker but keeps the field references, then recenters on the current
     * location at zoom 16.
     */
    public void clearRadarCircle() {
        if (radarCircle != null) {
            radarCircle.remove();
        }
        if (radarMarker != null) {
            radarMarker.remove();
        }
        // 把视角设置回当前位置
        aMap.moveCamera(MapUtils.createCameraUpdate(TankerApp.getLongitude(), TankerApp.getLatitude(), 16.0F));
    }


    /**
     * Changes only the enabled state and keeps the current hint text.
     */
    public void setSearchEnabled(boolean enable) {
        setSearchEnabledWithHint(enable, null);
    }

    /**
     * 设置首页搜索框可用/不可用的方法
     *
     * @param enable 是否可用
     * @param hint   搜索框上显示的文字,为空时不修改
     */
    public void setSearchEnabledWithHint(boolean enable, @Nullable String hint) {
        // The null check allows calls before the views are bound. A null or empty hint leaves the
        // text unchanged.
        if (tvHomeSearch != null) {
            tvHomeSearch.setEnabled(enable);
            if (hint != null && !"".equals(hint)) {
                tvHomeSearch.setText(hint);
            }
        }
    }


    /**
     * Showing makes the bar visible, then slides the top tools down by tipHeightPx. Hiding slides
     * them back, then removes the bar from layout. Calls before initData sets homeTipLayout do
     * nothing.
     */
    public void setTipVisible(boolean isVisible) {

        if (homeTipLayout != null) {
            if (isVisible) {
                homeTipLayout.setVisibility(View.VISIBLE);
                slideTipOut(-tipHeightPx);
            } else {
                slideTipOut(0);
                homeTipLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setTipState(int state) {
        this.tipState = state;
    }

    /**
     * Builds the same marker options as buildParkMarkerOptions from a plain list and hands them to
     * showNearParks. A null or empty list only logs.
     */
    public void showUsingCarNearParks(List<NearPark> nearParks, boolean isSpecailLoc, double lon, double lat) {
        if (nearParks == null || nearParks.size() == 0) {
            LogUtils.error(TAG, "handleUsingCarNearPark: =====================>用车中marker：   null");
            return;
        } else {
            ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
            for (int i = 0; i < nearParks.size(); i++) {
                NearPark nearPark = nearParks.get(i);
                MarkerOptions options = new MarkerOptions();
                if (nearPark.getRedPacketFlag() == 1) {
                    options.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(7, nearPark.getParkRemainTxt() == null ? "" : nearPark.getParkRemainTxt())));
                } else {
                    options.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerIcon(3, nearPark.getParkRemainTxt() == null ? "" : nearPark.getParkRemainTxt())));
                }
                options.position(new LatLng(nearPark.getLat(), nearPark.getLon()));
                options.snippet(JsonUtils.toJson(nearPark));
                markerOptions.add(options);
            }
            showNearParks(markerOptions, isSpecailLoc, lon, lat);
        }
    }

    /**
     * After redrawing, the center marker the field currently holds is removed.
     */
    public void refreshUsingCarNearParks(List<NearPark> nearParks, boolean isSpecailLoc, double lon, double lat) {
        showUsingCarNearParks(nearParks, isSpecailLoc, lon, lat);
        if (nearParkCenterMarker != null) {
            nearParkCenterMarker.remove();
        }
    }

    /**
     * Read by showNearParks to decide whether incoming park data is drawn.
     */
    public void setPolling(boolean polling) {
        isPolling = polling;
    }

    /**
     * After this, the next showNearParks takes the branch with no pressed park.
     */
    public void clearPressedUsingCar() {
        pressedUsingCarMarker = null;
        pressedUsingCarPark = null;
        pressedUsingCarIcon = null;
    }


    /**
     * For request 111 the outcome is forwarded as USER_HANDLE_OPEN_BLE: RESULT_OK posts the open
     * value, any other result the reject value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.error(TAG, "==================onActivityResult===================");
        if (requestCode == 111) {

            if (resultCode == RESULT_OK) {
                EventBusBean.post("USER_HANDLE_OPEN_BLE", EventBusBean.USER_OPEN_BLE);
            } else {
                EventBusBean.post("USER_HANDLE_OPEN_BLE", EventBusBean.USER_REJECT_OPEN_BLE);
            }
        }
    }

    /**
     * Clears the map, restores the location style, and reloads the user, order, nearby car and
     * range data.
     */
    private void resetHomeState() {
        aMap.clear(true);
        showMyLocation(R.drawable.ic_my_loc);
        presenter.loadUserInfo();//左侧抽屉和右上角的消息的红点
        presenter.loadAliveInfo(TankerApp.getLongitude(), TankerApp.getLatitude());
        presenter.searchNearCar(TankerApp.getLongitude(), TankerApp.getLatitude(), false, 0, 0);
        presenter.loadRangeRail();
    }


    /**
     * A second press within 2000 ms exits. For example, presses at 0 ms and 1500 ms exit, while a
     * press at 2500 ms only shows the toast again. A gap of exactly 2000 ms also exits, because
     * only a larger gap shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastHelper.showDark("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            //关闭所有Activity
            ActivityStack.getInstance().exit(this);
            //结束HomeActivity
            super.onBackPressed();
        }
    }

    /**
     * 更新分时短租的选中状态
     */
    private void updateTimeTabs(boolean isTimeShare) {
        // The selected tab gets dark text and its pressed icon; the other tab gets grey text and
        // its normal icon.
        if (isTimeShare) {
            tvShareTime.setTextColor(0xff333333);
            ivShareTime.setImageResource(R.drawable.ic_time_share_pressed);
            tvShortTime.setTextColor(0xff91939f);
            ivShortTime.setImageResource(R.drawable.ic_short_time_normal);
        } else {
            tvShortTime.setTextColor(0xff333333);
            ivShortTime.setImageResource(R.drawable.ic_short_time_pressed);
            tvShareTime.setTextColor(0xff91939f);
            ivShareTime.setImageResource(R.drawable.ic_time_share_normal);
        }
    }


    /**
     * Moves the tab opposite to the given value over 600 ms, so a negative argument moves it down.
     */
    private void slideBottomTab(float translationY) {
        ObjectAnimator hideTab = ObjectAnimator.ofFloat(bottomTab, "translationY",
                bottomTab.getTranslationY(), -translationY);
        hideTab.setDuration(600);
        hideTab.start();
    }

    /**
     * Appends the token as a query string, so the URL passed in must not already have one. For
     * example, baseUrl plus "/" becomes that path followed by ?token=. The page is opened with the
     * FROM_WHERE_TO_WEB code 2004.
     */
    private void openWebWithToken(final String webUrl) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WEB_INTENT_URL", webUrl + "?token=" + AppUtils.getCacheToken());
        intent.putExtra("FROM_WHERE_TO_WEB", 2004);
        startActivity(intent);
    }


}
