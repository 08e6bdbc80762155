/*
 * Shows the description of one live item: a title, a formatted time and an HTML body rendered in
 * an X5WebView. setMdata must be called with the item before the view is created, because
 * finishCreateView sets up the web view and then calls finishLoadData, which reads mdata at once.
 * Links tapped in the page and downloads are passed to an external browser through an ACTION_VIEW
 * intent instead of loading in place. Popup windows get a helper WebView whose first navigation is
 * loaded in the main view instead. The web view is destroyed in onDestroy.
 */
package com.smart.page.tuwenlive;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.model.v1_2.TuWenList;
import com.smart.core.tools.DateUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.core.widget.X5WebView;
import com.smart.heishui.R;

public class TuWenDesFragment extends RxLazyFragment {
    @BindView(R.id.newsplayer_webview)
    X5WebView mWebView;
    @BindView(R.id.des_title)
    TextView des_title;
    @BindView(R.id.des_time)
    TextView des_time;
    private TuWenList.TuWenData mdata;
    private boolean isInit = false;

    public TuWenList.TuWenData getMdata() {
        return mdata;
    }

    public void setMdata(TuWenList.TuWenData mdata) {
        this.mdata = mdata;
    }

    public TuWenDesFragment() {
    }

    public static TuWenDesFragment newInstance() {
        TuWenDesFragment tuWenDesFragment = new TuWenDesFragment();
        tuWenDesFragment.setMulti(false);
        return tuWenDesFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tuwendes_fragment_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true stops the web view from loading the link itself, so every
                // navigation from the page goes out to the browser.
                downloadByBrowser(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);
                // A page hidden by an earlier error shows again when the next load starts.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // INVISIBLE keeps the web view's space in the layout while hiding the failed page until the
                // next load starts.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(getActivity(), mWebView)) {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A child WebView is attached to the page and handed back through the transport in
                // resultMsg; sending the message connects it to the window the page asked for.
                WebView newWebView = new WebView(getContext());
                view.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // The child view only catches the URL the new window navigates to, and
                        // that URL is loaded in the main view.
                        mWebView.loadUrl(url);

                        return true;
                    }
                });
                return true;
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
        // setMixedContentMode exists only from Lollipop on; ALWAYS_ALLOW lets http resources load
        // inside the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        isPrepared = true;
        finishLoadData();
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {
        // The description is wrapped in a div with class akr. Its styles limit every element,
        // including images, to the screen width, let long words wrap and give tables collapsed
        // borders. The referrer meta is set to never.
        String p1 = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title></title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n" +
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">";


        String p2 = "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";

        String html = p1 + mdata.getDescription() + p2;

        // The HTML is loaded from a string with UTF-8 and no base or history URL.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // Concatenating with an empty string always gives a String, whatever getRemark returns.
        des_title.setText(mdata.getRemark() + "");
        // createtime is scaled by 1000 as a long, so a value such as 2,000,000,000 becomes
        // 2,000,000,000,000 without overflowing int.
        des_time.setText(DateUtil.getDateThree1(mdata.getCreatetime() * 1000L));

    }

    @Override
    public void onDestroy() {
        // The view field may be null if binding never happened; destroy releases the web view
        // before the fragment goes.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void finishLoadMoreData() {

    }
}
