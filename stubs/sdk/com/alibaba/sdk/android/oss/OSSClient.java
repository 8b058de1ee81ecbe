// Stand-in for the Aliyun OSS client (com.alibaba.sdk.android.oss.OSSClient): stores each uploaded file under the app's files dir at oss/<bucket>/<key>, on a worker thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient implements OSS {

    private final File root;

    /**
     * Endpoint, credentials and settings are ignored here; OSS sends each upload to the endpoint
     * using those credentials.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        root = new File(context.getFilesDir(), "oss");
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(request.getUploadFilePath());
                if (!source.isFile()) {
                    // Every failure passes null as the service exception, since no server is
                    // involved; OSS uses that argument for server-side errors.
                    callback.onFailure(request, new ClientException("file not found: " + source), null);
                    return;
                }
                File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
                try {
                    copy(source, target);
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e.getMessage()), null);
                    return;
                }
                callback.onSuccess(request, new PutObjectResult());
            }
        }, "oss-put");
        worker.setDaemon(true);
        worker.start();
    }

    private static void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.mkdirs() && !dir.isDirectory()) { // uploads run in parallel: another one may have made it
            throw new IOException("cannot create " + dir);
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
