/*
 * Prepares a DWebView for pages: a hardware layer from KitKat on and a software layer below, high
 * render priority, network images blocked, ";tanker" appended to the user agent, and a WebJsBridge
 * registered for page scripts.
 */
package com.zalronia.tanker.business.web;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import wendu.dsbridge.DWebView;

/**
 * 配置WebView并注册与Js交互的对象
 */

public class WebViewConfigurer {

    public static void setupWebView(WebActivity activity, DWebView webView) {
        // Web优化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(true);//打开网页时不加载图片

        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";"+"tanker");

        // 设置与Js交互的权限
        WebJsBridge webJsBridge = new WebJsBridge(activity, webView);
        // Page scripts reach the bridge methods through this namespace, as in "tanker.getToken".
        webView.addJavascriptObject(webJsBridge, "tanker");
    }
}
