// Stand-in for Aliyun OSS's log switch (com.alibaba.sdk.android.oss.common.OSSLog): accepts the call.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {

    public static void enableLog() {
    }
}
