/*
 * Shows UserCareList entries in a four-column grid with pull-to-refresh, and opens an entry
 * through NewsUtil when it is tapped. finishCreateView builds the grid and the refresh layout,
 * then lazyLoad decides whether to start the first request. loadData replaces the shared newsList
 * from one signed request that runs on an IO thread, delivers on the main thread and is bound to
 * the fragment's lifecycle. finishLoadData then notifies the wrapping adapter, stops any refresh
 * and hides the progress view. No scroll listener is attached and loadMoreData has an empty body,
 * so the grid shows one response at a time.
 */
package com.smart.page.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.UserCareList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.UserCareListAdapter;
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
import java.util.Map;
import java.util.UUID;

public class UserCareListFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    /**
     * Set once the first load has started, so later lazyLoad calls with islazyload true skip the
     * request.
     */
    private boolean isInit = false;

    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is set, the touch listener
     * swallows touches on the grid.
     */
    private boolean mIsRefreshing = false;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    // 上拉加载视图导航
    private View loadMoreView = null;
    // 列表数据适配器
    private UserCareListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Backing list shared with the adapter and the click listener; loadData clears and refills it.
     */
    private List<UserCareList.UserCareInfo> newsList = new ArrayList<>();

    /**
     * Cleared on the first onResume, so only later resumes reload.
     */
    private boolean isfirst = true;
    /**
     * When false, lazyLoad starts the request on every call, whatever the visibility or earlier
     * loads.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public static UserCareListFragment newInstance(boolean islazyload) {
        UserCareListFragment fragment = new UserCareListFragment();
        fragment.setMulti(false);


        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }


    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Set only after the grid and refresh layout exist, because lazyLoad may start a request
        // at once whose callback uses them.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // With lazy loading on, return unless the fragment is prepared, visible and not yet
        // loaded. If all three hold but a load already ran, only the view is refreshed.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();

        // Makes later calls return early until isPrepared is set true again.
        isPrepared = false;
        isInit = true;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadData() {
        // Signed like the other requests: a fresh uuid, the current time, and an apitoken from
        // StringUtil.md5 over the time joined with the application token, plus the uuid.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        // sid is sent only when a current user exists; otherwise the request goes out without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }


        RetrofitHelper.getActionAPI()
                .getemyfollows(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       UserCareList newslist = (UserCareList) o;
                                       // Status 1 replaces the list with the returned data, or
                                       // empties it when data is null; any other status also
                                       // empties it. A failed request, by contrast, keeps the old
                                       // items.
                                       if (newslist.getStatus() == 1) {
                                           newsList.clear();
                                           if (newslist.getData() != null) {
                                               newsList.addAll(newslist.getData());
                                           }
                                       } else {
                                           newsList.clear();
                                       }
                                   }

                                   // Reached for a null reply too, so the refresh state is cleared
                                   // in every success case.
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors end the load the same way, but the list keeps its
                                // previous items.
                                finishLoadData();
                            }
                        },
                        new Action() {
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

        // Re-adds the load-more footer only if none is attached; createLoadMoreView has normally
        // added it already.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        // Ends the touch blocking that a pull-to-refresh started.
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
        // Four entries per row. With setHasFixedSize, changes to the adapter do not resize the
        // RecyclerView itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new UserCareListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Passes the tapped entry's uid and username, read from newsList by position, to
                // NewsUtil.GoTypeinforActivity.
                NewsUtil.GoTypeinforActivity(getContext(),
                        newsList.get(position).getUid(),"FansInfoFragment", newsList.get(position).getUsername(),0);

            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        // The footer is added hidden, and no scroll listener is installed here, so nothing in this
        // class makes it visible.
        createLoadMoreView();

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        //设置进度旋转颜色
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        //设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;

                loadData();
            }
        });

    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the grid ignores touches while a refresh
                // is running.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        // super.onResume runs first here. The first resume is skipped because finishCreateView
        // already went through lazyLoad, and later resumes reload the list.
        super.onResume();

        if (isfirst) {
            isfirst = false;
        } else {
            loadData();
        }
    }


    @SuppressLint("CheckResult")
    private void createHeadView() {

    }

}
