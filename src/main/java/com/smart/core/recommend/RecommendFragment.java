/*
 * Shows a recommendation list that loads its first page once the fragment is prepared and visible,
 * appends further pages when the user scrolls to the end, and reloads on swipe-to-refresh.
 * finishCreateView wires up the list, the refresh layout and an upload button, then calls
 * lazyLoad, which decides whether a fetch is due. Fetched items go into circleList, the same list
 * the adapter was built on, so each successful load mutates that shared list and then notifies the
 * HeaderFooterViewAdapter wrapper. Each request carries a random uuid, a time and an apitoken
 * derived from both, and its callbacks run on the main thread, tied to the fragment's lifecycle
 * through AutoDispose.
 */
package com.smart.core.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.RecommendList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;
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

public class RecommendFragment extends RxLazyFragment {
    /**
     * Threshold for the last page: a load-more response with fewer than 8 items means nothing more
     * follows, so the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set once the first load has been issued, so a lazy fragment fetches only on its first
     * visible pass and afterwards only refreshes the display.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData; the touch listener from
     * SetRecycleNoScroll returns it to swallow touches during a refresh.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer shown while a next page loads; created in createLoadMoreView, so it is null until
     * initRecyclerView has run.
     */
    private View loadMoreView = null;
    private RecommendAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    @BindView(R.id.circle_upload)
    ImageView circle_upload;

    /**
     * Backing list shared with RecommendAdapter; click handlers index into it by position, and
     * load-more uses its last element's id as the paging cursor.
     */
    private List<RecommendList.Recommend> circleList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or whether a first load
     * already happened.
     */
    private boolean islazyload = true;
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Creates the fragment and sets whether the first load waits for visibility; see lazyLoad for
     * how the flag is used.
     */
    public static RecommendFragment newInstance(boolean islazyload) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the upload screen needs a logged-in user; otherwise only a short toast
                // says that login is required to post.
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    Intent intent = new Intent();
                    intent.setClass(getContext(),RecommendUploadActivity.class);
                    startActivity(intent);
                }else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }

            }
        });

    }
    @Override
    protected void lazyLoad() {
        // With islazyload true, the first call with isPrepared and isVisible true and isInit false
        // loads; clearing isPrepared afterwards makes later calls match neither branch until it is
        // set again. With islazyload false, the first condition is always true, so every call
        // loads.
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            // Already initialised, still prepared and visible: only the display state is
            // refreshed, without sending a new request.
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        }
    }
    @Override
    protected void loadData() {
        // Request auth fields: a fresh random uuid and the current time from DateUtil, with
        // apitoken computed by StringUtil.md5 over the time joined to the application api token,
        // with the uuid passed as the second argument.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time +  MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        RetrofitHelper.getRecommendAPI()
                .getlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            RecommendList response = (RecommendList) o;
                            // Only status 1 replaces the items; clear plus addAll keeps the same
                            // list instance the adapter holds. A null response or another status
                            // leaves the old items, but finishLoadData still runs to stop the
                            // indicators.
                            if (response.getStatus() == 1) {
                                circleList.clear();
                                if (response.getData() != null) {
                                    circleList.addAll(response.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is unchanged; the indicators are stopped and
                        // showLoadFail reports the failure.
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

    @Override
    protected void loadMoreData() {
        // Paging needs at least one loaded item, because the request's id is the last item's id;
        // with an empty list no request is sent.
        if (circleList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(time +  MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", time);
            map.put("id", circleList.get(circleList.size() - 1).getId());
            RetrofitHelper.getRecommendAPI()
                    .getmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                RecommendList response =(RecommendList) o;
                                if (response.getStatus() == 1) {
                                    // A null data array, or a page shorter than PAGE_SIZE (for
                                    // example 5 items where 8 fit), marks the end: the footer is
                                    // hidden and removed, and those 5 items are still appended.
                                    if (response.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (response.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(response.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a failed page the list is unchanged; only the footer and the
                            // spinner are hidden.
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
        // Stops the swipe indicator and re-adds the footer if an earlier last page removed it, so
        // paging works again after a refresh. Clearing mIsRefreshing re-enables touch scrolling.
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws after appended items and hides the paging footer and the spinner.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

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
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);//线型布局
        // The adapter reads circleList directly, so list changes show after a notify. Text clicks
        // open the detail screen with the item's id under "send_int".
        mAdapter = new RecommendAdapter(mRecyclerView,circleList, false, new RecommendAdapter.MyTextClickListener() {
            @Override
            public void onTextClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(),RecommendDetailActivity.class);
                intent.putExtra("send_int", circleList.get(position).getId());
                startActivity(intent);
            }
        });
        // The wrapper, not mAdapter, is set on the RecyclerView so footer views can follow the
        // items; notifications therefore go through the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Whole-item clicks open the same detail screen with the same extra as text clicks.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(),RecommendDetailActivity.class);
                intent.putExtra("send_int", circleList.get(position).getId());
                startActivity(intent);
            }
        });
        // Fired by the scroll listener near the end of the list; the footer is shown only after
        // loadMoreData has decided whether to send a request.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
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
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flags the refresh so touches are swallowed, reloads the first page, and calls
                // resetCurrentCount on the scroll listener so later scrolling can trigger paging
                // again.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    private void createLoadMoreView() {
        // Inflated against mRecyclerView for layout params but not attached to it; the view is
        // added as a footer and hidden until a page load starts.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    private void createHeadView() {

    }

    //禁止recycleView滚动
    private void SetRecycleNoScroll() {

        // Returning true consumes the touch event so the list cannot be dragged; false passes the
        // event on for normal scrolling.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果是正在刷新，则禁止RecyclerView滚动
                return mIsRefreshing;
            }
        });
    }
}
