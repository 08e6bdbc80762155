/*
 * Shows a paged list of XWMOrderDetail.OrderDetail entries for the current user's sid, fetched
 * through getmyservice and getmyservicemore. The first page loads once the fragment is prepared
 * and visible, reloads on pull-to-refresh, and further pages are appended as the list scrolls to
 * its end. loadData replaces newsList and ends in finishLoadData, while loadMoreData appends to
 * the same list and ends in finishLoadMoreData. newsList is the one list the adapter renders, so
 * both paths change it in place and then notify the wrapping HeaderFooterViewAdapter. A footer
 * view marks a page request, is detached after a short or empty page and is re-attached by the
 * next first-page load.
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
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Lazy list fragment that reads the base-class fields isPrepared and isVisible in lazyLoad.
 */
public class XWMMyApplyFragment extends RxLazyFragment {
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Page length the server is expected to return; a next page with fewer items, e.g. 5 < 8, is
     * taken as the last one and the footer is detached.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Becomes true once lazyLoad starts the first fetch, so later lazyLoad calls do not fetch
     * again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener returns
     * it, so the list ignores touch scrolling while the first page reloads.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row inflated once in createLoadMoreView; shown while a next page is requested and
     * hidden when the request settles.
     */
    private View loadMoreView = null;
    private XWMmyOrderAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list instance is handed to the adapter in initRecyclerView, so it is only cleared
     * and refilled, never reassigned; the adapter sees changes after notifyDataSetChanged.
     */
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad skips the visibility check and fetches on every call.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Stores the lazy-load flag before the fragment is attached, so the lazyLoad call in
     * finishCreateView already sees it.
     */
    public static XWMMyApplyFragment newInstance(boolean islazyload) {
        XWMMyApplyFragment fragment = new XWMMyApplyFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Redraws every row and the footer from the current list without fetching anything.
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
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().getmyservice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            XWMmyOrderList resultData = (XWMmyOrderList) result;
                            // Only a status of 1 with non-null data replaces the list; any other
                            // reply leaves the rows already shown as they were.
                            if (resultData.getStatus() == 1 && resultData.getData() != null) {
                                // Clearing first makes a refresh show just the first page instead
                                // of adding it after earlier pages.
                                newsList.clear();
                                newsList.addAll(resultData.getData());
                            }
                        }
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
                    // Left empty because the success and error paths already finish the load.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();

            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", time);
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("lid", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getXWMAPI().getmyservicemore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                XWMmyOrderList resultData = (XWMmyOrderList) result;
                                // A status other than 1 appends nothing but still falls through to
                                // finishLoadMoreData.
                                if (resultData.getStatus() == 1) {
                                    List<XWMOrderDetail.OrderDetail> itemData = resultData.getData();
                                    // Null data means there is nothing more to page, so the footer
                                    // is hidden and detached from the adapter.
                                    if (itemData == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page is still appended but treated as the last
                                        // one, so the footer is detached; finishLoadData attaches
                                        // it again on the next first-page load.
                                        if (itemData.size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(itemData);
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // On failure the footer is hidden but stays attached, and the list is not
                        // renotified.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        // Runs when the request completes, hiding the footer and the progress
                        // circle once more.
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
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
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
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        isPrepared = false;
        isInit = true;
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
        //设置加载更多
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), XWMRequestDetailActivity.class);
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_int_string", 1);
                intent.putExtra("type", 0);
                getContext().startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // Starts the next-page request and then shows the footer; loadMoreData itself sends
        // nothing while the list is empty.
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
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated against mRecyclerView for its layout params but not attached to it, since the
        // header/footer adapter places it; it starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        // The blocking follows mIsRefreshing, which onRefresh sets and finishLoadData clears.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //     如果返回true，RecyclerView就不会进行触摸滑动
                return mIsRefreshing;
            }
        });
    }
}
