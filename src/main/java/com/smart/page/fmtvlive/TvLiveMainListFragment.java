/*
 * Shows a live-video player above two 2-column grids: the upper grid lists live channels (mlist)
 * and the main RecyclerView lists video-news entries (newsList). finishCreateView must run its
 * steps in order: initRecyclerView ends in createHeadView, which looks up detailPlayer, live_title
 * and the channel grid. initPlayTool and loadData's success handler need those views. loadData
 * sends two separate signed requests, one for the channels and one for the news entries, and
 * auto-plays the first channel. Visibility, lifecycle and the PlayStates callback all go through
 * startPlay and stopPlay to pause or resume the same player.
 */
package com.smart.page.fmtvlive;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.smart.page.main.MainActivity;
import com.smart.page.main.MainFragmentCenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Fragment：视频新闻/视频直播数据
 */
public class TvLiveMainListFragment extends RxLazyFragment implements MainFragmentCenter.PlayStates {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Set true when a swipe refresh starts and reset to false in finishLoadData.
     */
    private boolean mIsRefreshing = false;

    /**
     * mGirdadapter renders newsList and is wrapped by mHeaderFooterViewAdapter, so notifications
     * go to the wrapper. mAdapter renders mlist in the channel grid.
     */
    private LiveVodAdapter mGirdadapter = null;
    private LivelistFragmentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * loadData clears and refills this list in place instead of replacing it, so it stays the same
     * instance handed to mGirdadapter.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    public Activity mActivity;
    /**
     * While true, the main grid's layout manager refuses vertical scrolling.
     */
    private boolean isfullscreen = false;

    /**
     * Exposes islazyload, which decides in lazyLoad whether loading waits for visibility.
     */
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * 视频播放相关
     */
    NormalGSYVideoPlayer detailPlayer;
    ImageView backwatch;
    public ImageView imageView;
    private OrientationUtils orientationUtils;
    private boolean isPause;
    private TextView live_title;
    /**
     * Channel list for the upper grid; the selected entry's getLive() is the URL that gets played,
     * and the whole list is passed to LiveActivity.
     */
    public List<LiveList.Liveinfor> mlist = new ArrayList<>();
    /**
     * Index in mlist of the channel now playing. Each successful load resets it to 0, and tapping
     * the same index again is ignored.
     */
    private int pos = 0;
    /**
     * Becomes true after the first lazy load, so later visible calls only reset the refresh state
     * instead of reloading.
     */
    private boolean isInit = false;
    private boolean islazyload = true;
    /**
     * True once the player reports prepared, false after a stream completes.
     */
    private boolean isPlay = true;
    private RecyclerView centercycle;
    TextView backwatch_text;

    public static TvLiveMainListFragment newInstance() {
        TvLiveMainListFragment fragment = new TvLiveMainListFragment();
        fragment.setMulti(false);
        return fragment;
    }


    /**
     * initPlayTool must come after initRecyclerView: it builds OrientationUtils around
     * detailPlayer and changes its layout, and detailPlayer is only found in createHeadView.
     * Releasing all videos first stops anything the shared GSYVideoManager still holds before this
     * player is set up.
     */
    @Override
    public void finishCreateView(Bundle state) {
        mActivity = getSupportActivity();
        isPrepared = true;
        initRecyclerView();
        initRefreshLayout();
        GSYVideoManager.releaseAllVideos();
        initPlayTool();
        loadData();
    }

    /**
     * Example with islazyload true: isPrepared true, isVisible true, isInit false makes the guard
     * false, so data loads and the flags become isPrepared false and isInit true. Any later call
     * then returns early. With all three flags true it only calls finishLoadData. With islazyload
     * false, every call loads.
     */
    @Override
    protected void lazyLoad() {
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        loadData();
        isPrepared = false;
        isInit = true;
    }

    /**
     * 不可见，停止播放
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        LoggerEx.eLogText("电视直播fragment:onInvisible");
        stopPlay();

    }

    /**
     * 可见，开始播放
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LoggerEx.eLogText("电视直播fragment:onVisible");
        // startPlay still returns early unless isVisible and MainActivity.IS_LIVE are both true.
        startPlay();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Fires both requests at once and does not wait for either. The channel response hides the
     * progress bar and starts playback. Only the news response (success or error) calls
     * finishLoadData, which ends the swipe refresh. AutoDispose ties both subscriptions to this
     * fragment's lifecycle, so late results are dropped.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        // The token combines the same time and uuid values that go into this request. Each request
        // builds its own fresh pair.
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("type", "video");
        ((ObservableSubscribeProxy) RetrofitHelper.getLiveAPI()
                .getList(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            hideProgressBar();
                            LiveList list = (LiveList) o;
                            mlist.clear();
                            mlist.addAll(list.getData());
                            // A non-empty result resets the selection to the first channel and
                            // starts it as a live stream. An empty result leaves the player on
                            // whatever it had.
                            if (mlist.size() > 0) {
                                pos = 0;
                                mlist.get(0).setSelect(true);
                                live_title.setText(mlist.get(0).getTitle());
                                initPlayView(mlist.get(0).getLive(), "", true);
                            }
                            mAdapter.notifyDataSetChanged();

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the channel list and the player are left unchanged.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Second request: the entry list for column id 40, with haslist and hasbanner both sent as
        // 0.
        String time1 = DateUtil.getTempDate();
        HashMap maps1 = new HashMap<>();
        String uuid1 = UUID.randomUUID().toString();
        maps1.put("uuid", uuid1);
        maps1.put("apitoken", StringUtil.md5(time1 + MyApplication.getInstance().getApitoken(), uuid1));
        maps1.put("time", time1);
        maps1.put("lmid", 40);
        maps1.put("haslist", 0);
        maps1.put("hasbanner", 0);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI()
                .getsublmlist(maps1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The grid only refreshes its list when status is 1. Any other status
                        // leaves the list as it was, but the refresh state is still reset.
                        if (o != null) {
                            LmInforList newsList = (LmInforList) o;
                            if (newsList.getStatus() == 1) {
                                // Null data empties the grid. Non-null data with a null lmlist
                                // also leaves it empty, because the clear has already run.
                                if (newsList.getData() != null) {
                                    TvLiveMainListFragment.this.newsList.clear();
                                    if (newsList.getData().getLmlist() != null) {
                                        TvLiveMainListFragment.this.newsList.addAll(newsList.getData().getLmlist());
                                    }
                                } else {
                                    TvLiveMainListFragment.this.newsList.clear();
                                }
                            }
                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * The null check covers the case where the bound refresh layout has already been cleared.
     * Notifying the wrapper adapter redraws the news grid from newsList.
     */
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();

        mIsRefreshing = false;
    }

    /**
     * Same redraw as finishLoadData, but it leaves the refresh spinner and mIsRefreshing alone.
     */
    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * mProgress may be null once bindings are cleared, so both progress methods check it first.
     */
    @Override
    protected void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void loadMoreData() {
    }

    /**
     * Builds the 2-column news grid with 10dp spacing converted to pixels. A tap opens the column
     * page for the newsList entry at the tapped position. The method ends in createHeadView, which
     * finishFinishCreateView's later steps depend on.
     */
    @Override
    public void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                // 直播全屏状态禁止滚动
                if (isfullscreen) {
                    return false;
                }
                return true;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(DisplayUtil.dp2px($.sAppContext, 10.0F), 0));
        mGirdadapter = new LiveVodAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,
                                    BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(mActivity, newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fm_tv_no_top_list;
    }

    /**
     * A swipe re-runs both requests in loadData; the spinner stops when the news request finishes
     * in finishLoadData.
     */
    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
    }


    /**
     * Finds the player, title, channel grid and both replay controls in parentView. On a channel
     * tap, a holder that isn't a TextItemViewHolder changes nothing. Example: channel 0 is playing
     * and channel 2 is tapped, so notifychange(2) runs, the title becomes item 2's, pos becomes 2
     * and item 2's live URL starts. Tapping 2 again returns at once.
     */
    private void createHeadView() {
        detailPlayer = (NormalGSYVideoPlayer) parentView.findViewById(com.smart.heishui.R.id.test_player);
        backwatch = (ImageView) parentView.findViewById(com.smart.heishui.R.id.backwatch);
        centercycle = (RecyclerView) parentView.findViewById(com.smart.heishui.R.id.pic_recycle);
        live_title = (TextView) parentView.findViewById(com.smart.heishui.R.id.live_title);
        backwatch_text = (TextView) parentView.findViewById(com.smart.heishui.R.id.backwatch_text);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        centercycle.setLayoutManager(manager);
        centercycle.addItemDecoration(new DividerGridItemDecoration(DisplayUtil.dp2px($.sAppContext, 10.0F), 0));
        mAdapter = new LivelistFragmentAdapter(centercycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position,
                                    BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (pos == position) {
                    return;
                } else {
                    if (holder instanceof LivelistFragmentAdapter.TextItemViewHolder) {
                        mAdapter.notifychange(position);
                        live_title.setText(mlist.get(position).getTitle());
                        pos = position;
                        initPlayView(mlist.get(position).getLive(), "", true);
                    }
                }

            }
        });
        centercycle.setAdapter(mAdapter);
        // Both replay controls do the same thing: open LiveActivity with the current index and the
        // whole channel list. An empty list does nothing. The Serializable cast holds as long as
        // mlist stays the ArrayList it is created as.
        backwatch_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlist == null || mlist.size() == 0) {

                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LiveActivity.class);
                    intent.putExtra("send_int", pos);
                    intent.putExtra("send_object", (Serializable) mlist);
                    startActivity(intent);
                }
            }
        });
        backwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlist == null || mlist.size() == 0) {

                } else {

                    Intent intent = new Intent();
                    intent.setClass(mActivity, LiveActivity.class);
                    intent.putExtra("send_int", pos);
                    intent.putExtra("send_object", (Serializable) mlist);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Called through MainFragmentCenter.PlayStates. Opening goes through startPlay, so it is still
     * gated on visibility and MainActivity.IS_LIVE.
     */
    @Override
    public void onstate(boolean open) {
        LoggerEx.eLogText("用接口通知电视直播:" + open);
        if (open) {
            startPlay();
        } else {
            stopPlay();
        }

    }

    /**
     * Resumes only when GSYVideoManager reports a listener.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoggerEx.eLogText("用接口通知电视直播:onResume");
        if (GSYVideoManager.instance().listener() != null) {
            onstate(true);
        }
    }

    /**
     * Always pauses, whether or not the fragment is visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        LoggerEx.eLogText("用接口通知电视直播:onPause");
        onstate(false);

    }

    /**
     * Releases whichever player getCurrentPlayer returns and detaches the orientation listener
     * created in initPlayTool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // isPause is false after stopPlay and true after startPlay acts. Pausing happens only when
        // the player is in a playing state.
        isPause = false;
        if (detailPlayer != null && detailPlayer.getCurrentPlayer().isInPlayingState()) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // There are three paths. A playing player resumes. No player means return. Otherwise
        // startPlayLogic starts the URL last configured by initPlayView. isPause becomes true only
        // on the two paths that act.
        if (!isVisible)
            return;
        LoggerEx.eLogText("恢复播放:" + MainActivity.IS_LIVE);
        if (!MainActivity.IS_LIVE) {
            return;
        }
        if (detailPlayer != null && detailPlayer.getCurrentPlayer().isInPlayingState()) {
            detailPlayer.getCurrentPlayer().onVideoResume();
        } else if (detailPlayer == null) {
            return;
        } else {
            detailPlayer.startPlayLogic();
        }
        isPause = true;
    }


    //-----------------------------------------------------------------------------------------------------关于直播播放相关
    public boolean is_full_screen = true;
    public boolean is_play_auto = true;
    public boolean is_play_seek = true;
    public boolean is_show_button = true;
    public boolean is_show_bottom_layout = true;

    /**
     * 点播和直播直播UI
     *
     * @param isLive
     */
    public void setLiveState(boolean isLive) {
        if (isLive) {
            is_play_seek = true;
            is_show_button = false;
            is_show_bottom_layout = false;
            is_play_auto = true;
        } else {
            is_play_seek = false;
            is_show_button = true;
            is_show_bottom_layout = true;
        }
        detailPlayer.setIsShowMStartButton(is_show_button);
        detailPlayer.setIsShowBottomLayout(is_show_bottom_layout);
        detailPlayer.setSeekBar(is_play_seek);
    }

    /**
     * Last URL given to initPlayView. onAutoComplete restarts playback only when it is non-empty.
     */
    public String url_index = "";
    public int index = 0;

    /**
     * The thumbnail ImageView is created with the application context. Orientation handling starts
     * disabled and is only re-enabled through the lock listener. The height keeps a 16:9 ratio
     * with integer division: a width of 1080 gives 1080 / 16 = 67, times 9 = 603 pixels.
     */
    public void initPlayTool() {
        imageView = new ImageView($.sAppContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        orientationUtils = new OrientationUtils(mActivity, detailPlayer);
        // 试图变横竖屏切换
        orientationUtils.setEnable(false);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
                // Enters the player's window fullscreen mode.
                detailPlayer.startWindowFullscreen(mActivity, true, true);
            }
        });
        ViewGroup.LayoutParams layoutParams = detailPlayer.getLayoutParams();
        layoutParams.height = DisplayUtil.getScreenWidth(mActivity) / 16 * 9;
        detailPlayer.setLayoutParams(layoutParams);
    }


    /**
     * Switches the UI mode first, because the builder below reads the is_* flags. It then stops
     * app audio and closes the audio service before starting a new stream. title is passed to the
     * image loader as the thumbnail source, with an error placeholder. Building into detailPlayer
     * replaces its previous options, and startPlayLogic starts the new URL.
     */
    public void initPlayView(String url_index, final String title, final boolean isLive) {
        setLiveState(isLive);
        this.url_index = url_index;
        MyApplication.getInstance().stopAudio();
        if (MyApplication.getAudioService() != null) MyApplication.getAudioService().close();

        LoggerEx.eLogText("path_file:" + url_index);
        LibGlideTool.loadImage(mActivity, title, imageView, R.mipmap.ic_banner_error);
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(!is_play_seek)
                .setIsTouchWigetFull(is_full_screen)
                .setEnlargeImageRes(R.drawable.video_enlarge)
                .setShrinkImageRes(R.drawable.video_shrink)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url_index)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setShowPauseCover(true)
                .setStartAfterPrepared(is_play_auto)
                .setShowDragProgressTextOnSeekBar(false)
                .setNeedOrientationUtils(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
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
                        isPlay = false;
                        if (TvLiveMainListFragment.this.url_index.equals("")) {
                            return;
                        }
                        detailPlayer.startPlayLogic();
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LoggerEx.eLogText("progress:onPlayError");
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
            }
        }).build(detailPlayer);
        detailPlayer.startPlayLogic();

    }
}
