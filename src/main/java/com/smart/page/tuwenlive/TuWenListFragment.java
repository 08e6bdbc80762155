/*
 * Shows a pull-to-refresh list of entries from the image-text live API that loads more as the user
 * scrolls, and opens a detail or live screen on tap. finishCreateView sets up the RecyclerView and
 * refresh layout before the first loadData, because the network callbacks use the wrapper adapter
 * and footer those steps create. loadData replaces circleList with the first page. Scrolling to
 * the end triggers loadMoreData, which appends the page after the last loaded id and drops the
 * footer when a short page comes back. circleList is shared with TuWenListAdapter, so each
 * callback changes it in place and then notifies the header/footer wrapper.
 */
package com.smart.page.tuwenlive;

import android.content.Intent;
import android.graphics.Color;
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
import com.smart.core.cmsdata.model.v1_2.TuWenList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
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

public class TuWenListFragment extends RxLazyFragment {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * A load-more page with fewer items than this is taken as the last page, and the load-more
     * footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private View loadMoreView = null;

    private boolean isInit = false;
    /**
     * Set when a pull refresh starts and cleared in finishLoadData. While it is true, the touch
     * listener installed by SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private TuWenListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Backing list handed to TuWenListAdapter by reference; each load changes this same instance
     * and never replaces it, so the adapter keeps seeing current data.
     */
    private List<TuWenList.TuWenData> circleList = new ArrayList<>();

    public static TuWenListFragment newInstance() {
        TuWenListFragment fragment = new TuWenListFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * 初始化数据
     */
    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: initRecyclerView creates the wrapper adapter and footer that
        // finishLoadData uses, so both init calls must come before loadData.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar(); // 显示进度条
        loadData(); // 加载数据
        isInit = true;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Each request is signed with a fresh uuid and the current time string. It also carries an
        // apitoken computed by StringUtil.md5 from the time joined with the application's api
        // token, together with that uuid.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);

        RetrofitHelper.getTuWenLiveAPI()
                .getgllist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            TuWenList info = (TuWenList) result;
                            // Only status 1 replaces the list, and the clear happens only then, so
                            // a failed refresh keeps the old rows on screen. Any other status
                            // leaves the list alone and shows the server message; the + "" turns a
                            // null message into the text null.
                            if (info.getStatus() == 1) {
                                circleList.clear();
                                if (info.getData() != null) {
                                    circleList.addAll(info.getData());
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage() + "");
                            }
                        }
                        // Runs for a null result or a failed status too, so the refresh spinner
                        // stops and the footer is restored either way.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is left unchanged; finishLoadData still resets the
                        // refresh state before the failure view is shown.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    /**
     * 加载更多数据
     */
    @Override
    protected void loadMoreData() {
        int size = circleList.size();
        // With an empty list there is no last id to page from, so no request is made.
        if (size > 0) {
            // 显示进度条
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", time);
            // The id of the last loaded entry is sent, so each request is relative to the end of
            // the current list.
            map.put("id", circleList.get(size - 1).getId());
            // sid is added only when a user is signed in; otherwise the key is left out.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getTuWenLiveAPI()
                    .getgllistmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                TuWenList info = (TuWenList) result;
                                if (info.getStatus() == 1) {
                                    // A null page or one shorter than PAGE_SIZE ends paging: the
                                    // footer is hidden and removed. For example, a page of 5 items
                                    // (less than 8) is appended and the footer removed, while a
                                    // full page of 8 keeps it. A status other than 1 appends
                                    // nothing.
                                    if (info.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (info.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(info.getData());
                                    }
                                }
                            }
                            // Runs for every non-error emission and notifies the wrapper so any
                            // appended rows appear.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and the footer stays attached; only the
                            // loading indicators are hidden.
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

    /**
     * 加载完数据后
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // adapter跟新数据 / 插入
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // The RecyclerView holds the wrapper, not mAdapter, so the wrapper is the one notified.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lifts the touch block installed by SetRecycleNoScroll.
        mIsRefreshing = false;
    }

    /**
     * 加载更多数据完毕
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 进度条
     */
    @Override
    protected void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_tuwen_list_layout;
    }

    /**
     * 初始化一下recyclerview
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));

        mAdapter = new TuWenListAdapter(mRecyclerView, circleList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only entries with hasvideo 1 respond to taps. Those with hasimagetext 1 open
                // TuWenDetailActivity with the id and cancomment. The rest open
                // BarrageLiveActivity when showmode is exactly landscape, otherwise the portrait
                // activity, and pass only the id.
                if (circleList.get(position).getHasvideo() == 1) {
                    if (circleList.get(position).getHasimagetext() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(TuWenListFragment.this.getContext(), TuWenDetailActivity.class);
                        intent.putExtra("send_int", circleList.get(position).getId());
                        intent.putExtra("send_string", circleList.get(position).getCancomment());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        if("landscape".equals(circleList.get(position).getShowmode())){
                            intent.setClass(TuWenListFragment.this.getContext(), BarrageLiveActivity.class);
                        }else{
                            intent.setClass(TuWenListFragment.this.getContext(), BarrageLivePortraitActivity.class);
                        }
                        intent.putExtra("send_int", circleList.get(position).getId());
                        startActivity(intent);
                    }
                }

            }
        });

        // The wrapper must exist before createLoadMoreView, which adds the footer to it, and it is
        // what the RecyclerView displays.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();

        createLoadMoreView();

        // Starts loadMoreData and then makes the footer visible; each load-more callback hides it
        // again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutmanager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    /**
     * 初始化下拉刷新
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                // The scroll listener's counter is reset in the same step that reloads the first
                // page.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        // The footer starts attached but hidden; onLoadMore shows it and the load callbacks hide
        // it.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while a pull refresh is loading; returning false leaves normal handling.
                if (mIsRefreshing == true)
                    return true;
                return false;
            }
        });
    }

    private void createHeadView() {

    }
}
