/*
 * Checks that a Bluetooth door record cached while offline is uploaded by
 * UploadCacheBleInfoService once connectivity returns. Each test starts a backend, stores a
 * BleUseCarInfo under "BLE_USE_CAR_INFO" in PrefsStore, then calls reconnectAndRunStartedService,
 * which toggles the network so TankerApp's listener starts the service, runs that service and
 * waits until it stops itself. An accepted upload removes the cached record; a refused one leaves
 * it for the next try.
 */
package com.zalronia.tanker.business.ble;

import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.ok;
import static com.zalronia.tanker.JobsTestSupport.p;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.verify;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.BleTimeInfo;
import com.zalronia.tanker.bean.BleUseCarInfo;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.OrderCarResult;
import com.zalronia.tanker.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

/** Door operations done over Bluetooth while offline are sent to the server once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class UploadCacheBleInfoServiceTest {
    private BackendStandIn backend;
    private final Application app = TankerApp.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void cachedDoorOpenIsUploadedWhenTheNetworkComesBack() throws Exception {
        // The order has to exist on the server for the upload to be accepted.
        String orderNo = reserveCar("13812349001");
        // the reservation sheet keeps the Bluetooth unlock under this key while offline
        PrefsStore.put(app, "BLE_USE_CAR_INFO", new BleUseCarInfo(orderNo,
                new ArrayList<>(Collections.singletonList(new BleTimeInfo(1, DateUtils.getCompactDateTime())))));

        ServiceController<UploadCacheBleInfoService> service = reconnectAndRunStartedService();
        // Accepted, so the cached record is removed.
        assertNull(PrefsStore.get(app, "BLE_USE_CAR_INFO", null));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // the server took the unlock as the start of the trip
        assertEquals(2, ok(TankerApi.getInstance().fetchAliveInfo(p("lon", 121.4737, "lat", 31.2304))).getStatus());
    }

    @Test
    public void aRefusedUploadKeepsTheRecordForTheNextTry() throws Exception {
        login(backend, "13812349002");
        // TK-none has no reservation behind it, so the server refuses this upload.
        PrefsStore.put(app, "BLE_USE_CAR_INFO", new BleUseCarInfo("TK-none",
                new ArrayList<>(Collections.singletonList(new BleTimeInfo(2, DateUtils.getCompactDateTime())))));
        ServiceController<UploadCacheBleInfoService> service = reconnectAndRunStartedService();
        // The service stops itself after a refusal too; only the record's removal differs.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNotNull(PrefsStore.get(app, "BLE_USE_CAR_INFO", null));
    }

    /** Offline, then Wi-Fi again: TankerApp's connectivity listener starts the service, which runs here. */
    private ServiceController<UploadCacheBleInfoService> reconnectAndRunStartedService() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline first, and asserting that no service starts, shows the later start comes
        // from the reconnect and not from any connectivity broadcast.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, which Robolectric only drains when it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        // A connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow only records the started service; it is built and started by hand below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadCacheBleInfoService.class.getName(), started.getComponent().getClassName());

        ServiceController<UploadCacheBleInfoService> service =
                Robolectric.buildService(UploadCacheBleInfoService.class, started).create().startCommand(0, 1);
        // The upload finishes asynchronously, so the loop idles the main looper every 10 ms until
        // the service stops itself or 10 seconds pass; on timeout the service is returned anyway
        // and the caller's isStoppedBySelf check fails.
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return service;
    }

    /** Logs in, passes the identity steps and reserves a car; returns the order number. */
    private String reserveCar(String mobile) {
        login(backend, mobile);
        verify();
        OrderCarResult order = ok(TankerApi.getInstance().orderCar(p("carNo", "101", "lon", "121.475", "lat", "31.232", "source", "3", "guard", 0)));
        return order.getOrderNo();
    }
}
