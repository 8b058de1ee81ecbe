/*
 * Bottom-anchored dialog that shows either a single red-box car or the cars parked at one car
 * park, loads their details through the presenter, and lets the user reserve the car on screen.
 * onCreate reads the marker and coordinates from the arguments and opens a navigation dialog
 * chosen by this fragment's tag. initViews then uses the same tag to choose a layout and request
 * data. The presenter answers through onRedCarDetailLoaded or onOrderParksDetailLoaded, which fill
 * the views and set carNo. The order button sends carNo and the insurance flag back to the
 * presenter, whose results come back through the success, error and redirect methods. The
 * presenter is attached in initComponents and detached in dismiss, and home-screen animation and
 * tips are coordinated over EventBusBean.
 */
package com.zalronia.tanker.business.home.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.adapter.CarTypeAdapter;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.business.home.presenter.OrderCarPresenter;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.reqbean.QueryInfo;
import com.zalronia.tanker.request.reqbean.QueryInfoByPark;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.request.resbean.RedCarDetail;
import com.zalronia.tanker.utils.AlphaScaleTransformer;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.TextViewUtils;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.InsuranceTipDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.zalronia.tanker.widget.loading.indicators.AVLoadingIndicatorView;
import com.zalronia.tanker.widget.loading.indicators.ColorIndicator;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag passed to show() drives the whole dialog. In onCreate it picks which navigation dialog
 * opens, and in initViews it picks the layout and the presenter request.
 */
public class OrderCarFragmentMVP extends BaseMVPDialogFragment<OrderCarPresenter> {
    public static final String TAG = OrderCarFragmentMVP.class.getSimpleName();
    /**
     * Coordinates of the car or park marker. They are the navigation destination and are sent with
     * the order request.
     */
    private double carLat;
    private double carLon;
    /**
     * User's current position. It goes into every presenter detail query as strings.
     */
    private double currentLon;
    private double currentLat;
    /**
     * Marker the user tapped. It supplies the park id or car number for the detail queries and is
     * passed on to the trial-calculation dialog.
     */
    private MarkerInfo markerInfo;
    /**
     * Manager every child dialog is shown on. show() stores it, and showNavigationFragment can
     * fill it in from fallbacks.
     */
    private FragmentManager fragmentManager;
    private NavigationFragmentMVP navigationFragment;

    /**
     * After the base class saves state, the fragment is marked user-visible again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    /**
     * A first HOME_TRANSLATE_ANIM event without a height is posted here. initViews posts the
     * measured height later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusBean.post("HOME_TRANSLATE_ANIM");

        // Without arguments, no coordinates or marker are read, no navigation dialog opens and the
        // dialog stays cancelable.
        Bundle bundle = getArguments();
        if (null != bundle) {
            carLat = bundle.getDouble("param_car_lat");
            carLon = bundle.getDouble("param_car_lon");
            currentLon = bundle.getDouble("param_current_lon");
            currentLat = bundle.getDouble("param_current_lat");
            markerInfo = (MarkerInfo) bundle.getSerializable("marker_info");

            LogUtils.error(TAG, "onCreate: ============================》经纬度：" + currentLon + ",维度:" + currentLat);
            LogUtils.error(TAG, "onCreate: ==========================>经纬度：" + carLon + "-----" + carLat);

            // Maps this dialog's tag to the navigation dialog's tag: RED_BOX to CHARGE,
            // FIXED_POINT to FIXED_POINT, NORMAL to FREE, LIMITED_A_A to FREE_A_A and LIMITED_A_X
            // to FREE_A_X. Every branch passes the car or park position as DESTINATION_LOC.
            if ("TAG_RED_BOX".equals(getTag())) {
                Bundle args = new Bundle();
                args.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));
                showNavigationFragment(args, "TAG_CHARGE");
            } else if ("TAG_FIXED_POINT".equals(getTag())) {
                Bundle args = new Bundle();
                args.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));
                showNavigationFragment(args, "TAG_FIXED_POINT");
            } else if ("TAG_NORMAL".equals(getTag())) {
                Bundle args = new Bundle();
                args.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));
                showNavigationFragment(args, "TAG_FREE");
            } else if ("TAG_EMPTY".equals(getTag())) {
                if (markerInfo.isFixedPointCar()) {
                    Bundle args = new Bundle();
                    args.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));
                    showNavigationFragment(args, "TAG_FIXED_POINT");
                } else {
                    Bundle args = new Bundle();
                    args.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));
                    showNavigationFragment(args, "TAG_FREE");
                }
            } else if ("TAG_LIMITED_A_A".equals(getTag())) {
                Bundle args = new Bundle();
                args.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));
                showNavigationFragment(args, "TAG_FREE_A_A");
            } else if ("TAG_LIMITED_A_X".equals(getTag())) {
                Bundle args = new Bundle();
                args.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));
                showNavigationFragment(args, "TAG_FREE_A_X");
            }

            // Back press and outside taps no longer close the dialog. It closes only through
            // dismiss(), for example from the close icon or a bus event.
            setCancelable(false);
        }

    }

    /**
     * Shows the navigation dialog on the first manager available, in this order: the cached
     * fragmentManager, then getFragmentManager(), then the support manager of an AppCompatActivity
     * host. Any manager found is cached for later dialogs. If all three are null, the navigation
     * dialog is created but never shown.
     */
    private void showNavigationFragment(Bundle args, String tag) {
        navigationFragment = new NavigationFragmentMVP();
        navigationFragment.setArguments(args);
        if (fragmentManager != null) {
            navigationFragment.show(fragmentManager, tag);
        } else {
            fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                navigationFragment.show(fragmentManager, tag);
            } else {
                if (mActivity != null) {
                    if (mActivity instanceof AppCompatActivity) {
                        fragmentManager = ((AppCompatActivity) mActivity).getSupportFragmentManager();
                    }
                }
                if (fragmentManager != null) {
                    navigationFragment.show(fragmentManager, tag);
                }
            }
        }

    }


    @BindView(R.id.aiv_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * The msg argument is not shown. Only the grey ColorIndicator spinner is displayed.
     */
    public void showLoading(String msg) {
        ColorIndicator colorIndicator = new ColorIndicator();
        avLoadingIndicatorView.setIndicator(colorIndicator);
        colorIndicator.setColor(0xffc7c7c7);
        avLoadingIndicatorView.show();
    }

    /**
     * initViews hides llyoutNormal as INVISIBLE, so hiding the spinner here is what reveals the
     * content once loading ends.
     */
    public void hideLoading() {
        avLoadingIndicatorView.hide();
        llyoutNormal.setVisibility(View.VISIBLE);
    }

    /**
     * Only the ERROR_ORDER source is handled. Any other value of from falls through without
     * showing anything.
     */
    public void onOrderError(String errMsg, String from) {
        switch (from) {
            // Positive button opens the call-centre confirmation. Negative just closes this
            // notice.
            case "ERROR_ORDER":
                final NotifyDialog notifyDialog = NotifyDialog.newInstance("预定失败", "稍后重试", "取消", "联系客服");
                notifyDialog.show(fragmentManager, "TEXT_TWO_BUTTON");
                notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        showCallCenterDialog();
                        notifyDialog.dismiss();
                    }
                });
                notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
                    @Override
                    public void onNegativeClick(View view) {
                        notifyDialog.dismiss();
                    }
                });
                break;
        }

    }

    /**
     * Binds the presenter to this view. dismiss() undoes this, so presenter callbacks are meant to
     * arrive between these two calls.
     */
    @Override
    public void initComponents() {
        presenter.attachView(this);
    }

    @Override
    protected int getAnimType() {
        return 2;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the home tip is hidden again whenever the dialog becomes visible.
        refreshHomeTip();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-duration statistics. Each onPageStart here is paired with the onPageEnd in onPause
        // under the same page name.
        StatService.onPageStart(TankerApp.getApplication(), "车辆/车场页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(TankerApp.getApplication(), "车辆/车场页面");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_order_dialog;
    }

    /**
     * The manager is cached after super.show so that child dialogs and the navigation dialog use
     * the same manager that hosts this dialog.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        this.fragmentManager = manager;
    }

    /**
     * The tag argument is the fragment tag. It is stored in fragmentTag and later reused as the
     * tag for the trial-calculation dialog.
     */
    @Override
    protected void initViews(final View view, String tag) {
        anchorView = view;
        // Posted to the view's queue so the height is read after layout. Read immediately,
        // getHeight() could still be 0 and the home translate animation would get no offset.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM", view.getHeight());
            }
        });

        // Content stays hidden until hideLoading(). INVISIBLE keeps its space in the layout.
        llyoutNormal.setVisibility(View.INVISIBLE);
        // Recreated only here. onOrderParksDetailLoaded appends one page per car to this list.
        pageViews = new ArrayList<>();

        // These layouts are looked up by hand rather than bound, because they are toggled as whole
        // sections per tag.
        emptyStatusLayout = view.findViewById(R.id.layout_order_empty_status);
        normalStatusLayout = view.findViewById(R.id.layout_oder_normal_status);
        redBoxLayout = view.findViewById(R.id.layout_red_box);
        footerLayout = view.findViewById(R.id.layout_order_footer);
        ivPriceDetail = (ImageView) view.findViewById(R.id.iv_price_detail);
        ivRedPriceDetail = (ImageView) view.findViewById(R.id.iv_red_price_detail);

        fragmentTag = tag;
        // Each branch sets which of the empty, normal and red-box sections and the footer are
        // visible, then starts exactly one presenter request. A tag matching no case leaves the
        // sections as inflated and loads nothing.
        switch (tag) {
            // Empty park: only the empty section is shown, with no footer or insurance row. The
            // park detail is still requested so the park info reaches the home screen.
            case "TAG_EMPTY":
                emptyStatusLayout.setVisibility(View.VISIBLE);
                tvCarId.setText("该车场暂无车辆");
                normalStatusLayout.setVisibility(View.GONE);
                redBoxLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                llyoutInsurance.setVisibility(View.GONE);
                // The last argument of QueryInfoByPark is passed as an empty string in every park
                // query here.
                presenter.loadParkDetail(new QueryInfoByPark(markerInfo.getParkId(),
                        String.valueOf(currentLon), String.valueOf(currentLat), ""));
                break;

            // Red-box car: the single-car detail is loaded by car number rather than by park.
            case "TAG_RED_BOX":
                tvCarCount.setVisibility(View.VISIBLE);
                emptyStatusLayout.setVisibility(View.GONE);
                redBoxLayout.setVisibility(View.VISIBLE);
                llyoutInsurance.setVisibility(View.VISIBLE);
                normalStatusLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                presenter.loadRedCarDetail(new QueryInfo(markerInfo.getCarNo(),
                        String.valueOf(currentLon), String.valueOf(currentLat)));
                // Stores the car-type preference as 1 for red box, 2 for limited or fixed-point
                // parks and 3 for normal parks.
                PrefsStore.put(TankerApp.getApplication(), "com.aotutanker.car_type", 1);
                break;

            case "TAG_LIMITED_A_A":
                emptyStatusLayout.setVisibility(View.GONE);
                normalStatusLayout.setVisibility(View.VISIBLE);
                redBoxLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                llyoutInsurance.setVisibility(View.VISIBLE);
                tvPreferential.setVisibility(View.GONE);
                // Limited and fixed-point parks use a 40px gap between car pages. Normal parks use
                // 10px.
                vpCarBanner.setPageMargin(40);
                presenter.loadParkDetail(new QueryInfoByPark(markerInfo.getParkId(),
                        String.valueOf(currentLon), String.valueOf(currentLat), ""));
                PrefsStore.put(TankerApp.getApplication(), "com.aotutanker.car_type", 2);
                break;

            // No break here, so LIMITED_A_X runs the fixed-point branch below and behaves the same
            // as FIXED_POINT.
            case "TAG_LIMITED_A_X":

            case "TAG_FIXED_POINT":
                emptyStatusLayout.setVisibility(View.GONE);
                normalStatusLayout.setVisibility(View.VISIBLE);
                redBoxLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                llyoutInsurance.setVisibility(View.VISIBLE);
                tvPreferential.setVisibility(View.GONE);
                vpCarBanner.setPageMargin(40);
                presenter.loadParkDetail(new QueryInfoByPark(markerInfo.getParkId(),
                        String.valueOf(currentLon), String.valueOf(currentLat), ""));
                PrefsStore.put(TankerApp.getApplication(), "com.aotutanker.car_type", 2);
                break;

            // Normal park: same sections as the fixed-point case, with a tighter page margin and
            // car type 3.
            case "TAG_NORMAL":
                emptyStatusLayout.setVisibility(View.GONE);
                normalStatusLayout.setVisibility(View.VISIBLE);
                llyoutInsurance.setVisibility(View.VISIBLE);
                redBoxLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                tvPreferential.setVisibility(View.GONE);
                vpCarBanner.setPageMargin(10);
                presenter.loadParkDetail(new QueryInfoByPark(markerInfo.getParkId(),
                        String.valueOf(currentLon), String.valueOf(currentLat), ""));
                PrefsStore.put(TankerApp.getApplication(), "com.aotutanker.car_type", 3);
                break;


        }
    }

    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.vp_car_banner)
    ViewPager vpCarBanner;
    @BindView(R.id.iv_car_close)
    ImageView ivCarClose;
    @BindView(R.id.tv_car_id)
    TextView tvCarId;
    @BindView(R.id.llyout_normal)
    LinearLayout llyoutNormal;
    @BindView(R.id.llyout_insurance)
    LinearLayout llyoutInsurance;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.tv_car_km_price)
    TextView tvCarKmPrice;
    @BindView(R.id.tv_preferential)
    TextView tvPreferential;
    @BindView(R.id.cb_agree_protocol)
    ImageView cbAgreeProtocol;
    @BindView(R.id.tv_order_car)
    TextView tvOrderCar;
    @BindView(R.id.tv_car_count)
    TextView tvCarCount;

    //    安心保服务
    @BindView(R.id.tv_insurance_price)
    TextView tvInsurancePrice;

    //        红包车信息
    @BindView(R.id.iv_red_car)
    ImageView ivRedCar;
    @BindView(R.id.tv_red_car_type)
    TextView tvRedCarType;
    @BindView(R.id.tv_red_car_price)
    TextView tvRedCarPrice;
    @BindView(R.id.tv_red_car_km_price)
    TextView tvRedCarKmPrice;
    @BindView(R.id.tv_red_preferential)
    TextView tvRedPreferential;
    @BindView(R.id.tv_red_car_coupon)
    TextView tvRedCarCoupon;

    @BindView(R.id.iv_price_detail)
    ImageView ivPriceDetail;
    @BindView(R.id.iv_red_price_detail)
    ImageView ivRedPriceDetail;


    @BindView(R.id.iv_calculate)
    ImageView ivCalculate;

    /**
     * Section containers found in initViews. Their visibility is set by tag, and the footer holds
     * the order controls.
     */
    private View emptyStatusLayout;
    private View normalStatusLayout;
    private View redBoxLayout;
    private View footerLayout;
    /**
     * Root dialog view. It is the vertical reference that the price popup position is measured
     * against.
     */
    private View anchorView;

    /**
     * Cars of the loaded park, in the same order as the ViewPager pages. The page position is used
     * directly as the index into this list.
     */
    private List<ParksDetail.ListBean> cars;
    /**
     * Tag this dialog was shown with. It is reused when the calculation dialog is opened.
     */
    private String fragmentTag;

    /**
     * 车场内车辆的总数
     */
    private int carTotal;

    /**
     * Car number sent with the order request. It is set by the red-car callback, the park callback
     * and each page change, so it always follows the car on screen.
     */
    private int carNo;


    /**
     * Every bound click goes through one handler. ViewUtils.isFastClick() drops rapid repeat taps
     * before the switch runs.
     */
    @OnClick({R.id.iv_car_close, R.id.iv_calculate, R.id.iv_price_detail,
            R.id.iv_red_price_detail, R.id.tv_order_car, R.id.cb_agree_protocol})
    public void onClick(final View view) {
        // Without this guard, a double tap on the order button could send two reservation
        // requests.
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_car_close:
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                EventBusBean.post("order_dialog_dismiss", EventBusBean.ORDER_DIALOG_CLOSE_DISMISS);
                dismiss();
                break;

            // The calculation dialog receives the same argument keys this dialog read in onCreate,
            // so it starts from the same marker and coordinates.
            case R.id.iv_calculate:
                // 试算
                // 收起车辆导航界面
                EventBusBean.post("NAV_FRAGMENT_CLOSE");
                StatService.onEvent(TankerApp.getApplication(), "car_calculate", "SHARE_CAR");
                CalculateMVPDialog calculateDialog = new CalculateMVPDialog();
                Bundle bundle = new Bundle();
                bundle.putDouble("param_car_lat", carLat);
                bundle.putDouble("param_car_lon", carLon);
                bundle.putDouble("param_current_lon", currentLon);
                bundle.putDouble("param_current_lat", currentLat);
                bundle.putSerializable("marker_info", markerInfo);
                calculateDialog.setArguments(bundle);
                // Shown before this dialog is dismissed. fragmentManager is still valid at that
                // point, and the calculation dialog then replaces this one.
                calculateDialog.show(fragmentManager, fragmentTag);
                dismiss();
                break;

            // Both price-detail icons open the same price-rule web page.
            case R.id.iv_price_detail:
            case R.id.iv_red_price_detail:
                StatService.onEvent(TankerApp.getApplication(), "car_price_rule", "SHARE_CAR");
                Intent priceRuleIntent = new Intent(getActivity(), WebActivity.class);
                priceRuleIntent.putExtra("WEB_INTENT_URL", ApiConfig.priceRuleUrl);
                startActivity(priceRuleIntent);
                break;

            // Insurance consent is sent as 1 when protocolChecked is true and 0 otherwise,
            // together with the car's coordinates as strings.
            case R.id.tv_order_car:
                StatService.onEvent(TankerApp.getApplication(), "car_reserve", "SHARE_CAR");
                presenter.orderCar(String.valueOf(carNo),
                        protocolChecked ? 1 : 0, String.valueOf(carLon), String.valueOf(carLat));
                break;

            // Tapping the checkbox does not flip it directly. toggleProtocol decides whether a
            // confirmation dialog is needed first.
            case R.id.cb_agree_protocol:
                toggleProtocol();
                break;
        }


    }

    /**
     * Insurance service is selected by default, so an untouched form orders with flag 1.
     */
    boolean protocolChecked = true;

    /**
     * Unchecking needs confirmation: the tip dialog is shown and only its negative callback clears
     * protocolChecked. Its positive callback keeps the service selected. Re-checking needs no
     * dialog.
     */
    private void toggleProtocol() {
        if (protocolChecked) {
            final InsuranceTipDialog insuranceTipDialog = InsuranceTipDialog.newInstance("全面保障服务",
                    TankerApp.getApplication().getString(R.string.insurance_content), "取消", "仍要选择", 3);
            // The dialog is shown on the first available manager: the cached one, then the host's
            // support manager, then the child manager.
            if (fragmentManager != null) {
                insuranceTipDialog.show(fragmentManager, "");
            } else {
                if (mActivity instanceof AppCompatActivity) {
                    FragmentManager supportFragmentManager = ((AppCompatActivity) mActivity).getSupportFragmentManager();
                    if (supportFragmentManager == null) {
                        getChildFragmentManager();
                        return;
                    }
                    insuranceTipDialog.show(supportFragmentManager, "");
                } else {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    if (childFragmentManager == null) {
                        return;
                    }
                    insuranceTipDialog.show(childFragmentManager, "");
                }
            }
            // Listeners are set after show(). If every manager lookup failed and the method
            // returned early, no listeners are set and the checkbox stays checked.
            insuranceTipDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
                @Override
                public void onNegativeClick(View view) {
                    protocolChecked = false;
                    cbAgreeProtocol.setImageResource(R.drawable.ic_status_unchecked);
                    insuranceTipDialog.dismiss();
                }
            });
            insuranceTipDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
                @Override
                public void onPositiveClick(View view) {
                    insuranceTipDialog.dismiss();
                }
            });
        } else {
            // Re-selecting the service is immediate, and the icon is switched back to the checked
            // drawable.
            protocolChecked = true;
            cbAgreeProtocol.setImageResource(R.drawable.ic_status_checked);
        }
    }

    /**
     * One inflated page view per car, handed to CarTypeAdapter. It is created fresh in initViews.
     */
    private List<View> pageViews;
    /**
     * Shows the one-off price explanation popup next to the price-detail icon of whichever layout
     * is visible. isRedCar picks the red-box icon or the normal one.
     */
    private void showPriceTip(final boolean isRedCar) {
        // Runs only while the first-scan flag is set. Dismissing the popup clears it, so the tip
        // shows at most once until that flag is set again.
        if (CacheSettings.isFirstScanCar()) {
            CacheSettings.setFirstScanningCarForNav(true);
            // 显示车辆收费说明提示
            View view = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.popup_price, null, false);
            // The popup is focusable (last argument true). Together with the transparent
            // background and outside touch below, a tap outside closes it.
            priceWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceWindow.dismiss();
                }
            });
            // MeasureSpec value 0 is UNSPECIFIED, so the content is measured at its natural size.
            // That size is needed to place the popup before it is shown.
            priceWindow.getContentView().measure(0, 0);
            priceWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            priceWindow.setOutsideTouchable(true);
            priceWindow.setTouchable(true);

            // The 500ms delay lets the dialog finish its entry layout before icon positions are
            // read. The showing check skips the popup if the dialog has closed in the meantime.
            TankerApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDialogShowing()) return;
                    int[] location = new int[2];
                    int[] anchorLoc = new int[2];
                    // Screen position of the dialog root. The y offset is taken relative to it.
                    anchorView.getLocationOnScreen(anchorLoc);

                    // x = icon x − measured width × 293/456 + 7dp. For example, with the icon at
                    // x=900, a popup 456px wide and 7dp = 21px at density 3, x = 900 − 293 + 21 =
                    // 628. y = icon y − anchor y − popup height, which puts the popup's bottom
                    // edge at the icon's offset from the anchor top.
                    if (isRedCar) {
                        ivRedPriceDetail.getLocationOnScreen(location);
                        priceWindow.showAtLocation(ivRedPriceDetail, Gravity.NO_GRAVITY,
                                location[0] - (int) (priceWindow.getContentView().getMeasuredWidth() * 293 * 1.0 / 456.0) + (int) (DensityUtils.dp2px(TankerApp.getApplication(), 7)),
                                location[1] - anchorLoc[1] - priceWindow.getContentView().getMeasuredHeight());
                    } else {
                        ivPriceDetail.getLocationOnScreen(location);
                        priceWindow.showAtLocation(ivPriceDetail, Gravity.NO_GRAVITY,
                                location[0] - (int) (priceWindow.getContentView().getMeasuredWidth() * 293 * 1.0 / 456.0) + (int) (DensityUtils.dp2px(TankerApp.getApplication(), 7)),
                                location[1] - anchorLoc[1] - priceWindow.getContentView().getMeasuredHeight());
                    }
                }
            }, 500);

            // Clearing both cache flags on dismiss stops the tip from coming back for the normal
            // or navigation flows.
            priceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    CacheSettings.setFirstScanCar(false);
                    CacheSettings.setFirstScanningCarForNav(false);
                }
            });
        }
    }

    /**
     * Price popup currently in use. It is null until showPriceTip creates one, which the "ws" bus
     * event checks.
     */
    PopupWindow priceWindow = null;

    /**
     * Presenter callback for the red-box query. It fills the red-box section and sets carNo, so
     * the order button books this car.
     */
    public void onRedCarDetailLoaded(RedCarDetail redCarDetail) {
        showPriceTip(true);
        tvCarId.setText(redCarDetail.getPlateNum());
        tvRedCarType.setText(String.format(getString(R.string.car_type_brand), redCarDetail.getBrandTxt(), redCarDetail.getTypeTxt(), redCarDetail.getCarTypeTxt()));
        ImageLoader.loadCarImage(ivRedCar, redCarDetail.getSmallPic());
        LogUtils.error(TAG, "showRedBoxCarDetail: ========================>redCarDetail.getBilling():" + redCarDetail.getBilling());
        // Prices are shown with two decimals, for example 12.5 becomes "12.50".
        tvRedCarPrice.setText(String.format("%1$.2f", redCarDetail.getBilling()));
        tvRedCarKmPrice.setText(String.format("%1$.2f", redCarDetail.getMileagePrice()));
        tvRedPreferential.setText(String.format("需付%1$s小时停车费", redCarDetail.getStopTime()));
        tvRedCarCoupon.setText(String.format("送¥%1$s优惠券", String.valueOf(redCarDetail.getCouponVal())));
        tvInsurancePrice.setText(String.format(TankerApp.getApplication().getString(R.string.insurance_price),
                redCarDetail.getGuard() == null ? "" : redCarDetail.getGuard()));

        // Highlighting runs after setText because it searches the current text for the given
        // substring, such as the stop time followed by 小时 or the ¥ coupon value.
        TextViewUtils.highlightText(tvRedPreferential,
                TankerApp.getApplication().getResources().getColor(R.color.color_FF1602), redCarDetail.getStopTime() + "小时");
        TextViewUtils.highlightText(tvRedCarCoupon,
                TankerApp.getApplication().getResources().getColor(R.color.color_FF1602), "¥" + String.valueOf(redCarDetail.getCouponVal()));
        carNo = redCarDetail.getCarNo();
        // The full car detail is broadcast as JSON so the home screen can react to the red car
        // shown here.
        EventBusBean.post("ORDER_DIALOG_RED_CAR_ID", JsonUtils.toJson(redCarDetail));
    }

    /**
     * Presenter callback for park queries. A null result or null list changes nothing. An empty
     * list only broadcasts the park. Otherwise one ViewPager page is built per car and the
     * starting car is shown.
     */
    public void onOrderParksDetailLoaded(ParksDetail parksDetail) {
        if (parksDetail != null) {
            this.cars = parksDetail.getList();
            if (cars != null) {
                // An empty park still posts its park info. The price tip, pager and carNo are left
                // untouched.
                if (cars.size() == 0) {
                    EventBusBean.post("ORDER_DIALOG_LOAD_PARK_ID", JsonUtils.toJson(parksDetail.getPark()));
                } else {
                    showPriceTip(false);
                    carTotal = cars.size();
                    EventBusBean.post("ORDER_DIALOG_LOAD_PARK_ID", JsonUtils.toJson(parksDetail.getPark()));
                    parksDetail.getPriceRule();
                    // Pages are added in list order, which keeps page position i matched to
                    // cars.get(i) in the page listener.
                    for (int i = 0; i < cars.size(); i++) {
                        View view = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.order_vp_item, null, false);
                        ImageLoader.loadImage(((ImageView) view.findViewById(R.id.iv_order_vp)), cars.get(i).getSmallPic());
                        pageViews.add(view);
                    }

                    // The pager setup is shared by both starting cases below.
                    CarTypeAdapter carTypeAdapter = new CarTypeAdapter(pageViews);
                    vpCarBanner.setPageTransformer(true, new AlphaScaleTransformer());
                    // With the offscreen limit equal to the car count, every page stays built
                    // while swiping.
                    vpCarBanner.setOffscreenPageLimit(carTotal);
                    vpCarBanner.setAdapter(carTypeAdapter);

                    // With three or more cars the pager starts on the second car so a neighbour
                    // shows on each side. For 5 cars the counter reads position 2 of 5. With one
                    // or two cars it starts on the first car and reads 1 of 1 or 1 of 2.
                    if (cars.size() >= 3) {
                        tvCarCount.setText(String.valueOf(String.format(getString(R.string.car_count_text), 2, carTotal)));
                        tvCarId.setText(cars.get(1).getPlateNum());
                        tvCarType.setText(String.format(getString(R.string.car_type_brand), cars.get(1).getBrandTxt(), cars.get(1).getTypeTxt(),
                                cars.get(1).getCarTypeTxt()));
                        // setCurrentItem(1) is called before the page listener is attached below,
                        // so the views for car 1 are filled by hand here.
                        vpCarBanner.setCurrentItem(1);
                        tvCarPrice.setText(String.format("%1$.2f", cars.get(1).getBilling()));
                        tvCarKmPrice.setText(String.format("%1$.2f", cars.get(1).getMileagePrice()));
                        ParksDetail.ListBean firstCar = cars.get(1);
                        carNo = firstCar.getCarNo();
                        tvInsurancePrice.setText(String.format(TankerApp.getApplication().getString(R.string.insurance_price),
                                firstCar.getGuard() == null ? "" : firstCar.getGuard()));
                    } else {
                        // Fewer than three cars: labels, prices, insurance and carNo all come from
                        // cars.get(0).
                        tvCarCount.setText(String.valueOf(String.format(getString(R.string.car_count_text), 1, carTotal)));
                        tvCarId.setText(cars.get(0).getPlateNum());
                        tvCarType.setText(String.format(getString(R.string.car_type_brand), cars.get(0).getBrandTxt(), cars.get(0).getTypeTxt(),
                                cars.get(0).getCarTypeTxt()));
                        tvCarPrice.setText(String.format("%1$.2f", cars.get(0).getBilling()));
                        tvCarKmPrice.setText(String.format("%1$.2f", cars.get(0).getMileagePrice()));
                        ParksDetail.ListBean firstCar = cars.get(0);
                        carNo = firstCar.getCarNo();
                        tvInsurancePrice.setText(String.format(TankerApp.getApplication().getString(R.string.insurance_price),
                                firstCar.getGuard() == null ? "" : firstCar.getGuard()));
                    }


                    // On each page change, every label, the counter (position + 1 of carTotal),
                    // the insurance price and carNo are refreshed from the car at that position.
                    vpCarBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            tvCarId.setText(cars.get(position).getPlateNum());
                            tvCarType.setText(String.format(getString(R.string.car_type_brand), cars.get(position).getBrandTxt(),
                                    cars.get(position).getTypeTxt(), cars.get(position).getCarTypeTxt()));
                            tvCarPrice.setText(String.format("%1$.2f", cars.get(position).getBilling()));
                            tvCarKmPrice.setText(String.format("%1$.2f", cars.get(position).getMileagePrice()));
                            tvCarCount.setText(String.format(getString(R.string.car_count_text), position + 1, carTotal));
                            carNo = cars.get(position).getCarNo();
                            tvInsurancePrice.setText(String.format(TankerApp.getApplication().getString(R.string.insurance_price),
                                    cars.get(position).getGuard() == null ? "" : cars.get(position).getGuard()));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                }
            }
        }
    }

    /**
     * Success callback for a reservation. The ordered car number is stored in preferences before
     * the notice is shown.
     */
    public void onOrderCarResultLoaded(OrderCarResult orderCarResult) {
        PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", orderCarResult.getCarNo());
        LogUtils.error(TAG, "orderCarSuccess: ===========================================================================>" + orderCarResult.getCarNo());
        // The notice has only a positive button, with an empty negative label. Confirming it
        // broadcasts ORDER_CAR_SUCCESS and closes both the notice and this dialog.
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("预定成功", "请于30分钟内开门，否则订单将取消", "", "知道了");
        notifyDialog.show(fragmentManager, "TAG_NORMAl");
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                EventBusBean.post("ORDER_CAR_SUCCESS");
                notifyDialog.dismiss();
                dismiss();
            }
        });
    }

    @Override
    public void initListeners(View view, String tag) {

    }

    /**
     * Places the dialog at the bottom of the screen.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The presenter is detached after closing, so every close path that goes through dismiss()
     * releases the view.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        presenter.detachView();
    }

    /**
     * Home-screen bus events: an opening drawer or a new marker tap closes this dialog (with the
     * close animation event) while it is showing, and "ws" closes the price popup.
     */
    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        if ("DRAWER_STATUS".equals(eventBusBean.getId())) {
            if (EventBusBean.DRAWER_STATUS_OPEN == eventBusBean.getiValue() && isDialogShowing()) {
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                dismiss();
            }
        } else if ("HOME_MARKER_CLICK".equals(eventBusBean.getId())) {
            // Tapping another marker replaces this dialog, so it closes itself first.
            if (isDialogShowing()) {
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                dismiss();
            }
        } else if ("ws".equals(eventBusBean.getId())) {
            // Null check because the popup exists only after showPriceTip has run on a first scan.
            if (priceWindow != null) {
                priceWindow.dismiss();
            }
        }

    }


    /**
     * Presenter redirect for a user who is not logged in. The dialog stays open.
     */
    public void openLoginPage() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Presenter redirect for an unverified user. It opens the verification tips screen only when
     * the host activity is attached, and only then is this dialog closed.
     */
    public void goToAuthPage() {
        ToastHelper.showBigFailure("您还未实名认证");
        if (mActivity != null) {
            Intent authIntent = new Intent(mActivity, IDAuthorTipsActivity.class);
            // FROM_WHERE 3 tells the auth screen which entry point opened it.
            authIntent.putExtra("FROM_WHERE", 3);
            startActivity(authIntent);
            EventBusBean.post("order_dialog_dismiss", EventBusBean.ORDER_DIALOG_CLOSE_DISMISS);
            dismiss();
        }
    }

    /**
     * Opens the deposit web page with the cached token appended as a query parameter, then closes
     * this dialog and notifies listeners.
     */
    public void openDeposit() {
        Intent depositIntent = new Intent(getActivity(), WebActivity.class);
        depositIntent.putExtra("WEB_INTENT_URL", ApiConfig.depositUrl +
                "?token=" + AppUtils.getCacheToken());
        // FROM_WHERE_TO_WEB 3000 marks this dialog as the entry point for the web screen.
        depositIntent.putExtra("FROM_WHERE_TO_WEB", 3000);
        startActivity(depositIntent);
        EventBusBean.post("order_dialog_dismiss", EventBusBean.ORDER_DIALOG_CLOSE_DISMISS);
        dismiss();
    }

    /**
     * Same flow as openDeposit: same URL, same extras, same close and broadcast.
     */
    public void reopenDeposit() {
        Intent depositIntent = new Intent(getActivity(), WebActivity.class);
        depositIntent.putExtra("WEB_INTENT_URL", ApiConfig.depositUrl +
                "?token=" + AppUtils.getCacheToken());
        depositIntent.putExtra("FROM_WHERE_TO_WEB", 3000);
        startActivity(depositIntent);
        EventBusBean.post("order_dialog_dismiss", EventBusBean.ORDER_DIALOG_CLOSE_DISMISS);
        dismiss();
    }

    /**
     * Positive button opens the call-centre confirmation. Negative only closes the notice.
     */
    public void showDepositDeducted() {
        final NotifyDialog notifyDialog = NotifyDialog.newInstance(
                "", R.drawable.ic_status_fail, "租车押金被暂扣", "知道了", "联系客服");
        notifyDialog.show(fragmentManager, "IMAGE_TWO_BUTTON");
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                showCallCenterDialog();
                notifyDialog.dismiss();
            }
        });
        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View view) {
                notifyDialog.dismiss();
            }
        });
    }

    /**
     * Unlike showDepositDeducted, the positive button here dials the call centre directly, with no
     * confirmation dialog.
     */
    public void showCancelLimitDialog() {
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("", R.drawable.ic_status_fail, "订单取消次数超限", "知道了", "联系客服");
        notifyDialog.show(fragmentManager, "IMAGE_TWO_BUTTON");
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                AppUtils.dialCallCenter();
                notifyDialog.dismiss();
            }
        });
        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View view) {
                notifyDialog.dismiss();
            }
        });
    }

    /**
     * Only shows a toast and broadcasts the event. This dialog stays open.
     */
    public void showCarOrderedByOther() {
        ToastHelper.showFailure("该车已被预订");
        EventBusBean.post("CAR_ORDERED_BY_OTHER");
    }

    /**
     * A HomeActivity host hides its tip directly. Any other host, or no attached activity, gets a
     * HOME_TIP_LAYOUT bus event instead.
     */
    private void refreshHomeTip() {
        if (null != mActivity && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setTipVisible(false);
        } else {
            EventBusBean.post("HOME_TIP_LAYOUT");
        }
    }

    /**
     * Confirmation before dialing: it shows the call-centre number, and only the positive button
     * dials.
     */
    private void showCallCenterDialog() {
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("", AppUtils.getCallCenterMobile(), "取消", "呼叫");
        // Shown through showDialog with a third argument true, unlike the plain show() used for
        // the other notices.
        notifyDialog.showDialog(fragmentManager, "TEXT_NO_TITLE_TWO_BUTTON", true);
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                AppUtils.dialCallCenter();
                notifyDialog.dismiss();
            }
        });
        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View view) {
                notifyDialog.dismiss();
            }
        });
    }

}
