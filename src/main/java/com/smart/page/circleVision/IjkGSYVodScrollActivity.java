/*
 * Shows one full-screen circle video at a time in a vertically snapping list and plays whichever
 * item the list settles on. The first item is fetched by the id passed in the Intent. Settling on
 * the last item prefetches the following one, and pull-to-refresh fetches the previous one and
 * replaces the list with it. The fields dataList, init_data_recycler_position, mLmID and playView
 * together track the current item, and every request is keyed by mLmID. Comments and likes go to
 * the server for the current item. initViews must build the views and the comment window before
 * loadData's callback touches the adapter.
 */
package com.smart.page.circleVision;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.dialog.EditCommentWindow;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.CommentDialogFragment;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IjkGSYVodScrollActivity extends RxBaseActivity {

    @BindView(R.id.public_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.tv_comment)
    TextView tv_edit;

    /**
     * Serves both as the Context and, cast, as the LifecycleOwner that scopes every request below.
     */
    public Activity mActivity = IjkGSYVodScrollActivity.this;
    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;

    private IjkGSYScrollAdapter videoAdapter;

    /**
     * Items in display order. loadData and loadLast reset it to a single item, while LoadNext
     * appends to it.
     */
    public List<CircleItem.Circle> dataList = new ArrayList<>();

    /**
     * Index of the snapped item, written by playVisibleVideo and read by the scroll listener and
     * StartZan; it starts at 0.
     */
    public int init_data_recycler_position = 0;
    public boolean init_data_is_playing = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced with the snapped item's id in playVisibleVideo, so the previous and next queries
     * are relative to what is on screen.
     */
    private int mLmID = 0; //每条能记录页数的通知id
    private int colid = 0; //栏目ID
    private EditCommentWindow editCommentWindow;

    private boolean isSlidingUpward = true; //默认是向上滚动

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
     * Besides returning the layout, it clears keep-screen-on and applies status and navigation bar
     * styling, so each call reapplies these window settings.
     */
    @Override
    public int getLayoutId() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowSystem.setWindow(mActivity, "status_show_normal");
        WindowSystem.setDarkNavigation(mActivity, Color.parseColor("#000000"));
        return R.layout.video_gsy_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null; both ints default to 0 when the key is absent. The zone id
        // comes from "send_int_string" and the item id from "send_int".
        colid = getIntent().getExtras().getInt("send_int_string", 0);
        mLmID = getIntent().getExtras().getInt("send_int", 0);
        // Stops app-level audio so it does not play over the video.
        MyApplication.getInstance().stopAudio();
        // This order matters: initView creates videoAdapter and initDialogList creates
        // editCommentWindow before anything can use them.
        initView();
        initDialogList();
        loadData();
    }

    /**
     * Signs the request with a timestamp, a fresh uuid and a token derived from both, and adds the
     * user's sid only when someone is logged in. On a response with data, the list becomes that
     * single item and playback starts one second later. Errors are swallowed, so the list stays as
     * it was.
     */
    @Override
    public void loadData() {
        String timeStamp = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The token is StringUtil.md5 over the timestamp joined with the app api token, with the
        // uuid as the second argument; the same uuid and time are also sent so the server can
        // match them.
        map.put("apitoken", StringUtil.md5(timeStamp + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timeStamp);
        map.put("id", mLmID);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // AutoDispose ties the subscription to the activity lifecycle, so a late response is not
        // delivered to a torn-down activity.
        RetrofitHelper.getCircleAPI().getdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable
                        (AndroidLifecycleScopeProvider.from((LifecycleOwner) mActivity)))
                .subscribe(
                        o -> {
                            if (o != null) {
                                CircleDetail circleDetail = o;
                                if (circleDetail != null && circleDetail.getData() != null) {
                                    dataList.clear();
                                    dataList.add(circleDetail.getData());
                                    videoAdapter.setDataList(dataList);
                                    videoAdapter.setLoadState(3);
                                    // With a one-item list, only position 0 exists, so this relies
                                    // on init_data_recycler_position still being 0.
                                    recyclerView.scrollToPosition(init_data_recycler_position);
                                    // The delay gives layout and snapping time to produce a snap
                                    // view; without one, playVisibleVideo returns without playing.
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playVisibleVideo(false);
                                        }
                                    }, 1000);
                                }
                            }
                        },
                        throwable -> {
                        },
                        () -> {
                        }
                );
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {
    }

    /**
     * Called both when a refresh starts and in the request callbacks. The 200 ms delay and the
     * isRefreshing recheck make repeated calls harmless.
     */
    public void closeSwipeRefresh() {
        //延迟取消刷新头
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }


    private void initView() {
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed at once instead of waiting for the response, and the
                // previous item is requested.
                closeSwipeRefresh();
                loadLast();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        pagerSnapHelper = new PagerSnapHelper();
        // Makes each fling settle on exactly one item, which findSnapView later reports as the
        // current one.
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        videoAdapter = new IjkGSYScrollAdapter(mActivity);
        recyclerView.setAdapter(videoAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlidingUpward = dy > 0 ? true : false;//大于0表示正在向上滑动，小于等于0表示停止或向下滑动
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Once scrolling stops, the settled item is compared with playView. On the
                    // first settle at the initial position with nothing played yet, the view is
                    // only recorded, leaving playback to loadData's delayed call. Any other change
                    // starts the new item. For example, with two items, settling on index 1 plays
                    // it, and because 1 + 1 >= 2 it also fetches the next item.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                        if (snapView == null) return;
                        int pos = linearLayoutManager.getPosition(snapView);
                        // getPosition yields -1 (RecyclerView.NO_POSITION) for a view it cannot
                        // place, and such a view is ignored.
                        if (pos < 0) return;
                        if (pagerSnapHelper.findSnapView(linearLayoutManager) != playView) {
                            if (playView == null && init_data_recycler_position == pos) {
                                playView = snapView;
                            } else {
                                playVisibleVideo(false);
                            }
                        }
                        LoggerEx.eLogText("isSlidingUpward:" + isSlidingUpward);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        videoAdapter.setDataList(dataList);
        videoAdapter.setLoadState(3);
        // Routes taps by the item's event type: "head" only logs, "comment" opens the comment
        // sheet for that item's id, "praise" likes when logged in or else sends the user to login,
        // and "share" shows the progress bar. Other types do nothing.
        videoAdapter.setIntentFace(new IjkGSYItemInterface() {
            @Override
            public void onClickActivity(CircleItem.Circle circle) {
                // A switch on a String throws NullPointerException when getEvent_type() returns
                // null.
                switch (circle.getEvent_type()) {
                    case "head": {
                        LoggerEx.eLogText("head");
                    }
                    break;
                    case "comment": {
                        CommentDialogFragment commentDialogFragment = new CommentDialogFragment(circle.getId());
                        commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                    }
                    break;
                    case "praise": {
                        LoggerEx.eLogText("praise");
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            // StartZan acts on the item at init_data_recycler_position, not on the
                            // circle passed to this callback.
                            StartZan();
                        } else {
                            ToastHelper.showToastShort("登录后才能评论");
                            Intent intent = new Intent();
                            intent.setClass(mActivity, UserLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                    case "share": {
                        showProgressBar();
                    }
                    break;
                }
            }
        });
    }

    /**
     * View whose player was last started or adopted, so the scroll listener can tell whether the
     * snapped item is already the current one.
     */
    public View playView = null;

    /**
     * Resolves the snapped view to its adapter index, records that index and its item id as
     * current, and starts its player. When the index is the last one, it fetches the following
     * item. For example, with size 3 and pos 2, 2 + 1 >= 3 triggers LoadNext. The isPause argument
     * is not read.
     */
    private void playVisibleVideo(boolean isPause) {
        LoggerEx.eLogText("//////////////////////////////////////////");
        View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (snapView == null) return;
        int pos = linearLayoutManager.getPosition(snapView);
        init_data_recycler_position = pos;
        if (init_data_recycler_position < 0) return;
        // Throws if the layout reports an index beyond dataList, so the adapter's count has to
        // match this list.
        CircleItem.Circle bean = dataList.get(init_data_recycler_position);
        mLmID = bean.getId();
        if (recyclerView == null) return;
        playView = snapView;
        playPosition(snapView);
        if (init_data_recycler_position + 1 >= dataList.size()) {
            LoadNext();
        }
    }

    private void playPosition(View itemView) {
        // Assumes every item's holder is an IjkGSYItemH; any other holder type would throw
        // ClassCastException on this cast.
        IjkGSYItemH view = (IjkGSYItemH) recyclerView.getChildViewHolder(itemView);
        if (view == null) return;
        view.getPlayer().startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled Back by leaving its full-window mode, the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes playback along with the activity so video does not keep playing in
        // the background.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    public void onDestroy() {
        super.onDestroy();
        // Releases every player when the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    public void finish() {
        super.finish();
    }


    /**
     * Requests the item before mLmID in zone colid ("top"). Only a status of 1 with data is
     * applied. If the returned id is already in the list, nothing changes. For example, with list
     * [5, 6] on item 6, a returned id of 5 is ignored. Otherwise the list becomes just that item
     * and it plays from position 0. A message matching the no-data text tells the user they are at
     * the first item.
     */
    private void loadLast() {
        String timeStamp = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(timeStamp + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timeStamp);
        map.put("zoneid", colid);
        map.put("id", mLmID);
        map.put("type", "top");
        RetrofitHelper.getCircleAPI().getdetail_next(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable
                        (AndroidLifecycleScopeProvider.from((LifecycleOwner) mActivity)))
                .subscribe(
                        o -> {
                            closeSwipeRefresh();
                            if (o != null) {
                                CircleDetail baseInfo = o;
                                if (baseInfo != null && baseInfo.getData() != null && baseInfo.getStatus() == 1) {
                                    // This duplicate check returns from the whole callback,
                                    // skipping the list update and playback.
                                    for (CircleItem.Circle records : dataList) {
                                        if (records.getId() == baseInfo.getData().getId()) {
                                            return;
                                        }
                                    }
                                    // The list is replaced rather than prepended, so index 0 is
                                    // the new item. The items dropped here come back only through
                                    // LoadNext.
                                    dataList.clear();
                                    dataList.add(baseInfo.getData());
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
                                } else if (baseInfo.getMessage().equals("无数据")) {
                                    ToastHelper.showToastShort("第一条数据了！");
                                }
                            }
                        },
                        throwable -> {
                            ToastHelper.showToastShort("获取失败");
                        },
                        () -> {
                        }
                );
    }

    /**
     * Requests the item after mLmID in zone colid ("next") and appends it when its id is new. The
     * duplicate check stops the same item being appended twice when playVisibleVideo runs again on
     * the last position. notifyItemInserted at the new last index leaves existing rows, including
     * the playing one, bound.
     */
    private void LoadNext() {
        String timeStamp = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(timeStamp + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timeStamp);
        map.put("zoneid", colid);
        map.put("id", mLmID);
        map.put("type", "next");
        RetrofitHelper.getCircleAPI().getdetail_next(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable
                        (AndroidLifecycleScopeProvider.from((LifecycleOwner) mActivity)))
                .subscribe(
                        o -> {
                            closeSwipeRefresh();
                            if (o != null) {
                                CircleDetail baseInfo = o;
                                if (baseInfo != null && baseInfo.getData() != null && baseInfo.getStatus() == 1) {
                                    for (CircleItem.Circle records : dataList) {
                                        if (records.getId() == baseInfo.getData().getId()) {
                                            return;
                                        }
                                    }
                                    dataList.add(baseInfo.getData());
                                    videoAdapter.setDataList(dataList);
                                    videoAdapter.notifyItemInserted(dataList.size() - 1);
                                }
                            }
                        },
                        throwable -> {
                            closeSwipeRefresh();
                            ToastHelper.showToastShort("获取失败");
                        },
                        () -> {

                        }
                );
    }

    public String load_type = "";

    @OnClick(R.id.iv_back_finish)
    void setFinish() {
        finish();
    }

    /**
     * Only a logged-in user gets the comment window. It is shown at the bottom, focused and given
     * a hint, and the keyboard is opened. Anyone else sees a toast and is sent to login.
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
     * Sets the pen icon on the comment field and creates the comment window, whose send action
     * posts the typed text.
     */
    private void initDialogList() {
        Drawable dra_share = getResources().getDrawable(R.mipmap.video_write_pen_ic);
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first. The
        // int cast truncates: a 45 px icon becomes 40 px (40.5 truncated).
        dra_share.setBounds(0, 0, (int) (dra_share.getIntrinsicWidth() * 0.9), (int) (dra_share.getIntrinsicHeight() * 0.9));
        tv_edit.setCompoundDrawables(dra_share, null, null, null);
        //评论
        editCommentWindow = new EditCommentWindow(mActivity);
        editCommentWindow.setPopClickListener(new NoFastClickListener() {
            @Override
            public void popClick(View v, String str) {
                SendComment(str);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event's action is logged.
        LoggerEx.eLogText("dispatchKeyEvent:" + event.getAction());
        // Releasing Back closes the comment
        // window, and the event is still passed on afterwards.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (editCommentWindow != null && editCommentWindow.isShowing()) {
                editCommentWindow.dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Posting, even with a 0 ms delay, defers the request until after the current UI message, by
     * which time the window is showing and the field has focus.
     */
    private void showSoft(final EditText edit) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit, 0);
            }
        }, 0);
    }

    /**
     * Posts a comment on the current item (mLmID, sent as a string). It reads the sid from
     * getCurrentUser(), so it relies on setComment having checked that a user is logged in. A
     * failed status shows the server message, and concatenating "" turns a null message into the
     * text "null".
     */
    private void SendComment(String comment) {
        String timeStamp = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(timeStamp + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timeStamp);
        map.put("id", mLmID + "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from", "2");
        map.put("content", comment);
        RetrofitHelper.getCircleAPI().commentzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable
                        (AndroidLifecycleScopeProvider.from((LifecycleOwner) mActivity)))
                .subscribe(
                        o -> {
                            BaseInfo baseInfo = o;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("评论成功");
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        },
                        throwable -> {
                            ToastHelper.showToastShort("评论失败");
                        }
                );
    }

    /**
     * Toggles the like locally before asking the server. For example, isdigg 1 with diggs 10
     * becomes 0 with 9, and type 0 is sent. On success, only that row is refreshed, with the
     * updated item as payload. The sid lookup needs a logged-in user, which the "praise" branch
     * checks.
     */
    private void StartZan() {
        final CircleItem.Circle bean = dataList.get(init_data_recycler_position);
        int likeSum = bean.getDiggs();
        if (bean.getIsdigg() == 1) {
            bean.setIsdigg(0);
            likeSum -= 1;
        } else {
            bean.setIsdigg(1);
            likeSum += 1;
        }
        bean.setDiggs(likeSum);
        String timeStamp = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(timeStamp + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timeStamp);
        map.put("id", mLmID);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", bean.getIsdigg());
        RetrofitHelper.getCircleAPI().diggzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable
                        (AndroidLifecycleScopeProvider.from((LifecycleOwner) mActivity)))
                .subscribe(
                        o -> {
                            if (o != null) {
                                BaseInfo baseInfo = o;
                                if (baseInfo.getStatus() == 1) {
                                    videoAdapter.notifyItemChanged(init_data_recycler_position, bean);
                                } else {
                                    ToastHelper.showToastShort(baseInfo.getMessage());
                                }
                            }
                        },
                        throwable -> {
                            ToastHelper.showToastShort("网络错误，请稍后重试");
                        },
                        () -> {
                        }
                );
    }
}
