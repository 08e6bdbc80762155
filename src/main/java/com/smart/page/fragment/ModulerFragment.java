/*
 * Shows one classid's entries as a single list row: each successful load wraps the server's whole
 * data list into one BianMingInfo and makes it the only item in newsList, which BianMingAdapter
 * renders. Loading starts as soon as the view is created, without waiting for visibility, and
 * again on pull-to-refresh; there is no paging. mIsRefreshing blocks touches on the list while a
 * refresh runs.
 */
package com.smart.page.fragment;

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
import com.smart.core.cmsdata.model.v1_1.ModulerList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.smart.page.bianming.BianMingAdapter;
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

public class ModulerFragment extends RxLazyFragment {

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private BianMingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backing list of BianMingAdapter, shared by reference; after a successful load it holds
     * exactly one item.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();

    /**
     * Sent as "classid"; stays -1 unless newInstance or setMultiid sets it.
     */
    private int multiid = -1;

    public int getMultiid() {
        return multiid;
    }

    public void setMultiid(int multiid) {
        this.multiid = multiid;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.bianmingfragmnet_layout;
    }

    public static ModulerFragment newInstance(int multiid) {

        ModulerFragment childFragment = new ModulerFragment();
        childFragment.setMulti(false);
        childFragment.setMultiid(multiid);
        return childFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Loads at once, unlike the lazy check in LunYingFragment.
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    protected void loadData() {
        String datetime = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        // Same signing as the other fragment: an MD5 of timestamp plus api token, taking the fresh
        // uuid, sent with that uuid and time.
        maps.put("apitoken", StringUtil.md5(datetime + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", datetime);
        maps.put("classid", multiid);
        RetrofitHelper.getIndexAPI()
                .getmodulerlist(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ModulerList list = (ModulerList) o;
                            // Only status 1 replaces the list; other statuses or a null response
                            // keep the old row but still finish.
                            if (list.getStatus() == 1) {
                                newsList.clear();
                                // Example: a reply with 12 entries leaves newsList with 1 item
                                // carrying all 12.
                                BianMingData.BianMingInfo iteminfo = new BianMingData.BianMingInfo();
                                iteminfo.setItems(list.getData());
                                newsList.add(iteminfo);
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stops the refresh indicator and spinner, then shows the base class's
                        // failure state.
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
    protected void loadMoreData() {

    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifies the wrapper so any header or footer positions stay correct.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {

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
        // Single vertical column.
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new BianMingAdapter(mRecyclerView, newsList);
        // Item clicks are ignored at this level.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Touches stay blocked until finishLoadData clears this flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    private void createHeadView() {

    }

    private void SetRecycleNoScroll() {
        // Block touches on the list while a refresh is in progress
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the list cannot scroll; false passes it on.
                return mIsRefreshing;
            }
        });
    }
}
