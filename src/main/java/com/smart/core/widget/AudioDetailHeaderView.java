/*
 * Shows the header of an audio news item: title, source, hit count, date and subtitle in text
 * views, the article HTML in a WebView, an audio player fed the media URL, and five share buttons.
 * Construction inflates and binds the views, and setDetail must follow it. setDetail stores the
 * detail, starts fetching the cover image so share taps can attach the bitmap, and loads the HTML.
 * When the page finishes, injected script wires image taps to JSInterface.openImage, rewrites
 * _blank links and reports the body height to resize. Image taps and link navigation share the
 * isOpen flag, so a tap that also follows a link opens only the link page.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.activity.ShowWapActivity;

/**
 * Needs an Activity context, because setDetail and resize cast mContext to Activity.
 */
public class AudioDetailHeaderView extends FrameLayout {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(com.smart.page.R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hits)
    TextView mhits;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.audio_voice)
    public VoiceView audio_voice;
    /**
     * Set by setDetail. Share clicks read it and do nothing while it is null.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    private LoadWebListener mWebListener;
    /**
     * Replaced on every setDetail. While getBmp returns null, share taps send an empty image URL
     * and no bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    public ShareTools myshare;
    private final Context mContext;
    private final static String NICK = "sample_nick";
    /**
     * Built on the thread that creates the view, so openImage's delayed work runs on that looper
     * rather than on the JavaScript bridge thread.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.subtitle)
    TextView subtitle;
    public AudioDetailHeaderView(Context context) {
        this(context, null);
    }

    public AudioDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AudioDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    // 0: idle, 1: image tapped, 2: a link was followed after the tap
    private volatile int isOpen=0;


    private void initView() {
        inflate(getContext(), R.layout.header_audio_detail,this);
        ButterKnife.bind(this,this);

        myshare=new ShareTools(mContext);
    }

    /**
     * Each case sends the same data through a different ShareTools method. The link is the base
     * from StringUtil.checkUrl, given the built-in host and the stored share setting, plus
     * /Show/news?infoid= and the id: base B and id 42 give B/Show/news?infoid=42. The image URL
     * and bitmap are included only when the detail has a non-empty image and the fetched bitmap
     * exists.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4,R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0&&ImageCacheAsyncTask.getBmp()!=null) {
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId(), 0);

                    } else {
                        myshare.Share_weixinfriend(mdetail.getTitle(),StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId(), 0);

                    }
                }
                break;
            case R.id.share_icon2:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0&&ImageCacheAsyncTask.getBmp()!=null) {
                        myshare.Share_weixin(mdetail.getTitle(),StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId(), 0);

                    } else {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId(), 0);

                    }
                }
                break;
            case R.id.share_icon3:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0&&ImageCacheAsyncTask.getBmp()!=null) {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId(), 0);

                    } else {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId(), 0);

                    }
                }
                break;
            case R.id.share_icon4:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0&&ImageCacheAsyncTask.getBmp()!=null) {
                        myshare.Share_qqzone(mdetail.getTitle(),StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId(), 0);

                    } else {
                        myshare.Share_qqzone(mdetail.getTitle(),StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId(), 0);

                    }
                }
                break;
            case R.id.share_icon5:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0&&ImageCacheAsyncTask.getBmp()!=null) {
                        myshare.Share_sina(mdetail.getTitle(),StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId(), 0);

                    } else {
                        myshare.Share_sina(mdetail.getTitle(),StringUtil.checkUrl("http://www.media.example",PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId(), 0);

                    }
                }
                break;
        }
    }

/**
 * detail must be non-null, because its getters are called unconditionally. The listener is
 * notified from onPageFinished.
 */
@SuppressLint("JavascriptInterface")
    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener loadWebListener) {
        mWebListener = loadWebListener;
        mdetail = detail;
        // A task is created even without a cover, with a null bitmap, so share clicks always find
        // ImageCacheAsyncTask set.
        if (detail != null && detail.getImg() != null && detail.getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        mhits.setText("阅"+detail.getHits());
        // The time value is multiplied by 1000 before DateUtil formats it, so 5 becomes 5000.
        mTvTime.setText(DateUtil.getDateThree(detail.getTime()*1000));
        subtitle.setText(detail.getSubtitle());


        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.setWebChromeClient(new BaseWebChromeClient(new VideoImpl((Activity) mContext,mWvContent)));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Allows mixed http and https content. This API exists only from Lollipop on.
            mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Wraps the raw content HTML in div.akr, whose styles cap every element at the screen
        // width, scale images by width and draw table borders. The referrer meta keeps resource
        // requests from sending a Referer header.
        String content_html = "<!DOCTYPE html>\n" +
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
                "        .akr{font-size:16px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr video{width: auto!important;height: auto!important;}\n" +
                "        .akr p{margin:0}\n" +
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n" +
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">"+ detail.getContent() +"</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";

        // imagelistner is the name the injected image script calls, and App exposes resize. Both
        // are registered before loading, so the page sees them on this load.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        mWvContent.loadDataWithBaseURL(null,content_html,"text/html","UTF-8",null);

        mWvContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished load. It attaches image taps, retargets _blank links,
                // asks the page for its height, and then notifies the listener.
                addImageClickListner();
                // Gives each _blank link target _self, so a tap stays a same-window navigation
                // that shouldOverrideUrlLoading can intercept.
                String js = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}";
                view.loadUrl(js);
                // Sends the body height in CSS pixels. resize scales it by the screen density.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation inside the 400 ms after an image tap sets state 2, which cancels
                // the pending viewer. For example, an image inside a link opens only the link
                // page.
                if (isOpen==1){
                    isOpen=2;
                }
                // The link opens in ShowWapActivity, as in NewsDetailHeaderView, so outside pages
                // never run with this view's bridges.
                Intent intent = new Intent(mContext, ShowWapActivity.class);
                intent.putExtra("send_object", new WapOpinion(false, false, url, "", "", "", -1));
                mContext.startActivity(intent);
                return true;
            }
        });
        if (detail.getMediaurl()!=null&&detail.getMediaurl().length()>0){
            audio_voice.setData(detail.getMediaurl());
        }
    }

    /**
     * Stores every img src in imgUrls and writes each image's index into its title attribute,
     * which overwrites any existing title. The click handler then sends the whole list plus its
     * own position, so tapping the third image calls openImage(imgUrls, 2).
     */
    private void addImageClickListner() {
        mWvContent.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var imgUrls = new Array(objs.length);"
                + "for(var i=0;i<objs.length;i++)  {"
                + "imgUrls[i]=objs[i].src;"
                + "objs[i].title=i;"
                + "    objs[i].onclick=function(position)  "
                + "    {  "
                + "        window.imagelistner.openImage(imgUrls, parseInt(this.title));"
                + "      }  "
                + "}"
                + "})()");
    }

    /**
     * Registered as imagelistner. Its method is called on the WebView's JavaScript bridge thread.
     */
    public class JSInterface {
        @JavascriptInterface
        public void openImage(final String[] srcs, final int position) {
            isOpen=1;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isOpen != 2) {
                        showImage(srcs, position);
                    }
                    isOpen = 0;
                }
            }, 400L);
        }
    }
/**
 * Only short content is adjusted. Below 50 CSS px the WebView's height becomes (height + 50) times
 * density, so 20 on a density-3 screen gives 210 px. Taller content keeps its layout height.
 */
@JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (height < 50){
                    // This cast requires the WebView's parent to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    layoutParams.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(layoutParams);
                }
            }
        });
    }
    public void showImage(String[] srcs, int position) {

        ScanPictureActivity.startActivity(mContext, srcs, position);
    }
    /**
     * Gets one onLoadFinished for each onPageFinished of the article WebView.
     */
    public interface LoadWebListener {

        void onLoadFinished();
    }

}
