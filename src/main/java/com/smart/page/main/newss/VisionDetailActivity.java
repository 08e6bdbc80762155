/*
 * Plays a video series as full-screen pages that the user swipes through vertically, starting from
 * the episode id and series list passed in the launching intent. loadData fetches one episode and
 * replaces the page list with it. Once the RecyclerView settles, playVisibleVideo starts that
 * page's player, stores its id in id_curr, fetches the user's like and favorite state, and appends
 * the next episode through LoadNext when the last loaded page is showing. Pulling down calls
 * loadLast, which replaces the list with the previous episode. Adapter callbacks route share,
 * comment, like, favorite and series-picker taps, and every network callback runs on the main
 * thread and shares id_curr, dataList, playView and mDigg.
 */
package com.smart.page.main.newss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltalor.dialog.EditCommentWindow;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.TvSeriesBean;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.main.VisionCommentDialogFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class VisionDetailActivity extends RxBaseActivity {


    /**
     * Alias for this activity, so the anonymous listeners below can pass it as a Context to the
     * adapter, intents and Glide.
     */
    public Activity mActivity = this;
    //业务
    public List<NewsDetailInfo.DetailInfo> dataList = new ArrayList<>();
    /**
     * The whole series from the intent extra "send_object". The field position and the LoadNext
     * bound index into this list, while dataList holds only the pages loaded so far.
     */
    public ArrayList<TvSeriesBean> all_list = new ArrayList<>();

    /**
     * Adapter index of the page last played. loadData scrolls to it, and the scroll listener
     * compares it with the snapped page to spot the first idle event after a load.
     */
    public int init_data_recycler_position = 0;
    private int mLmID = 0;//栏目ID
    private int id_curr = 0;//当前视频ID
    public String name = "";//合集名
    public String num = "";//视频集数


    /**
     * Index of id_curr inside all_list, set by upVideoData and shown as position + 1; for example,
     * position 2 shows "第3集".
     */
    public int position = 0;//当前集数位置

    //列表及刷新
    public SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;

    private AdapterMainVisionNews videoAdapter;

    /**
     * Set from the sign of dy on every scroll and written to the log when scrolling stops.
     */
    private boolean isSlidingUpward = true;//是否向上滑动

    /**
     * Item view whose player was started last; getCanPrise, StartZan and StartCollect update the
     * like and favorite UI of this view's holder.
     */
    public View playView = null;

    /**
     * Item being shared, kept so ShareAsyncTask.onPostExecute can build the share dialog after its
     * image has loaded.
     */
    public NewsDetailInfo.DetailInfo obj_data = null;

    //UI
    @BindView(R.id.public_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Kept so sendPkgAsyncTask can refuse a second start while one runs and onDestroy can cancel
     * it.
     */
    ShareAsyncTask shareTask;


    /**
     * Guarded by a null check, so a call made while the view is not bound does nothing.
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
    public int getLayoutId() {
        // Also sets up the window before the layout is inflated: the keep-screen-on flag is
        // cleared, the normal status bar mode is set and the status bar icons are light. The
        // layout id comes from a different R class than the view ids used here.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, false);
        return com.smart.heishui.R.layout.video_gsy_anchor_main;
    }

    private ShareTools myshare;

    @BindView(R.id.tv_comment)
    TextView tv_edit;

    @OnClick(R.id.iv_back_finish)
    void setFinish() {
        finish();
    }


    /**
     * Reads the column id, starting episode id, series list, series name and episode count from
     * the intent extras, so getExtras() must not be null. initView has to run before loadData
     * because the load callback uses videoAdapter, and initDialogList creates the comment popup
     * that setComment opens.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        myshare = new ShareTools(this);

        mLmID = getIntent().getExtras().getInt("send_int_string", 0);
        id_curr = getIntent().getExtras().getInt("send_int", 0);
        all_list = getIntent().getExtras().getParcelableArrayList("send_object");
        name = getIntent().getStringExtra("title");
        num = getIntent().getStringExtra("num");

        // Stops audio playing elsewhere in the app before the videos start.
        MyApplication.getInstance().stopAudio();

        initView();
        initDialogList();
        loadData();

    }


    //改变当前数据所在列表位置
    public synchronized void upVideoData(int id) {
        // Linear search by id that stops at the first match and leaves position unchanged when no
        // episode matches. For example, ids [11, 12, 13] and id 13 give position 2.
        for (int i = 0; i < all_list.size(); i++) {
            TvSeriesBean b = all_list.get(i);
            if (b.getId() == id) {
                position = i;
                return;
            }
        }
    }

    /**
     * Fetches the detail of id_curr and, on success, replaces dataList with that single episode,
     * so the pager starts again from one page. Starting playback a second after scrolling gives
     * the RecyclerView time to lay out the new item before playVisibleVideo looks for the snapped
     * view.
     */
    @Override
    public void loadData() {
        // Each request builds its apitoken with StringUtil.md5 from the timestamp, the app's api
        // token and a fresh uuid, and sends the same uuid and time next to the token.
        String timenow = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", timenow);
        params.put("id", id_curr);//列表中的id  开始是传进来的 后期是变化的
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        // A response that is null or has no data leaves the list and the screen as
                        // they were.
                        if (null != object) {
                            NewsDetailInfo resultinfo = (NewsDetailInfo) object;
                            if (resultinfo != null && resultinfo.getData() != null) {
                                dataList.clear();
                                dataList.add(resultinfo.getData());
                                videoAdapter.setDataList(dataList);
                                videoAdapter.setLoadState(3);
                                recyclerView.scrollToPosition(init_data_recycler_position);
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playVisibleVideo(false);
                                    }
                                }, 1000);

                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    // A failed request only shows a short toast; the current page and its playback
                    // are left untouched.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Asks for the episode before id_curr in column mLmID ("type" = "last"). If the returned id is
     * already in dataList, nothing changes. Otherwise the list is replaced by that one episode,
     * the index is reset to 0 and playback starts after a second, so going back never stacks pages
     * above the current one. A failed status with the message "无数据" means there is no earlier
     * episode.
     */
    private void loadLast() {
        String timenow = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", timenow);
        params.put("id", id_curr);//列表中的id  开始是传进来的 后期是变化的
        params.put("lmid", mLmID);//上级栏目ID
        params.put("type", "last");//是请求上一个还是下一个类型  last
        RetrofitHelper.getLminfolistAPI()
                .getTvSeriesDetailNext(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        // Closed before the result is checked, so the refresh spinner stops
                        // whether or not an episode came back.
                        closeSwipeRefresh();
                        if (null != object) {
                            NewsDetailInfo resultinfo = (NewsDetailInfo) object;
                            if (resultinfo != null && resultinfo.getData() != null && resultinfo.getStatus() == 1) {//成功

                                boolean isAddRepert = false;
                                for (NewsDetailInfo.DetailInfo bean : dataList) {
                                    if (bean.getId() == resultinfo.getData().getId()) {//如果id相同 判断为重复
                                        isAddRepert = true;
                                        break;
                                    }
                                }

                                if (isAddRepert) {

                                    //do nothing
                                } else {
                                    dataList.clear();
                                    dataList.add(resultinfo.getData());
                                    videoAdapter.setDataList(dataList);
                                    // A full refresh is needed because the whole list was
                                    // replaced, not just one item added.
                                    videoAdapter.notifyDataSetChanged();
                                    init_data_recycler_position = 0;
                                    recyclerView.scrollToPosition(init_data_recycler_position);
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playVisibleVideo(false);
                                        }
                                    }, 1000);
                                }

                            } else if (resultinfo.getMessage().equals("无数据")) {
                                ToastHelper.showToastShort("第一条数据了！");
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Same request as loadLast with "type" = "next", but the new episode is appended below the
     * current page instead of replacing it. The user then swipes up, and the scroll listener
     * starts it. A failed status with the message "无数据" means the series has ended.
     */
    private void LoadNext() {
        String timenow = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", timenow);
        params.put("id", id_curr);//列表中的id  开始是传进来的 后期是变化的
        params.put("lmid", mLmID);//上级栏目ID
        params.put("type", "next");//是请求上一个还是下一个类型  next
        RetrofitHelper.getLminfolistAPI()
                .getTvSeriesDetailNext(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {

                        closeSwipeRefresh();
                        if (null != object) {
                            NewsDetailInfo resultinfo = (NewsDetailInfo) object;
                            if (resultinfo != null && resultinfo.getData() != null && resultinfo.getStatus() == 1) {//成功
                                boolean isAddRepert = false;
                                for (NewsDetailInfo.DetailInfo bean : dataList) {
                                    if (bean.getId() == resultinfo.getData().getId()) {//如果id相同 判断为重复
                                        isAddRepert = true;
                                        break;
                                    }
                                }

                                if (isAddRepert) {
                                    //do  nothing
                                } else {
                                    // The same id check as in loadLast keeps a repeated response
                                    // from adding the same page twice.
                                    dataList.add(resultinfo.getData());
                                    videoAdapter.setDataList(dataList);
                                    // Only the new last row is announced; for example, after the
                                    // add a size of 2 notifies index 1, and the page already
                                    // playing is not rebound.
                                    videoAdapter.notifyItemInserted(dataList.size() - 1);
                                }


                            } else if (resultinfo.getMessage().equals("无数据")) {
                                ToastHelper.showToastShort("数据到底了！");
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The spinner is turned off after 200 ms and only if it is still refreshing. This method is
     * called both when the pull happens and again in the loadLast and LoadNext callbacks, so the
     * repeat does no harm.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        // Pulling down loads the previous episode; the spinner is dismissed at once instead of
        // waiting for the network.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                closeSwipeRefresh();
                loadLast();
            }
        });


        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        // Makes each fling settle on exactly one item, so the snap view is always the single page
        // on screen.
        pagerSnapHelper = new PagerSnapHelper();//SnapHelper的子类
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        videoAdapter = new AdapterMainVisionNews(mActivity);

        recyclerView.setAdapter(videoAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Acts only when scrolling has fully stopped, so playback does not restart on
                // every frame of a swipe.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (snapView == null) {
                        return;
                    }
                    int pos = linearLayoutManager.getPosition(snapView);
                    if (pos < 0) return;

                    // Reacts only when the settled page differs from playView. If nothing has
                    // played yet and the page is the one loadData scrolled to, the view is only
                    // recorded, and the delayed playVisibleVideo posted by loadData starts it.
                    if (pagerSnapHelper.findSnapView(linearLayoutManager) != playView) {
                        if (playView == null && init_data_recycler_position == pos) {
                            playView = snapView;
                        } else {
                            playVisibleVideo(false);
                        }

                    }
                    LoggerEx.eLogText("isSlidingUpward:" + isSlidingUpward);

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward later items, that is, the finger
                // swiped up.
                isSlidingUpward = dy > 0;
            }
        });

        // The adapter starts with the empty shared list, which loadData fills later.
        videoAdapter.setDataList(dataList);
        videoAdapter.setLoadState(3);
        videoAdapter.setIntentFace(new IjkGSYItemInterfaceNews() {
            @Override
            public void onClickActivity(NewsDetailInfo.DetailInfo dataBean) {

                LoggerEx.eLogText(dataBean.getEvent_type());
                // The adapter reports which control was tapped through the item's event type; any
                // other type does nothing.
                switch (dataBean.getEvent_type()) {
                    case "share":
                        // The progress spinner shown here is hidden again in
                        // ShareAsyncTask.onPostExecute.
                        showProgressBar();
                        initSendShare(dataBean);
                        break;
                    case "comment":
                        // The comment dialog is keyed to the tapped item's id.
                        new VisionCommentDialogFragment(dataBean.getId()).show(getSupportFragmentManager(), "VodCommentDialogFragment");
                        break;
                    case "praise":
                        // Likes require a signed-in user. If getCanPrise has not filled mDigg yet,
                        // it starts at 0, so StartZan sends a like rather than an unlike; without
                        // a user, the login screen opens instead.
                        if (MyApplication.getInstance().getCurrentUser() != null) {

                            if (mDigg == null) {
                                mDigg = new Digginfo.Digg();
                                mDigg.setDigg(0);
                                mDigg.setFav(0);
                            }
                            StartZan();
                        } else {
                            ToastHelper.showToastShort("登录后才能评论");
                            Intent intent = new Intent();
                            intent.setClass(mActivity, UserLoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "collect":
                        // Same guard as the like case, with the favorite flag toggled by
                        // StartCollect.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if (mDigg == null) {
                                mDigg = new Digginfo.Digg();
                                mDigg.setDigg(0);
                                mDigg.setFav(0);
                            }
                            StartCollect();
                        } else {
                            ToastHelper.showToastShort("登录后才能评论");
                            Intent intent = new Intent();
                            intent.setClass(mActivity, UserLoginActivity.class);
                            startActivity(intent);
                        }
                        break;

                }
            }

            @Override
            public void onClickActivity(NewsDetailInfo.DetailInfo dataBean, RelativeLayout layout_lan) {
                switch (dataBean.getEvent_type()) {
                    case "head":
                        showDialogSeriesView(layout_lan);
                        break;

                }

            }

        });
    }

    /**
     * The boolean parameter is not read. The method takes the snapped page's adapter index (the
     * local position, distinct from the field of the same name), stores it and its episode id,
     * starts that page's player and fetches the like state. When this is the last loaded page and
     * the index is below the series size, it requests the next episode. For example, dataList of
     * size 1, page 0 and 5 episodes give 0 + 1 >= 1 and 0 < 5, so LoadNext runs.
     */
    private void playVisibleVideo(boolean isSlidingUpward) {
        LoggerEx.eLogText("//////////////////////////////////////////");
        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) {
            return;
        }
        int position = linearLayoutManager.getPosition(view);
        if (position < 0) return;
        init_data_recycler_position = position;

        // id_curr moves here with the visible page, so every later request (next, last, like,
        // favorite, comment) targets this episode.
        id_curr = dataList.get(position).getId();

        if (recyclerView == null) return;

        playView = view;

        playPosition(view);

        //获取播放人点赞及收藏状态
        getCanPrise();

        if (position + 1 >= this.dataList.size() && position < all_list.size()) {
            LoadNext();


        }

    }

    private void playPosition(View view) {
        // Updates the series index first, so the episode label set later by playPositionPrise
        // matches the page now playing.
        upVideoData(id_curr);

        // Every page holder is expected to be IjkGSYItemHNews; its player starts from its own
        // start logic.
        IjkGSYItemHNews viewHolder = (IjkGSYItemHNews) recyclerView.getChildViewHolder(view);
        if (viewHolder != null)
            viewHolder.getPlayer().startPlayLogic();
    }


    @Override
    public void onBackPressed() {
        // If a player is in full screen, back only leaves full screen and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player manager with the activity, so the video does not keep playing
        // in the background.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared player manager when the activity returns.
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        // The share task is cancelled and all players are released when the activity goes away, so
        // neither outlives it.
        super.onDestroy();
        if (shareTask != null) {
            shareTask.cancel(true);
        }
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void finish() {
        super.finish();

    }

    @OnClick(R.id.tv_comment)
    void setComment() {
        // A signed-in user gets the comment popup with focus and the keyboard shown; others are
        // sent to the login screen.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            editCommentWindow.showAtBottom();
            editCommentWindow.edit.setFocusable(true);
            editCommentWindow.edit.requestFocus();
            editCommentWindow.edit.setHint("写评论…");
            //显示软键盘
            showSoft(editCommentWindow.edit);
        } else {
            ToastHelper.showToastShort("登录后才能评论");
            Intent intent = new Intent();
            intent.setClass(mActivity, UserLoginActivity.class);
            startActivity(intent);
        }
    }

    //评论弹窗
    private EditCommentWindow editCommentWindow;


    private void initDialogList() {
        // The pen icon is drawn at 90% of its natural size; for example, 40×40 becomes 36×36 after
        // the int cast.
        Drawable drawable = getResources().getDrawable(R.mipmap.video_write_pen_ic);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.9),
                (int) (drawable.getIntrinsicHeight() * 0.9));
        tv_edit.setCompoundDrawables(drawable, null, null, null);
        editCommentWindow = new EditCommentWindow(mActivity);
        // The popup returns the typed text through popClick, and that text is posted by
        // SendComment.
        editCommentWindow.setPopClickListener(new NoFastClickListener() {
            @Override
            public void popClick(View v, String value) {
                super.popClick(v, value);
                //返回一个输入值 进行评论
                SendComment(value);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LoggerEx.eLogText("dispatchKeyEvent:" + event.getAction());

        // When the back key is released, an open comment popup is closed, and the event is still
        // passed on to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//返回键
                if (editCommentWindow != null && editCommentWindow.isShowing())
                    editCommentWindow.dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void showSoft(EditText et) {
        // Posting with no delay runs the call after the current message, once the popup is shown
        // and focus has been requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(et, 0);
            }
        }, 0);
    }

    //发送评论
    private void SendComment(String text) {
        // Checks login again because the popup can outlive a sign-out. The episode id is sent as a
        // string and the user is identified by sid. A status of 1 means the comment was accepted
        // and awaits review; otherwise the server's message is shown.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String timenow = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", timenow);
            params.put("id", "" + id_curr);
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("from", "2");
            params.put("content", text);//评论的内容

            RetrofitHelper.getLminfolistAPI()
                    .commentnews(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(@io.reactivex.annotations.NonNull Object object) throws Exception {
                                       if (null != object) {
                                           BaseInfo resultinfo = (BaseInfo) object;
                                           if (resultinfo.getStatus() == 1) {
                                               ToastHelper.showToastShort("评论成功，请等待审核");
                                           } else {
                                               ToastHelper.showToastShort("" + resultinfo.getMessage());
                                           }
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                       ToastHelper.showToastShort("评论失败，请稍后重试");
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                   }
                               }
                    );
        }

    }

    private void playPositionPrise(View view, boolean isprise, boolean iscollect) {
        // Pushes mDigg and the two flags to the page holder and sets the series labels; for
        // example, name "X" and position 2 give "合集：X" and "第3集".
        IjkGSYItemHNews viewHolder = (IjkGSYItemHNews) recyclerView.getChildViewHolder(view);
        if (viewHolder != null) {
            viewHolder.setViewSate(mDigg, isprise, iscollect);
            viewHolder.setSeriesData(String.format("合集：%1$s", name), String.format("第%1$s集", position + 1));
        }
    }


    /**
     * Like (digg) and favorite (fav) flags for id_curr, where 1 means set. getCanPrise replaces
     * it, a first tap creates it with zeros, and StartZan and StartCollect flip a flag locally
     * after a successful request.
     */
    private Digginfo.Digg mDigg;

    //获取当前状态
    public void getCanPrise() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String timenow = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", timenow);
            params.put("id", id_curr);//列表中的id  开始是传进来的 后期是变化的
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI()
                    .getnewsuserinfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object object) throws Exception {
                            if (null != object) {
                                Digginfo resultinfo = (Digginfo) object;
                                if (resultinfo != null && resultinfo.getData() != null) {
                                    mDigg = resultinfo.getData();
                                    //初始化点赞收藏状态
                                    playPositionPrise(playView,false,false);
                                }
                            }

                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });

        }

    }

    /**
     * The like toggles: the request sends type 0 when the flag is 1 and type 1 otherwise. On
     * success the local flag flips instead of being fetched again; for example, digg 1 sends 0,
     * shows "已取消" and sets digg to 0. It needs a signed-in user and a non-null mDigg, which the
     * "praise" case ensures.
     */
    private void StartZan() {
        String timenow = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", timenow);
        params.put("id", id_curr);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", mDigg.getDigg() == 1 ? 0 : 1); //0是取消点赞  1是点赞

        RetrofitHelper.getLminfolistAPI()
                .diggnews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        if (null != object) {
                            BaseInfo resultInfo = (BaseInfo) object;

                            if (resultInfo.getStatus() == 1) {
                                if (mDigg.getDigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                }

                                playPositionPrise(playView,true,false);
                            } else {
                                ToastHelper.showToastShort(resultInfo.getMessage());
                            }

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * The favorite toggles the same way as StartZan, using the fav flag; its response is read as
     * BaseInfoPoint.
     */
    private void StartCollect() {
        String timenow = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", timenow);
        params.put("id", id_curr);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", mDigg.getFav() == 1 ? 0 : 1);//0是取消收藏  1是收藏
        RetrofitHelper.getLminfolistAPI()
                .favoritenews(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        if (null != object) {
                            BaseInfoPoint resultInfo = (BaseInfoPoint) object;
                            if (resultInfo.getStatus() == 1) {
                                if (mDigg.getFav() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                }

                                playPositionPrise(playView,false,true);
                            } else {
                                ToastHelper.showToastShort(resultInfo.getMessage());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Written on the AsyncTask's background thread and read in onPostExecute. initSendShare clears
     * it, so a failed load shares with null instead of an older image.
     */
    public Bitmap bmp = null;//分享图片

    public void initSendShare(NewsDetailInfo.DetailInfo obj_data) {
        bmp = null;
        this.obj_data = obj_data;
        sendPkgAsyncTask(obj_data.getImg());
    }
    /**
     * Glide's submit().get() blocks until the image is decoded, so this is called from
     * doInBackground; it returns null when loading fails or is interrupted.
     */
    public static Bitmap getBitmapGlide(Context context, String imageUrl) {
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }
    public class ShareAsyncTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... params) {
            // A task cancelled before it starts returns at once without loading the image.
            if (isCancelled()) {
                return null;
            }
            bmp = getBitmapGlide(mActivity, params[0]);

            // The result string is not used; onPostExecute reads bmp and obj_data instead.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();
            // With no item set, only the spinner is hidden.
            if (obj_data == null) return;

            // The share link is whatever StringUtil.checkUrl returns for the default host and the
            // stored share preference, followed by the news path with the item id.
            myshare.showShareDialog(obj_data.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + obj_data.getId(), obj_data.getImg(), obj_data.getDes(),
                    bmp, obj_data.getId(), 0);
        }
    }

    public void sendPkgAsyncTask(String logo_img) {


        // While a share image is still loading, further share taps are ignored. A new task is
        // created each time, because an AsyncTask can run only once.
        if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            return; //任务执行中则不再执行
        }
        shareTask = new ShareAsyncTask();
        shareTask.execute(logo_img);
    }

    public void showDialogSeriesView(RelativeLayout layout_lan) {
        // The picker gets the series name and episode count labels and the full list, and
        // setCurr_id tells it which episode is current. Picking an episode hides the item overlay,
        // jumps to it and closes the dialog.
        DialogFragmentSeriesListDetail dialogFragmentSeriesListDetail = new DialogFragmentSeriesListDetail(String.format("合集：%1$s", name), String.format("共%1$s集", num), all_list);
        dialogFragmentSeriesListDetail.setCurr_id(id_curr);
        dialogFragmentSeriesListDetail.setIntentFace(new DialogFragmentSeriesListDetail.SeriesItemInterface() {
            @Override
            public void index(int post) {
                layout_lan.setVisibility(View.GONE);
                setIndexSeriesPosition(post);
                dialogFragmentSeriesListDetail.dismiss();
            }
        });
        dialogFragmentSeriesListDetail.show(getSupportFragmentManager(), "DialogFragmentSeriesListDetail");
    }

    /**
     * Looks up the chosen episode's id by its index in all_list, then reloads, which replaces the
     * page list with that episode.
     */
    public void setIndexSeriesPosition(int post) {
        id_curr = all_list.get(post).getId();
        loadData();
    }
}
