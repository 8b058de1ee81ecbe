// Stand-in for Megvii FaceID's liveness result callback (obfuscated names as the app calls them).
package com.megvii.faceid.zzplatform.sdk.f;

public interface a {
    /** The check ran; code 51000 means it passed. */
    void a(int code, String msg);

    /** The check could not run or failed. */
    void b(int code, String msg);
}
