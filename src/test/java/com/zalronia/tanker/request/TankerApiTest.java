/*
 * Tests how requests are built and one full round trip. A backend is started before each test and
 * stopped after it. commonParamsOverwriteCallerKeys checks the keys RequestParams adds.
 * loginCodeThroughTheEnvelope sends real calls through TankerApi, BaseModel.execute and
 * BaseObserver. The call helper pumps the main looper until a callback stores an outcome, and the
 * later steps depend on the SMS code that the first call sends.
 */
package com.zalronia.tanker.request;

import static com.zalronia.tanker.JobsTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.resbean.UserToken;
import com.zalronia.tanker.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** RequestParams' common keys, and a request through TankerApi, Retrofit and the envelope rules to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TankerApiTest {
    /**
     * A new backend for each test, so SMS codes and users from one test never carry into another.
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

    @Test
    public void commonParamsOverwriteCallerKeys() {
        // The stored token is expected to replace the token the caller passed. os is forced to
        // Android, and loginFlag, osVersion, appVersion and imei are added. mobile is not one of
        // these keys and keeps the caller's value.
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "tok-1");
        Map params = RequestParams.create().addParam("mobile", "13800000000")
                .addParam("token", "mine").addParam("os", "iOS").buildParams();
        assertEquals("13800000000", params.get("mobile"));
        assertEquals("tok-1", params.get("token"));
        assertEquals("1", params.get("loginFlag"));
        assertEquals("Android", params.get("os"));
        assertEquals(Build.VERSION.RELEASE, params.get("osVersion"));
        assertEquals(AppUtils.getVersionCode(TankerApp.getApplication()), params.get("appVersion"));
        assertTrue(params.containsKey("imei"));
    }

    /**
     * Either {"ok", data} from onSuccess or {code, reason} from onFailure; null means no callback
     * has run yet.
     */
    private Object[] outcome;

    private Object[] call(Observable<?> observable) throws InterruptedException {
        outcome = null;
        new BaseModel() { }.execute(observable, new BaseObserver<Object>() {
            @Override public void onSubscribed(Disposable d) { }
            @Override public void onSuccess(Object data) { outcome = new Object[]{"ok", data}; }
            @Override public void onFailure(String code, String reason) { outcome = new Object[]{code, reason}; }
            @Override public void onFinish() { }
        });
        // Polls for up to 10 s. Idling the main looper runs callbacks posted to it, and the sleep
        // gives the network thread time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", outcome);
        return outcome;
    }

    @Test
    public void loginCodeThroughTheEnvelope() throws Exception {
        TankerApi api = TankerApi.getInstance();
        String mobile = "13812345678";
        // empty data reaches onSuccess as null
        Object[] sent = call(api.sendAppSmsCode(RequestParams.create().addParam("mobile", mobile).buildParams()));
        assertEquals("ok", sent[0]);
        // The backend answers sendAppSmsCode with an empty string as data, and the client is
        // expected to deliver that to onSuccess as null.
        assertNull(sent[1]);
        // a business code reaches onFailure with the server's reason
        String code = backend.lastSmsCode(mobile);
        // Uses any six digits that differ from the code sent, so the wrong-code step can't succeed
        // by chance.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Object[] refused = call(api.fetchLoginToken(RequestParams.create().addParam("mobile", mobile).addParam("code", wrong).buildParams()));
        assertEquals("200002", refused[0]);
        assertEquals("验证码错误", refused[1]);
        // success data is parsed into the bean
        Object[] logged = call(api.fetchLoginToken(RequestParams.create().addParam("mobile", mobile).addParam("code", code).buildParams()));
        assertEquals("ok", logged[0]);
        UserToken token = (UserToken) logged[1];
        assertTrue(token.getToken().length() > 0);
        assertTrue(token.getMemNo().length() > 0);
    }
}
