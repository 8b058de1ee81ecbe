/*
 * Hosts H5 pages in a bridge web view and loads the url field it inherits, both when created and
 * on each new intent. Link clicks are sent to external apps, reloaded in the view or left to the
 * default. A main-frame failure to resolve a host shows a no-network panel. File inputs on a page
 * go through onShowFileChooser, which stores the web view's callback and starts the video
 * recorder, the camera or the gallery. onActivityResult then routes by request code to a handler
 * that delivers the picked Uri, or null, and clears the callback. Login and payment results come
 * in as event-bus events and go back to the page through the stored bridge CompletionHandlers as
 * H5ResponseParams JSON.
 */
package com.zalronia.tanker.business.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseWebActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.web.jsResp.JsToken;
import com.zalronia.tanker.business.web.jsreq.OpenWindow;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.utils.CameraLauncher;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.file.FileUtils;
import com.zalronia.tanker.widget.loading.BlackLoadingDialog;
import com.zalronia.tanker.widget.spinkit.SpinKitFactory;
import com.zalronia.tanker.widget.spinkit.SpinKitView;
import com.zalronia.tanker.widget.spinkit.Style;
import com.zalronia.tanker.widget.spinkit.drawable.SpinKitDrawable;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * 用来处理H5页面
 */

public class WebActivity extends BaseWebActivity {
    public static final String LOG_TAG = WebActivity.class.getSimpleName();

    /**
     * Set in onShowFileChooser and answered by the result handlers, which pass null when nothing
     * was picked or the activity was cancelled.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri callback form; the handlers check it only when filePathCallback is null.
     */
    private ValueCallback<Uri> fileCallback;
    private DWebView webView;
    private BlackLoadingDialog loadingDialog;
    private SpinKitView spinKitView;
    private SpinKitDrawable loadingDrawable;
    private TextView titleView;
    private ImageView upArrowView;
    private RelativeLayout titleLayout;
    /**
     * Where the camera is asked to write the photo; set in launchCamera and delivered by
     * handleCameraResult as the array result.
     */
    private Uri photoUri;
    //拍照的存储路径
    private File cameraFile = new File(Environment.getExternalStorageDirectory().getPath()
            + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
    private WebSettings webSettings;
    /**
     * Last gallery result; each gallery return overwrites it.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * h5 无网络提示
     */
    private LinearLayout noNetLayout;
    /**
     * h5加载失败后点击重试的按钮
     */
    private TextView reloadButton;
    /**
     * 登录成功后回传token的回调
     */
    private wendu.dsbridge.CompletionHandler<Object> jsCallback;
    /**
     * 支付完成后的回调
     */
    private wendu.dsbridge.CompletionHandler<Object> payCallback;


    @Override
    public void initData() {
        super.initData();
        LogUtils.error(LOG_TAG, "initData: ======================================web========================>" + url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        spinKitView = findViewById(R.id.spin_kit);
        titleLayout = findViewById(R.id.rlyout_title_layout);
        upArrowView = findViewById(R.id.iv_up_arrow);
        titleView = findViewById(R.id.tv_title);
        spinKitView = findViewById(R.id.spin_kit);
        loadingDrawable = SpinKitFactory.create(Style.THREE_BOUNCE);
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        webSettings = webView.getSettings();
        WebViewConfigurer.setupWebView(this, webView);
        // Both clients are attached before loadUrl, so the first navigation already goes through
        // WebClient's routing and error handling.
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new FileChooserClient());
        //传递url
        webView.loadUrl(url);
        noNetLayout = (LinearLayout) findViewById(R.id.llyout_no_net_work);
        reloadButton = (TextView) findViewById(R.id.tv_reload);
        // Undoes what onReceivedError did for a failed main frame: loads the url again, shows the
        // web view and hides the no-network panel.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载数据
                webView.loadUrl(url);
                webView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.error(LOG_TAG, "onNewIntent: ======================>web");
        // Replaces the stored intent, so later getIntent calls read the new extras rather than the
        // launching ones.
        setIntent(intent);
        //从新的intent中重新获取url和来源
        url = intent.getStringExtra("WEB_INTENT_URL");
        // Defaults to 0 when the extra is missing, which none of onKeyDown's fromWhere cases
        // match, so the back key then uses the default handling.
        fromWhere = intent.getIntExtra("FROM_WHERE_TO_WEB", 0);
        webView.loadUrl(url);
    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void startAlipayActivity(String url) {
        LogUtils.error(LOG_TAG, "startAlipayActivity: startUp");
        try {
            // Parses an intent-scheme URL. The browsable category is added and the component and
            // selector are cleared, so only activities that accept browsable intents can handle
            // it. A parse or launch failure is only logged, and the caller still returns true, so
            // the view does not navigate.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            LogUtils.error("alipay", "start intent = " + intent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("alipay", "error " + e.getMessage());
        }
    }

    /**
     * 打开相册选择图片
     *
     * @param maxSelectNum 最多可选的数量
     */
    public void openGallery(int maxSelectNum) {
        // The result returns under PictureConfig.CHOOSE_REQUEST to handleGalleryResult;
        // selectionMedia(null) means nothing is preselected.
        PictureSelector.create(WebActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .selectionMedia(null)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 跳转系统相机
     */
    private void launchCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(TankerApp.getApplication(), getPackageName() + ".provider", cameraFile);
        } else {
            photoUri = Uri.fromFile(cameraFile);
        }
        // Request code 100 is the one onActivityResult sends to handleCameraResult.
        CameraLauncher.launch(WebActivity.this, photoUri, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, whatever the request code, before this
        // activity's own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.error(LOG_TAG, "onActivityResult: ================UMShare:" + requestCode);
        LogUtils.error(LOG_TAG, "onActivityResult: ================resultCode:" + resultCode);
        // Dispatch by request code: 100 from launchCamera, CHOOSE_REQUEST from openGallery, and 2
        // from the video branch of onShowFileChooser.
        if (requestCode == 100) {
            handleCameraResult(requestCode, resultCode, data);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            handleGalleryResult(requestCode, resultCode, data);
        } else if (requestCode == 2) {
            handleVideoResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理相册选择结果
     */
    private void handleGalleryResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick still answers the pending callback with null, so the page's file input
        // is not left waiting.
        if (RESULT_OK != resultCode) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        } else {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // A successful return with no items is treated like a cancel.
            if (selectedMedia == null || selectedMedia.size() == 0) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                return;
            }
            // Only the first item is delivered, even though openGallery allows up to three; its
            // path is turned into a Uri by FileUtils.toUri.
            LocalMedia media = selectedMedia.get(0);
            Uri result = FileUtils.toUri(TankerApp.getApplication(), media.getPath());
            LogUtils.error(LOG_TAG, "onActivityResult: CHOOSE_REQUEST=====>相冊選擇path:" + result.getPath());
            // 5.0
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
                filePathCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    private void handleCameraResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            return;
        }
        // 拍照
        if (requestCode == 100) {
            // With no callback pending there is nothing to answer, for example if the chooser was
            // already answered.
            if (fileCallback == null && filePathCallback == null) {
                return;
            }
            // Only the single-Uri form uses the returned intent's data; the array form gets
            // photoUri, the file that was handed to the camera in launchCamera.
            Uri result = data == null ? null : data.getData();
            LogUtils.error(LOG_TAG, "handleTakePicResult: ==================>result" + result);
            // 5.0
            if (filePathCallback != null) {
                Uri[] uris = {photoUri};
                filePathCallback.onReceiveValue(uris);
                fileCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }

        }
    }

    private void handleVideoResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            return;
        }
        // A successful result without an intent carries no Uri, so the callback is answered with
        // null.
        if (intent == null) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        } else {
            Uri uri = intent.getData();
            Uri[] uris = {uri};
            //两种方式
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && fileCallback != null) {
                fileCallback.onReceiveValue(uri);
                fileCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(uris);
                filePathCallback = null;
            }
        }
    }

    /**
     * Chrome client whose file-chooser hook sends a page's file input to the recorder, camera or
     * gallery of this activity.
     */
    public class FileChooserClient extends WebChromeClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Kept on the activity so that onActivityResult, which runs after the launched
            // activity returns, can answer it.
            WebActivity.this.filePathCallback = valueCallback;
            LogUtils.error(LOG_TAG, "onShowFileChooser: ======================>fileChooserParams.isCaptureEnabled():" + fileChooserParams.isCaptureEnabled());
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            LogUtils.error(LOG_TAG, "onShowFileChooser: ======================>acceptTypes[0]:" + acceptTypes[0]);
            if (acceptTypes[0].equals("video/*")) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra("android.intent.extras.CAMERA_FACING_FRONT", 1);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, 2);
                } else {
                    // No app can record video, so the callback is answered with null now and
                    // cleared, because no result will come back.
                    valueCallback.onReceiveValue(null);
                    WebActivity.this.filePathCallback = null;
                }
            } else if (acceptTypes[0].equals("image/*")) {
                if (fileChooserParams.isCaptureEnabled()) {
                    //拍照
                    if (new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null) {
                        launchCamera();
                    } else {
                        valueCallback.onReceiveValue(null);
                        WebActivity.this.filePathCallback = null;
                    }
                } else if (!fileChooserParams.isCaptureEnabled()) {
                    //判断选中图片的数量
                    if (selectedMedia == null) {
                        // Both branches open the gallery with the same limit of three.
                        openGallery(3);
                    } else {
                        openGallery(3);
                    }
                }

            } else {
                valueCallback.onReceiveValue(null);
                WebActivity.this.filePathCallback = null;
            }
            // Returning true tells the web view this client has taken the chooser and will answer
            // the stored callback itself.
            return true;
        }
    }

    /**
     * Routes navigation and handles page timing, SSL errors and load errors for the web view.
     */
    private class WebClient extends WebViewClient {
        /**
         * Set in onPageStarted and used by onPageFinished to log how long the load took in
         * milliseconds.
         */
        private long pageStartTime;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url == null) {
                LogUtils.error(LOG_TAG, "shouldOverrideUrlLoading: =========================>url==null");
                // Returning false lets the web view handle the load itself.
                return false;
            }

            // Mail and phone links are handed to the system in a new task, and the web view does
            // not navigate.
            if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } else if (url.contains("platformapi/startApp")) {
                LogUtils.error("ZZZ", "shouldOverrideUrlLoading: =================支付宝");
                startAlipayActivity(url);
                return true;
            } else {
                LogUtils.error(LOG_TAG, "shouldOverrideUrlLoading: =========================>url:" + url);
                if (url.startsWith("weixin://")) {
                    LogUtils.error(LOG_TAG, "shouldOverrideUrlLoading: =========================>微信weixin:");
                    // Pay links go to an external app; if none is installed the
                    // ActivityNotFoundException is only logged. Other weixin links are reloaded in
                    // this view with a Referer header. Both return true.
                    if (url.startsWith("weixin://wap/pay?")) {
                        LogUtils.error(LOG_TAG, "shouldOverrideUrlLoading: =========================>微信支付：weixin://wap/pay?");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.error(LOG_TAG, "shouldOverrideUrlLoading: " + e.getMessage());
                        }
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://h5.example/");
                        webView.loadUrl(url, extraHeaders);
                    }
                    return true;
                } else if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://h5.example/");
                    webView.loadUrl(url, extraHeaders);
                    return true;

                } else if (url.startsWith("http")) {
                    webView.loadUrl(url);
                    return true;
                }
                // Any other scheme is left to the default WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            LogUtils.error(LOG_TAG, "onPageStarted: =====》web, url链接 = " + url);
            pageStartTime = System.currentTimeMillis();
            LogUtils.error(LOG_TAG, "onPageStarted: =======================当前时间=>" + pageStartTime);
            super.onPageStarted(webView, url, favicon);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtils.error(LOG_TAG, "onPageFinished: =====》web, url链接 = " + url);
            long endPageTime = System.currentTimeMillis();
            LogUtils.error(LOG_TAG, "onPageFinished: =======================耗时=>" + (endPageTime - pageStartTime));
            super.onPageFinished(webView, url);
            hideLoading();
            //图片不阻塞，页面加载完成后
            if (webSettings != null) {
                // Lets network images load once the page has finished loading, so they do not hold
                // up the page.
                webSettings.setBlockNetworkImage(false);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 只处理主页面的加载错误
            if (request.isForMainFrame()) {
                hideLoading();
                if (error.getErrorCode() == -2) {
                    // 无法解析域名（通常是断网）
                    //打开无网络页面
                    webView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }
                // Runs for every main-frame error, not only -2, and blanks the page body so the
                // view shows nothing instead of an error page.
                view.loadUrl("javascript:document.body.innerHTML=\"" + "" + "\"");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On API 23 and up the base class's request-based onReceivedError, called at the top
            // of the other overload, also invokes this one for the main frame, so the SDK check
            // keeps the error from being handled twice.
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 在6.0以下执行
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                hideLoading();
                if (errorCode == -2) {
                    // 无法解析域名（通常是断网）
                    //打开无网络页面
                    webView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }
                view.loadUrl("javascript:document.body.innerHTML=\"" + "" + "\"");
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean b) {
            super.doUpdateVisitedHistory(webView, url, b);
        }
    }

    private void hideLoading() {
        // Stops the animation before hiding the spinner, so it does not keep running while it is
        // gone.
        if (loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
        spinKitView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back: if openWindow's title bar is showing and there is history, close the bar and go
        // back. Otherwise go back in history if possible. With no history, fromWhere 1000 opens
        // HomeActivity, while 3000 and 2004 open it with NEW_INTENT_FLAG set to 2, and each of
        // these finishes this activity. Any other value falls back to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (titleLayout.getVisibility() == View.VISIBLE && webView.canGoBack()) {
                titleLayout.setVisibility(View.GONE);
                webView.goBack();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else if (fromWhere == 1000) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else if (fromWhere == 3000) {
                Intent intent = new Intent(this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("NEW_INTENT_FLAG", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else if (fromWhere == 2004) {
                Intent intent = new Intent(this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("NEW_INTENT_FLAG", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }else {
                return super.onKeyDown(keyCode, event);
            }
            // Consumes the key for every branch handled above.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        LogUtils.error(LOG_TAG, "onDestroy: ===================>webActivity----onDestroy");
        if (webView != null) {
            // Blanks the content and history, then detaches the view from its parent before
            // destroy; the field is nulled so later calls see no view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the title bar with the given title and loads the url in the same view; the up arrow,
     * like the back key's first case, hides the bar and goes back one page.
     */
    public void openWindow(OpenWindow openWindow) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(openWindow.getTitle());
        webView.loadUrl(openWindow.getUrl());
        upArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleLayout.setVisibility(View.GONE);
                webView.goBack();
            }
        });
    }

    public void setJsCallback(wendu.dsbridge.CompletionHandler<Object> jsCallback) {
        this.jsCallback = jsCallback;
    }

    public void setPayCallback(wendu.dsbridge.CompletionHandler<Object> payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        if ("LOGIN_SUCCESS".equals(eventBusBean.getId())) {
            // Reads the cached token, or "" when none is stored, and sends it wrapped in JsToken
            // to the page's pending login callback.
            String token = (String) PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
            if (jsCallback != null) {
                H5ResponseParams params = new H5ResponseParams();
                params.setCode(H5ResponseParams.H5_SUCCESS_CODE);
                params.setMsg("success");
                params.setData(new JsToken(token));
                jsCallback.complete(params.toJson());
            }
        } else if ("WX_PAY_SUCCESS".equals(eventBusBean.getId())) {
            if (payCallback != null) {
                H5ResponseParams params = new H5ResponseParams();
                params.setMsg("success");
                params.setCode(H5ResponseParams.H5_SUCCESS_CODE);
                params.setData("");
                payCallback.complete(params.toJson());
            }
        } else if ("WX_PAY_FAILED".equals(eventBusBean.getId())) {
            H5ResponseParams params = new H5ResponseParams();
            // -1 sends the failure code and -2 the cancel code; any other value leaves code and
            // message unset, and the callback still gets that object.
            if (-1 == eventBusBean.getiValue()) {
                params.setMsg("fail");
                params.setCode(H5ResponseParams.H5_FAILED_CODE);
                params.setData("");
            } else if (-2 == eventBusBean.getiValue()) {
                //支付取消事件
                params.setMsg("支付取消");
                params.setCode(H5ResponseParams.H5_PAY_CANCEL_CODE);
                params.setData("");
            }
            if (payCallback != null) {
                payCallback.complete(params.toJson());
            }
        }
    }
}
