/*
 * Runs the bottom-anchored panel shown while a car is in use. onCreate copies trip data from the
 * "AliveInfo" argument, initViews fills the plate, type, estimate and night-billing views, and
 * initListeners starts the presenter's alive timer and near-park polling. Taps go to the presenter
 * (flash lights, return check) or open dialogs, and the presenter reports back through the public
 * methods, such as handleReturnCarCheck, updateAliveInfo, onNearParkLoaded and
 * navigateToReportAddr. When the host is a HomeActivity it is updated directly; otherwise the same
 * information goes out as EventBusBean posts. navigateToParkingDetail, navigateToReportAddr and
 * closeOrder each run releaseOrderState before dismissing the panel.
 */
package com.zalronia.tanker.business.using_car.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.return_car.view.CarParkingDetailActivity;
import com.zalronia.tanker.business.return_car.view.ReportAddrActivity;
import com.zalronia.tanker.business.using_car.presenter.UsingCarPresenter;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.request.resbean.ReturnCarCheckResult;
import com.zalronia.tanker.utils.DateUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.FreeReturnDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.zalronia.tanker.widget.dialog.TKReturnBanner;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

import java.io.Serializable;
import java.util.List;

public class UsingCarFragmentMVP extends BaseMVPDialogFragment<UsingCarPresenter>{

    public static final String TAG = UsingCarFragmentMVP.class.getSimpleName();

    /** 预约点-还车按钮,点状态**/
    @BindView(R.id.llyout_free_return_car)
    LinearLayout llyoutFreeReturnCar;
    /** 闪灯 **/
    @BindView(R.id.llyout_open_light)
    LinearLayout llyoutOpenLight;
    /** 车门开关 **/
    @BindView(R.id.llyout_temporary_close)
    LinearLayout llyoutTemporaryClose;
    @BindView(R.id.tv_open_tips)
    TextView tvOpenTips;
    /** 还车按钮 **/
    @BindView(R.id.tv_return_car)
    TextView tvReturnCar;

    @BindView(R.id.iv_ordering_car_logo)
    ImageView ivCarLogo;

    @BindView(R.id.llyout_predict)
    LinearLayout llyoutPredict;
    @BindView(R.id.tv_predict_price)
    TextView tvPredictPrice;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_use_time_distance)
    TextView tvUseTimeDistance;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    /**车门开关**/
    @BindView(R.id.tv_door_switch)
    TextView tvDoorSwitch;
    @BindView(R.id.iv_door_switch)
    ImageView ivDoorSwitch;

    /** 还车方式 **/
    @BindView(R.id.tv_return_type)
    TextView tvReturnType;

    @BindView(R.id.tv_night_drive_calculate_price)
    TextView tvNightPriceFlag;

    @BindView(R.id.tv_night_drive_calculate_price_dot)
    TextView tvNightPriceDotFlag;
    /**
     * Reused by showLoading and dismissLoading. A new instance replaces it whenever the previous
     * one is not showing, so at most the latest dialog is tracked.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until show(FragmentManager, String) runs. The door, fixed-return and out-of-range
     * dialogs use this field directly, while showTipDialog goes through obtainFragmentManager and
     * its fallbacks.
     */
    private FragmentManager fragmentManager;
    /**
     * Trip snapshot from the arguments. It stays null unless the tag is HOME_TO_USINGCARFRAGMENT
     * and the bundle holds it. While it is null, initViews leaves the views as laid out, the door
     * button does nothing, and updateAliveInfo ignores new data.
     */
    private AliveInfo aliveInfo;
    /**
     * The remaining fields are copies taken from aliveInfo in onCreate, except carType, which
     * comes from preferences. orderNo may also be filled later by submitReturnCar.
     */
    private String carNo;
    private String orderNo;
    private String carTypeText;
    private int carType;
    private String parkingAddress;
    private String parkingName;
    /**
     * 0 when the trip has no park object.
     */
    private int parkingOwner;
    private String plateNum;
    /**
     * Only 1 turns the night-billing labels on, through updateNightPriceFlag.
     */
    private int nightBilling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String tag=getTag();
        // Without arguments or a tag nothing is read and carType keeps the int default 0. Because
        // 0 is not 2, the panel then shows the nearest-car-park label and flow.
        if (bundle != null && tag!=null) {
            // Only this tag carries trip data. With any other non-null tag, only carType is
            // loaded.
            if("HOME_TO_USINGCARFRAGMENT".equals(tag)){
                aliveInfo = (AliveInfo) bundle.getSerializable("AliveInfo");
                // A missing trip returns early, before carType is read, so carType also stays 0 in
                // this case.
                if(aliveInfo == null) return;
                carNo = aliveInfo.getCarNo();
                orderNo = aliveInfo.getOrderNo();
                // Brand, model and car-type text fill the three slots of the car_type_brand format
                // string in that order.
                carTypeText = String.format(getString(R.string.car_type_brand), aliveInfo.getBrandTxt(), aliveInfo.getTypeTxt(), aliveInfo.getCarTypeTxt());
                plateNum = aliveInfo.getPlateNum();
                parkingAddress = aliveInfo.getAddress();
                parkingName = aliveInfo.getParkingName();
                parkingOwner = aliveInfo.getPark() == null ? 0 : aliveInfo.getPark().getOwer();

                nightBilling = aliveInfo.getNightBilling();
            }
            // Falls back to -1 when nothing is stored. Only 2 switches the return flow to the
            // fixed-point dialog.
            carType = ((int) PrefsStore.get(TankerApp.getApplication(), "com.aotutanker.car_type", -1));
            LogUtils.error(TAG, "onCreate: =====================orderNo===" + orderNo);
        }
    }

    @Override
    protected int getAnimType() {
        return 2;
    }

    @Override
    public void show(FragmentManager fragmentManager,String name) {
        // The manager is kept only after the base show call returns. Later dialogs opened from
        // this panel are attached to it.
        super.show(fragmentManager,name);
        this.fragmentManager = fragmentManager;
    }

    public void showLoading(String message){
        // Does nothing while a loading dialog is already visible or when no activity is attached.
        if (loadingDialog == null || !loadingDialog.isShowing())
            if (mActivity != null){
                loadingDialog = new LoadingDialog(mActivity);
                loadingDialog.show();
            }
    }

    public void dismissLoading(){
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void initComponents() {
        // Lets the presenter call back into the public methods of this panel.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_using_car;
    }

    @Override
    protected void initViews(View contentView, String tag) {

        // Posted to the view's queue so the height is read after layout; measured earlier,
        // getHeight() would still be 0. HOME_TRANSLATE_ANIM carries that pixel height to
        // listeners.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM",contentView.getHeight());
            }
        });

        // Back presses and outside touches do not close the panel; the code below closes it
        // through dismiss().
        setCancelable(false);

        setSearchingStatus(true);
        showTipDialog();

        // Every view update below depends on the trip read in onCreate.
        if(aliveInfo != null){
            tvCarNo.setText(plateNum);
            tvCarType.setText(carTypeText);
            // Type 2 is labelled fixed-point return. Every other value, including the -1 default,
            // is labelled nearest car park.
            if(carType == 2){//预约
                tvReturnType.setText("定点还车");
            }else{
                tvReturnType.setText("最近车场");
            }
            ImageLoader.loadImage(ivCarLogo, aliveInfo.getSmallPic());

            // A non-empty fee shows both the estimate row and the travel-time text. A null or
            // empty fee hides only the estimate row and leaves the time text's visibility
            // unchanged.
            if(aliveInfo.getEstimateFee() != null && !"".equals(aliveInfo.getEstimateFee())){
                llyoutPredict.setVisibility(View.VISIBLE);
                tvPredictPrice.setText(aliveInfo.getEstimateFee());
                tvUseTimeDistance.setVisibility(View.VISIBLE);
                // Travel time must be a decimal string of whole minutes, since it goes through
                // Integer.parseInt; for example "45" reaches formatMinutesDuration as 45. A null
                // value shows empty text.
                tvUseTimeDistance.setText(aliveInfo.getTravelTime()==null?"":DateUtils.formatMinutesDuration(Integer.parseInt(aliveInfo.getTravelTime())));
            }else{
                llyoutPredict.setVisibility(View.GONE);
            }


            updateNightPriceFlag(nightBilling);
            // The tip text is stored under ACT_MSG and defaults to an empty string.
            String text = (String) PrefsStore.get(TankerApp.getApplication(), "ACT_MSG", "");
            tvOpenTips.setText(text == null ? "" :text);
        }
    }

    /**
     * 显示提示弹窗
     */
    private void showTipDialog(){
        TipDialog dialog = new TipDialog();
        // Resolves a manager through the stored field and its fallbacks, and skips the tip when
        // none is found.
        FragmentManager fragmentManager = obtainFragmentManager();
        if(fragmentManager != null)
            dialog.show(fragmentManager, "");

    }


    /**
     * 设置搜索的状态
     * @param hasUse 是否启用搜索栏；
     */
    private void setSearchingStatus(boolean hasUse){

        // 处理是否允许搜索；
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setSearchEnabledWithHint(hasUse, "查找目的地车场");
            ((HomeActivity) mActivity).setTipState(3);
        }else{
            EventBusBean.post("SEARCH_STATUS", EventBusBean.SEARCH_ENABLE);
        }
    }

    @Override
    protected void initListeners(View contentView, String tag) {
        // Both calls start once the views exist and use the app's last known longitude and
        // latitude. The false here contrasts with the true sent before each re-poll and in
        // releaseOrderState.
        presenter.startAliveTimer(TankerApp.getLongitude(), TankerApp.getLatitude());
        presenter.pollNearParks(false, carNo, TankerApp.getLongitude(), TankerApp.getLatitude());
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired in onResume and onPause and use the same page name,
        // so each visible period is counted once.
        StatService.onPageStart(TankerApp.getApplication(), "用车页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(TankerApp.getApplication(), "用车页面");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.llyout_open_light, R.id.tv_return_car,
                R.id.llyout_temporary_close,R.id.llyout_free_return_car})
    public void onClick(final View v) {
        // Quick repeat taps are dropped before any branch runs, in addition to the binding's own
        // debouncing.
        if (ViewUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.llyout_open_light: { // 闪灯
                StatService.onEvent(TankerApp.getApplication(), "using_flickering_light", "SHARE_CAR");
                presenter.flashLights(orderNo, TankerApp.getLongitude(), TankerApp.getLatitude());
            }
            break;

            case R.id.llyout_temporary_close: { // 车门开关
                StatService.onEvent(TankerApp.getApplication(), "using_door", "SHARE_CAR");
                // Without trip data there is no Bluetooth info to pass, so the door dialog is not
                // opened.
                if (aliveInfo == null) break;
                // Uses the manager stored by show. It is null if the panel was added some other
                // way.
                DoorSwitchDialog.show2(fragmentManager, orderNo,aliveInfo.getBluetoothInfo());
            }
            break;

            case R.id.llyout_free_return_car: { // 还车按钮
                // Fixed-point cars confirm in FreeReturnDialog first. Any other carType, such as
                // the 0 or -1 defaults, posts HOME_NEAREST_PARK with the car number and does not
                // check the return here.
                if (carType == 2){
                    showFixedReturnDialog();
                } else {
                    EventBusBean.post("HOME_NEAREST_PARK", carNo);
                }
            }
            break;

            case R.id.tv_return_car: { // 还车按钮
                StatService.onEvent(TankerApp.getApplication(), "using_return", "SHARE_CAR");
                submitReturnCar();
            }
            break;
        }
    }

    private void showFixedReturnDialog() {

        final FreeReturnDialog freeReturnDialog = new FreeReturnDialog();
        StatService.onEvent(TankerApp.getApplication(), "using_fix_return", "SHARE_CAR");
        freeReturnDialog.showDialog(fragmentManager, "TAG_FIXED", true);
        // Confirming closes the dialog and then runs the same return check as the main return
        // button. Cancelling only closes it.
        freeReturnDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View v) {
                freeReturnDialog.dismiss();
                submitReturnCar();
            }
        });

        freeReturnDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View v) {
                freeReturnDialog.dismiss();
            }
        });

    }

    /**
     * 去判断是否允许还车
     */
    private void submitReturnCar(){
        // orderNo is null when the panel was created under another tag. It is refilled from the
        // trip when one exists; otherwise null goes to the presenter.
        if(orderNo == null){
            if(aliveInfo != null)
                orderNo = aliveInfo.getOrderNo();
        }
        presenter.checkReturnCar(orderNo);
    }

    /**
     *
     *还车检查返回
     */
    public void handleReturnCarCheck(final ReturnCarCheckResult result) {
        if(result == null) return;
        // Flags 1 and 2 first show a TKReturnBanner, and its continue callback runs the same
        // choice as the default branch. In both paths, an isReportAdd of 0 opens the parking
        // detail page, and any other value asks the presenter for address candidates at the
        // current position.
        switch (result.getFlag()) {

            case 1:
            case 2: {
                // The banner needs an activity, so the result is dropped when none can be found.
                if(ensureActivity())  return;
                // The third argument is true only for flag 1.
                TKReturnBanner banner = new TKReturnBanner(mActivity,4,result.getFlag() == 1);
                banner.show();
                banner.setOnGoOnListener(new TKReturnBanner.GoOnListener() {
                    @Override
                    public void onGoOn() {
                        if(result.getIsReportAdd() == 0){
                            dismissLoading();
                            navigateToParkingDetail();
                        }else{
                            presenter.searchAddress(TankerApp.getLongitude(), TankerApp.getLatitude(), orderNo);
                        }
                    }
                });

            }
            break;

            default:
                if (result.getIsReportAdd() == 0){
                    dismissLoading();
                    navigateToParkingDetail();
                }else
                    presenter.searchAddress(TankerApp.getLongitude(), TankerApp.getLatitude(), orderNo);
                break;
        }
    }

    /**
     * Tries getActivity() when mActivity is unset. It returns true, meaning stop, only when
     * neither gives an activity.
     */
    private boolean ensureActivity() {
        if (mActivity == null)
            mActivity = getActivity();
        return mActivity == null;
    }

    /**
     * 还车到达详情页
     */
    public void navigateToParkingDetail(){
        // releaseOrderState runs before the new screen starts, so polling, the timer and the home
        // screen state are settled first.
        releaseOrderState();
        Intent intent = new Intent(getActivity(), CarParkingDetailActivity.class);
        // Reads aliveInfo without a null check, so this path needs the trip loaded in onCreate.
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LON", aliveInfo.getCarLon());
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LAT", aliveInfo.getCarLat());
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_ORDER_NO", orderNo);
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ID", aliveInfo.getCampusParkingId());
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ADDRESS", parkingAddress);
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_NAME", parkingName);
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_OWNER", parkingOwner);
        intent.putExtra("INTENT_CAR_TYPE", carType);
        intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_NO", carNo);
        startActivity(intent);
        // The panel closes only after the detail activity has been started.
        dismiss();
    }

    /**
     * 超出范围后
     */
    public void showOutOfRangeDialog(){
        // Fixed out-of-range text with a single acknowledge button, attached to the manager stored
        // by show.
        NotifyDialog notifyDialog = NotifyDialog.newInstance("", R.drawable.ic_status_fail, "您已超出还车范围", "", "知道了");
        notifyDialog.show(fragmentManager, "IMAGE_ONE_BUTTON");
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View v) {
                notifyDialog.dismiss();
            }
        });
    }

    public void showToastIfNotEmpty(String message) {
        // A null or empty message shows nothing.
        if(message != null && !"".equals(message)){
            ToastHelper.showBigFailure(message);
        }
    }

    /**
     * 初始化行程拓展信息
     *
     * @param aliveInfo
     */
    public void updateAliveInfo(AliveInfo aliveInfo){
        // New data is applied only while the panel is showing and only if a trip was loaded at
        // creation; otherwise it is dropped.
        if(isDialogShowing()){
            if(this.aliveInfo == null) return;
            // Replaces the stored trip, so later clicks, the return check and navigation use the
            // newest data.
            this.aliveInfo = aliveInfo;
            String estimateFee = this.aliveInfo.getEstimateFee();
            if(estimateFee != null && !"".equals(estimateFee)){
                llyoutPredict.setVisibility(View.VISIBLE);
                tvPredictPrice.setText(estimateFee);
                tvUseTimeDistance.setVisibility(View.VISIBLE);
                tvUseTimeDistance.setText(aliveInfo.getTravelTime()==null?"":DateUtils.formatMinutesDuration(Integer.parseInt(aliveInfo.getTravelTime())));
            }else{
                llyoutPredict.setVisibility(View.GONE);
            }

            updateNightPriceFlag(this.aliveInfo.getNightBilling());

        }
    }


    public void onNearParkLoaded(List<NearPark> model,boolean hasSpecifiedLoc, double lon, double lat) {
        LogUtils.error(TAG, "loadNearParkListSuccess: ==================指定地点>" + hasSpecifiedLoc);
        // With a specified location, the coordinates travel with the list, either straight to
        // HomeActivity or as a TkLocation on the bus. Without one, HomeActivity gets false and the
        // bus event carries only the JSON list.
        if (hasSpecifiedLoc) {
            LogUtils.error(TAG, "loadNearParkListSuccess: ==================指定地点>" + hasSpecifiedLoc);
            if (mActivity != null && mActivity instanceof HomeActivity)
                ((HomeActivity) mActivity).showUsingCarNearParks(model, true, lon, lat);
            else
                EventBusBean.post("USING_CAR_NEAR_PARK_SPECPOINT", JsonUtils.toJson(model), new TkLocation(lon, lat));
        } else {
            LogUtils.error(TAG, "loadNearParkListSuccess: ==================指定地点了吗>" + hasSpecifiedLoc);
            if (mActivity != null && mActivity instanceof HomeActivity)
                ((HomeActivity) mActivity).showUsingCarNearParks(model, false, lon, lat);
            else
                EventBusBean.post("USING_CAR_NEAR_PARK", JsonUtils.toJson(model));
        }
    }

    public void onRefreshNearPark(List<NearPark> model) {

        // Refreshes always use the app's current coordinates and false. Outside HomeActivity, the
        // list is sent as JSON.
        if (mActivity != null && mActivity instanceof HomeActivity)
            ((HomeActivity) mActivity).refreshUsingCarNearParks(model, false, TankerApp.getLongitude(), TankerApp.getLatitude());
        else
            EventBusBean.post("USING_CAR_REFRESH_NEAR_PARK", JsonUtils.toJson(model));
    }

    /***
     * 显示无网络
     */
    public void showNetworkError() {
        ToastHelper.showBigFailure("网络未连接");
    }

    public void showOperationSuccess() {
        ToastHelper.showBigSuccess("操作成功");
    }

    public void showToast(String message) {
        ToastHelper.showBigFailure(message);
    }

    /**
     * 上报还车地点
     *
     * @param result
     */
    public void navigateToReportAddr(List<ReportAddress> result) {
        // Releases the order state before leaving, the same step as navigateToParkingDetail.
        releaseOrderState();
        Intent intent = new Intent(getActivity(), ReportAddrActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs a List that is Serializable, such as an ArrayList; any other
        // implementation throws ClassCastException here.
        bundle.putSerializable("list", (Serializable) result);
        bundle.putString("REPORT_INTENT_CAR_NO", carNo);
        bundle.putString("REPORT_ADDR_ORDER_NO", orderNo);
        intent.putExtras(bundle);
        startActivity(intent);
        // A failing dismiss is logged and not rethrown, so the report activity that was already
        // started stays open.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "handleReturnCar: ========================>" + e.getMessage());
        }
    }

    public void showOutOfRangeDialogWithMessage(String message) {
        // Same one-button dialog as showOutOfRangeDialog, but the text comes from the caller.
        NotifyDialog notifyDialog = NotifyDialog.newInstance("", R.drawable.ic_status_fail, message, "", "知道了");
        notifyDialog.show(fragmentManager, "IMAGE_ONE_BUTTON");
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View v) {
                notifyDialog.dismiss();
            }
        });
    }

    /**
     * 夜间计费标识
     * @param flag
     */
    private void updateNightPriceFlag(int flag){
        // Only flag 1 shows both night-billing labels; 0 and every other value hide them.
        tvNightPriceDotFlag.setVisibility( flag == 1 ? View.VISIBLE:View.GONE);
        tvNightPriceFlag.setVisibility( flag == 1 ? View.VISIBLE:View.GONE);
    }

    /**
     * 订单完成
     */
    public void closeOrder(boolean isFinished){
        // Ends the trip view with the same release as the navigation paths but opens no other
        // page.
        releaseOrderState();
        dismiss();
        LogUtils.error(TAG, "handleUsingOrder: ==========================>close");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Sends the near-park poll with true, stops the alive timer, resets the home screen and posts
     * USING_CAR_FRAGMENT_CLOSE. Each path that leaves the trip calls this once before dismissing.
     */
    private void releaseOrderState(){
        presenter.pollNearParks(true, carNo, TankerApp.getLongitude(), TankerApp.getLatitude());
        presenter.stopAliveTimer();
        updateHomeState();
        EventBusBean.post("USING_CAR_FRAGMENT_CLOSE");
    }

    private void updateHomeState(){
        // A HomeActivity host is reset directly. Other hosts receive DESTROY_POLLING_NEAR_PARK
        // together with carType.
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).clearPressedUsingCar();
            ((HomeActivity) mActivity).setPolling(false);
        } else
            EventBusBean.post("DESTROY_POLLING_NEAR_PARK",carType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 刷新车场信息
     * @param lon
     * @param lat
     */
    public void refreshCarLocation(double lon, double lat){
        // The poll at the app's position is sent with true first, then a new poll starts at the
        // given point with false. SEARCH_ADDR uses the same pair.
        presenter.pollNearParks(true, carNo, TankerApp.getLongitude(), TankerApp.getLatitude());
        presenter.pollNearParksAt(false, carNo, lon, lat);
    }


    @Override
    public void onEventMainThread(EventBusBean bean) {
        super.onEventMainThread(bean);
        String id = bean.getId();
        // Sends the true poll, queries parks for this car, then restarts polling with false at the
        // current position, in that order.
        if("USING_CAR_REFRESH".equals(id)){
            presenter.pollNearParks(true, carNo, TankerApp.getLongitude(), TankerApp.getLatitude());
            presenter.queryNearPark(carNo);
            presenter.pollNearParks(false, carNo, TankerApp.getLongitude(), TankerApp.getLatitude());
        }else if("SEARCH_ADDR".equals(id)){ //新增车场搜索
            presenter.pollNearParks(true, carNo, TankerApp.getLongitude(), TankerApp.getLatitude());
            // The event value is JSON for a TkLocation, and the chosen point replaces the app's
            // position for the new poll.
            TkLocation location = JsonUtils.fromJson(bean.getValue(), TkLocation.class);
            presenter.pollNearParksAt(false, carNo, location.getLon(), location.getLat());
        }else if("H5_MSG_HOME".equals(id)){ //h5软通知车场数据改变刷新
            presenter.queryNearPark(carNo);
        }else if("USING_CAR_NEAREST_PARK".equals(id)){//刷新车场
            presenter.queryNearPark(carNo);
        }

    }

    private FragmentManager obtainFragmentManager(){
        // Tries the manager stored by show, then getFragmentManager(), then the host activity's
        // support manager. It returns null when all three are missing.
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null){
            fragmentManager = getFragmentManager();
            if (fragmentManager == null){
                if (mActivity != null && mActivity instanceof AppCompatActivity){
                    fragmentManager = ((AppCompatActivity) mActivity).getSupportFragmentManager();
                }
            }
        }
        return fragmentManager;
    }

}
