/*
 * Shows a paged list of comments for one interactive event and lets a logged-in user post a new
 * comment. The views are built in a fixed order: the list with its footer, then the refresh
 * gesture, then lazyLoad, which fetches the first page. The scroll listener's onLoadMore calls
 * loadMoreData, which asks for the next page using the mincommentid cursor from the previous
 * response. newsList is handed to the adapter, and each loader changes it and then notifies the
 * header/footer wrapper. Posting a comment goes through a dialog and a separate request that
 * leaves the list unchanged.
 */
package com.smart.core.interactive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.InteractiveCommentList;
import com.smart.core.cmsdata.model.v1_2.InteractiveInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InterCommentFragment extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set when lazyLoad starts the first load. After that, lazyLoad only re-runs finishLoadData
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData. While it is true, the touch listener from
     * SetRecycleNoScroll consumes touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a next page loads. It is created in createLoadMoreView, removed from
     * the wrapper after a short page, and re-added by finishLoadData.
     */
    private View loadMoreView = null;
    private InterLiveCommentAdapter mAdapter=null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<InteractiveCommentList.InteractiveComment> newsList=new ArrayList<InteractiveCommentList.InteractiveComment>();

    /**
     * When false, lazyLoad starts a full load on every call, whatever the visibility.
     */
    private boolean islazyload=true;
    private int eventid=0;

    /**
     * Paging cursor copied from the last successful response. While it is 0, loadMoreData sends no
     * request.
     */
    private int mincommentid=0;
    /**
     * A next page with fewer items than this is treated as the last one. For example, 5 returned
     * items remove the footer, while 8 keep it.
     */
    private static final int PAGE_SIZE = 8;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }


    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    /**
     * eventId picks the event whose comments are fetched. isLazyLoad false makes the first
     * lazyLoad call load immediately.
     */
    public static InterCommentFragment newInstance(boolean isLazyLoad,int eventId) {
        InterCommentFragment fragment = new InterCommentFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(isLazyLoad);
        fragment.setEventid(eventId);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_inter_comment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must run before lazyLoad, because finishLoadData and both loaders use
        // mHeaderFooterViewAdapter and loadMoreView without null checks.
        initRecyclerView();
        initRefreshLayout();
        // isPrepared is raised only after the views and adapters exist, so lazyLoad cannot fetch
        // into a half-built list.
        isPrepared = true;
        lazyLoad();
    }
    @Override
    protected void lazyLoad() {

        // Loads when lazy loading is off, or once the fragment is prepared and visible and not yet
        // initialised. For example, with islazyload true and isVisible false nothing happens; a
        // later call with isVisible true loads once.
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            // Clearing isPrepared and setting isInit stops repeat fetches. Later visible calls
            // fall through to the finishLoadData branch only while isPrepared is still set.
            isPrepared = false;
            isInit = true;
        } else {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        }
    }

    @Override
    protected void loadData() {
        //评论
        String time = DateUtil.getTempDate();
        // Always asks for the first page (mincommentid 0). The request is signed from the current
        // time, the app's api token and a fresh uuid.
        Map<String, Object> jsonParams = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        jsonParams.put("uuid", uuid);
        jsonParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        jsonParams.put("time", time);
        jsonParams.put("id", eventid);
        jsonParams.put("mincommentid", 0);
        RetrofitHelper.getInteractiveAPI().getComment(jsonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null ) {

                            InteractiveCommentList info = (InteractiveCommentList) result;
                            // Status 1 replaces the list with the first page and stores the new
                            // cursor. Any other status empties the list, and a null result leaves
                            // it as it was.
                            if(info.getStatus()==1) {
                                mincommentid = info.getData().getMincommentid();
                                newsList.clear();
                                newsList.addAll(info.getData().getList());
                            }else{
                                newsList.clear();
                            }

                        }
                        // Runs for every non-error result, so the refresh spinner, footer and
                        // progress view are reset even when the list was cleared.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list keeps its old contents, but the UI is still reset
                        // the same way.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void loadMoreData() {
        // Fetches a next page only when a first page exists and the server returned a non-zero
        // cursor. Otherwise the call does nothing.
        if(newsList.size()>0 && mincommentid!=0){//评论

            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> jsonParams = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            jsonParams.put("uuid", uuid);
            jsonParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            jsonParams.put("time", time);
            jsonParams.put("id", eventid);
            // Sends the stored cursor so the server returns comments after the ones already shown.
            jsonParams.put("mincommentid", mincommentid);
            RetrofitHelper.getInteractiveAPI().getComment(jsonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null ) {

                                InteractiveCommentList info = (InteractiveCommentList) result;
                                if(info.getStatus()==1) {
                                    mincommentid = info.getData().getMincommentid();
                                    // A short page marks the end. The footer is hidden and
                                    // removed, so it stops showing until finishLoadData re-adds
                                    // it.
                                    if(info.getData().getList().size()<PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Appends rather than replaces, so earlier pages stay in the
                                    // list.
                                    newsList.addAll(info.getData().getList());
                                }

                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error and completion paths hide the footer and spinner directly,
                            // without notifying the adapter.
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


    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer if an earlier short page removed it, so paging can resume after a
        // refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Releases the touch block set by pull-to-refresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Hides the footer after each page, whether or not more pages remain.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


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


    @OnClick({com.smart.heishui.R.id.comment_write})
    public void onViewClicked(View view) {

        if(view.getId()==com.smart.heishui.R.id.comment_write){
            // Casting the host activity means this fragment must live inside
            // InteractiveDetailActivity. The event info comes from that activity, not from this
            // fragment's requests.
            InteractiveInfo.InteractiveDetail mLiveInfo=((InteractiveDetailActivity)getActivity()).mLiveInfo;
            if(mLiveInfo!=null){
                // A user who is not logged in gets a toast and is sent to UserLoginActivity; no
                // dialog opens.
                if(MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登陆后才能评论");
                    Intent intent=new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }else {
                    //评论框
                    if("1".equals(mLiveInfo.getCancomment())) {
                        CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                            @Override
                            public void sendComment(String comment) {
                                // Uses the event id from the activity's info, not eventid, as the
                                // target of the new comment.
                                startComment(comment,mLiveInfo.getId());
                            }
                        });
                        commentDialog.show(getChildFragmentManager(), "comment");
                    }else {
                        ToastHelper.showToastShort("已关闭评论");
                    }
                }
            }else{
                ToastHelper.showToastShort("获取活动信息失败，请稍后重试");
            }
        }
    }


    /**
     * Posts one comment for the given event as the current user. The result is only reported by
     * toast and the comment list is not reloaded.
     */
    private void startComment(String comment, String liveid) {

        String time = DateUtil.getTempDate();
        Map<String, Object> jsonParams = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        jsonParams.put("uuid", uuid);
        jsonParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        jsonParams.put("time", time);
        jsonParams.put("id", "" + liveid);
        // getCurrentUser is not null-checked here. The only caller is the logged-in branch of
        // onViewClicked.
        jsonParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        jsonParams.put("comment", comment);
        RetrofitHelper.getInteractiveAPI().sendComment(jsonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null ) {
                            BaseInfo info = (BaseInfo) result;
                            // Status 1 reports success pending review. Other statuses show the
                            // server's message text.
                            if(info.getStatus()==1){
                                ToastHelper.showToastShort("评论成功，请等待审核");
                            }else{
                                ToastHelper.showToastShort(""+info.getMessage());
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



    @Override
    protected void initRecyclerView() {
        // The manager is kept in a local because the load-more listener needs it to track scroll
        // position.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives newsList itself, and loaders change that list before notifying the
        // wrapper.
        mAdapter = new InterLiveCommentAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // The wrapper is what the RecyclerView displays, so all notify calls go to it rather than
        // to mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        // Must follow the wrapper's creation, because the footer is added to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // Shows the footer only under the same guard loadMoreData uses, so it never
                // appears when no request was sent.
                if (newsList.size() > 0 && mincommentid != 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks touches on the list until finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count together with the reload of the first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with the list as parent for layout params but not attached. It is added as a
        // footer and stays hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while a refresh runs.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

}
