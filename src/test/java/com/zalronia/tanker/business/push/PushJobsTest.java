/*
 * Checks the push integration by driving the app's JPush receivers with broadcasts. The
 * Robolectric shadow of the application serves as the observation point: it records sent
 * broadcasts, started activities and posted notifications. One test sets and clears the member's
 * alias and reads the JPushMessage that the SDK broadcasts back. The other two tests send the
 * SDK's intent actions, addressed to the app's own package, and check what the app does with
 * custom messages and tapped notifications. The main looper must be idled after each broadcast
 * before anything is observed, because delivery is queued.
 */
package com.zalronia.tanker.business.push;

import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.setting.SettingActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.push.PushManager;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.resbean.UserToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.jpush.android.api.JPushMessage;

/** Push: the alias of the member, and the broadcasts the push service sends to the app's receivers. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private static final String MOBILE = "13812340017";
    private final Application app = TankerApp.getApplication();
    /**
     * The package name is used twice in push(): as the intent's category and as its target
     * package.
     */
    private final String pkg = TankerApp.getApplication().getPackageName();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend and a logged-in session where needed; tearDown stops the
        // backend.
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent push(String action) {
        // The category and the package both name the app, so only receivers whose filters carry
        // that category match, which is how the SDK's own broadcasts are addressed.
        return new Intent(action).addCategory(pkg).setPackage(pkg);
    }

    /** The alias the push service reported last for an alias operation. */
    private JPushMessage lastAliasResult() {
        // The broadcast list is scanned from its newest entry backwards, so the result is the
        // message of the most recent alias operation. Without any such broadcast the method
        // returns null.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Object message = sent.get(i).getSerializableExtra("cn.jpush.android.stub.JPUSH_MESSAGE");
            if (message != null) return (JPushMessage) message;
        }
        return null;
    }

    @Test
    public void aliasIsTheMemberNumberUntilLogout() throws Exception {
        UserToken user = login(backend, MOBILE);

        // An empty alias sends nothing, so no result broadcast exists yet.
        PushManager.getInstance().addAlias(app, "");
        assertNull(lastAliasResult());
        PushManager.getInstance().addAlias(app, user.getMemNo());
        // The result broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(user.getMemNo(), lastAliasResult().getAlias());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.logout();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout removes the alias: the newest result carries a null alias and error code 0.
        assertNull(lastAliasResult().getAlias());
        assertEquals(0, lastAliasResult().getErrorCode());
    }

    @Test
    public void customMessageShowsANotificationThatOpensHome() {
        // A custom message carries only its text in the MESSAGE extra. The app turns that text
        // into a local notification.
        app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "您的订单已还车成功"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        // The title is fixed. Only the body comes from the message.
        assertEquals("default", n.getChannelId());
        assertEquals("标题", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您的订单已还车成功", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the tap intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags());
    }

    @Test
    public void tappedNotificationOfType2OpensItsUrl() {
        String url = ApiConfig.baseUrl + "/activity/spring";
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\",\"url\":\"" + url + "\",\"content\":\"春季活动\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns. The later null check therefore
        // sees only what the two follow-up broadcasts start.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("WEB_INTENT_URL"));
        // Only CLEAR_TOP is required here, so other flags on the web intent are allowed.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // other types, and extras that aren't JSON, open nothing
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\",\"url\":\"" + url + "\"}"));
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "not json"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
