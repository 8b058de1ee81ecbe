/*
 * Exercises the radar reminder: a saved area, range and day/time window after which the app alerts
 * when a free car is inside it. The tests drive it through HomeActivity's radar sheet and the time
 * dialog it opens. Each step is read back twice: from the sheet's views and from the backend
 * through fetchRadarRemind. The tests press buttons and drag the wheel pickers with synthetic
 * touch events. They set up server state by calling TankerApi directly, and they poll with
 * JobsTestSupport.waitFor because the requests complete off the main thread. Refusals are covered
 * too: calling the sheet's presenter directly must produce failure toasts and leave the saved
 * state unchanged.
 */
package com.zalronia.tanker.business.radar;

import static com.zalronia.tanker.JobsTestSupport.click;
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
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.bean.MarkerInfo;
import com.zalronia.tanker.business.home.view.SearchActivity;
import com.zalronia.tanker.business.radar.bean.RadarRemindInfo;
import com.zalronia.tanker.business.radar.view.RadarHomeMVPDialog;
import com.zalronia.tanker.business.radar.view.RadarTimeDailog;
import com.zalronia.tanker.config.ConfigConstants;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.utils.DateUtils;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.widget.dialog.NotifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Radar reminder through HomeActivity's radar dialogs, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarJobsTest {
    private BackendStandIn backend;
    /**
     * The application whose shadow receives the permission grants in setUp.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        app = RuntimeEnvironment.getApplication();
        // The home screen reads its position from these statics, so they are set before any
        // activity is built.
        TankerApp.longitude = 121.4737;
        TankerApp.latitude = 31.2304;
        // Without the location permissions the home screen does not load its map and sheets.
        shadowOf(app).grantPermissions(ConfigConstants.PermissionLists.fullPermissions);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static RadarRemindInfo saved() {
        // An empty parameter map. ok() unwraps the response and fails the test if the call is
        // refused.
        return (RadarRemindInfo) ok(TankerApi.getInstance().fetchRadarRemind(p()));
    }

    /** Opens the radar sheet from the home map and waits for the saved reminder to be asked for. */
    private View openRadar(HomeActivity home) throws InterruptedException {
        // The sheet loads the saved reminder when it opens, so callers wait again for the fields
        // they assert.
        click(home.findViewById(R.id.iv_radar));
        waitFor(() -> shown(home, RadarHomeMVPDialog.class) != null);
        return shown(home, RadarHomeMVPDialog.class).getView();
    }

    /** Drags a wheel picker by whole rows (positive: towards later items) and lets go. */
    private static void drag(View picker, int rows) {
        // The picker is taken to show five rows, so one row is a fifth of its height. The touch
        // starts at its vertical centre. For example, a height of 500 gives row 100 and y 250, and
        // rows = 3 moves the finger to 150, 50 and -50 and lifts there. Moving the finger up by
        // one row brings the next later item to the centre.
        float row = picker.getHeight() / 5f, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Every event carries the same down and event time, so the picker sees no fling velocity,
        // only the distance.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= Math.abs(rows); i++) {
            // Moving one row at a time gives the picker a MOVE event for each row it crosses,
            // instead of one jump.
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - Math.signum(rows) * i * row, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    /** Working days or weekend, whichever today is, so that a reminder set now may fire now. */
    private static int todayFlag() {
        // The day of week is taken in the zone the code names, so the flag matches the backend's
        // notion of today.
        DayOfWeek d = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).getDayOfWeek();
        // The asserts elsewhere bear out the mapping: flag 4 is shown as the weekend text and flag
        // 3 as the working-days text.
        return d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY ? 4 : 3;
    }

    @Test
    public void aReminderSetFromSearchRangeDayAndTimeIsSavedAndShown() throws Exception {
        login(backend, "13900000140");
        HomeActivity home = home();
        View radar = openRadar(home);
        // Nothing has been chosen yet, so the start button is disabled.
        assertEquals("开启提醒", text(radar, R.id.tv_start_radar));
        assertFalse(radar.findViewById(R.id.tv_start_radar).isEnabled());

        // the place comes back from the search screen
        click(radar.findViewById(R.id.tv_return_car_loc));
        // The address field starts the search screen for a result. The intent is kept so that the
        // result can be handed back to the same request.
        Intent toSearch = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("外滩");
        RecyclerView rows = search.findViewById(R.id.rv_search_history);
        View tip = null;
        long end = System.currentTimeMillis() + 10000;
        // The search completes asynchronously. The loop repeats the following steps until a row
        // shows the query, or until ten seconds have passed: idle the looper, lay the list out so
        // that rows are bound, scan the rows.
        while (tip == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Zero as a MeasureSpec is UNSPECIFIED. The fixed layout bounds that follow give the
            // list room for its rows.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 3000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains("外滩")) tip = rows.getChildAt(i);
            }
            Thread.sleep(20);
        }
        click(tip.findViewById(R.id.rlyout_root));
        // The chosen result is handed back to home as if the search activity had finished.
        shadowOf(home).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String address = text(radar, R.id.tv_return_car_loc);
        assertTrue(address, address.contains("外滩"));

        // range 50 % is 750 m, drawn as a circle round the place on the home map
        ((SeekBar) radar.findViewById(R.id.sb_radar_range)).setProgress(50);
        // The asserts fit 15 m per percent of progress: 50 gives 750 m here, and 40 gives 600 m in
        // the next test.
        assertEquals("750m", text(radar, R.id.tv_search_range));
        // The newest circle is the last one in the map's list, so it is the one that reflects the
        // latest range.
        Circle circle = map(home).getCircles().get(map(home).getCircles().size() - 1);
        assertEquals(750, circle.getRadius(), 0);

        // day and time window: weekend, from 8:00 to 20:30
        click(radar.findViewById(R.id.tv_radar_time));
        waitFor(() -> shown(home, RadarTimeDailog.class) != null);
        View time = shown(home, RadarTimeDailog.class).getView();
        // The dialog is laid out at a fixed screen size so that each picker has a height. With
        // height zero, drag's row would be 0 and no drag would move anything.
        time.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        time.getRootView().layout(0, 0, 1080, time.getRootView().getMeasuredHeight());
        // Three rows down the day list selects the item that the final assert shows as the
        // weekend.
        drag(time.findViewById(R.id.pickerview_day), 3);
        // A drag of 24 rows covers a whole day of hours in either direction. As the asserted 8:00
        // shows, the following drag of 8 then counts from the first hour.
        drag(time.findViewById(R.id.pv_start_hour), -24);
        drag(time.findViewById(R.id.pv_start_hour), 8);
        drag(time.findViewById(R.id.pv_start_min), -12);
        // Here the end hour is pushed to the last hour first. Three rows back gives 20, because 23
        // - 3 = 20.
        drag(time.findViewById(R.id.pv_end_hour), 24);
        drag(time.findViewById(R.id.pv_end_hour), -3);
        drag(time.findViewById(R.id.pv_end_min), -12);
        // From minute 00, six rows reach 30 in the final assert, so each row is 5 minutes.
        drag(time.findViewById(R.id.pv_end_min), 6);
        click(time.findViewById(R.id.tv_confirm));
        // Confirming closes the time dialog and shows the radar sheet again, so the sheet's view
        // is looked up anew.
        waitFor(() -> shown(home, RadarHomeMVPDialog.class) != null);
        View back = shown(home, RadarHomeMVPDialog.class).getView();
        assertEquals("双休日(两天) 8:00-20:30", text(back, R.id.tv_radar_time));
        assertEquals(address, text(back, R.id.tv_return_car_loc));
        assertEquals("750m", text(back, R.id.tv_search_range));
        assertTrue(back.findViewById(R.id.tv_start_radar).isEnabled());

        click(back.findViewById(R.id.tv_start_radar));
        // The start request completes off the main thread. The button's text flips only once the
        // backend has accepted it.
        waitFor(() -> "取消提醒".equals(text(back, R.id.tv_start_radar)));
        assertTrue(toast().contains("设置成功"));
        assertEquals(View.VISIBLE, back.findViewById(R.id.tv_reset_radar).getVisibility());
        RadarRemindInfo info = saved();
        assertEquals("1", info.getRemind());
        assertEquals(address, info.getAddress());
        // The range is sent as a decimal string, so it is parsed before comparing.
        assertEquals(750, Double.parseDouble(info.getRange()), 0);
        assertEquals("4", info.getTimeFlag());
        assertEquals("8:00", info.getStartTime());
        assertEquals("20:30", info.getEndTime());
    }

    @Test
    public void theDialogShowsTheCurrentReminderAndCancelsIt() throws Exception {
        login(backend, "13900000141");
        // The reminder is saved on the server before home is built, so the sheet must show it as
        // soon as it opens.
        ok(TankerApi.getInstance().editRadar(p("lon", 121.49, "lat", 31.24, "range", "600.0", "timeFlag", 3,
                "address", "黄浦区中山东一路", "startTime", "9:00", "endTime", "18:05")));
        HomeActivity home = home();
        View radar = openRadar(home);
        waitFor(() -> "取消提醒".equals(text(radar, R.id.tv_start_radar)));
        assertEquals("黄浦区中山东一路", text(radar, R.id.tv_return_car_loc));
        assertEquals("600m", text(radar, R.id.tv_search_range));
        // A range of 600 m maps back to progress 40 at 15 m per percent.
        assertEquals(40, ((SeekBar) radar.findViewById(R.id.sb_radar_range)).getProgress());
        assertEquals("工作日(多日) 9:00-18:05", text(radar, R.id.tv_radar_time));
        assertEquals(View.VISIBLE, radar.findViewById(R.id.tv_reset_radar).getVisibility());
        Circle circle = map(home).getCircles().get(map(home).getCircles().size() - 1);
        assertEquals(600, circle.getRadius(), 0);
        assertEquals(121.49, circle.getCenter().longitude, 1e-9);

        // cancelling asks first; "取消" keeps the reminder
        click(radar.findViewById(R.id.tv_start_radar));
        // The confirmation is a NotifyDialog under the TEXT_TWO_BUTTON tag, and that tag is shared
        // with other two-button dialogs.
        NotifyDialog ask = (NotifyDialog) home.getSupportFragmentManager().findFragmentByTag("TEXT_TWO_BUTTON");
        assertTrue(texts(ask.getView()).contains("取消雷达提醒"));
        click(ask.getView().findViewById(R.id.tv_negative));
        assertEquals("1", saved().getRemind());

        click(radar.findViewById(R.id.tv_start_radar));
        NotifyDialog confirm = (NotifyDialog) home.getSupportFragmentManager().findFragmentByTag("TEXT_TWO_BUTTON");
        click(confirm.getView().findViewById(R.id.tv_positive));
        waitFor(() -> "开启提醒".equals(text(radar, R.id.tv_start_radar)));
        assertTrue(toast().contains("取消成功"));
        assertEquals(View.GONE, radar.findViewById(R.id.tv_reset_radar).getVisibility());
        assertEquals("0", saved().getRemind());
        // the place, range and time stay for setting it again
        assertEquals("黄浦区中山东一路", text(radar, R.id.tv_return_car_loc));
    }

    @Test
    public void aFiredReminderAlertsOnTheMapAndIsResetInTheDialog() throws Exception {
        login(backend, "13900000142");
        TankerApi api = TankerApi.getInstance();
        // A reminder covering the whole day on today's day type is active whenever the test runs.
        ok(api.editRadar(p("lon", 121.4750, "lat", 31.2320, "range", "500.0", "timeFlag", todayFlag(),
                "address", "黄浦区人民大道200号", "startTime", "0:00", "endTime", "23:59")));

        // a free car in park 1 is inside the range: the home map alerts; "去预约" closes the alert over the map
        // that shows the park, and the reminder stays
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Building home fetches the reminder and the nearby cars and raises the alert without any
        // user action.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("TEXT_TWO_BUTTON") != null);
        NotifyDialog alert = (NotifyDialog) home.getSupportFragmentManager().findFragmentByTag("TEXT_TWO_BUTTON");
        assertTrue(texts(alert.getView()).contains("捕捉到附近已有可用车辆"));
        assertEquals("去预约", text(alert.getView(), R.id.tv_positive));
        click(alert.getView().findViewById(R.id.tv_positive));
        assertFalse(alert.getDialog() != null && alert.getDialog().isShowing());
        boolean parkShown = false;
        for (Marker m : map(home).getMapScreenMarkers()) {
            // Each marker's snippet holds a MarkerInfo as JSON. Markers without a snippet are
            // skipped.
            parkShown |= m.getSnippet() != null && JsonUtils.fromJson(m.getSnippet(), MarkerInfo.class).getParkId() == 1;
        }
        assertTrue(parkShown);
        assertEquals("1", saved().getRemind());

        // reset after it has fired: the dialog clears, and the server keeps no reminder
        View radar = openRadar(home);
        waitFor(() -> "取消提醒".equals(text(radar, R.id.tv_start_radar)));
        click(radar.findViewById(R.id.tv_reset_radar));
        waitFor(() -> toast().contains("重置成功"));
        // Reset clears the place and the time and returns the range to 1500 m. With no place or
        // time, the start button is disabled again.
        assertEquals("", text(radar, R.id.tv_return_car_loc));
        assertEquals("", text(radar, R.id.tv_radar_time));
        assertEquals("1500m", text(radar, R.id.tv_search_range));
        assertFalse(radar.findViewById(R.id.tv_start_radar).isEnabled());
        // A longitude of 0 on the server means that no place is stored.
        assertEquals(0, saved().getLon(), 0);
        assertEquals("0", saved().getRemind());

        // set again, the alert's "取消" cancels that reminder on the server
        ok(api.editRadar(p("lon", 121.4750, "lat", 31.2320, "range", "500.0", "timeFlag", todayFlag(),
                "address", "黄浦区人民大道200号", "startTime", "0:00", "endTime", "23:59")));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("TEXT_TWO_BUTTON") != null);
        NotifyDialog alert2 = (NotifyDialog) again.getSupportFragmentManager().findFragmentByTag("TEXT_TWO_BUTTON");
        click(alert2.getView().findViewById(R.id.tv_negative));
        waitFor(() -> "0".equals(saved().getRemind()));
        waitFor(() -> toast().contains("取消成功"));
        assertFalse(alert2.getDialog() != null && alert2.getDialog().isShowing());
    }

    @Test
    public void refusalsShowTheirFailureAndLeaveTheState() throws Exception {
        login(backend, "13900000143");
        HomeActivity home = home();
        View radar = openRadar(home);
        RadarHomeMVPDialog dialog = shown(home, RadarHomeMVPDialog.class);

        // cancelling with nothing saved fails, and the button is unchanged
        dialog.presenter.cancelRemind();
        waitFor(() -> toast().contains("取消失败"));
        // a range of 0 m is refused by the server
        ((SeekBar) radar.findViewById(R.id.sb_radar_range)).setProgress(0);
        // The seek bar is moved to 0 and the presenter is called with the same range, so the
        // request reaches the server as "0.0".
        dialog.presenter.setRemind(121.47, 31.23, "0.0", 3, "黄浦区", "9:00", "10:00");
        waitFor(() -> toast().contains("设置失败"));
        assertEquals("开启提醒", text(radar, R.id.tv_start_radar));
        assertEquals(View.GONE, radar.findViewById(R.id.tv_reset_radar).getVisibility());
        assertEquals("0", saved().getRemind());
        // the time dialog refuses a start before now for today
        if (DateUtils.getCurrentHour() > 0) {
            click(radar.findViewById(R.id.tv_radar_time));
            waitFor(() -> shown(home, RadarTimeDailog.class) != null);
            View time = shown(home, RadarTimeDailog.class).getView();
            time.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            time.getRootView().layout(0, 0, 1080, time.getRootView().getMeasuredHeight());
            // The day is moved away and back, and the start hour is set in between. The confirmed
            // window therefore is today, starting at the first hour.
            drag(time.findViewById(R.id.pickerview_day), 1);
            drag(time.findViewById(R.id.pv_start_hour), -24);
            drag(time.findViewById(R.id.pickerview_day), -1);
            click(time.findViewById(R.id.tv_confirm));
            assertTrue(toast().contains("开始时间不能早于当前时间"));
            // A refused time keeps the time dialog open, so the radar sheet does not come back.
            assertNull(shown(home, RadarHomeMVPDialog.class));
        }

        // a reset with the server gone fails
        backend.stop();
        // The backend is stopped, so the request fails to connect rather than being refused by the
        // server.
        dialog.presenter.resetRemind();
        waitFor(() -> toast().contains("重置失败"));
        // A new backend is started so that tearDown still has a running one to stop.
        backend = BackendStandIn.start();
    }
}
