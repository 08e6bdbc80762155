/*
 * Shows one service order fetched from the server and lets the current user take it, with an
 * optional voice clip. initViews reads the order id from the intent, wires the click handlers and
 * calls loadData. loadData sends a signed request and, on a status of 1, stores mOrderDetail, then
 * finishLoadData fills the text views and starts initRecord when the detail has a voice file. The
 * voice button toggles play and pause through the shared isPlay flag, which the completion and
 * error listeners reset. The sign-up button posts provideservice for the loaded order and closes
 * the screen on a status of 1.
 */
package com.smart.core.xwmcenter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.xwmcenter.XWMOrderDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XWMOrderTakingActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.order_taking_title)
    TextView orderTakingTitle;
    @BindView(com.smart.heishui.R.id.iea_iv_voiceLine)
    ImageView ieaIvVoiceLine;
    @BindView(com.smart.heishui.R.id.iea_ll_singer)
    LinearLayout ieaLlSinger;
    @BindView(com.smart.heishui.R.id.iea_tv_voicetime1)
    TextView ieaTvVoicetime1;
    @BindView(com.smart.heishui.R.id.ll_record)
    LinearLayout llRecord;
    @BindView(com.smart.heishui.R.id.order_taking_type)
    TextView orderTakingType;
    @BindView(com.smart.heishui.R.id.order_taking_address)
    TextView orderTakingAddress;
    @BindView(com.smart.heishui.R.id.order_taking_name)
    TextView orderTakingName;
    @BindView(com.smart.heishui.R.id.order_taking_phone)
    TextView orderTakingPhone;
    @BindView(com.smart.heishui.R.id.volunteer_signup)
    Button volunteerSignup;
    /**
     * Taken from the ieaLlSinger background; the cast requires that background to be an
     * AnimationDrawable.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Null until a successful detail response; both finishLoadData and StartSignUp do nothing
     * while it is null.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;
    /**
     * Order id sent by loadData; stays 0 when the intent has no send_int value.
     */
    private int id = 0;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_order_taking;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read before loadData because the detail request sends this id.
        id = getIntent().getExtras().getInt("send_int", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before finishing so playback stops at once; onDestroy then
                // finds it non-null and releases it again.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                finish();
            }
        });
        titleview.setText("详情");
        loadData();
        // Assigned after loadData is called, but the response is delivered through the main-thread
        // scheduler after initViews returns, so initRecord and the listeners always see it set.
        animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放音乐
                Log.e("isPlay+++", isPlay + "");
                // The animation starts on every click; the pause branch then stops it and resets
                // it to frame 0, so it only keeps running while playing.
                animationDrawable.start();
                if (!isPlay) {
                    isPlay = true;
                    // After a pause, start resumes from the paused position rather than from the
                    // beginning.
                    mediaPlayer.start();
                } else {
                    isPlay = false;
                    mediaPlayer.pause();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        });
        volunteerSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSignUp();
            }
        });
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        // Each request carries a timestamp, a fresh uuid and an apitoken that StringUtil.md5
        // derives from the timestamp joined to the app's api token together with that uuid.
        String tempTime = DateUtil.getTempDate();
        final Map<String, Object> data = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        data.put("uuid", uuid);
        String aToken = StringUtil.md5(tempTime + MyApplication.getInstance().getApitoken(), uuid);
        data.put("apitoken", aToken);
        data.put("time", tempTime);
        data.put("id", id);
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Runs the call on the io scheduler and delivers results on the main thread; AutoDispose
        // disposes the subscription with the activity lifecycle, so the callbacks do not touch
        // views after the screen ends.
        RetrofitHelper.getXWMAPI().getservicedetail(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a non-null response with status 1 and non-null data replaces
                        // mOrderDetail; otherwise the previous value stays.
                        if (o != null) {
                            XWMOrderDetail result = (XWMOrderDetail) o;
                            if (result.getStatus() == 1) {
                                if (result.getData() != null) {
                                    mOrderDetail = result.getData();
                                }
                            }
                        }
                        // Called whether or not the detail was accepted, so the views reflect
                        // whatever detail is currently held.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On a network or parse error no message is shown; finishLoadData simply
                        // redraws from the current detail, which is null on the first load.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })

        ;
    }

    @Override
    public void finishLoadData() {
        // With no detail the layout keeps its defaults and the record row keeps its layout
        // visibility.
        if (mOrderDetail != null) {
            orderTakingTitle.setText(mOrderDetail.getRemark());
            orderTakingType.setText(mOrderDetail.getType());
            orderTakingAddress.setText(mOrderDetail.getAddress());
            orderTakingName.setText(mOrderDetail.getName());
            orderTakingPhone.setText(mOrderDetail.getPhone());
            // The player is set up only when the detail has a voice file value, and the record
            // row shows once it is prepared.
            if (!TextUtils.isEmpty(mOrderDetail.getVoicefile())) {
                initRecord();
            } else {
                llRecord.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Releases and nulls the player before super.onDestroy so no playback or prepare callback
     * outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing until the detail has loaded, because the request needs the order's own id.
     */
    private void StartSignUp() {
        if (mOrderDetail == null) return;
        String tempTime = DateUtil.getTempDate();
        final Map<String, Object> data = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        data.put("uuid", uuid);
        String aToken = StringUtil.md5(tempTime + MyApplication.getInstance().getApitoken(), uuid);
        data.put("apitoken", aToken);
        data.put("time", tempTime);
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sent as a string here, for example 42 becomes "42", while loadData sends the intent id
        // as an int.
        data.put("id", mOrderDetail.getId()+"");
        RetrofitHelper.getXWMAPI().provideservice(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo result = (BaseInfo) o;
                            // Status 1 means the order was taken: a toast confirms it and the
                            // screen closes; any other status shows the server's message.
                            if (result.getStatus() == 1) {
                                ToastHelper.showToastShort("接单成功");
                                finish();
                            } else {
                                ToastHelper.showToastShort("" + result.getMessage());
                            }
                        }
                        // Redraws from the same detail, which re-runs initRecord and rebuilds the
                        // player when a voice file is present.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any error from the call shows a generic retry message and leaves the
                        // screen open.
                        ToastHelper.showToastShort("接单失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })

        ;
    }

    /**
     * Created by initRecord and shared with the voice click handler, the back handler and
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only while the user has started playback and it has not been paused, completed or
     * failed.
     */
    private boolean isPlay = false;

    private void initRecord() {
        // Runs from finishLoadData on the main thread. prepareAsync() loads the source in the
        // background, and the duration is read once it is prepared.
        if (mediaPlayer != null) {
            // finishLoadData can run more than once, so the old player is released and the play
            // state and animation are reset first.
            mediaPlayer.release();
            isPlay = false;
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        // Hidden until prepared, so the row never shows without a duration.
        llRecord.setVisibility(View.GONE);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mOrderDetail.getVoicefile());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is in milliseconds and the integer division truncates, so 12500
                    // ms shows as 12''.
                    ieaTvVoicetime1.setText(mp.getDuration() / 1000 + "''");
                    llRecord.setVisibility(View.VISIBLE);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If setDataSource throws, no prepared listener is set and prepareAsync is skipped, so
            // the record row stays hidden.
            e.printStackTrace();
        }
        // Returning false marks the error as unhandled, so the player also calls the completion
        // listener, which resets the animation.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlay = false;
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Playback reached the end, so the flag and animation are reset and the next click
                // plays from the start.
                isPlay = false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        });
    }
}
