/*
 * Shows a paged list of live items for one event. The first page is fetched once the view is ready
 * and visible, or on every call if lazy loading is off, and a scroll listener asks for further
 * pages using a cursor the server returns. Responses are handled on the main thread: they fill
 * newsList, the list handed to InterLiveItemAdapter, and then the header/footer wrapper is told to
 * redraw. A pull to refresh reloads the first page, and touches on the list are swallowed while it
 * runs. Each request is tied to the fragment lifecycle through AutoDispose.
 */
package com.smart.core.interactive;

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
import com.smart.core.cmsdata.model.v1_2.LiveItemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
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

public class InterLiveingFragment extends RxLazyFragment {
    /**
     * Page size expected from the server. A load-more page with fewer items than this (for example
     * 5 < 8) is treated as the last one, and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set once the first fetch has started. After that, lazyLoad no longer fetches and only
     * redraws.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull to refresh until finishLoadData runs. While it is true, the
     * touch listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a further page is loading. A short page removes it from the wrapper
     * adapter, and finishLoadData adds it back.
     */
    private View loadMoreView = null;
    private InterLiveItemAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list handed to InterLiveItemAdapter. Loads change it in place and then notify the
     * wrapper adapter.
     */
    private List<LiveItemList.LiveItem> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload = true;
    /**
     * Event whose live content is requested, sent as the id parameter.
     */
    private int eventid = 0;
    /**
     * Cursor taken from the mincontentid of the last successful response and sent with the next
     * load-more request. The first-page request always sends 0 instead.
     */
    private int mincommentid = 0;

    public boolean islazyload() {
        return this.islazyload;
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
     * Builds a fragment for one event and stores the lazy-load choice and event id in fields, not
     * in an arguments Bundle.
     */
    public static InterLiveingFragment newInstance(boolean isLazyLoad, int eventId) {
        InterLiveingFragment fragment = new InterLiveingFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(isLazyLoad);
        fragment.setEventid(eventId);
        return fragment;

    }

    @Override
    public void finishCreateView(Bundle state) {
        // Both views must be set up before lazyLoad, because every load ends in finishLoadData,
        // which uses the wrapper adapter and footer created here.
        initRecyclerView();
        initRefreshLayout();
        // Marks the view as ready so that lazyLoad may start the first fetch.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        // With lazy loading on, a fetch starts only when the view is prepared, visible and not yet
        // initialised. For example, prepared and visible but already initialised takes the inner
        // branch and only redraws through finishLoadData. Not visible simply returns.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        } else {
            showProgressBar();
            loadData();
            // Clearing isPrepared and setting isInit makes later calls return early until
            // finishCreateView marks the view prepared again.
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void loadData() {
        // Each request is signed afresh: a time string, a random uuid, and a token from
        // StringUtil.md5. The token is computed from the time joined to the application's api
        // token, with the uuid as the second argument.
        String date = DateUtil.getTempDate();
        HashMap map = new HashMap();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("id", eventid);
        // 0 asks for the first page. The mincontentid in the response becomes the cursor for
        // loadMoreData.
        map.put("mincontentid", 0);
        ((ObservableSubscribeProxy) RetrofitHelper.getInteractiveAPI().getContent(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LiveItemList liveItemList = (LiveItemList) o;
                            // Status 1 replaces the list with the first page, any other status
                            // empties it, and a null response leaves it unchanged. Both the
                            // success and the error handler end in finishLoadData, which stops the
                            // refresh spinner and the progress view.
                            if (liveItemList.getStatus() == 1) {
                                mincommentid = liveItemList.getData().getMincontentid();
                                newsList.clear();
                                newsList.addAll(liveItemList.getData().getList());
                            } else {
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
                    // Completion does nothing, because the success handler has already called
                    // finishLoadData.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    protected void loadMoreData() {
        // With an empty list, no load-more request is made and the progress view is not shown.
        if (newsList.size() > 0) {
            showProgressBar();
            String date = DateUtil.getTempDate();
            HashMap map = new HashMap();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", date);
            map.put("id", eventid);
            // Continues from the cursor stored by the previous response.
            map.put("mincontentid", mincommentid);
            ((ObservableSubscribeProxy) RetrofitHelper.getInteractiveAPI().getContent(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))).subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    if (o != null) {
                                        LiveItemList liveItemList = (LiveItemList) o;
                                        if (liveItemList.getStatus() == 1) {
                                            mincommentid = liveItemList.getData().getMincontentid();
                                            // A page with fewer than PAGE_SIZE items (for example
                                            // 3) means there is no more data. The footer is hidden
                                            // and removed from the wrapper until finishLoadData
                                            // restores it after the next first-page load.
                                            if (liveItemList.getData().getList().size() < PAGE_SIZE) {
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            }
                                            // New items are appended after the existing ones, so
                                            // earlier pages keep their order.
                                            newsList.addAll(liveItemList.getData().getList());
                                        }
                                    }
                                    finishLoadMoreData();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure the list is left unchanged and no redraw is
                                    // requested. Only the footer and the progress view are hidden.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion hides the footer and progress view again,
                                    // repeating what finishLoadMoreData did after a success.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                    );
        }
    }


    @Override
    protected void finishLoadData() {
        // Stops the pull-to-refresh spinner when this load came from a swipe.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);

        }
        // Adds the footer back when a short load-more page removed it earlier, so paging works
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Releases the touch block set in onRefresh.
        mIsRefreshing = false;
    }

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

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new InterLiveItemAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

            }
        });
        // Items are wrapped so the footer row can sit after them. The wrapper, not mAdapter, is
        // set on the RecyclerView and notified after loads.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        // Must run after the wrapper exists, because it adds the footer to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData only starts an asynchronous request. So the footer is made visible
                // here, before the response arrives and finishLoadMoreData hides it.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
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
                // Set before the request so touches stay blocked until finishLoadData clears it.
                // No progress view is shown here; the refresh layout shows its own spinner.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
    }

    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent for its layout params but not attached to it.
        // The wrapper adapter displays it, and it stays hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while mIsRefreshing is set.
                return mIsRefreshing;
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_inter_live;
    }
}
