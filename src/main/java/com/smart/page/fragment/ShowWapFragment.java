/*
 * Shows one web page in an X5WebView that is built in code and placed inside a bound container,
 * starting from the address given to newInstance. The WebViewClient keeps http and https
 * navigation inside the view, sends other schemes to other apps, and hides the view after a load
 * error until the next load starts. The WebChromeClient drives the progress bar and answers
 * requests for new windows. finishCreateView must run before isCanBack, because it creates the web
 * view. onDestroy releases the web view.
 */
package com.smart.page.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.X5WebView;
import com.smart.heishui.R;

public class ShowWapFragment extends RxLazyFragment {

    @BindView(R.id.newsplayer_webview)
    ViewGroup mViewParent;

    @BindView(R.id.wap_progress)
    ProgressBar mProgressBar;

    private X5WebView mWebView;

    /**
     * Page address: newInstance stores it before the view exists, finishCreateView loads it, and
     * shouldOverrideUrlLoading overwrites it on each in-view navigation.
     */
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    private boolean isInit = false;

    /**
     * Only stores the address; nothing loads until finishCreateView, when the web view exists.
     */
    public static ShowWapFragment newInstance(String requestUrl) {
        ShowWapFragment fragment = new ShowWapFragment();
        fragment.setUrl(requestUrl);
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.showwap_fragment_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The layout supplies only the parent; the web view is created here and stretched with
        // MATCH_PARENT to fill it.
        mWebView = new X5WebView(getActivity(), null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // mailto:, sms:, tel: and other app links go to the app that handles them; loading
                // them here fails and the error hides the page.
                if (!s.startsWith("http:") && !s.startsWith("https:")) {
                    // If no installed app handles the scheme, the exception is only logged; true
                    // is still returned, so the view never tries to load the link.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Every web link opens in this same view, and Url records it, so getUrl returns the
                // last page navigated to. Returning true stops the default handling.
                webView.loadUrl(s);
                Url = s;
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);
                // A page hidden by an earlier error shows again when the next load starts.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // On a load error the view is hidden until the next load starts. INVISIBLE keeps
                // its layout space.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        // Turns on the WebView's built-in zoom controls, so the user can zoom the page.
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置加载进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A finished load resets the bar to 0, so it reads as empty rather than full when
                // idle; for example 40 shows 40, but 100 shows 0.
                if (newProgress == 100) {
                    newProgress = 0;
                }
                mProgressBar.setProgress(newProgress);

            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A new window request gets a child WebView, which is handed back through the
                // WebViewTransport message; its client sends the child's navigations to mWebView,
                // so popup content loads in the main view. Returning true reports that a window
                // was created.
                WebView childView = new WebView(getContext());
                view.addView(childView);
                WebView.WebViewTransport trans = (WebView.WebViewTransport) resultMsg.obj;
                trans.setWebView(childView);
                resultMsg.sendToTarget();
                childView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        mWebView.loadUrl(url);
                        return true;
                    }
                });
                return true;
            }


        });
        isPrepared = true;
        // Starts the first load of the address set through newInstance or setUrl.
        mWebView.loadUrl(Url);
    }

    /**
     * The web view does its own loading in finishCreateView, so these base-class hooks are left
     * empty.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }

    /**
     * If the web view has history, goes back one page and returns true; otherwise returns false
     * and leaves the back action to the caller.
     */
    public boolean isCanBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before finishCreateView ever created the web view.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
