/*
 * Uploads local image files to an OSS bucket one asynchronous request per file and reports the
 * results on the main thread. A lazily created singleton holds the OSS client and a main-looper
 * Handler. Each successful completion adds its public URL to a list shared by the whole batch. The
 * completion that brings the list size up to the input size posts onUploadSuccess. Failures are
 * posted as client or service errors and never add to the list, so a batch with any failed file
 * never reports success. Each file's public URL goes along with its request as a callback variable
 * and is read back on success.
 */
package com.zalronia.tanker.common.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.text.NameUtils;
import com.zalronia.tanker.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OssUploader {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile OssUploader instance;
    private static final Object lock = new Object();
    private Handler handler;
    /**
     * Computed once when the class loads, so a member number that changes later does not move the
     * upload folder.
     */
    private static String objectPath = "tanker" + File.separator + CacheSettings.getMemNo();
    /**
     * Static but assigned in the constructor; because only one instance is ever built, it is set
     * once.
     */
    private static String baseUrl;
    private OSS oss;

    private OssUploader(Context context) {
        baseUrl = "https://images.example/" + objectPath;
        initHandler();
        initOss(context);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void initOss(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("", "");

        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        configuration.setSocketTimeout(15 * 1000); // socket超时，15秒
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        OSSLog.enableLog();
        oss = new OSSClient(context, "https://oss-cn-shanghai.aliyuncs.com", credentialProvider, configuration);
    }


    /**
     * The context is used only on the first call; the contexts passed on later calls are ignored.
     */
    public static OssUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OssUploader(context);
                }
            }
        }
        return instance;
    }

    public void uploadImages(Context context, final List<String> images, final OssUploadCallback callback) {
        // A null or empty list returns at once with no callback.
        if (images == null || images.size() == 0) return;

        final List<String> uploadedImages = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            String filePath = images.get(i);
            // 文件名：时间戳 + 序号（同一批上传互不重名） + 原文件扩展名
            String fileName = System.currentTimeMillis() + "_" + i + "." + NameUtils.lastDotSegment(filePath);
            // Example: the second path "/sdcard/a.jpg" uploaded at millisecond T gets the object
            // key "tanker/<memNo>/T_1.jpg"; the index keeps names in the same batch distinct even
            // when they share a millisecond.
            PutObjectRequest request = new PutObjectRequest("tanker-images-test",
                    objectPath + File.separator + fileName, filePath);

            // Passing the public URL with the request lets the completion callback recover it from
            // the request alone, with no per-index bookkeeping.
            request.setCallbackVars(new HashMap<String, String>() {
                {
                    put("requestURL", baseUrl + File.separator + fileName);
                }
            });

            // Rebuilds the client if it is missing, using the context of this call.
            if (oss == null) initOss(context);
            oss.asyncPutObject(request, new OSSCompletedCallback() {
                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {
                    handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
                }

                @Override
                public void onFailure(OSSRequest requset, ClientException clientException, ServiceException serviceException) {
                    handleFailure((PutObjectRequest) requset, clientException, serviceException);
                }

                public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                    LogUtils.error("AliyunOSSManager", "UploadSuccess===================>上传成功:");
                    String url = (String) request.getCallbackVars().get("requestURL");
                    boolean allUploaded;
                    // The add and the size check share one lock, so exactly one completion sees
                    // the list full and posts success.
                    synchronized (uploadedImages) { // each upload calls back on its own thread
                        uploadedImages.add(url);
                        allUploaded = uploadedImages.size() == images.size();
                    }

                    // URLs appear in completion order, not input order, so callers cannot match
                    // them to input paths by position.
                    if (allUploaded) {
                        if (handler == null) {
                            initHandler();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Hands over the shared list itself, not a copy.
                                if (callback != null) callback.onUploadSuccess(uploadedImages);
                            }
                        });
                    }
                }

                public void handleFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                    LogUtils.error("AliyunOSSManager", "UploadFailure================>上传失败");
                    // A client exception takes precedence when both are present; with no callback,
                    // or with both exceptions null, the failure is only logged.
                    if (clientExcepion != null && callback != null) {
                        // 本地异常如网络异常等
                        LogUtils.error("AliyunOSSManager", "UploadFailure：表示在OSS客服端发生错误:" + clientExcepion.getMessage());
                        if (handler == null) {
                            initHandler();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onClientError(request, clientExcepion);
                            }
                        });
                    } else if (serviceException != null && callback != null) {
                        // 服务异常
                        LogUtils.error("AliyunOSSManager", "UploadFailure：表示在OSS服务端发生错误:" + serviceException.getMessage());
                        if (handler == null) {
                            initHandler();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onServiceError(request, serviceException);
                            }
                        });
                    }
                }
            });

        }
    }
}
