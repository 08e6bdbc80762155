/*
 * Shows a two-column grid of news items for one column id (lmid), optionally topped by a rotating
 * banner, with pull-to-refresh and paging on scroll. finishCreateView builds the list and refresh
 * views, marks the fragment prepared and calls lazyLoad, which starts the first load at once or
 * only once the fragment is visible, depending on islazyload. loadData replaces newsList and
 * bannerList from the server, and loadMoreData appends the page that follows the last shown item's
 * id. Both lists are shared by reference with the adapter and banner, so finishLoadData and
 * finishLoadMoreData only need to rebuild and notify. mIsRefreshing blocks touches on the list
 * during a pull-to-refresh.
 */
package com.smart.page.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.LunYingAdapter;
import com.smart.page.banner.NewsBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LunYingFragment extends RxLazyFragment {

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * A load-more page with fewer items than this is treated as the last one, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    /**
     * Set once the first load has started; after that lazyLoad only redraws instead of fetching
     * again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while true the touch listener consumes
     * touches on the list.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private LunYingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Same list object is passed to bannerView.build, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list of LunYingAdapter, shared by reference; loads mutate it in place and then
     * notify the wrapper adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private View headView = null;
    private BannerView bannerView = null;

    /**
     * When false, lazyLoad starts a load on every call, whatever the visibility or init state.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Column id sent as "lmid" in both the first-page and the load-more request.
     */
    private int lmid = 0;

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * Decides whether the banner header is created and whether "hasbanner" is sent as 1 or 0.
     */
    private boolean hasbanner = true;

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    /**
     * Only a hasbanner value of exactly 1 enables the banner; 0, 2 or any other value disables it.
     */
    public static LunYingFragment newInstance(int lmid, boolean isLazyload, int hasbanner) {

        LunYingFragment childFragment = new LunYingFragment();
        childFragment.setMulti(false);
        childFragment.setLmid(lmid);
        childFragment.setIslazyload(isLazyload);

        if (hasbanner == 1) {
            childFragment.setHasbanner(true);
        } else {
            childFragment.setHasbanner(false);
        }

        return childFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Marked prepared only after the views exist, so lazyLoad can safely fill them.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // With islazyload true, a load starts only when prepared, visible and not yet initialised;
        // if all three hold but isInit is already set, it just redraws. Example: first call with
        // isPrepared true, isVisible true, isInit false loads; isPrepared is then false, so later
        // calls do nothing.
        if ((islazyload && (!isPrepared || !isVisible || isInit))) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        } else {
            showProgressBar();
            loadData();
            // Clearing isPrepared and setting isInit stops later visibility changes from starting
            // another first-page load.
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void loadData() {
        String datetime = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        // The token is an MD5 of the timestamp joined with the app's api token, taking the fresh
        // uuid as second argument; the same uuid and time are sent with it.
        maps.put("apitoken", StringUtil.md5(datetime + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", datetime);
        maps.put("lmid", lmid);
        if (hasbanner) {
            maps.put("hasbanner", 1);
        } else {
            maps.put("hasbanner", 0);
        }

        // Runs the request on the io scheduler, delivers on the main thread and is disposed with
        // this fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList list = (LmInforList) o;
                            // Only status 1 changes the lists; a null response or any other status
                            // keeps the old contents but still stops the spinner and redraws.
                            if (list.getStatus() == 1) {
                                if (list.getData() != null) {
                                    newsList.clear();
                                    if (list.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(list.getData().getItems()));
                                    }

                                    bannerList.clear();
                                    if (list.getData().getBanner() != null) {
                                        bannerList.addAll(list.getData().getBanner());
                                    }
                                } else {
                                    // Status 1 with no data empties both lists, so the grid and
                                    // banner show nothing.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the spinner and refresh indicator are still stopped so the
                        // screen does not stay busy.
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
        // Paging needs the last item's id as its key, so nothing is requested while the list is
        // empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String datetime = DateUtil.getTempDate();
            Map<String, Object> maps = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            maps.put("uuid", uuid);
            maps.put("apitoken", StringUtil.md5(datetime + MyApplication.getInstance().getApitoken(), uuid));
            maps.put("time", datetime);
            maps.put("lmid", lmid);
            // The last shown item's id is the paging key; a list ending in id 500 sends id=500.
            maps.put("id", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(maps)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList list = (NewsInfoList) o;
                                if (list.getStatus() == 1) {
                                    // No data means no more pages: the footer is hidden and taken
                                    // out of the wrapper adapter.
                                    if (list.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // Example: a page of 5 items is below 8, so the footer is
                                        // removed, yet the 5 items are still appended.
                                        if (list.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(list.getData()));
                                    }
                                }
                            }
                            // Reached for every non-error reply, including a status other than 1.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and spinner without notifying the
                            // adapter.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs when the request completes and hides the footer and spinner.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        // Rebuilds the banner from the refreshed list; bannerView only exists when hasbanner was
        // true during initRecyclerView.
        if (hasbanner) {
            bannerView.build(bannerList);
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Re-adds the footer if a short page had removed it, so paging can resume after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // Notifies the wrapper, not the inner adapter, so header and footer positions stay in step
        // with the items.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws with the appended items, then hides the footer and spinner.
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
        // Two columns per row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));

        // The adapter reads newsList directly, so it must not be reassigned anywhere.
        mAdapter = new LunYingAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // The position indexes newsList directly. On the first click of an unread item its
                // id is stored via DBHelper; only when that returns true is the item marked read
                // and its view restyled. The content opens in every case.
                if (newsList.get(position).isReaded() == false) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(vh, 0);
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // Wrapping allows a header and footer; it must exist before createHeadView and
        // createLoadMoreView, which add to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if (hasbanner) {
            createHeadView();
        }

        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // Requests the next page and shows the footer while it loads.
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
                    // Resets the scroll listener's count to match loadData replacing the list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {
        // Inflated against the RecyclerView for layout params but not attached; the wrapper
        // adapter adds it as a header.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner,mRecyclerView,false);
        bannerView = (BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);

        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        // Full width. The height is 3/7 of the screen width with integer division, so
        // 1080 px wide gives 462 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        bannerView.setLayoutParams(layoutParams);

        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (entity != null) {
                            // A null entity is ignored; otherwise it must be a BannerInfo.
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {

                        // Each banner entry is cast to BannerInfo, so bannerList must hold only
                        // that type.
                        BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) entity;
                        NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                        bannerItemView.attachEntity(info);
                        return bannerItemView;
                    }
                });

        // First build uses the list as it is now; finishLoadData builds again after each load.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it for a load-more request.
        loadMoreView.setVisibility(View.GONE);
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
