/*
 * Drives the account-settings screens in Robolectric against a local backend from startBackend,
 * and checks both what each screen shows and what the server then holds. Each test logs in a fresh
 * account, opens real activities with `open`, taps views with `click`, and follows navigation by
 * taking the next started intent from the shadow of the current screen. Asynchronous results are
 * awaited with `waitFor` on toast text, view text or the finishing state. Server state is read
 * back through `serverUser`, so each check does not depend on the screens alone.
 */
package com.zalronia.tanker.business.setting;

import static com.zalronia.tanker.JobsTestSupport.findList;
import static com.zalronia.tanker.JobsTestSupport.login;
import static com.zalronia.tanker.JobsTestSupport.okThroughModel;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.text;
import static com.zalronia.tanker.JobsTestSupport.toastText;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.setting.view.AboutUsActivity;
import com.zalronia.tanker.business.setting.view.SettingNickName;
import com.zalronia.tanker.business.setting.view.UpdatePhoneFailActivity;
import com.zalronia.tanker.business.setting.view.UpdatePhoneNumActivity;
import com.zalronia.tanker.business.setting.view.UpdatePhoneNumTipActivity;
import com.zalronia.tanker.business.setting.view.UsualAddrActivity;
import com.zalronia.tanker.business.setting.view.UsualAddrSelectActivity;
import com.zalronia.tanker.business.setting.view.ValidateCodeActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.push.PushManager;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.utils.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushMessage;
import io.realm.Realm;

/** The account settings jobs (profile, avatar, nickname, phone, usual addresses, about, log out) through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Assigned anew before each test and stopped after it, so no account, SMS code or address
     * carries over between tests.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ---- helpers ----

    private UserInfo serverUser() throws Exception {
        // Fetches the logged-in user's profile straight from the API with the cached token,
        // bypassing the screens; a failed call surfaces as an AssertionError whose message starts
        // with the server code, which the logout test relies on.
        return (UserInfo) okThroughModel(TankerApi.getInstance().fetchUserInfo(RequestParams.create().addParam("source", 3).buildParams()));
    }

    /**
     * Resolves the view by id on the given activity and hands it to the view-level click, so every
     * tap gets the same reset and looper flush.
     */
    private static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /** A tap after the fast-click window (ViewUtils drops taps closer than 500 ms). */
    private static void click(View view) throws Exception {
        // Zeroing the static `lastClickTime` makes every tap look far from the previous one, so
        // back-to-back taps in one test are not dropped by ViewUtils.
        Field last = ViewUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
        // Runs whatever the click handler posted to the main looper, so toasts and started intents
        // are in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // `setup()` takes the activity through create, start and resume; the idle afterwards runs
        // work posted during startup.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns from the shadow's queue, so a second call yields
        // the following start; null fails the test with the message shown.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    private static void clickRow(RecyclerView rv, int position) throws Exception {
        // Measures and lays out at a fixed 1080 by 1920 so the RecyclerView binds its rows;
        // without a layout pass `findViewHolderForAdapterPosition` finds no holder for the row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        click(holder.itemView);
    }

    // ---- see the account settings ----

    @Test
    public void settingsFilledFromServerAndCached() throws Exception {
        login(backend, "13700000001");
        // Saves one address with type 1 before the screen opens, so the usual-address row is
        // expected to read as set.
        okThroughModel(TankerApi.getInstance().submitUsualAddrAction(RequestParams.create().addParam("addr", "家").addParam("lon", 121.47)
                .addParam("lat", 31.23).addParam("type", 1).buildParams()));
        SettingActivity activity = open(SettingActivity.class, new Intent());
        // Polls until the server's profile has been bound; the other rows are filled by the same
        // load, so they can be read directly afterwards.
        waitFor(() -> "用户0001".equals(text(activity, R.id.tv_nick_name)));
        assertEquals("13700000001", text(activity, R.id.tv_phone_no));
        assertEquals("已设置", text(activity, R.id.tv_usual_addr));
        // cached under the key the tip screen, the drawer and the call-centre number read
        UserInfo cached = (UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null);
        assertEquals("13700000001", cached.getMobile());
        assertFalse(cached.getCallCenterMobile().isEmpty());
    }

    @Test
    public void settingsLoadFailureShowsReason() throws Exception {
        // An invalid token makes the profile request fail, and the screen is expected to show the
        // server's reason as a toast.
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "expired");
        open(SettingActivity.class, new Intent());
        waitFor(() -> "登录已失效, 请重新登录".equals(toastText()));
    }

    // ---- avatar ----

    private static Intent picked(File file) {
        // Builds the result PictureSelector would return; path and compress path point at the same
        // file because the pending request asks for compression, as asserted at the avatar test.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        return PictureSelector.putIntentResult(Collections.singletonList(media));
    }

    @Test
    public void avatarChosenAndUploaded() throws Exception {
        login(backend, "13700000002");
        SettingActivity activity = open(SettingActivity.class, new Intent());
        click(activity, R.id.llyout_profit);
        // Request code 188 is the one the picker is opened with; the results fed in below use the
        // same code so the activity's result handler accepts them.
        assertEquals(188, PictureSelector.getPendingRequest().getRequestCode());
        assertTrue(PictureSelector.getPendingRequest().isCompress());

        File img = new File(activity.getCacheDir(), "avatar.jpg");
        // A small non-empty file gives the upload some content to send.
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        activity.onActivityResult(188, Activity.RESULT_OK, picked(img));
        waitFor(() -> "头像设置成功".equals(toastText()));
        assertTrue(serverUser().getPortraitPath().contains("portrait/"));

        // an unreadable (empty) picture is refused by the server
        File empty = new File(activity.getCacheDir(), "empty.jpg");
        // Creating and closing the stream at once leaves a zero-length file, which the server is
        // expected to refuse.
        new FileOutputStream(empty).close();
        activity.onActivityResult(188, Activity.RESULT_OK, picked(empty));
        waitFor(() -> "头像设置失败请重试".equals(toastText()));
    }

    // ---- nickname ----

    private void submitNick(SettingNickName screen, String name) throws Exception {
        ((TextView) screen.findViewById(R.id.cet_nick_name)).setText(name);
        // Sets the name directly on the input, then taps the save action with the throttle reset,
        // so each rule below is checked against a single submission.
        click(screen, R.id.tv_right_action);
    }

    @Test
    public void nicknameRulesThenSaved() throws Exception {
        login(backend, "13700000003");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        waitFor(() -> "用户0003".equals(text(setting, R.id.tv_nick_name)));
        click(setting, R.id.llyout_nick);
        Intent toNick = nextStarted(setting);
        assertEquals("用户0003", toNick.getStringExtra("nickname"));
        SettingNickName screen = open(SettingNickName.class, toNick);

        // The save action is hidden before any name is typed.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right_action).getVisibility());
        // Whitespace only, then eleven characters against a limit of ten, then a space and a
        // symbol: each is refused by a local check with its own toast.
        submitNick(screen, "  ");
        assertEquals("昵称不能为空", toastText());
        submitNick(screen, "一二三四五六七八九十一");
        assertEquals("昵称不能超过10个字", toastText());
        submitNick(screen, "ab c!");
        assertEquals("用户名只能由中英文、数字和下划线组成", toastText());
        // None of the refused names reached the server, so it still holds the default nickname.
        assertEquals("用户0003", serverUser().getNickName());

        submitNick(screen, "小明_01");
        waitFor(() -> "昵称修改成功".equals(toastText()));
        // Advances the main looper clock by 600 ms so the delayed return to the settings screen is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent back = nextStarted(screen);
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("小明_01", serverUser().getNickName());
        // SettingActivity (singleTask) gets it through onNewIntent
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        c.newIntent(back);
        assertEquals("小明_01", text(c.get(), R.id.tv_nick_name));
    }

    // ---- phone number ----

    @Test
    public void phoneChangedWithCodeSentToNewNumber() throws Exception {
        login(backend, "13700000004");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        waitFor(() -> "13700000004".equals(text(setting, R.id.tv_phone_no)));
        click(setting, R.id.llyout_phone);
        UpdatePhoneNumTipActivity tip = open(UpdatePhoneNumTipActivity.class, nextStarted(setting));
        // The tip screen groups the eleven digits 3, 4, 4 with spaces: 13700000004 becomes "137
        // 0000 0004".
        assertEquals("137 0000 0004", text(tip, R.id.tv_current_num));
        click(tip, R.id.tv_update_num);
        UpdatePhoneNumActivity num = open(UpdatePhoneNumActivity.class, nextStarted(tip));

        ((TextView) num.findViewById(R.id.cet_phone_num)).setText("1230000");
        click(num, R.id.tv_num_commit);
        assertEquals("您输入手机号码有误", toastText());
        ((TextView) num.findViewById(R.id.cet_phone_num)).setText("13900000004");
        click(num, R.id.tv_num_commit);
        waitFor(() -> "验证码已发送".equals(toastText()));
        Intent toCode = nextStarted(num);
        assertEquals("13900000004", toCode.getStringExtra("INTENT_PARAM_PHONE"));
        // The backend records the code it sent per number; reading it for the new number proves
        // the code went there and not to the old one.
        String code = backend.lastSmsCode("13900000004");
        assertNotNull(code);

        ValidateCodeActivity validate = open(ValidateCodeActivity.class, toCode);
        click(validate, R.id.tv_validate_code_commit);
        assertEquals("验证码不能为空", toastText());
        ((TextView) validate.findViewById(R.id.cet_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(validate, R.id.tv_validate_code_commit);
        waitFor(() -> "验证码错误".equals(toastText()));
        // A rejected code leaves the stored mobile unchanged.
        assertEquals("13700000004", serverUser().getMobile());

        ((TextView) validate.findViewById(R.id.cet_code)).setText(code);
        click(validate, R.id.tv_validate_code_commit);
        waitFor(() -> "更新成功".equals(toastText()));
        // Lets the delayed navigation after success run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent back = nextStarted(validate);
        assertEquals(2, back.getIntExtra("NEW_INTENT_FLAG", 0));
        assertEquals("13900000004", serverUser().getMobile());
    }

    @Test
    public void phoneUpdateWithNoAnswerShowsFailScreen() throws Exception {
        login(backend, "13700000005");
        ValidateCodeActivity validate = open(ValidateCodeActivity.class,
                new Intent().putExtra("INTENT_PARAM_PHONE", "13900000005"));
        ((TextView) validate.findViewById(R.id.cet_code)).setText("123456");
        // Set only after the code is typed and just before the tap, so the submit request is the
        // one sent to the closed port.
        ApiConfig.appUrl = "http://127.0.0.1:1/"; // nothing listens: the request fails without a code
        click(validate, R.id.tv_validate_code_commit);
        // `peekNextStartedActivity` waits without consuming; `nextStarted` then takes the same
        // intent.
        waitFor(() -> shadowOf(validate).peekNextStartedActivity() != null);
        Intent fail = nextStarted(validate);
        assertEquals(UpdatePhoneFailActivity.class.getName(), fail.getComponent().getClassName());
        UpdatePhoneFailActivity screen = open(UpdatePhoneFailActivity.class, fail);
        click(screen, R.id.tv_skip);
        Intent retry = nextStarted(screen);
        assertEquals(UpdatePhoneNumActivity.class.getName(), retry.getComponent().getClassName());
        // CLEAR_TOP makes the retry return to the existing number-entry screen and drops the
        // screens above it.
        assertTrue((retry.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // ---- usual addresses ----

    private Intent chooseAddr(UsualAddrActivity list, int rowId, String typed) throws Exception {
        // Taps a row, opens the picker from the intent started for a result, picks row 0, then
        // feeds the picker's result back to the list with the same request intent.
        click(list, rowId);
        Intent req = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(4, req.getIntExtra("intent_from", 0));
        UsualAddrSelectActivity select = open(UsualAddrSelectActivity.class, req);
        RecyclerView rv = select.findViewById(R.id.rv_search_history);
        // With no text, row 0 comes from the search history; with text, the idle lets the search
        // tips for it fill the same list before row 0 is tapped.
        if (typed != null) {
            ((TextView) select.findViewById(R.id.et_search)).setText(typed);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickRow(rv, 0);
        // The picker saves the address itself and finishes, so its finishing state marks the end
        // of the save.
        waitFor(() -> select.isFinishing());
        assertEquals("地址添加成功", toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(list).receiveResult(req, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        return req;
    }

    @Test
    public void homeFromHistoryCompanyFromTipsThenBothSet() throws Exception {
        login(backend, "13700000006");
        // Seeds one history entry in the default Realm, so row 0 of the history list is that
        // place.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(new SearchResult("静安寺", "南京西路1686号", 121.445, 31.223, 3));
        realm.commitTransaction();

        UsualAddrActivity list = open(UsualAddrActivity.class, new Intent());
        chooseAddr(list, R.id.tv_addr_home, null);
        assertEquals("静安寺", text(list, R.id.tv_addr_home));
        chooseAddr(list, R.id.tv_addr_company, "人民广场");
        assertTrue(text(list, R.id.tv_addr_company).contains("人民广场"));

        click(list, R.id.iv_up_arrow);
        Intent back = nextStarted(list);
        // Going back passes flag 3 and an address switch of 1, and the server's usual-address flag
        // becomes 1 once both rows are set.
        assertEquals(3, back.getIntExtra("NEW_INTENT_FLAG", 0));
        assertEquals(1, back.getIntExtra("addr_switch", 0));
        assertEquals(1, serverUser().getCommonlyUsedAddFla());

        // opened again, both rows come from the server
        UsualAddrActivity again = open(UsualAddrActivity.class, new Intent());
        waitFor(() -> "静安寺".equals(text(again, R.id.tv_addr_home)));
        assertTrue(text(again, R.id.tv_addr_company).contains("人民广场"));
    }

    // ---- about us ----

    @Test
    public void aboutShowsVersionAndDialsCachedCallCentre() throws Exception {
        login(backend, "13700000007");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // The call-centre number is taken from the profile the settings screen cached, because the
        // about screen's dial dialog is expected to show that same number.
        waitFor(() -> PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null) != null);
        String number = ((UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null)).getCallCenterMobile();
        click(setting, R.id.llyout_about_us);
        AboutUsActivity about = open(AboutUsActivity.class, nextStarted(setting));
        assertEquals("V1.0.0", text(about, R.id.tv_current_version));

        click(about, R.id.llyout_connect);
        // The dialog is found by its fragment tag; its message view is expected to hold the cached
        // number.
        DialogFragment dialog = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("TEXT_NO_TITLE_TWO_BUTTON");
        assertEquals(number, ((TextView) dialog.getDialog().findViewById(R.id.tv_dialog_content_msg)).getText().toString());
        click(dialog.getDialog().findViewById(R.id.tv_positive));
        // The dial intent is read from the application's shadow rather than the activity's, as
        // that is where this test expects it to be recorded.
        Intent dial = shadowOf(TankerApp.getApplication()).getNextStartedActivity();
        assertEquals("tel:" + number, dial.getData().toString());
    }

    // ---- log out ----

    private static void confirmLogout(SettingActivity activity) throws Exception {
        click(activity, R.id.tv_logout);
        // `findList` searches the latest dialog's decor view for its ListView; item 0 is the entry
        // this test taps to confirm logout.
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the application's broadcasts newest first and returns the first push message found, or
     * null if there is none.
     */
    private static JPushMessage lastAliasMessage() {
        List<Intent> sent = shadowOf(TankerApp.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Object m = sent.get(i).getSerializableExtra("cn.jpush.android.stub.JPUSH_MESSAGE");
            // The message may be attached as either a Serializable or a Parcelable extra, so both
            // lookups are tried.
            if (m == null) m = sent.get(i).getParcelableExtra("cn.jpush.android.stub.JPUSH_MESSAGE");
            if (m instanceof JPushMessage) return (JPushMessage) m;
        }
        return null;
    }

    @Test
    public void logoutClearsTokenAndAliasThenHome() throws Exception {
        String memNo = login(backend, "13700000008").getMemNo();
        // Setting the alias first lets the test see logout clear it, shown as a newer message with
        // a null alias.
        PushManager.getInstance().addAlias(TankerApp.getApplication(), memNo);
        assertEquals(memNo, lastAliasMessage().getAlias());
        // Kept so the same token can be replayed after logout to prove the server dropped it.
        String token = (String) PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
        SettingActivity activity = open(SettingActivity.class, new Intent());

        confirmLogout(activity);
        waitFor(activity::isFinishing);
        // Logout empties the cached token before returning to the home screen.
        assertEquals("", PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", ""));
        assertNull(lastAliasMessage().getAlias());
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // the old token no longer works on the server
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", token);
        try {
            serverUser();
            // Reached only if the call succeeded; being an IllegalStateException, it is not caught
            // below and fails the test.
            throw new IllegalStateException("token still valid");
        } catch (AssertionError expected) {
            // The failed call's message starts with the server's error code, 300001.
            assertTrue(expected.getMessage().startsWith("300001"));
        }
    }

    @Test
    public void logoutFailureShowsReasonAndKeepsSession() throws Exception {
        login(backend, "13700000009");
        SettingActivity activity = open(SettingActivity.class, new Intent());
        waitFor(() -> "用户0009".equals(text(activity, R.id.tv_nick_name)));
        // The token is spoiled only after the profile has loaded, so only the logout request
        // fails.
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "expired");
        confirmLogout(activity);
        waitFor(() -> "登录已失效, 请重新登录".equals(toastText()));
        // On a failed logout the screen stays open and the token is left untouched rather than
        // cleared.
        assertFalse(activity.isFinishing());
        assertEquals("expired", PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", ""));
    }
}
