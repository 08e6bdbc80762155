/*
 * Shows a vertically paging video feed with one news item per page, starting from the item whose
 * id arrives in the launching intent. loadData fetches that item, and each time a scroll settles
 * on a new page, playVisibleVideo starts that page's player, refreshes the user's like and
 * favourite state and, on the last page, asks for the next item. Pull-to-refresh asks for the
 * previous item and replaces the list with it. The field id always holds the item in focus, and
 * every request reads it; mDigg holds that item's like and favourite flags, and playView is the
 * page they are drawn on. Each request runs on the io scheduler, delivers on the main thread and
 * is disposed with the activity lifecycle through AutoDispose.
 */
package com.smart.page.main.anchor;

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
import android.widget.TextView;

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

public class AnchorDetailActivity extends RxBaseActivity {
    /**
     * Reference to this activity, handed to the adapter, the comment window, login intents and the
     * Glide bitmap load.
     */
    public Activity mActivity = this;

    @BindView(R.id.public_recycler)
    RecyclerView recyclerView;

    /**
     * Not bound by ButterKnife but looked up in initView, so it is null until then;
     * closeSwipeRefresh checks for that.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * Items shown by the pager, passed by reference to the adapter through setDataList. loadData
     * and loadLast replace its contents with a single item and LoadNext appends one, so list
     * indexes match adapter positions.
     */
    public List<NewsDetailInfo.DetailInfo> dataList = new ArrayList<>();

    @BindView(R.id.tv_comment)
    TextView tv_edit;

    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;

    private IjkGSYScrollAdapter videoAdapter;

    /**
     * Page to scroll to after a load; loadLast resets it to 0. The scroll listener compares the
     * first settled page against it to adopt that view as playView without restarting playback.
     */
    public int init_data_recycler_position = 0;
    /**
     * Starts as the "send_int" extra, then playVisibleVideo overwrites it with the focused item's
     * id. Detail, next, previous, comment, like and favourite requests all send its current value.
     */
    private int id = 0;
    /**
     * Column id from the "send_int_string" extra, sent as "lmid" with the next and previous item
     * requests.
     */
    private int mLmID = 0;

    /**
     * Cover bitmap written by ShareAsyncTask on its background thread and read in onPostExecute;
     * cleared to null before each share.
     */
    public Bitmap bmp = null;
    /**
     * Set from the sign of the last onScrolled dy and only written to the log.
     */
    private boolean isSlidingUpward = true;

    private ShareTools myshare;

    /**
     * Page view most recently played; getCanPrise, StartZan and StartCollect draw the like and
     * favourite state onto its view holder.
     */
    public View playView = null;

    private EditCommentWindow editCommentWindow;

    /**
     * Like (digg) and favourite (fav) flags of the focused item, where 1 means set. getCanPrise
     * replaces it; if no state has been fetched, it is created with both flags at 0 before a
     * toggle reads it.
     */
    private Digginfo.Digg mDigg;

    /**
     * Null check covers calls made before ButterKnife binding; the share flow shows it here and
     * ShareAsyncTask.onPostExecute hides it.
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

    /**
     * Besides returning the layout, it applies the window setup: the screen may sleep, the status
     * bar is shown normally and its icons are not dark.
     */
    @Override
    public int getLayoutId() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, false);
        return com.smart.heishui.R.layout.video_gsy_anchor_main;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Order matters: the extras must be read before loadData sends id, initView must create the
     * recycler and adapter that loadData's callback uses, and initDialogList must create the
     * comment window that setComment opens. The launching intent is expected to carry extras.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        myshare = new ShareTools(this);

        mLmID = getIntent().getExtras().getInt("send_int_string", 0);

        id = getIntent().getExtras().getInt("send_int", 0);

        // Stops app-wide audio so it does not play over the feed's video.
        MyApplication.getInstance().stopAudio();

        initView();
        initDialogList();

        loadData();
    }

    /**
     * Fetches the detail of the current id and makes it the only item in the list, then plays the
     * settled page one second later. Every request here is built the same way: a fresh uuid, the
     * time string from DateUtil, and an apitoken computed by StringUtil.md5 from that time joined
     * to the application's api token, together with the uuid.
     */
    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();

        Map<String, Object> requestMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        requestMap.put("uuid", uuid);
        requestMap.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        requestMap.put("time", date);
        requestMap.put("id", id);

        RetrofitHelper.getLminfolistAPI().getnewsdetail(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object data) throws Exception {
                                   // A null payload or null data leaves the list and the adapter
                                   // untouched.
                                   if (data != null) {
                                       NewsDetailInfo info = (NewsDetailInfo) data;

                                       if (info != null && info.getData() != null) {
                                           dataList.clear();
                                           dataList.add(info.getData());

                                           videoAdapter.setDataList(dataList);
                                           videoAdapter.setLoadState(3);

                                           // Jumps to init_data_recycler_position, which is still
                                           // 0 on the first load.
                                           recyclerView.scrollToPosition(init_data_recycler_position);

                                           // The delay gives the recycler time to lay out and bind
                                           // the new page. Until then findSnapView may return
                                           // null, and playVisibleVideo would return without
                                           // playing.
                                           recyclerView.postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   playVisibleVideo(false);
                                               }
                                           }, 1000);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load only shows a toast; the list keeps what it had.
                        ToastHelper.showToastShort("获取失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Called right away from onRefresh and again from the loadLast callbacks. The 200 ms post plus
     * the isRefreshing recheck makes repeated calls harmless and skips a layout that has already
     * stopped.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout!=null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            },200);
        }

    }

    /**
     * Wires the pull-to-refresh, the one-page-at-a-time recycler, the scroll listener that
     * switches playback, and the adapter callback that dispatches item actions.
     */
    private void initView() {
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator closes at once while the previous item ("top") is requested;
                // loadLast closes it again on every outcome.
                closeSwipeRefresh();
                loadLast();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        // PagerSnapHelper makes each fling settle on exactly one page, so findSnapView returns the
        // page in focus.
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        videoAdapter = new IjkGSYScrollAdapter(mActivity);

        recyclerView.setAdapter(videoAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a settled scroll can change what plays; intermediate scroll states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (view == null) return;


                    int position = linearLayoutManager.getPosition(view);

                    if (position < 0)return;

                    // When the settled page is the one already recorded as playView, the video is
                    // not restarted.
                    if (pagerSnapHelper.findSnapView(linearLayoutManager) != playView) {
                        // On the first settle on the initial page, before anything has played, the
                        // view is only adopted, and the delayed call from loadData starts
                        // playback. Any other change of page starts the newly settled page.
                        if (playView == null && init_data_recycler_position == position) {
                            playView = view;
                        } else {
                            playVisibleVideo(false);
                        }

                    }

                    LoggerEx.eLogText("isSlidingUpward:" + isSlidingUpward);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means the content moves toward later items, so the flag is true
                // when scrolling forward.
                isSlidingUpward = dy > 0;
            }
        });

        // The adapter starts with the empty shared list; loadData fills it later.
        videoAdapter.setDataList(dataList);
        videoAdapter.setLoadState(3);

        // Item actions arrive by event_type string; a type matching no case is ignored.
        videoAdapter.setIntentFace(new IjkGSYItemInterface() {
            @Override
            public void onClickActivity(NewsDetailInfo.DetailInfo data) {

                LoggerEx.eLogText(data.getEvent_type());

                switch (data.getEvent_type()) {
                    case "share"://分享
                        // The progress bar stays up until ShareAsyncTask.onPostExecute hides it.
                        showProgressBar();
                        initSendShare(data);
                        break;
                    case "comment":
                    //评论
                    VisionCommentDialogFragment dialogFragment = new VisionCommentDialogFragment(data.getId());
                    dialogFragment.show(getSupportFragmentManager(), "VodCommentDialogFragment");
                    break;
                    case "praise"://点赞

                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            // Defaults mDigg to 0/0 so StartZan can read getDigg when getCanPrise
                            // has not yet filled it; StartZan also relies on the logged-in check
                            // just above for the sid.
                            if (mDigg == null) {
                                mDigg = new Digginfo.Digg();
                                mDigg.setDigg(0);
                                mDigg.setFav(0);
                            }
                            StartZan();
                        } else {
                            // Without a user, the action is dropped and the login screen opens
                            // instead.
                            ToastHelper.showToastShort("登录后才能评论");

                            Intent intent = new Intent();
                            intent.setClass(mActivity, UserLoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "collect"://收藏
                        // Same guard and default as the like case; StartCollect reads getFav and
                        // the user's sid.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if (mDigg==null) {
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
        });
    }

    /**
     * Finds the settled page, makes its item the current id and playView, starts its player,
     * fetches the like and favourite state for it and, if it is the last item, requests the next
     * one. With one item at position 0, position becomes 1, which is at least size 1, so LoadNext
     * runs; at position 1 of 3 it becomes 2, which is less than 3, so nothing is fetched.
     */
    private void playVisibleVideo(boolean st) {
        LoggerEx.eLogText("//////////////////////////////////////////");
        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) return;
        int position = linearLayoutManager.getPosition(view);
        if (position < 0) return;
        // id is updated before getCanPrise and LoadNext because both requests send the item in
        // focus.
        id = dataList.get(position).getId();
        if (recyclerView == null) return;
        playView = view;

        playPosition(view);

        getCanPrise();

        position++;

        // the last item is showing, fetch the next one
        if (position >= dataList.size()) {
            LoadNext();
        }
    }

    /**
     * Assumes every view holder the adapter creates is an IjkGSYItemH.
     */
    private void playPosition(View view) {
        IjkGSYItemH itemHolder = (IjkGSYItemH) recyclerView.getChildViewHolder(view);
        if (itemHolder != null) {
            itemHolder.getPlayer().startPlayLogic();
        }
    }

    /**
     * When the video manager handles back, for example to leave a full-window player, the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Pauses playback along with the activity; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    /**
     * Cancelling the share task keeps its onPostExecute from opening a share dialog after
     * destruction, since AsyncTask skips onPostExecute once cancelled; all players are then
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareTask != null) {
            shareTask.cancel(true);
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Requests the item before the current one ("type" "top") in column mLmID. On success it
     * replaces the whole list with that item, scrolls to page 0 and plays it after one second.
     */
    private void loadLast() {
        String date = DateUtil.getTempDate();
        Map<String, Object> requestMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        requestMap.put("uuid", uuid);
        requestMap.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        requestMap.put("time", date);
        requestMap.put("id", id);
        requestMap.put("lmid", mLmID);
        requestMap.put("type", "top");

        RetrofitHelper.getLminfolistAPI().getVisionNextNews(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {

                        // Closes the refresh indicator on the success path as well as on error.
                        closeSwipeRefresh();

                        if (data != null) {

                            NewsDetailInfo info = (NewsDetailInfo) data;

                            if (info != null && info.getData() != null && info.getStatus() == 1) {

                                // An item already in the list is ignored, leaving list, scroll and
                                // playback as they were. Example: with the list holding items 5
                                // and 6, a response carrying id 5 returns here.
                                for (NewsDetailInfo.DetailInfo mInfo : dataList) {
                                    if (mInfo.getId() == info.getData().getId()) {
                                        return;
                                    }
                                }

                                dataList.clear();
                                dataList.add(info.getData());

                                videoAdapter.setDataList(dataList);
                                videoAdapter.notifyDataSetChanged();

                                init_data_recycler_position = 0;

                                recyclerView.scrollToPosition(init_data_recycler_position);

                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playVisibleVideo(false);
                                    }
                                }, 1000);
                            } else if (info.getMessage().equals("无数据")) {
                                ToastHelper.showToastShort("第一条数据了！");
                            }

                        }
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeSwipeRefresh();
                        ToastHelper.showToastShort("获取失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Requests the item after the current one ("type" "next") and appends it, notifying only the
     * new index. Example: with 2 items, the new one becomes index 2 and notifyItemInserted(2) is
     * sent.
     */
    private void LoadNext() {
        String date = DateUtil.getTempDate();
        Map<String, Object> requestMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        requestMap.put("uuid", uuid);
        requestMap.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        requestMap.put("time", date);
        requestMap.put("id", id);
        requestMap.put("lmid", mLmID);
        requestMap.put("type", "next");

        RetrofitHelper.getLminfolistAPI().getVisionNextNews(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {

                        closeSwipeRefresh();

                        if (data != null) {

                            NewsDetailInfo info = (NewsDetailInfo) data;

                            if (info != null && info.getData() != null && info.getStatus() == 1) {

                                // The duplicate check keeps an item from being appended twice when
                                // playVisibleVideo asks again before a new item has arrived.
                                for (NewsDetailInfo.DetailInfo mInfo : dataList) {
                                    if (mInfo.getId() == info.getData().getId()) {
                                        return;
                                    }
                                }

                                dataList.add(info.getData());

                                videoAdapter.setDataList(dataList);
                                videoAdapter.notifyItemInserted(dataList.size() - 1);
                            } else if (info.getMessage().equals("无数据")) {
                                ToastHelper.showToastShort("数据到底了！");
                            }

                        }
                    }
                }
                , new Consumer<Throwable>() {
                    // Unlike loadLast, a failure here only shows a toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @OnClick(R.id.iv_back_finish)
    void setFinish() {
        finish();
    }

    /**
     * A logged-in user gets the comment input window at the bottom with focus and the keyboard;
     * anyone else is sent to the login screen.
     */
    @OnClick(R.id.tv_comment)
    void setComment() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            editCommentWindow.showAtBottom();
            editCommentWindow.edit.setFocusable(true);
            editCommentWindow.edit.requestFocus();
            editCommentWindow.edit.setHint("写评论…");
            showSoft(editCommentWindow.edit);
        } else {
            ToastHelper.showToastShort("登录后才能评论");
            Intent intent = new Intent();
            intent.setClass(mActivity, UserLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Scales the pen icon of the comment entry to 90% of its intrinsic size, truncated to int: a
     * 45x45 icon becomes 40x40. setBounds is required because setCompoundDrawables draws drawables
     * at their existing bounds.
     */
    private void initDialogList() {


        Drawable drawable = getResources().getDrawable(R.mipmap.video_write_pen_ic);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.9), (int) (drawable.getIntrinsicHeight() * 0.9));
        tv_edit.setCompoundDrawables(drawable, null, null, null);

        editCommentWindow = new EditCommentWindow(mActivity);
        // Text submitted from the comment window is posted as a comment on the current id.
        editCommentWindow.setPopClickListener(new NoFastClickListener() {
            @Override
            public void popClick(View v, String text) {
                super.popClick(v, text);
                SendComment(text);
            }
        });
    }

    /**
     * On release of the back key, an open comment window is dismissed; the event still goes on to
     * the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LoggerEx.eLogText("dispatchKeyEvent:" + event.getAction());
        // 拦截返回事件
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (editCommentWindow != null && editCommentWindow.isShowing()) {
                editCommentWindow.dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Posting, even with no delay, lets the keyboard request run after the current message, once
     * the window is shown and focus has been requested.
     */
    private void showSoft(final EditText text) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(text, 0);
            }
        }, 0);
    }

    /**
     * Login is checked again because the window can submit after the state has changed. The id is
     * sent as a string, "from" is "2", and a status of 1 shows the success toast while any other
     * status shows the server message.
     */
    private void SendComment(String text) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String date = DateUtil.getTempDate();
            Map<String, Object> requestMap = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            requestMap.put("uuid", uuid);
            requestMap.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            requestMap.put("time", date);
            requestMap.put("id", "" + id);
            requestMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            requestMap.put("from", "2");
            requestMap.put("content", text);

            RetrofitHelper.getLminfolistAPI().commentnews(requestMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AnchorDetailActivity.this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object data) throws Exception {
                                       if (data != null) {
                                           BaseInfo info = (BaseInfo) data;
                                           if (info.getStatus() == 1) {
                                               ToastHelper.showToastShort("评论成功，请等待审核");
                                           } else {
                                               ToastHelper.showToastShort("" + info.getMessage());
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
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
    }


    /**
     * Draws mDigg onto the holder of the given page, first creating a 0/0 state if none exists.
     * The callers pass the second flag as true after a like toggle, the third as true after a
     * favourite toggle, and both as false after a state fetch.
     */
    private void playPositionPrise(View view, boolean Ishare, boolean Isfav) {

        if (mDigg==null) {
            mDigg = new Digginfo.Digg();
            mDigg.setDigg(0);
            mDigg.setFav(0);
        }

        IjkGSYItemH itemHolder = (IjkGSYItemH) recyclerView.getChildViewHolder(view);
        if (itemHolder != null) {
            itemHolder.setViewSate(mDigg, Ishare, Isfav);
        }
    }

    /**
     * For a logged-in user, fetches the like and favourite state of the current id, replaces mDigg
     * and draws it on playView; a failure stays silent. Without a user, the existing or default
     * state is drawn without a request.
     */
    public void getCanPrise() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String date = DateUtil.getTempDate();
            Map<String, Object> requestMap = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            requestMap.put("uuid", uuid);
            requestMap.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            requestMap.put("time", date);
            requestMap.put("id", id);
            requestMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(requestMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AnchorDetailActivity.this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object data) throws Exception {
                                       if (data != null) {
                                           Digginfo mInfo = (Digginfo) data;

                                           if (mInfo != null && mInfo.getData() != null) {

                                               mDigg = mInfo.getData();

                                               playPositionPrise(playView, false, false);
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //没有点过赞不用提示
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        } else {
            playPositionPrise(playView, false, false);
        }

    }

    /**
     * Toggles the like on the current id: type 0 is sent when mDigg shows it liked, 1 otherwise.
     * Example: digg 1 sends type 0, and a status 1 reply sets digg to 0 and redraws the page.
     */
    private void StartZan() {
        String date = DateUtil.getTempDate();
        Map<String, Object> requestMap = new HashMap<>();

        String uuid = UUID.randomUUID().toString();
        requestMap.put("uuid", uuid);
        requestMap.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        requestMap.put("time", date);

        requestMap.put("id", id);
        requestMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        requestMap.put("type", mDigg.getDigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI().diggnews(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AnchorDetailActivity.this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object data) throws Exception {
                                   if (data != null) {
                                       BaseInfo mInfo = (BaseInfo) data;

                                       // A status other than 1 shows the server message and leaves
                                       // the flags as they were.
                                       if (mInfo.getStatus() != 1) {
                                           ToastHelper.showToastShort(mInfo.getMessage());
                                       } else {
                                           if (mDigg.getDigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setDigg(0);
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               mDigg.setDigg(1);
                                           }
                                           playPositionPrise(playView, true, false);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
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
     * Toggles the favourite the same way as StartZan, with fav as the flag; the reply is read as
     * BaseInfoPoint.
     */
    private void StartCollect() {
        String date = DateUtil.getTempDate();
        Map<String, Object> requestMap = new HashMap<>();

        String uuid = UUID.randomUUID().toString();
        requestMap.put("uuid", uuid);
        requestMap.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        requestMap.put("time", date);

        requestMap.put("id", id);
        requestMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // Example: fav 0 sends type 1, and a status 1 reply sets fav to 1 and redraws with the
        // favourite flag.
        requestMap.put("type", mDigg.getFav() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI().favoritenews(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AnchorDetailActivity.this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object data) throws Exception {
                                   if (data != null) {
                                       BaseInfoPoint mInfo = (BaseInfoPoint) data;

                                       if (mInfo.getStatus() != 1) {
                                           ToastHelper.showToastShort(mInfo.getMessage());
                                       } else {
                                           if (mDigg.getFav() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setFav(0);
                                           } else {
                                               ToastHelper.showToastShort("收藏成功");
                                               mDigg.setFav(1);
                                           }
                                           playPositionPrise(playView, false, true);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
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
     * Item being shared; set by initSendShare and read in ShareAsyncTask.onPostExecute for the
     * dialog contents.
     */
    public NewsDetailInfo.DetailInfo obj_data = null;

    /**
     * Clears any earlier bitmap, records the item, then loads its image on a background task
     * before the dialog opens.
     */
    public void initSendShare(NewsDetailInfo.DetailInfo obj_data) {
        bmp = null;

        this.obj_data = obj_data;

        sendPkgAsyncTask(obj_data.getImg());
    }

    /**
     * Blocks until Glide delivers the bitmap, so it must run off the main thread; here it runs in
     * doInBackground. It returns null when the load fails or is interrupted.
     */
    public static Bitmap getBitmapGlide(Context context, String url) {
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    ShareAsyncTask shareTask;

    /**
     * A new share is ignored while a previous task is still running; a finished task is replaced.
     */
    public void sendPkgAsyncTask(String sendtext) {
        if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        shareTask = new ShareAsyncTask();
        shareTask.execute(sendtext);
    }

    /**
     * Loads the cover bitmap in doInBackground, then on the main thread hides the progress bar and
     * opens the share dialog.
     */
    public class ShareAsyncTask extends AsyncTask<String, Object, String> {
        @Override
        protected String doInBackground(String... params) {
            // A task cancelled before it starts skips the image load.
            if (isCancelled()) return null;
            bmp = getBitmapGlide(mActivity, params[0]);

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();

            if (obj_data == null) {
                return;
            }

            // The link is the base returned by StringUtil.checkUrl from a default and the stored
            // share setting, followed by "/Show/news?infoid=" and the item id; bmp may be null if
            // the load failed.
            myshare.showShareDialog(obj_data.getTitle(), StringUtil.checkUrl("http://www.newsapp.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + obj_data.getId(), obj_data.getImg(), obj_data.getDes(), bmp, obj_data.getId(), 0);
        }
    }
}
