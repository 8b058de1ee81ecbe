// Stand-in for Megvii FaceID's init callback (obfuscated names as the app calls them).
package com.megvii.faceid.zzplatform.sdk.f;

public interface b {
    /** Init succeeded. */
    void a();

    /** Init failed. */
    void a(int code, String msg);
}
