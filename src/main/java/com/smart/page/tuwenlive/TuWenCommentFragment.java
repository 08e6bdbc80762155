/*
 * Shows the comment list for one live event in a RecyclerView, with pull-to-refresh and paging
 * that starts from scrolling. finishCreateView builds the list and refresh views and then calls
 * lazyLoad, which decides whether to fetch the first page now. loadData replaces newsList with the
 * first page, and loadMoreData appends the next page, keyed by the id of the last comment held.
 * Both requests run on the io scheduler, deliver on the main thread and are disposed with the
 * fragment's lifecycle. The adapter reads newsList directly, so each change to the list is
 * followed by notifyDataSetChanged on the wrapping header/footer adapter.
 */
package com.smart.page.tuwenlive;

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
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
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
import java.util.UUID;

public class TuWenCommentFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * A more-page that returns fewer than 8 comments is treated as the last one, and the load-more
     * footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Becomes true once the first load has been issued, so later lazyLoad calls do not fetch the
     * first page again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true, the
     * touch listener set in SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a more-page request is running; created by createLoadMoreView and
     * made visible by onLoadMore.
     */
    private View loadMoreView = null;
    private TuWenLiveCommentAdapter mAdapter = null;
    //装饰者模式，实现
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The same instance is handed to the adapter in initRecyclerView, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches as soon as the view is ready and ignores visibility.
     */
    private boolean islazyload = true;
    /**
     * Sent as "id" in both the first-page and the more-page request.
     */
    private int eventid = 0;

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

    public TuWenCommentFragment() {
    }

    /**
     * The lazy flag and the event id are set through setters on the new instance, not through an
     * arguments Bundle.
     */
    public static TuWenCommentFragment newInstance(boolean islazyload, int eventid) {
        TuWenCommentFragment tuWenCommentFragment = new TuWenCommentFragment();
        tuWenCommentFragment.setMulti(false);
        tuWenCommentFragment.setIslazyload(islazyload);
        tuWenCommentFragment.setEventid(eventid);
        return tuWenCommentFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tuwen_comment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();

        // isPrepared is an inherited flag; it is set only after the views exist, so lazyLoad can
        // pass its check in the very next call.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        // Non-lazy mode loads at once and marks the fragment as initialised, the same way the lazy
        // path does.
        if (!islazyload) {
            //为全部显示的直播视频评论
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            // Lazy mode fetches only when the views are ready, the fragment is visible and nothing
            // has loaded yet. Example: the first visible call has isPrepared true, isVisible true
            // and isInit false, so the else branch loads and clears isPrepared. Later calls fail
            // the inner check unless finishCreateView has set isPrepared again; in that case
            // finishLoadData refreshes the list without a new request.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
            } else {
                showProgressBar();
                loadData();
                isPrepared = false;
                isInit = true;
            }
        }

    }

    @Override
    protected void showProgressBar() {
    }

    @Override
    protected void hideProgressBar() {
    }

    @Override
    protected void loadData() {
        // The timestamp, a random uuid and a token from StringUtil.md5 over the time, the app's
        // api token and the uuid are sent together as request parameters.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("id", eventid);
        // The session id is added only when a user is logged in; anonymous requests leave out
        // "sid".
        if (MyApplication.getInstance().getCurrentUser() != null)
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());


        RetrofitHelper.getTuWenLiveAPI().getglcomment(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // A status other than 1 empties the list. A null response
                                   // leaves the old list unchanged.
                                   if (response != null) {
                                       CommentList commentList = (CommentList) response;
                                       if (commentList.getStatus() == 1) {
                                           newsList.clear();
                                           newsList.addAll(commentList.getData());
                                       } else {
                                           newsList.clear();
                                       }
                                   }
                                   // Runs on both success and error, so the refresh spinner stops
                                   // and the footer is restored either way; after an error the old
                                   // list stays as it was.
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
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


    @Override
    protected void loadMoreData() {
        // With no comments held there is no last id to page from, so no request is made.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> maps = new HashMap<String, Object>();
            String uuid = UUID.randomUUID().toString();
            maps.put("uuid", uuid);
            maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            maps.put("time", time);
            maps.put("id", eventid);
            // The id of the last comment held is sent as plid, so each more-page request is keyed
            // to the current end of the list.
            maps.put("plid", newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null)
                maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getTuWenLiveAPI().getglcommentmore(maps)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                       if (response != null) {
                                           CommentList commentList = (CommentList) response;
                                           if (commentList.getStatus() == 1) {
                                               // Example: with PAGE_SIZE 8, a reply of 5 comments
                                               // hides the footer and removes it from the adapter,
                                               // while a reply of 8 keeps it for another request.
                                               if (commentList.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               // Appending to the shared list is enough;
                                               // finishLoadMoreData then notifies the wrapper.
                                               newsList.addAll(commentList.getData());
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the list is left unchanged and only the footer is
                                    // hidden.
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
        // If a short more-page removed the footer earlier, it is added back here, so paging works
        // again after a pull-to-refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    protected void initRecyclerView() {
        //线性布局
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter shares newsList. HeaderFooterViewAdapter wraps it to carry the load-more
        // footer, and the wrapper is the adapter that is set on the RecyclerView and notified of
        // changes.
        mAdapter = new TuWenLiveCommentAdapter(mRecyclerView, newsList);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must come after the wrapper exists, because createLoadMoreView adds the footer to it.
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // The request starts first and the footer is then shown; if there is nothing to
                // page from, loadMoreData returns without a request.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //当处于刷新状态时，不允许滑动
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request, so touches are blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // The scroll listener's count is reset together with the reload of the first
                    // page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Kept in the adapter but hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled while a
                // refresh runs.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
