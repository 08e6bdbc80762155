/*
 * Shows a paged list of comments for one item chosen by mLmID, and lets the user like, unlike or
 * delete a comment. Setup builds the list and pull-to-refresh, then calls loadData, which replaces
 * newsList with the first page. Scrolling to the end calls loadMoreData, which appends the next
 * page using the last comment's id as a cursor. newsList is the one list shared with the adapter,
 * so every handler edits it and then notifies the adapter. mIsRefreshing blocks touches on the
 * list from the start of a refresh until finishLoadData clears it.
 */
package com.smart.page.mzb;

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

public class SlowLiveCommentFragment extends RxLazyFragment {
    /**
     * Expected size of a full page. A load-more reply with fewer items than this is taken to be
     * the last page.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Returned by the list's touch listener, so while true every touch on the list is consumed and
     * scrolling is blocked. It is set by setmLmID and by pull-to-refresh, and cleared only in
     * finishLoadData.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a further page is loading. It is created in createLoadMoreView and is
     * null until initRecyclerView has run.
     */
    private View loadMoreView = null;
    private CommentLiveMzbAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list object is passed to CommentLiveMzbAdapter. It is cleared and refilled in place
     * and never reassigned, so the adapter keeps seeing the current data.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    /**
     * Id of the item whose comments are shown, sent as "id" in every list request. It stays -1
     * until setmLmID is called.
     */
    private int mLmID = -1;

    public SlowLiveCommentFragment()
    {

    }

    /**
     * Switches the fragment to another item and marks a refresh as pending, which blocks touches
     * until the next finishLoadData. The scroll listener's count is reset only if the list has
     * already been built, so this is safe to call before the view exists.
     */
    public void setmLmID(int ID) {
        this.mLmID = ID;
        mIsRefreshing=true;
        if(mLoadMoreOnScrollListener!=null)
            mLoadMoreOnScrollListener.resetCurrentCount();
    }

    /**
     * setmLmID runs here before any view exists, so mIsRefreshing starts true and the list ignores
     * touches until the first load finishes.
     */
    public static SlowLiveCommentFragment newInstance(int ID) {
        SlowLiveCommentFragment homeFragment = new SlowLiveCommentFragment();
        homeFragment.setmLmID(ID);
        homeFragment.setMulti(true);
        return homeFragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter, wrapper and footer must exist before loadData, because finishLoadData uses
        // mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }


    @Override
    protected void loadData() {
        // Each request carries a time string, a random uuid and an apitoken built by
        // StringUtil.md5 from the time joined with the app's api token, together with the uuid.
        String date = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String apitoken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", apitoken);
        params.put("time", date);
        params.put("id", mLmID);
        // "sid" is sent only when a user is signed in. Anonymous users get the list without it.
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLiveAPI().getslowlivecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if (info != null) {
                            CommentList commentInfo = (CommentList) info;
                            // Status 1 replaces the whole list with the reply. Any other status
                            // empties it, so old comments are not left on screen.
                            if (commentInfo.getStatus() == 1) {
                                if (newsList != null) {
                                    newsList.clear();
                                    newsList.addAll(commentInfo.getData());
                                }
                            } else {
                                newsList.clear();
                            }
                        }
                        // Runs whenever the reply arrives, even a null one, so the spinner, the
                        // refresh indicator and the touch block are always released.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed first load still calls finishLoadData. The list keeps its
                        // earlier contents and touches are allowed again.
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
        // The next page is keyed on the last loaded comment, so nothing is requested while the
        // list is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String date = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            String apitoken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
            params.put("apitoken", apitoken);
            params.put("time", date);
            params.put("id", mLmID);
            // "plid" is the id of the last comment held. The server is asked for the comments that
            // follow it.
            params.put("plid", newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null)
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLiveAPI().getslowlivecommentmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CommentList commentInfo = (CommentList) o;
                                if (commentInfo.getStatus() == 1) {
                                    // A short page means there is nothing further. For example, 5
                                    // items with PAGE_SIZE 8 hides and removes the footer.
                                    // finishLoadData adds it back after the next full reload.
                                    if(commentInfo.getData().size()<PAGE_SIZE)
                                    {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(commentInfo.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // Errors only hide the footer and the spinner. The adapter is not
                        // notified, because newsList has not changed.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion callback repeats the hiding that finishLoadMoreData
                            // already did. This covers the case where the stream completes without
                            // emitting an item.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // The footer may have been removed after a short page. It is added back only when no
        // footer is attached, so a reload never adds it twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper rather than mAdapter, so that footer changes and list changes are
        // redrawn together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the data is shown, which lets the list take touches again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // newsList was already extended in place, so a full refresh is enough to show the new
        // rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // Null checks cover calls made before the views are bound or after they are cleared.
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
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to newsList itself. Edits made elsewhere appear after a
        // notify call.
        mAdapter = new CommentLiveMzbAdapter(mRecyclerView, newsList, new CommentLiveMzbAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CommentLiveMzbAdapter.LmTypeItemViewHolder helper, CommentList.Comment commentData) {
                // Anonymous users are shown a login-required toast and sent to the login screen,
                // so StartCommentZan always runs with a current user.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (newsList != null) {
                        StartCommentZan(helper, commentData);
                    }
                }
            }

            @Override
            public void onDeleteClick(CommentLiveMzbAdapter.LmTypeItemViewHolder helper, CommentList.Comment commentData) {
                // The delete request is sent only after the user confirms in the dialog. Cancel
                // just closes it.
                new AlertDialog.Builder(getContext()).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(commentData);
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(CommentList.Comment commentData) {

            }
        });
        // The RecyclerView holds the wrapper, which adds header and footer rows around the
        // adapter's items.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });
        createHeadView();
        // Needs mHeaderFooterViewAdapter, so it must come after the wrapper is created.
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData does nothing on an empty list, yet the footer is still made visible
                // here. It stays visible until a later load-more or refresh hides it.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }

        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }


    /**
     * Deletes one comment on the server. It reads the sid from the current user without a null
     * check, so a user must be signed in.
     */
    private void startRemove(CommentList.Comment commentData) {
        String date = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String apitoken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", apitoken);
        params.put("time", date);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", commentData.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if (info != null) {
                            BaseInfo baseInfo = (BaseInfo) info;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removes the matching entry from the shared list. The call uses
                                // mAdapter rather than the wrapper to redraw.
                                newsList.remove(commentData);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Toggles the user's like on one comment. On success it updates the model and the row's count
     * view in place, without reloading the list.
     */
    private void StartCommentZan(CommentLiveMzbAdapter.LmTypeItemViewHolder helper, CommentList.Comment commentData) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", apitoken);
        params.put("time", time);
        params.put("id", commentData.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // "type" is 0 when the comment is already liked (isdigg 1), which asks to unlike, and 1
        // otherwise.
        params.put("type", commentData.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if (info != null) {
                            BaseInfo baseInfo = (BaseInfo) info;
                            if (baseInfo.getStatus() == 1) {
                                // The local state changes only after the server confirms. For
                                // example, isdigg 1 with 12 likes sends type 0 and becomes isdigg
                                // 0 with 11 likes.
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(com.smart.heishui.R.drawable.zan);
                                    // The icon is drawn at half its intrinsic size. For example,
                                    // 48×48 becomes bounds of 24×24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    helper.tv_like_count.setCompoundDrawables(drawable, null, null, null);
                                    helper.tv_like_count.setText(commentData.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(com.smart.heishui.R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    helper.tv_like_count.setCompoundDrawables(drawable, null, null, null);
                                    helper.tv_like_count.setText(commentData.getDiggs() + "");
                                }
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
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

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is locked before the reload starts. The load-more count is reset so
                // that paging starts again from the new first page.
                mIsRefreshing=true;
                loadData();
                if(mLoadMoreOnScrollListener!=null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Attached at once but hidden. Later code only toggles its visibility, or removes and
        // re-adds it.
        loadMoreView.setVisibility(View.GONE);
    }


    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View recycler, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while mIsRefreshing is set.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

    }
}
