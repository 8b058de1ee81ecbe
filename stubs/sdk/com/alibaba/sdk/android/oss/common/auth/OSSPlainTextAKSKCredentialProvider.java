// Stand-in for Aliyun OSS's access-key credentials (com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider): the stand-in client checks no credentials.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
