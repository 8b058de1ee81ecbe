package com.zalronia.tanker.request;

import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.AuthorStep;
import com.zalronia.tanker.request.resbean.IDCardAuthResult;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.OrderInfo;
import com.zalronia.tanker.request.resbean.ReturnCarCheckResult;
import com.zalronia.tanker.request.resbean.TransCostlInfoBean;
import com.zalronia.tanker.request.resbean.UserToken;
import com.zalronia.tanker.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** RequestParams' common keys, and a request through TankerApi, Retrofit and the envelope rules to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TankerApiTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void commonParamsOverwriteCallerKeys() {
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "tok-1");
        Map params = RequestParams.create().addParam("mobile", "13800000000")
                .addParam("token", "mine").addParam("os", "iOS").buildParams();
        assertEquals("13800000000", params.get("mobile"));
        assertEquals("tok-1", params.get("token"));
        assertEquals("1", params.get("loginFlag"));
        assertEquals("Android", params.get("os"));
        assertEquals(AppUtils.getVersionName(TankerApp.getApplication()), params.get("osVersion"));
        assertEquals(AppUtils.getVersionCode(TankerApp.getApplication()), params.get("appVersion"));
        assertTrue(params.containsKey("imei"));
    }

    private Object[] outcome;

    private Object[] call(Observable<?> observable) throws InterruptedException {
        outcome = null;
        new BaseModel() { }.execute(observable, new BaseObserver<Object>() {
            @Override public void onSubscribed(Disposable d) { }
            @Override public void onSuccess(Object data) { outcome = new Object[]{"ok", data}; }
            @Override public void onFailure(String code, String reason) { outcome = new Object[]{code, reason}; }
            @Override public void onFinish() { }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", outcome);
        return outcome;
    }

    @Test
    public void loginCodeThroughTheEnvelope() throws Exception {
        TankerApi api = TankerApi.getInstance();
        String mobile = "13812345678";
        // empty data reaches onSuccess as null
        Object[] sent = call(api.fetchString(RequestParams.create().addParam("mobile", mobile).buildParams()));
        assertEquals("ok", sent[0]);
        assertNull(sent[1]);
        // a business code reaches onFailure with the server's reason
        String code = backend.lastSmsCode(mobile);
        String wrong = code.equals("000000") ? "111111" : "000000";
        Object[] refused = call(api.fetchLoginToken(RequestParams.create().addParam("mobile", mobile).addParam("code", wrong).buildParams()));
        assertEquals("200002", refused[0]);
        assertEquals("验证码错误", refused[1]);
        // success data is parsed into the bean
        Object[] logged = call(api.fetchLoginToken(RequestParams.create().addParam("mobile", mobile).addParam("code", code).buildParams()));
        assertEquals("ok", logged[0]);
        UserToken token = (UserToken) logged[1];
        assertTrue(token.getToken().length() > 0);
        assertTrue(token.getMemNo().length() > 0);
    }

    private Object ok(Observable<?> observable) throws InterruptedException {
        Object[] r = call(observable);
        assertEquals("ok: " + r[1], "ok", r[0]);
        return r[1];
    }

    private int step() throws InterruptedException {
        return ((AuthorStep) ok(TankerApi.getInstance().fetchAuthorStep(p()))).getAuthStep();
    }

    /** ID card front/back -> confirm -> licence front/back -> confirm -> face with the issued biz token. */
    private void verify() throws InterruptedException {
        TankerApi api = TankerApi.getInstance();
        String img = "aW1hZ2U=";
        IDCardAuthResult front = (IDCardAuthResult) ok(api.fetchIdCardAuthResult(p("base64Str", img, "type", "1")));
        assertEquals(18, front.getIdCardNumber().length());
        ok(api.fetchIdCardAuthResult(p("base64Str", img, "type", "2")));
        assertEquals(0, step());
        ok(api.submitIdCardAuth(p()));
        assertEquals(1, step());
        ok(api.fetchDriveLicenceAuthResult(p("base64Str", img, "type", "1")));
        ok(api.fetchDriveLicenceAuthResult(p("base64Str", img, "type", "2")));
        ok(api.submitDriveLicenceAuth(p()));
        AuthorStep face = (AuthorStep) ok(api.fetchAuthorStep(p()));
        assertEquals(2, face.getAuthStep());
        ok(api.submitFaceAuth(p("bizToken", face.getFaceToken(), "resultCode", 51000, "resultMessage", "ok")));
        assertEquals(3, step());
    }

    @Test
    public void identityStepsAdvanceAsEachIsSubmitted() throws Exception {
        login(backend, "13812340001");
        // confirming before both sides are read is refused, and the step stays
        Object[] early = call(TankerApi.getInstance().submitIdCardAuth(p()));
        assertEquals("200013", early[0]);
        verify();
    }

    @Test
    public void orderLifeFromReserveToCost() throws Exception {
        TankerApi api = TankerApi.getInstance();
        login(backend, "13812340002");
        Map car = p("carNo", "101", "lon", "121.475", "lat", "31.232", "source", "3", "guard", 1);
        assertEquals("100003", call(api.orderCar(car))[0]);
        verify();
        assertEquals("100002", call(api.orderCar(p("carNo", "104", "lon", "121.484", "lat", "31.238", "source", "3", "guard", 0)))[0]);

        String orderNo = ((OrderCarResult) ok(api.orderCar(car))).getOrderNo();
        Map here = p("lon", 121.4737, "lat", 31.2304);
        assertEquals(1, ((AliveInfo) ok(api.fetchAliveInfo(here))).getStatus());
        ok(api.submitCarAction(p("orderNo", orderNo, "lon", 121.4737, "lat", 31.2304)));
        backend.advanceMinutes(42);
        AliveInfo using = (AliveInfo) ok(api.fetchAliveInfo(here));
        assertEquals(2, using.getStatus());
        assertEquals("43", using.getTravelTime());

        Map park2 = p("orderNo", orderNo, "lon", 121.484, "lat", 31.238);
        assertEquals(1, ((ReturnCarCheckResult) ok(api.checkReturnCar(park2))).getIsReportAdd());
        ok(api.submitReportAddress(p("orderNo", orderNo, "lon", 121.484, "lat", 31.238, "parkingId", 2,
                "imgs", Collections.singletonList("http://127.0.0.1/oss/1.jpg"), "floor", "B1", "parkNo", "12")));
        assertEquals(3, ((AliveInfo) ok(api.fetchAliveInfo(here))).getStatus());

        OrderInfo info = (OrderInfo) ok(api.fetchOrderInfo(p("orderNo", orderNo, "isDefault", 1, "couponId", "", "packageType", "")));
        TransCostlInfoBean cost = info.getTransCostlInfo();
        assertEquals("43", cost.getTravelTime());
        double amt = Double.parseDouble(cost.getInitiateAmt()) + Double.parseDouble(cost.getTimeAmt())
                + Double.parseDouble(cost.getNightTimeAmt()) + Double.parseDouble(cost.getMileageAmt()) + Double.parseDouble(cost.getLongDistanceAmt());
        assertEquals(amt, Double.parseDouble(cost.getAmt()), 0.01);
        double total = Math.max(amt, Double.parseDouble(cost.getMinPrice())) + Double.parseDouble(cost.getReturnCarCost())
                + Double.parseDouble(cost.getGuard()) - Double.parseDouble(cost.getCouponOffset());
        assertEquals(5, Double.parseDouble(cost.getGuard()), 0);
        assertTrue(Double.parseDouble(cost.getCouponOffset()) > 0);
        assertEquals(total, Double.parseDouble(cost.getTotalAmt()), 0.01);
        // a second return of the same order is the code the app treats as already done
        assertEquals("120009", call(api.submitReportAddress(p("orderNo", orderNo, "lon", 121.484, "lat", 31.238, "parkingId", 2,
                "imgs", Collections.singletonList("x"))))[0]);
    }
}
