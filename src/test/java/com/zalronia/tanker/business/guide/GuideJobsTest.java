/*
 * Drives the launch flow in Robolectric. On a first start, the splash screen launches
 * GuideActivity. On the guide's last page, skip is hidden and the start button clears the
 * first-start flag and launches HomeActivity. A second splash start then goes straight home. All
 * steps share one application and its preference store, so they only pass in this order.
 */
package com.zalronia.tanker.business.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.splash.SplashActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guide and the launcher: first start shows the guide, start or skip leads home, the next start goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

    /**
     * Pops the next queued launch intent, so each call consumes one launch. If nothing was started
     * it returns null, and the chained calls fail with a NullPointerException.
     */
    private String launched(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsGuideAndSkipLeadsHomeThenLauncherGoesHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, because the screens read this static application.
        TankerApp.application = app;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), launched(app));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Runs pending main-looper work so the pager adapter is filled before its pages are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, guide.vpGuide.getAdapter().getCount());
        // Index 3 is the last of the four pages, where the skip button must be gone.
        guide.vpGuide.setCurrentItem(3);
        assertEquals(View.GONE, guide.findViewById(R.id.tv_skip).getVisibility());
        Thread.sleep(510); // ViewUtils.isFastClick drops a click within 500 ms of the last one
        guide.findViewById(R.id.btn_start).performClick();
        // Read with a default of true, so this passes only if the click actually wrote false.
        assertFalse((Boolean) PrefsStore.get(app, "is_first_start", true));
        assertEquals(HomeActivity.class.getName(), launched(app));

        // The same splash screen, now with the flag false, must skip the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), launched(app));
    }
}
