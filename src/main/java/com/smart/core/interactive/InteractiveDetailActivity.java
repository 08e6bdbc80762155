/*
 * Shows the detail screen for one interactive live item: a video player sized to 16:9 of the
 * screen width sits above a four-tab bar, and each tab swaps a fragment in the main_fl container.
 * initViews reads the item id from the intent, sets up the player, tabs and fragments, then
 * requests the item's details. When a successful response arrives, finishLoadData sets the title
 * and either starts live playback or loads the recorded file. The fullscreen callback resizes the
 * player, toggles the window fullscreen flags, hides the header views and switches orientation.
 * Back exits fullscreen before finishing, onStop pauses playback and onDestroy releases the
 * player.
 */
package com.smart.core.interactive;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.InteractiveInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 互动直播详情
 */
public class InteractiveDetailActivity extends RxBaseActivity {

    //直播
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_title)
    TextView iv_title;

    @BindView(R.id.top_view)
    View top_view;

    @BindView(R.id.status_view)
    View status_view;


    @BindView(R.id.live_mhsv)
    CommonTabLayout mhsv;

    /**
     * Portrait player height, computed once in initPlayer and reused when leaving fullscreen so
     * the player returns to the same 16:9 size.
     */
    private int nTempHeight;

    /**
     * Item id from the "send_int" extra, or -1 if that key is absent; it is passed to every tab
     * fragment and sent as "id" in the detail request.
     */
    private int newsid=0;

    /**
     * Tab order must match the order fragments are added in createFragment, because selecting tab
     * i shows mFragments.get(i).
     */
    private String[] mTitles = {"直播", "简介", "评论", "相关"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Stays null until a response with status 1 arrives; finishLoadData does nothing while it is
     * null.
     */
    public InteractiveInfo.InteractiveDetail mLiveInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_detail;
    }


    @Override
    public void initToolBar() {

    }

    /**
     * Index of the fragment on screen, or -1 before the first one is added; replaceFragment reads
     * it to hide the previous fragment and updates it after each commit.
     */
    private int curIndex = -1;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras() returns null when the launching intent has no extras, so the intent must
        // carry extras for this line to succeed.
        newsid= getIntent().getExtras().getInt("send_int", -1);
        // newsid has to be read first because createFragment and loadData both use it, and the
        // player callbacks are set here before loadData can start playback.
        initPlayer();
        initTab();
        createFragment();
        loadData();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 onBackPressed();
            }
        });
    }

    private List<Fragment> mFragments = new ArrayList<>();

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0,0));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        // A zero-dp indicator width leaves the selected-tab indicator with no width.
        mhsv.setIndicatorWidth(DisplayUtil.dp2px(this, 0));
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Selecting the tab already on screen is ignored, and reselecting a tab does
                // nothing either.
                if(curIndex!=i)
                 replaceFragment(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    private void createFragment() {

        mFragments.add(InterLiveingFragment.newInstance(false,newsid));
        mFragments.add(InterDetailFragment.newInstance(false, newsid));
        mFragments.add(InterCommentFragment.newInstance(false,newsid));
        mFragments.add(InterRelativeFragment.newInstance(false, newsid));
        // The live fragment at index 0 is shown first, while curIndex is still -1.
        replaceFragment(0);
    }

    /**
     * Keeps the fragments alive and only hides or shows them, so their state survives tab
     * switches. For example, the first call adds fragment 0; selecting tab 2 hides 0 and adds 2;
     * returning to tab 0 hides 2 and shows 0 without adding it again.
     */
    private void replaceFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments.get(index).isAdded()) {
            if(curIndex!=index){
                transaction.hide(mFragments.get(curIndex)).show(mFragments.get(index));
            }
        } else {
            try {
                getSupportFragmentManager().beginTransaction();
                if (curIndex != -1) {
                    transaction.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                } else {
                    transaction.add(R.id.main_fl, mFragments.get(index));
                }
                // Each first-time add goes on the back stack, but onBackPressed below never calls
                // super, so the back key does not pop these entries.
                transaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }

        }
        transaction.commit();
        curIndex = index;
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {
        // Each request is signed with a fresh UUID and the current time string. The apitoken is
        // computed by StringUtil.md5 from that time string joined to the application's api token,
        // together with the uuid.
        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", date);
        params.put("id", newsid);
        // The request runs on the IO scheduler and results arrive on the main thread; AutoDispose
        // ends the subscription with the activity's lifecycle.
        RetrofitHelper.getInteractiveAPI().getTwzbOne(params)
                .subscribeOn(Schedulers.io())// 请求网络 IO线程
                .observeOn(AndroidSchedulers.mainThread())// 刷新UI 主线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object responseData) throws Exception {
                                   if (null != responseData) {
                                                // Assumes the response is an InteractiveInfo. Only
                                                // status 1 stores the data; any other status toasts
                                                // the server message, and appending "" turns a null
                                                // message into the text "null".
                                                InteractiveInfo resultBean = (InteractiveInfo) responseData;
                                                if (resultBean.getStatus() == 1) {
                                                    // 请求成功
                                                    mLiveInfo = resultBean.getData();
                                                } else {
                                                    ToastHelper.showToastShort(resultBean.getMessage()+"");
                                                }
                                            }
                                            // Runs for non-success responses too; in that case
                                            // mLiveInfo is usually still null and nothing is
                                            // updated.
                                            finishLoadData();

                               }
                           }
                        , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed request only shows a toast; finishLoadData is not
                                    // called.
                                    ToastHelper.showToastShort("加载失败");
                                }
                            }
                        , new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });

    }

    @Override
    public void finishLoadData() {
        if(mLiveInfo!=null){
            iv_title.setText(mLiveInfo.getName());
            // A null liveurl skips playback entirely, even on the recorded branch, which does not
            // use that URL.
            if (null!=mLiveInfo.getLiveurl()) {
                // Status 2 plays the live URL at once. Any other status passes the name, the cover
                // URL and the recorded file to setVideoInfo with false instead.
                if(mLiveInfo.getStatus()==2){
                    mPlayerView.immediatelyPlay(mLiveInfo.getLiveurl(), true);
                }else {
                    mPlayerView.setVideoInfo(mLiveInfo.getName(),
                            mLiveInfo.getPicurl() + "",
                            mLiveInfo.getRecordfile(), false);
                }
            }
        }
    }


    private void initPlayer() {
        // 播放器高度按 16:9 计算
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight));


        // 全屏按钮的回调接口
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScream, boolean toLandscape) {


                try {
                    RelativeLayout.LayoutParams layoutParams;
                    if (isFullScream) {
                        // For landscape, the current screen height and width are swapped into
                        // width and height to match the landscape orientation requested next.
                        // Portrait fullscreen just fills the parent.
                        if (toLandscape) {
                            //横向
                            layoutParams = new RelativeLayout.LayoutParams(
                                    DisplayUtil.getScreenHeight(InteractiveDetailActivity.this), DisplayUtil.getScreenWidth(InteractiveDetailActivity.this));
                            InteractiveDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        }
                        //全屏
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared
                        // before fullscreen is set; the non-fullscreen branch does the reverse.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mPlayerView.setLayoutParams(layoutParams);
                        // Hiding the header and status views lets the player take the whole
                        // window.
                        top_view.setVisibility(View.GONE);
                        status_view.setVisibility(View.GONE);
                    } else {
                        // 非全屏
                        layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight);
                        // Restores the portrait size from nTempHeight and forces portrait
                        // orientation again.
                        mPlayerView.setLayoutParams(layoutParams);
                        //显示statusBar和Toolbar
                        top_view.setVisibility(View.VISIBLE);
                        status_view.setVisibility(View.VISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        //恢復
                        InteractiveDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                } catch (Exception e) {
                    // Any exception while resizing is only printed, so the layout can be left
                    // partly changed.
                    e.printStackTrace();
                }
            }
        });
        // 封面展示的回调接口
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView iv, String url) {
                // Loads the cover into the player's image view, fit-centered, with the default
                // 640x360 drawable as a placeholder and no load animation.
                GlideApp.with(InteractiveDetailActivity.this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xwmdefaut640_360)//占位图
                        .dontAnimate()
                        .into(iv);
            }
        });
        // 设置光亮度
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // A screenBrightness of -1 means the window follows the system brightness, so 0.5
                // is reported as the starting level.
                if (attributes.screenBrightness == -1) {
                    return 0.5f;
                }
                return attributes.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // The new brightness applies only to this window's attributes.
                attributes.screenBrightness = light;
                getWindow().setAttributes(attributes);
            }
        });

        //关闭音频服务
        if (MyApplication.getAudioService() != null) {
            // Closes the application's audio service, if there is one, before the video starts.
            MyApplication.getAudioService().close();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayerView != null) {
            // The player is released before the activity's own teardown.
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            // The first back press only leaves fullscreen; a later press finishes the activity.
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                this.finish();
            }
        }
    }

    @Override
    protected void onStop() {
        // The player is paused only if it is playing when the activity stops.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();
    }
}
