/*
 * Shows one related item handed over in the intent extra "send_object": its HTML body in a WebView
 * and its title and time in text views. initViews reads the item and configures the web view. Link
 * taps and downloads are sent to an outside app through an ACTION_VIEW intent. Pop-up windows get
 * a short-lived WebView whose first navigation is loaded into the main view instead. initViews
 * then calls finishLoadData, which builds the page and fills the text views from the same item.
 * loadData, initToolBar and finishLoadMoreData do nothing, because all the data arrives with the
 * intent.
 */
package com.smart.page.tuwenlive;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_2.RelatedList;
import com.smart.core.tools.DateUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.core.widget.X5WebView;
import com.smart.page.R;

public class RelateDetailActivity extends RxBaseActivity {

    /**
     * These four fields are filled by RelateDetailActivity_ViewBinding before initViews uses them.
     */
    @BindView(com.smart.heishui.R.id.newsplayer_webview)
    X5WebView mWebView;
    @BindView(com.smart.heishui.R.id.des_title)
    TextView des_title;
    @BindView(com.smart.heishui.R.id.des_time)
    TextView des_time;

    @BindView(R.id.back)
    View back;

    /**
     * Set once in initViews and read by finishLoadData, which dereferences it without a null
     * check.
     */
    private RelatedList.RelatedData mdata;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry a RelatedData under "send_object"; the result is cast
        // directly to that type.
        mdata = (RelatedList.RelatedData) getIntent().getExtras().get("send_object");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from navigating, so every link in the shown
                // content opens outside the app.
                downloadByBrowser(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // INVISIBLE hides the failed page but keeps its space in the layout.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(this, mWebView)) {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // The new child WebView is handed back through the transport in resultMsg;
                // sendToTarget must come after setWebView so the page receives it.
                WebView newWebView = new WebView(RelateDetailActivity.this);
                view.addView(newWebView);
                WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
                webViewTransport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The pop-up's first URL is loaded into the main view, so pop-up content
                        // replaces the current page instead of showing in the child.
                        mWebView.loadUrl(url);
                        return true;
                    }
                });
                return true;
            }

        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in-app; the URL is passed to the same outside-app
                // intent as link taps.
                downloadByBrowser(url);
            }
        });

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Renders right away, since the content is already in mdata and nothing is fetched.
        finishLoadData();
    }

    /**
     * If no installed app can handle the parsed uri, the ActivityNotFoundException is caught and
     * nothing is opened.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The BROWSABLE category limits matches to activities that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open this uri; leave the page as it is.
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
        // Wraps the item's HTML as-is in a div of class akr; the CSS caps every child and image at
        // 100% width so wide content fits the screen.
        String data = "<!DOCTYPE html>\n" +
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
                "<div class=\"akr\">" + mdata.getContent() + "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        // With a null base URL, relative links in the content have no site to resolve against.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

        // The concatenation with "" means a null title shows as the text null instead of throwing.
        des_title.setText("" + mdata.getTitle());
        // addtime is treated as seconds; multiplying by 1000L gives milliseconds as a long, e.g.
        // 1,500,000,000 s becomes 1,500,000,000,000 ms with no int overflow.
        des_time.setText(DateUtil.getDateThree1(mdata.getAddtime() * 1000L));
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the four ids bound in RelateDetailActivity_ViewBinding.
        return com.smart.heishui.R.layout.activity_relate_detail;
    }
}
