/*
 * Exposes native features to the page in a DWebView. Each @JavascriptInterface method parses the
 * string form of its argument into a request bean with JsonUtils and does one native action:
 * reading the cached token, device id or location, starting screens, paying, sharing, opening a
 * window or showing a map chooser. Methods that take a CompletionHandler answer with the JSON of
 * an H5ResponseParams, where code "000000" means success and "999999" failure. All work goes
 * through the hosting WebActivity, which starts and finishes screens, runs UI tasks and is handed
 * the login and WeChat callbacks to complete itself.
 */
package com.zalronia.tanker.business.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.pay.PayActivity;
import com.zalronia.tanker.business.web.jsResp.JsDeviceNum;
import com.zalronia.tanker.business.web.jsResp.JsLocation;
import com.zalronia.tanker.business.web.jsResp.JsToken;
import com.zalronia.tanker.business.web.jsreq.AuthPre;
import com.zalronia.tanker.business.web.jsreq.GoPage;
import com.zalronia.tanker.business.web.jsreq.JsNav;
import com.zalronia.tanker.business.web.jsreq.JsPayInfo;
import com.zalronia.tanker.business.web.jsreq.JsShare;
import com.zalronia.tanker.business.web.jsreq.OpenWindow;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.gd.navigation.MapNavigator;
import com.zalronia.tanker.common.pay.PayCallback;
import com.zalronia.tanker.common.pay.PayManager;
import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.utils.AppMarketUtil;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.DeviceUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.share.ShareUtil;
import com.zalronia.tanker.utils.json.JsonUtils;
import com.zalronia.tanker.widget.dialog.actionsheet.ActionSheetDialog;
import com.zalronia.tanker.widget.dialog.actionsheet.OnItemClickListener;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 网页与原生交互类
 */

public class WebJsBridge {

    /**
     * Host screen used to start and finish activities, post work to the UI thread and hold
     * callbacks this class does not complete itself.
     */
    public WebActivity activity;
    private DWebView webView;

    public WebJsBridge(WebActivity activity, DWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * web调用getToken获取本地登录token
     */
    @JavascriptInterface
    public void getToken(Object msg, CompletionHandler<Object> callback) throws JSONException {
        // msg is only logged; the token comes from local preferences, not from the request.
        LogUtils.error("Web", "===========tanker===========getToken:开始执行 ============================" + msg);

        H5ResponseParams<JsToken> params = new H5ResponseParams<>();
        // A missing key yields the empty default, which takes the not-logged-in branch just as
        // null does; the stored value must be a String or the cast fails.
        String token = (String) PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
        if (token != null && !"".equals(token)) {
            params.setCode("000000");
            params.setMsg("");
            params.setData(new JsToken(token));
        } else {
            // No data is set on failure, unlike getDeviceNum, which sends a JsDeviceNum on both
            // branches.
            params.setCode("999999");
            params.setMsg("用户未登录");
        }
        LogUtils.error("Web", "=====================getToken:数据============================" + params.toJson());

        // The answer is sent before the method returns, so the page's call resolves at once.
        callback.complete(params.toJson());

    }

    /**
     * web调用goPage进行页面的跳转<Br />
     * home 代表首页<br />
     * payment 代表原生支付页面<br />
     * menu、login 关闭当前页面<br />
     * authentication 代表实名认证页<br />
     */
    @JavascriptInterface
    public void goPage(Object msg) throws JSONException {
        // A null parse result or a null page name makes the whole call do nothing.
        GoPage goPage = JsonUtils.fromJson(msg.toString(), GoPage.class);
        LogUtils.error("Web", "goPage: =================>" + goPage);
        if (goPage != null && goPage.getPage() != null) {
            // "payment" opens PayActivity over this page and keeps the page, "home" and
            // "authentication" also finish this activity, and "menu" and "login" only finish it.
            switch (goPage.getPage()) {
                case "home"://首页
                    goHome();
                    break;
                case "payment"://支付
                    startPayment(goPage.getOrderNo());
                    break;
                case "menu":
                    closeActivity();
                    break;
                case "login":
                    closeActivity();
                    break;
                case "authentication"://实名认证
                    goAuthentication();
                    break;
                // Any other name, for example "profile", is treated as "home".
                default:
                    goHome();
                    break;
            }
        }
    }

    /**
     * 销毁Activity
     */
    private void closeActivity() {
        // Guards finish when the bridge has no host activity.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 跳转到首页
     */
    private void goHome() {
        LogUtils.error("Web", "goHomePager: ============================================>跳转到首页");
        Intent intent = new Intent(activity, HomeActivity.class);
        Bundle bundle = new Bundle();
        // The flag's value is read by HomeActivity under this key.
        bundle.putInt("NEW_INTENT_FLAG", 2);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Finishing after the start takes the web page off the back stack, so pressing back on
        // home does not return to it.
        activity.finish();
    }

    /**
     * 启动支付页面
     */
    private void startPayment(String orderNo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("PayActivity_INTENT", "INTENT_TAG_WEB_PAY");
        // This activity is not finished, so closing PayActivity returns to the page.
        intent.putExtra("PAY_ACTIVITY_INTENT_ORDER", orderNo);
        activity.startActivity(intent);
    }

    /**
     * 跳转到实名认证
     */
    private void goAuthentication() {
        Intent intent = new Intent(activity, IDAuthorTipsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 如果未登录调用到原生登录页面
     */
    @JavascriptInterface
    public void openLogin(Object msg, CompletionHandler<Object> callback) {
        LogUtils.error("Web", "openLogin: =================>调用登录方法");
        // The callback is stored on the activity rather than completed here, so the page's call
        // resolves only when the activity completes it.
        activity.setJsCallback(callback);

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 获取设备号
     */
    @JavascriptInterface
    public void getDeviceNum(Object msg, CompletionHandler<Object> callback) {
        H5ResponseParams<JsDeviceNum> params = new H5ResponseParams<>();
        String deviceNum = DeviceUtils.getDeviceId(TankerApp.getApplication());
        // The empty-string check treats an empty id like null, and the failure branch still sends
        // a JsDeviceNum with an empty string, so data is present either way.
        if (deviceNum != null && !"".equals(deviceNum)) {
            params.setCode("000000");
            params.setData(new JsDeviceNum(deviceNum));
            params.setMsg("success");
        } else {
            params.setCode("999999");
            params.setMsg("fail");
            params.setData(new JsDeviceNum(""));
        }
        callback.complete(params.toJson());

    }

    /**
     * 获取定位的经纬度
     */
    @JavascriptInterface
    public void getLocation(Object msg, CompletionHandler<Object> callback) {
        H5ResponseParams<JsLocation> params = new H5ResponseParams<>();
        JsLocation jsLocation;
        // Both values are read from TankerApp and reported with code "000000" in every case;
        // nothing checks that a fix exists.
        double longitude = TankerApp.getLongitude();
        double latitude = TankerApp.getLatitude();
        jsLocation = new JsLocation(longitude, latitude);
        params.setData(jsLocation);
        params.setCode("000000");
        params.setMsg("success");
        callback.complete(params.toJson());
    }

    /**
     * 调用地图进行导航
     */
    @JavascriptInterface
    public void navigation(Object msg, CompletionHandler<Object> callback) {
        // A null msg is ignored, and no path of this method completes the callback.
        if (msg != null) {
            LogUtils.error("Web", "navigation: ======================调用导航=>" + msg.toString());
            final JsNav jsNav = JsonUtils.fromJson(msg.toString(), JsNav.class);
            LogUtils.error("Web", "navigation: ======================调用导航解析=>start:" + (jsNav == null ? null : jsNav.getStart()));
            LogUtils.error("Web", "navigation: ======================调用导航解析=>end:" + (jsNav == null ? null : jsNav.getEnd()));
            if (activity != null && jsNav != null) {
                // The chooser dialog is built on the UI thread; jsNav is final so the Runnable can
                // capture it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNavigationChooser(activity, jsNav);
                    }
                });
            }
        }
    }

    /**
     * 【功能描述】：展示导航列表
     */
    private void showNavigationChooser(Activity context, final JsNav data) {
        // Item order sets the click mapping: position 0 runs the first map branch and every other
        // position the second.
        final String[] items = {"高德地图", "百度地图"};
        ActionSheetDialog dialog = new ActionSheetDialog(context, items, null);
        dialog.layoutAnimation((LayoutAnimationController) null).showTitle(true)
                .title("请选择您已安装的地图导航")
                .titleTextColor(Color.parseColor("#91939F")).titleTextSize(14.0F)
                .titleBackgroundColor(0xFFFFFFFF)
                .itemTextColor(Color.parseColor("#187FFF")).itemTextSize(16.0F)
                .cancelTextColor(Color.parseColor("#187FFF")).cancelTextSize(16.0F)
                .cancelBackgroundColor(0xFFFFFFFF);

        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
                // When ViewUtils.isFastClick returns true the click is ignored.
                if (!ViewUtils.isFastClick()) {
                    if (position == 0) {
                        // 判断高德地图是否已安装
                        if (!AppUtils.isPackageInstalled(TankerApp.getApplication(), "com.autonavi.minimap")) {
                            ToastHelper.showWarning("您未安装高德地图");
                        } else {
                            // Only the destination is passed on this branch, so the page's start
                            // point is unused; getEnd() is dereferenced unchecked on both
                            // branches, so the page must send an end.
                            MapNavigator.navigateWithGaodeMap(
                                    TankerApp.getApplication(),
                                    new TkLocation(data.getEnd().getLon(), data.getEnd().getLat()),
                                    data.getEnd().getName() == null ? "" : data.getEnd().getName(),
                                    1);
                        }
                    } else {
                        // 判断百度地图是否已安装
                        if (!AppUtils.isPackageInstalled(TankerApp.getApplication(), "com.baidu.BaiduMap")) {
                            ToastHelper.showWarning("您未安装百度地图");
                        } else {
                            // With no start from the page, the route begins at the location cached
                            // on TankerApp; a missing destination name is sent as an empty string.
                            MapNavigator.navigateWithBaiduMap(
                                    TankerApp.getApplication(),
                                    data.getStart() == null ? new TkLocation(TankerApp.getLongitude(), TankerApp.getLatitude())
                                            : new TkLocation(data.getStart().getLon(), data.getStart().getLat()),
                                    new TkLocation(data.getEnd().getLon(), data.getEnd().getLat()),
                                    data.getEnd().getName() == null ? "" : data.getEnd().getName(),
                                    1);
                        }
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * 支付宝和微信支付
     */
    @JavascriptInterface
    public void pay(Object msg, final CompletionHandler<Object> callback) {
        // msg must be non-null since toString is called on it; source "6" goes to Alipay, "7" to
        // WeChat, and any other source starts nothing and never completes the callback.
        LogUtils.error("Web", "pay: =====================>" + msg.toString());
        JsPayInfo payInfo = JsonUtils.fromJson(msg.toString(), JsPayInfo.class);
        // params is final so the listener methods below can fill it and send it once per result.
        final H5ResponseParams<String> params = new H5ResponseParams<>();
        PayManager payManager = new PayManager(activity);
        if (payInfo.getSource().equals("6")) {//支付宝支付
            payManager.payAlipay(payInfo.getTn());
            payManager.setPayCallback(new PayCallback() {
                @Override
                public void onPaySuccess() {
                    params.setMsg("success");
                    params.setCode("000000");
                    params.setData("");
                    callback.complete(params.toJson());
                    LogUtils.error("Web", "paySuccess:==========================》 支付成功");
                }

                @Override
                public void onPayFailure(String code, String desc) {
                    // Alipay result codes are translated for the page: "4000" and "6002" become
                    // "999999" with a failure or network message, "6001" becomes "600001" for a
                    // cancel, and any other code becomes "999999" carrying the SDK's desc, so a
                    // cancel sends code "600001".
                    if (TextUtils.equals(code, "4000")) {
                        params.setMsg("支付失败");
                        params.setCode("999999");
                        params.setData("");
                        callback.complete(params.toJson());
                        LogUtils.error("Web", "payFailed: ======>支付失败");
                    } else if (TextUtils.equals(code, "6001")) {
                        params.setMsg("支付取消");
                        params.setCode("600001");
                        params.setData("");
                        callback.complete(params.toJson());
                        LogUtils.error("Web", "payFailed: ======>支付取消");
                    } else if (TextUtils.equals(code, "6002")) {
                        params.setMsg("网络错误");
                        params.setCode("999999");
                        params.setData("");
                        callback.complete(params.toJson());
                        LogUtils.error("Web", "payFailed: ======>网络错误");
                    } else {
                        params.setMsg(desc);
                        params.setCode("999999");
                        params.setData("");
                        callback.complete(params.toJson());
                        LogUtils.error("Web", "payFailed: ======>其他错误");
                    }
                }
            });
        } else if (payInfo.getSource().equals("7")) {//微信支付
            // The WeChat result is not reported through PayManager here, so the callback is handed
            // to the activity before payment starts and this method never completes it.
            activity.setPayCallback(callback); //维护微信的回调
            payManager.payWechat(payInfo.getTn());
        }
    }


    @JavascriptInterface
    public void share(Object msg, final CompletionHandler<Object> callback) {
        // ways selects the target: "3" WeChat, "4" WeChat Moments, "7" QQ, "8" QQ Zone; any other
        // value, e.g. "5", keeps the WeChat default.
        LogUtils.error("Web", "share: =====================>请求参数：" + msg.toString());
        JsShare jsShare = JsonUtils.fromJson(msg.toString(), JsShare.class);
        final H5ResponseParams<String> params = new H5ResponseParams<>();
        HashMap<String, String> map = new HashMap<String, String>();
        // A null parse result or an empty ways value returns without completing the callback.
        if (jsShare == null || "".equals(jsShare.getWays())) {
            return;
        }
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        if (jsShare.getWays().equals("3")) {
            share_media = SHARE_MEDIA.WEIXIN;//微信
        } else if (jsShare.getWays().equals("4")) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;//朋友圈
        } else if (jsShare.getWays().equals("7")) {
            share_media = SHARE_MEDIA.QQ;//QQ
        } else if (jsShare.getWays().equals("8")) {
            share_media = SHARE_MEDIA.QZONE;//QQ空间
        }
        // Results map to code "000000" on success, "999999" on error and "500001" on cancel;
        // onStart only logs.
        ShareUtil.share(activity, jsShare, share_media, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.error("Web", "onStart: share_media=================>" + share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                params.setData("");
                params.setMsg("分享成功");
                params.setCode("000000");
                callback.complete(params.toJson());

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.error("Web", "onError:=======" + share_media.toString() + " 分享失败：" + throwable.getMessage());
                params.setData("");
                params.setMsg("分享失败");
                params.setCode("999999");
                LogUtils.error("Web", "onError: ================================>" + params.toJson());
                callback.complete(params.toJson());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.error("Web", "onCancel: ==============>" + share_media.toString() + "分享取消");
                params.setData("");
                params.setMsg("分享取消");
                params.setCode("500001");
                callback.complete(params.toJson());
            }
        });
    }


    /**
     * 调用H5打开一个新的网页
     */
    @JavascriptInterface
    public void openWindow(final Object msg) throws JSONException {
        // Parsing and posting share one try block, so any exception there is printed instead of
        // reaching the bridge.
        try {
            final OpenWindow openWindow = JsonUtils.fromJson(msg.toString(), OpenWindow.class);
            // The window is opened on the UI thread; the log line below may run before
            // activity.openWindow does.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.openWindow(openWindow);
                }
            });
            LogUtils.error("Web", "openWindow: ==============================>" + openWindow.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用支付宝进行实名认证
     */
    @JavascriptInterface
    public void authentication(Object msg, final CompletionHandler<Object> callback) {
        // Runs the Alipay flow with the AuthPre order string; results use the same code mapping as
        // pay, except that "4000" keeps code "999999" but carries the cancel message.
        AuthPre authPre = JsonUtils.fromJson(msg.toString(), AuthPre.class);
        PayManager payManager = new PayManager(activity);
        final H5ResponseParams<String> params = new H5ResponseParams<>();
        payManager.payAlipay(authPre.getOrderStr());
        payManager.setPayCallback(new PayCallback() {
            @Override
            public void onPaySuccess() {
                params.setMsg("success");
                params.setCode("000000");
                params.setData("");
                callback.complete(params.toJson());
                LogUtils.error("Web", "paySuccess:==========================》 支付成功");
            }

            @Override
            public void onPayFailure(String code, String desc) {
                if (TextUtils.equals(code, "4000")) {
                    params.setMsg("支付取消");
                    params.setCode("999999");
                    params.setData("");
                    callback.complete(params.toJson());
                    LogUtils.error("Web", "payFailed: ======>支付失败");
                } else if (TextUtils.equals(code, "6001")) {
                    params.setMsg("支付取消");
                    params.setCode("600001");
                    params.setData("");
                    callback.complete(params.toJson());
                    LogUtils.error("Web", "payFailed: ======>支付取消");
                } else if (TextUtils.equals(code, "6002")) {
                    params.setMsg("网络错误");
                    params.setCode("999999");
                    params.setData("");
                    callback.complete(params.toJson());
                    LogUtils.error("Web", "payFailed: ======>网络错误");
                } else {
                    params.setMsg(desc);
                    params.setCode("999999");
                    params.setData("");
                    callback.complete(params.toJson());
                    LogUtils.error("Web", "payFailed: ======>其他错误");
                }
            }
        });
    }

    /**
     * 跳转到应用市场进行评价
     */
    @JavascriptInterface
    public void goRatePage(Object msg) {
        // Opens the market page for the package "com.zalronia.tanker"; msg is ignored and any
        // exception is printed, not thrown.
        try {
            LogUtils.error("Web", "goRatePage: ==============================>");
            AppMarketUtil.goToMarket(TankerApp.getApplication(), "com.zalronia.tanker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
