/*
 * Shows the comment list for one live item, identified by mLmID, with pull-to-refresh,
 * scroll-driven paging, liking and deleting. loadData replaces newsList with the first batch, and
 * loadMoreData appends the batch after the last comment's id. Each ends in finishLoadData or
 * finishLoadMoreData, which notify the header/footer wrapper adapter and hide the progress
 * spinner. newsList is the same list instance handed to LiveCommentAdapter, so changing it and
 * then notifying updates the rows. Each of the four requests signs itself with a fresh uuid, the
 * current time and an md5 token built from both, and its callbacks run on the main thread, tied to
 * the fragment lifecycle through AutoDispose.
 */
package com.smart.page.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.LiveCommentAdapter;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class LiveCommentFragment extends RxLazyFragment {

    /**
     * LiveCommentFragment_ViewBinding sets these three fields from the inflated view; they are
     * null before binding and again after unbind.
     */
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * This batch size marks the end of paging: a load-more reply with fewer than 8 comments, say
     * 5, hides and removes the footer.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set when a reload starts and cleared only in finishLoadData; while true, the touch listener
     * from SetRecycleNoScroll consumes touches on the list.
     */
    private boolean mIsRefreshing = false; //是否刷新中
    /**
     * Footer inflated by createLoadMoreView; it is null until initRecyclerView has run, and the
     * load-more callbacks use it without a null check.
     */
    private View loadMoreView = null;


    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;


    /**
     * Live item id sent as "id" with both list requests; it is -1 until setmLmID is called.
     */
    private int mLmID = -1;

    /**
     * Changing the id starts a full reload at once. When called from newInstance the views do not
     * exist yet, and finishLoadData and the progress methods then skip them through their null
     * checks.
     */
    public void setmLmID(int LmID) {
        mLmID = LmID;
        mIsRefreshing = true;
        loadData();
        // The listener is null when this runs from newInstance, so the reset only happens for
        // later id changes.
        if (mLoadMoreOnScrollListener != null)
            mLoadMoreOnScrollListener.resetCurrentCount();
    }

    public static LiveCommentFragment newInstance(int lmId) {
        LiveCommentFragment fragment = new LiveCommentFragment();
        fragment.setmLmID(lmId);
        fragment.setMulti(true);
        return fragment;
    }

    /**
     * initRecyclerView must run first because it creates the adapters and footer that
     * finishLoadData touches; the spinner then stays up until the first reply or error.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;

    }

    /**
     * Fetches the first batch. A reply with status 1 replaces newsList with its data, any other
     * status empties it, and a null reply leaves it as it was. Success and error both end in
     * finishLoadData, which releases the refresh state; completion does nothing.
     */
    @Override
    protected void loadData() {

        String curDate = DateUtil.getTempDate();
        HashMap<String, Object> newslist = new HashMap<>();
        String loadingUuid = UUID.randomUUID().toString();
        newslist.put("uuid", loadingUuid);
        // The token is the md5 of the same time string sent as "time" plus the app token, with the
        // uuid sent as "uuid" as the second argument, so all three values must come from this one
        // call.
        newslist.put("apitoken", StringUtil.md5(curDate + MyApplication.getInstance().getApitoken(), loadingUuid));
        newslist.put("time", curDate);
        newslist.put("id", mLmID);

        // sid is added only for a logged-in user; guests get the list without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            newslist.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // Network work runs on the io scheduler and callbacks on the main thread, and AutoDispose
        // disposes the subscription when the fragment's lifecycle reaches its matching end event.
        RetrofitHelper.getLiveAPI().getlivecomment(newslist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            CommentList resultData = (CommentList) result;
                            if (resultData.getStatus() == 1) {
                                //返回请求信息成功
                                newsList.clear();
                                newsList.addAll(resultData.getData());

                            } else {
                                newsList.clear();
                            }
                        }

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Requests the next batch only when comments are already shown, because the cursor comes from
     * the last one; with an empty list nothing is requested.
     */
    @Override
    protected void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String curDate = DateUtil.getTempDate();
            HashMap<String, Object> newslist = new HashMap<>();

            String loadingUuid = UUID.randomUUID().toString();

            newslist.put("uuid", loadingUuid);
            newslist.put("apitoken", StringUtil.md5(curDate + MyApplication.getInstance().getApitoken(), loadingUuid));
            newslist.put("time", curDate);
            newslist.put("id", mLmID);
            // The cursor is the id of the last loaded comment; for example, a list whose last
            // comment has id 120 sends plid 120.
            newslist.put("plid", newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                newslist.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLiveAPI().getlivecommentmore(newslist)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                CommentList resultData = (CommentList) result;
                                if (resultData.getStatus() == 1) {
                                    //返回请求信息成功
                                    if (resultData.getData().size() < PAGE_SIZE) {
                                        // A short batch ends paging: the footer is hidden and
                                        // detached, and finishLoadData attaches it again on the
                                        // next full reload.
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // The batch is appended to the shared list whatever its size;
                                    // a non-1 status appends nothing but still reaches
                                    // finishLoadMoreData.
                                    newsList.addAll(resultData.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On error the footer and spinner are hidden without notifying the
                            // adapter, since the list has not changed.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion runs after a successful reply and hides the footer and
                            // spinner again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Ends a full reload: it stops the swipe spinner, re-attaches the footer if a short load-more
     * batch removed it, notifies the wrapper adapter, hides progress and lets the list take
     * touches again.
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        if (mHeaderFooterViewAdapter != null && mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        if (mHeaderFooterViewAdapter != null) mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Unlike finishLoadData, this has no null checks; in this class it is reached through
     * loadMoreData, which is called from the scroll listener created in initRecyclerView.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Both progress methods are null-checked because finishLoadData can call hideProgressBar
     * before the view is bound.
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
     * Builds the list: a LiveCommentAdapter over the shared newsList, wrapped in the
     * HeaderFooterViewAdapter that the RecyclerView displays, plus the footer and the paging
     * scroll listener.
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder helper, CommentList.Comment info) {
                // Liking needs a logged-in user; guests get a toast and are sent to
                // UserLoginActivity.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent i = new Intent();
                    i.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(i);
                } else if (newsList != null) {
                    StartCommentZan(helper, info);
                }
            }

            @Override
            public void onDeleteClick(LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment commentData) {
                // Deletion asks for confirmation first; only the positive button calls
                // startRemove.
                new AlertDialog.Builder(LiveCommentFragment.this.getContext())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(commentData);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(CommentList.Comment commentData) {
                // Tapping a comment opens a ReplyDialogFragment for it in the child fragment
                // manager; the second listener below does the same by position.
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(commentData);
                replyDialogFragment.show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The reported position is used directly as an index into newsList.
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(newsList.get(position));
                replyDialogFragment.show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        // createHeadView adds nothing; createLoadMoreView adds its footer to
        // mHeaderFooterViewAdapter, so it must follow that adapter's creation.
        createHeadView();
        createLoadMoreView();

        // When scrolling reaches the end, the next batch is requested and the footer is shown; the
        // load-more callbacks hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

    }

    //删除
    private void startRemove(final CommentList.Comment commentData){
        // Deletes one comment using the logged-in user's sid. Status 1 removes the same object
        // from newsList and notifies mAdapter; any other status shows the server's message, and a
        // network error shows a retry toast.
        String curDate = DateUtil.getTempDate();
        HashMap<String, Object> suggest = new HashMap<>();
        String suggestUuid = UUID.randomUUID().toString();
        suggest.put("uuid", suggestUuid);
        suggest.put("apitoken", StringUtil.md5(curDate + MyApplication.getInstance().getApitoken(), suggestUuid));
        suggest.put("time", curDate);
        suggest.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        suggest.put("id",commentData.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(suggest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo resultData = (BaseInfo) result;
                            if (resultData.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                newsList.remove(commentData);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(resultData.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    ///评论点赞
    private void StartCommentZan(final LiveCommentAdapter.LmTypeItemViewHolder helper, final CommentList.Comment commentData) {

        // Toggles the like on one comment. The request sends type 0 when the comment is already
        // liked and 1 otherwise. On status 1 the local flag and count flip, and the row's holder
        // is updated in place without notifying the adapter.
        String curDate = DateUtil.getTempDate();
        HashMap<String, Object> newslist = new HashMap<>();
        String loadingUuid = UUID.randomUUID().toString();
        newslist.put("uuid", loadingUuid);
        newslist.put("apitoken", StringUtil.md5(curDate + MyApplication.getInstance().getApitoken(), loadingUuid));
        newslist.put("time", curDate);
        newslist.put("id", commentData.getId());
        newslist.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Example: isdigg 1 with 5 likes sends type 0, and success leaves isdigg 0 with 5 - 1 = 4
        // likes.
        newslist.put("type", commentData.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI().diggcomment(newslist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo resultData = (BaseInfo) result;
                            if (resultData.getStatus() == 1) {

                                // The branch reads the flag as it was before the request, which is
                                // the value the type was built from.
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(com.smart.heishui.R.drawable.zan);
                                    // setCompoundDrawables draws using the drawable's bounds, so
                                    // they are set here to half the intrinsic size; for example, a
                                    // 48×48 icon is drawn at 24×24.
                                    drawable.setBounds(0, 0, (int) (1.0 * drawable.getIntrinsicWidth() * 0.5), (int) (1.0 * drawable.getIntrinsicHeight() * 0.5));
                                    helper.tv_like_count.setCompoundDrawables(drawable, null, null, null);
                                    helper.tv_like_count.setText("" + commentData.getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(com.smart.heishui.R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (1.0 * drawable.getIntrinsicWidth() * 0.5), (int) (1.0 * drawable.getIntrinsicHeight() * 0.5));
                                    helper.tv_like_count.setCompoundDrawables(drawable, null, null, null);
                                    helper.tv_like_count.setText("" + commentData.getDiggs());
                                }
                            } else {
                                ToastHelper.showToastShort(resultData.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * A swipe does the same as setmLmID with the current id: it marks the refresh, reloads and
     * resets the paging count.
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached; the wrapper
        // adapter shows it as a footer, hidden until paging starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touch scrolling while a refresh is in progress
    private void SetRecycleNoScroll() {
        // Returning true consumes each event, so the list cannot be scrolled or tapped while the
        // flag is set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Field initializers run in the constructor, so this list exists before newInstance calls
     * setmLmID, even though it is declared last.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();


    /**
     * Layout resource for this fragment's view, whose ids the binding class looks up.
     */
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }
}
