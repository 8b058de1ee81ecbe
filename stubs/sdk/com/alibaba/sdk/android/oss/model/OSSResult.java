// Stand-in for Aliyun OSS's result base type (com.alibaba.sdk.android.oss.model.OSSResult).
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
}
