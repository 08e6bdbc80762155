/*
 * Shows one service request's detail, fetched by the id in the launching intent, and lets the
 * viewer act on it according to the intent's "type" extra. initViews reads the extras, wires the
 * click listeners and calls loadData. loadData sends a signed request on the io scheduler, and on
 * the main thread stores the result in mOrderDetail before calling finishLoadData to fill the
 * views. finishLoadData derives the button's label and visibility from the detail's status and the
 * type, and calls initRecord when a voice file is present. The button either posts finishService
 * (type 1) or opens a score dialog that posts evaluate, and both close the screen on a status of
 * 1. mOrderDetail, mediaPlayer, isPlay and animationDrawable are shared across all these
 * callbacks.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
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

import com.hedgehog.ratingbar.RatingBar;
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

public class XWMRequestDetailActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(R.id.main_topimg)
    ImageView mainTopimg;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(com.smart.heishui.R.id.order_taking_title)
    TextView orderTakingTitle;
    @BindView(com.smart.heishui.R.id.request_detail_state)
    TextView requestDetailState;
    @BindView(com.smart.heishui.R.id.request_detail_type)
    TextView requestDetailType;
    @BindView(com.smart.heishui.R.id.order_taking_address)
    TextView orderTakingAddress;
    @BindView(com.smart.heishui.R.id.request_detail_name)
    TextView requestDetailName;
    @BindView(com.smart.heishui.R.id.request_detail_phone)
    TextView requestDetailPhone;
    @BindView(com.smart.heishui.R.id.request_detail_person)
    TextView requestDetailPerson;
    @BindView(com.smart.heishui.R.id.request_detail_personnum)
    TextView requestDetailPersonnum;
    @BindView(com.smart.heishui.R.id.request_detail_accepttime)
    TextView requestDetailAccepttime;
    @BindView(com.smart.heishui.R.id.request_detail_finishtime)
    TextView requestDetailFinishtime;
    @BindView(com.smart.heishui.R.id.request_detail_evaluate)
    TextView requestDetailEvaluate;
    @BindView(com.smart.heishui.R.id.volunteer_signup)
    Button volunteerSignup;
    @BindView(com.smart.heishui.R.id.ecaluat_time)
    TextView ecaluat_time;
    @BindView(com.smart.heishui.R.id.ll_person)
    LinearLayout llperson;
    @BindView(com.smart.heishui.R.id.ll_request)
    LinearLayout ll_request;
    @BindView(com.smart.heishui.R.id.iea_iv_voiceLine)
    ImageView ieaIvVoiceLine;
    @BindView(com.smart.heishui.R.id.iea_ll_singer)
    LinearLayout ieaLlSinger;
    @BindView(com.smart.heishui.R.id.iea_tv_voicetime1)
    TextView ieaTvVoicetime1;
    @BindView(com.smart.heishui.R.id.ll_record)
    LinearLayout llRecord;
    @BindView(com.smart.heishui.R.id.ratingbar)
    RatingBar ratingbar;
    /**
     * The background of ieaLlSinger; it is started on a tap and reset to frame 0 on pause, on
     * completion and when the player is rebuilt.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Null until a detail with a voice file is rendered; initRecord replaces it on each render,
     * and back and onDestroy release it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by a tap to start; cleared by the next tap, by completion, by an error and by a rebuild
     * of the player.
     */
    private boolean isPlay = false;
    /**
     * Taken from the "send_int" extra (default 0) and sent as "id" to getservicedetail.
     */
    private int id=0;
    /**
     * Only the value 1 makes the button call finishService; any other value opens the score
     * dialog, while finishLoadData compares against 0 for visibility.
     */
    private int type=0;//0 myuserRequest  1 orderTaking
    private XWMScoreDialogFragment xwmScoreDialogFragment;
    /**
     * Assigned only when a detail response has status 1 and non-null data, so it stays null until
     * a successful load and later failed loads keep the last good value.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;

    /**
     * Left empty; the title text is set in initViews.
     */
    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        // The layout comes from the com.smart.heishui resources, the same package as most ids
        // bound below.
        return com.smart.heishui.R.layout.activity_xwmrequest_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry extras, since a null result from getExtras() would throw here.
        id= getIntent().getExtras().getInt("send_int", 0);
        type= getIntent().getExtras().getInt("type", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frees the player at once instead of leaving it to onDestroy.
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                }
                finish();
            }
        });

        // The top-right image becomes a navigation button: a tap passes the detail's longitude and
        // latitude to BDNaviGuideActivity, and before the detail has loaded it only shows a toast.
        liveShare.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.icon_daohang));
        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XWMRequestDetailActivity.this,BDNaviGuideActivity.class);
                if (mOrderDetail!=null){
                    intent.putExtra("longitude",mOrderDetail.getLongitude());
                    intent.putExtra("latitude",mOrderDetail.getLatitude());
                    startActivity(intent);
                }else{
                    ToastHelper.showToastShort("未获取到详情");
                }
            }
        });
        liveShare.setVisibility(View.VISIBLE);

        // The singer row's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
        titleview.setText("详情");

        // The response is delivered through the main thread's queue, so the listeners below are
        // attached before any result can render.
        loadData();
        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Log.e("isPlay+++",""+isPlay);
                // The animation starts on every tap; on the second tap the else branch stops it
                // again. For example, tap 1 sets isPlay true and plays, and tap 2 pauses and shows
                // frame 0.
                animationDrawable.start();
                if(!isPlay){
                    isPlay=true;
                    mediaPlayer.start();
                }else{
                    isPlay=false;
                    mediaPlayer.pause();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }

            }
        });
        volunteerSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });
    }

    /**
     * For type 1 it marks the loaded service as finished on the server and closes the screen on
     * success; it returns silently while no detail has loaded. Other types open the score dialog.
     */
    private void signup() {
        Log.e("type",""+type);
        if(type==1){
            if(mOrderDetail==null){
                return;
            }
                    // Every call gets a fresh uuid and timestamp, and the apitoken is derived from
                    // both plus the app token, so no signature is reused between requests.
                    String time = DateUtil.getTempDate();
                    Map<String, String> map = new HashMap<>();
                    String uuid = UUID.randomUUID().toString();
                    map.put("uuid", uuid);
                    map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
                    map.put("time", time);
                    map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
                    map.put("id", mOrderDetail.getId() + "");

                    RetrofitHelper.getXWMAPI()
                            .finishService(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    if (o != null) {
                                        BaseInfo info = (BaseInfo) o;
                                        if (info.getStatus() == 1) {
                                            ToastHelper.showToastShort("完成");
                                            requestDetailState.setText("已完成");
                                            finish();
                                        } else {
                                            ToastHelper.showToastShort("" + info.getMessage());
                                        }
                                    }
                                    // Re-renders from mOrderDetail, which this call does not
                                    // change, so the views keep the status loaded earlier.
                                    finishLoadData();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastHelper.showToastShort("接单失败，请稍后重试");
                                    finishLoadData();
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
        }else{
            showScoreDialog();
        }
    }
    /**
     * Opens a dialog whose listener receives the typed message and chosen score and posts them to
     * evaluate for the loaded detail. The dialog stays open when the message is empty or the
     * server answers with another status.
     */
    private void showScoreDialog() {
        xwmScoreDialogFragment =
                XWMScoreDialogFragment.newInstance(new XWMScoreDialogFragment.SelectListener() {

                    @Override
                    public void Select(String msg, int score) {
                        if(TextUtils.isEmpty(msg)){
                            ToastHelper.showToastShort("请输入评价");
                            return;
                        }
                        String time=DateUtil.getTempDate();
                        Map<String, String> map = new HashMap<>();
                        String uuid = UUID.randomUUID().toString();
                        map.put("uuid", uuid);
                        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
                        map.put("time", time);
                        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
                        map.put("id", mOrderDetail.getId() + "");
                        // The score is sent as "result", the same field that finishLoadData reads
                        // back to fill the rating bar.
                        map.put("result", score + "");
                        map.put("msg", msg);

                        RetrofitHelper.getXWMAPI()
                                .evaluate(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (o != null) {
                                            BaseInfo info = (BaseInfo) o;
                                            if (info.getStatus() == 1) {
                                                ToastHelper.showToastShort("评价成功");
                                                ll_request.setVisibility(View.VISIBLE);
                                                ratingbar.setStar(score);
                                                requestDetailEvaluate.setText(msg);
                                                // The dialog is dismissed before finish() so it does
                                                // not outlive the screen.
                                                xwmScoreDialogFragment.dismiss();
                                                finish();
                                            } else {
                                                ToastHelper.showToastShort("" + info.getMessage());
                                            }
                                        }
                                        finishLoadData();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastHelper.showToastShort("接单失败，请稍后重试");
                                        finishLoadData();
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {

                                    }
                                });

                    }
                });

        xwmScoreDialogFragment.show(getSupportFragmentManager(),
                "XWMScoreDialogFragment"
        );
    }

    /**
     * Fetches the detail for id and hands over to finishLoadData on both success and error, so
     * rendering always follows a load attempt.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        // The map holds Object values because "id" is stored as an int while the other values are
        // strings.
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id",id);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getXWMAPI()
                .getservicedetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            XWMOrderDetail xwmOrderDetail= (XWMOrderDetail) o;
                            // A status other than 1 or a null data field leaves mOrderDetail as it
                            // was, null on the first load, and finishLoadData then renders
                            // nothing.
                            if (xwmOrderDetail.getStatus()==1&&xwmOrderDetail.getData()!=null){
                                mOrderDetail=xwmOrderDetail.getData();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Renders every view from mOrderDetail and does nothing while it is null. It runs after the
     * load and after each signup or evaluate response, so it must tolerate repeated calls.
     */
    @Override
    public void finishLoadData() {
        if (mOrderDetail!=null){
            orderTakingTitle.setText(mOrderDetail.getRemark());

            // Status 0 shows not-taken; 1 shows taken and a finish button only when type is not 0;
            // 2 shows completed and an evaluate button only for type 0; 3 shows evaluated and
            // hides the button. Any other value leaves the state text and button unchanged. For
            // example, status 2 with type 0 shows "评价", and a tap reaches showScoreDialog because
            // type is not 1.
            switch (mOrderDetail.getStatus()){
                case 0:
                    requestDetailState.setText("未接单");

                    break;
                case 1:
                    requestDetailState.setText("已接单");
                    if(type==0){
                        volunteerSignup.setVisibility(View.GONE);
                    }else{
                        volunteerSignup.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("完成");
                    }
                    break;
                case 2:
                    requestDetailState.setText("已完成");
                    if(type==0){
                        volunteerSignup.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("评价");
                    }else{
                        volunteerSignup.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    volunteerSignup.setVisibility(View.GONE);
                    requestDetailState.setText("已评价");
                    break;

            }

            // A player is built only when a voice file is present, and the row shows once it is
            // prepared.
            if(!TextUtils.isEmpty(mOrderDetail.getVoicefile())){
                // The row is made visible here, but initRecord hides it again until the player is
                // prepared.
                llRecord.setVisibility(View.VISIBLE);
                initRecord();
            }else{
                llRecord.setVisibility(View.GONE);
            }
            requestDetailType.setText(mOrderDetail.getType());

            orderTakingAddress.setText(mOrderDetail.getAddress());
            requestDetailName.setText(mOrderDetail.getName());
            requestDetailPhone.setText(mOrderDetail.getPhone());

            //志愿者信息
            if (!TextUtils.isEmpty(mOrderDetail.getVolunteer())){
                requestDetailPerson.setText(mOrderDetail.getVolunteer());
                if(!TextUtils.isEmpty(mOrderDetail.getLinkphone())){
                    requestDetailPersonnum.setText(mOrderDetail.getLinkphone());
                }

                // The server times are in seconds and are multiplied by 1000 into milliseconds, so
                // a gettime of 1 becomes 1000 ms. The text is set only when the formatter returns
                // a non-empty string.
                if(!TextUtils.isEmpty(DateUtil.getDateThree2(mOrderDetail.getGettime()*1000l))){
                    requestDetailAccepttime.setText(DateUtil.getDateThree2(mOrderDetail.getGettime()*1000l));
                }
                if(!TextUtils.isEmpty(DateUtil.getDateThree2(mOrderDetail.getFinishtime()*1000l))){
                    requestDetailFinishtime.setText(DateUtil.getDateThree2(mOrderDetail.getFinishtime()*1000l));
                }
            }else{
                // With no volunteer name the whole volunteer block is hidden, and the phone and
                // time fields are left untouched.
                llperson.setVisibility(View.GONE);
            }

            // A result of 0 means no rating yet; any other value fills the stars, the comment text
            // and the rating time.
            if (mOrderDetail.getResult()==0){
                ll_request.setVisibility(View.GONE);
            }else{
                ll_request.setVisibility(View.VISIBLE);
                ratingbar.setStar(mOrderDetail.getResult());
                if(mOrderDetail.getResultcontent()!=null){
                    requestDetailEvaluate.setText(""+mOrderDetail.getResultcontent());
                }
                ecaluat_time.setText(DateUtil.getDateThree2(mOrderDetail.getResulttime()*1000l));
            }

        }

    }

    /**
     * Builds a new MediaPlayer for the detail's voice file. prepareAsync() loads the source off
     * the calling thread, and the row is shown once the player is prepared.
     */
    private void initRecord() {
        // finishLoadData can call this more than once, so the previous player is released and the
        // play state and animation are reset before a new one is built.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            isPlay=false;
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        llRecord.setVisibility(View.GONE);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mOrderDetail.getVoicefile());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is integer milliseconds divided by 1000, so 65432 ms is shown
                    // as 65''.
                    ieaTvVoicetime1.setText(mediaPlayer.getDuration()/1000 +"''");
                    llRecord.setVisibility(View.VISIBLE);
                }
            });
            // Preparation runs asynchronously, so the duration and the visible row arrive later
            // through onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // On a data source failure the player stays unprepared and the row stays hidden.
            ToastHelper.showToastShort("语音加载失败");
        }
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                isPlay=false;
                // Returning false makes MediaPlayer also call the completion listener, which
                // resets the animation.
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end of playback the state returns to stopped, so the next tap starts
                // playback again.
                isPlay=false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The field is nulled after release so no later code reuses the released player.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.onDestroy();
    }

    /**
     * Left empty; the screen has no paging.
     */
    @Override
    public void finishLoadMoreData() {

    }


}
