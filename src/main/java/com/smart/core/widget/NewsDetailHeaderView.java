/*
 * Shows the header of a news article: setDetail fills the title, either a contributor block or an
 * author, hits and time row, and the article HTML in a WebView, then reports events through
 * LoadWebListener. The WebView talks back through injected JavaScript: tapped images reach
 * JSInterface.openImage, the page height reaches resize, and every navigation is sent to
 * ShowWapActivity instead. The isOpen field is shared by openImage and shouldOverrideUrlLoading,
 * so an image tap that is also a link tap does not open the picture viewer. Long-pressing an image
 * opens a WindowPicTool popup whose scan action decodes a QR code from url_img on a ScanAsyncTask.
 * The share buttons read mdetail and ImageCacheAsyncTask, so they only act after setDetail has
 * run.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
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

import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.dialog.WindowPicTool;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.MathTool;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.activity.ShowWapActivity;

import java.util.Hashtable;

/**
 * Info : 自适应的头布局
 */

public class NewsDetailHeaderView extends FrameLayout {

    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    /**
     * Public so the host can change this info row after setDetail, which shows it only for
     * non-contributor articles.
     */
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.wv_content)
    WebView mWvContent;

    @BindView(R.id.tv_time)
    TextView mTvTime;


    @BindView(R.id.care_author)
    TextView care_author;

    @BindView(R.id.care_time)
    TextView care_time;


    @BindView(R.id.tv_hits)
    TextView mhits;
    private Context mContext;

    @BindView(R.id.ll_care)
    LinearLayout ll_care;

    @BindView(R.id.tv_icon)
    ImageView tv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;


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
     * Public so the host can update the follow button, for example its text, after onCareClick.
     */
    @BindView(R.id.tv_care)
    public TextView tv_care;

    /**
     * Passes the tap to the host; before setDetail the listener is still null and the tap is
     * ignored.
     */
    @OnClick(R.id.tv_care)
    void setCare(){
        if(mWebListener != null){
            mWebListener.onCareClick();
        }
    }


    /**
     * Host callbacks, replaced on every setDetail call and checked for null before each use.
     */
    private LoadWebListener mWebListener;

    private VideoImpl mVideoImpl;//视频播放
    private BaseWebChromeClient mBaseWebChromeClient;
    private Handler handler = new Handler();
    /**
     * Image-tap state: 0 idle, 1 a tap is waiting out its 400 ms delay, 2 that waiting tap was
     * cancelled because a link navigation happened during the delay.
     */
    private int isOpen = 0;

    /**
     * URL of the last long-pressed image, written by showWindowPicDialog and read by ScanAsyncTask
     * when the scan action runs.
     */
    public String url_img = "";
    public Bitmap bmp = null;

    /**
     * Rebuilt on every setDetail; the share handlers use its bitmap as the share thumbnail once it
     * has loaded.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    private static final String NICK = "sampleuser";

    /**
     * Article shown by this header; null until setDetail, and the share handlers do nothing while
     * it is null.
     */
    public NewsDetailInfo.DetailInfo mdetail;

    public ShareTools myshare;


    public NewsDetailHeaderView(Activity context) {
        this(context,null);
    }

    public NewsDetailHeaderView(Activity context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Order matters: initView binds the views and creates myshare, and setmActivity must run
     * before initWindowPicDialog because the popup is built from mActivity.
     */
    public NewsDetailHeaderView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        mContext = context;
        initView();
        setmActivity(context);
        initWindowPicDialog();
    }


    /**
     * Each of the five icons calls a different ShareTools method with the same arguments: title, a
     * link made from the StringUtil.checkUrl result plus "/Show/news?infoid=" and the id, image
     * URL, description, bitmap, id and 0.
     */
    @OnClick({ R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if(mdetail != null){
                    // The image URL and bitmap are passed only when the article has a non-empty
                    // image and the cache task already holds a bitmap; an image "a.jpg" whose
                    // download has not finished gives a null bitmap, so the share goes out with ""
                    // and null instead.
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_weixinfriend(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }else{
                        myshare.Share_weixinfriend(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId(),0);
                    }
                }
                break;
            case R.id.share_icon2:
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixin(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }else{
                        myshare.Share_weixin(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId(),0);
                    }
                }
                break;
            case R.id.share_icon3:
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_qq(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }else{
                        myshare.Share_qq(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId(),0);
                    }
                }
                break;
            case R.id.share_icon4:
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_qqzone(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }else{
                        myshare.Share_qqzone(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId(),0);
                    }
                }
                break;
            case R.id.share_icon5:
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_sina(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId(),0);
                    }else{
                        myshare.Share_sina(mdetail.getTitle(),StringUtil.checkUrl("http://www.news.example",PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+ mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId(),0);
                    }
                }
                break;
        }
    }


    private void initView() {
        // Inflating with this view as the root attaches the layout's children here, and binding
        // must come after it so the @BindView ids can be found.
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this,this);

        myshare = new ShareTools(mContext);
    }


    /**
     * detail must be non-null: the image check below tolerates null, but publishid, title and
     * content are read without a check.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener mWebListener){
        this.mWebListener = mWebListener;
        this.mdetail = detail;


        // With no image, the task is created but never executed and its bitmap is set to null, so
        // the share handlers take their no-picture branch; otherwise the image loads in the
        // background.
        if(detail == null || detail.getImg() == null || detail.getImg().length() <= 0){
            ImageCacheAsyncTask =  new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }else{
            ImageCacheAsyncTask =  new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());

        }

        // A non-zero publishid selects the contributor layout with avatar, name, time and source.
        if(detail.getPublishid() != 0){//投稿

            if(detail.getPublishlogo() != null && detail.getPublishlogo().length() > 0){
                LibGlideTool.loadCircle(detail.getPublishlogo(), tv_icon, R.mipmap.default_myicon);
            }else{
                LibGlideTool.loadCircle(R.mipmap.default_myicon, tv_icon);
            }
            tv_name.setText(detail.getPublishname());
            // The L suffix keeps the product in long arithmetic, so a seconds value such as
            // 1600000000 becomes 1600000000000 ms without int overflow.
            care_time.setText(DateUtil.getDate(detail.getTime() * 1000L));
            care_author.setText(detail.getCopyfrom());

            // The avatar click is wired only in this branch, so onIconClick can only fire for
            // contributor articles.
            tv_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(NewsDetailHeaderView.this.mWebListener != null){
                        NewsDetailHeaderView.this.mWebListener.onIconClick();
                    }
                }
            });

            // ll_care stays hidden in both branches; only mLlInfo's visibility depends on the
            // branch.
            ll_care.setVisibility(GONE);

            mLlInfo.setVisibility(GONE);
        }else{
            mTvAuthor.setText(detail.getCopyfrom());
            // The hit count is rounded by MathTool.getRoundName with the "万" unit and placed into
            // the "阅读：%1$s" text.
            mhits.setText(String.format("阅读：%1$s", MathTool.getRoundName(detail.getHits(), "万")));
            mTvTime.setText(DateUtil.getSubTime(detail.getTime(), "YYYY-MM-dd HH:mm"));

            ll_care.setVisibility(GONE);
            mLlInfo.setVisibility(VISIBLE);
        }

        mTvTitle.setText(detail.getTitle());

        // JavaScript must be on for the injected link, image and resize scripts and for both Java
        // interfaces.
        mWvContent.getSettings().setJavaScriptEnabled(true);


        // The constructors only accept an Activity, so this cast holds for mContext.
        mVideoImpl = new VideoImpl((Activity) mContext,mWvContent);
        mVideoImpl.setmHideCustomViewListener(new VideoImpl.HideCustomViewListener() {
            @Override public void onShow() {

            }
            // When the video's custom view hides, the host gets onLoadFinished again, the same
            // call it gets after the page loads.
            @Override public void onHide() {
                if(NewsDetailHeaderView.this.mWebListener != null){
                    NewsDetailHeaderView.this.mWebListener.onLoadFinished();
                }
            }
        });
        mBaseWebChromeClient = new BaseWebChromeClient(mVideoImpl);
        mWvContent.setWebChromeClient(mBaseWebChromeClient);

        // Mixed content settings exist only from API 21 on, so older devices keep the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The article HTML is wrapped in a page whose viewport and .akr rules cap every element at
        // 100% width, keep image heights proportional and draw table borders.
        String data="<!DOCTYPE html>\n" +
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
                "<div class=\"akr\">"+detail.getContent()+"</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";

        // These two names must match the JavaScript strings that call
        // window.imagelistner.openImage and App.resize.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");

        mWvContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs in order: attach the image click handlers, turn target="_blank" links into
                // _self so they navigate in this WebView, ask the page to report its height
                // through App.resize, then notify the host.
                LoggerEx.eLogText("onPageFinished"+url);
                // 图片点击监听
                addImageClickListner();
                // 处理超链接
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (null != NewsDetailHeaderView.this.mWebListener) {
                    NewsDetailHeaderView.this.mWebListener.onLoadFinished();
                }

            }

            // Every navigation opens ShowWapActivity with a WapOpinion for the URL, and returning
            // true keeps the article page loaded here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 图片被超链接包裹时，取消随后打开图片
                if (isOpen == 1) {
                    isOpen = 2;
                }
                WapOpinion send_object = new WapOpinion(false,false,
                        url, "", "", "", -1);
                // 跳入web浏览界面
                Intent intent = new Intent();
                intent.setClass(getContext(), ShowWapActivity.class);
                intent.putExtra("send_object", send_object);
                mContext.startActivity(intent);
                return true;
            }
        });

        mWvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LoggerEx.eLogText("onDownloadStart:"+url);
            }
        });

        // Only image or image-link hits open the popup; every path returns true, so the long press
        // is always consumed, even when there is no URL.
        mWvContent.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();

                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    // 获取图片的路径
                    String saveImgUrl = hitTestResult.getExtra();
                    LoggerEx.eLogText(saveImgUrl);
                    if (TextUtils.isEmpty(saveImgUrl)) {
                        return true;
                    }

                    showWindowPicDialog(saveImgUrl);
                }

                return true;
            }
        });
    }

    /**
     * 给img标签添加单击监听器
     */
    private void addImageClickListner() {
        // 遍历所有的img节点，添加onclick函数，调用原生接口
        mWvContent.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var imgUrls = new Array(objs.length);"
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "    imgUrls[i]=objs[i].src;"
                + "    objs[i].title=i;"
                + "    objs[i].onclick=function(position)  "
                + "    {  "
                + "        window.imagelistner.openImage(imgUrls, parseInt(this.title));"
                + "    }  "
                + "}" + "})()");
    }

    /**
     * Called from JavaScript off the UI thread, so the layout change is posted to the Activity's
     * UI thread.
     */
    @JavascriptInterface
    public void resize(final float height){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a reported height under 50 changes the layout; taller pages keep their
                // current layout params, which are assumed to be LinearLayout ones.
                if(height < 50){
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    // Adds 50 and converts to pixels; a reported 30 on a density of 3 gives (30 +
                    // 50) * 3 = 240 px.
                    lp.height = (int)((height +50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * js通信接口
     */
    public class JSInterface {
        /**
         * Called from JavaScript with every image URL and the index stored in the tapped image's
         * title; the delay gives a link navigation from the same tap time to cancel it.
         */
        @JavascriptInterface
        public void openImage(final String [] srcs, final int position) {
            isOpen = 1;
            // The handler was created with the view, so the runnable runs on the thread that built
            // the view.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The viewer opens unless a link navigation set state 2 during the 400 ms, and
                    // the state goes back to 0 either way.
                    if (isOpen != 2) {
                        showImage(srcs, position);
                    }
                    isOpen = 0;
                }
            }, 400);
        }
    }

    /**
     * Opens ScanPictureActivity with the full URL list and the tapped position.
     */
    public void showImage(String[] srcs, int position) {
        ScanPictureActivity.startActivity(mContext, srcs, position);
    }


//    ------------------------图片弹窗（长按图片使用）-------------------------------------
    public WindowPicTool windowPicTool;

    public Activity mActivity;

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
    /**
     * Popup actions: the normal icon closes the popup, and the scan icon starts a scan of url_img
     * while the popup stays open.
     */
    private void initWindowPicDialog() {
        windowPicTool = new WindowPicTool(mActivity);
        windowPicTool.setPopClickListener(new NoFastClickListener() {
            @Override
            public void fastPopClick(View v) {
                switch (v.getId()){
                    case R.id.pop_dialog_icon_normal:
                        windowPicTool.dismiss();
                        break;
                    case R.id.pop_dialog_icon_scan:
                        //扫码
                        sendPkgAsyncTask(url_img);
                        break;
                }
            }
        });

    }

    /**
     * The URL is stored before the popup shows so a later scan action reads this image.
     */
    private void showWindowPicDialog(String urlString) {
        if(windowPicTool == null){
            return;
        }
        this.url_img = urlString;
        windowPicTool.showAtCenter();
    }

    //    -------------------------扫描二维码----------------------
    ScanAsyncTask shareTask;
    /**
     * The decode result is passed through the scanResult field, and doInBackground reads url_img
     * rather than its params.
     */
    public class ScanAsyncTask extends AsyncTask<String, Object, String> {
        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            // The image is fetched through LibGlideTool.getBitmapGlide on the background thread
            // before it is decoded.
            scanResult = scan(LibGlideTool.getBitmapGlide(mActivity,url_img));
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread: no result, or text that does not start with "http", shows the
            // invalid-code toast and leaves the popup open.
            if (scanResult==null) {
                ToastHelper.showToastShort("无效二维码！");
            }else {
                if(scanResult.getText().startsWith("http")){
                    WapOpinion send_object = new WapOpinion(false,false,
                            scanResult.getText(), scanResult.getText(), "", "", -1);
                    LoggerEx.eLogText(scanResult.getText());
                    // 跳入web浏览界面
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", send_object);
                    mContext.startActivity(intent);
                    windowPicTool.dismiss();
                }else{
                    ToastHelper.showToastShort("无效二维码！");
                }
            }
        }
    }


    com.google.zxing.Result scanResult = null;
    /**
     * 扫描二维码图片的方法
     */
    private static com.google.zxing.Result scan(Bitmap bitmap) {
        com.google.zxing.Result result = null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // 获得待解析的图片
        Bitmap barcode = Bitmap.createBitmap(bitmap);
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        // 得到bitmap内所有像素点
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0,
                barcode.getWidth(), barcode.getHeight());
        // 新建一个RGBLuminanceSource对象
        RGBLuminanceSource source = new RGBLuminanceSource(barcode.getWidth(),
                barcode.getHeight(), pixels);
        // 将图片转换成二进制图片
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();// 初始化解析对象
        try {
            result = reader.decode(binaryBitmap, hints);// 开始解析
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*--扫描二维码用新线程------------*/
    public void sendPkgAsyncTask(String url) {
        // A request made while the previous scan is still RUNNING is dropped; otherwise a new task
        // is built, because an AsyncTask can only be executed once.
        if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        shareTask = new ScanAsyncTask();
        shareTask.execute(url);
    }


    /**
     * Host callbacks: onLoadFinished after each page load and when video leaves its custom view,
     * onIconClick from the contributor avatar, and onCareClick from tv_care.
     */
    public interface LoadWebListener {

        void onLoadFinished();

        //点击投稿头像
        void onIconClick();

        //关注
        void onCareClick();
    }
}
