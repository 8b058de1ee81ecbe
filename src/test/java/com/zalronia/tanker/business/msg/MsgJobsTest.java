/*
 * Opens MsgActivity and reads the two message pages it holds in a ViewPager under a MagicIndicator
 * title bar. The page helper finds each page's fragment by class, rowText reads a label from a
 * laid-out list row, and tabTitle reads a title from the indicator's CommonNavigator. The
 * logged-in test checks titles, row contents, tab switching and the up arrow. The logged-out test
 * checks that refused loads leave both lists without adapters.
 */
package com.zalronia.tanker.business.msg;

import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.msg.view.OtherMsgFragment;
import com.zalronia.tanker.business.msg.view.SystemMsgFragment;
import com.zalronia.tanker.common.cache.ble.PrefsStore;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two message tabs, each loading its list from the backend stand-in through the real screen. */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Blank token, so a test stays logged out unless it calls login.
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <F extends Fragment> F page(MsgActivity activity, Class<F> cls) {
        // The pager's fragments sit in the activity's fragment manager and are matched by class;
        // the first match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        // Fails the test if the pager never created that page.
        throw new AssertionError(cls.getSimpleName() + " not in the pager");
    }

    private static String rowText(RecyclerView rv, int row, int id) {
        // row is a child index of the RecyclerView, so only rows that are already laid out can be
        // reached.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String tabTitle(MsgActivity activity, int i) {
        MagicIndicator indicator = activity.findViewById(R.id.indicator_msg);
        // The indicator's first child is the CommonNavigator, whose title container holds one
        // TextView per page in page order.
        LinearLayout titles = ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
        return ((TextView) titles.getChildAt(i)).getText().toString();
    }

    @Test
    public void bothTabsShowTheirListsUnderTheRightTitles() throws Exception {
        login(backend, "13700001001");
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView system = page(activity, SystemMsgFragment.class).getView().findViewById(R.id.rv_system_msg);
        RecyclerView other = page(activity, OtherMsgFragment.class).getView().findViewById(R.id.rv_other_msg);
        // Both lists load asynchronously. The test waits for one system row and two activity rows
        // before reading any of them.
        waitFor(() -> system.getChildCount() == 1 && other.getChildCount() == 2);

        // page 0 (type 2) holds the system notices, page 1 (type 1) the activity banners
        assertEquals("系统消息", tabTitle(activity, 0));
        assertEquals("活动消息", tabTitle(activity, 1));
        assertEquals("欢迎使用, 新用户优惠券已放入您的账户", rowText(system, 0, R.id.tv_sys_msg_content));
        assertEquals("新用户专享", rowText(other, 0, R.id.tv_other_msg_title));
        assertEquals("2024-03-08 10:00", rowText(other, 1, R.id.tv_other_msg_time));

        // tapping a title moves the pager to its page
        MagicIndicator indicator = activity.findViewById(R.id.indicator_msg);
        ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer().getChildAt(1).performClick();
        // The page switch is checked right after the click, with no idling in between.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager_msg)).getCurrentItem());

        activity.findViewById(R.id.iv_up_arrow).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void loggedOutListsStayEmpty() throws Exception {
        // No login, so the blank token from setUp stays and both list requests are refused.
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView system = page(activity, SystemMsgFragment.class).getView().findViewById(R.id.rv_system_msg);
        RecyclerView other = page(activity, OtherMsgFragment.class).getView().findViewById(R.id.rv_other_msg);
        // the server refuses both requests (no token); the screen stays open with no rows
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of idling plus 20 ms sleeps, about one second in all, give both
            // requests time to fail and their replies time to run on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A refused load never sets an adapter, so a null adapter means no rows were ever bound.
        assertNull(system.getAdapter());
        assertNull(other.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pager_msg).getVisibility());
    }
}
