/*
 * Shows the header of a news detail page: a title, source and time, an article body rendered in a
 * WebView, and five share icons. setDetail stores the detail, creates a new image cache task,
 * fills the text views and loads the HTML. When the page finishes, injected scripts retarget
 * links, attach image tap handlers and send the body height back through the "App" bridge. Image
 * taps come back through the "imagelistner" bridge, are posted to the handler and open
 * ScanPictureActivity. Share clicks read the mdetail and ImageCacheAsyncTask that setDetail leaves
 * behind, so they do nothing until setDetail has run with a detail.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;

/**
 * 新闻详情页的头部 添加WebView
 */
public class XWMNewsDetailHeaderView extends FrameLayout {
    private static final String NICK = "newsuser";
    /**
     * The context given to the constructor; resize casts it to Activity, and the share tools and
     * image tasks are built from it.
     */
    private Context mContext;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;//新闻标题
    @BindView(com.smart.page.R.id.tv_time)
    TextView mTvTime;//更新时间
    @BindView(R.id.tv_author)
    TextView mTvAuthor;//作者
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.share_icon1)
    ImageView share_icon1;
    @BindView(R.id.share_icon2)
    ImageView share_icon2;
    @BindView(R.id.share_icon3)
    ImageView share_icon3;
    @BindView(R.id.share_icon4)
    ImageView share_icon4;
    @BindView(R.id.share_icon5)
    ImageView share_icon5;
    /**
     * The share helper created in initView and used by every share icon.
     */
    public XWMShareTools myshare;
    /**
     * Replaced on every setDetail call; share clicks read its bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    /**
     * The last detail passed to setDetail, or null before that; share clicks are ignored while it
     * is null.
     */
    public NewsDetailInfo.DetailInfo mdetail;



    /**
     * Each icon calls its own XWMShareTools method with the same arguments: the title, a link made
     * from the base returned by StringUtil.checkUrl plus /EraShow/news?infoid= and the id, an
     * image URL, the description, a bitmap and the id.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                // A non-null mdetail means setDetail has run, and setDetail assigns
                // ImageCacheAsyncTask in both of its branches, so getBmp() below has a task to
                // call.
                if(mdetail!=null) {
                    // The image URL and bitmap are sent only when both exist; with a null or empty
                    // URL, or no bitmap yet, an empty string and null are sent instead, so a
                    // detail whose img is "" always takes this branch.
                    if (mdetail.getImg() == null || mdetail.getImg().length() <= 0 || ImageCacheAsyncTask.getBmp() == null) {
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());

                    } else {
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon2:
                if(mdetail!=null) {
                    if (mdetail.getImg() == null || mdetail.getImg().length() <= 0 || ImageCacheAsyncTask.getBmp() == null) {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());

                    } else {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon3:
                if(mdetail!=null) {
                    if (mdetail.getImg() == null || mdetail.getImg().length() <= 0 || ImageCacheAsyncTask.getBmp() == null) {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());

                    } else {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon4:
                if(mdetail!=null) {
                    if (mdetail.getImg() == null || mdetail.getImg().length() <= 0 || ImageCacheAsyncTask.getBmp() == null) {
                        myshare.Share_qqzone(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());

                    } else {
                        myshare.Share_qqzone(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon5:
                if(mdetail!=null) {
                    if (mdetail.getImg() == null || mdetail.getImg().length() <= 0 || ImageCacheAsyncTask.getBmp() == null) {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());

                    } else {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/EraShow/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                }
                break;
        }
    }

    public XWMNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so the layout is inflated and bound however the
     * view is created.
     */
    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this FrameLayout; the bind
        // must come after it so the @BindView lookups find those children.
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        myshare = new XWMShareTools(mContext);
    }

    /**
     * Notified from onPageFinished, after the link and height scripts have been queued.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }

    private LoadWebListener mWebListener;

    /**
     * A second call replaces the listener, the detail and the image task.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detailInfo, LoadWebListener loadWebListener) {
        mWebListener = loadWebListener;
        mdetail=detailInfo;
        // Without an image URL the new task is never executed and its bitmap is set to null, so
        // share clicks take the no-image path.
        if (detailInfo == null || detailInfo.getImg() == null || detailInfo.getImg().length() <= 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            // The task is started with the image URL; share clicks send the image only once
            // getBmp() returns non-null.
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }
        mTvTitle.setText(detailInfo.getTitle());
        mTvAuthor.setText(detailInfo.getCopyfrom());
        // getTime() is treated as seconds and multiplied by a long literal, so 1500 becomes
        // 1500000 in long arithmetic before DateUtil.getDate formats it.
        mTvTime.setText(DateUtil.getDate(detailInfo.getTime() * 1000L));

        // 启用支持javascript
        WebSettings settings = mWvContent.getSettings();
        // Scripts must be enabled for both injected snippets and the App.resize call to run.
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW exists only from Lollipop on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Wraps the raw article HTML in a page whose akr styles cap every element at the screen
        // width and scale images to fit, so wide content is narrowed instead of overflowing.
        final String data = "<!DOCTYPE html>\n" +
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
                "<div class=\"akr\">"+detailInfo.getContent()+"</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        // These names are what the injected scripts call: imagelistner.openImage for image taps
        // and App.resize for the height report.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        // Loads the built string directly as HTML rather than from a URL.
        mWvContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

        mWvContent.setWebViewClient(new WebViewClient() {//网页加载完毕后，添加webView中图片的监听
            @Override
            public void onPageFinished(WebView view, String url) {
                // Handlers can be attached only once the page has finished and the img elements
                // exist.
                addImageClickListner();//图片点击监听

                // 将 target=_blank 的链接改为在当前页打开
                view.loadUrl("javascript: " +
                        "var allLinks = document.getElementsByTagName('a'); " +
                        "if (allLinks) {" +
                        "var i;" +
                        "for (i=0; i<allLinks.length; i++) " +
                        "{var link = allLinks[i];" +
                        "var target = link.getAttribute('target'); " +
                        "if (target && target == '_blank') {" +
                        "link.href = link.href;" +
                        "link.setAttribute('target','_self');" +
                        "}" +
                        "}" +
                        "}");
                // Sends the body height, in CSS pixels, to resize.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                // Called right after the scripts are queued, so the listener may fire before
                // resize has run.
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });
    }

    /**
     * 添加图片点击监听
     */
    private void addImageClickListner() {
        // Gives each img its index as its title and a click handler that passes every image URL
        // plus that index; for the third image the title is 2, so parseInt yields position 2.
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;" +
                "    objs[i].onclick=function(position)  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrls, parseInt(this.title));" +
                "    }  " +
                "}" +
                "})()");
    }

    // 注入js函数监听
    public class JSInterface {
        /**
         * 点击webView中图片触发事件
         */
        @JavascriptInterface
        public void openImage(final String[] srcs, final int position) {
            // JavascriptInterface methods run on a WebView thread rather than the main thread, so
            // the activity start is posted to handler instead of being made here.
            handler.post(new Runnable() {
                public void run() {
                    showImage(srcs, position);
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    /**
     * Called from the page with the body height; it changes the WebView height only for short
     * bodies.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Heights of 50 or more leave the layout params untouched; for example, a height
                // of 30 on a density 2 screen gives (30 + 20) * 2 = 100 pixels.
                if (height < 50) {
                    // The cast requires the WebView's parent in header_news_detail to be a
                    // LinearLayout; any other parent type throws ClassCastException here.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    layoutParams.height = (int) ((height + 20) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Reached through openImage's post; position indexes into srcs in the order the injected
     * script collected them.
     */
    public void showImage(final String[] srcs, final int position) {
        ScanPictureActivity.startActivity(mContext, srcs, position);
    }


}
