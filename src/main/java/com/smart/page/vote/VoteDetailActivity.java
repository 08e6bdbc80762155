/*
 * Shows one vote entry, picked by ids passed in the starting Intent, and lets a logged-in user
 * vote for it and share it. initViews reads the extras, starts the detail and rank requests, and
 * sets up the player and WebView while those requests are still in flight. The detail response is
 * stored in mVoteDetail and handed to finishLoadData, which fills the header, starts the countdown
 * and shows the one content view that matches the item's ctype. mVoteDetail and the thumbnail task
 * created in finishLoadData are read again later by the click handler, for the image viewer and
 * the share dialog.
 */
package com.smart.page.vote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.tools.WindowSystem;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.vote.VoteBak;
import com.smart.core.cmsdata.model.vote.VoteItem;
import com.smart.core.cmsdata.model.vote.VoteRank;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.HtmlBaseURL;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.core.widget.VoiceView;
import com.smart.core.widget.X5WebView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 投票详情
 */
public class VoteDetailActivity extends RxBaseActivity {
    @BindView(com.smart.heishui.R.id.vote_title)
    TextView vote_title;
    @BindView(com.smart.heishui.R.id.vote_count)
    TextView vote_count;
    @BindView(com.smart.heishui.R.id.vote_des)
    TextView vote_des;
    @BindView(com.smart.heishui.R.id.vote_img)
    ImageView vote_img;
    @BindView(com.smart.heishui.R.id.vote_audio)
    public VoiceView vote_audio;
    @BindView(com.smart.heishui.R.id.vote_line)
    View vote_line;
    @BindView(com.smart.heishui.R.id.vote_limit_time)
    TimerTextView vote_limit_time;
    @BindView(R.id.live_share)
    ImageView iv_shape;
    @BindView(R.id.my_turn)
    TextView tv_rank;
    @BindView(com.smart.heishui.R.id.video_player)
    IJKPlayerView mPlayerView;
    @BindView(com.smart.heishui.R.id.vote_web)
    X5WebView mWebView;
    @BindView(com.smart.heishui.R.id.linear_count)
    View linear_count;
    @BindView(com.smart.heishui.R.id.layout_top_title_bar)
    RelativeLayout main_title;
    @BindView(com.smart.heishui.R.id.vote_line2)
    View vote_line2;
    @BindView(com.smart.heishui.R.id.linear_btn)
    View linear_btn;
    @BindView(com.smart.heishui.R.id.root_lin)
    LinearLayout root_lin;

    /**
     * Left null until the detail request succeeds with status 1; the click handler and
     * finishLoadData both read it.
     */
    private VoteItem.VoteDetail mVoteDetail;
    /**
     * Created on the first showProgressBar call and reused by later votes.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Replaced on each finishLoadData call; the share button reads its bitmap when building the
     * share dialog.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    private ShareTools myshare;
    /**
     * Portrait-size player params, reapplied when the player leaves fullscreen.
     */
    private RelativeLayout.LayoutParams video_params;
    /**
     * root_lin's original layout params, saved so exiting fullscreen can restore them after
     * fullscreen swaps in MATCH_PARENT params.
     */
    private LinearLayout.LayoutParams border_params;
    /**
     * Item id from the "send_int" extra; sent as "id" to the detail and vote requests and as
     * "itemid" to the rank request.
     */
    private int voteid = 0;
    /**
     * Vote id from the "send_int_string" extra; sent as "acid" to the detail and vote requests but
     * as "id" to the rank request.
     */
    private int acid = 0;
    /**
     * Vote end time in seconds, from the "send_float" extra; finishLoadData multiplies it by 1000
     * to compare with the clock in milliseconds.
     */
    private long target = 0;
    /**
     * Player height in portrait mode, worked out in initijkplayer.
     */
    private int nTempHeight;
    /**
     * Inner padding of root_lin in pixels (10 dp), removed in fullscreen and restored afterwards.
     */
    private  int padding=0;
    public Activity mActivity = this;

    @Override
    public int getLayoutId() {
        // The window style is set here because this runs before the layout is inflated;
        // FLAG_KEEP_SCREEN_ON keeps the screen awake during video or audio playback.
        WindowSystem.setWindow(this,"status_show_normal");
        WindowSystem.setDarkStatusIcon(this,true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return com.smart.heishui.R.layout.activity_vote_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // Bundle; keys that are absent fall back to 0.
        voteid = this.getIntent().getExtras().getInt("send_int", 0);
        acid = this.getIntent().getExtras().getInt("send_int_string", 0);
        target = this.getIntent().getExtras().getLong("send_float", 0);
        myshare = new ShareTools(this);
        // loadData only subscribes and returns, so the player and WebView set up below are ready
        // before finishLoadData runs on the main thread.
        loadData();
        initijkplayer();
        initweb();
        // Runs in parallel with loadData; the two responses can arrive in either order because
        // they update different views.
        getRank();
    }

    private void initweb() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links are loaded in place; mailto:, sms:, tel: and other app links go to the
                // app that handles them, as loading them here fails and the error hides the page.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    downloadByBrowser(url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                // After each page loads, every anchor with target _blank is switched to _self.
                // Taps on those links then navigate inside this WebView through
                // shouldOverrideUrlLoading rather than asking for a new window.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                super.onPageFinished(view, s);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap favicon) {
                super.onPageStarted(view, s, favicon);
                // A page hidden by an earlier error shows again when the next load starts.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                // INVISIBLE hides the failed page, until the next load starts, but keeps its space in the layout.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        // VideoImpl gets the WebView so that HTML5 video in "mix" or "url" content can be handled
        // by the shared chrome client.
        mWebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(this, mWebView)));
        // File downloads started from the page are handed to an outside app through
        // downloadByBrowser, because the WebView does not save them.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
    }

    /**
     * 用系统浏览器下载文件
     *
     * @param url
     */
    private void downloadByBrowser(String url) {

        // ACTION_VIEW with CATEGORY_BROWSABLE lets the system choose a browser or other app that
        // handles the URL's scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        intent.setData(Uri.parse(url));

        try {
            // If no app can handle the URL, the exception is only logged and the tap does nothing.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initijkplayer() {
        // Kept before any fullscreen change so the original params can be restored.
        border_params = (LinearLayout.LayoutParams) root_lin.getLayoutParams();
        padding=DisplayUtil.dp2px(this, 10);
        root_lin.setPadding(padding, padding, padding, padding);
        // Sets a 16:9 height from the screen width minus 60 dp of margins; e.g. 1080 px wide at
        // density 3 gives (1080 - 180) * 9 / 16 = 506 px, with integer division dropping the
        // fraction.
        nTempHeight = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 60)) * 9 / 16;
        video_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
        mPlayerView.setLayoutParams(video_params);
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean b, boolean isLandscape) {
                try {
                    if (b) {
                        // Every sibling that would share the screen with the player is hidden, so
                        // root_lin can fill the window.
                        main_title.setVisibility(View.GONE);
                        vote_line.setVisibility(View.GONE);
                        linear_count.setVisibility(View.GONE);
                        vote_title.setVisibility(View.GONE);
                        vote_line2.setVisibility(View.GONE);
                        linear_btn.setVisibility(View.GONE);
                        vote_limit_time.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                        // The border background and padding would show around the video in
                        // fullscreen, so both are removed until exit.
                        root_lin.setBackground(null);
                        root_lin.setLayoutParams(params);
                        root_lin.setPadding(0,0,0,0);
                        // FORCE_NOT_FULLSCREEN is cleared first because it would otherwise keep
                        // the status bar visible even with FLAG_FULLSCREEN set.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        RelativeLayout.LayoutParams fullScreenParams;
                        if (isLandscape) {
                            // Screen height is passed as width and width as height, which fits the
                            // landscape orientation requested on the next line.
                            fullScreenParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(VoteDetailActivity.this), DisplayUtil.getScreenWidth(VoteDetailActivity.this));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            fullScreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        }

                        mPlayerView.setLayoutParams(fullScreenParams);
                    } else {
                        main_title.setVisibility(View.VISIBLE);
                        vote_line.setVisibility(View.VISIBLE);
                        linear_count.setVisibility(View.VISIBLE);
                        vote_title.setVisibility(View.VISIBLE);
                        vote_line2.setVisibility(View.VISIBLE);
                        linear_btn.setVisibility(View.VISIBLE);
                        vote_limit_time.setVisibility(View.VISIBLE);
                        // Restores the saved params and the 10 dp padding, so the layout matches
                        // its state before fullscreen.
                        root_lin.setLayoutParams(border_params);
                        mPlayerView.setLayoutParams(video_params);
                        root_lin.setBackgroundResource(com.smart.heishui.R.drawable.border_vote_top);
                        root_lin.setPadding(padding,padding,padding,padding);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        // The screen always returns to portrait, even if fullscreen was entered
                        // without a landscape request.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String url) {
                // The player asks for its poster through this callback; Glide loads it fit-centred
                // and shows the default placeholder until it arrives.
                GlideApp
                        .with(VoteDetailActivity.this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();

                // screenBrightness is -1 when the window follows the system setting, so 0.5 is
                // reported as the starting level for the player's brightness gesture.
                return attributes.screenBrightness == -1 ? 0.5f : attributes.screenBrightness;

            }

            @Override
            public void setWindowLight(float percentage) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // Sets brightness for this window only; the system setting is not changed.
                attributes.screenBrightness = percentage;
                getWindow().setAttributes(attributes);
            }
        });
    }

    @Override
    public void loadData() {
        // Each request is signed the same way: a fresh UUID, the current time string, and an md5
        // of time plus the app's api token, keyed by that UUID.
        String millisecond = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String guid = UUID.randomUUID().toString();
        map.put("uuid", guid);
        map.put("apitoken", StringUtil.md5(millisecond + MyApplication.getInstance().getApitoken(), guid));
        map.put("time", millisecond);
        map.put("id", voteid);
        map.put("acid", acid);
        RetrofitHelper.getVoteAPI().getvoteitemdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // mVoteDetail is only set when the response is a VoteItem with
                                   // status 1 and non-null data; otherwise it keeps its earlier
                                   // value.
                                   if (o != null) {
                                       VoteItem baseBakData = (VoteItem) o;
                                       if (baseBakData != null && baseBakData.getStatus() == 1) {
                                           if (null != baseBakData.getData()) {
                                               mVoteDetail = baseBakData.getData();
                                           }
                                       }
                                   }
                                   // Called on success whatever the status, so the screen is still
                                   // set up when the server rejects the request.
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   // A failed request also goes through finishLoadData, which then
                                   // only clears the share bitmap if no detail was loaded.
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }


    @Override
    public void finishLoadMoreData() {

    }



    @Override
    public void finishLoadData() {
        // A new task is made on every call because the thumbnail is fetched again each time the
        // detail loads.
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
        if (mVoteDetail != null) {
            if (mVoteDetail.getThumbnail() != null&&mVoteDetail.getThumbnail().length()>0) {
                ImageCacheAsyncTask.execute(mVoteDetail.getThumbnail());
            } else {
                // With no thumbnail the bitmap is set to null, and the share dialog falls back to
                // sharing without an image.
                ImageCacheAsyncTask.setBmp(null);
            }
            vote_count.setText("累计票数：" + mVoteDetail.getVotecount());
            vote_title.setText(mVoteDetail.getTitle() + "");

            Date date = new Date();
            // Remaining time in ms; e.g. target 500 with the clock at 440,000 ms gives 60,000 ms,
            // so one minute is counted down.
            long lefttime = target * 1000 - date.getTime();
            if (lefttime > 0) {
                vote_limit_time.setTimes(lefttime);
                // Checked so that a second finishLoadData call updates the time without starting
                // the timer again.
                if (!vote_limit_time.isRun())
                    vote_limit_time.start();
            } else {
                vote_limit_time.setText("投票已结束");
            }

            // Each content type shows just one of the content views; those views are visible only
            // through this switch, and an unrecognised ctype leaves them all unchanged.
            switch (mVoteDetail.getCtype()) {
                case "video":
                    mPlayerView.setVisibility(View.VISIBLE);
                    if (mVoteDetail.getContent() != null && mVoteDetail.getContent().length() > 0) {
                        mPlayerView.setVideoInfo("", mVoteDetail.getThumbnail(), mVoteDetail.getContent(), false);
                    }
                    // Closes the shared audio service so that its playback does not overlap with
                    // this video; the "audio" case below does the same before loading its clip.
                    if (MyApplication.getAudioService() != null)
                        MyApplication.getAudioService().close();
                    break;
                case "img":
                    vote_img.setVisibility(View.VISIBLE);
                    if (mVoteDetail.getContent() != null && mVoteDetail.getContent().length() > 0) {
                        GlideApp
                                .with(this)
                                .load(mVoteDetail.getContent())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(com.smart.heishui.R.mipmap.defaut640_360)
                                .dontAnimate()
                                .into(vote_img);
                    }
                    break;
                case "audio":
                    vote_audio.setVisibility(View.VISIBLE);
                    if (MyApplication.getAudioService() != null)
                        MyApplication.getAudioService().close();
                    if (mVoteDetail.getContent() != null && mVoteDetail.getContent().length() > 0) {
                        vote_audio.setData(mVoteDetail.getContent());
                    }else
                        ToastHelper.showToastShort("暂无音频");
                    break;
                case "mix":
                    mWebView.setVisibility(View.VISIBLE);
                    // The HTML fragment is passed through HtmlBaseURL.initPart before loading;
                    // with a null base URL, the page has no origin of its own.
                    mWebView.loadDataWithBaseURL(null, HtmlBaseURL.initPart(mVoteDetail.getContent()), "text/html", "UTF-8", null);
                    break;
                case "text":
                    vote_des.setVisibility(View.VISIBLE);
                    vote_des.setText("" + mVoteDetail.getContent());
                    break;
                case "url":
                    mWebView.setVisibility(View.VISIBLE);
                    // For "url" items the content field holds the address itself, and later link
                    // taps are handled by the WebViewClient in initweb.
                    mWebView.loadUrl(mVoteDetail.getContent());
                    break;
            }
        } else
            ImageCacheAsyncTask.setBmp(null);
    }

    @Override
    public void initToolBar() {

    }

    @OnClick({R.id.back, com.smart.heishui.R.id.vote_btn, com.smart.heishui.R.id.vote_img, com.smart.heishui.R.id.vote_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case com.smart.heishui.R.id.vote_btn:
                // Voting only goes ahead when CommonUtil.isFastClick() returns true, which keeps
                // repeated taps from sending duplicate votes.
                if (CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() != null)
                        StartVote();
                    else {
                        // Guests are sent to the login screen; they must tap the button again
                        // after logging in, because nothing here retries the vote.
                        Intent intent = new Intent();
                        intent.setClass(this, UserLoginActivity.class);
                        ToastHelper.showToastShort("登录后才能投票");
                        startActivity(intent);
                    }
                }
                break;
            case com.smart.heishui.R.id.vote_img:
                // Opens the full-screen image viewer with the content URL as a one-image list,
                // starting at index 0.
                ScanPictureActivity.startActivity(this, new String[]{mVoteDetail.getContent()}, 0);
                break;
            case com.smart.heishui.R.id.vote_share:
                if (mVoteDetail == null) return;
                // The cached bitmap is shared only when there is a thumbnail URL and its download
                // has finished; otherwise the dialog gets an empty image URL and a null bitmap.
                if (mVoteDetail.getThumbnail() != null&&mVoteDetail.getThumbnail().length()>0 && ImageCacheAsyncTask.getBmp() != null)
                    myshare.showShareDialog(mVoteDetail.getTitle(), StringUtil.checkUrl("http://www.tv-station.example", PreferencesHelper.getInstance().getShare()) + "/Vote/showitem?id=" + mVoteDetail.getId() + "&acid=" + acid, mVoteDetail.getThumbnail(), mVoteDetail.getTitle(), ImageCacheAsyncTask.getBmp(), mVoteDetail.getId(), 7);
                else
                    myshare.showShareDialog(mVoteDetail.getTitle(), StringUtil.checkUrl("http://www.tv-station.example", PreferencesHelper.getInstance().getShare()) + "/Vote/showitem?id=" + mVoteDetail.getId() + "&acid=" + acid, "", mVoteDetail.getTitle(), null, mVoteDetail.getId(), 7);
                break;
        }
    }

    @Override
    public void showProgressBar() {
        // The dialog can be dismissed with the back key but not by tapping outside it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // cancel() dismisses the dialog and keeps the instance, so showProgressBar can show it
        // again.
        mProgressDialog.cancel();
    }

    /**
     * Sends one vote for the current item on behalf of the logged-in user; the caller must first
     * confirm getCurrentUser() is non-null, since its sid is read here without a check.
     */
    private void StartVote() {
        showProgressBar();
        String millisecond = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String guid = UUID.randomUUID().toString();
        map.put("uuid", guid);
        map.put("apitoken", StringUtil.md5(millisecond + MyApplication.getInstance().getApitoken(), guid));
        map.put("time", millisecond);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The ids go as strings in this request, while loadData and getRank send them as ints.
        map.put("id", voteid + "");
        map.put("acid", acid + "");
        RetrofitHelper.getVoteAPI().uservote(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   VoteBak bak = (VoteBak) o;
                                   // Only a status-1 reply updates the total count; the server
                                   // message is always shown as a toast, so it is the only
                                   // feedback for a rejected vote.
                                   if (bak.getStatus() == 1) {
                                       vote_count.setText("累计票数：" + bak.getData().getVotecount());
                                   }
                                   ToastHelper.showToastShort(bak.getMessage());
                                   hideProgressBar();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   // A network error only hides the dialog; the user sees no
                                   // message.
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            // A first back press in fullscreen only leaves fullscreen; the next one pauses audio
            // and closes the screen.
            if (mPlayerView.isFullScreen())
                mPlayerView.ExitFullScreen();
            else {
                if (vote_audio != null) {
                    if (vote_audio.isplaying()) {
                        vote_audio.pause();
                    }
                }
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so its native resources are freed while
        // the views still exist.
        if (mPlayerView != null)
            mPlayerView.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Video and audio are paused when the screen is no longer visible and are not resumed
        // automatically.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        if (vote_audio != null) {
            if (vote_audio.isplaying()) {
                vote_audio.pause();
            }
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 显示排名
    public void setMinDetailView(int rank) {
        // A rank of 0 or below means no rank, so the rank text and its icon stay hidden.
        if (rank <= 0) {
            return;
        }
        tv_rank.setVisibility(View.VISIBLE);
        iv_shape.setVisibility(View.VISIBLE);
        iv_shape.setBackground(getResources().getDrawable(com.smart.heishui.R.mipmap.vote_detail_rank));
        // %1$s formats the int rank as text, e.g. rank 3 shows "排名：3".
        tv_rank.setText(String.format("排名：%1$s", rank));
    }

    // 获取排名
    public void getRank() {
        String millisecond = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String guid = UUID.randomUUID().toString();
        map.put("uuid", guid);
        map.put("apitoken", StringUtil.md5(millisecond + MyApplication.getInstance().getApitoken(), guid));
        map.put("time", millisecond);
        // The rank request uses the vote id as "id" and the item id as "itemid", the reverse of
        // the keys loadData uses.
        map.put("id", acid);
        map.put("itemid", voteid);
        RetrofitHelper.getVoteAPI().vote_get_rank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   VoteRank baseBakData = (VoteRank) o;
                                   // Only a status-1 reply is used; any other status or a network
                                   // error leaves the rank views hidden and tells the user
                                   // nothing.
                                   if (baseBakData.getStatus() == 1) {
                                       setMinDetailView(baseBakData.getData());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           }
                );
    }

}
