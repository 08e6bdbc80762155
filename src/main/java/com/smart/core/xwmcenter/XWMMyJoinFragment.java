/*
 * Shows a paged list of XWMMyJoinList.MyJoin entries for the current user's sid, fetched through
 * getmysignup and getmysignupmore. The first page loads once the fragment is prepared and visible,
 * reloads on pull-to-refresh, and more pages are appended when the list is scrolled to its end.
 * loadData replaces newsList and ends in finishLoadData; loadMoreData appends to it and ends in
 * finishLoadMoreData. The adapter renders newsList itself, so both paths change it in place and
 * notify the wrapping HeaderFooterViewAdapter. The footer view is detached after a short or empty
 * page and re-attached by the next first-page load.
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
import com.smart.core.cmsdata.model.xwmcenter.XWMMyJoinList;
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

//我加入的fragment
public class XWMMyJoinFragment extends RxLazyFragment {
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Expected page length; a next page shorter than this, say 3 items, is treated as the last and
     * the footer is detached.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set once lazyLoad has started the first fetch, so later lazyLoad calls do not fetch again.
     */
    private boolean isInit = false;
    /**
     * Set by onRefresh and cleared by finishLoadData; the touch listener returns it to stop touch
     * scrolling during a reload.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer inflated once in createLoadMoreView, visible only while a next page is being
     * requested.
     */
    private View loadMoreView = null;
    private XWMmyJoinAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Shared with the adapter from initRecyclerView onward, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<XWMMyJoinList.MyJoin> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call without checking visibility.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Sets the lazy-load flag before attachment, so the first lazyLoad from finishCreateView uses
     * it.
     */
    public static XWMMyJoinFragment newInstance(boolean islazyload) {
        XWMMyJoinFragment fragment = new XWMMyJoinFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Redraws the rows and footer from the data already held, without a request.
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
        RetrofitHelper.getXWMAPI().getmysignup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            XWMMyJoinList resultData = (XWMMyJoinList) result;
                            // The list is replaced only for status 1 with non-null data; other
                            // replies keep the rows already shown.
                            if (resultData.getStatus() == 1 && resultData.getData() != null) {
                                // Clearing before adding means a refresh shows only the first page
                                // again.
                                newsList.clear();
                                newsList.addAll(resultData.getData());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Errors still run finishLoadData so the refresh indicator stops and touch
                    // scrolling returns.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Nothing to do here; success and error both finish the load already.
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
            RetrofitHelper.getXWMAPI().getmysignupmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                XWMMyJoinList resultData = (XWMMyJoinList) result;
                                // Any status other than 1 adds nothing, yet finishLoadMoreData
                                // still runs.
                                if (resultData.getStatus() == 1) {
                                    List<XWMMyJoinList.MyJoin> itemData = resultData.getData();
                                    // Null data ends paging: the footer is hidden and detached.
                                    if (itemData == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page is kept and appended, but the footer is
                                        // detached as there is nothing after it; finishLoadData
                                        // attaches it again on the next first-page load.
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
                        // A failure hides the footer and progress circle but leaves the footer
                        // attached and does not renotify the list.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        // On completion the footer and progress circle are hidden again.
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
        mAdapter = new XWMmyJoinAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecruitInfoActivity.class);
                intent.putExtra("send_int", newsList.get(position).getInfoid());
                intent.putExtra("type", 1);
                getActivity().startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // Requests the next page, then shows the footer; with an empty list loadMoreData sends no
        // request.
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
        // Inflated with mRecyclerView as parent only for layout params; the header/footer adapter
        // attaches it, and it starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        // Whether touches are consumed follows mIsRefreshing, raised in onRefresh and lowered in
        // finishLoadData.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //     如果返回true，RecyclerView就不会进行触摸滑动
                return mIsRefreshing;
            }
        });
    }
}
