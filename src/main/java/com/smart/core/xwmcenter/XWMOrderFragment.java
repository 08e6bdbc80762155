/*
 * Fetches a list of service orders from the XWM API using the current user's sid and shows them in
 * a RecyclerView wrapped by a HeaderFooterViewAdapter that carries a load-more footer. The base
 * class's lazy-load flags (isPrepared, isVisible) and the local isInit decide when lazyLoad runs
 * loadData. Every load, whether it succeeds or fails, ends in finishLoadData, which stops the
 * refresh spinner and redraws the list. A pull-to-refresh reloads the list and blocks touches on
 * it until that finish. Tapping a row opens XWMOrderTakingActivity with that order's id.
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
import com.smart.core.cmsdata.model.xwmcenter.XWMOrderList;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class XWMOrderFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;

    /**
     * Set once the first load has started; together with the inherited isPrepared and isVisible it
     * stops lazyLoad from fetching more than once.
     */
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData; while it is true, the touch
     * listener from SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row inflated by createLoadMoreView; onLoadMore shows it and finishLoadMoreData hides
     * it again.
     */
    private View loadMoreView = null;

    private XWMOrderAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Holds the loaded orders; loadData replaces its contents in place, and the click handler
     * reads it by adapter position.
     */
    private List<XWMOrderList.XWMOrder> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad fetches straight away without checking visibility.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public static XWMOrderFragment newInstance(boolean islazyload) {
        XWMOrderFragment fragment = new XWMOrderFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Only redraws the rows; it needs initRecyclerView to have run, because the wrapping adapter
     * is null before then.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The recycler must be set up before lazyLoad, because both the load path and
        // finishLoadData use mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
        // Each request is signed with a fresh UUID, the current time, and an apitoken that
        // StringUtil.md5 computes from the time joined to the app's token, together with that
        // UUID.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI()
                .getneedservicelist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                            if (o != null) {
                                XWMOrderList json = o;
                                // Only status 1 with non-null data replaces the list; any other
                                // reply keeps the rows already shown.
                                if (json != null && json.getStatus() == 1) {
                                    if (json.getData() != null) {
                                        newsList.clear();
                                        newsList.addAll(json.getData());
                                    }
                                }
                            }
                            // The success path and the error path finish the same way, so the
                            // spinner and the touch block are cleared whether or not the request
                            // worked.
                            hideProgressBar();
                            finishLoadData();
                        }
                        ,
                        t -> {
                            hideProgressBar();
                            finishLoadData();
                        }
                        ,
                        () -> {

                        }
                );
    }

    @Override
    protected void loadMoreData() {
        // There is no paging, so reaching the end of the list ends the load-more state at once.
        finishLoadMoreData();
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Adds the footer back if it has been removed, so the load-more row exists before the list
        // is redrawn.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        // Clearing this flag lets the list take touches again.
        mIsRefreshing = false;

    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Needs createLoadMoreView to have run, since loadMoreView is null until initRecyclerView.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        // Trace with lazy loading on: the first call after finishCreateView with the fragment
        // visible has isPrepared true and isInit false, so it loads and sets isPrepared false and
        // isInit true. Later calls return at once. If the view is recreated, isPrepared becomes
        // true again, and a visible call with isInit true only redraws through finishLoadData,
        // with no new fetch.
        if (!islazyload) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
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

        LinearLayoutManager mManager = new LinearLayoutManager(this.getActivity());

        mRecyclerView.setLayoutManager(mManager);

        mAdapter = new XWMOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), XWMOrderTakingActivity.class);
                // Passes the order id and a 0 as extras; positions index newsList, so the list
                // must match what the adapter shows.
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_int_string", 0);
                getContext().startActivity(intent);
            }
        });

        // The wrapper places the footer after the order rows, and every later redraw goes through
        // it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mManager) {
            @Override
            public void onLoadMore() {
                // Shown before loadMoreData, whose synchronous finish hides it again.
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreData();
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
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();

                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's counter so load-more can fire again on the
                    // refreshed list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with attachToRoot false so the footer adapter can own it; it starts hidden.
        loadMoreView = LayoutInflater.from(this.getActivity()).
                inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 设置点击禁止RecycleView滚动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so taps and scrolls are ignored while a
                // refresh runs.
                return mIsRefreshing;
            }
        });
    }




    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }
}
