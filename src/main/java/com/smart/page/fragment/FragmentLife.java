/*
 * Shows a paged list of life-info items in a RecyclerView, with an optional banner header, loaded
 * from a remote API for one column id. The first page comes from loadData. It runs at once, or,
 * when lazy loading is on, only after the view is prepared and visible. It replaces newsList and
 * bannerList in place, then finishLoadData rebuilds the banner and refreshes the header/footer
 * adapter. Scrolling to the end calls loadMoreData, which asks for items after the last item's id
 * and appends them. Swipe-to-refresh reloads the first page and blocks touches on the list until
 * finishLoadData clears mIsRefreshing.
 */
package com.smart.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.activity.LifeInfoActivity;
import com.smart.page.adapter.section.LifeListAdapter;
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

public class FragmentLife extends RxLazyFragment {
    /**
     * A load-more response with fewer items than this is treated as the last page, and the footer
     * is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Sent as "cid" in both the first-page and the load-more requests; only newInstance sets it.
     */
    private int mLmID;
    private int preCount = 0;
    /**
     * Once true, lazyLoad no longer sends a request for a visible, prepared view and only rebuilds
     * it through finishLoadData.
     */
    private boolean isInit = false; //是否已请求过数据
    /**
     * True from the start of a swipe refresh until finishLoadData; while true, the touch listener
     * from SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    
    private View headView = null;

    /**
     * Stays null when hasbanner is false, so every use of it is guarded by hasbanner.
     */
    private BannerView bannerView = null;
    
    
    /**
     * These fields are filled by FragmentLife_ViewBinding and set back to null by its unbind,
     * which is why the progress methods null-check mProgress.
     */
    @BindView(com.smart.heishui.R.id.recycle) RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress) CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mRefreshLayout;

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
    
    /**
     * Footer row that starts hidden, is shown while a load-more request runs, and is removed from
     * the adapter after the last page.
     */
    private View loadMoreView = null;
    private LifeListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * Holds LifeData.LifeBanner objects, which the banner click and item-view callbacks cast back
     * to that type.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * This same list object is handed to LifeListAdapter, so both loads change it in place and
     * then notify the wrapping adapter; replacing the reference would leave the adapter showing a
     * stale list.
     */
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();
    
    
    /**
     * islazyload 是否懒加载（可见时才请求数据）
     * hasbanner   是否显示banner，1是显示，其他不显示
     */
    private boolean islazyload = true;
    /**
     * Read in initRecyclerView to decide whether to build the header, so it must be set before the
     * view is created.
     */
    private boolean hasbanner = true;
    public boolean islazyload() {
        return islazyload;
    }
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
    
    /**
     * Only a banner flag of exactly 1 turns the banner on; 0, 2 or any other value turns it off.
     */
    public static FragmentLife newInstance(int i, boolean lazy, int hasbanner) {
        FragmentLife newsFragment = new FragmentLife();
        newsFragment.setmLmID(i);
        newsFragment.setMulti(true);
        newsFragment.setIslazyload(lazy);
        if (hasbanner==1){
            newsFragment.setHasbanner(true);
        } else {
            newsFragment.setHasbanner(false);
            
        }

        return newsFragment;
    }
    
    /**
     * Redraws every row through the wrapping adapter; it may only be called after initRecyclerView
     * has created that adapter, otherwise it throws a NullPointerException.
     */
    public void SetStyle(){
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
        // The request is signed with the current time, a fresh random uuid, and StringUtil.md5
        // applied to the time joined with the app's api token and the uuid.
        String in_time = DateUtil.getTempDate();

        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);

        String apitoken = StringUtil.md5(in_time + MyApplication.getInstance().getApitoken(),uuid);
        params.put("apitoken",apitoken);
        params.put("time",in_time);
        params.put("cid",mLmID);
        
        RetrofitHelper.getLminfolistAPI().getinfolistbycid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a response with status 1 changes the lists. Null data clears both
                        // lists, and a null items or banner part clears just that list. A null
                        // response or any other status keeps the old lists. Every case still hides
                        // the progress bar and runs finishLoadData, so the refresh state is always
                        // reset.
                        if (o!=null){
                            LifeData resp = (LifeData)o;
                            if (resp.getStatus() ==1){
                                if (resp.getData()!=null){
                                    newsList.clear();
                                    if (resp.getData().getItems()!=null){
                                        newsList.addAll(resp.getData().getItems());
                                    }
                                    
                                    bannerList.clear();
                                    if (resp.getData().getBanner()!=null){
                                        bannerList.addAll(resp.getData().getBanner());
                                    }
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // A failed request also runs finishLoadData, so the refresh spinner stops and
                    // the list accepts touches again.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Nothing happens on completion, because the success handler has already
                    // finished the load.
                    @Override
                    public void run() throws Exception {
                        
                    }
                });
    }

    @Override
    protected void loadMoreData() {
        // The cursor is the id of the last loaded item (for 8 items, the item at index 7), so with
        // an empty list nothing is requested.
        if (newsList.size()>0){
            showProgressBar();

            String in_time = DateUtil.getTempDate();

            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid",uuid);

            String apitoken = StringUtil.md5(in_time + MyApplication.getInstance().getApitoken(),uuid);
            params.put("apitoken",apitoken);
            params.put("time",in_time);
            params.put("cid",mLmID);
            params.put("id",newsList.get(newsList.size()-1).getId()); // 从最后一条数据获取id
            
            RetrofitHelper.getLminfolistAPI().getinfolistmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o!=null){
                                LifeItems resp = (LifeItems) o;
                                // A status 1 response with null data ends paging. A short page,
                                // for example 5 items when PAGE_SIZE is 8, removes the footer but
                                // still appends the 5 items. A full page of 8 keeps the footer, so
                                // the next scroll asks again.
                                if (resp.getStatus()==1){
                                    if (resp.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else  {
                                        if (resp.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(resp.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // On error the list is left unchanged and not notified; only the footer
                        // and the progress bar are hidden.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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
        if (hasbanner){
            bannerView.build(bannerList);
        }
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
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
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
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), LifeInfoActivity.class);
                intent.putExtra("send_int",newsList.get(position).getId());
                getContext().startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if (hasbanner) createHeadView();
        createLoadMoreView();

        // 创建一个 RecyclerView 上拉加载更多事件监听器
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(gridLayoutManager) {
            // Shows the footer as a loading indicator each time the listener sees the end of the
            // list.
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

    /**
     * 创建头布局
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner,
                mRecyclerView, false);
        bannerView = (BannerView)headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot,com.smart.heishui.R.drawable.shape_dot_,20);
        // The width is the full parent, and the height is 3/7 of the screen width. For
        // example, a 1080 px wide screen gives 1080*3/7 = 462 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*3/7);
        bannerView.setLayoutParams(params);

        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object o) {
                if (o != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LifeInfoActivity.class);
                    intent.putExtra("send_int",((LifeData.LifeBanner) o).getId());
                    getContext().startActivity(intent);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {
                LifeData.LifeBanner e = (LifeData.LifeBanner) o;
                NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                bannerItemView.attachEntity_Life(e);
                return bannerItemView;
            }
        });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * 创建底部加载更多布局
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 刷新时禁止 RecyclerView滚动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing ? true : false;
            }
        });
    }
}
