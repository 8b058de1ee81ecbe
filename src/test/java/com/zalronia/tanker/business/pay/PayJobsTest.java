/*
 * Prices and pays a returned, unpaid order through PayActivity against a local BackendStandIn.
 * setUp logs in, stores the user info and passes identity checks. trip then reserves, opens and
 * returns a car through TankerApi, leaving an order to pay. openPay builds PayActivity for that
 * order and waits for its price, and most tests compare the screen with serverCost, the server's
 * cost for the same coupon and package choice. Pickers, the WeChat entry and result screens are
 * built by hand from the intents PayActivity starts, and pickIn hands a picker's result back.
 */
package com.zalronia.tanker.business.pay;

import static com.zalronia.tanker.JobsTestSupport.click;
import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.nextStarted;
import static com.zalronia.tanker.JobsTestSupport.ok;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.text;
import static com.zalronia.tanker.JobsTestSupport.toastText;
import static com.zalronia.tanker.JobsTestSupport.verify;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.pay.view.CouponActivity;
import com.zalronia.tanker.business.pay.view.CouponPkgActivity;
import com.zalronia.tanker.business.pay.view.SunMoonCouponPkgActivity;
import com.zalronia.tanker.business.pay.view.TKPayPlatformDialog;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.OrderInfo;
import com.zalronia.tanker.request.resbean.TransCostlInfoBean;
import com.zalronia.tanker.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;

/** An order returned and unpaid on the backend stand-in, priced and paid through PayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static final String MOBILE = "13812349999";
    /**
     * Started before each test and stopped after it. trip also moves its clock and sets rent days
     * on it.
     */
    private BackendStandIn backend;
    /**
     * The login token; the payment result URL must end with it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        token = login(backend, MOBILE).getToken();
        // Stores the server's user info under "TK_U_INFO" before any pay screen opens.
        PrefsStore.put(TankerApp.getApplication(), "TK_U_INFO", ok(TankerApi.getInstance().fetchUserInfo(p("source", 3))));
        // identity: ID card, licence, face
        verify();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Reserve a car at park 1, open it, drive `minutes`, return it at park 2: the order is then returned and unpaid. */
    private String trip(int carNo, int minutes, int guard, int rentDays) {
        TankerApi api = TankerApi.getInstance();
        // the time amount counts day minutes (07-23 in Shanghai): the trip starts at 08 when now is outside 08-18
        int hour = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).getHour();
        // For example, at 20:00 this advances (32 - 20) % 24 = 12 hours, and at 03:00 it advances
        // 5 hours; both land on 08. Hours 8 to 18 are left as they are.
        if (hour < 8 || hour > 18) backend.advanceMinutes((32 - hour) % 24 * 60);
        // guard is passed through as the order's guard flag. Only the test with guard 1 checks the
        // ¥5 insurance row.
        String orderNo = ((OrderCarResult) ok(api.orderCar(p("carNo", carNo, "lon", 121.475, "lat", 31.232, "source", "3", "guard", guard)))).getOrderNo();
        ok(api.openDoor(p("orderNo", orderNo, "lon", 121.475, "lat", 31.232)));
        // Rent days are set on the backend only for short-rent trips; zero keeps the order
        // time-shared.
        if (rentDays > 0) backend.setRentDays(orderNo, rentDays);
        // Advances the backend clock before the return, so the return comes that many minutes
        // after the open.
        backend.advanceMinutes(minutes);
        // Returns the car at parking 2 with one photo, a floor and a spot number. After this call
        // the order is returned and awaiting payment.
        ok(api.returnCar(p("orderNo", orderNo, "lon", 121.484, "lat", 31.238, "parkingId", 2,
                "imgs", Collections.singletonList("http://127.0.0.1/oss/1.jpg"), "floor", "B1", "parkNo", "12")));
        return orderNo;
    }

    private TransCostlInfoBean serverCost(String orderNo, String couponId, String packageType, int isDefault) {
        // Tests pass isDefault 1 to match the screen's default coupon, and 0 to match a screen
        // with no coupon or with a chosen package.
        return ((OrderInfo) ok(TankerApi.getInstance().fetchOrderInfo(p("orderNo", orderNo, "isDefault", isDefault,
                "couponId", couponId, "packageType", packageType)))).getTransCostlInfo();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private PayActivity openPay(String orderNo) throws Exception {
        // The two extras name the parking-pay entry and the order. The refused-order test builds
        // the same intent.
        Intent intent = new Intent(TankerApp.getApplication(), PayActivity.class)
                .putExtra("PayActivity_INTENT", "PAY_ACTIVITY_INTENT_TAG_CAR_PARKING")
                .putExtra("PAY_ACTIVITY_INTENT_ORDER", orderNo);
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The pay-amount label fills in only once the cost has loaded, so non-empty text marks the
        // screen as ready.
        waitFor(() -> text(pay, R.id.tv_pay_money).length() > 0);
        return pay;
    }

    /** Hands the finished picker's result back to PayActivity. */
    private static void pickIn(PayActivity pay, Intent started, Activity picker) {
        // The picker runs on its own controller, so its result code and intent are handed to
        // PayActivity with receiveResult, as if the started request had returned.
        shadowOf(pay).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View row(RecyclerView rv, String flag) {
        // Only laid-out children are searched, which is why the tests measure and lay out the list
        // first. Returns the first row whose flag text starts with the prefix.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_coupon_flag)).getText().toString().startsWith(flag)) return row;
        }
        throw new AssertionError("no row " + flag);
    }

    private static Fragment dialog(PayActivity pay, String tag) throws Exception {
        // Dialog fragments are added asynchronously. Once the tag appears, the main looper is
        // idled again so the fragment's view exists before getView.
        waitFor(() -> pay.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment f = pay.getSupportFragmentManager().findFragmentByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    private void assertResultPage(String orderNo) throws Exception {
        // The result page is WebActivity at paymentResultUrl, followed by the order number and the
        // login token as a query parameter.
        Intent web = nextStarted(WebActivity.class);
        assertEquals(ApiConfig.paymentResultUrl + orderNo + "?token=" + token, web.getStringExtra("WEB_INTENT_URL"));
        assertEquals("支付成功", toastText());
    }

    @Test
    public void timeShareCostWithDefaultCoupon() throws Exception {
        String orderNo = trip(102, 230, 1, 0);
        // The server's cost with its default coupon, used for every amount that is not a fixed
        // number.
        TransCostlInfoBean cost = serverCost(orderNo, "", "", 1);
        PayActivity pay = openPay(orderNo);
        assertEquals(orderNo, text(pay, R.id.tv_order_num));
        assertEquals(cost.getTravelDistance() + "公里", text(pay, R.id.tv_distance));
        assertEquals(cost.getTravelTime(), text(pay, R.id.tv_use_time));
        // The start fee and insurance are fixed amounts. Distance, time amount and totals are
        // compared with the server's cost.
        assertEquals("¥10", text(pay, R.id.tv_start_money));
        assertEquals("¥" + cost.getTimeAmt(), text(pay, R.id.tv_time_money));
        assertEquals("¥5", text(pay, R.id.tv_insurance_money));
        // A time-shared 230-minute trip shows neither the minimum-charge row nor the rent-days
        // row.
        assertFalse(shown(pay, R.id.rlyout_min_money));
        assertFalse(shown(pay, R.id.rlyout_rent_days));
        // the best coupon is chosen by default: 8折, at most 15
        assertEquals("-¥15", text(pay, R.id.tv_coupon));
        assertEquals("已优惠¥15", text(pay, R.id.tv_preferential_money));
        // The sun-moon package row is shown, but marked as not combinable while a coupon applies.
        assertTrue(shown(pay, R.id.rlyout_sun_moon_coupon));
        assertEquals("不可与优惠券同享", text(pay, R.id.tv_sun_moon_coupon_value));
        assertEquals("¥" + cost.getSubtotalAmt(), text(pay, R.id.tv_total_money));
        assertEquals(cost.getTotalAmt(), text(pay, R.id.tv_pay_money));
        assertEquals("支付宝支付", text(pay, R.id.tv_pay_platform));
    }

    @Test
    public void shortRentCostByTheDay() throws Exception {
        // One rent day and a 30-minute trip: the screen shows the daily rent and a distance row
        // and hides the time-share rows.
        String orderNo = trip(102, 30, 0, 1);
        PayActivity pay = openPay(orderNo);
        assertEquals("1天", text(pay, R.id.tv_rent_days));
        assertEquals("¥300", text(pay, R.id.tv_rent_money));
        assertTrue(shown(pay, R.id.rlyout_distance_money));
        assertFalse(shown(pay, R.id.rlyout_start_money));
        assertFalse(shown(pay, R.id.rlyout_time_money));
        assertFalse(shown(pay, R.id.rlyout_rent_overtime_money));
        assertFalse(shown(pay, R.id.rlyout_sun_moon_coupon));
        assertEquals(serverCost(orderNo, "", "", 1).getTotalAmt(), text(pay, R.id.tv_pay_money));
    }

    @Test
    public void chooseCouponThenNone() throws Exception {
        String orderNo = trip(102, 230, 0, 0);
        PayActivity pay = openPay(orderNo);
        click(pay.findViewById(R.id.rlyout_coupon));
        Intent started = nextStarted(CouponActivity.class);
        // PayActivity passes its coupon list in the "mCouponlist" extra, and this user holds two
        // coupons.
        assertEquals(2, started.getParcelableArrayListExtra("mCouponlist").size());
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started).setup().get();
        RecyclerView rv = coupons.findViewById(R.id.rv_coupon);
        // The list is measured and laid out by hand so its rows exist as children that row can
        // find.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // the coupon chosen now is marked; the "no coupon" radio is not
        assertEquals(View.VISIBLE, row(rv, "8折用车券").findViewById(R.id.rb_use_coupon).getVisibility());
        assertFalse(((RadioButton) coupons.findViewById(R.id.rb_no_use_coupon)).isChecked());
        click(row(rv, "新用户立减券"));
        // Tapping a coupon sets the result and finishes the picker at once.
        assertTrue(coupons.isFinishing());
        pickIn(pay, started, coupons);
        // The chosen coupon's ¥10 reaches the pay screen's label asynchronously.
        waitFor(() -> text(pay, R.id.tv_coupon).equals("-¥10"));

        click(pay.findViewById(R.id.rlyout_coupon));
        started = nextStarted(CouponActivity.class);
        coupons = Robolectric.buildActivity(CouponActivity.class, started).setup().get();
        click(coupons.findViewById(R.id.llyout_no_use_coupon));
        // Choosing no coupon returns an empty COUPON_ID.
        assertEquals("", shadowOf(coupons).getResultIntent().getStringExtra("COUPON_ID"));
        pickIn(pay, started, coupons);
        waitFor(() -> text(pay, R.id.tv_coupon).equals("暂不使用优惠券"));
        assertEquals("已优惠¥0", text(pay, R.id.tv_preferential_money));
        // With no coupon, the pay amount equals the server's cost with isDefault 0 and no coupon
        // or package.
        assertEquals(serverCost(orderNo, "", "", 0).getTotalAmt(), text(pay, R.id.tv_pay_money));
    }

    @Test
    public void choosePackageOrSunMoonAndSeeItsDetail() throws Exception {
        String orderNo = trip(102, 230, 0, 0);
        PayActivity pay = openPay(orderNo);
        assertTrue(shown(pay, R.id.rlyout_coupon_pkg));
        // Before a package is chosen, the package row only says that packages and coupons cannot
        // be combined.
        assertEquals("特惠套餐不可与优惠券同享", text(pay, R.id.tv_coupon_package));
        click(pay.findViewById(R.id.tv_coupon_package));
        Intent started = nextStarted(CouponPkgActivity.class);
        CouponPkgActivity pkgs = Robolectric.buildActivity(CouponPkgActivity.class, started).setup().get();
        RecyclerView rv = pkgs.findViewById(R.id.rv_coupon_pkg);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The package list offers exactly one package for this trip.
        assertEquals(1, rv.getChildCount());
        click(row(rv, "阳光大道套餐(白天4小时100公里内)"));
        pickIn(pay, started, pkgs);
        // The screen's deduction is compared with the server's figure for package type "5".
        String deduct = serverCost(orderNo, "", "5", 0).getPackageDeductAmt();
        waitFor(() -> text(pay, R.id.tv_coupon_package).equals("阳光大道套餐"));
        assertEquals(deduct, text(pay, R.id.tv_sun_moon_coupon_value));
        // Once a package is chosen, the coupon row becomes the not-combinable note and the savings
        // equal the package deduction.
        assertEquals("不可与特惠套餐同享", text(pay, R.id.tv_coupon));
        assertEquals("已优惠¥" + deduct, text(pay, R.id.tv_preferential_money));

        // the sun-moon check turns the package off, and on again
        click(pay.findViewById(R.id.iv_check_sun_moon_coupon));
        // Each click on the sun-moon check flips the package off or on, and the value label
        // switches between the off text and the deduction.
        waitFor(() -> text(pay, R.id.tv_sun_moon_coupon_value).equals("暂不使用优惠套餐"));
        click(pay.findViewById(R.id.iv_check_sun_moon_coupon));
        waitFor(() -> text(pay, R.id.tv_sun_moon_coupon_value).equals(deduct));
        // With the package back on, the pay amount must match the server's cost for that package.
        assertEquals(serverCost(orderNo, "", "5", 0).getTotalAmt(), text(pay, R.id.tv_pay_money));

        click(pay.findViewById(R.id.iv_sun_moon_detail));
        Intent detail = nextStarted(SunMoonCouponPkgActivity.class);
        // The detail screen receives the order number under "ORDER_NO" and loads its own counts.
        assertEquals(orderNo, detail.getStringExtra("ORDER_NO"));
        final SunMoonCouponPkgActivity sunMoon = Robolectric.buildActivity(SunMoonCouponPkgActivity.class, detail).setup().get();
        // Its labels fill in asynchronously, and the time-discount label is the one the test waits
        // on.
        waitFor(() -> text(sunMoon, R.id.tv_time_discount).length() > 0);
        assertEquals("1", text(sunMoon, R.id.tv_sun_count));
        assertEquals("0", text(sunMoon, R.id.tv_moon_count));
        assertEquals("240分钟", text(sunMoon, R.id.tv_time_discount));
        assertEquals("100.0公里", text(sunMoon, R.id.tv_distance_discount));
    }

    @Test
    public void alipayUnpaidShowsFailureThenRetryPays() throws Exception {
        String orderNo = trip(102, 230, 0, 0);
        PayActivity pay = openPay(orderNo);
        click(pay.findViewById(R.id.tv_pay));
        // No PayTask result has been set yet, so the first payment fails and raises the
        // "IMAGE_TWO_BUTTON" dialog.
        View failed = dialog(pay, "IMAGE_TWO_BUTTON").getView();
        assertEquals("支付失败", ((TextView) failed.findViewById(R.id.tv_dialog_content_msg)).getText().toString());
        // "联系客服" dials the call centre from the user's info
        click(failed.findViewById(R.id.tv_positive));
        Intent dial = null;
        Intent i;
        while ((i = shadowOf(TankerApp.getApplication()).getNextStartedActivity()) != null) if (Intent.ACTION_VIEW.equals(i.getAction())) dial = i;
        assertEquals("tel:400-000-0000", dial.getDataString());

        click(pay.findViewById(R.id.tv_pay));
        failed = dialog(pay, "IMAGE_TWO_BUTTON").getView();
        // The PayTask result must be set before the retry click, because the retry pays straight
        // away.
        PayTask.setNextResult("9000", "paid", "");
        click(failed.findViewById(R.id.tv_negative)); // "再试一次"
        assertResultPage(orderNo);
        // A successful payment also finishes the pay screen, on top of opening the result page.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatPayFromTheServersTnAndTheEntryActivitysResult() throws Exception {
        String orderNo = trip(102, 230, 0, 0);
        PayActivity pay = openPay(orderNo);
        click(pay.findViewById(R.id.rlyout_pay_platform));
        // The platform picker is a plain dialog, so it is read through ShadowDialog rather than
        // the fragment manager.
        TKPayPlatformDialog sheet = (TKPayPlatformDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(((RadioButton) sheet.findViewById(R.id.rb_alipay)).isChecked());
        click(sheet.findViewById(R.id.llyout_wechat));
        // Picking WeChat closes the sheet and relabels the row. The reopened picker then has the
        // WeChat radio checked.
        assertFalse(sheet.isShowing());
        assertEquals("微信支付", text(pay, R.id.tv_pay_platform));
        click(pay.findViewById(R.id.rlyout_pay_platform));
        assertTrue(((RadioButton) ((TKPayPlatformDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rb_wechat_pay)).isChecked());
        ShadowDialog.getLatestDialog().dismiss();

        // the phone has a WeChat app that takes pay requests at its pay entry
        PackageInfo wechat = new PackageInfo();
        // The package and its pay-entry metadata make an installed WeChat app visible through the
        // package manager.
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(TankerApp.getApplication().getPackageManager()).installPackage(wechat);
        click(pay.findViewById(R.id.tv_pay));
        Intent toWechat = null;
        // The pay request goes out only after a server call. The loop idles the main looper and
        // scans started activities for up to ten seconds until one targets the WeChat package.
        long end = System.currentTimeMillis() + 10000;
        while (toWechat == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(TankerApp.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) toWechat = i;
            Thread.sleep(10);
        }
        assertNotNull("no request to WeChat", toWechat);
        PayReq req = new PayReq();
        // Rebuilds the request from the intent's extras to check what PayActivity sent: the app
        // id, a prepay id of "wx" plus the order number, and the fixed package value.
        req.fromBundle(toWechat.getExtras());
        assertEquals("wx-stand-in", req.appId);
        assertEquals("wx" + orderNo, req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);

        // WeChat answers: cancelled first, then paid
        wechatAnswers(-2);
        assertEquals("支付取消", toastText());
        wechatAnswers(0);
        // After the paid answer, 300 ms of looper time lets PayActivity react before the result
        // page is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertResultPage(orderNo);
    }

    /** What the WeChat app sends back: a PayResp to the app's WXPayEntryActivity. */
    private void wechatAnswers(int errCode) throws Exception {
        // errCode is the only field set. The tests send -2 for the cancelled answer and 0 for the
        // paid one.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = TankerApp.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=wx-stand-in";
        args.bundle = bundle;
        // send starts the target activity with the response bundle, and Robolectric only records
        // that start.
        MMessageActV2.send(TankerApp.getApplication(), args);
        // The captured intent gets the token under "wx_token_key", and the real WXPayEntryActivity
        // is built from it; that activity handles the answer and finishes.
        Intent back = nextStarted(WXPayEntryActivity.class).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, back).setup().get();
        assertTrue(entry.isFinishing());
        // Runs what the entry activity posted to the main looper before the caller checks toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullyDeductedOrderCountsAsPaidAndIsThenRefused() throws Exception {
        // a 10 yuan coupon covers a short trip's 10 yuan minimum: the server answers 120013
        backend.giveCoupon(MOBILE, "体验券", "10");
        String orderNo = trip(101, 1, 0, 0);
        PayActivity pay = openPay(orderNo);
        // The pay amount is zero because the coupon covers the whole cost.
        assertEquals("0", text(pay, R.id.tv_pay_money));
        // Paying a fully deducted order still ends on the result page.
        click(pay.findViewById(R.id.tv_pay));
        assertResultPage(orderNo);

        // now paid: 120011 goes home with flag 2; an unknown order (120010) with flag 3
        Intent paid = new Intent(TankerApp.getApplication(), PayActivity.class)
                .putExtra("PayActivity_INTENT", "PAY_ACTIVITY_INTENT_TAG_CAR_PARKING").putExtra("PAY_ACTIVITY_INTENT_ORDER", orderNo);
        // A second PayActivity for the same order, now paid, sends the user home with flag 2 as
        // soon as it is created.
        Robolectric.buildActivity(PayActivity.class, paid).setup();
        Intent home = nextStarted(HomeActivity.class);
        assertEquals(2, home.getIntExtra("NEW_INTENT_FLAG", 0));
        assertEquals("订单已支付", toastText());
        paid.putExtra("PAY_ACTIVITY_INTENT_ORDER", "TK-none");
        // An order number the server lacks goes home with flag 3.
        Robolectric.buildActivity(PayActivity.class, paid).setup();
        assertEquals(3, nextStarted(HomeActivity.class).getIntExtra("NEW_INTENT_FLAG", 0));
        assertEquals("订单不存在", toastText());
    }

    @Test
    public void leavingAsksThenGoesHome() throws Exception {
        String orderNo = trip(102, 30, 0, 0);
        PayActivity pay = openPay(orderNo);
        // Leaving the pay screen first asks through the "TEXT_TWO_BUTTON" dialog.
        pay.onBackPressed();
        View ask = dialog(pay, "TEXT_TWO_BUTTON").getView();
        assertEquals("确认要放弃支付吗？", ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(ask.findViewById(R.id.tv_negative)); // "确认取消"
        // 300 ms of looper time lets the confirmed leave start HomeActivity with flag 2 and finish
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, nextStarted(HomeActivity.class).getIntExtra("NEW_INTENT_FLAG", 0));
        assertTrue(pay.isFinishing());
    }
}
