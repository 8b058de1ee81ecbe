/*
 * Exercises the home map and the user-centre drawer in Robolectric against a BackendStandIn that
 * is started before each test and stopped after it. Setup pins the app's static position to a
 * fixed point and grants the full permission list before any screen is built. Tests wait on map
 * and view state with waitFor rather than fixed delays. The helper touch sends a real down/up pair
 * through the window so that hit testing, not a direct click, decides which icon gets the tap.
 */
package com.zalronia.tanker.business.home;

import static com.zalronia.tanker.JobsTestSupport.click;
import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.toastText;
import static com.zalronia.tanker.JobsTestSupport.verify;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.view.DrawerActivity;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.HttpResult;
import com.zalronia.tanker.config.ConfigConstants;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * Home map and the user-centre drawer through the real screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * One phone number is used by every test; each test gets its own backend because startBackend
     * runs in setUp.
     */
    private static final String MOBILE = "13900000005";
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        app = RuntimeEnvironment.getApplication();
        TankerApp.application = app;
        // These statics serve as the current position; the far-away test overwrites them with
        // another point.
        TankerApp.longitude = 121.4737;
        TankerApp.latitude = 31.2304;
        // Granted before any activity is built, so permission checks in the screens find them
        // already held.
        shadowOf(app).grantPermissions(ConfigConstants.PermissionLists.fullPermissions);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeMapShowsAreaAndNearbyCarsRefreshesAndResumesReservation() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        // service area, my position and the nearby parks and cars; the guide tip bar
        waitFor(() -> !map.getPolygons().isEmpty() && !map.getMapScreenMarkers().isEmpty()
                && home.findViewById(R.id.llyout_home_tip).getVisibility() == View.VISIBLE);
        assertTrue(map.isMyLocationEnabled());
        assertFalse(((TextView) home.findViewById(R.id.tv_home_tips)).getText().toString().isEmpty());
        // refresh clears the map and draws it again from the server
        click(home.findViewById(R.id.iv_refresh));
        // Both conditions are checked again so that the wait ends only once the reload has drawn
        // the area and markers.
        waitFor(() -> !map.getPolygons().isEmpty() && !map.getMapScreenMarkers().isEmpty());

        // a reservation made elsewhere is resumed when home reloads
        login(backend, MOBILE);
        verify();
        // The order goes straight through TankerApi with car 103, a point near the home position,
        // source 3 and guard 0. blockingFirst waits for the single response.
        Map<String, Object> car = RequestParams.create().addParam("carNo", "103")
                .addParam("lon", "121.4720").addParam("lat", "31.2290").addParam("source", "3")
                .addParam("guard", 0).buildParams();
        HttpResult<?> order = TankerApi.getInstance().orderCar(car).blockingFirst();
        // The order must succeed on the server before home is told to reload.
        assertEquals("000000", order.getResultCode());
        // Calling the event handler directly makes home reload as it does after a login, which is
        // when it picks up the existing reservation.
        home.onEventMainThread(new com.zalronia.tanker.bean.EventBusBean("LOGIN_SUCCESS"));
        // Waits until the cached use-car status turns to 2; the ordered car number is then
        // expected in preferences as 103.
        waitFor(() -> CacheSettings.getUseCarStatus() == 2);
        assertEquals("103", PrefsStore.get(app, "ORDERED_CAR_NO", ""));
    }

    @Test
    public void farFromEveryParkAndCarTheMapSaysNothingIsNear() {
        // Both the system properties and the statics are moved to a point far from the parks and
        // cars. The properties are cleared in finally so later tests see the normal position.
        System.setProperty("tanker.location.lng", "121.9");
        System.setProperty("tanker.location.lat", "31.5");
        TankerApp.longitude = 121.9;
        TankerApp.latitude = 31.5;
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The toast is the only signal that the nearby search came back empty, so the wait
            // keys on its exact text.
            waitFor(() -> "当前区域暂无车辆".equals(toastText()));
            assertTrue(((MapView) home.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());
        } finally {
            System.clearProperty("tanker.location.lng");
            System.clearProperty("tanker.location.lat");
        }
    }

    @Test
    public void drawerShowsUserAndOpensItemsOrLogin() throws Exception {
        // The token is kept because the purse item must append it to the page address.
        String token = login(backend, MOBILE).getToken();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        TextView mobile = drawer.findViewById(R.id.tv_user_num);
        RecyclerView items = drawer.findViewById(R.id.rv_user_setting);
        waitFor(() -> MOBILE.equals(mobile.getText().toString()));
        assertEquals("未认证", ((TextView) drawer.findViewById(R.id.tv_pass_id_authentication)).getText().toString());
        // Measuring and laying out with a fixed size makes the RecyclerView create its child
        // views; without this, getChildAt returns null.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        assertEquals(5, items.getAdapter().getItemCount());

        // Item 1 opens WebActivity on the purse address with the login token appended as a query
        // parameter.
        click(items.getChildAt(1));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiConfig.purseUrl + "?token=" + token, web.getStringExtra("WEB_INTENT_URL"));

        // Emptying the cached token makes item 0 treat the user as logged out and route to
        // LoginActivity.
        PrefsStore.put(app, "U_CACHE_TOKEN", "");
        click(items.getChildAt(0));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redDotsFollowTheUserInfoAndTheKpIconShowsTheCouponBanners() throws Exception {
        login(backend, MOBILE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // a new user has an unread welcome message and coupons, so both red dots show
        waitFor(() -> home.findViewById(R.id.iv_home_notify_dot).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.iv_home_person_dot).getVisibility() == View.VISIBLE);
        // with the tip bar slid in, a touch on each top-right icon reaches that icon: the message page, then the KP dialog
        waitFor(() -> home.findViewById(R.id.llyout_home_tip).getVisibility() == View.VISIBLE);
        // Advances the main-looper clock by 600 ms so the slide has ended and the icons sit at
        // their final positions before their screen coordinates are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the slide
        // A dispatched touch is used here so that the tip bar sitting over the top of the screen
        // cannot silently take the tap.
        touch(home, home.findViewById(R.id.iv_home_notify));
        assertEquals(ApiConfig.messageUrl + "?token=" + AppUtils.getCacheToken(),
                shadowOf(app).getNextStartedActivity().getStringExtra("WEB_INTENT_URL"));
        // the KP icon loads the KP coupons and shows one banner page (and indicator) for each
        touch(home, home.findViewById(R.id.iv_kp));
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.ll) != null
                    && ((ImageView) latest.findViewById(R.id.iv_banner)).getDrawable() != null; // the banner's picture, from the server
        });
        // Two children in the indicator row mean two KP coupon banners came back from the backend.
        assertEquals(2, ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll)).getChildCount());
        // a banner opens its page, an address on the server
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llyout_simple_item));
        // The banner's page address is relative to the backend's base URL, so the expected value
        // is built from backend.url().
        assertEquals(backend.url() + "h5/activity/newUser", shadowOf(app).getNextStartedActivity().getStringExtra("WEB_INTENT_URL"));
    }

    /** A tap as a finger gives it: down and up at the view's centre on screen, dispatched from the window's root. */
    private static void touch(Activity activity, View v) throws InterruptedException {
        // Waits past the 500 ms repeat-click window so the tap is not dropped as a fast click.
        Thread.sleep(510);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of the view in window coordinates; for example, a view at (900, 40) that is
        // 80 by 80 gives x = 940 and y = 80.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Both events share the same down time so they form one gesture, with the up coming 50 ms
        // after the down.
        long t = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers posted by the gesture before the caller asserts on their
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
