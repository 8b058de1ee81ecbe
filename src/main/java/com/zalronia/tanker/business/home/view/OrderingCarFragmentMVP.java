/*
 * Shows a bottom-anchored, non-cancelable dialog for a reserved car and drives the reservation to
 * either cancellation or an opened door. initArgs fills car and order fields from an AliveInfo
 * (tag TAG_HOME_ACTIVITY) or an OrderCarResult (tag TAG_ORDER_FRAGMENT), and initViews or
 * updateAliveInfo start a countdown whose end offers cancellation. Button clicks go to the
 * presenter, whose results come back through the public on… methods. openDoorByBluetooth takes one
 * of two Bluetooth paths: a BleController whose results arrive as BleResponseEvent and are read
 * through bleStep, or a BleConnection that reports progress as messages to bleHandler. Both
 * success paths log the operation in PrefsStore, start UploadBleInfoService and finish in
 * onOpenDoorResult(2), while EventBusBean posts keep the home screen in step.
 */
package com.zalronia.tanker.business.home.view;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feezu.ble_control.state.BLUETOOTH_ENABLE;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.BleTimeInfo;
import com.zalronia.tanker.bean.BleUseCarInfo;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.ble.UploadBleInfoService;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.presenter.OrderingCarPresenter;
import com.zalronia.tanker.common.ble.BleConnection;
import com.zalronia.tanker.common.ble.callback.BleCallback;
import com.zalronia.tanker.common.ble.manager.BleConnectionManager;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.CancelOrderInfo;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.RedCarDetail;
import com.zalronia.tanker.utils.BluetoothUtils;
import com.zalronia.tanker.utils.DateUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.WeakHandler;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.utils.net.ConnectivityType;
import com.zalronia.tanker.utils.net.NetworkManager;
import com.zalronia.tanker.widget.CountDownHelper;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.CancelReasonDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.tkbanner.BannerInfo;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约用车(预约计时、蓝牙和取消订单)
 */
public class OrderingCarFragmentMVP extends BaseMVPDialogFragment<OrderingCarPresenter> implements CountDownHelper.CountDownListener {

    /**
     * 获取LOG的TAG
     */
    public static final String TAG = OrderingCarFragmentMVP.class.getSimpleName();

    /**
     * 预约计时
     */
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    /**
     * Clicking this view asks the presenter to open the door, passing the current Bluetooth info
     * along.
     */
    @BindView(R.id.tv_open_car)
    TextView tvOpenCar;
    /**
     * Filled with the "ACT_MSG" text kept in PrefsStore, in both initViews and updateAliveInfo.
     */
    @BindView(R.id.tv_open_tips)
    TextView tvOpenTips;
    @BindView(R.id.llyout_search_car_by_img)
    LinearLayout llyoutSearchCarByImg;
    @BindView(R.id.llyout_open_light)
    LinearLayout llyoutOpenLight;
    @BindView(R.id.llyout_cancel_order)
    LinearLayout llyoutCancelOrder;

    /**
     * These two views are looked up by hand in initViews, so they are null until then.
     */
    private ImageView logoView;
    private TextView countDownView;
    /**
     * Built again each time car info is shown; onDestroyView cancels it so onDownFinish cannot
     * fire once the view is gone.
     */
    private CountDownHelper countDownHelper;

    /**
     * 蓝牙
     */
    private cn.feezu.ble_control.BleController bleController;
    /**
     * Holds the delayed switch from the notify channel to the read channel; onBLEEvent recreates
     * it if null and onDestroyView clears it.
     */
    private WeakHandler delayHandler = new WeakHandler();
    /**
     * Created by openBleDoor for type-2 Bluetooth info; scanAndConnect and the authentication
     * steps in bleHandler both need it to be non-null.
     */
    private BleConnection bleConnection;
    /**
     * Set once the notify-channel step succeeds; together with doorUnlocked it decides whether
     * error code -2 shows a failure toast.
     */
    private boolean bleConnected = false;
    /**
     * Set when the read-channel step succeeds; connectBle resets it and bleConnected before each
     * new attempt, so stale results do not carry over.
     */
    private boolean doorUnlocked = false;
    /**
     * Set when the door-opened message arrives, so a later message 3 no longer shows a failure
     * toast; any message code the switch does not list resets it.
     */
    private boolean openSucceeded = false;
    /**
     * Bound to the main looper, so toasts and dialog calls here are made on the UI thread. The
     * expected order for one open is 14, then 5, then 8: send authentication, then send the open
     * command, then record success.
     */
    private Handler bleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false for unlisted codes lets the Handler deal with the message itself
            // instead of treating it as consumed.
            boolean handled = true;
            switch (msg.what) {
                case 2: // 设备已连接
                    LogUtils.error("BLE", "handleMessage: ===========================>设备连接成功");

                    break;
                case 3: // 开门失败
                    hideLoading();
                    if (!openSucceeded) {
                        ToastHelper.showBigFailure("开门失败，请重试");
                    }
                    break;
                case 7: // 超时
                    hideLoading();
                    ToastHelper.showBigFailure("开门失败，请重试");
                    break;
                case 14: // 发起鉴权
                    // Both the Bluetooth info and the connection must exist; otherwise the message
                    // is dropped and no open command follows.
                    if (bluetoothInfo != null && bleConnection != null) {
                        LogUtils.error("BLE", "handleMessage: ===========================>发起鉴权");
                        bleConnection.sendCommand((byte) 17, bluetoothInfo.getBluetoothANAAA());
                    }
                    break;
                case 5: // 鉴权成功，发送开门指令
                    LogUtils.error(TAG, "handleMessage: =============================>鉴权完毕，开始打开车门");
                    bleConnection.sendCommand((byte) 19, "");
                    break;
                case 6: // 鉴权失败
                    LogUtils.error(TAG, "handleMessage: =============================>鉴权失败");
                    hideLoading();
                    ToastHelper.showBigFailure("开门失败，请重试");
                    break;
                case 8: // 车门已打开
                    hideLoading();
                    // Marked before the success work below, so a failure message arriving later
                    // stays silent.
                    openSucceeded = true;
                    saveBleOperate(orderNo, 1);
                    UploadBleInfoService.start(TankerApp.getApplication(), orderNo, 1);
                    // Code 2 selects the Bluetooth branch of onOpenDoorResult, which also closes
                    // the home translate animation.
                    onOpenDoorResult(2);
                    break;
                default:
                    openSucceeded = false;
                    handled = false;
                    break;
            }
            return handled;
        }
    });

    /**
     * Null when the dialog comes from the order fragment. initListeners then asks the presenter to
     * refresh, initViews skips filling views, and updateAliveInfo sets it later.
     */
    private AliveInfo aliveInfo;

    private String carNo;
    private String orderNo;
    private String brandTxt;
    private String typeTxt;
    /**
     * Kept in milliseconds: 90 seconds from the server becomes 90000, and the order path uses a
     * fixed 30*60*1000 = 1800000.
     */
    private long restSecond;
    private int restCancelNum;
    /**
     * Formatted from restCancelNum in initArgs and shown as the body of the timeout dialog.
     */
    private String cancelTip;
    private String plateNum;
    private AliveInfo.BluetoothInfo bluetoothInfo;

    private double carLon;
    private double carLat;

    /**
     * Captured in show(). It stays null if the fragment was shown some other way, which is why
     * resolveFragmentManager falls back to other managers.
     */
    private FragmentManager fragmentManager;

    /**
     * Set to 4 while the notify channel opens and to 1 once the read channel is requested;
     * onBLEEvent reads a success event by this value.
     */
    private int bleStep;
    private OrderCarResult orderCarResult;
    private ArrayList<BannerInfo> bannerList;
    private LoadingDialog loadingDialog;


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        this.fragmentManager = manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(TankerApp.getApplication(), "预约中");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(TankerApp.getApplication(), "预约中");
    }

    /**
     * Chooses the data source by the fragment tag and returns with nothing filled when the tag or
     * arguments are missing. Any early return, for missing info or no FragmentManager, also skips
     * cancelTip and the ORDERING_CAR post at the end.
     */
    private void initArgs() {
        bannerList = new ArrayList<>();
        Bundle arguments = getArguments();
        String tag = getTag();
        if (tag != null && arguments != null) {
            if (tag.equals("TAG_HOME_ACTIVITY")) {
                aliveInfo = (AliveInfo) arguments.getSerializable("AliveInfo");
                if (aliveInfo == null) return;
                LogUtils.error(TAG, "initArgus: =================aliveinfo:" + aliveInfo);
                carLat = aliveInfo.getCarLat();
                carLon = aliveInfo.getCarLon();
                carNo = aliveInfo.getCarNo();
                orderNo = aliveInfo.getOrderNo();
                brandTxt = aliveInfo.getBrandTxt();
                typeTxt = aliveInfo.getTypeTxt();
                restCancelNum = aliveInfo.getRestCancelNum();
                restSecond = aliveInfo.getRestSecond();
                // Converted to milliseconds, for example 120 s becomes 120000 ms.
                restSecond = restSecond * 1000;
                plateNum = aliveInfo.getPlateNum();
                // A navigation dialog toward the car's location is opened alongside this one. Its
                // tag depends on the park: no park gives TAG_CHARGE, an owner value of 3 gives
                // TAG_FIXED_POINT, and any other value gives TAG_FREE.
                NavigationFragmentMVP orderingNavFragmentMVP = new NavigationFragmentMVP();
                Bundle bundle = new Bundle();
                bundle.putSerializable("DESTINATION_LOC", new TkLocation(carLon, carLat));

                bluetoothInfo = aliveInfo.getBluetoothInfo();
                AliveInfo.Park park = aliveInfo.getPark();
                if (park == null) {
                    RedCarDetail detail = new RedCarDetail();
                    detail.setAddress(aliveInfo.getAddress());
                    detail.setParkingName(aliveInfo.getParkingName());
                    // The distance arrives as a string and is parsed to an int for RedCarDetail.
                    detail.setDistance(Integer.parseInt(aliveInfo.getDistance()));
                    bundle.putString("ORDERING_NAV_RED_PARK", JsonUtils.toJson(detail));
                    orderingNavFragmentMVP.setArguments(bundle);
                    FragmentManager fm = resolveFragmentManager();
                    if (fm == null) return;
                    orderingNavFragmentMVP.show(fm, "TAG_CHARGE");
                } else {
                    FragmentManager fm = resolveFragmentManager();
                    if (fm == null) return;
                    bundle.putString("ORDERING_NAV_NORMAL_PARK", JsonUtils.toJson(park));
                    orderingNavFragmentMVP.setArguments(bundle);
                    if (park.getOwer() == 3) {//固定停车点
                        orderingNavFragmentMVP.show(fm, "TAG_FIXED_POINT");
                    } else {
                        orderingNavFragmentMVP.show(fm, "TAG_FREE");
                    }

                }

            } else if (tag.equals("TAG_ORDER_FRAGMENT")) {
                // Read with the untyped get() and cast; a missing key returns here before any
                // field is set.
                orderCarResult = (OrderCarResult) arguments.get("orderInfo");
                if (orderCarResult == null) return;
                carLon = orderCarResult.getCarLon();
                carLat = orderCarResult.getCarLat();
                carNo = orderCarResult.getCarNo();
                restCancelNum = orderCarResult.getRestCancelNum();
                orderNo = orderCarResult.getOrderNo();
                brandTxt = orderCarResult.getBrandTxt();
                typeTxt = orderCarResult.getTypeTxt();
                plateNum = orderCarResult.getPlateNum();
                // The order path has no remaining time from the server, so a fixed 30-minute
                // window is assumed.
                restSecond = 30 * 60 * 1000;
            }
            cancelTip = String.format(TankerApp.getApplication().getString(R.string.rest_cancel_num), restCancelNum);
            LogUtils.error(TAG, "initArgus: ========>orderNo:" + orderNo);
            // Tells listeners where the reserved car is, as JSON of its longitude and latitude.
            EventBusBean.post("ORDERING_CAR", JsonUtils.toJson(new TkLocation(carLon, carLat)));
        }

    }

    /**
     * 显示加载进度对话框
     */
    public void showLoading(String message) {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs;
        // without a host activity nothing is shown.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (mActivity != null) {
                loadingDialog = new LoadingDialog(mActivity);
                loadingDialog.show();
            }
        }
    }

    /**
     * 隐藏加载进度对话框
     */
    public void hideLoading() {
        // Safe to call many times, because it acts only while a dialog is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initComponents() {
        // Attaching the view lets the presenter call back into the public result methods below.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordering;
    }

    @Override
    protected void initListeners(View view, String tag) {
        // When opened without AliveInfo, views stay empty until the presenter's refresh leads to
        // updateAliveInfo.
        if (aliveInfo == null) {
            presenter.refreshCarStatus();
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimType() {
        return 2;
    }

    @Override
    protected void initViews(final View view, String tag) {

        // Posting defers the read until layout has run, so the home screen receives the measured
        // height for its translate animation rather than 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM", view.getHeight());
            }
        });
        // Outside taps and back cannot close the dialog, and search stays off until
        // onCancelFinished turns it back on.
        setCancelable(false);
        setSearchEnabled(false);

        logoView = (ImageView) view.findViewById(R.id.iv_ordering_car_logo);
        countDownView = (TextView) view.findViewById(R.id.tv_count_down);

        // Without AliveInfo these views are left for updateAliveInfo to fill.
        if (aliveInfo != null) {
            tvCarNo.setText(plateNum);
            tvCarType.setText(String.format(getString(R.string.car_type), brandTxt, typeTxt));
            ImageLoader.loadImage(logoView, aliveInfo.getSmallPic());
            // Counts down from the server seconds in 1000 ms ticks; this fragment is the listener,
            // so onDownFinish runs at zero.
            countDownHelper = new CountDownHelper(countDownView, aliveInfo.getRestSecond() * 1000L,
                    1000);
            countDownHelper.setListener(this);
            countDownHelper.start();
            String msg = (String) PrefsStore.get(TankerApp.getApplication(), "ACT_MSG", "");
            tvOpenTips.setText(msg);
        }
    }

    /**
     * On HomeActivity the flag is applied directly. Any other host gets a SEARCH_STATUS event
     * carrying SEARCH_NO_ENABLE whatever the argument is.
     */
    private void setSearchEnabled(boolean enabled) {
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setSearchEnabled(enabled);
        } else {
            EventBusBean.post("SEARCH_STATUS", EventBusBean.SEARCH_NO_ENABLE);
        }
    }

    @OnClick({R.id.llyout_search_car_by_img, R.id.llyout_open_light, R.id.llyout_cancel_order,
            R.id.tv_open_car})
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any statistics event or request is sent.
        if (ViewUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.llyout_cancel_order:
                StatService.onEvent(TankerApp.getApplication(), "reserve_cancel", "SHARE_CAR");
                showCancelDialog();
                break;
            case R.id.llyout_open_light:
                StatService.onEvent(TankerApp.getApplication(), "reserve_flickering_light",
                        "SHARE_CAR");
                // Sends the user's current position; a success comes back as onFlashSuccess.
                presenter.flashLights(orderNo, TankerApp.getLongitude(), TankerApp.getLatitude());
                break;
            case R.id.llyout_search_car_by_img:
                StatService.onEvent(TankerApp.getApplication(), "reserve_pic_search", "SHARE_CAR");
                // The image search screen receives the car number under its intent key.
                Intent toImgSearch = new Intent(getActivity(), ImgSearchCarActivity.class);
                toImgSearch.putExtra("IMGSEARCHCARACTIVITY_INTENT_CAR_NO", carNo);
                startActivity(toImgSearch);

                break;
            case R.id.tv_open_car:
                StatService
                        .onEvent(TankerApp.getApplication(), "reserve_open_door", "SHARE_CAR");
                // The presenter gets the Bluetooth info as well, so it can fall back to
                // openDoorByBluetooth.
                presenter.openDoor(orderNo, TankerApp.getLongitude(),
                        TankerApp.getLatitude(), bluetoothInfo);
                break;
            default:
                break;
        }


    }

    @Override
    public void onDownFinish() {
        PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", "");
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("预定超时", cancelTip, "", "确定");
        LogUtils.error(TAG, "onDownFinish: =======================>预定超时");
        // Uses the manager captured in show().
        notifyDialog.show(fragmentManager, "TAG_NORMAl");
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                onCancelOrderInfoLoaded(null);
                notifyDialog.dismiss();
            }
        });

    }

    /**
     * Needs a non-null AliveInfo and bound views. It replaces the stored info and Bluetooth info
     * and uses the three-value car_type_brand format, unlike initViews' two-value car_type. It
     * starts a fresh countdown from the new remaining seconds.
     */
    public void updateAliveInfo(AliveInfo aliveInfo) {
        this.aliveInfo = aliveInfo;
        bluetoothInfo = aliveInfo.getBluetoothInfo();
        tvCarNo.setText(aliveInfo.getPlateNum());
        tvCarType.setText(String.format(getString(R.string.car_type_brand), aliveInfo.getBrandTxt(),
                aliveInfo.getTypeTxt(), aliveInfo.getCarTypeTxt()));
        ImageLoader.loadImage(logoView, aliveInfo.getSmallPic());
        countDownHelper = new CountDownHelper(countDownView, aliveInfo.getRestSecond() * 1000L,
                1000);
        countDownHelper.setListener(this);
        countDownHelper.start();
        String msg = (String) PrefsStore.get(TankerApp.getApplication(), "ACT_MSG", "");
        tvOpenTips.setText(msg);
    }

    public void onUnusedEvent(String id, String value) {

    }

    /**
     * Null info fails at once. Type 1 goes through the BleController path using MAC, PIN and
     * security code, type 2 goes through scanning by device name, and any other type does nothing
     * here.
     */
    public void openDoorByBluetooth(AliveInfo.BluetoothInfo bluetoothInfo) {
        if (bluetoothInfo == null) {
            hideLoading();
            ToastHelper.showBigFailure("开门失败，请重试");
            return;
        }
        if (bluetoothInfo.getType() == 1) {
            connectBle(bluetoothInfo.getMacAddress(), bluetoothInfo.getPinCode(),
                    bluetoothInfo.getSecurityCode());
        } else if (bluetoothInfo.getType() == 2) {
            openBleDoor(bluetoothInfo.getBluetoothName());
        }
    }

    /* 连接蓝牙和打开车门
     */
    private void connectBle(final String macAddress, final String pinCode, final String securityCode) {
        // Both flags are reset so only events from this attempt decide the outcome.
        doorUnlocked = false;
        bleConnected = false;
        // The controller is created even when Bluetooth is off, so the dialog's button below can
        // open the notify channel on it later.
        bleController = BleConnectionManager.createConnection(getActivity(),
                true, "2.0", macAddress, pinCode, securityCode);
        if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication())) {
            LogUtils.error(TAG, "onPositive: =================》蓝牙已开启");
            showLoading("操作中...");
            // Set before opening the channel, so the success event is read as notify-channel
            // success.
            bleStep = 4;
            bleController = BleConnectionManager.openNotifyChannel(getActivity(), bleController, true,
                    "2.0", macAddress,
                    pinCode, securityCode);
        } else {
            hideLoading();
            final NotifyDialog notifyDialog = NotifyDialog.newInstance("", R.drawable.ic_ble,
                    "信号不佳，请打开蓝牙后重试", "",
                    "去设置");
            notifyDialog.show(fragmentManager, "IMAGE_ONE_BUTTON");
            notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {

                @Override
                public void onPositiveClick(View view) {

                    // The loading dialog appears only if Bluetooth was turned on by now, but the
                    // notify channel is requested either way.
                    if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication())) {
                        LogUtils.error(TAG, "onPositive: =================》蓝牙已开启");
                        showLoading("操作中...");
                    }
                    bleStep = 4;

                    bleController = BleConnectionManager
                            .openNotifyChannel(getActivity(), bleController, true, "2.0",
                                    macAddress,
                                    pinCode, securityCode);

                    notifyDialog.dismiss();
                }
            });
        }
    }

    /**
     * 处理蓝牙连接事件
     *
     * @param event 蓝牙连接事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEEvent(cn.feezu.ble_control.event.response.BleResponseEvent event) {
        // A null event only hides loading. A success in step 1 means the door is open. A success
        // in step 4 stops the controller and, 16 * 1000 = 16000 ms later, opens the read channel
        // as step 1.
        if (event == null) {
            hideLoading();
        } else {
            LogUtils.error(TAG, "response : " + event.isSuccess() + ", " + event.getMessage() + ", " + event.getCode());
            if (event.isSuccess()) {

                if (bleStep == 1) {//打开通道
                    hideLoading();
                    doorUnlocked = true;
                    saveBleOperate(orderNo, 1);
                    UploadBleInfoService.start(TankerApp.getApplication(), orderNo, 1);
                    onOpenDoorResult(2);
                } else if (bleStep == 4) {
                    bleConnected = true;
                    if (delayHandler == null) {
                        delayHandler = new WeakHandler();
                    }
                    // The controller is stopped before the delayed read-channel request reuses it.
                    bleController.stop();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleStep = 1;
                            // The delayed request reads MAC, PIN and security code from the
                            // current bluetoothInfo, not from the values passed to connectBle.
                            bleController = BleConnectionManager
                                    .openReadChannel(getActivity(), bleController, true,
                                            "2.0", bluetoothInfo.getMacAddress(),
                                            bluetoothInfo.getPinCode(),
                                            bluetoothInfo.getSecurityCode());
                        }
                    }, 16 * 1000);
                }
            } else {
                LogUtils.error(TAG, "onBLEEvent: =======>response : " + event.isSuccess() + ", " + event
                        .getMessage() + ", " + event.getCode());
                // Codes -3 and -4 are ignored, leaving any loading dialog as it is.
                if (event.getCode() == -3 || event.getCode() == -4) {//暂时不处理
                } else if (event.getCode() == -2) {
                    // The failure is silent only while connected and not yet unlocked, that is
                    // during the 16-second wait; before connection or after unlock it is reported.
                    if (!bleConnected || doorUnlocked) {
                        hideLoading();
                        ToastHelper.showBigFailure("开门失败，请重试");
                    }
                } else if (event.getCode() == -5) {
                    hideLoading();
                    ToastHelper.showBigFailure("未找到蓝牙设备，请重试");
                } else if (event.getCode() == -100) {
                    if (-100 == event.getCode()) {
                        // Shown only while loading is visible, so a -100 that follows a finished
                        // attempt adds no extra toast.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            hideLoading();
                            ToastHelper.showBigFailure("开门失败，请重试");
                        }
                    }
                } else {
                    hideLoading();
                    ToastHelper.showBigFailure("开门失败，请重试");
                }
            }
        }
    }

    private void openBleDoor(String bluetoothName) {
        // Progress for this connection goes to bleHandler as numbered messages.
        bleConnection = new BleConnection(TankerApp.getApplication(), bleHandler);

        if (BluetoothUtils.isBluetoothEnabled(TankerApp.getApplication())) {
            LogUtils.error(TAG, "fzkBLEOpenDoor: =================》蓝牙已开启");
            scanAndConnect(bluetoothName);

        } else {
            // Asks the system to enable Bluetooth with request code 111. The USER_HANDLE_OPEN_BLE
            // branch of onEventMainThread restarts the scan when that event reports USER_OPEN_BLE.
            BluetoothUtils.requestBluetoothEnable(getActivity(), 111);
        }

    }

    /**
     * 扫描并连接车钥匙
     *
     * @param bluetoothName 蓝牙名称
     */
    private void scanAndConnect(String bluetoothName) {
        // Without a connection only a log line is written, so nothing hides the loading dialog
        // here.
        if (bleConnection == null) {
            LogUtils.error(TAG, "handleFZKScanResult: 桴之科处理蓝牙开门======================》fzkBlueToothUtil == null");
        } else {
            bleConnection.startScan(new BleCallback() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    LogUtils.error(TAG, "onFailed: ============================>桴之科蓝牙搜到到设备");
                    // Connecting hands control to bleHandler, which authenticates and then sends
                    // the open command.
                    bleConnection.connect(device);
                }

                @Override
                public void onStatus(int code, String msg) {
                    // Any status code from the scan is treated as device not found.
                    LogUtils.error(TAG, "onFailed: ============================>桴之科蓝牙未找到设备");
                    hideLoading();
                    ToastHelper.showBigFailure("未找到蓝牙设备");
                }
            }, bluetoothName);
        }
    }

    /**
     * 显示取消对话框
     */
    private void showCancelDialog() {
        final CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
        cancelReasonDialog.setOnCancelListener(new CancelReasonDialog.CancelListener() {

            @Override
            public void onCancel(View view, int checkedReason) {
                // The outcome arrives through onCancelOrderInfoLoaded or onCancelError.
                presenter.cancelOrder(orderNo, checkedReason);
                cancelReasonDialog.dismiss();
            }
        });
        // Falls back through resolveFragmentManager; when no manager is found the dialog is simply
        // not shown.
        FragmentManager fm = resolveFragmentManager();
        if (fm != null) {
            cancelReasonDialog.show(fm, "CancelReasonDialog");
        }
    }

    /**
     * 取消用车
     *
     * @param cancelInfo 取消信息
     */
    public void onCancelOrderInfoLoaded(CancelOrderInfo cancelInfo) {
        // A null argument comes from the timeout path; a real result adds the remaining cancel
        // count to the toast.
        if (cancelInfo == null) {
            ToastHelper.showBigSuccess("取消成功");
        } else {
            ToastHelper.showBigSuccess("取消成功\n今日还可取消" + cancelInfo.getRestCancelNum() + "次");
        }
        // Runs the cleanup and then resets stored state: the ordered car number is cleared and the
        // use-car status set to 0, in contrast to the 3 that onOpenDoorResult sets.
        onCancelFinished();
        PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", "");
        CacheSettings.setUseCarStatus(0);
        dismiss();
    }

    public void onCancelError(String message) {
        ToastHelper.showBigFailure("操作失败");
    }

    public void onFlashSuccess() {
        ToastHelper.showBigSuccess("操作成功");
    }

    /**
     * Only code "120016" shows the server's own message; every other code gets the generic retry
     * text.
     */
    public void onAliveInfoError(String code, String message) {
        if ("120016".equals(code)) {
            ToastHelper.showBigFailure(message);
            return;
        }
        ToastHelper.showBigFailure("操作失败,请稍后重试");
    }

    /**
     * The use-car status becomes 3 for any code. Codes 1 and 2 both toast, store the car number,
     * post START_USE_CAR and dismiss, and code 2 also closes the home translate animation. Other
     * codes change nothing else.
     */
    public void onOpenDoorResult(int code) {
        CacheSettings.setUseCarStatus(3);
        if (code == 1) {
            ToastHelper.showBigSuccess("开门成功行程开始");
            PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", carNo);
            LogUtils.error(TAG,
                    "openDoorSuccess: ===========================================================================>carNo:"
                            + carNo);
            EventBusBean.post("START_USE_CAR");
            dismiss();
        } else if (code == 2) {//蓝牙开门
            // The offline and online branches act the same apart from the extra log line.
            if (ConnectivityType.OFFLINE == NetworkManager
                    .getInstance(TankerApp.getApplication()).getConnectivityType()) {
                ToastHelper.showBigSuccess("开门成功行程开始");
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", carNo);
                LogUtils.error(TAG,
                        "openDoorSuccess: =============================蓝牙开门成功==============================================>carNo:"
                                + carNo);
                EventBusBean.post("START_USE_CAR");
                dismiss();
            } else {
                ToastHelper.showBigSuccess("开门成功行程开始");
                EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
                PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", carNo);
                EventBusBean.post("START_USE_CAR");
                dismiss();
            }

        }

    }

    /**
     * Tries the manager from show(), then the one this fragment is attached to, then the host
     * activity's support manager. It may still return null, and every caller checks for that.
     */
    private FragmentManager resolveFragmentManager() {
        FragmentManager fm = fragmentManager;

        if (fm == null) {
            fm = getFragmentManager();
        }

        if (fm == null) {
            if (mActivity != null && mActivity instanceof AppCompatActivity) {
                fm = ((AppCompatActivity) mActivity).getSupportFragmentManager();
            }
        }

        return fm;
    }

    public void showErrorToast(String error) {
        ToastHelper.showBigFailure(error);
    }

    /**
     * 取消结束事件
     */
    private void onCancelFinished() {
        // Turns search back on and tells the home screen the order was cancelled and the animation
        // should close.
        setSearchEnabled(true);
        EventBusBean.post("ORDERING_CANCEL_ORDER");
        EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal path, including cancel, timeout, door opened and drawer open.
        EventBusBean.post("ordering_dialog_dismiss", EventBusBean.ORDER_DIALOG_CLOSE_DISMISS);
    }

    @Override
    public void onDestroyView() {
        // Pending handler messages and the delayed read-channel switch are dropped so they cannot
        // act after the view is gone. The controller is released and the countdown cancelled for
        // the same reason.
        super.onDestroyView();
        if (bleHandler != null) {
            bleHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (bleController != null) {
            bleController.release();
            bleController = null;
        }
        if (countDownHelper != null) {
            countDownHelper.cancel();
            countDownHelper = null;
        }
    }

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        // An opened drawer closes the dialog. USER_HANDLE_OPEN_BLE with USER_OPEN_BLE resumes the
        // type-2 scan, and any other value marks the controller as Bluetooth-disabled.
        // PHONE_NET_BLE_FINISH repeats the door-opened steps, and H5_MSG_HOME just dismisses.
        super.onEventMainThread(eventBusBean);
        if ("DRAWER_STATUS".equals(eventBusBean.getId())) {
            if (EventBusBean.DRAWER_STATUS_OPEN == eventBusBean.getiValue()) {
                if (isDialogShowing()) {
                    dismiss();
                }
            }
        } else if ("USER_HANDLE_OPEN_BLE".equals(eventBusBean.getId())) {
            if (EventBusBean.USER_OPEN_BLE == eventBusBean.getiValue()) {

                showLoading("操作中...");
                // Only the type-2 path is resumed, because openBleDoor created bleConnection but
                // did not scan while Bluetooth was off.
                if (bleConnection != null && aliveInfo.getBluetoothInfo() != null
                        && aliveInfo.getBluetoothInfo().getType() == 2) {
                    scanAndConnect(bluetoothInfo.getBluetoothName());
                }
            } else {
                if (bleController != null) {
                    bleController.setBluetoothEnable(BLUETOOTH_ENABLE.UNABLE);
                }
            }
        } else if ("PHONE_NET_BLE_FINISH".equals(eventBusBean.getId())) {
            ToastHelper.showBigSuccess("开门成功行程开始");
            PrefsStore.put(TankerApp.getApplication(), "ORDERED_CAR_NO", carNo);
            LogUtils.error(TAG,
                    "openDoorSuccess: ===========================================================================>carNo:"
                            + carNo);
            EventBusBean.post("START_USE_CAR");
            dismiss();
        } else if ("H5_MSG_HOME".equals(eventBusBean.getId())) {
            dismiss();
        }
    }

    /**
     * Appends a timestamped operation to the BleUseCarInfo stored under "BLE_USE_CAR_INFO" and
     * writes it back under the given order number. An existing list is kept whatever order it was
     * stored for: one entry saved for order A and then a call for order B leaves two entries filed
     * under B.
     */
    private void saveBleOperate(String orderNumber, int operate) {
        BleTimeInfo bleTimeInfo = new BleTimeInfo(operate, DateUtils.getCompactDateTime());
        BleUseCarInfo bleInfo = (BleUseCarInfo) PrefsStore
                .get(TankerApp.getApplication(), "BLE_USE_CAR_INFO", null);
        if (bleInfo == null) {
            List<BleTimeInfo> list = new ArrayList<>();
            list.add(bleTimeInfo);
            PrefsStore.put(TankerApp.getApplication(), "BLE_USE_CAR_INFO",
                    new BleUseCarInfo(orderNumber, list));
        } else {
            List<BleTimeInfo> list = bleInfo.getOperateList();
            list.add(bleTimeInfo);
            PrefsStore.put(TankerApp.getApplication(), "BLE_USE_CAR_INFO",
                    new BleUseCarInfo(orderNumber, list));
        }
    }
}
