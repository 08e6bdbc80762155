/*
 * Forwards the WebView's fullscreen-video show and hide callbacks, unchanged, to a shared
 * VideoImpl, which does all the window work, so this client holds no state of its own.
 */
package com.smart.core.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 网页视频全屏交给 VideoImpl 处理.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final VideoImpl videoImpl;

    public BaseWebChromeClient(VideoImpl videoImpl) {
        this.videoImpl = videoImpl;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoImpl.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        videoImpl.onHideCustomView();
    }
}
