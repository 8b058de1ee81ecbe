/*
 * Drives the reservation sheet OrderingCarFragmentMVP under Robolectric through a TripFixture. The
 * fixture reserves a car on the server, hosts the sheet, and reads back the order's status, the
 * posted event names and the host activity. Most tests show the sheet through showReserved, which
 * hands it the reservation's AliveInfo. The last two hand it only the order under "orderInfo", so
 * the sheet has to load the reservation itself. Each test clicks a control and then checks the
 * toast, the events, PrefsStore values and the server-side status.
 */
package com.zalronia.tanker.business.home;

import static com.zalronia.tanker.JobsTestSupport.ok;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.text;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static com.zalronia.tanker.business.using_car.TripFixture.click;
import static com.zalronia.tanker.business.using_car.TripFixture.passTimeUntil;
import static com.zalronia.tanker.business.using_car.TripFixture.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.zalronia.tanker.R;
import com.zalronia.tanker.bean.BleUseCarInfo;
import com.zalronia.tanker.business.home.view.ImgSearchCarActivity;
import com.zalronia.tanker.business.home.view.OrderingCarFragmentMVP;
import com.zalronia.tanker.business.using_car.TripFixture;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.AliveInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The reservation sheet: countdown, cancel, flash, photos, open the door, refresh. */
@RunWith(RobolectricTestRunner.class)
public class OrderingCarJobsTest {
    /**
     * Built anew in setUp and stopped in tearDown. Every test reaches the server state, the host
     * activity and the application through it.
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

    /** HomeActivity shows the sheet like this for a reserved order (status 1). */
    private View showReserved(String mobile, String carNo) {
        // Reserves the car on the server and keeps the returned AliveInfo, which the sheet
        // receives as an argument instead of loading it.
        AliveInfo alive = f.reserve(mobile, carNo);
        OrderingCarFragmentMVP sheet = new OrderingCarFragmentMVP();
        // The "TAG_HOME_ACTIVITY" tag and the "AliveInfo" key give the path where the sheet is
        // handed its data. Compare the "TAG_ORDER_FRAGMENT" path in the last two tests.
        f.show(sheet, "TAG_HOME_ACTIVITY", "AliveInfo", alive);
        return sheet.getView();
    }

    @Test
    public void countdownRunsAndCancelWithAReasonEndsTheOrder() {
        View sheet = showReserved("13812348001", "101");
        assertEquals("沪A10001", text(sheet, R.id.tv_car_no));
        // A fresh reservation starts at thirty minutes. Sixty seconds of main-looper time moves it
        // to 29:00, so the countdown ticks on the main looper.
        assertEquals("30:00", text(sheet, R.id.tv_count_down));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("29:00", text(sheet, R.id.tv_count_down));

        click(sheet.findViewById(R.id.llyout_cancel_order));
        // The reason dialog is a fragment found by its tag on the host's fragment manager. Its
        // view is needed to pick the reason radio and confirm.
        View reasons = f.host.getSupportFragmentManager().findFragmentByTag("CancelReasonDialog").getView();
        ((RadioButton) reasons.findViewById(R.id.rb_cancel_no_use)).performClick();
        reasons.findViewById(R.id.tv_positive).performClick();
        // The cancel completes asynchronously, so the test waits for the cancel event before
        // reading the toast.
        waitFor(() -> f.posted("ORDERING_CANCEL_ORDER"));
        // The toast carries the cancels left today: two after this cancel, while the timeout test
        // below reads three before its own cancel.
        assertEquals("取消成功\n今日还可取消2次", toast());
        // The server-side status is 0 once cancelled; a reservation is 1 and a started trip 2 in
        // the other tests.
        assertEquals(0, f.alive().getStatus());
    }

    @Test
    public void whenTheReservationRunsOutTheTimeoutDialogResetsHome() {
        showReserved("13812348002", "103");
        // Thirty minutes of looper time runs the 30:00 countdown down to zero, which raises the
        // timeout dialog under the tag "TAG_NORMAl".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        View timeout = f.host.getSupportFragmentManager().findFragmentByTag("TAG_NORMAl").getView();
        assertEquals("今日还可取消3次", text(timeout, R.id.tv_dialog_content_msg));
        click(timeout.findViewById(R.id.tv_positive));
        assertTrue(f.posted("ORDERING_CANCEL_ORDER"));
        assertEquals("取消成功", toast());
        // The default "none" tells an absent key apart from one reset to the empty string, which
        // is what this cancel leaves.
        assertEquals("", PrefsStore.get(f.app, "ORDERED_CAR_NO", "none"));
    }

    @Test
    public void flashTheLightsAndTheServersRefusalsAreShown() {
        View sheet = showReserved("13812348003", "101");
        // While the order is live, the flash request succeeds and shows the generic success toast.
        click(sheet.findViewById(R.id.llyout_open_light));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("操作成功", toast());

        // the order was cancelled elsewhere: flashing and opening show the server's reason
        ok(TankerApi.getInstance().cancelOrder(p("orderNo", f.orderNo, "cancelReason", 1)));
        // Clearing the last toast lets the wait below see only the toast this click raises.
        // Without it, the earlier success toast would satisfy the wait at once.
        ShadowToast.reset();
        click(sheet.findViewById(R.id.llyout_open_light));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单已取消", toast());
        ShadowToast.reset();
        // The open-door button meets the same server refusal and shows the same reason.
        click(sheet.findViewById(R.id.tv_open_car));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单已取消", toast());
        assertFalse(f.posted("START_USE_CAR"));
    }

    @Test
    public void findTheCarFromItsParkingPhotos() {
        View sheet = showReserved("13812348004", "101");
        click(sheet.findViewById(R.id.llyout_search_car_by_img));
        // The photo search starts a new activity. The car number passed to reserve, not the plate
        // shown on the sheet, travels in its extra.
        Intent photos = shadowOf(f.host).getNextStartedActivity();
        assertEquals("101", photos.getStringExtra("IMGSEARCHCARACTIVITY_INTENT_CAR_NO"));
        // Robolectric only records the start, so the activity is built from the captured intent
        // and its decor view is read.
        View page = Robolectric.buildActivity(ImgSearchCarActivity.class, photos).setup().get().getWindow().getDecorView();
        // The parking location loads asynchronously. The test waits until the entry label holds
        // the floor before checking the spot label.
        waitFor(() -> text(page, R.id.tv_enter).contains("B2"));
        assertEquals("车位号: P101", text(page, R.id.tv_exit));

        // a car the server doesn't know shows the empty page
        photos.putExtra("IMGSEARCHCARACTIVITY_INTENT_CAR_NO", "999");
        // The same intent is reused with a car number the server lacks, and the entry label then
        // falls back to "--".
        View none = Robolectric.buildActivity(ImgSearchCarActivity.class, photos).setup().get().getWindow().getDecorView();
        waitFor(() -> text(none, R.id.tv_enter).contains("--"));
    }

    @Test
    public void openingTheDoorOverTheNetworkStartsTheTrip() {
        View sheet = showReserved("13812348005", "101");
        click(sheet.findViewById(R.id.tv_open_car));
        // Over the network, the trip starts once the server accepts the open, which the
        // START_USE_CAR event marks.
        waitFor(() -> f.posted("START_USE_CAR"));
        assertEquals("开门成功行程开始", toast());
        // The opened car's number is stored under ORDERED_CAR_NO, the key the timeout cancel
        // resets to empty.
        assertEquals("101", PrefsStore.get(f.app, "ORDERED_CAR_NO", ""));
        assertEquals(2, f.alive().getStatus());
    }

    @Test
    public void onAWeakSignalTheDoorOpensOverBluetoothAndTheUnlockIsUploaded() {
        // Bluetooth is enabled before the sheet is shown, so the open can take the Bluetooth path.
        TripFixture.enableBluetooth();
        View sheet = showReserved("13812348006", "108");
        click(sheet.findViewById(R.id.tv_open_car));
        passTimeUntil(() -> f.posted("START_USE_CAR"));
        assertEquals("开门成功行程开始", toast());
        // The Bluetooth open leaves a BleUseCarInfo record in PrefsStore holding the order number
        // and a first operation whose flag is 1.
        BleUseCarInfo record = (BleUseCarInfo) PrefsStore.get(f.app, "BLE_USE_CAR_INFO", null);
        assertEquals(f.orderNo, record.getOrderNo());
        assertEquals(1, record.getOperateList().get(0).getOperateFlag());
        assertEquals(1, f.alive().getStatus()); // the server learns of it from the upload

        // The stored record is what gets uploaded. After one upload run, the record is removed,
        // the finish event is posted and the server status reaches 2.
        f.runUpload(1);
        assertNull(PrefsStore.get(f.app, "BLE_USE_CAR_INFO", null));
        assertTrue(f.posted("PHONE_NET_BLE_FINISH"));
        assertEquals(2, f.alive().getStatus());
    }

    @Test
    public void aSheetOpenedWithTheNewOrderAsksTheServerForTheReservation() {
        f.reserve("13812348007", "101");
        OrderingCarFragmentMVP sheet = new OrderingCarFragmentMVP();
        // With "TAG_ORDER_FRAGMENT" and only the order under "orderInfo", the sheet must ask the
        // server for the reservation, so its labels fill in asynchronously.
        f.show(sheet, "TAG_ORDER_FRAGMENT", "orderInfo", f.order);
        waitFor(() -> "沪A10001".equals(text(sheet.getView(), R.id.tv_car_no)));
        assertEquals("荣威 Ei5 经济型", text(sheet.getView(), R.id.tv_car_type));
        // The request takes real time and the countdown may already have ticked, so the pattern
        // accepts 30:00 or any 29:5x value.
        assertTrue(text(sheet.getView(), R.id.tv_count_down).matches("(30:00|29:5\\d)"));
    }

    @Test
    public void aRefreshTheServerRefusesShowsAFailure() {
        f.reserve("13812348008", "101");
        // Replacing the stored token makes the server refuse the sheet's reservation request.
        PrefsStore.put(f.app, "U_CACHE_TOKEN", "expired");
        f.show(new OrderingCarFragmentMVP(), "TAG_ORDER_FRAGMENT", "orderInfo", f.order);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("操作失败,请稍后重试", toast());
    }
}
