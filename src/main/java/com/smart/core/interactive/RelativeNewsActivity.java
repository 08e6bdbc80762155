/*
 * Shows one related item in full screen. initViews reads two ids from the launching intent and
 * calls loadData, which requests the detail with the same time, uuid and apitoken scheme and keeps
 * it in mRelativeItem. finishLoadData fills in the title, author and time, wraps the HTML content
 * in a styled page and loads it into the WebView. The WebView's client turns _blank links into
 * same-view links and keeps all navigation inside the view. A failed request is logged and shown
 * as a toast.
 */
package com.smart.core.interactive;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.RelativeItemList;
import com.smart.core.cmsdata.model.v1_2.RelativeNewsData;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 功能描述：相关新闻详情
 */
public class RelativeNewsActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View iv_back;
    @BindView(com.smart.heishui.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(com.smart.heishui.R.id.wv_content)
    WebView mWvContent;
    @BindView(com.smart.heishui.R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(com.smart.heishui.R.id.tv_hits)
    TextView mhits;

    private RelativeItemList.RelativeItem mRelativeItem;
    private int nTempHeight;
    /**
     * Both ids fall back to -1 when the intent lacks the extra.
     */
    private int newsid=-1;
    private int eventid=-1;

    @Override
    public void initToolBar() {
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        newsid= getIntent().getExtras().getInt("send_int",-1);
        eventid=getIntent().getExtras().getInt("send_int_string",-1);
        loadData();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }

    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", date);
        // The event id goes under "id" and the news id under "relatviveid".
        params.put("id",eventid);
        params.put("relatviveid",newsid);
        RetrofitHelper.getInteractiveAPI()
                .getRelativeDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            RelativeNewsData relativeNewsData=(RelativeNewsData)o;
                            // When the reply has no data, mRelativeItem keeps its earlier value. A
                            // null reply skips finishLoadData entirely.
                            if(relativeNewsData!=null&&relativeNewsData.getData()!=null)
                                mRelativeItem=relativeNewsData.getData();
                            finishLoadData();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("RelativeNewsActivity", "load relative news failed", e);
                        ToastHelper.showToastShort("加载失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void finishLoadData() {

        if (mRelativeItem != null) {
            mTvTitle.setText(mRelativeItem.getTitle());
            mTvAuthor.setText(mRelativeItem.getUsername());
            mhits.setVisibility(View.GONE);
            // addtime is in seconds. Multiplying by 1000L keeps the product in long arithmetic,
            // because an int would overflow: 1,600,000,000 * 1000 is far above the int maximum.
            mTvTime.setText(DateUtil.getDate( mRelativeItem.getAddtime()* 1000L));
            mWvContent.getSettings().setJavaScriptEnabled(true);//支持JavaScript
            mWvContent.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(this, mWvContent)));
            // setMixedContentMode exists only from API level 21. It lets the page load http
            // resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // The content is inserted as-is into the .akr div. The style caps every element at
            // 100% width so that images and tables fit the screen.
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
                    "<div class=\"akr\">"+mRelativeItem.getContent()+"</div>\n" +
                    "\n" +
                    "</body>\n" +
                    "</html>";

            mWvContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            mWvContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // After each page load, every link with target _blank is switched to _self so
                    // it opens in this WebView. Then the body's height is passed to App.resize.
                    view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                    view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every URL is loaded in this same WebView. Returning true stops the system
                    // from handling it elsewhere.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    /**
     * The detail has only one page, so there is nothing to page.
     */
    @Override
    public void finishLoadMoreData() {

    }



    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_relative_news;
    }

}
