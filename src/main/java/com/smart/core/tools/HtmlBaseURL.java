/*
 * Wraps an HTML fragment in a full page with a mobile viewport and basic styling. It also sets up
 * a WebView with JavaScript, DOM storage and UTF-8 for showing such pages.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把服务器给的 HTML 片段包成适配手机屏幕的页面, 供 loadDataWithBaseURL 使用.
 */
public class HtmlBaseURL {

    public static String initPart(String html) {
        // The viewport fixes the page to device width with zoom off, and the style limits images
        // and videos to screen width. A null fragment yields an empty body.
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:8px;word-wrap:break-word;line-height:1.6;}img,video{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    public static void initweb(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }
}
