/*
 * Downloads a list of URLs in parallel with FileDownloader into FileUtils.IMAGE_DIR, naming each
 * file after the last path segment of its URL, and reports the outcome on the main thread. One
 * lazily created singleton holds a main-looper Handler; each downloadFiles call keeps its own
 * total, completion counter and result list, captured by the listeners of that call's tasks.
 * Success is posted once, when the last task completes; every failing task posts its own onError.
 */
package com.zalronia.tanker.common.download;

import android.os.Handler;
import android.os.Looper;

import com.zalronia.tanker.common.text.NameUtils;
import com.zalronia.tanker.utils.file.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DownloadHelper instance;
    private static final Object LOCK = new Object();
    /**
     * This field belongs to the singleton; each downloadFiles call counts its own completions
     * separately. The field goes back to 0 after success and on any error.
     */
    int completedCount = 0;
    /**
     * Bound to the main looper so callbacks run on the UI thread whichever thread the downloader
     * reports on.
     */
    private Handler handler;

    /**
     * 获取单例
     */
    public static DownloadHelper getInstance() {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    private DownloadHelper() {
        initHandler();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 下载多个文件
     *
     * @param urls 要下载的文件路径
     */
    public void downloadFiles(List<String> urls, DownloadCallback callback) {
        // An empty list starts no task, so neither callback is ever called.
        final int total = urls.size();
        final List<String> files = new ArrayList<>();
        final AtomicInteger completed = new AtomicInteger();

        for (int index = 0; index < urls.size(); index++) {
            File imgFile = new File(FileUtils.IMAGE_DIR, NameUtils.fileName(urls.get(index)));
            FileDownloader.getImpl().create(urls.get(index))
                    .setPath(imgFile.getPath())
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, int etag, int downloadedSizeLong) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, int etag, int totalLength) {

                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // incrementAndGet is atomic, so exactly one completion sees done equal
                            // to total even when tasks finish on different threads; with three
                            // URLs only the third completion posts.
                            int done = completed.incrementAndGet();
                            //完成的时候，将文件夹拼接
                            files.add(FileUtils.IMAGE_DIR + File.separator + task.getFilename());

                            if (total == done) {
                                if (handler == null) {
                                    initHandler();
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The null callback check happens only when the runnable
                                        // runs, so downloads still proceed and files are still
                                        // saved without one.
                                        if (callback == null) {
                                            return;
                                        }
                                        completedCount = 0;
                                        callback.onSuccess(files);
                                    }
                                });
                            }
                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                            // A failed task never increments completed, so once any task of a
                            // batch fails, onSuccess is not called for that batch, while the other
                            // tasks keep running.
                            completedCount = 0;
                            if (handler == null) {
                                initHandler();
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback == null) {
                                        return;
                                    }
                                    callback.onError(e);
                                }
                            });
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Both methods are called on the main thread through the helper's handler.
     */
    public interface DownloadCallback {
        /**
         * 下载成功
         *
         * @param files 返回当前文件路径
         */
        void onSuccess(List<String> files);

        /**
         * 下载失败
         *
         * @param e 异常信息
         */
        void onError(Throwable e);
    }

}
