/*
 * Shows a single-page list of entries fetched from the server inside a pull-to-refresh layout,
 * with a spinning progress view during the first load. Setup in finishCreateView wires the
 * RecyclerView, then the refresh layout, then starts a request. Each request, whether from setup
 * or a swipe, refills the shared newsList and ends in finishLoadData, which stops the refresh
 * indicator, notifies the header/footer wrapper and hides the progress view. The mIsRefreshing
 * flag is shared by the swipe listener, the touch listener and finishLoadData, so list touches are
 * swallowed only while a swipe-triggered reload is in flight.
 */
package com.smart.page.bianming;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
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
import java.util.Map;
import java.util.UUID;

public class BianMingFragment extends RxLazyFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    private boolean isInit = false;
    /**
     * True only from a swipe until finishLoadData; the initial load from finishCreateView never
     * sets it, so touches are not blocked during that load.
     */
    private boolean mIsRefreshing = false;
    /**
     * The one list object handed to BianMingAdapter; each successful load clears and refills it
     * rather than assigning a new list.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();
    private BianMingAdapter mAdapter = null;
    /**
     * Wraps mAdapter and is the adapter actually installed on the RecyclerView, so change
     * notifications go through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    public static BianMingFragment newInstance() {
        BianMingFragment newFragment = new BianMingFragment();
        newFragment.setMulti(false);
        return newFragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.bianmingfragmnet_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Views and adapters are wired before the first request so the response has a list and
        // adapter to fill.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new BianMingAdapter(mRecyclerView, newsList);
        // Item clicks are accepted but do nothing.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
    }

    // Block touch on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so while a swipe reload runs the list neither
                // scrolls nor takes taps; false lets events through as normal.
                return mIsRefreshing;
            }
        });

    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches are blocked from the moment the swipe starts
                // the reload.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The same time string is both sent as "time" and mixed into the token.
        final String date = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<String, String>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // apitoken is StringUtil.md5 over the time string followed by the application's token,
        // with this request's random uuid as second argument, so each request carries a new uuid.
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", date);
        ((ObservableSubscribeProxy) RetrofitHelper.getIndexAPI()
                .getmultilist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The request runs on an IO thread, results arrive here on the main
                        // thread, and AutoDispose disposes the subscription at the matching
                        // lifecycle event of this fragment.
                        if (result != null) {
                            BianMingData data = (BianMingData) result;
                            // Only status 1 replaces the list; a null result or any other status
                            // keeps the previous entries, yet finishLoadData still runs so the
                            // indicators stop.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(data.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the refresh state and touch block are reset first, then the
                        // base class's failure view is shown.
                        finishLoadData();
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        // The indicator is stopped only when the view is still bound and actually showing.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The wrapper is notified because it is the adapter the RecyclerView holds.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which re-enables touch on the list.
        mIsRefreshing = false;
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void showProgressBar() {
        // mProgress is null once the bindings are cleared, so both progress methods do nothing
        // then.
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

    private void createHeadView(){

    }

}
