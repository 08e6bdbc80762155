/*
 * Shows the help items the signed-in user follows, with pull-to-refresh, scroll-triggered paging
 * and a follow/unfollow toggle on each row. initViews sets up the list, then the refresh layout,
 * then starts the first loadData. loadData replaces mlist with the first page, loadMoreData
 * appends pages keyed on the last item's id, and StartCare flips one item's follow state. Every
 * request runs on the io scheduler, delivers on the main thread and is disposed with the activity
 * lifecycle. mlist is shared with the adapter and the click handlers, and mIsRefreshing links the
 * refresh gesture to the touch blocker.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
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
import java.util.UUID;

public class MyFollowHelpActivity extends RxBaseActivity {

    /**
     * Inner adapter that renders the rows of mlist; it is wrapped by mHeaderFooterViewAdapter,
     * which is what the RecyclerView holds and what receives notifyDataSetChanged.
     */
    private MyHelpAdapter mAdapter;
    private boolean isInit = false;

    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.myhelp_upload)
    ImageView myhelp_upload;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Page length the load-more handler compares against: a page with fewer than 4 items is
     * treated as the last one, and the footer is removed.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Wraps mAdapter so the load-more footer can be added and removed; created in initRecyclerView
     * and used by createLoadMoreView and finishLoadData, so initRecyclerView must run before
     * either.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Null until initRecyclerView finishes, which is why the refresh listener checks it before
     * using it.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Footer row for load-more progress; kept hidden except while a load-more request is in
     * flight.
     */
    private View loadMoreView = null;

    /**
     * Rows backing the adapter, indexed by adapter position in the click handlers; loadData
     * replaces its contents and loadMoreData appends to it, both in main-thread callbacks followed
     * by notifyDataSetChanged.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while true, the touch
     * listener from SetRecycleNoScroll swallows touches so the list cannot scroll.
     */
    private boolean mIsRefreshing = false;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_help;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("问政关注");
        // Order matters: the recycler and its footer wrapper must exist before loadData, because
        // every loadData callback ends in finishLoadData, which touches mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        myhelp_upload.setVisibility(View.GONE);
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same mlist instance the activity mutates; its callback handles
        // image or video taps, row taps, category taps and follow taps.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener()
        {

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, ProblemList.ProblemInfo itemInfo,int videoincex) {
                // A non-negative index means an image was tapped, so the picture viewer opens at
                // that index. A negative index means the video area was tapped: the media URL is
                // played, or a toast is shown when it is empty.
                if(videoincex>=0) {
                    ScanPictureActivity.startActivity(MyFollowHelpActivity.this, itemInfo.getImgs(), videoincex);
                }else {
                    if (StringUtil.isEmpty(itemInfo.getMediaurl())==false) {
                        Intent intent = new Intent();
                        intent.setClass(MyFollowHelpActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", itemInfo.getMediaurl());
                        MyFollowHelpActivity.this.startActivity(intent);
                    } else ToastHelper.showToastShort("视频不存在");
                }

            }


            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(MyFollowHelpActivity.this, HelpInfoActivity.class);
                // Opens the detail screen with the item's helpid under the "send_int" extra.
                intent.putExtra("send_int", mlist.get(position).getHelpid());
                MyFollowHelpActivity.this.startActivity(intent);
            }

            @Override
            public void onClassNameClick(int i) {
                Intent intent = new Intent();
                intent.setClass(MyFollowHelpActivity.this, ClassHelpActivity.class);
                // Opens the category screen with this item's classid under the same "send_int"
                // extra.
                intent.putExtra("send_int", mlist.get(i).getClassid());
                MyFollowHelpActivity.this.startActivity(intent);
            }

            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, ProblemList.ProblemInfo itemInfo) {
                // StartCare reads the current user's sid without a null check, so this login check
                // is its precondition.
                if (MyApplication.getInstance().getCurrentUser() != null)
                    StartCare(viewHolder, itemInfo);
                else ToastHelper.showToastShort("登录后才能关注");
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Same navigation as the callback's onItemClick, registered through the base adapter's own
        // item listener.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(MyFollowHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(position).getHelpid());
                MyFollowHelpActivity.this.startActivity(intent);
            }
        });

        // createLoadMoreView adds the footer to mHeaderFooterViewAdapter, so it must follow the
        // wrapper's creation, and the footer must exist before onLoadMore below can show it.
        this.createLoadMoreView();
        SetRecycleNoScroll();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(
                mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Fired by the scroll listener near the end of the list; the footer is shown once
                // the request has started, and it is hidden again by finishLoadMoreData or by the
                // error or complete callbacks.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    /**
     * Toggles one item's follow state on the server and, on success, patches the model and the
     * given row's views in place rather than rebinding the list. The request is signed like the
     * load requests: a fresh UUID, the current time, and StringUtil.md5 over the time plus the app
     * api token, with the UUID.
     */
    private void StartCare(final BaseRecyclerViewAdapter.BaseViewHolder helper,final ProblemList.ProblemInfo problemInfo) {
        String time = DateUtil.getTempDate();
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        String timeid = UUID.randomUUID().toString();
        parameterMap.put("uuid", timeid);
        parameterMap.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(), timeid));
        parameterMap.put("time", time);
        parameterMap.put("id", problemInfo.getHelpid());
        parameterMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type is 0 to unfollow an item that is currently followed (isfollow 1), and 1 otherwise.
        // Example: isfollow 1 and follows 5 send type 0; a status 1 reply sets isfollow to 0 and
        // follows to 4, and the row shows "4人关注".
        parameterMap.put("type", problemInfo.getIsfollow()==1?0:1);

        RetrofitHelper.getMyHelpAPI().followhelp(parameterMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only status 1 changes state; any other status shows the server's message
                        // and leaves the item untouched.
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                if(problemInfo.getIsfollow()==1) {
                                    ToastHelper.showToastShort("已取消");
                                    problemInfo.setIsfollow(0);
                                    problemInfo.setFollows(problemInfo.getFollows()-1);
                                    // Only the two known row holder types are patched; for any
                                    // other holder, the model changes but the visible row is not
                                    // updated here.
                                    if(helper instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder viewHolder = (MyHelpAdapter.MyHelpItemViewHolder)helper;
                                        viewHolder.myhelp_follows.setText(problemInfo.getFollows()+"人关注");
                                        viewHolder.myhelp_follows.setBackground(null);
                                        viewHolder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        viewHolder.myhelp_follow.setVisibility(View.VISIBLE);
                                        viewHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }else if(helper instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        MyHelpAdapter.MyHelpVodViewHolder viewHolder = (MyHelpAdapter.MyHelpVodViewHolder)helper;
                                        viewHolder.myhelp_follows.setText(problemInfo.getFollows()+"人关注");
                                        viewHolder.myhelp_follows.setBackground(null);
                                        viewHolder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        viewHolder.myhelp_follow.setVisibility(View.VISIBLE);
                                        viewHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }

                                }else {
                                    ToastHelper.showToastShort("关注成功");
                                    problemInfo.setIsfollow(1);
                                    problemInfo.setFollows(problemInfo.getFollows()+1);
                                    if(helper instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder viewHolder = (MyHelpAdapter.MyHelpItemViewHolder)helper;
                                        viewHolder.myhelp_follows.setText("已关注");
                                        viewHolder.myhelp_follow.setVisibility(View.GONE);
                                        viewHolder.myhelp_follows.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        viewHolder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    }else if(helper instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        MyHelpAdapter.MyHelpVodViewHolder viewHolder = (MyHelpAdapter.MyHelpVodViewHolder)helper;
                                        viewHolder.myhelp_follows.setText("已关注");
                                        viewHolder.myhelp_follow.setVisibility(View.GONE);
                                        viewHolder.myhelp_follows.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        viewHolder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    }
                                }
                            }else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error, nothing changes apart from the toast.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Fetches the first page of followed items, adding sid only for a signed-in user. A reply with
     * status 1 and non-null data replaces mlist. Any other reply, or an error, keeps the current
     * list. Every path ends in finishLoadData, so the refresh spinner and the progress bar are
     * always cleared.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        String timeid = UUID.randomUUID().toString();
        parameterMap.put("uuid", timeid);
        parameterMap.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(), timeid));
        parameterMap.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            parameterMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI().gethelpfollows(parameterMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ProblemList problemList = (ProblemList) o;
                            if (problemList != null){
                                if (problemList.getStatus() == 1 && problemList.getData() != null){
                                    mlist.clear();
                                    mlist.addAll(problemList.getData());
                                }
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
     * Appends the next page, using the getId value of the last item in mlist as the cursor, not
     * the helpid used for navigation. With an empty list, no request is sent.
     */
    @Override
    protected void loadMoreData() {
        if(mlist.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> parameterMap = new HashMap<String, Object>();
            String timeid = UUID.randomUUID().toString();
            parameterMap.put("uuid", timeid);
            parameterMap.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(), timeid));
            parameterMap.put("time", time);
            parameterMap.put("id", mlist.get(mlist.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                parameterMap.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getMyHelpAPI().gethelpfollowsmore(parameterMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                ProblemList problemList = (ProblemList) o;
                                if (problemList.getStatus() == 1 ) {
                                    if (problemList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page ends paging. For example, 3 items, fewer
                                        // than PAGE_SIZE 4, remove the footer, and the 3 items are
                                        // still appended. A null data list removes the footer too.
                                        if(problemList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(problemList.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, the footer and the progress bar are hidden and mlist is
                            // left as it was; the completion action below does the same.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Ends a first-page load. It stops the refresh spinner, re-adds the load-more footer if a
     * short page had removed it, rebinds the whole list, and clears mIsRefreshing so touches work
     * again. Example: load-more got 2 items and removed the footer; a later pull-to-refresh finds
     * zero footers and adds loadMoreView back.
     */
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Rebinds after rows are appended and hides the footer and the progress bar; unlike
     * finishLoadData, it never re-adds a removed footer.
     */
    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView without attaching, so the RecyclerView's layout params
        // apply; it is then added to the wrapper and hidden.
        loadMoreView = LayoutInflater.from(this).inflate(
                com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 刷新时不允许滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while mIsRefreshing is set the
                // RecyclerView gets no drags and cannot scroll; false lets touches through.
                return mIsRefreshing;
            }
        });
    }
}
