/*
 * Lays a web page's fullscreen video view over the whole activity window and undoes it afterwards.
 * onShowCustomView wraps the view in a black container on the decor view, forces fullscreen and
 * landscape, hides the WebView and keeps the view and callback. onHideCustomView reverses each
 * step, forces portrait, and tells the page through the stored callback. A non-null customView
 * marks fullscreen as active, and the optional listener hears about both changes.
 */
package com.smart.core.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页里的视频全屏: 把网页交出的视频 View 盖在整个窗口上并横屏, 退出时还原.
 */
public class VideoImpl {

    private final Activity activity;
    private final WebView webView;
    private View customView;
    private FrameLayout fullContainer;
    private WebChromeClient.CustomViewCallback callback;
    private HideCustomViewListener listener;

    public VideoImpl(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setmHideCustomViewListener(HideCustomViewListener listener) {
        this.listener = listener;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Only one fullscreen view is allowed at a time, so a second request is refused at once by
        // telling the page its view was hidden.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullContainer = new FrameLayout(activity);
        fullContainer.setBackgroundColor(Color.BLACK);
        fullContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(fullContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView = view;
        callback = customViewCallback;
        // The WebView is invisible rather than gone, so it keeps its layout space under the
        // overlay for when it comes back.
        webView.setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onShow();
        }
    }

    public void onHideCustomView() {
        // A hide request with nothing shown does nothing, so repeated calls have no effect.
        if (customView == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(fullContainer);
        fullContainer = null;
        customView = null;
        // The page is told only once, because the callback is dropped right after it is used.
        if (callback != null) {
            callback.onCustomViewHidden();
            callback = null;
        }
        webView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onHide();
        }
    }

    public interface HideCustomViewListener {
        void onShow();

        void onHide();
    }
}
