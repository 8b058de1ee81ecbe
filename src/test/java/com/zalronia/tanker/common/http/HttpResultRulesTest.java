/*
 * Checks two steps of the error path between the HTTP layer and the models. HttpResultMapper turns
 * a parsed {resultCode, reason, data} envelope into its data or an exception. BaseObserver.onError
 * turns a throwable into the code and reason handed to onFailure. The result helper builds
 * envelopes the way a server reply would fill them. The onError helper resets shared fields, runs
 * a one-off observer, checks that onFinish ran and returns what onFailure recorded.
 */
package com.zalronia.tanker.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.common.http.callback.HttpResultMapper;
import com.zalronia.tanker.common.http.exception.CommonException;
import com.zalronia.tanker.common.http.exception.ServerException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The envelope rules (HttpResultMapper) and the failure codes BaseObserver hands to the models. */
@RunWith(RobolectricTestRunner.class)
public class HttpResultRulesTest {

    /** The envelope as Gson fills it from the server's answer. */
    private static HttpResult<String> result(String code, String reason, String data) {
        // The map is serialised and then parsed back through a TypeToken, so Gson fills the
        // generic HttpResult<String> as it would from a response body. A null data value is
        // dropped by Gson's default toJson and comes back as null.
        Map<String, String> body = new HashMap<>();
        body.put("resultCode", code);
        body.put("reason", reason);
        body.put("data", data);
        return new Gson().fromJson(new Gson().toJson(body), new TypeToken<HttpResult<String>>() { }.getType());
    }

    /**
     * This subclass only overrides mapData to return the data, so the code checks exercised below
     * come from apply itself.
     */
    private static final HttpResultMapper<HttpResult<String>, String> MAPPER = new HttpResultMapper<HttpResult<String>, String>() {
        @Override
        public String mapData(HttpResult<String> httpResult) {
            return httpResult.getData();
        }
    };

    @Test
    public void mapperGivesDataOnlyForSuccessCode() throws Exception {
        // Only the success code 000000 lets apply return the data.
        assertEquals("d", MAPPER.apply(result("000000", "", "d")));
        try {
            // 999999 is expected to raise a ServerException that carries the code and the server's
            // reason as its message.
            MAPPER.apply(result("999999", "系统繁忙", null));
            fail();
        } catch (ServerException e) {
            assertEquals("999999", e.getCode());
            assertEquals("系统繁忙", e.getMessage());
        }
        try {
            // Any other non-success code is expected to raise a plain CommonException, not a
            // ServerException, even when data is present.
            MAPPER.apply(result("120010", "订单不存在", "d"));
            fail();
        } catch (CommonException e) {
            assertFalse(e instanceof ServerException);
            assertEquals("120010", e.getCode());
            assertEquals("订单不存在", e.getMessage());
        }
    }

    /**
     * Written only by the observer's callbacks; onError clears both first so a result from the
     * previous case can't be read as the current one.
     */
    private String failure;
    private boolean finished;

    private String onError(Throwable e) {
        failure = null;
        finished = false;
        new BaseObserver<Object>() {
            @Override public void onSubscribed(Disposable d) { }
            @Override public void onSuccess(Object data) { }
            @Override public void onFailure(String errorCode, String reason) { failure = errorCode + "|" + reason; }
            @Override public void onFinish() { finished = true; }
        }.onError(e);
        // Every error kind, including those that give no code, is expected to end in onFinish.
        assertTrue(finished);
        return failure;
    }

    @Test
    public void observerMapsErrorsToCodes() {
        assertEquals("120010|订单不存在", onError(new CommonException("120010", "订单不存在")));
        assertEquals("999999|忙", onError(new ServerException("999999", "忙")));
        // A CommonException without a code is reported under 999999, while its reason is kept.
        assertEquals("999999|x", onError(new CommonException(null, "x")));
        // A timeout or an unknown host gives an empty code and an empty reason, so "|" is all that
        // onFailure records.
        assertEquals("|", onError(new SocketTimeoutException("timeout")));
        assertEquals("|", onError(new UnknownHostException("host")));
        // The body is empty and has no media type. The expected reason reuses the message Retrofit
        // built from the response rather than spelling it out, and the code is the HTTP status,
        // 502.
        HttpException http = new HttpException(Response.error(502, ResponseBody.create(null, "")));
        assertEquals("502|" + http.getMessage(), onError(http));
        assertEquals("|boom", onError(new IllegalStateException("boom")));
    }
}
