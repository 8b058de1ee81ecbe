/*
 * Offers an optional update in a dialog: the user can skip the offered version, or download its
 * APK and open the system installer. onCreate reads the VersionRes from the arguments, and
 * initViews derives the target file, fills the description and wires the cancel, update and
 * install buttons. startDownload keeps the task id in downloadId, so onDestroyView can pause that
 * task when the dialog goes away. The download listener swaps the button row for a progress row,
 * goes back to the buttons on error, and calls installApk on completion, which reaches
 * launchInstaller.
 */
package com.zalronia.tanker.business.update;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.resbean.VersionRes;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.progress.TKUpdateProgressbar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 普通更新Dialog
 *
 */
public class FragmentNormalUpdate extends BaseDialog implements View.OnClickListener {


    private VersionRes versionInfo;// 版本信息
    private TextView titleText;
    private TextView updateDesText;
    private TextView cancelButton;
    private TextView updateButton;
    private TKUpdateProgressbar progressBar;
    private File apkFile;//apk安装包
    private TextView installButton;
    private LinearLayout exeUpdateLayout;
    private LinearLayout updateLayout;
    /**
     * Holds the id returned by start(); each startDownload overwrites it, so closing the dialog
     * pauses only the latest task.
     */
    private int downloadId;

    @Override
    public int getDialogWidth() {
        return 267;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is VERSION_INFO, unlike the must-update dialog's key, so each dialog needs
            // its own key in its arguments.
            versionInfo = (VersionRes) bundle.getSerializable("VERSION_INFO");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_update, null, false);
        initViews(view);
        return view;
    }

    /**
     * Closing the dialog, also with the back key, stops the download, whose callbacks use its
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileDownloader.getImpl().pause(downloadId);
    }

    @Override
    public void showDialog(FragmentManager manager, String tag, boolean isResumed) {
        super.showDialog(manager, tag, isResumed);
    }

    protected void initViews(View view) {
        // Only outside touches are blocked; the back key can still close the dialog, which leads
        // to onDestroyView pausing the download.
        getDialog().setCanceledOnTouchOutside(false);
        // The file name is the last segment of the link, for example "/dl/app.apk" saves as
        // app.apk. A link without a slash keeps its whole text, because lastIndexOf returns -1 and
        // substring starts at 0.
        String apkFileName = versionInfo != null ?
                versionInfo.getDownLink().substring(versionInfo.getDownLink().lastIndexOf("/") + 1) :
                String.valueOf("tanker-v" + AppUtils.getVersionName(TankerApp.getApplication()) + ".apk");
        apkFile = new File(Environment.getExternalStorageDirectory().getPath() + "/tanker", apkFileName);

        titleText = (TextView) view.findViewById(R.id.tv_update_title);
        updateDesText = (TextView) view.findViewById(R.id.tv_update_des);

        // A null description clears the text. A description with line breaks is centered
        // vertically and shown as is, while a single line keeps the layout's gravity.
        if (versionInfo.getVersionInfo() == null) {
            updateDesText.setText("");
        } else if (versionInfo.getVersionInfo().contains("\n")) {
            updateDesText.setGravity(Gravity.CENTER_VERTICAL);
            updateDesText.setText(versionInfo.getVersionInfo());
        } else {
            updateDesText.setText(versionInfo.getVersionInfo());
        }
        exeUpdateLayout = (LinearLayout) view.findViewById(R.id.llyout_exe_update);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        updateButton = (TextView) view.findViewById(R.id.tv_update);
        updateLayout = (LinearLayout) view.findViewById(R.id.llyout_update);
        progressBar = (TKUpdateProgressbar) view.findViewById(R.id.pb_update);
        installButton = (TextView) view.findViewById(R.id.tv_install);
        updateButton.setTag("");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stores this version under SKIP_VERSION in PrefsStore before closing, so
                // the choice lasts beyond the dialog.
                PrefsStore.put(TankerApp.getApplication(), "SKIP_VERSION", versionInfo.getVersion());
                dismiss();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button stops a second tap from starting another task for the same
                // file.
                updateButton.setVisibility(View.GONE);
                startDownload();
            }
        });
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk();
            }
        });
    }

    public void startDownload() {
        progressBar.setVisibility(View.VISIBLE);

        // start() returns the task id, which onDestroyView needs in order to pause this download.
        downloadId = FileDownloader.getImpl()
                .create(versionInfo.getDownLink())
                .setPath(apkFile.getPath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        // Every progress callback hides the cancel/update row and shows the
                        // progress row, so the first progress report switches the dialog into
                        // download mode. For example, 300 of 1200 bytes shows 25% and sets the bar
                        // to 0.25, while 1 of 3 rounds up to 34%.
                        exeUpdateLayout.setVisibility(View.GONE);
                        updateLayout.setVisibility(View.VISIBLE);
                        double completeRade = soFarBytes * 1.0 / totalBytes * 100;
                        titleText.setText(String.format(getString(R.string.verion_progress),
                                (int) Math.ceil(completeRade)) + "%");
                        progressBar.setProgress((float) (completeRade * 0.01));
                    }


                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        LogUtils.error("update","blockComplete:===================> blockComplete");
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Completion shows 100% and the install button in place of the bar, then
                        // launches the installer once; the button lets the user launch it again.
                        titleText.setText("100%");
                        exeUpdateLayout.setVisibility(View.GONE);
                        updateLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        installButton.setVisibility(View.VISIBLE);
                        installApk();

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // 下载失败：回到取消/更新按钮
                        updateLayout.setVisibility(View.GONE);
                        // Going back to the button row lets the user retry with update or skip
                        // with cancel, and a retry replaces downloadId.
                        exeUpdateLayout.setVisibility(View.VISIBLE);
                        updateButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

                    }
                })
                .start();
    }

    /**
     * 开启安装
     */
    private void installApk() {
        launchInstaller();
    }

    private void launchInstaller() {
        // If the file is missing or is a directory, only a log line is written and nothing visible
        // happens.
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            /**
             * 展示安装Intent
             */
            Intent apkIntent = new Intent();
            apkIntent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            // From Android N a file URI handed to another app throws, so a FileProvider URI with a
            // read grant is used. Earlier versions take the file URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags, so it must come before the addFlags call below, or
                // the new-task flag would be lost.
                apkIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(TankerApp.getApplication(),
                        "com.zalronia.tanker.provider", apkFile);

            } else {
                uri = Uri.fromFile(apkFile);
            }
            LogUtils.error("Update","startInstallApk:======>开始安装 ");
            apkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The launch goes through the application context, which needs a new task to start an
            // activity.
            apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TankerApp.getApplication().startActivity(apkIntent);
        } else {
            LogUtils.error("Update","startInstallApk:======>文件不存在 ");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                updateButton.setVisibility(View.GONE);
                startDownload();
                break;
            case R.id.tv_install:
                installApk();
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10010 is handled: a grant launches the installer, and a refusal sends
        // the user to the settings screen for unknown app sources.
        if(10010 ==requestCode) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchInstaller();
            } else {


                openUnknownSourcesSettings();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {

        Intent packageURI = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        packageURI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This class does not override onActivityResult, so the return from settings with code
        // 2010 does not trigger an install here.
        startActivityForResult(packageURI, 2010);
    }
}
