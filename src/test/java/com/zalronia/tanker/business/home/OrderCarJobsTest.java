/*
 * Runs the car-finding and ordering flows in Robolectric: search, tapping park and car markers on
 * the home map, reserving with and without insurance, each reserve refusal path, the trip price
 * estimate, the charging rules, navigation and park details. A BackendStandIn is started before
 * each test and stopped after it; setup also pins the position and grants permissions. The helpers
 * find markers by the JSON in their snippets and call the map's marker-click listener directly.
 * They then wait for a fresh order sheet, so no test depends on screen coordinates. Several steps
 * sleep 510 ms before a tap to get past the fast-click filter.
 */
package com.zalronia.tanker.business.home;

import static com.zalronia.tanker.JobsTestSupport.click;
import static com.zalronia.tanker.JobsTestSupport.findList;
import static com.zalronia.tanker.JobsTestSupport.home;
import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.map;
import static com.zalronia.tanker.JobsTestSupport.ok;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.shown;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.text;
import static com.zalronia.tanker.JobsTestSupport.texts;
import static com.zalronia.tanker.JobsTestSupport.toast;
import static com.zalronia.tanker.JobsTestSupport.verify;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.model.Marker;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.home.view.CalculateMVPDialog;
import com.zalronia.tanker.business.home.view.CalculatePriceResultMVPDialog;
import com.zalronia.tanker.business.home.view.CarPriceDetailActivity;
import com.zalronia.tanker.business.home.view.ChargingRuleActivity;
import com.zalronia.tanker.business.home.view.FastIndexActivity;
import com.zalronia.tanker.business.home.view.LookCarActivity;
import com.zalronia.tanker.business.home.view.NavigationFragmentMVP;
import com.zalronia.tanker.business.home.view.OrderCarFragmentMVP;
import com.zalronia.tanker.business.home.view.SearchActivity;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.config.ConfigConstants;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.reqbean.UsualAddr;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.utils.json.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Finding and ordering a car through the real screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCarJobsTest {
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        app = RuntimeEnvironment.getApplication();
        TankerApp.longitude = 121.4737;
        TankerApp.latitude = 31.2304;
        shadowOf(app).grantPermissions(ConfigConstants.PermissionLists.fullPermissions);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Marker marker(HomeActivity home, Predicate<MarkerInfo> which) {
        for (Marker m : map(home).getMapScreenMarkers()) {
            // Markers with no snippet are skipped; every other marker's snippet is parsed as
            // MarkerInfo and tested in map order, and the first match wins.
            if (m.getSnippet() != null && which.test(JsonUtils.fromJson(m.getSnippet(), MarkerInfo.class))) return m;
        }
        // Failing here, rather than returning null, reports a missing park or car directly instead
        // of as a later NullPointerException.
        throw new AssertionError("no such marker");
    }

    /** Taps a marker on the home map and waits for a new order sheet to fill the given view. */
    private OrderCarFragmentMVP tap(HomeActivity home, Predicate<MarkerInfo> which, int filled) throws InterruptedException {
        // The sheet showing before the tap is remembered, so the wait below needs a different
        // instance and not the old sheet still on screen.
        OrderCarFragmentMVP before = shown(home, OrderCarFragmentMVP.class);
        // Waits past the 500 ms repeat-click window so this tap is not dropped as a fast click.
        Thread.sleep(510);
        // Calls the listener AMap would call, skipping any touch on the map view itself.
        map(home).getOnMarkerClickListener().onMarkerClick(marker(home, which));
        waitFor(() -> {
            OrderCarFragmentMVP sheet = shown(home, OrderCarFragmentMVP.class);
            // The sheet counts as loaded only once the chosen view has text, which shows that its
            // data arrived from the server.
            return sheet != null && sheet != before && !text(sheet.getView(), filled).isEmpty();
        });
        return shown(home, OrderCarFragmentMVP.class);
    }

    /** Taps another marker (its event) as soon as a sheet's cars have loaded. */
    public static class QuickTap {
        /**
         * Set on the first matching event so that only one extra tap is posted; the test also
         * polls it to know the tap happened.
         */
        boolean tapped;

        /**
         * Runs on the main thread, where the sheet posts its load event, so the extra tap lands in
         * the same sequence as the sheet's own work.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventBusBean e) {
            if ("ORDER_DIALOG_LOAD_PARK_ID".equals(e.getId()) && !tapped) {
                tapped = true;
                EventBusBean.post("HOME_MARKER_CLICK");
            }
        }
    }

    private OrderCarFragmentMVP openPark(HomeActivity home, int parkId) throws InterruptedException {
        // A park marker for that id that is not a red-box car; the sheet is ready once its car
        // count is filled.
        return tap(home, i -> i.getParkId() == parkId && !i.isRedBoxCar(), R.id.tv_car_count);
    }

    @Test
    public void searchShowsUsualAddressesTipsAndHistoryAndReturnsThePick() throws Exception {
        login(backend, "13900000070");
        // Saves a type 1 usual address on the server, which the search page shows as its first
        // row.
        ok(TankerApi.getInstance().submitUsualAddrAction(p("type", 1, "addr", "黄浦区南京东路1号", "lon", 121.49, "lat", 31.24)));
        // The same intent starts both search pages below, so the second page sees the history
        // written by the first.
        Intent from = new Intent(app, SearchActivity.class).putExtra("intent_from", 2);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, from).setup().get();
        RecyclerView rows = search.findViewById(R.id.rv_search_history);
        // texts joins each text view's text with a trailing bar, so a row reads as label|address|…
        // and can be matched with contains or startsWith.
        waitFor(() -> rows.getAdapter().getItemCount() >= 2 && texts(row(rows, 0)).contains("黄浦区南京东路1号"));
        assertTrue(texts(row(rows, 1)).startsWith("公司|未设置|"));
        // the company address set from its row keeps the home row
        click(row(rows, 1).findViewById(R.id.rlyout_root));
        // The company row opens the address picker for result code 131; the result is then fed
        // back directly instead of driving the picker.
        assertEquals(131, shadowOf(search).getNextStartedActivityForResult().requestCode);
        // The returned address is of type 2, which fills the company row.
        shadowOf(search).callOnActivityResult(131, Activity.RESULT_OK, new Intent()
                .putExtra("USUAL_ADDR_ACTIVITY_ADDR", new UsualAddr("徐汇区漕溪北路88号", 121.43, 31.19, 2)));
        // Setting the company address must leave the home row untouched.
        assertTrue(texts(row(rows, 0)).contains("黄浦区南京东路1号"));
        assertTrue(texts(row(rows, 1)).startsWith("公司|徐汇区漕溪北路88号|"));

        ((EditText) search.findViewById(R.id.et_search)).setText("外滩");
        // Typing replaces the list with search tips; the wait ends when the first row holds the
        // keyword.
        waitFor(() -> texts(row(rows, 0)).contains("外滩"));
        // The third row's name is kept so the returned result and the later history row can be
        // matched against it.
        String tip = text(row(rows, 2), R.id.tv_history_name);
        click(row(rows, 2).findViewById(R.id.rlyout_root));
        // Picking a tip finishes the page, and its result carries the pick as a SearchResult under
        // INTENT_LOC.
        assertTrue(search.isFinishing());
        assertEquals(tip, ((SearchResult) shadowOf(search).getResultIntent().getSerializableExtra("INTENT_LOC")).getName());

        // the pick is kept as history, below the home and company rows
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, from).setup().get();
        RecyclerView rows2 = again.findViewById(R.id.rv_search_history);
        // The pick now sits at index 2 as history, after the home and company rows.
        waitFor(() -> rows2.getAdapter().getItemCount() >= 3 && texts(row(rows2, 2)).contains(tip));
        // Picking the home row returns its stored address and longitude, compared with a tolerance
        // of 1e-9.
        click(row(rows2, 0).findViewById(R.id.rlyout_root));
        SearchResult home = (SearchResult) shadowOf(again).getResultIntent().getSerializableExtra("INTENT_LOC");
        assertEquals("黄浦区南京东路1号", home.getAddress());
        assertEquals(121.49, home.getLongitude(), 1e-9);
    }

    private static View row(RecyclerView rows, int i) {
        // Laid out again on every call because the adapter's rows change between steps; getChildAt
        // only counts children that have been laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return rows.getChildAt(i);
    }

    @Test
    public void tappingAParkOrACarChecksItThenShowsItInTheOrderSheet() throws Exception {
        login(backend, "13900000071");
        HomeActivity home = home();
        // Park 1 is shared by several tests as the park with free cars.
        OrderCarFragmentMVP sheet = openPark(home, 1);
        // park 1 holds three free cars; the sheet opens on the second one
        assertEquals("2/3", text(sheet.getView(), R.id.tv_car_count));
        assertTrue(text(sheet.getView(), R.id.tv_car_id).startsWith("沪A1000"));
        // This preference is asserted as 3 here, 2 after park 3 and 1 after roadside car 103, so
        // each sheet overwrites it.
        assertEquals(3, PrefsStore.get(app, "com.aotutanker.car_type", -1));
        waitFor(() -> shown(home, NavigationFragmentMVP.class) != null
                && text(shown(home, NavigationFragmentMVP.class).getView(), R.id.tv_park_name).equals("人民广场停车场"));
        assertEquals("总车位30个", text(shown(home, NavigationFragmentMVP.class).getView(), R.id.tv_park_all_count));
        assertEquals("可用车位27个", text(shown(home, NavigationFragmentMVP.class).getView(), R.id.tv_park_available_count));

        // another marker tapped just as the next sheet's cars load closes it: no price tip follows
        PopupWindow firstTip = shadowOf(app).getLatestPopupWindow();
        QuickTap tapper = new QuickTap();
        // Registered just before tapping park 3 so it sees that sheet's load event, and
        // unregistered right after so it cannot fire in later steps.
        EventBus.getDefault().register(tapper);
        Thread.sleep(510);
        map(home).getOnMarkerClickListener().onMarkerClick(marker(home, i -> i.getParkId() == 3 && !i.isRedBoxCar()));
        waitFor(() -> tapper.tapped);
        EventBus.getDefault().unregister(tapper);
        // Advances the clock by 600 ms so that any delayed tip would have appeared before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertSame(firstTip, shadowOf(app).getLatestPopupWindow());

        // the fixed-point park (limited, return where borrowed) stores the code the return screens read
        openPark(home, 3);
        assertEquals(2, PrefsStore.get(app, "com.aotutanker.car_type", -1));

        // a roadside car is checked by the server: once booked by someone else it is refused with the reason
        OrderCarFragmentMVP roadside = tap(home, i -> "103".equals(i.getCarNo()), R.id.tv_car_id);
        assertEquals(1, PrefsStore.get(app, "com.aotutanker.car_type", -1));
        assertEquals("需付4小时停车费", text(roadside.getView(), R.id.tv_red_preferential)); // parked 4 hours since its last return
        // The first user's token is saved and a second user books car 103 through the API. The
        // token is then restored, so home acts as the first user again.
        String token = (String) PrefsStore.get(app, "U_CACHE_TOKEN", "");
        login(backend, "13900000072");
        verify();
        ok(TankerApi.getInstance().orderCar(p("carNo", "103", "lon", "121.472", "lat", "31.229", "source", "3", "guard", 0)));
        PrefsStore.put(app, "U_CACHE_TOKEN", token);
        Thread.sleep(510);
        // The same marker tapped again now fails the server check, and the refusal reason comes
        // back as a toast.
        map(home).getOnMarkerClickListener().onMarkerClick(marker(home, i -> "103".equals(i.getCarNo())));
        waitFor(() -> toast().contains("该车已被预订"));
    }

    @Test
    public void reservingWithoutTheInsuranceBooksTheCarUninsured() throws Exception {
        login(backend, "13900000073");
        verify();
        HomeActivity home = home();
        OrderCarFragmentMVP sheet = openPark(home, 1);
        // Ticking the agreement box opens the insurance dialog, which is looked up by an empty
        // fragment tag.
        click(sheet.getView().findViewById(R.id.cb_agree_protocol));
        DialogFragment insurance = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(texts(insurance.getView()).contains("全面保障服务"));
        // The negative button declines the insurance before the car is reserved.
        click(insurance.getView().findViewById(R.id.tv_negative));
        click(sheet.getView().findViewById(R.id.tv_order_car));
        // The success dialog is looked up by the tag spelled exactly as "TAG_NORMAl".
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("TAG_NORMAl") != null);
        View booked = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TAG_NORMAl")).getView();
        assertTrue(texts(booked).contains("预定成功"));
        click(booked.findViewById(R.id.tv_positive));
        String carNo = (String) PrefsStore.get(app, "ORDERED_CAR_NO", "");
        // The live order, fetched at the home position, must have status 1 and the car number the
        // sheet cached.
        AliveInfo alive = (AliveInfo) ok(TankerApi.getInstance().fetchAliveInfo(p("lon", 121.4737, "lat", 31.2304)));
        assertEquals(1, alive.getStatus());
        assertEquals(carNo, alive.getCarNo());

        // the trip's bill shows whether the insurance was booked
        TankerApi api = TankerApi.getInstance();
        // The door is opened and the car returned at park 2 with one photo, a floor and a slot, so
        // that the order has a bill to read.
        ok(api.openDoor(p("orderNo", alive.getOrderNo(), "lon", 121.4737, "lat", 31.2304)));
        ok(api.returnCar(p("orderNo", alive.getOrderNo(), "lon", 121.484, "lat", 31.238, "parkingId", 2,
                "imgs", Collections.singletonList("http://127.0.0.1/oss/1.jpg"), "floor", "B1", "parkNo", "12")));
        // The bill's guard charge, parsed as a number, must be exactly 0 because the insurance was
        // declined.
        assertEquals(0, Double.parseDouble(((com.zalronia.tanker.request.resbean.OrderInfo) ok(api.fetchOrderInfo(p("orderNo",
                alive.getOrderNo(), "isDefault", 1, "couponId", "", "packageType", "")))).getTransCostlInfo().getGuard()), 0);
    }

    @Test
    public void eachReserveRefusalGoesToItsOwnHandler() throws Exception {
        String token = login(backend, "13800000001").getToken();
        HomeActivity home = home();
        // 100001 not logged in, 100003 not verified, 100002 booked, 100009 offline, 100006 no deposit,
        // 120006 deposit too small, 110001 deposit withheld, 100004 cancel limit
        PrefsStore.put(app, "U_CACHE_TOKEN", "");
        refuse(home, "101", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        PrefsStore.put(app, "U_CACHE_TOKEN", token);
        // With the token back but the user not yet verified, the refusal opens
        // IDAuthorTipsActivity with FROM_WHERE set to 3.
        refuse(home, "101", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals(IDAuthorTipsActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(3, auth.getIntExtra("FROM_WHERE", 0));
        verify();
        for (String car : new String[]{"104", "105"}) {
            // Toasts are reset so that the wait only sees the toast raised by this car's refusal.
            ShadowToast.reset();
            refuse(home, car, () -> toast().contains("该车已被预订"));
        }
        for (String car : new String[]{"107", "112"}) {
            refuse(home, car, () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent deposit = shadowOf(app).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), deposit.getComponent().getClassName());
            assertTrue(deposit.getStringExtra("WEB_INTENT_URL").startsWith(ApiConfig.depositUrl + "?token="));
            // The first 1000 lets 107 through the no-deposit check, so the next car, 112, is
            // refused for too small a deposit.
            backend.payDeposit("13800000001", 1000); // paid in the H5 page: 107 needs 1000, 112 needs 3000
        }
        // With the deposit withheld, car 107 is refused again, this time with the withheld-deposit
        // dialog.
        backend.withholdDeposit("13800000001");
        refuse(home, "107", () -> dialogShows("租车押金被暂扣"));
        TankerApi api = TankerApi.getInstance();
        // Three orders are made and cancelled through the API; the next reserve through the screen
        // then meets the cancel-limit dialog.
        for (int i = 0; i < 3; i++) {
            String orderNo = ((com.zalronia.tanker.request.resbean.OrderCarResult) ok(api.orderCar(p("carNo", "101",
                    "lon", "121.475", "lat", "31.232", "source", "3", "guard", 0)))).getOrderNo();
            ok(api.cancelOrder(p("orderNo", orderNo, "cancelReason", 1)));
        }
        refuse(home, "101", () -> dialogShows("订单取消次数超限"));
    }

    private static boolean dialogShows(String text) {
        // Checks the whole window text of the latest dialog, and only while that dialog is still
        // showing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    /** Opens a fresh order sheet on park 1, reserves the given car through its presenter and waits for the answer. */
    private void refuse(HomeActivity home, String carNo, Callable<Boolean> answered) throws InterruptedException {
        // The sheet always opens on park 1; the car to reserve is passed straight to the presenter
        // below.
        OrderCarFragmentMVP sheet = openPark(home, 1);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Calls the presenter directly with the car number, 1 and a fixed position, skipping the
        // sheet's reserve button.
        sheet.presenter.orderCar(carNo, 1, "121.475", "31.232");
        waitFor(answered);
    }

    @Test
    public void estimatingATripShowsThePriceAndItsBreakdown() throws Exception {
        login(backend, "13900000074");
        HomeActivity home = home();
        click(openPark(home, 1).getView().findViewById(R.id.iv_calculate));
        CalculateMVPDialog input = shown(home, CalculateMVPDialog.class);
        // This type is later read back from the result's car type view.
        click(input.getView().findViewById(R.id.rb_hh_type));
        int[] pickers = {R.id.tv_get_car_loc, R.id.tv_return_car_loc};
        SearchResult[] points = {new SearchResult("人民广场", "人民大道", 121.4737, 31.2304, 4),
                new SearchResult("静安寺", "南京西路", 121.4450, 31.2240, 4)};
        // For each of the two pickers, the click must start the search page with intent_from 2.
        // Its result is then fed back with the matching point.
        for (int i = 0; i < 2; i++) {
            click(input.getView().findViewById(pickers[i]));
            Intent search = shadowOf(home).getNextStartedActivity();
            assertEquals(2, search.getIntExtra("intent_from", 0));
            shadowOf(home).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("INTENT_LOC", points[i]));
        }
        click(input.getView().findViewById(R.id.tv_calculate));
        // Waits until the result dialog exists and its predicted price is filled from the server.
        waitFor(() -> shown(home, CalculatePriceResultMVPDialog.class) != null
                && !text(shown(home, CalculatePriceResultMVPDialog.class).getView(), R.id.tv_predict_price).isEmpty());
        View result = shown(home, CalculatePriceResultMVPDialog.class).getView();
        assertEquals("豪华型", text(result, R.id.tv_car_type));
        assertTrue(text(result, R.id.tv_predict_taxi_price).startsWith("出租车 ¥"));
        click(result.findViewById(R.id.llyout_price_detail));
        CarPriceDetailActivity detail = Robolectric.buildActivity(CarPriceDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The detail page repeats the result's price with a currency sign and the same distance,
        // and shows a start fee of 10.
        assertEquals("¥" + text(result, R.id.tv_predict_price), text(detail.getWindow().getDecorView(), R.id.tv_predict_total_momey));
        assertEquals(text(result, R.id.tv_predict_distance), text(detail.getWindow().getDecorView(), R.id.tv_distance));
        assertEquals("¥10", text(detail.getWindow().getDecorView(), R.id.tv_start_money));
    }

    @Test
    public void chargingRulesShowBothCarTypesAndTheUseRulesOpenTheGuide() throws Exception {
        ChargingRuleActivity rules = Robolectric.buildActivity(ChargingRuleActivity.class).setup().get();
        GridLayout grid = rules.findViewById(R.id.glt_rule);
        Callable<Boolean> filled = () -> {
            // Offsets are counted from 18 children before the end of the grid, so the check reads
            // the last block whatever comes before it. The block is filled once offsets 4 and 5
            // read 10 and 5.
            int last = grid.getChildCount() - 18;
            return "10".equals(texts(grid.getChildAt(last + 4)).replace("|", ""))
                    && "5".equals(texts(grid.getChildAt(last + 5)).replace("|", ""));
        };
        waitFor(filled);
        // Recomputed after the wait because the grid's child count may have grown while it loaded.
        int last = grid.getChildCount() - 18;
        assertEquals("1.5|", texts(grid.getChildAt(last + 7)));
        assertEquals("1|", texts(grid.getChildAt(last + 8)));

        login(backend, "13900000075");
        FastIndexActivity index = Robolectric.buildActivity(FastIndexActivity.class).setup().get();
        // The detail link opens WebActivity on the guide index address without a token.
        click(index.findViewById(R.id.tv_detail));
        assertEquals(ApiConfig.guideIndexUrl, shadowOf(app).getNextStartedActivity().getStringExtra("WEB_INTENT_URL"));
    }

    @Test
    public void navigatingToTheParkAsksForAMapAppAndOpensIt() throws Exception {
        HomeActivity home = home();
        openPark(home, 1);
        waitFor(() -> shown(home, NavigationFragmentMVP.class) != null);
        View card = shown(home, NavigationFragmentMVP.class).getView();
        // the first tap only closes the sheet's one-time price tip
        click(card.findViewById(R.id.llyout_navigate));
        // The second tap opens the map-app chooser, which lists two entries.
        click(card.findViewById(R.id.llyout_navigate));
        ListView maps = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, maps.getCount());
        Thread.sleep(510);
        // Entry 0 with its app not installed only shows a toast.
        maps.performItemClick(maps, 0, 0);
        assertTrue(toast().contains("您未安装高德地图"));

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Once the package is installed in the shadow package manager, the same entry starts an
        // intent aimed at that package, with the park's latitude in its data.
        shadowOf(app.getPackageManager()).installPackage(gaode);
        Thread.sleep(510);
        maps.performItemClick(maps, 0, 0);
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString().contains("31.232"));
    }

    @Test
    public void lookingAtTheParkShowsItsEntrancesNoticeAndPhotos() throws Exception {
        HomeActivity home = home();
        openPark(home, 1);
        waitFor(() -> shown(home, NavigationFragmentMVP.class) != null
                && !text(shown(home, NavigationFragmentMVP.class).getView(), R.id.tv_park_name).isEmpty());
        View look = shown(home, NavigationFragmentMVP.class).getView().findViewById(R.id.llyout_look_car);
        // As in the navigation test, the first tap only closes the sheet's price tip, so the page
        // opens on the second tap.
        click(look);
        click(look);
        Intent parkIntent = shadowOf(home).getNextStartedActivity();
        // The park id travels in the intent, and LookCarActivity is built from that same intent.
        assertEquals(1, parkIntent.getIntExtra("look_car_park_id", 0));
        LookCarActivity park = Robolectric.buildActivity(LookCarActivity.class, parkIntent).setup().get();
        waitFor(() -> text(park.findViewById(android.R.id.content), R.id.tv_enter).contains("人民大道入口"));
        assertEquals("出口: 西藏中路出口", text(park.findViewById(android.R.id.content), R.id.tv_exit));
        assertEquals("注意事项: B2层共享汽车专用车位", text(park.findViewById(android.R.id.content), R.id.tv_important_tips));
        // The title's page count and the pager's adapter both reflect the park's two photos.
        assertEquals("图片详情(1/2)", text(park.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals(2, ((ViewPager) park.findViewById(R.id.vp_image)).getAdapter().getCount());
    }
}
