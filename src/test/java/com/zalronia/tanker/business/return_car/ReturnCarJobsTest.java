/*
 * Walks a car return from end to end. setUp creates an in-use order on the backend and advances
 * its clock. Each test then enters a different screen: the in-use sheet's return check, the
 * report-address list, or the parking-detail form where photos, floor and space are filled in
 * before payment. The location is moved with system properties, and this class's own waitFor moves
 * the main looper's clock forward so that delayed location reports and downloader callbacks run.
 * Uploaded photos are read back from the upload store in the app's files directory. Downloads of
 * earlier photos come from a local HTTP server that echoes the request path. The shared home
 * activity, EventBus registrations, the FileDownloader binding and the location properties are all
 * undone in tearDown, because they would otherwise leak into the next test.
 */
package com.zalronia.tanker.business.return_car;

import static com.zalronia.tanker.JobsTestSupport.click;
import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.ok;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.text;
import static com.zalronia.tanker.JobsTestSupport.toastText;
import static com.zalronia.tanker.JobsTestSupport.verify;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.pay.PayActivity;
import com.zalronia.tanker.business.return_car.view.CarParkingDetailActivity;
import com.zalronia.tanker.business.return_car.view.ReportAddrActivity;
import com.zalronia.tanker.business.using_car.view.UsingCarFragmentMVP;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.oss.OssUploader;
import com.zalronia.tanker.config.ConfigConstants;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.request.resbean.ReturnCarInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** The return and its images: an in-use order on the backend stand-in (car 101 taken at park 1), returned through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ReturnCarJobsTest {
    /**
     * A second member is logged in only by the fixed-point test.
     */
    private static final String MOBILE = "13812348888";
    private BackendStandIn backend;
    /**
     * The order created in setUp. Every return screen is opened against it.
     */
    private String orderNo;
    /**
     * Set only by usingCarSheet, so tearDown has nothing to release when a test never built home.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // verify() runs after login, before the car is ordered.
        login(backend, MOBILE);
        verify();
        TankerApi api = TankerApi.getInstance();
        // Car 101 is ordered at park 1's position with guard 0, and the door is then opened so
        // that the order is in use.
        orderNo = ((OrderCarResult) ok(api.orderCar(p("carNo", 101, "lon", 121.475, "lat", 31.232, "source", "3", "guard", 0)))).getOrderNo();
        ok(api.openDoor(p("orderNo", orderNo, "lon", 121.475, "lat", 31.232)));
        // The backend's clock moves 40 minutes on, so the order has been in use for a while before
        // any return.
        backend.advanceMinutes(40);
    }

    @After
    public void tearDown() {
        // Fragments outlive the activity's test through EventBus's global default instance, so
        // each fragment and home are unregistered explicitly.
        if (home != null) { // what outlives the test: the in-use timers and the screens' EventBus registrations
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof UsingCarFragmentMVP) {
                    ((UsingCarFragmentMVP) f).presenter.stopAliveTimer();
                    ((UsingCarFragmentMVP) f).presenter.pollNearParks(true, "", 0, 0);
                }
                EventBus.getDefault().unregister(f);
            }
            EventBus.getDefault().unregister(home);
        }
        FileDownloader.getImpl().unBindService(); // the library keeps its connection in statics: the next test binds its own service
        // moveTo sets these properties, and a later test must start from the default location.
        System.clearProperty("tanker.location.lat");
        System.clearProperty("tanker.location.lng");
        backend.stop();
    }

    // ---- the return check from the in-use sheet ----

    @Test
    public void returnCheckLeadsToTheReportAddresses() throws Exception {
        Fragment sheet = usingCarSheet();
        // The return check runs against the current location and the nearby parks.
        click(sheet.getView().findViewById(R.id.tv_return_car));
        // first return: the four-step guide comes first, its last step goes on
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_goon_return) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goon_return).performClick();

        // The report screen receives the order, the car number and the list of parks in range as
        // extras.
        Intent report = nextStarted(ReportAddrActivity.class);
        assertEquals(orderNo, report.getStringExtra("REPORT_ADDR_ORDER_NO"));
        assertEquals("101", report.getStringExtra("REPORT_INTENT_CAR_NO"));
        List<ReportAddress> list = (List<ReportAddress>) report.getSerializableExtra("list");
        assertEquals("人民广场停车场", list.get(0).getParkingName());
    }

    @Test
    public void returnCheckTooFarFromAnyPark() throws Exception {
        Fragment sheet = usingCarSheet();
        // The point is within the service area, but no park is within 500 m of it.
        moveTo(121.52, 31.25); // inside the service area, no park within 500 m
        click(sheet.getView().findViewById(R.id.tv_return_car));
        waitFor(() -> "还车距离不能超出500米".equals(toastText()));
        // peek leaves the queue as it is and only confirms that nothing was started.
        assertEquals(null, shadowOf(TankerApp.getApplication()).peekNextStartedActivity());
    }

    // ---- search and choose the parking address ----

    @Test
    public void searchAndChooseTheParkingAddress() throws Exception {
        // The screen is opened directly with the two extras it needs, without any list, so it
        // fetches the parks itself.
        ReportAddrActivity report = Robolectric.buildActivity(ReportAddrActivity.class, new Intent()
                .putExtra("REPORT_ADDR_ORDER_NO", orderNo).putExtra("REPORT_INTENT_CAR_NO", "101")).setup().get();
        RecyclerView rv = report.findViewById(R.id.rv_report_addr);
        // Four parks are in range of the default location.
        waitFor(() -> count(rv) == 4);
        assertEquals("人民广场停车场", text(row(rv, 0), R.id.tv_addr_name));
        assertEquals("黄浦区人民大道200号", text(row(rv, 0), R.id.tv_addr_detail));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_free_park_flag).getVisibility());

        ((EditText) report.findViewById(R.id.et_search)).setText("南京东路");
        waitFor(() -> count(rv) == 1);
        assertEquals("红包", text(row(rv, 0), R.id.tv_free_park_flag));
        assertEquals("清除", text(report, R.id.tv_right_action));

        click(row(rv, 0));
        Intent detail = nextStarted(CarParkingDetailActivity.class);
        assertEquals(orderNo, detail.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_ORDER_NO"));
        // The park id travels as a string.
        assertEquals("2", detail.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ID"));
        assertEquals("南京东路停车场", detail.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_NAME"));
        assertEquals("黄浦区南京东路300号", detail.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ADDRESS"));
        assertEquals(121.484, detail.getDoubleExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LON", 0), 1e-9);
        // Choosing a park finishes the list screen, so back does not return to it.
        assertTrue(report.isFinishing());
    }

    @Test
    public void noParkInRangeAndUnknownOrderAreTold() throws Exception {
        // Far enough away that no park is in range for the report screen.
        moveTo(121.54, 31.27);
        ReportAddrActivity report = Robolectric.buildActivity(ReportAddrActivity.class, new Intent()
                .putExtra("REPORT_ADDR_ORDER_NO", orderNo).putExtra("REPORT_INTENT_CAR_NO", "101")).setup().get();
        waitFor(() -> "请在指定范围内还车".equals(toastText()));

        // The unknown order number is refused by the backend, and the list stays empty.
        ReportAddrActivity wrong = Robolectric.buildActivity(ReportAddrActivity.class, new Intent()
                .putExtra("REPORT_ADDR_ORDER_NO", "TK0").putExtra("REPORT_INTENT_CAR_NO", "101")).setup().get();
        waitFor(() -> "订单不存在".equals(toastText()));
        assertEquals(0, count(wrong.findViewById(R.id.rv_report_addr)));
    }

    // ---- photos, floor and space, finish ----

    @Test
    public void photosUploadedAndTheCarReturned() throws Exception {
        java.lang.reflect.Field oss = OssUploader.class.getDeclaredField("instance"); // a singleton: it stores under the first test app's files
        oss.setAccessible(true);
        // Clearing the field makes the next use build a new instance against this test's
        // application.
        oss.set(null, null);
        CarParkingDetailActivity detail = openDetail(1, 121.475, 31.232);
        View submit = detail.findViewById(R.id.tv_submit_park_info);
        RecyclerView rv = detail.findViewById(R.id.rv_car_img);
        // With no photo yet, the grid holds only the cell for adding one.
        assertEquals(1, count(rv)); // only the add cell
        row(rv, 0).findViewById(R.id.fiv).performClick();
        // The click leaves a pending PictureSelector request. The test reads its request code and
        // options instead of opening a camera.
        PictureSelectionModel pick = PictureSelector.getPendingRequest();
        assertTrue(pick.isCamera());
        assertEquals(3, pick.getMaxSelectNum());

        // The result is delivered under the pending request's code, as the camera screen would
        // return it.
        shadowOf(detail).callOnActivityResult(pick.getRequestCode(), Activity.RESULT_OK, PictureSelector.putIntentResult(
                Arrays.asList(media(new byte[]{9, 8}, "p1.jpg"), media(new byte[]{7, 6}, "p2.jpg"), media(new byte[]{5, 4}, "p3.jpg"))));
        // The maximum is three photos, so once three are chosen the grid shows no add cell.
        assertEquals(3, count(rv)); // three photos fill it: no add cell
        ((EditText) detail.findViewById(R.id.et_park_floor)).setText("B2");
        // Submitting requires at least one photo and a floor. With the space option left on its
        // default, a space number is required too.
        assertFalse(submit.isEnabled()); // a space was used: its number is still missing
        ((EditText) detail.findViewById(R.id.et_park_no)).setText("066");
        assertTrue(submit.isEnabled());

        click(submit);
        Intent pay = nextStarted(PayActivity.class);
        // The extra tells PayActivity that it was opened from the parking step.
        assertEquals("PAY_ACTIVITY_INTENT_TAG_CAR_PARKING", pay.getStringExtra("PayActivity_INTENT"));
        assertEquals(orderNo, pay.getStringExtra("PAY_ACTIVITY_INTENT_ORDER"));
        assertEquals("提交成功，跳转中...", toastText());

        ReturnCarInfo info = (ReturnCarInfo) ok(TankerApi.getInstance().fetchReturnCarInfo(p("orderNo", orderNo)));
        assertEquals("B2", info.getFloor());
        assertEquals("066", info.getParkNo());
        // Each stored file's bytes are collected as a string and compared as a set, so upload
        // order does not matter. Three equal bytes arrays would collapse into one entry, which is
        // why each photo has different bytes.
        Set<String> held = new HashSet<>(); // each photo under its own key on the OSS stand-in
        for (String img : info.getImgs()) {
            assertTrue(img, img.startsWith("https://images.example/tanker") && img.endsWith(".jpg"));
            // The key is the part of the URL after the image host prefix. It is looked up under
            // the upload store's bucket directory in the app's files.
            File stored = new File(TankerApp.getApplication().getFilesDir(), "oss/tanker-images-test/" + img.substring("https://images.example/".length()));
            held.add(Arrays.toString(Files.readAllBytes(stored.toPath())));
        }
        assertEquals(new HashSet<>(Arrays.asList("[9, 8]", "[7, 6]", "[5, 4]")), held);
    }

    @Test
    public void returnAtAFarParkIsRefused() throws Exception {
        CarParkingDetailActivity detail = openDetail(4, 121.445, 31.224);
        // The code 188 is the one PictureSelector's camera request used in the previous test.
        shadowOf(detail).callOnActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media(new byte[]{1}, "p2.jpg"))));
        ((EditText) detail.findViewById(R.id.et_park_floor)).setText("1");
        ((RadioButton) detail.findViewById(R.id.rb_no_park)).setChecked(true);
        assertTrue(detail.findViewById(R.id.tv_submit_park_info).isEnabled());
        click(detail.findViewById(R.id.tv_submit_park_info));
        // The refusal is shown as a dialog fragment under this tag, and no payment screen is
        // started.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("TAG_NORMAl") != null);
        assertEquals(null, shadowOf(TankerApp.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aFixedPointCarGoesBackToItsParkThenToPay() throws Exception {
        // A second member gets their own order, so the first member's in-use order plays no part
        // here.
        login(backend, "13812348889");
        verify();
        String fixed = ((OrderCarResult) ok(TankerApi.getInstance().orderCar(p("carNo", 113, "lon", 121.474, "lat", 31.219, "source", "3", "guard", 0)))).getOrderNo();
        ok(TankerApi.getInstance().openDoor(p("orderNo", fixed, "lon", 121.474, "lat", 31.219)));
        // The car type in preferences tells the return check that this is a fixed-point car. It
        // then goes straight to the car's park.
        PrefsStore.put(TankerApp.getApplication(), "com.aotutanker.car_type", 2); // as the order sheet stores it for park 3
        Fragment sheet = usingCarSheet();
        // Standing at the car's park, the return check finds it in range.
        moveTo(121.474, 31.219);
        click(sheet.getView().findViewById(R.id.tv_return_car));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_goon_return) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goon_return).performClick();

        // For a fixed-point car the report list is skipped and the detail form opens for park 3.
        Intent started = nextStarted(CarParkingDetailActivity.class);
        assertEquals("3", started.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ID"));
        assertEquals("新天地定点停车场", started.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_NAME"));
        CarParkingDetailActivity detail = Robolectric.buildActivity(CarParkingDetailActivity.class, started).setup().get();
        shadowOf(detail).callOnActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media(new byte[]{3}, "p3.jpg"))));
        ((EditText) detail.findViewById(R.id.et_park_floor)).setText("B2");
        ((EditText) detail.findViewById(R.id.et_park_no)).setText("066"); // typed, then no space chosen: not sent
        ((RadioButton) detail.findViewById(R.id.rb_no_park)).setChecked(true);
        click(detail.findViewById(R.id.tv_submit_park_info));
        assertEquals(fixed, nextStarted(PayActivity.class).getStringExtra("PAY_ACTIVITY_INTENT_ORDER"));
        // The server stores an empty space number for this return.
        assertEquals("", ((ReturnCarInfo) ok(TankerApi.getInstance().fetchReturnCarInfo(p("orderNo", fixed)))).getParkNo());
    }

    // ---- the return images of an earlier return ----

    @Test
    public void earlierReturnImagesAreDownloadedAndShown() throws Exception {
        // Binding to port 0 on the loopback address lets the system choose a free port. The
        // handler returns the request path as the body, so a file's content shows which URL it was
        // fetched from.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", ex -> {
            byte[] b = ex.getRequestURI().getPath().getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        images.start();
        try {
            // The downloader needs its service bound before the detail screen asks it for the
            // earlier photos.
            bindDownloadService();
            String base = "http://127.0.0.1:" + images.getAddress().getPort() + "/oss/";
            // The return is recorded on the server first, with two photos served by the local
            // server. The detail screen then loads it as an earlier return.
            ok(TankerApi.getInstance().returnCar(p("orderNo", orderNo, "lon", 121.4737, "lat", 31.2304, "parkingId", 1,
                    "imgs", Arrays.asList(base + "r1.jpg", base + "r2.jpg"), "floor", "B1", "parkNo", "12")));

            CarParkingDetailActivity detail = openDetail(1, 121.475, 31.232);
            RecyclerView rv = detail.findViewById(R.id.rv_car_img);
            waitFor(() -> count(rv) == 3); // two photos and the add cell
            assertEquals("B1", text(detail, R.id.et_park_floor));
            assertEquals("12", text(detail, R.id.et_park_no));
            // A space number on the earlier return selects the space option.
            assertTrue(((RadioButton) detail.findViewById(R.id.rb_have_park)).isChecked());
            assertTrue(detail.findViewById(R.id.tv_submit_park_info).isEnabled());
            File r1 = new File(com.zalronia.tanker.utils.file.FileUtils.IMAGE_DIR, "r1.jpg");
            // The file holds the path it was fetched from, so it came from the first photo's URL.
            assertEquals("/oss/r1.jpg", new String(Files.readAllBytes(r1.toPath()), "UTF-8"));

            // sent again: the order is already returned, which counts as done
            click(detail.findViewById(R.id.tv_submit_park_info));
            assertEquals(orderNo, nextStarted(PayActivity.class).getStringExtra("PAY_ACTIVITY_INTENT_ORDER"));
        } finally {
            // stop(0) closes the server without waiting, even when an assertion fails.
            images.stop(0);
        }
    }

    // ---- helpers ----

    private Fragment usingCarSheet() throws Exception {
        // Home is built after the grant so it loads the in-use order, and the sheet is then added
        // under the tag below.
        shadowOf(TankerApp.getApplication()).grantPermissions(ConfigConstants.PermissionLists.fullPermissions); // home loads (and resumes the order) once location is granted
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("HOME_TO_USINGCARFRAGMENT") != null
                && home.getSupportFragmentManager().findFragmentByTag("HOME_TO_USINGCARFRAGMENT").getView() != null);
        return home.getSupportFragmentManager().findFragmentByTag("HOME_TO_USINGCARFRAGMENT");
    }

    private CarParkingDetailActivity openDetail(int parkId, double lon, double lat) throws Exception {
        // The park name and address are made up from the id. Owner 1 is passed as the detail
        // screen's owner extra.
        Intent intent = new Intent()
                .putExtra("CARPARKINGDETAILACTIVITY_INTENT_ORDER_NO", orderNo)
                .putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ID", String.valueOf(parkId))
                .putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_NAME", "停车场" + parkId)
                .putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ADDRESS", "地址" + parkId)
                .putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LON", lon)
                .putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LAT", lat)
                .putExtra("CARPARKINGDETAILACTIVITY_INTENT_OWNER", 1);
        CarParkingDetailActivity detail = Robolectric.buildActivity(CarParkingDetailActivity.class, intent).setup().get();
        // A dialog is shown while the return info is fetched. Its closing, or its absence, means
        // the form has been filled.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); // the info fetch
        return detail;
    }

    /** The real FileDownloadService, bound in this process (Robolectric starts no service process). */
    private static void bindDownloadService() {
        Application app = TankerApp.getApplication();
        // The service is created in the test's process. Its binder is registered as the answer to
        // the app's bindService call for that component.
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // On a device the service runs in its own process; here both sides share the message flow, so the app's side receives.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    private static LocalMedia media(byte[] bytes, String name) throws Exception {
        // The file goes into the cache directory under the given name. Using the same name again
        // overwrites the earlier file.
        File f = new File(TankerApp.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // The compressed path is the original file, so the upload reads exactly these bytes.
        m.setCompressPath(f.getPath());
        m.setPictureType("image/jpeg");
        return m;
    }

    private static void moveTo(double lng, double lat) {
        // The location source reads these properties. They stay set until tearDown clears them.
        System.setProperty("tanker.location.lng", String.valueOf(lng));
        System.setProperty("tanker.location.lat", String.valueOf(lat));
        // The clock is moved 1100 ms forward, which makes the next location report due. The assert
        // confirms that the new longitude took effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the next location report
        assertEquals(lng, TankerApp.getLongitude(), 1e-9);
    }

    /** Unlike JobsTestSupport.waitFor, moves the clock on: the location reports and FileDownloader's callbacks are posted delayed. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is polled for up to ten seconds. Each round advances the main looper by 50
        // ms and sleeps 10 ms so that background threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** As JobsTestSupport.nextStarted, but through this class's waitFor: the resent return (downloaded photos uploaded again) starts payment only once the clock moves on. */
    private static Intent nextStarted(Class<?> cls) throws Exception {
        Application app = TankerApp.getApplication();
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // All started intents are drained on each poll, and the last one for the class is
            // kept. Intents for other screens are discarded, so a later call cannot find them.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static int count(RecyclerView rv) {
        // The list is laid out at a fixed size so that its rows are bound. The count itself comes
        // from the adapter and is 0 when no adapter is set.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        count(rv);
        // The layout in count() binds the visible rows. A row outside the 1920-pixel height gives
        // null.
        return rv.getLayoutManager().findViewByPosition(i);
    }
}
