/*
 * Tests the in-use trip sheet and its door dialog against a live backend. Each test gets a new
 * TripFixture, starts a trip for its own user on car 101 or 108, and shows UsingCarFragmentMVP in
 * the fixture's host. It then checks the sheet's views, the EventBus events it posts, toasts, and
 * the door status the server reports. Network failure comes from pointing ApiConfig.appUrl at a
 * closed local port. The Bluetooth test restores the URL before checking that queued operations
 * reach the server through the upload service.
 */
package com.zalronia.tanker.business.using_car;

import static com.zalronia.tanker.JobsTestSupport.ok;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.shown;
import static com.zalronia.tanker.JobsTestSupport.text;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static com.zalronia.tanker.business.using_car.TripFixture.click;
import static com.zalronia.tanker.business.using_car.TripFixture.passTimeUntil;
import static com.zalronia.tanker.business.using_car.TripFixture.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.BleUseCarInfo;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.using_car.view.DoorSwitchDialog;
import com.zalronia.tanker.business.using_car.view.TipDialog;
import com.zalronia.tanker.business.using_car.view.UsingCarFragmentMVP;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.utils.DateUtils;
import com.zalronia.tanker.utils.json.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The in-use sheet and the door switch. */
@RunWith(RobolectricTestRunner.class)
public class UsingCarJobsTest {
    /**
     * Text colours of the door dialog's labels; in the assertions below, GREEN on tv_open marks
     * the doors open and RED on tv_close marks them locked.
     */
    private static final int GREEN = 0xFF3CBDA3;
    private static final int RED = 0xFFFF5A5E;
    /**
     * Replaced for each test in setUp and stopped in tearDown.
     */
    private TripFixture f;

    @Before
    public void setUp() throws Exception {
        f = new TripFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    /** HomeActivity shows the sheet like this for an order in use (status 2). */
    private View showInUse(AliveInfo alive) {
        // The returned view is live: it changes as the sheet's polling answers arrive.
        UsingCarFragmentMVP sheet = new UsingCarFragmentMVP();
        f.show(sheet, "HOME_TO_USINGCARFRAGMENT", "AliveInfo", alive);
        return sheet.getView();
    }

    private int color(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }

    private List<NearPark> parks(String eventId) {
        // Parses the newest event with this id as a JSON list; it throws if no such event was
        // posted, so callers wait on posted() first.
        return JsonUtils.fromJsonList(f.last(eventId).getValue(), NearPark.class);
    }

    private int doorStatus() {
        // Asks the server rather than the dialog, so it reports the door state the server holds.
        return ok(TankerApi.getInstance().fetchCarDoorStatus(p("orderNo", f.orderNo))).getStatus();
    }

    @Test
    public void tripTimeAndFeeArePolledFromTheServer() {
        AliveInfo atStart = f.startTrip("13812347001", "101");
        // The backend's clock moves an hour past the start, so atStart is stale and only the
        // sheet's own polling can show the current fee and time.
        f.backend.advanceMinutes(60);
        View sheet = showInUse(atStart);
        assertEquals("沪A10001", text(sheet, R.id.tv_car_no));
        assertEquals("最近车场", text(sheet, R.id.tv_return_type));
        AliveInfo now = f.alive();
        // The fee read into now just before is the expected value; the sheet gets there through
        // polling, hence the wait.
        waitFor(() -> now.getEstimateFee().equals(text(sheet, R.id.tv_predict_price)));
        // Travel time arrives as minutes in a string, and the sheet formats it with
        // formatMinutesDuration.
        assertEquals(DateUtils.formatMinutesDuration(Integer.parseInt(now.getTravelTime())), text(sheet, R.id.tv_use_time_distance));
        // The night-billing line is shown exactly when nightBilling is 1.
        assertEquals(now.getNightBilling() == 1, sheet.findViewById(R.id.tv_night_drive_calculate_price).isShown());
    }

    @Test
    public void aCarFromAFixedPointParkIsLabelledFixedPointReturn() {
        AliveInfo atStart = f.startTrip("13812347009", "101");
        // the order sheet stores 2 for a car taken from a fixed-point (or A-A) park
        PrefsStore.put(TankerApp.getApplication(), "com.aotutanker.car_type", 2);
        assertEquals("定点还车", text(showInUse(atStart), R.id.tv_return_type));
    }

    @Test
    public void returnParksNearMeThenNearAChosenDestination() {
        showInUse(f.startTrip("13812347002", "101"));
        // Once shown, the sheet loads the parks near the fixed position and posts them under this
        // id.
        waitFor(() -> f.posted("USING_CAR_NEAR_PARK"));
        assertEquals("人民广场停车场", parks("USING_CAR_NEAR_PARK").get(0).getParkingName());

        // the tip over the map goes when a park on the map is tapped
        assertTrue(shown(f.host, TipDialog.class).isDialogShowing());
        // Posted as if a park on the map had been tapped.
        EventBusBean.post("TIP_DIALOG_DISMISS");
        TripFixture.idle();
        assertNull(shown(f.host, TipDialog.class));

        // A searched destination; the sheet queries parks around these coordinates again.
        EventBusBean.post("SEARCH_ADDR", JsonUtils.toJson(new TkLocation(121.4450, 31.2240)));
        waitFor(() -> f.posted("USING_CAR_NEAR_PARK_SPECPOINT"));
        EventBusBean near = f.last("USING_CAR_NEAR_PARK_SPECPOINT");
        assertEquals("静安寺停车场", parks("USING_CAR_NEAR_PARK_SPECPOINT").get(0).getParkingName());
        // The event carries the chosen point back, checked to within 1e-9.
        assertEquals(121.4450, near.getLocation().getLon(), 1e-9);
    }

    @Test
    public void goToTheNearestReturnPark() {
        View sheet = showInUse(f.startTrip("13812347003", "101"));
        // This control posts HOME_NEAREST_PARK, whose value is the car number given to startTrip.
        click(sheet.findViewById(R.id.llyout_free_return_car));
        assertEquals("101", f.last("HOME_NEAREST_PARK").getValue());
        // HomeActivity answers with the nearest park and asks the sheet to refresh the parks
        EventBusBean.post("USING_CAR_NEAREST_PARK");
        waitFor(() -> f.posted("USING_CAR_REFRESH_NEAR_PARK"));
        assertEquals("人民广场停车场", parks("USING_CAR_REFRESH_NEAR_PARK").get(0).getParkingName());
    }

    @Test
    public void flashTheLightsWhileDrivingAndWithoutAConnection() {
        View sheet = showInUse(f.startTrip("13812347004", "101"));
        click(sheet.findViewById(R.id.llyout_open_light));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("操作成功", toast());

        // Cleared so the next waitFor sees only the toast from the second tap.
        ShadowToast.reset();
        // Nothing listens on port 1 locally, so the light request fails.
        ApiConfig.appUrl = "http://127.0.0.1:1/";
        // click() waits over 500 ms first, so the sheet doesn't ignore this second tap.
        click(sheet.findViewById(R.id.llyout_open_light));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("操作失败", toast());
    }

    @Test
    public void lockAndUnlockTheDoorsOverTheNetwork() {
        View sheet = showInUse(f.startTrip("13812347005", "101"));
        click(sheet.findViewById(R.id.llyout_temporary_close));
        // shown() finds the dialog that the click added to the host.
        View door = shown(f.host, DoorSwitchDialog.class).getView();
        // the dialog opens on the door state: unlocked since the trip began
        waitFor(() -> color(door, R.id.tv_open) == GREEN);

        door.findViewById(R.id.lb_close).performClick();
        // Red on the close label goes with the server reporting 0; after opening, green goes with
        // 1.
        waitFor(() -> color(door, R.id.tv_close) == RED);
        assertEquals(0, doorStatus());
        door.findViewById(R.id.lb_open).performClick();
        waitFor(() -> color(door, R.id.tv_open) == GREEN);
        assertEquals(1, doorStatus());
    }

    @Test
    public void onAWeakSignalTheDialogShowsTheServersReason() {
        // On car 108 the backend answers door requests with a weak-signal reason.
        View sheet = showInUse(f.startTrip("13812347006", "108"));
        click(sheet.findViewById(R.id.llyout_temporary_close));
        View door = shown(f.host, DoorSwitchDialog.class).getView();
        door.findViewById(R.id.lb_close).performClick();
        waitFor(() -> door.findViewById(R.id.tv_error_tip).isShown());
        assertEquals("网络信号弱, 请使用蓝牙操作", text(door, R.id.tv_error_tip));
        // The lock didn't happen: the server still reports the doors open (1).
        assertEquals(1, doorStatus());
    }

    @Test
    public void withoutANetworkTheDoorsOpenAndLockOverBluetoothAndAreUploaded() {
        // Called before the sheet and the dialog exist, so they find LE support and an enabled
        // adapter.
        TripFixture.enableBluetooth();
        View sheet = showInUse(f.startTrip("13812347007", "108"));
        click(sheet.findViewById(R.id.llyout_temporary_close));
        View door = shown(f.host, DoorSwitchDialog.class).getView();
        waitFor(() -> color(door, R.id.tv_open) == GREEN);

        // Saved so it can be restored once the Bluetooth operations are queued.
        String server = ApiConfig.appUrl;
        ApiConfig.appUrl = "http://127.0.0.1:1/";
        door.findViewById(R.id.lb_open).performClick();
        // Each Bluetooth step waits on looper time, so time is pushed forward until the operation
        // is recorded locally.
        passTimeUntil(() -> operations() == 1);
        door.findViewById(R.id.lb_close).performClick();
        passTimeUntil(() -> operations() == 2);
        assertEquals(RED, color(door, R.id.tv_close));
        // The queued record keeps the order number and the operations in sequence: 1 for open,
        // then 2 for close.
        BleUseCarInfo record = (BleUseCarInfo) PrefsStore.get(f.app, "BLE_USE_CAR_INFO", null);
        assertEquals(f.orderNo, record.getOrderNo());
        assertEquals(1, record.getOperateList().get(0).getOperateFlag());
        assertEquals(2, record.getOperateList().get(1).getOperateFlag());

        ApiConfig.appUrl = server;
        // The server still says open (1), since nothing has been uploaded yet.
        assertEquals(1, doorStatus());
        f.runUpload(1); // the first upload sends both operations
        // The second start still runs. Afterwards the local record is gone and the server shows
        // the doors closed (0).
        f.runUpload(2);
        assertNull(PrefsStore.get(f.app, "BLE_USE_CAR_INFO", null));
        assertEquals(0, doorStatus());
        assertFalse(door.findViewById(R.id.tv_error_tip).isShown());
    }

    private int operations() {
        // Returns 0 when nothing is queued, so passTimeUntil can count from an empty store.
        BleUseCarInfo record = (BleUseCarInfo) PrefsStore.get(f.app, "BLE_USE_CAR_INFO", null);
        return record == null ? 0 : record.getOperateList().size();
    }
}
