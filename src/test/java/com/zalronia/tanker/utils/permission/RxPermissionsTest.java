/*
 * Checks RxPermissions.requestEach on three permissions. One that is already granted is emitted at
 * once. The other two go out in a single system request and are emitted only after the activity
 * gets the answer, in the order they were asked. The shadow application and package manager set
 * the starting grant and the rationale flag. The test then feeds the answer by calling
 * onRequestPermissionsResult itself.
 */
package com.zalronia.tanker.utils.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionsTest {

    private static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Test
    public void grantedAtOnceTheRestAfterTheAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LOCATION);
        // Only PHONE is marked for a rationale, so its denial below is expected to carry
        // shouldShowRequestPermissionRationale true.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<PermissionResult> results = new ArrayList<>();

        new RxPermissions(activity).requestEach(LOCATION, CAMERA, PHONE).subscribe(results::add);

        // Before any answer only LOCATION has been emitted, and the system request leaves the
        // already granted permission out.
        assertEquals(1, results.size());
        assertEquals(LOCATION, results.get(0).name);
        assertTrue(results.get(0).granted);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, PHONE}, request.requestedPermissions);

        // The answer is given by hand, using the request code and names Robolectric recorded:
        // CAMERA is granted and PHONE is denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(3, results.size());
        assertEquals(CAMERA, results.get(1).name);
        assertTrue(results.get(1).granted);
        assertEquals(PHONE, results.get(2).name);
        assertFalse(results.get(2).granted);
        assertTrue(results.get(2).shouldShowRequestPermissionRationale);
    }
}
