// Stand-in for Megvii FaceID's liveness manager (obfuscated names as the app calls them).
package com.megvii.faceid.zzplatform.sdk.g;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.megvii.faceid.zzplatform.sdk.f.b;

/**
 * a(bizToken) initialises with the server's biz token (an empty token fails); a() then runs the
 * check for it, which passes with 51000 unless a test has set another code with setResultCode.
 * Callbacks arrive on the main thread.
 */
public class a {
    public static final int PASSED = 51000;
    private static a instance;
    private static int resultCode = PASSED;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private b initCallback;
    private com.megvii.faceid.zzplatform.sdk.f.a resultCallback;
    private String bizToken;

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Test-only: the code the next checks end with (51000 passes). */
    public static void setResultCode(int code) {
        resultCode = code;
    }

    public void a(b callback) {
        initCallback = callback;
    }

    public void a(com.megvii.faceid.zzplatform.sdk.f.a callback) {
        resultCallback = callback;
    }

    /** Initialises with the biz token. */
    public void a(final String token) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    bizToken = null;
                    if (initCallback != null) {
                        initCallback.a(-1, "biz token is empty");
                    }
                } else {
                    bizToken = token;
                    if (initCallback != null) {
                        initCallback.a();
                    }
                }
            }
        });
    }

    /** Runs the liveness check for the token given at init. */
    public void a() {
        final String token = bizToken;
        final int code = resultCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultCallback == null) {
                    return;
                }
                if (token == null) {
                    resultCallback.b(-1, "not initialised");
                } else if (code == PASSED) {
                    resultCallback.a(code, "liveness passed");
                } else {
                    resultCallback.b(code, "liveness failed");
                }
            }
        });
    }
}
