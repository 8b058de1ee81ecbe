/*
 * Holds the shared setup for the trip sheet tests. The constructor starts a backend, sets the
 * app's static location, unregisters screens that earlier tests left on the default EventBus,
 * subscribes itself to record every EventBusBean, and builds an empty FragmentActivity to host
 * sheets. reserve and startTrip drive the server through TankerApi and keep the order number that
 * runUpload and the tests read later. show, click, idle and passTimeUntil step the main looper.
 * stop must follow each test, because it ends the sheets' polling and takes this fixture and any
 * leftover screens off the bus.
 */
package com.zalronia.tanker.business.using_car;

import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.ok;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.verify;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.BleTimeInfo;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.ble.UploadBleInfoService;
import com.zalronia.tanker.business.using_car.view.UsingCarFragmentMVP;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the reservation and in-use tests share: the backend stand-in, a verified user with an order on a car,
 * a plain activity hosting the sheets (HomeActivity hosts them in the app), the EventBus ids posted, and waits.
 */
public class TripFixture {
    public final Application app = TankerApp.getApplication();
    public final BackendStandIn backend;
    /**
     * Every EventBusBean posted on the default bus since construction, in posting order; posted
     * and last search this list.
     */
    public final List<EventBusBean> events = new ArrayList<>();
    public final FragmentActivity host;
    /**
     * Set by reserve and null until then; runUpload compares it with the service's orderId extra.
     */
    public String orderNo;
    public OrderCarResult order;

    public TripFixture() throws IOException {
        backend = startBackend();
        // Static coordinates that match the lon/lat sent with orderCar and fetchAliveInfo below.
        TankerApp.longitude = 121.4737;
        TankerApp.latitude = 31.2304;
        dropScreens(); // screens earlier tests left registered would answer this test's events
        // Registered after dropScreens; this object is neither a Fragment nor an Activity, so
        // dropScreens would leave it registered anyway.
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Subscribe
    public void onEvent(EventBusBean event) {
        // EventBus's default thread mode delivers on the posting thread, so events posted from
        // background threads are recorded as well.
        events.add(event);
    }

    /** Stops what outlives a test: the in-use polling timers and the sheets' EventBus registrations (they never unregister). */
    public void stop() {
        // Only sheets attached to this host are reached.
        for (Fragment sheet : host.getSupportFragmentManager().getFragments()) {
            if (sheet instanceof UsingCarFragmentMVP) {
                ((UsingCarFragmentMVP) sheet).presenter.stopAliveTimer();
                ((UsingCarFragmentMVP) sheet).presenter.pollNearParks(true, "", 0, 0);
            }
        }
        // Order of teardown: the sheets' timers first, then the bus registrations, then the
        // server.
        EventBus.getDefault().unregister(this);
        dropScreens();
        backend.stop();
    }

    private static void dropScreens() {
        try {
            // typesBySubscriber is EventBus's private map from each subscriber to its event types;
            // its keys are the registered objects.
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // The keys are copied first because unregister removes entries from the map being
            // iterated.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                // Only screens are dropped; other subscribers, such as this fixture, stay
                // registered.
                if (subscriber instanceof Fragment || subscriber instanceof Activity) EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the fixture fails outright.
            throw new IllegalStateException(e);
        }
    }

    public boolean posted(String id) {
        for (EventBusBean e : events) if (id.equals(e.getId())) return true;
        return false;
    }

    public EventBusBean last(String id) {
        // Scans from the end, so the newest event with the id wins; returns null when none was
        // posted.
        for (int i = events.size() - 1; i >= 0; i--) if (id.equals(events.get(i).getId())) return events.get(i);
        return null;
    }

    /** Logs in, passes the identity steps and reserves the car. */
    public AliveInfo reserve(String mobile, String carNo) {
        // The order request needs a logged-in, verified user, so these two steps come first.
        login(backend, mobile);
        verify();
        // ok() unwraps the response. The order and its number are kept for later requests and for
        // the upload checks.
        order = ok(TankerApi.getInstance().orderCar(p("carNo", carNo, "lon", "121.4737", "lat", "31.2304", "source", "3", "guard", 0)));
        orderNo = order.getOrderNo();
        return alive();
    }

    /** Reserves the car and starts the trip the way a Bluetooth unlock reports it (works on a weak signal too). */
    public AliveInfo startTrip(String mobile, String carNo) {
        reserve(mobile, carNo);
        // A single operation with flag 1, stamped with the current time; this is the report that
        // moves the order into use.
        List<BleTimeInfo> ops = new ArrayList<>(Collections.singletonList(new BleTimeInfo(1, DateUtils.getCompactDateTime())));
        ok(TankerApi.getInstance().listOperateReports(p("orderNo", orderNo, "operateList", ops)));
        return alive();
    }

    public AliveInfo alive() {
        // Sends the same position as the constructor and returns the server's current trip info,
        // which moves on when the backend's clock does.
        return ok(TankerApi.getInstance().fetchAliveInfo(p("lon", 121.4737, "lat", 31.2304)));
    }

    /**
     * Arguments are set before show. The final idle runs the pending add, so the sheet's view
     * exists when the caller reads it.
     */
    public void show(DialogFragment sheet, String tag, String argKey, java.io.Serializable arg) {
        Bundle args = new Bundle();
        args.putSerializable(argKey, arg);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), tag);
        idle();
    }

    public static void enableBluetooth() {
        // Sets both the BLE feature flag and an enabled adapter, so the Bluetooth paths find LE
        // support and a powered radio.
        shadowOf(TankerApp.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /** Runs the upload the unlock started, as Android would, and checks it got the order and operation it was started with. */
    public void runUpload(int operation) {
        // Consumes the next started-service intent, so two calls check two separate starts in the
        // order they were made.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadBleInfoService.class.getName(), started.getComponent().getClassName());
        assertEquals(orderNo, started.getStringExtra("orderId"));
        // The operation travels in the notificationId extra; a missing extra reads as 0.
        assertEquals(operation, started.getIntExtra("notificationId", 0));
        // startCommand(0, 1) passes flags 0 and start id 1 together with the intent given to
        // buildService.
        UploadBleInfoService service = Robolectric.buildService(UploadBleInfoService.class, started).create().startCommand(0, 1).get();
        // The upload counts as finished when the service calls stopSelf.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    public static void click(View view) {
        try {
            Thread.sleep(510); // the sheets ignore a second tap within 500 ms
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // performClick returns false when the view has no click listener, so the assertion catches
        // a dead control.
        assertTrue(view.performClick());
        idle();
    }

    public static String toast() {
        idle();
        // Reads the text view inside the toast's custom view; the call throws if no toast was
        // shown.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(com.zalronia.tanker.R.id.toast_text)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets main-looper time pass (the Bluetooth steps wait 16 s between channels) until the condition holds. */
    public static void passTimeUntil(BooleanSupplier condition) {
        // 300 rounds of 200 ms give up to 60 s of looper time, enough for three 16 s waits. The 10
        // ms real sleep lets background threads answer between rounds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
