/*
 * A WebView that enables JavaScript and DOM storage, fits wide pages to the screen, defaults text
 * to UTF-8 and keeps link navigation inside the view.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内打开链接的 WebView (系统内核).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient makes clicked links load in this view instead of being handed to
        // another app.
        setWebViewClient(new WebViewClient());
    }
}
