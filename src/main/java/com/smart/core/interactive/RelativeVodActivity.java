/*
 * Shows a related video item. initViews reads two ids from the intent, loadData requests the item
 * with signed parameters, and the main-thread result feeds the IJK player and stores
 * mRelativeItem. finishLoadData then renders the item's HTML into the WebView. Player callbacks
 * resize the player for fullscreen, load thumbnails with Glide and read or set the window
 * brightness. Lifecycle hooks pause playback on stop and release the player on destroy, and back
 * leaves fullscreen before it closes the screen.
 */
package com.smart.core.interactive;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.RelativeItemList;
import com.smart.core.cmsdata.model.v1_2.RelativeNewsData;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RelativeVodActivity extends RxBaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(com.smart.page.R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hits)
    TextView mhits;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Null until a successful response arrives, and finishLoadData does nothing while it stays
     * null.
     */
    private RelativeItemList.RelativeItem mRelativeItem;

    /**
     * Both ids default to -1, which is also what getInt returns when the key is absent. newsid is
     * sent as "relatviveid" and eventid as "id".
     */
    private int newsid=-1;
    private int eventid =-1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // eventid is read with getInt even though its key is "send_int_string".
        newsid = getIntent().getExtras().getInt("send_int",-1);
        eventid = getIntent().getExtras().getInt("send_int_string",-1);
        // The response is observed on the main-thread scheduler, so it is handled only after
        // initViews returns and initPlayer has configured the player.
        loadData();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //初始化播放器
        initPlayer();


    }
    /**
     * Portrait player height at a 16:9 ratio, kept so the player can return to it when fullscreen
     * ends.
     */
    private int nTempHeight;
    /**
     * 播放器初始化
     */

    private void initPlayer() {
        // Multiplying before dividing keeps precision. For a width of 1080, 1080*9 = 9720 and
        // 9720/16 = 607 in integer division.
        this.nTempHeight=DisplayUtil.getScreenWidth(this)*9/16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, this.nTempHeight));

        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {

            @Override
            public void OnFullScream(boolean enable, boolean bLandscape) {
                try {

                    // Landscape fullscreen takes the current screen height as the width and the
                    // screen width as the height, then rotates. Non-landscape fullscreen only
                    // fills the parent and keeps the orientation. Both hide the back button.
                    if (enable) {
                        if (bLandscape) {

                            mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    DisplayUtil.getScreenHeight(RelativeVodActivity.this), DisplayUtil.getScreenWidth(RelativeVodActivity.this)));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        else {
                            mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                        }
                        iv_back.setVisibility(View.GONE);
                    } else {



                        // Leaving fullscreen restores the saved 16:9 height, shows the back button
                        // again and forces portrait.
                        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeVodActivity.this.nTempHeight));
                        iv_back.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //设置缩略图
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(final ImageView iv_Thumbnail, final String strUrl) {
                // The placeholder shows while the image loads, and dontAnimate stops a fade from
                // replacing it.
                GlideApp.with(RelativeVodActivity.this)
                        .load(strUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(iv_Thumbnail);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // -1 is BRIGHTNESS_OVERRIDE_NONE, meaning the window follows the system setting.
                // It is reported as 0.5 so the player has a midpoint to adjust from.
                return lp.screenBrightness == -1 ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float rate) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Only this window's brightness override changes, and setAttributes is required
                // for the change to take effect.
                lp.screenBrightness = rate;
                getWindow().setAttributes(lp);
            }
        });
        //销毁音频播放
        if (MyApplication.getAudioService() != null)
            MyApplication.getAudioService().close();

    }


    @Override
    protected void onDestroy() {
        if (mPlayerView != null){
            // Releases the player's native resources before the activity is torn down.
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            // The first back press in fullscreen only leaves fullscreen, and the next one finishes
            // the activity.
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                finish();
            }
        }
    }




    @Override
    protected void onStop() {
        // Pauses only when playback is running. Nothing shown here resumes it when the activity
        // returns.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();

    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> paramer = new HashMap<>();
        // A fresh uuid and the current time are sent in plain form next to the apitoken that
        // StringUtil.md5 builds from them and the app's api token.
        String uuid = UUID.randomUUID().toString();
        paramer.put("uuid", uuid);
        paramer.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        paramer.put("time", tempDate);
        paramer.put("id", this.eventid);
        // The key spelling "relatviveid" is what the request sends, so it has to stay as written.
        paramer.put("relatviveid", newsid);
        // The request runs on the io scheduler and is delivered on the main thread. AutoDispose
        // disposes it at the lifecycle event that ends the state it was subscribed in, so late
        // responses do not reach torn-down views.
        RetrofitHelper.getInteractiveAPI()
                .getRelativeDetails(paramer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {

                        if (null != result) {
                            RelativeNewsData relativeNewsData = (RelativeNewsData) result;
                            if(relativeNewsData != null && null != relativeNewsData.getData()){
                                mRelativeItem = relativeNewsData.getData();
                                // getContent() is passed as the third argument to the player here
                                // and is also the HTML body in finishLoadData. A null content
                                // leaves the player without video info.
                                if(relativeNewsData.getData().getContent()!=null){
                                    mPlayerView.setVideoInfo(relativeNewsData.getData().getTitle(),
                                            "", relativeNewsData.getData().getContent(), false);
                                }
                            }
                            // Runs for any non-null result, even when getData() is null. In that
                            // case mRelativeItem stays unset and finishLoadData returns at once.
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A failed request only prints the error and shows a short load-failure
                        // toast, leaving the views empty.
                        ToastHelper.showToastShort("加载失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Do nothing
                    }
                });
    }


    @Override
    public void finishLoadData() {
        if (null == mRelativeItem)
            return;

        mTvTitle.setText(mRelativeItem.getTitle());
        mTvAuthor.setText(mRelativeItem.getUsername());
        // The hit count is hidden on this screen.
        mhits.setVisibility(View.GONE);
        // addtime is in seconds and is converted to milliseconds with a long literal, so the
        // product cannot overflow int. For example, 1500000000 becomes 1500000000000L.
        mTvTime.setText(DateUtil.getDate(mRelativeItem.getAddtime() * 1000l));
        //显示视频相关文章
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(this, mWvContent)));
        // From API 21 a WebView blocks http resources on https pages by default, so this mode lets
        // mixed content load. Older versions allow it already.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //安卓5.0 webView http https问题
            mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The content is inserted into the akr div unescaped. The akr styles cap images, tables
        // and all children at the screen width and wrap long words.
        String html = "<!DOCTYPE html>\n" +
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
        // With a null base URL, relative links in the content resolve against about:blank.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns every target="_blank" link into a _self link with an absolute href. Taps
                // then stay in this WebView and pass through shouldOverrideUrlLoading.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];" +
                        "var target = link.getAttribute('target'); " +
                        "if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // Sends the rendered body height to a JavaScript object named App.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated URL loads inside this same WebView, and returning true stops any
                // other app from taking it.
                view.loadUrl(url);
                return true;
            }

        });


    }

    @Override
    public void finishLoadMoreData() {
        // Do nothing
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound by @BindView above, because each lookup is
        // required.
        return R.layout.activity_relative_vod;
    }

}
