package com.zalronia.tanker.common.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.List;

/**
 * Reports an OssUploader batch on the main thread: a client or service error for each failed file,
 * or one success call with all the uploaded URLs.
 */
public interface OssUploadCallback {
    void onClientError(PutObjectRequest requset, ClientException clientExcepion);

    void onServiceError(PutObjectRequest requset, ServiceException serviceException);

    void onUploadSuccess(List<String> imageUrls);
}
