/*
 * Runs a live TV screen: a video player and a two-column grid of live channels on top, and a
 * two-column grid of column entries below, with pull-to-refresh over both. initViews reads the
 * title, builds the lower grid and then the channel grid, sets up the player, and calls loadData.
 * loadData fires two independent requests: the live list fills mlist, highlights and plays the
 * first channel, and the column list fills newsList and ends the loading state. Tapping a channel
 * replays through initPlayView, and the playback controls open LiveActivity with the list and
 * current index. Lifecycle callbacks pause, resume and release the shared GSYVideoManager player.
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
import butterknife.OnClick;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.smart.core.base.RxBaseActivity;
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

public class TvLiveMainActivity extends RxBaseActivity {

    public Activity mActivity;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.top_view)
    View top_view;

    /**
     * Set true when a pull-to-refresh starts and back to false in finishLoadData.
     */
    private boolean mIsRefreshing = false;

    private LiveVodAdapter mGirdadapter;
    private LivelistFragmentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Backs the lower grid adapter. Only the column request in loadData replaces its contents.
     */
    private final List<LmInforList.LmData> newsList = new ArrayList<>();

    /**
     * While true, the lower grid's layout manager refuses vertical scrolling.
     */
    private boolean isfullscreen = false;
    /**
     * Live channels shared by the channel grid adapter, the click handlers and the intent sent to
     * LiveActivity.
     */
    public List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private String title = "";
    /**
     * Index in mlist of the channel now playing. It blocks re-tapping that channel and is passed
     * to LiveActivity.
     */
    private int pos = 0;
    private RecyclerView centercycle;

    /**
     * onDestroy releases the current player only while this is true. onPrepared sets it to true.
     */
    private boolean isPlay = true;
    ImageView backwatch;
    TextView backwatch_text;
    private TextView live_title;
    private boolean isPause;
    public boolean is_full_screen = true;//ture全屏
    public boolean is_play_auto = true;//ture直接播放放
    public boolean is_play_seek = true;//ture能滑动进度条
    public boolean is_show_button = true;//ture 关闭暂停图标
    public boolean is_show_bottom_layout = true;//ture 关闭底部播放进度
    public ImageView imageView;
    private OrientationUtils orientationUtils;
    NormalGSYVideoPlayer detailPlayer;

    /**
     * Stream URL of the last initPlayView call. onAutoComplete restarts playback only when it is
     * not empty.
     */
    public String url_index = "";
    public int id_flag = 2;
    public int index = 0;


    @Override
    public int getLayoutId() {
        // Besides returning the layout, this styles the status bar with dark icons.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_tv_live_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry extras, since getExtras() is dereferenced directly. A
        // missing send_title falls back to an empty string.
        title = getIntent().getExtras().getString("send_title", "");
        titleview.setText("" + title);
        // Releases any player still held by GSYVideoManager before this screen builds its own.
        GSYVideoManager.releaseAllVideos();
        // Order matters: initRecyclerView runs createHeadView, which looks up detailPlayer, and
        // initPlayTool dereferences that player right after.
        initRecyclerView();
        initRefreshLayout();
        initPlayTool();
        showProgressBar();
        loadData();
    }

    @Override
    public void loadData() {
        // Each request is signed with a timestamp, a fresh random uuid, and a token that
        // StringUtil.md5 derives from the timestamp plus the app API token and that uuid.
        String temp_date = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String apitoken = StringUtil.md5(temp_date + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", apitoken);
        params.put("time", temp_date);
        params.put("type", "video");
        ((ObservableSubscribeProxy) RetrofitHelper.getLiveAPI().getList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        // The result arrives on the main thread and the subscription is disposed
                        // with the activity lifecycle. A null result leaves the spinner and the
                        // list untouched.
                        if (null != data) {
                            hideProgressBar();
                            LiveList reslt = (LiveList) data;
                            // The list is replaced wholesale. On every load or refresh, the first
                            // channel becomes selected, pos resets to 0 and its stream restarts.
                            mlist.clear();
                            mlist.addAll(reslt.getData());
                            if (mlist.size() > 0) {
                                mlist.get(0).setSelect(true);
                                pos = 0;
                                live_title.setText(mlist.get(0).getTitle());
                                // Passing true makes setLiveState choose autoplay, a seekable bar
                                // and hidden start button and bottom layout.
                                initPlayView(mlist.get(0).getLive(), mlist.get(0).getImg(), true);
                            }
                            // Runs even for an empty list, so the grid is cleared while the player
                            // keeps its previous stream.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // On failure only the spinner is hidden, and the previous channels and
                        // stream stay.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // This request runs concurrently with the first. finishLoadData is reached only from here,
        // so the refresh indicator stops when this one ends, whatever the live list does.
        String temp_date2 = DateUtil.getTempDate();
        HashMap params2 = new HashMap<>();
        String uuid2 = UUID.randomUUID().toString();
        params2.put("uuid", uuid2);
        String apitoken2 = StringUtil.md5(temp_date2 + MyApplication.getInstance().getApitoken(), uuid2);
        params2.put("apitoken", apitoken2);
        params2.put("time", temp_date2);
        params2.put("lmid", 203);
        params2.put("haslist", 0);
        params2.put("hasbanner", 0);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getsublmlist(params2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (null != data) {
                            LmInforList reslt = (LmInforList) data;
                            // Only status 1 changes newsList; any other status leaves it as it
                            // was. Loading ends either way.
                            if (reslt.getStatus() == 1) {
                                // With status 1, both a null data and a null lmlist leave newsList
                                // empty.
                                if (reslt.getData() != null) {
                                    newsList.clear();
                                    if (reslt.getData().getLmlist() != null) {
                                        newsList.addAll(reslt.getData().getLmlist());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    @Override
    public void finishLoadData() {
        // The refresh indicator is stopped only if it is showing, so the first load via initViews
        // skips it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifies the wrapping adapter rather than mGirdadapter, so positions shifted by headers
        // or footers stay consistent.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initRecyclerView() {
        // Two columns. The override ties scrolling to isfullscreen.
        GridLayoutManager manager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return !isfullscreen;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        // Gives a 10dp gap between grid cells.
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(DisplayUtil.dp2px($.sAppContext, 10.0F), 0));
        mGirdadapter = new LiveVodAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // The position indexes newsList directly, and the tapped entry is handed to
                // NewsUtil.showLMActivity.
                NewsUtil.showLMActivity(TvLiveMainActivity.this, newsList.get(position));
            }
        });
        // The grid adapter is wrapped so headers and footers can sit around it. All later
        // refreshes go through this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must run after the grid is set up. It finds the player and channel views that
        // initPlayTool and loadData depend on.
        createHeadView();
    }

    @Override
    public void finishLoadMoreData() {
        // Same as finishLoadData but leaves the refresh indicator and mIsRefreshing alone.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void showProgressBar() {
        // The view may be unbound, so both progress helpers no-op on null.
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
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        // 设置刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both lists, which also restarts playback on the first channel.
                mIsRefreshing = true;
                TvLiveMainActivity.this.loadData();
            }
        });
    }

    private void createHeadView() {
        // These views are looked up in the activity layout, not inflated as a separate header.
        detailPlayer = (NormalGSYVideoPlayer) findViewById(com.smart.heishui.R.id.test_player);
        backwatch = findViewById(com.smart.heishui.R.id.backwatch);
        centercycle = findViewById(com.smart.heishui.R.id.pic_recycle);
        live_title = findViewById(com.smart.heishui.R.id.live_title);
        backwatch_text = findViewById(com.smart.heishui.R.id.backwatch_text);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        centercycle.setLayoutManager(gridLayoutManager);
        centercycle.addItemDecoration(new DividerGridItemDecoration(DisplayUtil.dp2px($.sAppContext, 10.0F), 0));
        // The adapter holds mlist itself, so clearing and refilling mlist in loadData updates it
        // after notifyDataSetChanged.
        mAdapter = new LivelistFragmentAdapter(centercycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Tapping the channel already playing does nothing, so its stream is not
                // restarted.
                if (pos == position) {//同一个按钮不用改变状态
                    return;
                }
                // Only TextItemViewHolder rows switch channel; other holder types are ignored.
                if (baseViewHolder instanceof LivelistFragmentAdapter.TextItemViewHolder) {
                    // Moves the highlight to the tapped row before the title and stream change.
                    mAdapter.notifychange(position);
                    live_title.setText(mlist.get(position).getTitle());
                    pos = position;
                    initPlayView(mlist.get(position).getLive(), mlist.get(position).getImg(), true);
                }
            }
        });
        centercycle.setAdapter(mAdapter);
        // Both playback views behave identically: with a non-empty list they open LiveActivity
        // with pos as send_int and the full channel list as send_object.
        backwatch_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlist == null || mlist.size() == 0){
                    return;
                }
                Intent backwatchintent = new Intent();
                backwatchintent.setClass(TvLiveMainActivity.this, LiveActivity.class);
                backwatchintent.putExtra("send_int", pos);
                backwatchintent.putExtra("send_object", (Serializable)mlist);
                startActivity(backwatchintent);
            }
        });
        backwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlist == null || mlist.size() == 0){
                    return;
                }
                Intent backwatchintent = new Intent();
                backwatchintent.setClass(TvLiveMainActivity.this, LiveActivity.class);
                backwatchintent.putExtra("send_int", pos);
                backwatchintent.putExtra("send_object", (Serializable)mlist);
                startActivity(backwatchintent);
            }
        });
    }

    /**
     * true means live: seek flag on, start button and bottom layout flags off, autoplay on. false
     * flips the first three but leaves is_play_auto as it was.
     */
    public void setLiveState(boolean flag) {
        if (flag) {//是正播
            is_play_seek = true;
            is_show_button = false;
            is_show_bottom_layout = false;
            is_play_auto = true;//直播直接播放
        } else {
            is_play_seek = false;
            is_show_button = true;
            is_show_bottom_layout = true;
        }
        // The flags are pushed to the player at once, while is_play_seek is also read later by
        // initPlayView's builder.
        detailPlayer.setIsShowMStartButton(is_show_button);
        detailPlayer.setIsShowBottomLayout(is_show_bottom_layout);
        detailPlayer.setSeekBar(is_play_seek);
    }

    /**
     * Requires detailPlayer to be found already. Orientation handling starts disabled, so rotating
     * the device does not switch to fullscreen by itself.
     */
    public void initPlayTool() {
        mActivity = this;
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        // Title and back button are hidden in the inline player; the back listener set below still
        // applies if the player shows the button.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fullscreen is entered only through this button, with the activity passed
                        // for the window.
                        orientationUtils.resolveByClick();
                        detailPlayer.startWindowFullscreen(mActivity, true, true);
                    }
                });


        // Sizes the inline player to 16:9 from the screen width. The integer division truncates
        // first: width 1080 gives 1080 / 16 = 67, then 67 * 9 = 603.
        ViewGroup.LayoutParams lp = detailPlayer.getLayoutParams();
        int width = DisplayUtil.getScreenWidth(mActivity);
        int heigh = width / 16 * 9;
        lp.height = heigh;
        detailPlayer.setLayoutParams(lp);
    }

    /**
     * Every channel switch rebuilds the player options from scratch. Any app audio playback is
     * stopped first so it does not overlap the video.
     */
    public void initPlayView(String path_file, String imageview_path, boolean is_seekbar) {
        setLiveState(is_seekbar);
        url_index = path_file;
        MyApplication.getInstance().stopAudio();
        if (MyApplication.getAudioService() != null) MyApplication.getAudioService().close();
        LoggerEx.eLogText("path_file:"+path_file);
        //初始化
        LibGlideTool.loadImage(mActivity, imageview_path, imageView, R.mipmap.ic_banner_error);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures are enabled only when the bar is not seekable, so a live stream
        // (is_play_seek true) ignores swipe gestures inline.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(!is_play_seek)
                .setIsTouchWigetFull(is_full_screen)
                .setEnlargeImageRes(R.drawable.video_enlarge)//全屏
                .setShrinkImageRes(R.drawable.video_shrink)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)// 打开动画
                .setNeedLockFull(true)
                .setUrl(path_file)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setShowPauseCover(true)// 暂停时是否显示图片或者缩略图
                .setStartAfterPrepared(is_play_auto)// 打开就是播放状态,false是显示播放按钮
                .setShowDragProgressTextOnSeekBar(false)//设置拖动的时候是否进行预览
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
                        if (url_index.equals("")) {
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
        })
                .build(detailPlayer);
        // Starts playback at once. Whether it plays or waits for the start button depends on
        // is_play_auto.
        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Back first restores portrait and leaves window fullscreen; only when the player is not
        // fullscreen does the activity close.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        // Pauses the player before the base class pause, and isPause records the state.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A listener on the manager means a player is attached, so it resumes. Otherwise playback
        // starts over from the configured URL.
        if (GSYVideoManager.instance().listener() != null) {
            isPause = false;
            detailPlayer.getCurrentPlayer().onVideoResume();
        } else {
            detailPlayer.startPlayLogic();

        }
    }

    @Override
    public void onDestroy() {
        // Releases the current player only if it was prepared, then clears every player held by
        // the manager before the base teardown.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Wired by TvLiveMainActivity_ViewBinding to the back view with a debounced listener.
     */
    @OnClick(R.id.back)
    void onBack() {
        finish();
    }


}
