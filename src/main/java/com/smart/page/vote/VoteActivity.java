/*
 * Shows one voting activity, picked by the integer extra "send_int", as a two-column grid of
 * entries under a header with the cover image, title, dates, vote rules, a countdown and an
 * optional video. loadData fetches the detail and first entries at creation, on every onStart and
 * on pull-to-refresh; on success it fills the shared mlist and mdetail, then finishLoadData pushes
 * them into the header and redraws the grid. Scrolling to the end runs loadMoreData, which appends
 * pages after the last entry's id. Vote buttons post a vote for a logged-in user, and the header
 * icons and share button act on mdetail and acid.
 */
package com.smart.page.vote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.vote.VoteBak;
import com.smart.core.cmsdata.model.vote.VoteData;
import com.smart.core.cmsdata.model.vote.VoteMoreData;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VoteActivity extends RxBaseActivity {

    /**
     * The grid never gets VoteItemsListAdapter directly; it gets mHeaderFooterViewAdapter, which
     * wraps it and adds the header and the load-more footer.
     */
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(R.id.live_share)
    ImageView iv_shape;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * Inflated once in createHeadView. The vote_* views below are looked up inside it rather than
     * bound from the activity layout, and finishLoadData writes into them.
     */
    private View headView = null;
    private ImageView vote_topimg, vote_seach, vote_range;
    private TextView vote_rule, vote_rule_more, vote_rule_text, vote_title, vote_start_time, vote_end_time;
    private TimerTextView vote_limit_time;

    private boolean isInit = false;
    /**
     * Set by pull-to-refresh and cleared at the end of finishLoadData. While it is true, the touch
     * listener from SetRecycleNoScroll consumes every touch on the grid.
     */
    private boolean mIsRefreshing = false;
    private ProgressDialog mProgressDialog;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    private VoteItemsListAdapter mAdapter;
    /**
     * Recreated each time a load returns a detail. setShare takes its bitmap, which is set to null
     * when the detail has no picture.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask; //内存缓存处理
    /**
     * The same list instance is handed to VoteItemsListAdapter. loadData clears and refills it,
     * and loadMoreData appends to it, so changes appear only after the wrapper is notified.
     */
    private List<VoteData.Items> mlist = new ArrayList<>();
    /**
     * Null until the first successful load. Every click handler that needs it checks it first,
     * then shows a toast or returns.
     */
    private VoteData.Detail mdetail;
    private ShareTools myshare;
    /**
     * True from onPause onward. onConfigurationChanged forwards rotation to the player only while
     * it is false.
     */
    private boolean isPause = false;
    /**
     * The activity id, default 0. It is sent as "id" in detail and page requests, as "acid" in
     * votes, and is passed on to the child screens and the share link.
     */
    private int acid = 0;
    StandardGSYVideoPlayer mPlayerView;
    public ImageView imageView;
    /**
     * A page with fewer items than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 8;
    public Activity mActivity = this;
    public OrientationUtils orientationUtils;
    /**
     * Becomes true once the player reports it is prepared, and nothing here resets it. It gates
     * rotation handling and the release of the current player.
     */
    private boolean isPlay;
    private boolean is_full_screen = false;
    /**
     * Passed to setStartAfterPrepared, so playback starts on its own once the video is prepared.
     */
    private boolean is_play_auto = true;
    /**
     * Enables the player's seek bar; its negation switches off touch gestures in normal and
     * full-screen mode.
     */
    private boolean is_play_seek = true;
    public boolean is_show_mStartButton = true;

    /**
     * Besides returning the layout, this sets the status bar to normal display with dark icons, so
     * the styling is applied whenever the base class asks for the layout.
     */
    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_vote;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry extras, because getExtras() is dereferenced directly;
        // only a missing key falls back to 0.
        acid = getIntent().getExtras().getInt("send_int", 0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteActivity.this.finish();
            }
        });

        // The order matters: initRecyclerView builds the wrapper, the header and the player before
        // loadData, because finishLoadData writes to all of them. showProgressBar creates the
        // dialog that hideProgressBar later cancels.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        initShareView();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns; the header and footer are items of the wrapper adapter inside this grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VoteItemsListAdapter(mRecyclerView, mlist, new VoteItemsListAdapter.VoteClickListener() {
            @Override
            public void onItemVoteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, VoteData.Items data) {
                // Votes go ahead only when CommonUtil.isFastClick returns true. With no logged-in
                // user, the login screen opens instead and no request is sent.
                if (CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        Intent intent = new Intent();
                        intent.setClass(VoteActivity.this, UserLoginActivity.class);
                        ToastHelper.showToastShort("登录后才能投票");
                        startActivity(intent);
                    } else {
                        // Only the entry id is passed; StartVote reads the user's sid, so it
                        // relies on this null check.
                        StartVote(holder, data.getId());
                    }
                }


            }

        });
        // Wrapping must happen before createHeadView and createLoadMoreView, which add their views
        // to this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The detail screen needs the activity's end time, so the click is refused until a
                // load has set mdetail.
                if (mdetail == null) {
                    ToastHelper.showToastShort("暂未获取到投票信息，请稍后");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(VoteActivity.this, VoteDetailActivity.class);
                // The entry id goes under "send_int", the activity id under "send_int_string" and
                // the end time in seconds under "send_float".
                intent.putExtra("send_int", mlist.get(position).getId());
                intent.putExtra("send_int_string", acid);
                intent.putExtra("send_float", mdetail.getEndtime());
                startActivity(intent);
            }
        });
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
        // When the listener asks for more, the footer is shown as a spinner and the next page is
        // requested. Both the error and the completion callbacks of loadMoreData hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting this flag first blocks grid touches until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so that load-more can fire again on the reloaded
                    // list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }

    @Override
    public void showProgressBar() {
        // Created lazily once and reused. The back key can dismiss it, but a touch outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * The request is signed the same way as loadData and loadMoreData: a timestamp from
     * DateUtil.getTempDate, a fresh UUID, and an apitoken from StringUtil.md5 over the timestamp
     * plus the app token, with the UUID as second argument.
     */
    private void StartVote(BaseRecyclerViewAdapter.BaseViewHolder holder, int id) {
        showProgressBar();

        String time = DateUtil.getTempDate();
        Map<String, Object> parmMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        parmMap.put("uuid", uuid);
        parmMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        parmMap.put("time", time);
        // The caller has already checked that a user is logged in; a null user would fail here.
        parmMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The entry id and the activity id are sent as strings here, while the list requests put
        // acid in as an Integer.
        parmMap.put("id", "" + id);
        parmMap.put("acid", "" + acid);

        // The request runs on the IO thread and the callbacks run on the main thread. AutoDispose
        // ties the subscription to this activity's lifecycle, so a result arriving after the
        // matching lifecycle end is dropped.
        RetrofitHelper.getVoteAPI()
                .uservote(parmMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<VoteBak>autoDisposable(AndroidLifecycleScopeProvider.<VoteBak>from(this)))
                .subscribe(new Consumer<VoteBak>() {
                               @Override
                               public void accept(VoteBak voteBak) throws Exception {
                                   // The server message is always shown. The new count goes
                                   // straight into the tapped cell's text; mlist keeps its old
                                   // item.
                                   ToastHelper.showToastShort(voteBak.getMessage());
                                   if (holder instanceof VoteItemsListAdapter.VoteItemsViewHolder) {
                                       VoteItemsListAdapter.VoteItemsViewHolder ho = (VoteItemsListAdapter.VoteItemsViewHolder) holder;
                                       ho.vote_count.setText(voteBak.getData().getVotecount() + "票");
                                   }
                                   hideProgressBar();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure only the dialog is closed; the count shown is
                                   // unchanged.
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           }
                );
    }

    @Override
    protected void onPause() {
        // The flag is set before super.onPause so rotation is no longer forwarded, then the player
        // and its orientation listener are released.
        isPause = true;
        super.onPause();
        closeVideoRes();
    }

    @Override
    protected void onStart() {
        // Reloads each time the activity becomes visible, for example on return from the detail or
        // login screen, so counts are refreshed. The request finishes later on the main thread,
        // after isPause is already false again.
        isPause = true;
        loadData();
        isPause = false;
        super.onStart();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> parmMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        parmMap.put("uuid", uuid);
        parmMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        parmMap.put("time", time);
        // Only the timestamp, UUID, signature and activity id are sent; no paging cursor is used,
        // so this always returns the first entries.
        parmMap.put("id", acid);

        RetrofitHelper.getVoteAPI().getvotedetail(parmMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<VoteData>autoDisposable(AndroidLifecycleScopeProvider.<VoteData>from(this)))
                .subscribe(new Consumer<VoteData>() {
                               @Override
                               public void accept(VoteData data) throws Exception {
                                   if (data != null) {
                                       // The list and the detail are replaced only for status 1
                                       // with non-null data. Any other reply keeps the previous
                                       // values, but finishLoadData still runs below.
                                       if (data != null && data.getStatus() == 1 && data.getData() != null) {
                                           mlist.clear();
                                           if (data.getData().getItems()!=null)
                                           mlist.addAll(data.getData().getItems());
                                           if (data.getData().getDetail() != null) {
                                               mdetail = data.getData().getDetail();
                                               // A new cache task is made per detail. With a
                                               // picture it loads the picture; without one the
                                               // bitmap is set to null, which setShare then
                                               // receives.
                                               ImageCacheAsyncTask = new getImageCacheAsyncTask(VoteActivity.this);
                                               if (mdetail.getPicurl() != null && mdetail.getPicurl().length() > 0) {
                                                   ImageCacheAsyncTask.execute(mdetail.getPicurl());
                                               } else {
                                                   ImageCacheAsyncTask.setBmp(null);
                                               }
                                           }
                                       }
                                   }
                                   // This runs on every successful reply, so the dialog and the
                                   // refresh spinner are cleared even when nothing was updated.
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // finishLoadData also redraws the header from any detail kept
                                   // from an earlier load.
                                   finishLoadData();
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           }
                );
    }

    @Override
    protected void loadMoreData() {
        // With an empty list, nothing is requested and the footer stays as onLoadMore left it.
        if (mlist.size() > 0) {
            String time = DateUtil.getTempDate();
            HashMap<String, Object> parmMap = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            parmMap.put("uuid", uuid);
            parmMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            parmMap.put("time", time);
            parmMap.put("id", acid);
            // Paging uses the last loaded entry as a cursor. If mlist ends with id 57, the server
            // is asked for entries after 57.
            parmMap.put("lpid", mlist.get(mlist.size() - 1).getId());

            RetrofitHelper.getVoteAPI().getvoteitemmore(parmMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.<VoteMoreData>autoDisposable(AndroidLifecycleScopeProvider.<VoteMoreData>from(this)))
                    .subscribe(new Consumer<VoteMoreData>() {
                                   @Override
                                   public void accept(VoteMoreData vote) throws Exception {
                                       if (vote != null) {
                                           if (vote.getStatus() == 1) {
                                               // A null page means no more entries: the footer is
                                               // hidden and removed, so later scrolls show no
                                               // spinner.
                                               if (vote.getData()==null){
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }else {
                                                   // A short page is the last one. With PAGE_SIZE 8, a
                                                   // reply of 5 removes the footer and appends 5; a
                                                   // reply of 8 keeps it so the next scroll fetches
                                                   // again.
                                                   if (vote.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   mlist.addAll(vote.getData());
                                               }

                                           }
                                       }
                                       // Runs for every reply, including a status other than 1
                                       // that adds nothing.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error the list is left as it was and the footer stays
                                       // attached, so a later scroll can retry.
                                       loadMoreView.setVisibility(View.GONE);
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                   }
                               }
                    );
        }
    }

    @Override
    public void finishLoadData() {
        // Fills the header only when a detail exists. Times are in seconds and are multiplied by
        // 1000 for DateUtil and Date.
        if (mdetail != null) {
            vote_title.setText(mdetail.getDisplayname() + "");
            vote_start_time.setText("投票开始：" + DateUtil.getDateThree2(mdetail.getStarttime() * 1000L));
            vote_end_time.setText("投票截止：" + DateUtil.getDateThree2(mdetail.getEndtime() * 1000L));
            // A total limit of 0 means unlimited. Otherwise the daily and total limits are
            // substituted in order, e.g. 3 and 10 give a daily limit of 3 and a total of 10.
            if (mdetail.getLimit_vote() == 0) {
                vote_rule_text.setText("当前活动不限制投票票数");
            } else {
                vote_rule_text.setText(String.format("每人每天限投%s票，每人参与投票的总票数为%s票", mdetail.getLimit_vote_day(), mdetail.getLimit_vote()));
            }
            Date date = new Date();
            // Milliseconds left until the end. If the end is 90 seconds away, time is 90000; a
            // past end gives zero or less and shows the ended text.
            final long time = mdetail.getEndtime() * 1000L - date.getTime();
            if (time > 0) {
                vote_limit_time.setTimes(time);
                // Repeated loads only reset the remaining time; the timer is started once.
                if (!vote_limit_time.isRun())
                    vote_limit_time.start();
            } else {
                vote_limit_time.setText("投票已结束");
            }
            // Holds the picture URL for use as the video cover; it stays empty when there is no
            // picture.
            String url = "";
            if (mdetail.getPicurl() != null && mdetail.getPicurl().length() > 0) {
                LibGlideTool.loadImage($.sAppContext, mdetail.getPicurl(), vote_topimg, com.smart.heishui.R.mipmap.defaut640_360);
            }
            if (TextUtils.isEmpty(mdetail.getPicurl())) {
                vote_topimg.setVisibility(View.GONE);
            } else {
                url = mdetail.getPicurl();
                vote_topimg.setVisibility(View.VISIBLE);
                LibGlideTool.loadImage($.sAppContext, mdetail.getPicurl(), vote_topimg, com.smart.heishui.R.mipmap.defaut640_360);
            }
            // Without a live URL the player is hidden. Otherwise initPlayView reconfigures it on
            // every load that has a detail.
            if (TextUtils.isEmpty(mdetail.getLiveurl())) {
                mPlayerView.setVisibility(View.GONE);
            } else {
                mPlayerView.setVisibility(View.VISIBLE);
                initPlayView(mdetail.getLiveurl(), url);
            }


        } else {
            // With no detail yet, the player is hidden and the header shows the default image.
            mPlayerView.setVisibility(View.GONE);
            Glide.with(mActivity).load(com.smart.heishui.R.mipmap.defaut640_360).into(vote_topimg);
        }

        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // Puts back the footer that a last page removed, so paging works again after a refresh or
        // reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Notifying the wrapper redraws the header, the entries and the footer together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so grid touches stay blocked until the whole header and list have been
        // redrawn.
        mIsRefreshing = false;
    }

    private void createHeadView() {
        // Inflated with the grid as parent only for its layout params; it is attached through the
        // wrapper's addHeaderView.
        headView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_head_votelist, mRecyclerView, false);
        vote_topimg = (ImageView) headView.findViewById(com.smart.heishui.R.id.vote_topimg);
        vote_seach = (ImageView) headView.findViewById(com.smart.heishui.R.id.vote_seach);
        vote_range = (ImageView) headView.findViewById(com.smart.heishui.R.id.vote_range);
        vote_limit_time = (TimerTextView) headView.findViewById(com.smart.heishui.R.id.vote_limit_time);
        vote_title = (TextView) headView.findViewById(com.smart.heishui.R.id.vote_title);
        vote_start_time = (TextView) headView.findViewById(com.smart.heishui.R.id.vote_start_time);
        vote_end_time = (TextView) headView.findViewById(com.smart.heishui.R.id.vote_end_time);
        vote_rule = (TextView) headView.findViewById(com.smart.heishui.R.id.vote_rule);
        vote_rule_text = (TextView) headView.findViewById(com.smart.heishui.R.id.vote_rule_text);
        vote_rule_more = (TextView) headView.findViewById(com.smart.heishui.R.id.vote_rule_more);
        // Search and ranking open the same host screen, told apart by "send_fragmenttype". Both
        // need mdetail for its end time.
        vote_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdetail != null) {
                    Intent intent = new Intent();
                    intent.setClass(VoteActivity.this, VoteTypeFragmentActivity.class);
                    intent.putExtra("send_title", "");
                    intent.putExtra("send_int", acid);
                    intent.putExtra("send_fragmenttype", "VoteSearchFragment");
                    intent.putExtra("send_float", mdetail.getEndtime());
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("暂未获取到投票信息，请稍后");
                }


            }
        });
        vote_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdetail != null) {
                    Intent intent = new Intent();
                    intent.setClass(VoteActivity.this, VoteTypeFragmentActivity.class);
                    intent.putExtra("send_title", "");
                    intent.putExtra("send_int", acid);
                    intent.putExtra("send_fragmenttype", "VoteRankFragment");
                    intent.putExtra("send_float", mdetail.getEndtime());
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("暂未获取到投票信息，请稍后");
                }

            }
        });
        // Returns silently without a detail. Appending "" turns a null description or remark into
        // the text "null".
        vote_rule_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdetail == null)
                    return;
                Intent intent = new Intent();
                intent.setClass(VoteActivity.this, RuleDetailActivity.class);
                intent.putExtra("send_string", mdetail.getDescription() + "");
                intent.putExtra("send_strings", mdetail.getRemark() + "");
                startActivity(intent);
            }
        });
        // The icons are shrunk to 35% of their intrinsic size and placed left of each text.
        SetMargin(vote_start_time, com.smart.heishui.R.drawable.vote_time, 0.35);
        SetMargin(vote_end_time, com.smart.heishui.R.drawable.vote_time, 0.35);
        SetMargin(vote_rule, com.smart.heishui.R.drawable.vote_info, 0.35);

        mHeaderFooterViewAdapter.addHeaderView(headView);
        // Looked up after the header is added. initPlayer must run after this line because it uses
        // mPlayerView.
        mPlayerView = headView.findViewById(com.smart.heishui.R.id.video_gsy_player_vote);
        initPlayer();
    }

    /**
     * Scales the drawable bounds by size and truncates to int. A 40×40 icon at 0.35 becomes 14×14.
     * setCompoundDrawables uses these bounds, unlike the variant that measures the drawable
     * itself.
     */
    private void SetMargin(TextView textView, int id, double size) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * size), (int) (drawable.getIntrinsicHeight() * size));
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void finishLoadMoreData() {
        // Redraws the wrapper for appended items and hides the spinner, whether or not a page
        // arrived.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Added once and kept hidden; it is shown only while a page request is running.
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the grid ignores touches while a refresh
                // is in progress.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 初始化播放器控件
     */
    private void initPlayer() {
        // This view serves as the video's cover. initPlayView loads the picture into it and passes
        // it to the player as its thumbnail.
        imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        orientationUtils = new OrientationUtils(mActivity, mPlayerView);
        // Orientation tracking stays off until onPrepared turns it on, so the screen does not
        // rotate before playback.
        orientationUtils.setEnable(false);
        mPlayerView.getTitleTextView().setVisibility(View.GONE);
        mPlayerView.getBackButton().setVisibility(View.GONE);
        mPlayerView.setIsShowMStartButton(is_show_mStartButton);
        // The full-screen button first switches orientation, then opens the full-screen window,
        // showing both the action bar and the status bar.
        mPlayerView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                mPlayerView.startWindowFullscreen(mActivity, true, true);
            }
        });

        ViewGroup.LayoutParams lp = mPlayerView.getLayoutParams();
        // Height is integer 16:9 from screen width. A 1080-pixel width gives 1080 × 9 / 16 = 607
        // pixels.
        lp.height = (DisplayUtil.getScreenWidth(mActivity) * 9) / 16;//按16:9设置播放器高度
        mPlayerView.setLayoutParams(lp);//设置布局参数
    }


    /**
     * Called from finishLoadData on every load that has a live URL. App audio is stopped first,
     * then the player is rebuilt with the URL and the cover.
     */
    public void initPlayView(String mUrl, String imageUrl) {
        MyApplication.getInstance().stopAudio();
        mPlayerView.setSeekBar(is_play_seek);
        LibGlideTool.loadImage(mActivity, imageUrl, imageView, com.smart.heishui.R.mipmap.defaut640_360);
        //增加封面
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(!is_play_seek)
                .setIsTouchWigetFull(!is_play_seek)
                .setEnlargeImageRes(R.drawable.video_enlarge)
                .setShrinkImageRes(R.drawable.video_shrink)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(mUrl)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setShowPauseCover(true)//暂停的时候显示封面
                .setStartAfterPrepared(is_play_auto)//自动播放
                .setShowDragProgressTextOnSeekBar(false) //滑动进度条时候不显示时间
                .setNeedOrientationUtils(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(mPlayerView.isRotateWithSystem());
                        isPlay = true;
                        LoggerEx.eLogText("初始化完成");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // On leaving full screen, the orientation helper switches back to
                            // portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LoggerEx.eLogText("progress:onPlayError");
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the full-screen controls turns orientation tracking off, and unlocking
                // turns it back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {

            }
        }).build(mPlayerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            mPlayerView.onConfigurationChanged(mActivity, newConfig, orientationUtils, true, true);
        }

    }

    public void closeVideoRes() {
        // The current player is released only if playback was ever prepared. The global manager
        // releases every video either way.
        if (isPlay) {
            mPlayerView.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    @OnClick(R.id.live_share)
    void setShare() {
        // Sharing needs a detail. Because mdetail is set only in the loadData branch that also
        // creates ImageCacheAsyncTask, the getBmp call below has an object to read.
        if (mdetail == null) {
            return;
        }
        String content = "";
        String shareTitle = "";
        String imgurl;
        // The remark is used as both the text and the title, with the app name as fallback for
        // both.
        if (TextUtils.isEmpty(mdetail.getRemark())) {
            content = getString(R.string.app_name);
            shareTitle = getString(R.string.app_name);
        } else {
            content = mdetail.getRemark();
            shareTitle = mdetail.getRemark();
        }
        if (TextUtils.isEmpty(mdetail.getPicurl())) {
            imgurl = "";
        } else {
            imgurl = mdetail.getPicurl();
        }
        // The link is StringUtil.checkUrl over a fixed default and the stored share base, followed
        // by the vote page path with acid. The image URL is empty when there is no picture.
        myshare.showShareDialog(content,
                StringUtil.checkUrl("http://www.vote-portal.example", PreferencesHelper.getInstance().getShare()) + "/Vote/voteindex?id=" + acid,
                imgurl, shareTitle,ImageCacheAsyncTask.getBmp(),-1,-1);
    }

    public void initShareView() {
        // Runs at the end of initViews, after the first loadData, and makes the share button
        // visible.
        myshare = new ShareTools(this);
        iv_shape.setVisibility(View.VISIBLE);
    }
}
