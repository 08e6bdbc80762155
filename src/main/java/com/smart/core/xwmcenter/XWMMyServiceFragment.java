/*
 * Shows the current user's service orders in a paged list with pull-to-refresh and loads more rows
 * as the list scrolls. finishCreateView builds the list and refresh layout, then lazyLoad decides
 * whether to fetch the first page. loadData replaces newsList, and loadMoreData appends the page
 * that follows the last item's id. Both requests run on an IO thread and report back on the main
 * thread, where finishLoadData or finishLoadMoreData refresh the wrapping header/footer adapter
 * and stop the spinner. The row adapter and the click handler share newsList by reference, and
 * mListGeneration ties each load-more reply to the list it was requested for.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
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
import com.smart.core.cmsdata.model.xwmcenter.XWMOrderDetail;
import com.smart.core.cmsdata.model.xwmcenter.XWMmyOrderList;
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

public class XWMMyServiceFragment extends RxLazyFragment {

    /**
     * Rows per page. A load-more reply with fewer rows, for example 5 of 8, counts as the last
     * page, and the footer is removed.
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
     * Set once the first page has been requested, so lazyLoad fetches only once while lazy loading
     * is on.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is set, the touch listener
     * consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a further page loads. It is removed from the adapter once the last
     * page arrives, and finishLoadData adds it back.
     */
    private View loadMoreView = null;
    private XWMmyOrderAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list of the row adapter. It is changed in place and never reassigned, so the adapter
     * always sees the current rows.
     */
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();
    /**
     * Bumped each time loadData replaces newsList, so a load-more page keyed by an older list is
     * dropped.
     */
    private int mListGeneration = 0;
    /**
     * When false, lazyLoad fetches on every call, whether or not the fragment is visible.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * The lazy flag is set before the fragment is attached, so lazyLoad sees it from the first
     * call.
     */
    public static XWMMyServiceFragment newInstance(boolean islazyload) {

        XWMMyServiceFragment fragment = new XWMMyServiceFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Rebinds every row, including header and footer, through the wrapping adapter.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
        String timestamp = DateUtil.getTempDate();
        // Each request is signed with a fresh uuid and the timestamp, plus an md5 token built from
        // the timestamp and the app's api token together with that uuid; sid identifies the
        // current user.
        HashMap params = new HashMap();
        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", timestamp);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getvolservice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a reply with status 1 and non-null data replaces the list. Any
                        // other reply keeps the rows already shown but still ends the load.
                        if (o != null) {
                            XWMmyOrderList xWMmyOrderList = (XWMmyOrderList) o;
                            if (xWMmyOrderList.getStatus() == 1) {
                                if (xWMmyOrderList.getData() != null) {
                                    // Bumping before the clear makes any load-more reply requested
                                    // against the old list fail its generation check.
                                    mListGeneration++;
                                    newsList.clear();
                                    newsList.addAll(xWMmyOrderList.getData());

                                }

                            }

                        }
                        // The error path below does the same, so the spinner and any
                        // pull-to-refresh stop whether the request succeeds or fails.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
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
        // Needs at least one row, because the next page is keyed by the last row's id (lid). With
        // an empty list nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            String timestamp = DateUtil.getTempDate();
            HashMap params = new HashMap();
            String uuid = UUID.randomUUID().toString();

            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", timestamp);
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("lid", (newsList.get(newsList.size() - 1)).getId());
            // Captured so that a reply arriving after loadData has replaced the list is dropped
            // instead of appended. Example: generation 3 is captured, a refresh bumps it to 4, and
            // the reply is ignored.
            final int generation = mListGeneration;
            ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getvolservicemore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object nealistInfoList) throws Exception {
                            // A null or stale reply skips the append but still reaches
                            // finishLoadMoreData, which hides the footer and spinner.
                            if (nealistInfoList != null && generation == mListGeneration) {
                                XWMmyOrderList xWMmyOrderList = (XWMmyOrderList) nealistInfoList;
                                if (xWMmyOrderList.getStatus() == 1) {
                                    // Null data and a short page both mean there are no further
                                    // pages, so the footer is hidden and removed from the adapter.
                                    if (xWMmyOrderList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (xWMmyOrderList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();

                                        }
                                        // The append comes after the footer check, so a short last
                                        // page is still shown.
                                        newsList.addAll(xWMmyOrderList.getData());
                                    }

                                }
                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error only the footer and spinner are hidden; the rows stay
                            // unchanged.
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
            mRefreshLayout.setRefreshing(false);    // 停止刷新
        }
        // The footer is re-added only when none is present, so repeated calls do not stack copies.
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
    protected void lazyLoad() {
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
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

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds newsList itself, so clear and addAll calls followed by
        // notifyDataSetChanged update the rows.
        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), XWMRequestDetailActivity.class);
                intent.putExtra("send_int", (newsList.get(position)).getId());
                intent.putExtra("send_int_string", 2);
                intent.putExtra("type", 1);
                getContext().startActivity(intent);
            }
        });

        // All data changes are announced on this wrapper, which adds the header and footer rows
        // around mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // 加载更多
        createLoadMoreView();
        // The scroll listener calls loadMoreData and then shows the footer. The footer is hidden
        // again when that load finishes or fails.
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

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);

        // 刷新事件
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                mIsRefreshing = true;   //业务逻辑 开始加载数据（刷新）
                loadData();

                // Resets the scroll listener's count at the same time page one is reloaded.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Inflates the footer without attaching it to the list, adds it to the wrapper and hides it
     * until a load-more begins. mHeaderFooterViewAdapter must exist before this is called.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while a pull-to-refresh is in flight.
                return mIsRefreshing;
            }
        });
    }


}
