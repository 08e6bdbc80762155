/*
 * Shows the comment list for the item whose id is held in mLmID. The list is fetched from the
 * server in pages and supports pull-to-refresh, loading more on scroll, liking, deleting and
 * opening a reply dialog. finishCreateView builds the list and its adapters before the first
 * loadData. loadData replaces newsList, and loadMoreData appends to it using the last comment's id
 * as the cursor. newsList is the same list LiveCommentAdapter renders through a
 * HeaderFooterViewAdapter wrapper. Every request is signed with a fresh uuid, the current time,
 * and an md5 of time plus apitoken.
 */
package com.smart.core.xwmcenter;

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
import com.smart.page.fragment.ReplyDialogFragment;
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

public class XWMLiveCommentFragment extends RxLazyFragment {
    /**
     * Marks the last page: a load-more reply with fewer comments than this (for example 5 < 8)
     * removes the footer, so scrolling stops showing it.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set true only at the end of finishCreateView, after the first load has been started.
     */
    private boolean isInit = false;
    /**
     * True from the start of a refresh until finishLoadData; the recycler's touch listener reads
     * it.
     */
    private boolean mIsRefreshing = false;
    /**
     * The load-more footer, created in createLoadMoreView; it stays null until initRecyclerView
     * has run, and the load-more callbacks dereference it without a check.
     */
    private View loadMoreView = null;

    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The adapter is given this same list instance, so every clear, add and remove here shows up
     * after the next notify.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    /**
     * Sent as "id" in list requests; -1 until setmLmID is called.
     */
    private int mLmID = -1;

    /**
     * Switches to another id: marks a refresh, reloads the first page, and resets the scroll
     * listener's count so load-more paging starts over.
     */
    public void setmLmID(int lmID) {
        this.mLmID = lmID;
        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) mLoadMoreOnScrollListener.resetCurrentCount();
    }

    /**
     * setmLmID runs here before any view exists, so mLoadMoreOnScrollListener is still null and
     * its reset is skipped; finishCreateView loads again once the views are bound.
     */
    public static XWMLiveCommentFragment newInstance(int lmId) {
        final XWMLiveCommentFragment fragment = new XWMLiveCommentFragment();
        fragment.setmLmID(lmId);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    /**
     * The order matters: finishLoadData touches the wrapper adapter and footer, so the recycler
     * and adapters must exist before loadData's reply can arrive.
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
     * On a reply with status 1, the list is replaced by the returned page; any other status
     * empties it; a null reply leaves it unchanged. Both the success and error paths end in
     * finishLoadData, which stops the spinner and clears mIsRefreshing.
     */
    @Override
    protected void loadData() {
        final String mCurrentDate = DateUtil.getTempDate();
        final Map<String, Object> map = new HashMap<>();
        // A new uuid per request; it is sent as-is and also passed to StringUtil.md5 together with
        // the time-plus-apitoken string to build "apitoken".
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String str = mCurrentDate + MyApplication.getInstance().getApitoken();
        map.put("apitoken", StringUtil.md5(str, uuid));
        map.put("time", mCurrentDate);
        map.put("id", mLmID);
        // "sid" is added only when a user is logged in; anonymous requests omit it.
        if(MyApplication.getInstance().getCurrentUser()!=null){
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getXWMAPI().getnewscomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            // The reply is cast straight to CommentList, so any other reply type
                            // throws inside this consumer.
                            CommentList commentList = (CommentList) response;
                            if(commentList.getStatus() == 1){
                                newsList.clear();
                                newsList.addAll(commentList.getData());
                            }else {
                                newsList.clear();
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
     * Runs only when the list has at least one comment, because the request cursor "plid" is the
     * id of the last comment already shown.
     */
    @Override
    protected void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();

            final String mCurrentDate = DateUtil.getTempDate();
            final Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            String str = mCurrentDate + MyApplication.getInstance().getApitoken();
            map.put("apitoken", StringUtil.md5(str, uuid));
            map.put("time", mCurrentDate);
            map.put("id", mLmID);
            map.put("plid", newsList.get(newsList.size()-1).getId());
            if(MyApplication.getInstance().getCurrentUser()!=null){
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getXWMAPI().getnewscommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                CommentList commentList = (CommentList) response;
                                if(commentList.getStatus() == 1){
                                    // A short page means the server has no more; hiding and
                                    // removing the footer ends paging. finishLoadData puts the
                                    // footer back on the next refresh, because it re-adds it when
                                    // the wrapper has no footers.
                                    if(commentList.getData().size() < PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Returned comments are appended after the existing ones,
                                    // keeping "plid" pointing at the newest tail on the next call.
                                    newsList.addAll(commentList.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // The error path hides the footer and the spinner but does not notify the
                        // adapter, so the list stays as it was.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        // Completion also hides the footer and spinner, so after a successful
                        // reply this repeats what finishLoadMoreData already did.
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * The size check keeps the footer from being added twice when a refresh follows a normal page.
     * The notify goes to the wrapper so the header/footer positions are recomputed along with the
     * items.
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
     * Has no null checks, unlike finishLoadData; it relies on initRecyclerView having created the
     * wrapper and footer.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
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

    /**
     * The RecyclerView's adapter is the HeaderFooterViewAdapter wrapper, not LiveCommentAdapter
     * itself. The load-more listener shares the same LinearLayoutManager, which it uses to track
     * scrolling.
     */
    @Override
    protected void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList,new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment commentData) {
                // Without a logged-in user, a like shows a toast and opens UserLoginActivity
                // instead of sending a request.
                if(MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }else {
                    if(newsList!=null){
                        // The holder is passed along so the reply can update that row's count and
                        // icon directly, without a full notify.
                        StartCommentZan(holder,commentData);
                    }
                }
            }

            @Override
            public void onDeleteClick(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment commentData) {
                // Deletion waits for the positive button; the negative button has no listener, so
                // it just dismisses the dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(commentData);
                    }
                }).setNegativeButton("取消",null).show();
            }

            @Override
            public void onItemClick(CommentList.Comment datas) {
                ReplyDialogFragment.newInstance(datas).show(getChildFragmentManager(),"ReplyDialogFragment");
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // A tap on a row opens the reply dialog for newsList at that position; the index is used
        // directly on newsList.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                ReplyDialogFragment.newInstance(newsList.get(position)).show(getChildFragmentManager(),"ReplyDialogFragment");
            }
        });
        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown after loadMoreData starts the request; the request's
                // callbacks hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    /**
     * Reads the current user's sid unconditionally, so it expects a logged-in user. On status 1 it
     * removes the comment object from newsList and refreshes; otherwise it shows the server's
     * message.
     */
    private void startRemove(CommentList.Comment commentData) {

        final String mCurrentDate = DateUtil.getTempDate();
        final Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String str = mCurrentDate + MyApplication.getInstance().getApitoken();
        map.put("apitoken", StringUtil.md5(str, uuid));
        map.put("time", mCurrentDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", commentData.getId());

        RetrofitHelper.UpdateuserAPI().deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo baseInfo = (BaseInfo) response;
                            if(baseInfo.getStatus() == 1){
                                ToastHelper.showToastShort("删除成功");
                                newsList.remove(commentData);
                                mAdapter.notifyDataSetChanged();
                            }else {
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
     * Toggles the like state. "type" is 0 when isdigg is 1 and 1 otherwise. For example, with
     * isdigg 1 and 10 diggs, type 0 is sent; on success the comment becomes isdigg 0 with 9 diggs.
     * The row's icon and count are updated in place on the passed holder.
     */
    private void StartCommentZan(LiveCommentAdapter.LmTypeItemViewHolder helper,CommentList.Comment commentData) {
        final String mCurrentDate = DateUtil.getTempDate();
        final Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String str = mCurrentDate + MyApplication.getInstance().getApitoken();
        map.put("apitoken", StringUtil.md5(str, uuid));
        map.put("time", mCurrentDate);
        map.put("id", commentData.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", commentData.getIsdigg()==1?0:1);

        RetrofitHelper.getLminfolistAPI().diggcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo baseInfo = (BaseInfo) response;
                            if(baseInfo.getStatus() == 1){
                                if(commentData.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs()-1);
                                    Drawable drawable= getContext().getResources().getDrawable(com.smart.heishui.R.drawable.zan);
                                    // setCompoundDrawables uses the bounds as set, so the icon is
                                    // drawn at half its intrinsic size (for example 40×40 becomes
                                    // 20×20).
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*(0.5)),
                                            (int)(drawable.getIntrinsicHeight()*(0.5)) );
                                    helper.tv_like_count.setCompoundDrawables(drawable,null,null,null);
                                    helper.tv_like_count.setText(commentData.getDiggs()+"");
                                }else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs()+1);
                                    Drawable drawable= getContext().getResources().getDrawable(com.smart.heishui.R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*(0.5)),
                                            (int)(drawable.getIntrinsicHeight()*(0.5)) );
                                    helper.tv_like_count.setCompoundDrawables(drawable,null,null,null);
                                    helper.tv_like_count.setText(commentData.getDiggs()+"");
                                }
                            }else {
                                // A non-1 status leaves the comment's state and the row untouched
                                // and shows the server's message.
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
        // Pull-to-refresh repeats what setmLmID does for the current id: mark refreshing, reload
        // the first page, and reset the paging count.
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

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as the parent for layout params but not attached; the
        // wrapper adapter places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Added once but kept hidden; it becomes visible only while a load-more request runs.
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView(){

    }

    /**
     * Returning true consumes every touch, so scrolling and taps come back only once
     * finishLoadData sets mIsRefreshing to false.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 刷新期间屏蔽列表触摸
                return mIsRefreshing;
            }
        });
    }
}
