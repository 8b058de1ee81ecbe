/*
 * Tests phone-number and SMS-code login against a local BackendStandIn. LoginActivity checks the
 * number and the terms box, sends the code, and starts ValidateActivity with the number under
 * "BUNDLE_PHONE". Robolectric does not launch started activities itself, so sendCode captures that
 * intent and codePage builds the code screen from it. Before each test the backend is started and
 * the stored token is blanked, so every test begins logged out. The tests then read the issued
 * code, the stored token and phone, toasts, broadcasts and started intents.
 */
package com.zalronia.tanker.business.login;

import static com.zalronia.tanker.JobsTestSupport.click;
import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static com.zalronia.tanker.JobsTestSupport.toastText;
import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.login.view.ValidateActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.time.Duration;

/** Login by phone and SMS code through LoginActivity and ValidateActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The number as the server and PrefsStore hold it, with no spaces; sendCode types it spaced.
     */
    private static final String PHONE = "13800138000";

    /**
     * Started fresh for each test. The resend test stops it midway to make a request fail.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // A blank token means logged out. The login test checks that it is still blank after a
        // wrong code.
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LoginActivity loginPage() {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the number, sends the code and returns the intent that opens the code screen. */
    private Intent sendCode(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("138 0013 8000");
        // Sending is asynchronous. The wait uses peek, which leaves the intent queued, and the
        // next line then takes it.
        click(login.findViewById(R.id.btn_next));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private ValidateActivity codePage(Intent intent) {
        return Robolectric.buildActivity(ValidateActivity.class, intent).setup().get();
    }

    @Test
    public void validNumberSendsCodeAndOpensCodePage() throws Exception {
        LoginActivity login = loginPage();
        Intent next = sendCode(login);
        assertEquals(ValidateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("BUNDLE_PHONE"));
        // The backend kept the code it issued for this number, which shows a request really went
        // out.
        assertNotNull(backend.lastSmsCode(PHONE));
        // The number is stored without the spaces that were typed.
        assertEquals(PHONE, PrefsStore.get(TankerApp.getApplication(), "USER_PHONE", ""));
        assertEquals("验证码发送成功", toastText());
        ValidateActivity validate = codePage(next);
        // The code screen shows the number spaced again.
        assertEquals("138 0013 8000", ((TextView) validate.findViewById(R.id.tv_user_phone)).getText().toString());
    }

    @Test
    public void untickedTermsOrInvalidNumberSendsNothing() throws Exception {
        LoginActivity login = loginPage();
        View next = login.findViewById(R.id.btn_next);
        EditText phone = login.findViewById(R.id.et_phone_num);
        phone.setText(PHONE);
        // A valid number enables the button while the terms box keeps its initial state.
        assertTrue(next.isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(false);
        assertFalse(next.isEnabled());
        // Clicking the disabled button still shows a hint: with the box unticked, it is the terms
        // toast.
        click(next);
        assertEquals("请查看用户协议", toastText());

        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        // This number fails the number check, so the button stays disabled even with the terms
        // ticked.
        phone.setText("12800138000");
        assertFalse(next.isEnabled());
        click(next);
        assertEquals("您输入手机号码有误", toastText());

        // Gives any stray request 200 ms and runs the main looper before asserting that no code
        // was sent and no screen was opened.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backend.lastSmsCode(PHONE));
        assertNull(backend.lastSmsCode("12800138000"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightCodeLogsInAndClosesBothScreens() throws Exception {
        LoginActivity login = loginPage();
        ValidateActivity validate = codePage(sendCode(login));
        TextView error = validate.findViewById(R.id.tv_validate_code_error);
        EditText pin = validate.findViewById(R.id.pinView);
        String code = backend.lastSmsCode(PHONE);

        // a wrong code shows the red label and logs nobody in
        pin.setText(code.equals("000000") ? "111111" : "000000");
        // The code is checked as soon as the pin view is filled, with no submit click, and the
        // error label appears asynchronously.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("请输入正确的验证码", error.getText().toString());
        assertEquals("", PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", ""));
        assertFalse(validate.isFinishing());

        pin.setText(code);
        // The right code finishes the code screen, and the token is read only after that.
        waitFor(validate::isFinishing);
        String token = (String) PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
        assertFalse(token.isEmpty());
        assertTrue("LOGIN_SUCCESS closes the phone screen", login.isFinishing());
        assertEquals("登录成功", toastText());
        // the push alias is the member number the server gave with the token
        String alias = null;
        // Scans every broadcast the app sent for a JPush message extra and keeps the alias of the
        // last one found.
        for (Intent i : shadowOf(TankerApp.getApplication()).getBroadcastIntents()) {
            Serializable message = i.getSerializableExtra("cn.jpush.android.stub.JPUSH_MESSAGE");
            if (message != null) alias = ((cn.jpush.android.api.JPushMessage) message).getAlias();
        }
        assertNotNull(alias);
        assertTrue(alias.startsWith("M"));
    }

    @Test
    public void resendAfterCountdownAndFailedResendShowsReason() throws Exception {
        // Opens the code screen directly with only the phone extra, skipping LoginActivity and its
        // code send.
        Intent intent = new Intent(TankerApp.getApplication(), ValidateActivity.class).putExtra("BUNDLE_PHONE", PHONE);
        ValidateActivity validate = codePage(intent);
        TextView downTime = validate.findViewById(R.id.tv_down_time);
        // The resend label stays disabled while the countdown runs. Sixty-one seconds of looper
        // time takes it past the end.
        assertFalse(downTime.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(downTime.isEnabled());

        click(downTime);
        // The request runs off the main thread, so the test waits for both the new code and the
        // success toast.
        waitFor(() -> backend.lastSmsCode(PHONE) != null && "验证码发送成功".equals(toastText()));
        assertFalse("the countdown starts again", downTime.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Stopping the backend before the second resend makes that request fail to connect.
        backend.stop();
        click(downTime);
        // Waits for any toast other than the success one, then expects the connection error's
        // message in it.
        waitFor(() -> !"验证码发送成功".equals(toastText()));
        assertTrue(toastText(), toastText().contains("Failed to connect"));
    }

    @Test
    public void termsAndPrivacyLinksOpenWebPages() throws Exception {
        LoginActivity login = loginPage();
        click(login.findViewById(R.id.tv_user_protocol));
        // Each link starts WebActivity with the matching ApiConfig URL in "WEB_INTENT_URL".
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(ApiConfig.serviceRuleUrl, terms.getStringExtra("WEB_INTENT_URL"));
        click(login.findViewById(R.id.tv_privacy));
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(ApiConfig.privacyRuleUrl, privacy.getStringExtra("WEB_INTENT_URL"));
    }
}
