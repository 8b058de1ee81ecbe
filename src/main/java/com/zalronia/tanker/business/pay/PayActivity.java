/*
 * Drives the checkout screen for one order. It reads the order number from the launching intent,
 * asks PayPresenter to price the order, and redraws the fee breakdown whenever an OrderInfo is
 * passed to showOrderInfo. The fields couponId, packageType, couponMode, platformId and
 * sunMoonCouponChecked hold the user's current choice. Taps, picker results and each server reply
 * overwrite them, and every loadOrderCost or startPayment call sends whatever they hold at that
 * moment. startPay hands a returned tn to the Alipay flow through PayManager or to the WeChat SDK,
 * and success on either path ends in showPaySuccess, which opens the payment result web page. The
 * back key and the up arrow open a confirmation dialog instead of closing the screen.
 */
package com.zalronia.tanker.business.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.pay.presenter.PayPresenter;
import com.zalronia.tanker.business.pay.view.CouponActivity;
import com.zalronia.tanker.business.pay.view.CouponPkgActivity;
import com.zalronia.tanker.business.pay.view.SunMoonCouponPkgActivity;
import com.zalronia.tanker.business.pay.view.TKPayPlatformDialog;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.pay.PayCallback;
import com.zalronia.tanker.common.pay.PayManager;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.CouponlistBean;
import com.zalronia.tanker.request.resbean.OrderInfo;
import com.zalronia.tanker.request.resbean.PackagelistBean;
import com.zalronia.tanker.request.resbean.PayPlatformList;
import com.zalronia.tanker.request.resbean.TransCostlInfoBean;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.WeakHandler;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.zalronia.tanker.widget.loading.BlackLoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseMvpActivity<PayPresenter> {
    private final static String TAG = PayActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rlyout_addition_money)
    RelativeLayout rlyoutAdditionMoney;
    @BindView(R.id.tv_addition_money)
    TextView tvAdditionMoney;
    @BindView(R.id.tv_pay_platform)
    TextView tvPayPlatform;

    @BindView(R.id.tv_rent_days)
    TextView tvRentDays;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.tv_distance_money)
    TextView tvDistanceMoney;
    @BindView(R.id.tv_rent_overtime_money)
    TextView tvOverMoney;
    @BindView(R.id.tv_sun_moon_coupon_value)
    TextView tvSunMoonCouponValue;
    @BindView(R.id.iv_sun_moon_detail)
    ImageView ivSunMoonDetail;
    @BindView(R.id.iv_check_sun_moon_coupon)
    ImageView ivCheckSunMoonCoupon;

    @BindView(R.id.tv_start_money)
    TextView tvStartMoney;
    @BindView(R.id.rlyout_start_money)
    RelativeLayout rlyoutStartMoney;
    @BindView(R.id.rlyout_time_money)
    RelativeLayout rlyoutTimeMoney;
    @BindView(R.id.tv_time_money)
    TextView tvTimeMoney;
    @BindView(R.id.rlyout_min_money)
    RelativeLayout rlyoutMinMoney;
    @BindView(R.id.tv_min_money)
    TextView tvMinMoney;
    @BindView(R.id.rlyout_night_addition_money)
    RelativeLayout rlyoutNightAdditionMoney;
    @BindView(R.id.tv_night_addition_money)
    TextView tvNightAdditionMoney;

    @BindView(R.id.rlyout_long_distance_addition_money)
    RelativeLayout rlyoutLongDistanceAdditionMoney;
    @BindView(R.id.tv_long_distance_addition_money)
    TextView tvLongDistanceAdditionMoney;
    @BindView(R.id.rlyout_insurance_money)
    RelativeLayout rlyoutInsuranceMoney;
    @BindView(R.id.tv_insurance_money)
    TextView tvInsuranceMoney;
    @BindView(R.id.tv_coupon_package)
    TextView tvCouponPackage;
    @BindView(R.id.rlyout_coupon_pkg)
    RelativeLayout rlyoutCouponPkg;
    @BindView(R.id.rlyout_sun_moon_coupon)
    RelativeLayout rlyoutSunMoonCoupon;
    @BindView(R.id.tv_preferential_money)
    TextView tvPreferentialMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rlyout_header)
    RelativeLayout rlyoutHeader;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_order_char)
    TextView tvOrderChar;
    @BindView(R.id.rlyout_rent_days)
    RelativeLayout rlyoutRentDays;
    @BindView(R.id.rlyout_rent_money)
    RelativeLayout rlyoutRentMoney;
    @BindView(R.id.rlyout_rent_overtime_money)
    RelativeLayout rlyoutOverMoney;
    @BindView(R.id.rlyout_distance_money)
    RelativeLayout rlyoutDistanceMoney;

    @BindView(R.id.rlyout_red_park_favour)
    RelativeLayout rlyoutRedParkFavour;
    @BindView(R.id.tv_red_car_favour)
    TextView tvRedParkFavour;
    @BindView(R.id.rlyout_pay_platform)
    RelativeLayout rlyoutPayPlatform;

    /**
     * Held so that showLoading and dismissLoading act on the same dialog instance. It is replaced
     * by a new one whenever the old one is not showing.
     */
    private BlackLoadingDialog loadingDialog;
    /**
     * Set in initView from the launch intent, then sent with every presenter call and appended to
     * the result page URL.
     */
    private String orderNo;
    /**
     * Set to "" when a package is chosen or the sun-moon box is toggled, and to the picker's value
     * after CouponActivity returns. It is overwritten by the server's value in every
     * showOrderInfo.
     */
    private String couponId;//优惠券id
    /**
     * Read from the PayActivity_INTENT extra. showPaySuccess and exitPayPage compare it with
     * INTENT_TAG_WEB_PAY by calling equals on it, so it must be non-null by then.
     */
    private String intentTag;
    /**
     * Copied from OrderInfo in showOrderInfo. 1 selects the per-time fee rows, 2 selects the
     * short-rent rows, and exitPayPage also tests it for 1.
     */
    private int orderType;
    /**
     * Replaced on each showOrderInfo with the server's list and passed as an ArrayList extra to
     * CouponActivity.
     */
    private ArrayList<CouponlistBean> coupons;//优惠券list
    /**
     * Replaced on each showOrderInfo and passed as an ArrayList extra to CouponPkgActivity.
     */
    private ArrayList<PackagelistBean> couponPackages;//特惠套餐list
    private IWXAPI wxApi;
    /**
     * Sent with pricing and payment requests. It is "5" while the sun-moon box is checked and ""
     * when cleared; otherwise it holds whatever CouponPkgActivity or the server last returned.
     */
    private String packageType;//是否在使用阳光大道套餐
    //默认支付宝支付
    private String platformAlipay = "22";
    /**
     * Compared against platformId. The dialog listener tests the literal "22", which is the same
     * value as platformAlipay.
     */
    private String platformWechat = "7";//微信支付

    /**
     * Starts at 1 for the first pricing request from loadData and becomes 0 once a coupon or
     * package is picked in onActivityResult. The sun-moon toggle passes 0 directly and leaves this
     * field unchanged.
     */
    private int couponMode = 1;
    /**
     * Starts as the Alipay id and changes only in the platform dialog listener. startPay acts only
     * when it matches one of the two platform fields.
     */
    private String platformId = platformAlipay;//默认支付宝支付类型

    /**
     * Kept across taps so an already showing dialog is reused. showPaySuccess dismisses it and
     * sets it to null.
     */
    TKPayPlatformDialog payPlatformDialog;
    /**
     * Mirrors the sun-moon check image. It is toggled in onClick, cleared after a coupon is
     * picked, and reset from the package flag in showOrderInfo for per-time orders.
     */
    boolean sunMoonCouponChecked = false;//阳光大道套餐是否选中

    public void showLoading(String msg) {

        // A fresh dialog is built only when none exists or the last one is hidden, so repeated
        // calls while it shows do not stack dialogs. In that case a new msg is not applied to the
        // visible one.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new BlackLoadingDialog(this);
            loadingDialog.showLoading(0, msg);
        }
    }

    public void dismissLoading() {
        // Does nothing when no dialog was ever created or the current one is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        // The first pricing request. couponMode is still 1 and couponId and packageType are still
        // null at this point, so the request carries no local coupon or package choice.
        presenter.loadOrderCost(orderNo, couponMode, couponId, packageType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        intentTag = intent.getStringExtra("PayActivity_INTENT");
        // With no PayActivity_INTENT extra nothing is read, which leaves orderNo, coupons and
        // couponPackages null.
        if (intentTag != null) {
            if (intentTag.equals("PAY_ACTIVITY_INTENT_TAG_CAR_PARKING")) {
                orderNo = intent.getStringExtra("PAY_ACTIVITY_INTENT_ORDER");
            } else if (intentTag.equals("PAY_ACTIVITY_INTENT_TAG_HOME_ACTIVITY")) {
                // Home screen launches pass the order inside a serialized AliveInfo instead of a
                // string extra. The cast and the getOrderNo call require that extra to be present
                // and of that type.
                AliveInfo aliveInfoBean = (AliveInfo) intent.getSerializableExtra("AliveInfo");
                orderNo = aliveInfoBean.getOrderNo();
            } else if (intentTag.equals("INTENT_TAG_WEB_PAY")) {
                orderNo = intent.getStringExtra("PAY_ACTIVITY_INTENT_ORDER");
            }
            // Stores the resolved order number under USER_ORDER_NO. An unrecognised tag stores
            // null.
            PrefsStore.put(TankerApp.getApplication(), "USER_ORDER_NO", orderNo);
            // Empty lists, so the picker intents carry something before the first showOrderInfo
            // replaces them.
            coupons = new ArrayList<>();
            couponPackages = new ArrayList<>();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows whatever orderNo holds now, as set in initView. The label mapping repeats the
        // dialog listener's mapping so the default platform is named before any selection is made.
        tvOrderNum.setText(orderNo);
        if (platformId.equals(platformAlipay)) {
            tvPayPlatform.setText("支付宝支付");
        } else if (platformId.equals(platformWechat)) {
            tvPayPlatform.setText("微信支付");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu Mobile Stat page timing. This onPageStart and the onPageEnd in onPause must stay
        // paired under the same page name.
        StatService.onPageStart(TankerApp.getApplication(), "支付页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(TankerApp.getApplication(), "支付页面");
    }

    @OnClick({R.id.tv_pay, R.id.iv_up_arrow, R.id.tv_question, R.id.rlyout_coupon, R.id.tv_coupon_package, R.id.iv_sun_moon_detail, R.id.iv_check_sun_moon_coupon, R.id.rlyout_pay_platform})
    public void onClick(View view) {
        // Returns early when ViewUtils.isFastClick() reports true, so such a tap triggers none of
        // the actions below.
        if (ViewUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_pay:
                StatService.onEvent(TankerApp.getApplication(), "pay_sure", "SHARE_CAR");
                // Analytics only: any platformId other than the Alipay id is logged as the WeChat
                // event.
                StatService.onEvent(TankerApp.getApplication(), platformAlipay.equals(platformId) ? "pay_type_alipay" : "pay_type_weixin", "SHARE_CAR");
                // Sends the choice as held right now, so a toggle or picker change made after the
                // last pricing reply is included.
                presenter.startPayment(orderNo, couponId, packageType, platformId);
                break;
            case R.id.iv_up_arrow:
                showAbandonPayDialog();
                break;
            case R.id.tv_question:
                StatService.onEvent(TankerApp.getApplication(), "pay_question", "SHARE_CAR");
                showContactServiceDialog();
                break;
            case R.id.rlyout_coupon:
                Intent intent = new Intent(this, CouponActivity.class);
                Bundle bundle = new Bundle();
                // Passes the last server list and the current coupon id to CouponActivity. Its
                // result comes back in onActivityResult under request code 12.
                bundle.putParcelableArrayList("mCouponlist", coupons);
                bundle.putString("SELECTED_COUPON_ID", couponId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 12);
                break;
            case R.id.tv_coupon_package://选择特惠套餐
                Intent couponPkgintent = new Intent(this, CouponPkgActivity.class);
                // The result comes back under request code 13, carrying a PackagelistBean in
                // BUNDLE_COUPON_PKG.
                couponPkgintent.putParcelableArrayListExtra("couponPkg", couponPackages);
                startActivityForResult(couponPkgintent, 13);
                break;
            case R.id.iv_sun_moon_detail:
                //阳光大道套餐详细
                Intent sunMoonIntent = new Intent(this, SunMoonCouponPkgActivity.class);
                // Only the order number is passed, and the activity is started without a result,
                // so nothing here changes pricing.
                sunMoonIntent.putExtra("ORDER_NO", orderNo);
                startActivity(sunMoonIntent);
                break;
            case R.id.iv_check_sun_moon_coupon:
                // Unchecking clears both the package and the coupon. Checking sets packageType to
                // "5" and also clears the coupon, because coupon and package are not combined.
                // Either way the order is re-priced at once with mode 0, and for per-time orders
                // showOrderInfo then resets the box from the server's package flag.
                if (sunMoonCouponChecked) {
                    sunMoonCouponChecked = false;
                    ivCheckSunMoonCoupon.setImageResource(R.drawable.ic_no_author);
                    packageType = "";
                    couponId = "";
                    //取消套餐后立即查询一次金额
                    presenter.loadOrderCost(orderNo, 0, couponId, packageType);
                } else {
                    sunMoonCouponChecked = true;
                    ivCheckSunMoonCoupon.setImageResource(R.drawable.ic_authored);
                    packageType = "5";
                    couponId = "";
                    //取消优惠券后立即查询一次金额
                    presenter.loadOrderCost(orderNo, 0, couponId, packageType);

                }
                break;
            case R.id.rlyout_pay_platform:
                //显示第三方支付列表
                if (payPlatformDialog == null || !payPlatformDialog.isShowing()) {
                    payPlatformDialog = new TKPayPlatformDialog(this);
                    payPlatformDialog.checkPayType(platformId);
                    payPlatformDialog.setPayListener(new TKPayPlatformDialog.OnPayTypeSelectedListener() {
                        @Override
                        public void onPayTypeSelected(String id) {

                            // Any id other than "22" is labelled as WeChat, while startPay acts
                            // only on the two known platform ids.
                            platformId = id;
                            if (platformId.equals("22")) {
                                tvPayPlatform.setText("支付宝支付");
                            } else {
                                tvPayPlatform.setText("微信支付");
                            }
                        }
                    });
                    payPlatformDialog.show();

                } else {
                    payPlatformDialog.show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every choice unchanged. data is read without a null check, so
        // both pickers must return an intent along with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                // Picking a coupon clears the package and the sun-moon check, because the two
                // discounts exclude each other. Example: with package "5" and no coupon, picking
                // coupon "C9" sends (orderNo, 0, "C9", "").
                packageType = "";//选择优惠券时，取消特惠套餐选择
                couponId = data.getStringExtra("COUPON_ID");
                couponMode = 0;
                sunMoonCouponChecked = false;
                //更新金额
                presenter.loadOrderCost(orderNo, couponMode, couponId, packageType);

            } else if (requestCode == 13) {
                // Mirrors the coupon case. A chosen package clears the coupon, and packageType
                // comes from the returned PackagelistBean, which must not be null.
                couponId = "";//选择了特惠套餐后，清空优惠券选择
                couponMode = 0;//优惠券模式为0
                PackagelistBean packagelistBean = data.getParcelableExtra("BUNDLE_COUPON_PKG");
                packageType = packagelistBean.getPackageType();
                presenter.loadOrderCost(orderNo, couponMode, couponId, packageType);
            }
        }
    }

    /**
     * 刷新支付界面显示的信息
     */
    @SuppressLint("SetTextI18n")
    public void showOrderInfo(OrderInfo info) {
        // When the info or its cost block is missing, nothing is redrawn and the previous values
        // stay on screen.
        if (info == null) {
            return;
        }
        TransCostlInfoBean transCostlInfo = info.getTransCostlInfo();
        if (transCostlInfo == null) return;
        // The template receives "" instead of null, so a missing distance shows an empty value.
        tvDistance.setText(String.format(getString(R.string.park_distance), transCostlInfo.getTravelDistance() == null ? "" : transCostlInfo.getTravelDistance()));
        tvUseTime.setText(transCostlInfo.getTravelTime() == null ? "" : transCostlInfo.getTravelTime());
        // Most fee rows follow one rule: hide the row when the amount is null, "" or "0",
        // otherwise show it formatted. The test compares strings, so only the exact text "0" hides
        // the row.
        if (transCostlInfo.getGuard() == null || transCostlInfo.getGuard().equals("") || transCostlInfo.getGuard().equals("0")) {
            rlyoutInsuranceMoney.setVisibility(View.GONE);
        } else {
            rlyoutInsuranceMoney.setVisibility(View.VISIBLE);
            tvInsuranceMoney.setText(String.format("¥%1$s", transCostlInfo.getGuard()));
        }

        // The server's couponId and packageType replace the local choice here, so the next
        // loadOrderCost or startPayment sends what the server last priced.
        couponId = transCostlInfo.getCouponId();//优惠券id，用此计算本次费用
        packageType = transCostlInfo.getPackageType();//存储上一次选中的特惠套餐，用此计算本次费用
        List<CouponlistBean> couponlist = transCostlInfo.getCouponlist();//优惠券list
        List<PackagelistBean> packagelist = transCostlInfo.getPackagelist();//特惠套餐
        // The casts need the bean to hold ArrayList instances or null, or a ClassCastException is
        // thrown. Both lists are later sent as ArrayList extras.
        couponPackages = (ArrayList<PackagelistBean>) packagelist;
        coupons = (ArrayList<CouponlistBean>) couponlist;
        // 0 hides the sun-moon row, 1 shows it unchecked, and 2 shows it checked with the
        // deduction. Only the per-time branch uses it for that row, but the coupon label below
        // also tests flag == 2 for every order type.
        int flag = transCostlInfo.getPackageFlag(); //0:不可选，不可使用 1:可选，不使用 2:可选，可使用
        orderType = info.getOrderType();
        // Per-time orders hide the three rental rows and fill the start, time, minimum, night,
        // long-distance, mileage and return-car rows.
        if (orderType == 1) {//分时订单
            rlyoutRentDays.setVisibility(View.GONE);
            rlyoutRentMoney.setVisibility(View.GONE);
            rlyoutOverMoney.setVisibility(View.GONE);
            if (transCostlInfo.getInitiateAmt() == null || "".equals(transCostlInfo.getInitiateAmt()) || "0".equals(transCostlInfo.getInitiateAmt())) {
                rlyoutStartMoney.setVisibility(View.GONE);
            } else {
                rlyoutStartMoney.setVisibility(View.VISIBLE);
                tvStartMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getInitiateAmt()));
            }

            if (transCostlInfo.getTimeAmt() == null || "".equals(transCostlInfo.getTimeAmt()) || "0".equals(transCostlInfo.getTimeAmt())) {
                rlyoutTimeMoney.setVisibility(View.GONE);
            } else {
                rlyoutTimeMoney.setVisibility(View.VISIBLE);
                tvTimeMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getTimeAmt()));
            }
            // With no minimum price, the minimum, night and long-distance rows are all hidden,
            // even when night or long-distance amounts are present.
            if (transCostlInfo.getMinPrice() == null) {
                rlyoutMinMoney.setVisibility(View.GONE);
                rlyoutLongDistanceAdditionMoney.setVisibility(View.GONE);
                rlyoutNightAdditionMoney.setVisibility(View.GONE);
            } else {
                String minPrice = transCostlInfo.getMinPrice();
                String amt = transCostlInfo.getAmt();
                // Example: minPrice "15" with amt "9.5" gives 15 > 9.5, so the minimum row shows
                // 15; with amt "20" it is hidden. Both strings must parse as floats whenever
                // minPrice is set.
                if (Float.parseFloat(minPrice) > Float.parseFloat(amt)) {
                    rlyoutMinMoney.setVisibility(View.VISIBLE);
                    tvMinMoney.setText(String.format(getString(R.string.car_price_str), minPrice));
                } else {
                    rlyoutMinMoney.setVisibility(View.GONE);
                }

                if (transCostlInfo.getNightTimeAmt() == null || "".equals(transCostlInfo.getNightTimeAmt()) || "0".equals(transCostlInfo.getNightTimeAmt())) {
                    rlyoutNightAdditionMoney.setVisibility(View.GONE);
                } else {
                    rlyoutNightAdditionMoney.setVisibility(View.VISIBLE);
                    tvNightAdditionMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getNightTimeAmt()));
                }
                if (transCostlInfo.getLongDistanceAmt() == null || "".equals(transCostlInfo.getLongDistanceAmt()) || "0".equals(transCostlInfo.getLongDistanceAmt())) {
                    rlyoutLongDistanceAdditionMoney.setVisibility(View.GONE);
                } else {
                    rlyoutLongDistanceAdditionMoney.setVisibility(View.VISIBLE);
                    tvLongDistanceAdditionMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getLongDistanceAmt()));
                }
            }

            // Mileage hides only on null or "", so a "0" amount is still shown here, unlike the
            // other per-time rows.
            if (transCostlInfo.getMileageAmt() == null || "".equals(transCostlInfo.getMileageAmt())) {
                rlyoutDistanceMoney.setVisibility(View.GONE);
            } else {
                rlyoutDistanceMoney.setVisibility(View.VISIBLE);
                tvDistanceMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getMileageAmt()));
            }

            if (transCostlInfo.getReturnCarCost() == null || "".equals(transCostlInfo.getReturnCarCost()) || "0".equals(transCostlInfo.getReturnCarCost())) {
                rlyoutAdditionMoney.setVisibility(View.GONE);
            } else {
                rlyoutAdditionMoney.setVisibility(View.VISIBLE);
                tvAdditionMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getReturnCarCost()));
            }


            // The flag overrides the server's packageType so that the next request matches what
            // the row shows: "" for flags 0 and 1, "5" for flag 2.
            if (flag == 0) {//阳光大道套餐不可用
                packageType = "";
                rlyoutSunMoonCoupon.setVisibility(View.GONE);
            } else if (flag == 1) {//不使用套餐
                packageType = "";
                sunMoonCouponChecked = false;
                rlyoutSunMoonCoupon.setVisibility(View.VISIBLE);
                tvSunMoonCouponValue.setTextColor(0xFF91939F);
                // At flag 1 the grey hint depends on whether a non-empty coupon is applied.
                if (couponId != null && !"".equals(couponId)) {
                    tvSunMoonCouponValue.setText("不可与优惠券同享");
                } else {
                    tvSunMoonCouponValue.setText("暂不使用优惠套餐");
                }

                ivCheckSunMoonCoupon.setImageResource(R.drawable.ic_no_author);
            } else if (flag == 2) {//使用套餐
                packageType = "5";
                sunMoonCouponChecked = true;
                rlyoutSunMoonCoupon.setVisibility(View.VISIBLE);
                tvSunMoonCouponValue.setText(transCostlInfo.getPackageDeductAmt() == null ? "" : transCostlInfo.getPackageDeductAmt());
                ivCheckSunMoonCoupon.setImageResource(R.drawable.ic_authored);
            }
        } else if (orderType == 2) {//短租订单
            rlyoutStartMoney.setVisibility(View.GONE);
            rlyoutMinMoney.setVisibility(View.GONE);
            rlyoutTimeMoney.setVisibility(View.GONE);
            rlyoutNightAdditionMoney.setVisibility(View.GONE);
            if (transCostlInfo.getRentDay() == 0) {
                rlyoutRentDays.setVisibility(View.GONE);
            } else {
                rlyoutRentDays.setVisibility(View.VISIBLE);
                tvRentDays.setText(transCostlInfo.getRentDay() + "天");
            }
            if (transCostlInfo.getRentFee() == null || "".equals(transCostlInfo.getRentFee()) || "0".equals(transCostlInfo.getRentFee())) {
                rlyoutRentMoney.setVisibility(View.GONE);
            } else {
                rlyoutRentMoney.setVisibility(View.VISIBLE);
                tvRentMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getRentFee()));
            }

            // These rows compare the parsed double with 0.0, so "0", "0.0" and "0.00" all hide the
            // row. The text must be numeric, or Double.valueOf throws NumberFormatException.
            if (transCostlInfo.getRentMileageAmt() == null || "".equals(transCostlInfo.getRentMileageAmt()) || 0.0 == Double.valueOf(transCostlInfo.getRentMileageAmt())) {
                rlyoutDistanceMoney.setVisibility(View.GONE);
            } else {
                rlyoutDistanceMoney.setVisibility(View.VISIBLE);
                tvDistanceMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getRentMileageAmt()));
            }

            if (transCostlInfo.getOverTimeAmt() == null || "".equals(transCostlInfo.getOverTimeAmt()) || 0.0 == Double.valueOf(transCostlInfo.getOverTimeAmt())) {
                rlyoutOverMoney.setVisibility(View.GONE);
            } else {
                rlyoutOverMoney.setVisibility(View.VISIBLE);
                tvOverMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getOverTimeAmt()));
            }

            if (transCostlInfo.getReturnCarCost() == null || "".equals(transCostlInfo.getReturnCarCost()) || 0.0 == Double.valueOf(transCostlInfo.getReturnCarCost())) {
                rlyoutAdditionMoney.setVisibility(View.GONE);
            } else {
                rlyoutAdditionMoney.setVisibility(View.VISIBLE);
                tvAdditionMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getReturnCarCost()));
            }

            if (transCostlInfo.getLongDistanceAmt() == null || "".equals(transCostlInfo.getLongDistanceAmt()) || "0".equals(transCostlInfo.getLongDistanceAmt())) {
                rlyoutLongDistanceAdditionMoney.setVisibility(View.GONE);
            } else {
                rlyoutLongDistanceAdditionMoney.setVisibility(View.VISIBLE);
                tvLongDistanceAdditionMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getLongDistanceAmt()));
            }
        }
        // Only null means no coupon here. Any non-null couponId, including "", takes the selected
        // branch and shows the coupon amount. With no coupon, the label is red when the list is
        // empty, and grey otherwise; at flag 2 the grey text says coupons do not combine with the
        // package.
        if (couponId == null) {
            if (coupons == null || coupons.size() == 0) {
                //没有可用的优惠券
                tvCoupon.setTextColor(Color.parseColor("#FF1602"));
                tvCoupon.setText(getString(R.string.no_coupon_tips));
            } else {
                if (flag == 2) {
                    //没有选择优惠券,可选特惠套餐，优惠券不可与套餐同享
                    tvCoupon.setText("不可与特惠套餐同享");
                    tvCoupon.setTextColor(0xFF91939F);
                } else {
                    //默认不选择优惠券
                    tvCoupon.setText("暂不使用优惠券");
                    tvCoupon.setTextColor(0xFF91939F);
                }
            }
        } else {
            //已选择优惠券
            tvCoupon.setTextColor(Color.parseColor("#FF1602"));
            tvCoupon.setText(String.format(getString(R.string.coupon_minus_value), transCostlInfo.getCouponAmt() == null ? "" : transCostlInfo.getCouponAmt()));
        }

        // A null package list hides the row, but an empty non-null list still shows it.
        if (packagelist == null) {//没有可用的特惠套餐
            rlyoutCouponPkg.setVisibility(View.GONE);
        } else {
            rlyoutCouponPkg.setVisibility(View.VISIBLE);

            // With no package name in use, the grey mutual-exclusion tip is shown; otherwise the
            // package name is shown in red.
            if (transCostlInfo.getUsePackageName() == null) {
                tvCouponPackage.setText(getString(R.string.coupon_pkg_mutex_tip));
                tvCouponPackage.setTextColor(Color.parseColor("#999999"));
            } else {
                tvCouponPackage.setText(transCostlInfo.getUsePackageName());
                tvCouponPackage.setTextColor(Color.parseColor("#FF1602"));
            }


        }


        // The rebate row uses the same null, "" or "0" string rule, with a leading minus sign.
        if (transCostlInfo.getRebateAmt() == null || transCostlInfo.getRebateAmt().equals("") || transCostlInfo.getRebateAmt().equals("0")) {//红包优惠没有
            rlyoutRedParkFavour.setVisibility(View.GONE);
        } else {//红包优惠有
            rlyoutRedParkFavour.setVisibility(View.VISIBLE);
            tvRedParkFavour.setText(String.format("- ¥%1$s", transCostlInfo.getRebateAmt()));
        }
        // The coupon offset takes priority over the package deduction, and "0.00" is shown when
        // both are null. Example: couponOffset "5" with packageDeductAmt "8" shows 5.
        if (transCostlInfo.getCouponOffset() == null && transCostlInfo.getPackageDeductAmt() == null) {
            tvPreferentialMoney.setText(String.format(getString(R.string.preferential_tips), "0.00"));
        } else {
            if (transCostlInfo.getCouponOffset() != null) {
                tvPreferentialMoney.setText(String.format(getString(R.string.preferential_tips), transCostlInfo.getCouponOffset()));
            } else if (transCostlInfo.getPackageDeductAmt() != null) {
                tvPreferentialMoney.setText(String.format(getString(R.string.preferential_tips), transCostlInfo.getPackageDeductAmt()));
            }

        }
        // The subtotal is formatted through car_price_str, while the payable total is shown as the
        // raw server string.
        tvTotalMoney.setText(String.format(getString(R.string.car_price_str), transCostlInfo.getSubtotalAmt()));
        tvPayMoney.setText(transCostlInfo.getTotalAmt());

    }

    /**
     * Shows a success toast, then opens HomeActivity with NEW_INTENT_FLAG 2 in a Bundle and
     * finishes, so back does not return here.
     */
    public void returnHomeWithToast(String toast) {
        ToastHelper.showSuccess(toast);
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle arguments = new Bundle();
        arguments.putInt("NEW_INTENT_FLAG", 2);
        intent.putExtras(arguments);
        startActivity(intent);
        finish();
    }

    /**
     * Same route as returnHomeWithToast, but with a failure toast and NEW_INTENT_FLAG 3 set
     * directly on the intent.
     */
    public void returnHomeWithError(String msg) {
        ToastHelper.showFailure(msg);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("NEW_INTENT_FLAG", 3);
        startActivity(intent);
        finish();
    }

    public void showErrorToast(String error) {
        ToastHelper.showFailure(error);
    }

    public void startPay(PayPlatformList payPlatformList) {

        // Alipay gets the tn unchanged as its order string, and WeChat gets it parsed as a query
        // string. Any other platformId does nothing.
        if (platformId.equals(platformAlipay)) {
            payWithAlipay(payPlatformList.getTn());
        } else if (platformId.equals(platformWechat)) {
            payWithWechat(payPlatformList.getTn());
        }
    }

    private void initWxApi(String appId) {
        // Creates and registers the WeChat API object for the app id taken from the payment
        // parameters, replacing any earlier one.
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.registerApp(appId);
    }

    private void payWithWechat(String url) {
        // Example: tn "pay?appId=A&partnerId=P&prepayId=Q&nonceStr=N&timeStamp=T&sign=S" fills the
        // request with A, P, Q, N, T and S. A key that is absent leaves its field null.
        Map<String, String> params = parseQueryParams(url);
        initWxApi(params.get("appId"));
        PayReq req = new PayReq();
        req.appId = params.get("appId");
        req.partnerId = params.get("partnerId");
        req.prepayId = params.get("prepayId");
        // Fixed package value used by the WeChat SDK for app payments. The outcome is handled in
        // onEventMainThread through the WX_PAY_SUCCESS and WX_PAY_FAILED events.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = params.get("nonceStr");
        req.timeStamp = params.get("timeStamp");
        req.sign = params.get("sign");

        wxApi.sendReq(req);
    }

    /**
     * 得到所有的参数
     */
    private static Map<String, String> parseQueryParams(String url) {
        Map<String, String> mapRequest = new HashMap<>();
        // Takes the text after the first '?', or the whole string when there is none, because
        // indexOf returns -1 and -1 + 1 is 0.
        String strUrlParam = url.substring(url.indexOf("?") + 1);
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            // Each '&' segment must contain '=' so that index 1 exists. A repeated key keeps its
            // last value, and no URL decoding is applied.
            String[] arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
        }
        return mapRequest;
    }

    public void payWithAlipay(String sign) {
        // A new PayManager is made per attempt. Its callback maps success to showPaySuccess and
        // any failure to the retry dialog; the orderId and amt it receives are not used.
        PayManager payManager = new PayManager(this);
        payManager.payAlipay(sign);
        payManager.setPayCallback(new PayCallback() {
            @Override
            public void onPaySuccess() {
                showPaySuccess();
            }

            @Override
            public void onPayFailure(String orderId, String amt) {
                showPayFailedDialog();
            }
        });
    }

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        //微信支付完成
        if ("WX_PAY_SUCCESS".equals(eventBusBean.getId())) {
            LogUtils.error(TAG, "onEventMainThread: ===============================微信支付完成>");
            // Posts to the main looper and waits 300 ms before showing success and leaving the
            // page.
            WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper());
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPaySuccess();
                    LogUtils.error(TAG, "onEventMainThread: ===============================showPaySuccess>");
                }
            }, 300L);
        } else if ("WX_PAY_FAILED".equals(eventBusBean.getId())) {
            // -1 shows a failure toast and -2 a cancel toast. Any other code shows nothing, and
            // the page stays open either way.
            if (-1 == eventBusBean.getiValue()) {
                ToastHelper.showFailure("支付失败");
            } else if (-2 == eventBusBean.getiValue()) {
                ToastHelper.showFailure("支付取消");
            }
        }
    }

    //第三方支付
    public void onPaySuccess() {
        // Follows the same success path as the Alipay callback and the WeChat event.
        showPaySuccess();
    }

    public void showPaySuccess() {
        ToastHelper.showSuccess("支付成功");
        // Dismissed and cleared so a later tap builds a fresh dialog.
        if (payPlatformDialog != null) {
            payPlatformDialog.dismiss();
            payPlatformDialog = null;
        }
        // Both branches open paymentResultUrl + orderNo + "?token=" + the cached token; for
        // example, orderNo "A1" with token "t" appends "A1?token=t". Web-pay launches finish this
        // screen before starting the page, and all others finish it after.
        if (intentTag.equals("INTENT_TAG_WEB_PAY")) {
            finish();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WEB_INTENT_URL", ApiConfig.paymentResultUrl + orderNo + "?token=" + AppUtils.getCacheToken());
            intent.putExtra("FROM_WHERE_TO_WEB", 3000);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WEB_INTENT_URL", ApiConfig.paymentResultUrl + orderNo + "?token=" + AppUtils.getCacheToken());
            intent.putExtra("FROM_WHERE_TO_WEB", 3000);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it always goes through
        // the abandon dialog.
        showAbandonPayDialog();
    }

    /**
     * 联系客服dialog
     */
    private void showContactServiceDialog() {
        // Empty title, with the call-center number as the message. The positive button dials and
        // closes the dialog, and the negative button only closes it.
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("", AppUtils.getCallCenterMobile(), "取消", "呼叫");
        notifyDialog.showDialog(getSupportFragmentManager(), "TEXT_NO_TITLE_TWO_BUTTON", true);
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
     * 放弃支付
     */
    private void showAbandonPayDialog() {
        // The positive listener restarts payment with the current choice. The negative listener
        // dismisses the dialog and then waits 300 ms before calling exitPayPage.
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("确认要放弃支付吗？", "不支付订单会影响下次用车", "确认取消", "继续支付");
        notifyDialog.showDialog(getSupportFragmentManager(), "TEXT_TWO_BUTTON", true);
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                presenter.startPayment(orderNo, couponId, packageType, platformId);
                notifyDialog.dismiss();
            }
        });
        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View view) {
                notifyDialog.dismiss();
                WeakHandler weakHandler = new WeakHandler();
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPayPage();
                    }
                }, 300L);
            }
        });
    }

    /**
     * 第三方支付出错dialog
     */
    public void showPayFailedDialog() {
        // The positive listener dials the call center, and the negative listener retries payment
        // with the current choice.
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("", R.drawable.ic_status_fail, "支付失败", "再试一次", "联系客服");
        notifyDialog.showDialog(getSupportFragmentManager(), "IMAGE_TWO_BUTTON", true);
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                notifyDialog.dismiss();
                AppUtils.dialCallCenter();
            }
        });
        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View view) {
                notifyDialog.dismiss();
                presenter.startPayment(orderNo, couponId, packageType, platformId);
            }
        });
    }

    /**
     * 支付超时dialog
     */
    public void showPayTimeoutDialog() {
        // Wired the same way as showPayFailedDialog; only the icon and title differ.
        final NotifyDialog notifyDialog = NotifyDialog.newInstance("", R.drawable.ic_status_warning, "支付超时", "再试一次", "联系客服");
        notifyDialog.showDialog(getSupportFragmentManager(), "IMAGE_TWO_BUTTON", true);
        notifyDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                notifyDialog.dismiss();
                AppUtils.dialCallCenter();
            }
        });
        notifyDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View view) {
                notifyDialog.dismiss();
                presenter.startPayment(orderNo, couponId, packageType, platformId);
            }
        });
    }

    private void exitPayPage() {
        // Web-pay launches of per-time orders just finish, returning to whatever started them. All
        // other cases open HomeActivity with NEW_INTENT_FLAG 2 and then finish.
        if (intentTag.equals("INTENT_TAG_WEB_PAY") && orderType == 1) {
            finish();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("NEW_INTENT_FLAG", 2);
            startActivity(intent);
            finish();
        }
    }
}
