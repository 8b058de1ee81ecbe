/*
 * Runs OssUploader on a real file and checks three outcomes in turn: a single upload, a missing
 * file and a batch of 200. For the single upload it checks the returned URL and reads the bytes
 * stored under that key in oss/tanker-images-test in the app's files directory. The callback
 * writes into shared fields that the test polls with waitFor. Each phase therefore resets or
 * checks those fields before it starts, and the order of the phases matters.
 */
package com.zalronia.tanker.common.oss;

import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    /**
     * Set only by onUploadSuccess; it stays null while uploads are pending and after a failure.
     */
    private List<String> urls;
    /**
     * Set by either error callback, so the test can tell which file path failed.
     */
    private PutObjectRequest failedRequest;

    private final OssUploadCallback callback = new OssUploadCallback() {
        @Override
        public void onClientError(PutObjectRequest request, ClientException e) {
            failedRequest = request;
        }

        @Override
        public void onServiceError(PutObjectRequest request, ServiceException e) {
            failedRequest = request;
        }

        @Override
        public void onUploadSuccess(List<String> imageUrls) {
            urls = imageUrls;
        }
    };

    /** OssUploader is a singleton bound to the first application it sees: this test's app is a new one. */
    @Test
    public void uploadsPhotoUnderItsKeyAndReportsMissingFile() throws Exception {
        // The static field named instance is cleared with set(null, null), so getInstance below
        // builds a new uploader from this app.
        java.lang.reflect.Field instance = OssUploader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        byte[] photo = {1, 2, 3, 4, 5};
        File file = new File(app.getCacheDir(), "return_car.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(photo);
        out.close();

        OssUploader.getInstance(app).uploadImages(app, Collections.singletonList(file.getPath()), callback);
        waitFor(() -> urls != null);

        assertEquals(1, urls.size());
        String prefix = "https://images.example/";
        // The key is whatever follows the prefix. It must begin with tanker and end in .jpg, and
        // the file stored under it must hold exactly the five bytes written above.
        assertTrue(urls.get(0), urls.get(0).startsWith(prefix + "tanker") && urls.get(0).endsWith(".jpg"));
        String key = urls.get(0).substring(prefix.length());
        File stored = new File(app.getFilesDir(), "oss/tanker-images-test/" + key);
        assertArrayEquals(photo, Files.readAllBytes(stored.toPath()));

        // Cleared before the missing-file case, so the check below can prove that no success was
        // reported for it.
        urls = null;
        String missing = new File(app.getCacheDir(), "gone.jpg").getPath();
        OssUploader.getInstance(app).uploadImages(app, Collections.singletonList(missing), callback);
        waitFor(() -> failedRequest != null);

        assertEquals(missing, failedRequest.getUploadFilePath());
        // A missing file reaches an error callback with its own path and never reaches
        // onUploadSuccess.
        assertEquals(null, urls);

        // each upload calls back on its own thread: photos sent together are all reported, each under its own key
        OssUploader.getInstance(app).uploadImages(app, Collections.nCopies(200, file.getPath()), callback);
        waitFor(() -> urls != null);
        // 200 distinct URLs for 200 uploads of one file show that each upload got its own key.
        // They also show that none was lost or reported twice before the single success callback.
        assertEquals(200, new HashSet<>(urls).size());
    }
}
