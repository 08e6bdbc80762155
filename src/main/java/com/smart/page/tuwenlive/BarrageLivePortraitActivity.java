/*
 * Plays a live or recorded video stream full-screen in portrait and scrolls viewer comments
 * (danmu) across a surface drawn over it. initViews reads the item id from the intent, registers
 * the player callbacks, requests the item detail and starts a handler loop that asks for new danmu
 * about every five seconds. The detail response picks the stream to play and fills in the title,
 * cover image and like state. Once the player is prepared, a background thread takes fetched danmu
 * one at a time from the shared list and adds them to the surface. Touch, share, like, send and
 * on/off controls act on the same loaded detail and id.
 */
package com.smart.page.tuwenlive;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.DanmuList;
import com.smart.core.cmsdata.model.v1_2.TuWenDetail;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// 直播的竖屏弹幕
public class BarrageLivePortraitActivity extends RxBaseActivity implements View.OnClickListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener {
 
    @BindView(R.id.back)
    View back;
    @BindView(R.id.mp_player_view)
    IjkVideoView videoView;
    @BindView(com.smart.heishui.R.id.live_title)
    TextView live_title;
    @BindView(com.smart.heishui.R.id.live_pre)
    ImageView live_pre;
    @BindView(com.smart.heishui.R.id.bottom_view)
    View bottom_view;
    @BindView(R.id.live_share)
    ImageView live_share;
    @BindView(com.smart.heishui.R.id.tuwen_live_zan)
    ImageView tuwen_live_zan;
    @BindView(com.smart.heishui.R.id.tuwen_live_zancount)
    TextView tuwen_live_zancount;
    @BindView(com.smart.heishui.R.id.danmu_on)
    ImageView danmu_on;
    @BindView(com.smart.heishui.R.id.fadanmu)
    ImageView fadanmu;
    @BindView(com.smart.heishui.R.id.fadanmu_text)
    TextView fadanmu_text;
    /**
     * Receives the scrolling danmu items built by startBarrage; its visibility is what the on/off
     * button checks to decide which way to toggle.
     */
    @BindView(com.smart.heishui.R.id.msv)
    mSurfaceView msurfaceView; //弹幕载体
    @BindView(com.smart.heishui.R.id.danmu_comment)
    ImageView danmu_comment;
    @BindView(com.smart.heishui.R.id.right_view)
    View right_view;

    /**
     * Detail returned by loadData; it stays null until that request succeeds, so every handler
     * that reads it checks for null first.
     */
    public TuWenDetail.TuWenDetailData mLiveInfo;
    private int liveid = 0; //微直播id
    public ShareTools myshare;
    /**
     * Downloads the cover image for sharing; it is only created in finishLoadData, and the share
     * button uses its bitmap to choose between the two share paths.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    private Random random = new Random();
    /**
     * Every danmu fetched so far, in arrival order. The network callback appends to it on the main
     * thread and the barrage thread reads it, so both lock on the list itself.
     */
    private List<DanmuList.DanmuData> danmuDataList = new ArrayList<>();
    /**
     * Each shown danmu gets one of these six colours, picked at random.
     */
    private int[] colors = {Color.WHITE, Color.MAGENTA, Color.CYAN, Color.RED, Color.BLUE, Color.GREEN};

    //定时获取评论
    private Handler mliveHandler = new Handler() {
        // Two messages form the polling loop: 109 schedules 110 five seconds later and fetches
        // danmu now, and 110 calls Send, which posts 109 again. The result is one fetch roughly
        // every five seconds until 109 and 110 are removed in onBackPressed or onDestroy.
        @Override
        public void handleMessage(Message msg) {
            //获取弹幕，并在5秒后再次触发
            if (msg.what == 109) {
                // The next round is queued before the request is made, so the five-second rhythm
                // does not wait for the request to finish or fail.
                mliveHandler.sendEmptyMessageDelayed(110, 5000);
                getDamu();
            } else if (msg.what == 110) {
                Send();
            }
        }
    };

    /**
     * Posts message 109 with no delay; called once from initViews to start the loop and again by
     * each 110 message.
     */
    private void Send() {
        Message msg;
        msg = new Message();
        msg.what = 109;
        mliveHandler.sendMessage(msg);
    }

    //获取弹幕
    private void getDamu() {
        // Each request is signed with a fresh UUID and the current time, hashed by StringUtil.md5
        // together with the app's api token; loadData, startComment and StartZan use the same
        // pattern.
        String dateTime = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        //uuid
        String uid = UUID.randomUUID().toString();
        maps.put("uuid", uid);
        maps.put("apitoken", StringUtil.md5(dateTime + MyApplication.getInstance().getApitoken(), uid));
        maps.put("time", dateTime);
        maps.put("id", liveid);
        // plid is the id of the last danmu already held, so the server can return only newer ones;
        // with an empty list 0 is sent. For example, if the list ends with a danmu whose id is 57,
        // plid is 57.
        if (danmuDataList.size() > 0) {
            maps.put("plid", danmuDataList.get(danmuDataList.size() - 1).getId());
        } else {
            maps.put("plid", 0);
        }
        // A failed request is ignored here; the next 110 message sends a new one with the same
        // plid.
        RetrofitHelper.getTuWenLiveAPI().getgldanmumore(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            DanmuList danmuList = (DanmuList) o;
                            if (danmuList.getStatus() == 1) {
                                if (danmuList.getData() != null) {
                                    // Held while appending so the barrage thread never reads the
                                    // list while its size is changing.
                                    synchronized (danmuDataList) {
                                        // Both branches append every returned item at the end. The
                                        // barrage thread's index therefore stays valid and picks
                                        // up the new items on its next pass.
                                        if (danmuDataList.size() == 0) {
                                            danmuDataList.addAll(danmuList.getData());
                                        } else {
                                            for (int i = 0; i < danmuList.getData().size(); i++) {
                                                danmuDataList.add(danmuList.getData().get(i));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Chooses the portrait barrage layout and asks for a window with no title bar. Android only
     * accepts requestWindowFeature before the content view is set.
     */
    @Override
    public int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return com.smart.heishui.R.layout.activity_barrage_live_portrait;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any app audio is stopped before the stream starts so the two do not play at the same
        // time.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        MyApplication.getInstance().stopAudio();

        // Keeps the screen awake during playback and hides the status bar for full-screen video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //读取直播id
        Intent intent = getIntent();
        Bundle bd = intent.getExtras();
        // The item id comes from the "send_int" extra and defaults to 0. It is used as the id in
        // every request this screen makes.
        liveid = bd.getInt("send_int", 0);
        myshare = new ShareTools(this);
        // Listeners are registered before loadData can reach setVideoURI in finishLoadData, so
        // onPrepared is sure to start playback and the barrage thread.
        initVideo();
        loadData();
        // Starts the five-second danmu polling loop, in parallel with the detail request.
        Send();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shared until the detail has loaded.
                if (mLiveInfo != null && mLiveInfo.getDetail() != null) {
                    // With a cover URL and a downloaded bitmap, the full share dialog is shown
                    // with that image. Otherwise it falls back to a direct WeChat-friend share
                    // with an empty picture URL and no bitmap. Both build the link from
                    // StringUtil.checkUrl over the saved share setting and add the item id as a
                    // query.
                    if (mLiveInfo.getDetail() != null && mLiveInfo.getDetail().getPicurl() != null
                            && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.showShareDialog(
                                mLiveInfo.getDetail().getDisplayname(),
                                StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare()) + "/Gl?id=" + mLiveInfo.getDetail().getId(),
                                mLiveInfo.getDetail().getPicurl(),
                                mLiveInfo.getDetail().getDisplayname(),
                                ImageCacheAsyncTask.getBmp(),
                                mLiveInfo.getDetail().getId(),
                                6);
                    } else {
                        myshare.Share_weixinfriend(
                                mLiveInfo.getDetail().getDisplayname(),
                                StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare()) + "/Gl?id=" + mLiveInfo.getDetail().getId(),
                                "",
                                mLiveInfo.getDetail().getDisplayname(),
                                null,
                                mLiveInfo.getDetail().getId(),
                                6
                        );
                    }
                }
            }
        });
        tuwen_live_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                点赞
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(BarrageLivePortraitActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // getIsdiggs is passed as the current like state, so StartZan can work out
                    // whether this tap likes or unlikes.
                    if (mLiveInfo != null && mLiveInfo.getDetail() != null) {
                        StartZan(mLiveInfo.getDetail().getIsdiggs());
                    }
                }
            }
        });
        danmu_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment list for this live item in a dialog fragment.
                TuWenPorDialogFragment tuWenPorDialogFragment = new TuWenPorDialogFragment(liveid);
                tuWenPorDialogFragment.show(getSupportFragmentManager(), "TuWenPorDialogFragment");
            }
        });
        danmu_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置弹幕的别的：开或者关
                if (msurfaceView.getVisibility() == View.VISIBLE) {
                    // Turning danmu off hides the surface and the send button and shows the text
                    // label in their place; turning it on reverses all four changes. Fetching and
                    // the barrage thread keep running either way.
                    msurfaceView.setVisibility(View.GONE);
                    danmu_on.setBackgroundResource(com.smart.heishui.R.drawable.danmu_off);
                    fadanmu.setVisibility(View.GONE);
                    fadanmu_text.setVisibility(View.VISIBLE);
                } else {
                    msurfaceView.setVisibility(View.VISIBLE);
                    danmu_on.setBackgroundResource(com.smart.heishui.R.drawable.danmu_on);
                    fadanmu.setVisibility(View.VISIBLE);
                    fadanmu_text.setVisibility(View.GONE);
                }
            }
        });
        fadanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logged-in users can send danmu. Otherwise a toast is shown and the login
                // screen opens, which is also why startComment can read the current user's sid
                // without a check.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能发弹幕");
                    Intent intent = new Intent();
                    intent.setClass(BarrageLivePortraitActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    CommentDialog comment = new CommentDialog("发个弹幕吧", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            // The text typed in the dialog is posted for the current item id.
                            startComment(inputText, liveid);
                        }
                    });
                    comment.show(getSupportFragmentManager(), "CommentDialog");
                }
            }
        });
        // Taps on the video show or hide the surrounding controls.
        videoView.setOnTouchListener(new MPTouchListener());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void loadData() {
        // Makes two independent signed requests: the item detail, then a view-count hit whose
        // reply is ignored. sid is added only when a user is logged in.
        String dateTime = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        //uuid
        String uid = UUID.randomUUID().toString();
        maps.put("uuid", uid);
        maps.put("apitoken", StringUtil.md5(dateTime + MyApplication.getInstance().getApitoken(), uid));
        maps.put("time", dateTime);
        maps.put("id", liveid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // On success the detail is stored in mLiveInfo; a status other than 1 shows the server
        // message instead.
        RetrofitHelper.getTuWenLiveAPI().getgldetail(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            TuWenDetail detail = (TuWenDetail) o;
                            if (detail.getStatus() == 1) {
                                mLiveInfo = detail.getData();
                            } else {
                                ToastHelper.showToastShort(detail.getMessage() + "");
                            }
                        }
                        // Runs for any reply, including a null one, since finishLoadData checks
                        // mLiveInfo itself. A failed request never reaches it, so the screen then
                        // stays without detail.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        //增加点击量
        String time = DateUtil.getTempDate();
        Map<String, Object> viewParams = new HashMap<>();
        //uuid
        String uuid = UUID.randomUUID().toString();
        viewParams.put("uuid", uuid);
        viewParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        viewParams.put("time", time);
        viewParams.put("id", liveid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            viewParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The view-count reply and its errors are both ignored.
        RetrofitHelper.getTuWenLiveAPI().viewgl(viewParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void finishLoadData() {
        // Fills the screen from mLiveInfo. The stream source depends on the detail status: 2 plays
        // liveurl, 100 plays recordfile, and 1 shows the preview image without a stream. Any other
        // status only fills in the title, cover and likes.
        if (mLiveInfo != null) {
            if (mLiveInfo.getDetail() != null) {
                if (mLiveInfo.getDetail().getStatus() == 2) {//直播中
                    if (mLiveInfo.getDetail().getLiveurl() != null
                            && mLiveInfo.getDetail().getLiveurl().length() > 0) {
                        videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getLiveurl()));
                    }
                } else if (mLiveInfo.getDetail().getStatus() == 100) {
                    // An empty or null URL is skipped, so the player gets no source and onPrepared
                    // never fires.
                    if (mLiveInfo.getDetail().getRecordfile() != null
                            && mLiveInfo.getDetail().getRecordfile().length() > 0) {
                        videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getRecordfile()));
                    }
                } else if (mLiveInfo.getDetail().getStatus() == 1) {//预告
                    live_pre.setVisibility(View.VISIBLE);
                }
                // Runs for every status, even when no video URI was set.
                videoView.requestFocus();
                live_title.setText(mLiveInfo.getDetail().getDisplayname() + "");
                // The cache task is created even when there is no cover URL, with its bitmap set
                // to null. The share button can then call getBmp and choose the fallback share.
                if (mLiveInfo.getDetail().getPicurl() != null && mLiveInfo.getDetail().getPicurl().length() > 0) {
                    ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
                    ImageCacheAsyncTask.execute(mLiveInfo.getDetail().getPicurl());
                } else {
                    ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
                    ImageCacheAsyncTask.setBmp(null);
                }
                // isdiggs equal to 1 shows the liked icon; any other value shows the unliked one.
                if (mLiveInfo.getDetail().getIsdiggs() == 1) {
                    tuwen_live_zan.setBackgroundResource(com.smart.heishui.R.drawable.danmu_zan_);
                } else {
                    tuwen_live_zan.setBackgroundResource(com.smart.heishui.R.drawable.danmu_zan);
                }
                tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
            }
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Playback starts again as soon as the stream reports completion.
        videoView.start();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        //视频加载失败
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback and the barrage thread both start only once the player reports it is prepared.
        // That happens after finishLoadData has set a URI.
        videoView.start();
        startBarrage();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    protected void onDestroy() {
        // The video is suspended and hidden, and all pending handler messages are dropped so the
        // danmu polling stops with the screen.
        if (videoView != null) {
            videoView.suspend();
            videoView.setVisibility(View.GONE);
        }
        mliveHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Registers this activity for prepared, info, completion and error events; the
     * buffering-update callback is not registered here.
     */
    private void initVideo() {
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    /**
     * Shows or hides the back button, title, bottom bar and right bar together, using the back
     * button's visibility as the current state.
     */
    private class MPTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // Only the finger-up or cancel event toggles, so each tap toggles exactly once.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (back.getVisibility() == View.GONE) {
                    back.setVisibility(View.VISIBLE);
                    live_title.setVisibility(View.VISIBLE);
                    live_title.setVisibility(View.VISIBLE);
                    bottom_view.setVisibility(View.VISIBLE);
                    right_view.setVisibility(View.VISIBLE);
                } else {
                    back.setVisibility(View.GONE);
                    live_title.setVisibility(View.GONE);
                    live_title.setVisibility(View.GONE);
                    bottom_view.setVisibility(View.GONE);
                    right_view.setVisibility(View.GONE);
                }
            }
            // Every touch is consumed, so the video view itself never receives it.
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Removes both polling messages so no new fetch is scheduled, then closes the screen.
        mliveHandler.removeMessages(109);
        mliveHandler.removeMessages(110);
        this.finish();
    }

    //发表弹幕
    private void startComment(String danmuStr, int danmuid) {
        // Sends one danmu using the shared signing fields; here the id goes as a string. A
        // successful reply only means it was accepted for review, so nothing is added to
        // danmuDataList locally, and it shows up only if a later fetch returns it.
        String dateTime = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        //uuid
        String uid = UUID.randomUUID().toString();
        maps.put("uuid", uid);
        maps.put("apitoken", StringUtil.md5(dateTime + MyApplication.getInstance().getApitoken(), uid));
        maps.put("time", dateTime);
        maps.put("id", danmuid + "");
        // Reads the current user without a null check; the only caller, the send button, opens
        // this path only for a logged-in user.
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("content", danmuStr);
        RetrofitHelper.getTuWenLiveAPI().publishdanmu(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("弹幕发送成功，请等待审核");
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("弹幕发送失败，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //增加赞
    private void StartZan(int zancaozuo) {
        String dateTime = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        //uuid
        String uid = UUID.randomUUID().toString();
        maps.put("uuid", uid);
        maps.put("apitoken", StringUtil.md5(dateTime + MyApplication.getInstance().getApitoken(), uid));
        maps.put("time", dateTime);
        maps.put("id", liveid);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request type is the opposite of the current state: isdiggs 1 sends 0 (unlike) and
        // anything else sends 1 (like).
        maps.put("type", zancaozuo == 1 ? 0 : 1);//1:点赞，0：取消点赞
        RetrofitHelper.getTuWenLiveAPI().digggl(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                // On success the local state changes without a reload. For
                                // example, with isdiggs 1 and 12 likes, the result is isdiggs 0,
                                // 11 likes and the unliked icon; from isdiggs 0 and 12, it is
                                // isdiggs 1, 13 likes and the liked icon.
                                if (zancaozuo == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mLiveInfo.getDetail().setIsdiggs(0);
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() - 1);
                                    tuwen_live_zan.setBackgroundResource(com.smart.heishui.R.drawable.danmu_zan);
                                    tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mLiveInfo.getDetail().setIsdiggs(1);
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() + 1);
                                    tuwen_live_zan.setBackgroundResource(com.smart.heishui.R.drawable.danmu_zan_);
                                    tuwen_live_zancount.setText(mLiveInfo.getDetail().getDiggs() + "");
                                }

                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //下一条要显示的弹幕的下标
    private int i = 0;

    //显示弹幕
    private void startBarrage() {
        //开一个线程逐条把弹幕加入滚屏
        Thread thread = new Thread(new Runnable() {
            // Loops for as long as msurfaceView is non-null, taking items by the index i. That
            // index is only advanced inside the lock, and after each one the loop either shows it
            // or waits for more.
            @Override
            public void run() {
                while (msurfaceView != null) {
                    boolean hasNext = false;
                    String content = null;
                    // Only the content and the index step happen under the lock. Building and
                    // adding the text happen outside it, so the network callback is held up as
                    // little as possible.
                    synchronized (danmuDataList) {
                        if (i < danmuDataList.size()) {
                            content = danmuDataList.get(i).getContent();
                            i++;
                            hasNext = true;
                        }
                    }
                    if (hasNext) {
                        //初始化数据,载入数据
                        mText text = new mText();
                        text.setText(content);
                        // Every danmu moves at speed 3 and size 40; only its colour varies.
                        text.setSpeed(3); //设置移动速度
                        // random.nextInt(6) picks an index from 0 to 5 into colors.
                        text.setColor(colors[random.nextInt(colors.length)]);
                        text.setSize(40);
                        msurfaceView.add(text);
                        try {
                            // Waiting one second between items keeps them from being added all at
                            // once.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //一次性跑完所有弹幕，等新弹幕出来
                        try {
                            // When every fetched danmu has been shown, the thread waits six
                            // seconds before checking again. That is longer than the five-second
                            // fetch interval, so new items have usually arrived by then.
                            Thread.sleep(6000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Thread.interrupted();
            }
        });
        thread.start();
    }

}
