/*
 * Shows an update dialog the user cannot cancel; it downloads the APK named by the VersionRes in
 * its arguments and then opens the system installer. onCreate reads the version, and initViews
 * derives the target file and wires the buttons. startDownload runs a task whose listener drives
 * the title, progress bar and buttons, and on completion it calls installApk, which reaches
 * launchInstaller. apkFile is shared by the download and the install, so both use the same path. A
 * permission result can also lead to launchInstaller or to the unknown-sources settings screen.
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
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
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
 * 强制更新Dialog
 *
 */
public class FragmentMustUpdate extends BaseDialog implements View.OnClickListener {


    private VersionRes versionInfo;// 版本信息
    private TextView titleText;//标题
    private TextView updateButton;
    private TKUpdateProgressbar progressBar;
    private File apkFile;//apk安装包
    private TextView installButton;

    /**
     * Set to 1 when the views are built, to 2 on every progress callback and to 3 on completion.
     */
    private int downloadState; // 1 在准备下载    2 在下载中   3 已下载完成
    @Override
    public int getDialogWidth(){
        return 267;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle;
        bundle = getArguments();
        // The argument key differs from the one the normal update dialog reads, so callers must
        // store the version under this key for this dialog.
        versionInfo = (VersionRes) bundle.getSerializable("VERSION_INFO_1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_must_update_dialog, null, false);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        // With cancel disabled, neither the back key nor a touch outside closes the dialog, and no
        // button here dismisses it.
        setCancelable(false);
        // The name is the last path segment of the download link, so a link ending in
        // "/files/app-2.apk" gives "app-2.apk". A link with no slash gives lastIndexOf -1, and
        // substring(0) keeps the whole link. Without version info, the name becomes tanker-v plus
        // the installed version name.
        String apkFileName = versionInfo != null ?
                versionInfo.getDownLink().substring(versionInfo.getDownLink().lastIndexOf("/") + 1) :
                String.valueOf("tanker-v" + AppUtils.getVersionName(TankerApp.getApplication()) + ".apk");
        // The download writes to a tanker folder on external storage, and launchInstaller later
        // checks this same file.
        apkFile = new File(Environment.getExternalStorageDirectory().getPath() + "/tanker", apkFileName);
        updateButton = (TextView) view.findViewById(R.id.tv_update);

        titleText = (TextView) view.findViewById(R.id.tv_update_title);
        progressBar = (TKUpdateProgressbar) view.findViewById(R.id.pb_update);
        installButton = (TextView) view.findViewById(R.id.tv_install);
        downloadState = 1;

        updateButton.setTag("");

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button before starting stops a second tap from creating another task
                // for the same path.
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
        FileDownloader.getImpl()
                .create(versionInfo.getDownLink())
                .setPath(apkFile.getPath())
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downloadState = 2;
                        // The percent comes from the byte counts: 512 of 2048 bytes gives 25.0,
                        // and 1 of 3 gives 33.3, which Math.ceil shows as 34. The bar takes the
                        // same value as a fraction, for example 0.25.
                        double completeRade = soFarBytes * 1.0 / totalBytes * 100;
                        titleText.setText(String.format(getString(R.string.verion_progress),
                                (int) Math.ceil(completeRade)) + "%");
                        progressBar.setProgress((float) (completeRade * 0.01));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        downloadState = 3;
                        // The title is set straight to 100%, and the bar is swapped for the
                        // install button, so the user can open the installer again after the
                        // automatic launch.
                        titleText.setText("100%");
                        progressBar.setVisibility(View.GONE);
                        updateButton.setVisibility(View.GONE);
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
                        // 下载失败：收起进度条，重新显示更新按钮
                        progressBar.setVisibility(View.GONE);
                        // The update button reappears, so another tap calls startDownload again
                        // with the same path.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            launchInstaller();
        } else {
            launchInstaller();
        }
    }

    private void launchInstaller() {
        // If the file is missing or is a directory, only a log line is written and nothing visible
        // happens.
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            Intent apkIntent = new Intent();
            apkIntent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            // From Android N a file URI handed to another app throws, so the file is passed
            // through the FileProvider under this authority with a read grant. Older versions take
            // a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces every flag, so it has to come before the addFlags call below,
                // or the new-task flag would be wiped.
                apkIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(TankerApp.getApplication(),
                        "com.zalronia.tanker.provider", apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            LogUtils.error("Update","startInstallApk:======>开始安装 ");
            apkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The activity is started from the application context, which needs a new task to
            // launch an activity.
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
                launchInstaller();
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10009 is handled: a grant launches the installer, and a refusal opens
        // the settings screen for unknown app sources.
        if(10009 ==requestCode) {
            LogUtils.error("update","onRequestPermissionsResult:============================> 10009");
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
        // The settings result comes back to onActivityResult, which only passes it to the
        // superclass, so the install is not retried from there.
        startActivityForResult(packageURI, 2009);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
