/*
 * Shows the detail screen of one picture-and-text live item, whose id arrives in the launching
 * intent, with a video area, a tab bar over fragments, and like, comment and share buttons.
 * initViews sets up the player and tabs, adds the fragments, then calls loadData, whose response
 * fills mLiveInfo and runs finishLoadData. finishLoadData uses the item's status to pick a live
 * stream, a replay or a preview image, and starts loading the share bitmap in the background. The
 * click handlers read mLiveInfo and share_bmp, so they must cope with both being null before the
 * response or the image arrives. A Timer adds floating hearts until onDestroy cancels it, and the
 * pause and play flags decide when the player is resumed, released or told about configuration
 * changes.
 */
package com.smart.page.tuwenlive;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.glide.BitmapRes;
import com.eltalor.glide.GetBitmapToGlide;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ColorRgTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.TuWenDetail;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import tyrantgit.widget.HeartLayout;

/**
 * Video lifecycle depends on two flags: isPlay becomes true once the player reports prepared, and
 * isPause is true between onPause and the next onResume.
 */
public class TuWenDetailActivity extends RxBaseActivity {
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tuwen_live_zan)
    ImageView tuwen_live_zan;
    @BindView(R.id.tuwen_live_zancount)
    TextView tuwen_live_zancount;
    @BindView(com.smart.page.R.id.iv_title_img)
    ImageView iv_top_bg;//头部

    @BindView(R.id.tuwen_related)
    ImageView tuwen_related;//相关内容

    @BindView(R.id.status_view)
    View status_view;//状态栏

    @BindView(com.smart.page.R.id.tv_comment)
    TextView tvCommentBtn;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer mPlayerView;//视频容器

    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;//飘心动画


    /**
     * Item id read from the intent extra "send_int" (-1 when absent); every request, the
     * related-content link and both fragments use it.
     */
    private int newsid=0;
    /**
     * initTab shrinks this to one title when comments are off, and MeasureTabLayoutTextWidth
     * indexes it by tab position, so its length must match the tab count.
     */
    private String[] mTitles = {"图文","评论"};


    @BindView(R.id.live_mhsv)
    CommonTabLayout mhsv;//头部tab
    @BindView(R.id.live_pre)
    ImageView live_pre;//直播预告图
    @BindView(com.smart.page.R.id.my_turn)
    TextView my_turn;//观看人数


    //底部fragment
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * -1 means no fragment has been shown yet, which tells replaceFragment there is nothing to
     * hide.
     */
    private int curIndex = -1;
    /**
     * Null until a detail response with status 1 arrives; a later failed response leaves the
     * earlier value in place.
     */
    public TuWenDetail.TuWenDetailData mLiveInfo;//直播对象
    /**
     * 1 (the default) enables the comment tab, its fragment and the comment button; 0 removes all
     * three.
     */
    private int cancomment=1;


    /**
     * List position equals tab position: 0 is the live-content fragment, and 1 is the comment
     * fragment only when cancomment is 1.
     */
    private  List<Fragment> mFragments=new ArrayList<>();
    public Activity mActivity = this;
    /**
     * Guards release() in onDestroy and closeVideoRes, and the forwarding of configuration changes
     * to the player.
     */
    private boolean isPlay;
    private boolean isPause;
    private  TuWenDesFragment mTuWenDesFragment;
    private int nTempHeight;


    //控制播放
    public OrientationUtils orientationUtils;
    /**
     * Stays empty until finishLoadData picks a stream or replay URL; onAutoComplete restarts
     * playback only when it is non-empty.
     */
    private String indexurl="";//当前播放的url
    //控制设置
    //设置是否全屏显示按钮
    public boolean is_full_screen=true;
    //是否自动播放
    public boolean is_play_auto=true;
    //是否允许拖动进度
    public    boolean is_play_seek=true;
    //是否显示播放按钮
    public boolean is_show_button=true;
    /**
     * Thumbnail view handed to the player builder; initPlayView loads the cover picture into it.
     */
    public ImageView  imageView;


    //分享
    public getImageCacheAsyncTask ImageCacheAsyncTask;//缓存文件管理类
    public ShareTools myshare;
    /**
     * Filled asynchronously by the Glide callback in finishLoadData; setShare uses the full share
     * dialog only when it is non-null.
     */
    private Bitmap share_bmp = null;


    private Random mRandom = new Random();
    /**
     * Drives the heart animation on a background thread; onDestroy cancels it.
     */
    private  Timer mTimer = new Timer();
    @Override
    public int getLayoutId() {
        // Status-bar styling is applied here, at the moment the layout id is requested.
        WindowSystem.setWindow(this,"status_show_normal");
        WindowSystem.setDarkStatusIcon(this,true);
        return R.layout.activity_tuwen_detail;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        myshare=new ShareTools(this);
        // Keeps the screen awake for the whole time this activity is visible, so video or live
        // updates don't get cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras() must be non-null here, so the activity can only be started with an extras
        // bundle.
        newsid=getIntent().getExtras().getInt("send_int",-1);
        // Although the key says string, the value is read as an int, defaulting to 1 (comments
        // on).
        cancomment=getIntent().getExtras().getInt("send_string",1);

        // The player must exist before loadData, because finishLoadData may call initPlayView,
        // which builds on mPlayerView and orientationUtils.
        initPlayer();
        // initTab runs before createFragment so that the tab count and the fragment list are both
        // decided by the same cancomment value.
        initTab();
        createFragment();

        loadData();
        tuwen_related.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a generic list screen showing content related to this item, keyed by
                // newsid.
                NewsUtil.GoTypeinforActivity(TuWenDetailActivity.this, newsid, "TuWenRelatelistFragment", "相关内容", 1);
            }
        });

        //设置飘心动画
        startAnim();
    }
    //点赞或者取消点赞
    private void StartZan(int isdiggs)
    {
        // A value of 1 means the user already liked the item, so only a not-yet-liked item ever
        // sends a request.
        if(isdiggs==1)
        {
           ToastHelper.showToastShort("你已点赞");
            return;
        }
        String date=DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A fresh uuid per request; the apitoken is an md5 of the timestamp joined to the
        // application's token, with the uuid as second argument, the same signing used by every
        // request in this class.
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",date);
        params.put("id",newsid);
        // getCurrentUser() is non-null here because setZan only calls this method for a logged-in
        // user.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",isdiggs==1?0:1);//0取消点赞 1是点赞
        RetrofitHelper.getTuWenLiveAPI().digggl(params)
                .subscribeOn(Schedulers.io())                  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        if (t != null) {
                            // The response is cast to BaseInfo; only status 1 counts as success,
                            // and any other status shows the server's message.
                            BaseInfo baseInfo = (BaseInfo) t;
                            if(baseInfo.getStatus()==1){
                                if(isdiggs==1)
                                {
                                    ToastHelper.showToastShort("已取消");
                                    mLiveInfo.getDetail().setIsdiggs(0);
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs()-1);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.tuwen_live_zan_nornor);
                                    tuwen_live_zancount.setText(""+mLiveInfo.getDetail().getDiggs());
                                }
                                else
                                {
                                    ToastHelper.showToastShort("点赞成功");
                                    mLiveInfo.getDetail().setIsdiggs(1);
                                    // The count is updated locally instead of refetching, e.g. 5
                                    // likes becomes 6 and the icon switches to the liked drawable.
                                    mLiveInfo.getDetail().setDiggs(mLiveInfo.getDetail().getDiggs()+1);
                                    tuwen_live_zan.setBackgroundResource(R.drawable.tuwen_live_zan);
                                    tuwen_live_zancount.setText(""+mLiveInfo.getDetail().getDiggs());
                                }
                            }
                            else
                            {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parsing failure gives one generic toast and leaves the
                        // like state unchanged.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void initTab() {
        // With comments disabled the tab bar shows only the first tab, and the comment button
        // becomes grey text with no icon or background; its click handler also returns early.
        if (cancomment==0){

            mTitles= new String[]{"图文"};
            tvCommentBtn.setText("精彩尽在掌上新闻");
            tvCommentBtn.setTextColor(Color.GRAY);
            tvCommentBtn.setCompoundDrawables(null,null,null,null);
            tvCommentBtn.setBackground(null);
        }else {
            tvCommentBtn.setVisibility(View.VISIBLE);
        }
        // One tab entry per title, with no icons (both icon ids are 0).
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        mhsv.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mhsv.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mhsv.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mhsv.setTextsize(16);
        // The indicator width is set once, from the first tab's title.
        MeasureTabLayoutTextWidth(0);
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping the tab that is already shown does nothing, so its fragment is not
                // re-added or re-shown.
                if (curIndex != position) {
                    replaceFragment(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Sets the indicator to a third of the title's drawn width, measured with that tab's own
     * Paint; e.g. a title 48 px wide gives a 16 px indicator.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String title = mTitles[position];
        Paint paint = mhsv.getTitleView(position).getPaint();
        float textWidth = paint.measureText(title);
        //获取字体宽度

        mhsv.setIndicatorWidth(textWidth/3);
    }



    private void createFragment(){
        // The live-content fragment is always index 0; the comment fragment is added only when
        // comments are enabled, so indexes stay aligned with tabs.
        mFragments.add(TuWenLiveingFragment.newInstance(false,newsid));
        if (cancomment==1){
            mFragments.add(TuWenCommentFragment.newInstance(false,newsid));
        }
        replaceFragment(0);
    }
    /**
     * Each fragment is added the first time it is shown and later only hidden or shown, so
     * switching tabs keeps each fragment's state instead of recreating it.
     */
    private void replaceFragment(int index){

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (!mFragments.get(index).isAdded()) {
            try {
                getSupportFragmentManager().beginTransaction();
                if (curIndex!=-1) {
                    // Hiding the current fragment before adding the new one keeps only one
                    // fragment visible in the container.
                    trans.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                } else {
                    trans.add(R.id.main_fl, mFragments.get(index));
                }
            // Each first-time add goes on the back stack, but onBackPressed finishes the activity
            // directly, so the back key never pops these entries.
            trans.addToBackStack(null);
            }catch (Exception e){
                e.getMessage();
            }
        } else {
            // On an already-added fragment, hide/show happens only when switching to a different
            // index, avoiding a hide of the fragment being shown.
            if(curIndex!=index) {
                trans.hide(mFragments.get(curIndex));
                trans.show(mFragments.get(index));
            }
        }
        trans.commit();
        // curIndex is updated after the commit is queued, so the next call hides the fragment
        // shown now.
        curIndex = index;
    }

    @Override
    public void loadData() {
        // Releases any earlier player first so that reloading cannot leave two players running.
        closeVideoRes();
      //加载直播信息
        String date=DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",date);
        params.put("id",newsid);
        // sid is sent only when a user is logged in, so anonymous users can still load the
        // details.
        if (MyApplication.getInstance().getCurrentUser()!=null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTuWenLiveAPI().getgldetail(params)
                .subscribeOn(Schedulers.io())                  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        // finishLoadData runs whether the status was 1 or not; it then works with
                        // whatever mLiveInfo holds, which may still be null.
                        if (t != null) {
                            TuWenDetail baseInfo = (TuWenDetail) t;
                            if(baseInfo.getStatus()==1){
                                mLiveInfo=baseInfo.getData();
                            }
                            else
                            {
                                ToastHelper.showToastShort(baseInfo.getMessage()+"");
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // A failed request is ignored silently and finishLoadData is not called, so
                    // the screen keeps its empty state.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        //增加直播访问次数
        String dateV=DateUtil.getTempDate();
        HashMap<String, Object> paramsV = new HashMap<String, Object>();
        String uuidV = UUID.randomUUID().toString();
        paramsV.put("uuid", uuidV);
        paramsV.put("apitoken", StringUtil.md5(dateV+MyApplication.getInstance().getApitoken(),uuidV));
        paramsV.put("time",dateV);
        paramsV.put("id",newsid);
        if (MyApplication.getInstance().getCurrentUser()!=null) {
            paramsV.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTuWenLiveAPI().viewgl(paramsV)
                .subscribeOn(Schedulers.io())                  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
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

        // Each level is null-checked because the server may send no data, no detail, or empty
        // URLs; in those cases no player is started.
        if(mLiveInfo!=null) {
            if(mLiveInfo.getDetail()!=null) {
                if (mLiveInfo.getDetail().getStatus() == 2) {//直播中
                   if(mLiveInfo.getDetail().getLiveurl()!=null) {
                       if (mLiveInfo.getDetail().getLiveurl().length() > 0) {
                           // Live status plays the live URL with live controls (true), and only if
                           // the URL is non-empty.
                           indexurl=mLiveInfo.getDetail().getLiveurl();
                           initPlayView(mLiveInfo.getDetail().getLiveurl(),mLiveInfo.getDetail().getPicurl(), true);
                       }
                   }
                } else if(mLiveInfo.getDetail().getStatus() == 100) {//回放
                     if(mLiveInfo.getDetail().getRecordfile()!=null)
                     {
                         if (mLiveInfo.getDetail().getRecordfile().length() > 0) {
                             indexurl=mLiveInfo.getDetail().getRecordfile();
                             // Replay status plays the recorded file with replay controls (false).
                             initPlayView(mLiveInfo.getDetail().getRecordfile(),mLiveInfo.getDetail().getPicurl(),false);
                           }
                          }
                } else if(mLiveInfo.getDetail().getStatus() == 1) {//直播预告
                    // Preview status shows the preview image and starts no player.
                    live_pre.setVisibility(View.VISIBLE);
                }
                // Formats the hit count into the viewer label, e.g. 123 becomes "123人观看".
                my_turn.setText(String.format("%1$s人观看", mLiveInfo.getDetail().getHits()));
                //显示点赞状态
                if(mLiveInfo.getDetail().getIsdiggs()==1)
                   {
                       // The icon reflects the server's isdiggs flag: 1 shows the liked drawable,
                       // anything else the normal one.
                       tuwen_live_zan.setBackgroundResource(R.drawable.tuwen_live_zan);
                   }
                   else
                   {
                       tuwen_live_zan.setBackgroundResource(R.drawable.tuwen_live_zan_nornor);
                   }
                tuwen_live_zancount.setText(""+mLiveInfo.getDetail().getDiggs());
                if(mLiveInfo.getDetail().getPicurl()!=null&&mLiveInfo.getDetail().getPicurl().length()>0)
                {
                    // The cover is fetched as a Bitmap in the background for sharing; until the
                    // callback fires, share_bmp stays at its old value and setShare falls back to
                    // the text-only share.
                    GetBitmapToGlide.getInstance().setUrl_img(mLiveInfo.getDetail().getPicurl()).setImg_type("bitmap").setBitmapRes(new BitmapRes() {
                        @Override
                        public void glideBitmapRes(Bitmap bmp) {

                            if (bmp != null) {
                           share_bmp=bmp;
                            }
                        }
                    }).startGlideBitmap();
                }
                else
                {
                    // With no cover picture there is no image to share, so the full share dialog
                    // will not be offered.
                    share_bmp=null;
                }
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void onBackPressed() {
        // Finishes straight away instead of popping the fragment back stack built by
        // replaceFragment.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if onPause paused the player; false is passed to the player's resume call.
        if (isPause) {
            mPlayerView.getCurrentPlayer().onVideoResume(false);
            isPause = false;
        }
    }


    @Override
    public void onPause() {
        // The player is paused before the activity pauses. isPause is set here and cleared in
        // onResume.
        mPlayerView.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        // Releases the player only if it ever got prepared, then detaches orientation handling and
        // releases all videos held by the manager.
        if (isPlay) {
            mPlayerView.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
        // Stopping the timer stops new heart tasks from posting to a view that is being destroyed.
        mTimer.cancel();
    }

    /**
     * Live mode: seek flag on, start button hidden, autoplay on. Replay mode: seek flag off, start
     * button shown; is_play_auto is left at its current value, true by default.
     */
    public void setLiveState(boolean is_live) {
        if (is_live) {
            is_play_seek = true;
            is_show_button = false;
            is_play_auto = true;
        } else {
            is_play_seek = false;
            is_show_button = true;
        }
        mPlayerView.setIsShowMStartButton(is_show_button);
        mPlayerView.setSeekBar(is_play_seek);

    }
    /**
     * Builds the thumbnail view and orientation helper once; rotation stays disabled until
     * onPrepared enables it.
     */
    private void initPlayer() {
        imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //设置旋转
        orientationUtils = new OrientationUtils(mActivity, mPlayerView);
        orientationUtils.setEnable(false);
        //隐藏title
        mPlayerView.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        mPlayerView.getBackButton().setVisibility(View.GONE);
        // The fullscreen button forces landscape through orientationUtils and then opens the
        // player's own fullscreen window, hiding both the action bar and the status bar.
        mPlayerView.getFullscreenButton().setOnClickListener(view -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mPlayerView.startWindowFullscreen(mActivity, true, true);

        });


        ViewGroup.LayoutParams mLayoutParam = mPlayerView.getLayoutParams();
        // Sets a 16:9 height from the screen width using integer division, e.g. width 1080 gives
        // 1080/16 = 67, times 9 = 603 px.
        mLayoutParam.height = (DisplayUtil.getScreenWidth(mActivity) / 16) * 9;
        mPlayerView.setLayoutParams(mLayoutParam);
    }

    public void initPlayView(String urlString,String url_string,boolean is_live) {
        // Stops the app's audio playback and closes the audio service so it does not play over the
        // video.
        MyApplication.getInstance().stopAudio();//停止正在播放的音频
        if (MyApplication.getAudioService() != null) MyApplication.getAudioService().close();
        // Must run before the builder, because setIsTouchWiget and setStartAfterPrepared read the
        // flags it sets.
        setLiveState(is_live);
      // Loads the cover into the thumbnail, with a default placeholder while loading or when the
      // URL is empty.
      LibGlideTool.loadImage(mActivity, url_string, imageView, R.mipmap.defaut640_360);
        //进行播放
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures in the small window are enabled only when is_play_seek is false, so live
        // mode turns them off and replay mode turns them on.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(!is_play_seek)
                .setIsTouchWigetFull(is_full_screen)
                .setEnlargeImageRes(com.smart.page.R.drawable.video_enlarge)//设置全屏图片
                .setShrinkImageRes(com.smart.page.R.drawable.video_shrink)//设置缩放图片
                .setRotateViewAuto(false)//不开启重力识别自动旋转
                .setLockLand(false)//一全屏就锁屏横屏的设置
                .setAutoFullWithSize(true)//设置全屏的时候自动判断横竖屏功能
                .setShowFullAnimation(false)//默认是false。当全屏退出的时候播放一种缩放的动画
                .setNeedLockFull(true)//true，则会横屏的时候最左边有一个锁屏按钮
                .setUrl(urlString)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setShowPauseCover(true)
                .setStartAfterPrepared(is_play_auto)
                .setShowDragProgressTextOnSeekBar(false)//设置拖动进度时是否在进度条上显示进度文字
                .setNeedOrientationUtils(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(mPlayerView.isRotateWithSystem());
                        // From here on, pause, destroy and reload will call release() on this
                        // player.
                        isPlay = true;
                        LoggerEx.eLogText("初始化完成");

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        LoggerEx.eLogText("progress:onAutoComplete");
                        // When playback ends the same URL is started again, so a replay loops;
                        // nothing restarts when no URL was chosen.
                        if(indexurl.equals(""))
                        {
                            return;
                        }
                        mPlayerView.startPlayLogic();
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LoggerEx.eLogText("progress:onPlayError");
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // While the fullscreen lock is on, orientation changes are turned off;
                    // unlocking turns them back on.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
            }
        }).build(mPlayerView);
        // Starts loading at once; with is_play_auto true, playback begins as soon as it is
        // prepared.
        mPlayerView.startPlayLogic();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the player only while it is playing and not paused, so a
        // paused or never-started player keeps its layout.
        if (isPlay && !isPause) {
            mPlayerView.onConfigurationChanged(mActivity, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Also called at the start of loadData, so a reload starts from a released player.
     */
    public void closeVideoRes() {
        //关闭视频资源
        if (isPlay) {
            mPlayerView.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    @OnClick(com.smart.page.R.id.back)
    void setBack(){
        onBackPressed();
    }

    @OnClick(R.id.tv_comment)
  void setInputComment(){
        // Returns at once when comments are disabled, matching the inert button set up in initTab.
        if(cancomment==0)
        {
            return;
        }
        if(mLiveInfo!=null) {
                // A logged-out user is sent to the login screen; the second check below fails for
                // them, so no dialog opens until they tap again after logging in.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能评论");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
              }
            if (MyApplication.getInstance().getCurrentUser() != null) {
               // The item's own cancomment flag from the server must also be 1; otherwise the user
               // is told comments are closed.
               if(mLiveInfo.getDetail()!=null&&mLiveInfo.getDetail().getCancomment()==1) {
                   new CommentDialog("优质评论将会被优先展示",
                           content -> {
                               // The dialog hands back the typed text, which is posted for this
                               // item.
                               startComment(content, newsid);
                           }).show(getSupportFragmentManager(), "comment");
                } else{
                   ToastHelper.showToastShort("已关闭评论");
               }
              }
        }
        else
        {
            // Tapping before the details have loaded only shows an error toast.
            ToastHelper.showToastShort("获取活动信息失败，请稍后重试");
        }
    }


    private void startComment(String comment, int newsId) {

        String date = DateUtil.getTempDate();
        // Unlike the other requests, every value here is a String, so the id is converted with ""
        // + newsId.
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", date);
        params.put("id", "" + newsId);
        params.put("from", "2");
        // getCurrentUser() is non-null here because the dialog is only opened for a logged-in
        // user.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("content", comment);
        RetrofitHelper.getTuWenLiveAPI().commentgl(params)
                .subscribeOn(Schedulers.io())                  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更新UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        if (t != null) {
                            BaseInfo baseInfo = (BaseInfo) t;
                            if (baseInfo.getStatus() == 1) {

                                // A successful post is not added to the list on screen; the
                                // message says the comment awaits review.
                                ToastHelper.showToastShort("评论成功，请等待审核");

                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage()+"");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败，请稍后重试");

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @OnClick(R.id.iv_share)
    void setShare(){
        if(mLiveInfo!=null) {
            // The full share dialog needs the picture URL and the downloaded bitmap; if either is
            // missing, it falls back to a text-only share to WeChat friends.
            if(mLiveInfo.getDetail()!=null&&mLiveInfo.getDetail().getPicurl()!=null&&share_bmp!=null) {

                // Share text is the remark unless it is null or empty, in which case the display
                // name is used; e.g. remark "" shares the display name.
                String share_content = mLiveInfo.getDetail().getRemark()==null?mLiveInfo.getDetail().getDisplayname():mLiveInfo.getDetail().getRemark().equals("")?mLiveInfo.getDetail().getDisplayname():mLiveInfo.getDetail().getRemark();
                // The link is the configured share base URL (checked against a built-in default by
                // StringUtil.checkUrl) plus "/Gl?id=" and the item id; 6 is passed through to
                // ShareTools unchanged.
                myshare.showShareDialog(mLiveInfo.getDetail().getDisplayname(),StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/Gl?id="+mLiveInfo.getDetail().getId(),mLiveInfo.getDetail().getPicurl(),share_content,share_bmp,mLiveInfo.getDetail().getId(),6);
            }
            else if(mLiveInfo.getDetail()!=null)
            {
                String share_content = mLiveInfo.getDetail().getRemark()==null?mLiveInfo.getDetail().getDisplayname():mLiveInfo.getDetail().getRemark().equals("")?mLiveInfo.getDetail().getDisplayname():mLiveInfo.getDetail().getRemark();
                myshare.Share_weixinfriend(mLiveInfo.getDetail().getDisplayname(),StringUtil.checkUrl("http://www.newsportal.example",PreferencesHelper.getInstance().getShare())+"/Gl?id="+mLiveInfo.getDetail().getId(),"",share_content,null,mLiveInfo.getDetail().getId(),6);

            }
        }
  }


    @OnClick(R.id.tuwen_live_zan)
  void setZan(){

        // Logged-out users are sent to login; a logged-in user's tap does nothing until details
        // have loaded.
        if(MyApplication.getInstance().getCurrentUser()==null){
            ToastHelper.showToastShort("登陆后才能点赞");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        }
        else if(mLiveInfo!=null&&mLiveInfo.getDetail()!=null) {
            // Passes the current like flag, so a second tap only shows the "already liked" toast.
            StartZan(mLiveInfo.getDetail().getIsdiggs());
        }
    }




    public void startAnim(){

        // Runs every 500 ms after a 1 s delay, two hearts per second, on the Timer's own thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The heart is added via post so that the view is only changed on the main thread.
                mHeartLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeartLayout.addHeart(randomColor());
                    }
                });

            }
        }, 1000, 500);
    }

    private int randomColor() {
        // Returns the same resource color every time, so every heart has one color.
        return ColorRgTool.getResColorId(R.color.viewfinder_laser);
    }
}
