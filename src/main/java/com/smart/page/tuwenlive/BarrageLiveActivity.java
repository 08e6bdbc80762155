/*
 * Plays a video stream for one item and scrolls user comments across a custom surface view on top
 * of it. initViews stops app audio, reads the item id, registers the player listeners, requests
 * the item detail and records a view, then starts a polling loop on a Handler. In that loop,
 * message 109 fetches comments newer than the last stored one and schedules 110, which posts 109
 * again. Fetched comments go into a list shared with a background thread, and both sides
 * synchronize on the list; once the player is prepared, that thread walks the list by index and
 * adds each entry to the surface view. Every request carries a fresh uuid, the current time and an
 * md5 apitoken built from the time and the app token.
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
import butterknife.OnClick;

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

public class BarrageLiveActivity extends RxBaseActivity implements View.OnClickListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener {

    /**
     * Item id read from the "send_int" extra in initViews; it stays 0 until then and is sent as
     * "id" in every request.
     */
    private int liveid = 0;
    /**
     * Used only by the barrage thread to pick a colour for each comment.
     */
    private Random random = new Random();

    @OnClick(R.id.back)
    void setViewBack() {
        // Routed through onBackPressed so the pending polling messages are removed before the
        // activity finishes.
        onBackPressed();
    }

    @OnClick(R.id.danmu_comment)
    void setDanMuView() {
        // The dialog fragment receives the same liveid that this screen polls.
        TuWenLanDialogFragment lanDialogFragment = new TuWenLanDialogFragment(liveid);
        lanDialogFragment.show(getSupportFragmentManager(), "TuWenLanDialogFragment");
    }

    @OnClick(R.id.tuwen_live_zan)
    void setDanMuP() {
        // Without a logged-in user the login screen opens instead, because StartZan reads the
        // user's sid.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能点赞");
            Intent intent = new Intent();
            intent.setClass(BarrageLiveActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            // mLiveInfo stays null until the detail request succeeds. The current isdiggs value is
            // passed on so that StartZan can decide whether to add or cancel the like.
            if (mLiveInfo != null && mLiveInfo.getDetail() != null) {
                StartZan(mLiveInfo.getDetail().getIsdiggs());
            }
        }
    }

    @OnClick(R.id.danmu_on)
    void setIsOpenDanMu() {
        // Toggles the comment overlay and swaps the send icon for a text view. Hiding only changes
        // visibility; the barrage thread's loop checks msurfaceView only for null, so it keeps
        // adding items.
        if (msurfaceView.getVisibility() == View.VISIBLE) {
            msurfaceView.setVisibility(View.GONE);
            danmu_on.setBackgroundResource(R.drawable.danmu_off);
            fadanmu.setVisibility(View.GONE);
            fadanmu_text.setVisibility(View.VISIBLE);
        } else {
            msurfaceView.setVisibility(View.VISIBLE);
            danmu_on.setBackgroundResource(R.drawable.danmu_on);
            fadanmu.setVisibility(View.VISIBLE);
            fadanmu_text.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fadanmu)
    void setDanMuOpenIv() {
        // startComment reads getCurrentUser().getSid(), so this check is what keeps the user
        // non-null there.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能发弹幕");
            Intent intent = new Intent();
            intent.setClass(BarrageLiveActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            // The dialog's callback passes the typed text to startComment together with the
            // current liveid.
            CommentDialog commentDialog = new CommentDialog("发个弹幕吧", new CommentDialog.SendListener() {
                @Override
                public void sendComment(String inputText) {
                    startComment(inputText, liveid);
                }
            });
            commentDialog.show(getSupportFragmentManager(), "CommentDialog");
        }
    }

    @BindView(R.id.mp_player_view)
    IjkVideoView videoView;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.live_title)
    TextView live_title;
    @BindView(R.id.live_share)
    ImageView live_share;

    @BindView(R.id.bottom_view)
    View bottom_view;

    @BindView(R.id.fadanmu)
    ImageView fadanmu;

    @BindView(R.id.fadanmu_text)
    TextView fadanmu_text;

    @BindView(R.id.danmu_on)
    ImageView danmu_on;

    @BindView(R.id.tuwen_live_zancount)
    TextView tuwen_live_zancount;
    @BindView(R.id.tuwen_live_zan)
    ImageView tuwen_live_zan;

    @BindView(R.id.danmu_comment)
    ImageView iv_danmu_comment;

    @BindView(R.id.live_pre)
    ImageView live_pre;

    /**
     * Custom view whose add(...) receives mText items from the barrage thread.
     */
    @BindView(R.id.msv)
    mSurfaceView msurfaceView;

    /**
     * Written on the main thread by getDamu and read on the barrage thread by danmuIndex, with
     * both sides locking this list object. The id of its last element is the cursor for the next
     * fetch.
     */
    private List<DanmuList.DanmuData> danmuDataList = new ArrayList<>();

    /**
     * Six colours; each displayed comment gets one chosen uniformly at random.
     */
    private int[] colors = new int[]{Color.WHITE, Color.MAGENTA,
            Color.CYAN, Color.RED, Color.BLUE, Color.GREEN};

    // 109: fetch new barrage comments and schedule the next poll (110) five seconds later
    private Handler mliveHandler = new Handler() {

        // Because 110 only calls Send, which posts 109 at once, the cycle 109, then 5 s, then 110,
        // then 109 repeats until the messages are removed in onBackPressed or onDestroy.
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 109) {
                // The next poll is scheduled before the request starts, so the interval does not
                // depend on how long the response takes or whether it fails.
                mliveHandler.sendEmptyMessageDelayed(110, 5 * 1000);

                getDamu();

            } else if (msg.what == 110) {
                Send();
            }
        }
    };

    /**
     * Stays null until getgldetail returns status 1; the click handlers check it before use.
     */
    public TuWenDetail.TuWenDetailData mLiveInfo;

    /**
     * Index of the next comment to display. Only the barrage thread advances it, and only under
     * the list lock, so each fetched comment is shown at most once.
     */
    private int danmuIndex = 0;

    @Override
    public int getLayoutId() {
        // Android requires requestWindowFeature to run before the content view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_barrage_live;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Stops any app audio so that it does not play over the video.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        MyApplication.getInstance().stopAudio();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The activity must be started with extras, because getExtras() is dereferenced directly;
        // a missing key yields 0.
        liveid = getIntent().getExtras().getInt("send_int", 0);

        myshare = new ShareTools(BarrageLiveActivity.this);

        // Listeners are registered before loadData, because the video URI is only set after the
        // detail arrives.
        initVideo();

        loadData();

        // Starts the polling loop right away, even before the detail has loaded.
        Send();

        live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once mLiveInfo has a detail, finishLoadData has already created
                // ImageCacheAsyncTask, so it is not null here. With a cover bitmap the full share
                // dialog opens; without one the code falls back to Share_weixinfriend with an
                // empty picture and a null bitmap.
                if (mLiveInfo != null && mLiveInfo.getDetail() != null) {
                    if (mLiveInfo.getDetail() != null && mLiveInfo.getDetail().getPicurl() != null
                            && ImageCacheAsyncTask.getBmp() != null) {
                        // The link is the base URL that StringUtil.checkUrl returns from the
                        // preference value, followed by "/Gl?id=" and the detail id. The trailing
                        // 6 is passed through unchanged.
                        myshare.showShareDialog(mLiveInfo.getDetail().getDisplayname(),
                                StringUtil.checkUrl("http://www.share.example", PreferencesHelper.getInstance().getShare()) + "/Gl?id=" + mLiveInfo.getDetail().getId(),
                                mLiveInfo.getDetail().getPicurl(),
                                mLiveInfo.getDetail().getDisplayname(),
                                ImageCacheAsyncTask.getBmp(),
                                mLiveInfo.getDetail().getId(), 6);
                    } else {
                        myshare.Share_weixinfriend(mLiveInfo.getDetail().getDisplayname(),
                                StringUtil.checkUrl("http://www.share.example", PreferencesHelper.getInstance().getShare()) + "/Gl?id=" + mLiveInfo.getDetail().getId(),
                                "",
                                mLiveInfo.getDetail().getDisplayname(),
                                null,
                                mLiveInfo.getDetail().getId(), 6);
                    }
                }
            }
        });

        // Taps on the video toggle the overlay controls; see MPTouchListener.
        videoView.setOnTouchListener(new MPTouchListener());
    }

    /**
     * Posts 109 for immediate handling on the main thread. initViews calls this once, and every
     * later cycle comes from message 110.
     */
    private void Send() {
        android.os.Message msg = new android.os.Message();
        msg.what = 109;
        mliveHandler.sendMessage(msg);
    }

    /**
     * Fetches comments after the last stored one. Responses with a status other than 1, null data
     * or an error are ignored, and the next poll retries with the same cursor.
     */
    private void getDamu() {
        String time = "";

        time = DateUtil.getTempDate();

        HashMap<String, Object> postData = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        postData.put("uuid", uuid);

        String token = MyApplication.getInstance().getApitoken();

        // The apitoken is md5 of time concatenated with the app token, with the uuid as the second
        // argument; the other three request builders use the same scheme.
        String result = StringUtil.md5(time + token, uuid);

        postData.put("apitoken", result);

        postData.put("time", time);

        postData.put("id", liveid);

        // Example: if the stored ids are [5, 9], plid is 9; an empty list sends 0, which asks from
        // the start.
        if (danmuDataList.size() > 0) {
            postData.put("plid", danmuDataList.get(danmuDataList.size() - 1).getId());
        } else {
            postData.put("plid", 0);
        }

        RetrofitHelper.getTuWenLiveAPI()
                .getgldanmumore(postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BarrageLiveActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            DanmuList rs = (DanmuList) o;
                            if (rs.getStatus() == 1) {

                                if (rs.getData() != null) {
                                    // The lock makes the barrage thread's size check and get see
                                    // either none or all of this batch. Both branches append in
                                    // server order, so the result is the same either way.
                                    synchronized (danmuDataList) {
                                        if (danmuDataList.size() == 0) {
                                            danmuDataList.addAll(rs.getData());
                                        } else {
                                            for (int i = 0; i < rs.getData().size(); i++) {
                                                danmuDataList.add(rs.getData().get(i));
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
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts the text with the user's sid. On success it only shows a toast and adds nothing to
     * danmuDataList; the comment appears only if a later getDamu returns it.
     */
    private void startComment(String content, int SendId) {
        String time = "";

        time = DateUtil.getTempDate();

        Map<String, Object> postData = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        postData.put("uuid", uuid);

        String token = MyApplication.getInstance().getApitoken();

        String result = StringUtil.md5(time + token, uuid);

        postData.put("apitoken", result);

        postData.put("time", time);

        // Here the id is sent as a string, while the other requests put the int.
        postData.put("id", "" + SendId);

        postData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        postData.put("content", content);

        RetrofitHelper.getTuWenLiveAPI()
                .publishdanmu(postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BarrageLiveActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            BaseInfo rs = (BaseInfo) o;
                            if (rs.getStatus() == 1) {
                                ToastHelper.showToastShort("弹幕发送成功，请等待审核");

                            } else {
                                ToastHelper.showToastShort("" + rs.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("弹幕发送失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * type is the current isdiggs. Example: isdiggs 1 with diggs 10 sends type 0; on status 1 the
     * code sets isdiggs to 0, diggs to 9 and shows the danmu_zan icon. Any other isdiggs sends
     * type 1 and does the reverse.
     */
    private void StartZan(final int type) {
        String time = "";

        time = DateUtil.getTempDate();

        HashMap<String, Object> postData = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        postData.put("uuid", uuid);

        String token = MyApplication.getInstance().getApitoken();

        String result = StringUtil.md5(time + token, uuid);

        postData.put("apitoken", result);

        postData.put("time", time);

        postData.put("id", liveid);

        postData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // A liked item (1) sends 0, and anything else sends 1.
        postData.put("type", type == 1 ? 0 : 1);

        RetrofitHelper.getTuWenLiveAPI()
                .digggl(postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BarrageLiveActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            BaseInfo rs = (BaseInfo) o;
                            if (rs.getStatus() == 1) {
                                // Local state changes only after the server reports status 1, so a
                                // rejected request or a network error leaves the count and icon as
                                // they were.
                                if (type == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mLiveInfo.getDetail().setIsdiggs(0);
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() - 1);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan);
                                    tuwen_live_zancount.setText("" + mLiveInfo.getDetail().getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mLiveInfo.getDetail().setIsdiggs(1);
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs() + 1);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan_);
                                    tuwen_live_zancount.setText("" + mLiveInfo.getDetail().getDiggs());
                                }
                            } else {
                                ToastHelper.showToastShort(rs.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Each call starts its own thread; onPrepared is the caller. The loop takes the next comment
     * under the lock and, if one exists, adds it at speed 3 and size 40, then sleeps 1 s;
     * otherwise it sleeps 6 s. Example: three pending comments appear about one second apart, and
     * then the list is rechecked every six seconds.
     */
    private void startBarrage() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (msurfaceView != null) {

                    boolean hasNext = false;
                    String content = null;
                    // Only the index check and read are locked; drawing and sleeping happen
                    // outside the lock, so getDamu's appends are not held up for seconds.
                    synchronized (danmuDataList) {
                        if (danmuIndex < danmuDataList.size()) {
                            content = danmuDataList.get(danmuIndex).getContent();
                            danmuIndex++;
                            hasNext = true;
                        }
                    }
                    if (hasNext) {
                        mText data = new mText();
                        data.setText(content);
                        data.setSpeed(3);
                        int length = colors.length;
                        data.setColor(colors[random.nextInt(length)]);
                        data.setSize(40);
                        // add is called from this background thread, not the main thread.
                        msurfaceView.add(data);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(6 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Thread.interrupted();
            }
        }).start();
    }

    /**
     * Registers this activity for the prepared, info, completion and error callbacks; the
     * buffering callback is not registered here.
     */
    private void initVideo() {
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    private class MPTouchListener implements View.OnTouchListener {

        /**
         * Returning true on ACTION_DOWN keeps the gesture on this view, so the later UP or CANCEL
         * arrives. On UP or CANCEL, back, title and bottom bar switch together, keyed on back's
         * current visibility.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                return true;
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                    || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (back.getVisibility() == View.GONE) {
                    back.setVisibility(View.VISIBLE);
                    live_title.setVisibility(View.VISIBLE);
                    live_title.setVisibility(View.VISIBLE);
                    bottom_view.setVisibility(View.VISIBLE);
                } else {
                    back.setVisibility(View.GONE);
                    live_title.setVisibility(View.GONE);
                    live_title.setVisibility(View.GONE);
                    bottom_view.setVisibility(View.GONE);
                }
            }
            return true;
        }
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Created in finishLoadData; the share click reads its bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    public ShareTools myshare;

    /**
     * Sends two independent requests. getgldetail stores the result in mLiveInfo and then calls
     * finishLoadData; viewgl's response is not used. The sid is added only when a user is logged
     * in, so both requests also work anonymously.
     */
    @Override
    public void loadData() {
        String time = "";

        time = DateUtil.getTempDate();

        HashMap<String, Object> postData = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        postData.put("uuid", uuid);

        String token = MyApplication.getInstance().getApitoken();

        String result = StringUtil.md5(time + token, uuid);

        postData.put("apitoken", result);

        postData.put("time", time);

        postData.put("id", liveid);

        if (MyApplication.getInstance().getCurrentUser() != null) {
            postData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getTuWenLiveAPI()
                .getgldetail(postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BarrageLiveActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            TuWenDetail rs = (TuWenDetail) o;
                            if (rs.getStatus() == 1) {

                                mLiveInfo = rs.getData();

                            } else {
                                ToastHelper.showToastShort(rs.getMessage() + "");
                            }

                        }

                        // Runs for any non-null response, including a failed status;
                        // finishLoadData then sees whatever mLiveInfo currently holds.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error finishLoadData is not called, so no video source is
                        // set.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // The view-count request gets its own time, uuid and apitoken rather than reusing the
        // detail request's.
        String viewTime = "";

        viewTime = DateUtil.getTempDate();

        HashMap<String, Object> viewParams = new HashMap<String, Object>();

        String viewUuid = UUID.randomUUID().toString();

        viewParams.put("uuid", viewUuid);

        String viewToken = MyApplication.getInstance().getApitoken();

        String viewApitoken = StringUtil.md5(viewTime + viewToken, viewUuid);

        viewParams.put("apitoken", viewApitoken);

        viewParams.put("time", viewTime);

        viewParams.put("id", liveid);

        if (MyApplication.getInstance().getCurrentUser() != null) {
            viewParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getTuWenLiveAPI()
                .viewgl(viewParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BarrageLiveActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void finishLoadData() {
        // Chooses the source by detail status: 2 plays liveurl, 100 plays recordfile, and 1 shows
        // live_pre without a video. Any other status sets no video. Null or empty URLs are
        // skipped, and onPrepared later starts playback and the barrage thread.
        if (mLiveInfo != null) {
            if (mLiveInfo.getDetail() != null) {
                if (mLiveInfo.getDetail().getStatus() == 2) {
                    if (mLiveInfo.getDetail().getLiveurl() != null && mLiveInfo.getDetail().getLiveurl().length() > 0) {
                        videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getLiveurl()));
                    }
                } else if (mLiveInfo.getDetail().getStatus() == 100) {
                    if (mLiveInfo.getDetail().getRecordfile() != null && mLiveInfo.getDetail().getRecordfile().length() > 0) {
                        videoView.setVideoURI(Uri.parse(mLiveInfo.getDetail().getRecordfile()));
                    }
                } else if (mLiveInfo.getDetail().getStatus() == 1) {
                    live_pre.setVisibility(View.VISIBLE);
                }

                videoView.requestFocus();

                live_title.setText(mLiveInfo.getDetail().getDisplayname() + "");

                // A task is created even without a picurl, with its bitmap set to null, so that
                // the share click takes the fallback branch instead of meeting a null task.
                if (mLiveInfo.getDetail().getPicurl() != null && mLiveInfo.getDetail().getPicurl().length() > 0) {
                    ImageCacheAsyncTask = new getImageCacheAsyncTask(BarrageLiveActivity.this);
                    ImageCacheAsyncTask.execute(mLiveInfo.getDetail().getPicurl());
                } else {
                    ImageCacheAsyncTask = new getImageCacheAsyncTask(BarrageLiveActivity.this);
                    ImageCacheAsyncTask.setBmp(null);
                }

                // The icon and count reflect the server's isdiggs and diggs, which StartZan later
                // changes locally.
                if (mLiveInfo.getDetail().getIsdiggs() == 1) {
                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan_);
                } else {
                    tuwen_live_zan.setBackgroundResource(R.drawable.danmu_zan);
                }

                tuwen_live_zancount.setText("" + mLiveInfo.getDetail().getDiggs());
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Playback restarts when it completes, so the stream or recording keeps looping.
        videoView.start();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The barrage thread starts only here, so comments fetched before the video is ready wait
        // in the list.
        videoView.start();

        startBarrage();
    }

    @Override
    protected void onDestroy() {
        // Suspends the player, then removes every pending Handler message so that no poll runs
        // after destruction.
        if (videoView != null) {
            videoView.suspend();
            videoView.setVisibility(View.GONE);
        }
        mliveHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both poll codes are removed before finishing, so polling stops now rather than waiting
        // for onDestroy.
        mliveHandler.removeMessages(109);
        mliveHandler.removeMessages(110);

        finish();
    }
}
