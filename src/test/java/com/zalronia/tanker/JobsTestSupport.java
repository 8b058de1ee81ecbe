package com.zalronia.tanker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zalronia.tanker.backend.BackendStandIn;
import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.http.HttpResult;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.TankerApi;
import com.zalronia.tanker.request.resbean.AuthorStep;
import com.zalronia.tanker.request.resbean.UserToken;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** What the jobs tests share: the backend stand-in, a logged-in and verified user, requests and their answers, waits, taps and texts. */
public final class JobsTestSupport {
    private JobsTestSupport() {
    }

    /** Starts the backend stand-in and points the app at it. */
    public static BackendStandIn startBackend() throws IOException {
        BackendStandIn backend = BackendStandIn.start();
        ApiConfig.appUrl = backend.url();
        return backend;
    }

    public static Map<String, Object> p(Object... kv) {
        RequestParams params = RequestParams.create();
        for (int i = 0; i < kv.length; i += 2) params.addParam((String) kv[i], kv[i + 1]);
        return params.buildParams();
    }

    /** The answer's data, once the server said yes. */
    public static <T> T ok(Observable<HttpResult<T>> call) {
        HttpResult<T> result = call.blockingFirst();
        assertEquals(result.getReason(), "000000", result.getResultCode());
        return result.getData();
    }

    /** The answer as the app's models get it (BaseModel and the envelope rules): the data ("" for none); a refusal fails. */
    public static Object okThroughModel(Observable<?> observable) {
        Object[] outcome = new Object[1];
        new BaseModel() { }.execute(observable, new BaseObserver<Object>() {
            @Override public void onSubscribed(Disposable d) { }
            @Override public void onSuccess(Object data) { outcome[0] = data == null ? "" : data; }
            @Override public void onFailure(String code, String reason) { outcome[0] = new AssertionError(code + " " + reason); }
            @Override public void onFinish() { }
        });
        waitFor(() -> outcome[0] != null);
        if (outcome[0] instanceof AssertionError) throw (AssertionError) outcome[0];
        return outcome[0];
    }

    /** Logs in with the code the stand-in sent and keeps the token where the app reads it. */
    public static UserToken login(BackendStandIn backend, String mobile) {
        TankerApi api = TankerApi.getInstance();
        ok(api.sendAppSmsCode(p("mobile", mobile)));
        UserToken token = ok(api.fetchLoginToken(p("mobile", mobile, "code", backend.lastSmsCode(mobile))));
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", token.getToken());
        return token;
    }

    /** ID card, driving licence and face steps: the stand-in reserves only for a verified user. */
    public static void verify() {
        TankerApi api = TankerApi.getInstance();
        for (String type : new String[]{"1", "2"}) ok(api.fetchIdCardAuthResult(p("base64Str", "aW1hZ2U=", "type", type)));
        ok(api.submitIdCardAuth(p()));
        for (String type : new String[]{"1", "2"}) ok(api.fetchDriveLicenceAuthResult(p("base64Str", "aW1hZ2U=", "type", type)));
        ok(api.submitDriveLicenceAuth(p()));
        AuthorStep face = ok(api.fetchAuthorStep(p()));
        ok(api.submitFaceAuth(p("bizToken", face.getFaceToken(), "resultCode", 51000, "resultMessage", "ok")));
    }

    /** Retrofit and RxJava answer on their own threads: idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /** ViewUtils.isFastClick ignores a click within 500 ms of the previous one. */
    public static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text under the view, each followed by "|". */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** All the latest toast's texts ("" when none was shown). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(t.getView());
    }

    /** The text of the latest toast (the app's toast layout or a plain one), null when none was shown. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View v = toast.getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.toast_text)).getText().toString();
    }

    /** The last started activity of that class, once one was started (earlier ones of other classes are passed over). */
    public static Intent nextStarted(Class<?> cls) {
        Application app = TankerApp.getApplication();
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The dialog of that class the activity shows (its view made and its dialog showing), null when none. */
    public static <T extends DialogFragment> T shown(FragmentActivity host, Class<T> cls) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return cls.cast(f);
        }
        return null;
    }

    public static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** HomeActivity once its map shows the nearby markers. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> !map(home).getMapScreenMarkers().isEmpty());
        return home;
    }

    public static AMap map(HomeActivity home) {
        return ((MapView) home.findViewById(R.id.map)).getMap();
    }
}
