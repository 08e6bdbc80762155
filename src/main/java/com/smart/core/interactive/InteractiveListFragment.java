/*
 * Shows one column's items in a list, with an optional banner header, for the column id in lmid.
 * loadData fetches the first page and replaces newsList and bannerList, which the adapter and
 * banner view read directly. finishLoadData then rebuilds the banner, stops the refresh indicator
 * and notifies the header/footer wrapper. Scrolling to the end calls loadMoreData, which sends the
 * id of the last loaded item and appends the reply. finishCreateView must build the list before
 * lazyLoad runs, because finishLoadData uses mHeaderFooterViewAdapter, bannerView and
 * loadMoreView.
 */
package com.smart.core.interactive;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.smart.page.adapter.section.HuoDongAdapter;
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

public class InteractiveListFragment extends RxLazyFragment {
    private int preCount = 0;
    /**
     * A load-more reply with fewer than 8 items counts as the last page, and the footer is then
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Set after the first fetch so lazyLoad does not fetch again. Later calls that pass the
     * visibility checks only re-run finishLoadData on the kept lists.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs. While true, the touch listener set in
     * SetRecycleNoScroll consumes touches.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer created in createLoadMoreView. The load-more callbacks dereference it, so
     * initRecyclerView must have run before any paging.
     */
    private View loadMoreView = null;
    private HuoDongAdapter mAdapter = null;
    /**
     * Wraps mAdapter to add the banner header and the load-more footer. The RecyclerView is
     * attached to this wrapper, so every change notification goes through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * Passed to bannerView.build. The item factory and click handler cast each entry to
     * BannerInfoList.BannerInfo, so only those objects may be put here.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The same list instance is handed to HuoDongAdapter, so changing it and then notifying the
     * wrapper updates the screen. Its last element's id is the paging cursor.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private View headView = null;
    private BannerView bannerView = null;
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility.
     */
    private boolean islazyload=true;
    /**
     * Sent as "lmid" in both the first-page and the load-more request. It defaults to 0 unless
     * set.
     */
    private int lmid=0;
    /**
     * Decides whether a banner header is created, whether the request sends hasbanner 1 or 0, and
     * whether finishLoadData rebuilds the banner.
     */
    private  boolean hasbanner=true;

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

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * Only tag 1 enables the banner. For example, newInstance(5, true, 2) loads column 5 lazily
     * without a banner.
     */
    public static InteractiveListFragment newInstance(int lmid,boolean islazy,int tag) {
        InteractiveListFragment contentNewsFragment = new InteractiveListFragment();
        contentNewsFragment.setMulti(false);
        contentNewsFragment.setLmid(lmid);
        contentNewsFragment.setIslazyload(islazy);
        if(tag==1) {
            contentNewsFragment.setHasbanner(true);
        }else {
            contentNewsFragment.setHasbanner(false);
        }
        return contentNewsFragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView comes first because it creates the adapters, header and footer that
        // later steps use. isPrepared is set before lazyLoad so its guard can pass.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void lazyLoad() {
        if (islazyload) {
            // Lazy mode fetches only when the view is prepared, the fragment is visible and
            // nothing has been loaded yet. If all three hold after an earlier load, for example
            // when finishCreateView runs again on a recreated view, the kept lists are only pushed
            // into the new views.
            if (!isPrepared || !isVisible || isInit) {
                if(isPrepared&&isVisible&&isInit)
                {
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            // Clearing isPrepared stops later lazyLoad calls from fetching until finishCreateView
            // sets it again.
            isPrepared = false;
            isInit = true;
        }else {
            // Without lazy loading, each call fetches at once.
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }
    @Override
    protected void loadData() {
        // Each request carries a time string, a fresh random uuid and an apitoken computed by
        // StringUtil.md5 over the time plus the app token, with the uuid as its second argument.
        String date = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", date);
        params.put("lmid", lmid);
        if(hasbanner) {
            params.put("hasbanner", 1);
        }else {
            params.put("hasbanner", 0);
        }
        // The request runs on the io scheduler and its reply is handled on the main thread. The
        // subscription is tied to the fragment's lifecycle scope through AutoDispose.
        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            // Only status 1 changes the lists, and any other status leaves them as
                            // they were. A reply with null data clears both lists, and null items
                            // or null banner leaves that list empty.
                            LmInforList lmInforList=(LmInforList) o;
                            if(lmInforList.getStatus()==1){
                                if(lmInforList.getData()!=null) {
                                    newsList.clear();
                                    if(lmInforList.getData().getItems()!=null) {
                                        newsList.addAll(NewsUtil.isRead(lmInforList.getData().getItems()));
                                    }
                                    bannerList.clear();
                                    if(lmInforList.getData().getBanner()!=null) {
                                        bannerList.addAll(lmInforList.getData().getBanner());
                                    }
                                }else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Both the success path and the error path end here, so the spinner and
                        // the refresh indicator stop even when the request fails.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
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
        // Paging needs at least one loaded item, because the last item's id is the cursor. With an
        // empty list nothing is requested.
        if(newsList.size()>0){
            showProgressBar();
            String date = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", date);
            params.put("lmid", lmid);
            params.put("id", newsList.get(newsList.size()-1).getId());
            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o!=null){
                                NewsInfoList newsInfoList=(NewsInfoList)o;
                                if(newsInfoList!=null&&newsInfoList.getStatus()==1){
                                    // Null data is treated as the end of the column: the footer is
                                    // hidden and removed.
                                    if(newsInfoList.getData()==null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    else
                                    {
                                        // For example, 5 items are appended and the footer is
                                        // removed, while a full page of 8 keeps the footer for the
                                        // next scroll.
                                        if(newsInfoList.getData().size()<PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On error, newsList is left unchanged. Only the footer and the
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
        if(hasbanner)
        {
            // bannerView exists only when hasbanner was true during initRecyclerView, because
            // createHeadView makes it.
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer removed at the end of paging is added again here, so a refresh lets paging
        // start over. It stays hidden until the next onLoadMore.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0) {
            if(loadMoreView!=null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the list take touches again.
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
        // mProgress is null before binding and after unbind.
        if(mProgress!=null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if(mProgress!=null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));
        // The adapter is given the newsList instance itself, not a copy made here.
        mAdapter = new HuoDongAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read at most once, and only when DBHelper.addNews returns
                // true. The detail opens either way.
                if(!newsList.get(position).isReaded())
                {
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId()))
                    {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,0);
                    }
                }
                NewsUtil.showNewsContent(getContext(),newsList.get(position));
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView run, because they
        // add their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner)
        {
            createHeadView();
        }
        createLoadMoreView();
        // onLoadMore starts the request and then shows the footer. The reply arrives later on the
        // main thread, and its handlers hide the footer again.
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
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                // Resets the scroll listener's count along with the reload of the first page.
                if(mLoadMoreOnScrollListener!=null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        // The banner is 3/7 of the screen width tall, with integer division. For example, a 1080
        // px wide screen gives 3240 / 7 = 462 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (entity != null)
                            NewsUtil.showBannerContent(getActivity(),(BannerInfoList.BannerInfo)(entity));

                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object data) {
                        BannerInfoList.BannerInfo bannerBean = (BannerInfoList.BannerInfo) data;
                        NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                        itemView.attachEntity(bannerBean);
                        return itemView;
                    }

                });
        // At this point bannerList holds whatever is already loaded, often nothing. finishLoadData
        // rebuilds the banner after each load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        // The footer is inflated against mRecyclerView for its layout params but not attached to
        // it. It is added as a footer and stays GONE until onLoadMore.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 刷新时禁止RecycleView滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches while
                // mIsRefreshing is set.
                return mIsRefreshing;
            }
        });
    }
}
