/*
 * Checks that NetworkManager reports one change of connectivity only once. Wi-Fi is active when
 * the manager is created. The active network is then removed and two connectivity broadcasts are
 * sent. The listener must hear a single OFFLINE. The shadow ConnectivityManager supplies the
 * active network, and idling the main looper delivers the queued broadcasts.
 */
package com.zalronia.tanker.utils.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    @Test
    public void aBroadcastThatChangesNothingTellsNobody() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before getInstance, so the manager starts from a connected Wi-Fi state and the null
        // set below is a real change.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        NetworkManager manager = NetworkManager.getInstance(app);
        final List<ConnectivityType> heard = new ArrayList<>();
        manager.addListener(heard::add);

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The second broadcast reports the same offline state, so it must not add a second
        // OFFLINE.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(ConnectivityType.OFFLINE), heard);
    }
}
