/*
 * Runs BleConnectionManager's connect-then-channel calls against a plain Robolectric activity. The
 * outcome of each call is read from the BleResponseEvent objects posted on the default EventBus.
 * The test subscribes in setUp and unsubscribes in tearDown, and it idles the main looper before
 * reading the events. Calls with unchanged arguments reuse the controller passed in, while changed
 * arguments give a new one.
 */
package com.zalronia.tanker.common.ble.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.feezu.ble_control.BleController;
import cn.feezu.ble_control.event.response.BleResponseEvent;

/** The unlock sequence the reservation sheet and the door dialog run: connect, open a channel, get the car's answer. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectionManagerTest {
    private static final String MAC = "C8:FD:19:00:00:01";
    private final List<BleResponseEvent> events = new ArrayList<>();
    private Activity activity;

    @Subscribe
    public void onBleEvent(BleResponseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void connectsThenOpensTheDoorOnTheSameConnection() {
        BleController controller = BleConnectionManager.createConnection(activity, true, "2.0", MAC, "1234", "sec");
        controller = BleConnectionManager.openNotifyChannel(activity, controller, true, "2.0", MAC, "1234", "sec");
        // The events are only delivered once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).isSuccess());

        // the read channel (door open) reuses the controller while the arguments are unchanged
        BleController reused = BleConnectionManager.openReadChannel(activity, controller, true, "2.0", MAC, "1234", "sec");
        assertSame(controller, reused);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        assertTrue(events.get(1).isSuccess());
    }

    @Test
    public void changedArgumentsReconnectAndAMissingCarOrKeyFails() {
        // An empty last argument ends in a failure event with code -2.
        BleController controller = BleConnectionManager.createConnection(activity, true, "2.0", MAC, "1234", "");
        controller = BleConnectionManager.openWriteChannel(activity, controller, true, "2.0", MAC, "1234", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.get(0).isSuccess());
        assertEquals(-2, events.get(0).getCode());

        // other arguments drop the old connection; a car that is not found is reported after the scan period
        BleController other = BleConnectionManager.openIndicateChannel(activity, controller, true, "2.0", "", "1234", "sec");
        assertNotSame(controller, other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(2, events.size());
        assertEquals(-5, events.get(1).getCode());
    }
}
