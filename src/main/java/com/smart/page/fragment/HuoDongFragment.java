/*
 * Shows one column's activity list in a RecyclerView with an optional banner header, a load-more
 * footer and pull-to-refresh. finishCreateView builds the list and refresh widgets, then lazyLoad
 * decides whether to call loadData, which fetches the first page and banners and hands off to
 * finishLoadData. Scrolling to the end calls loadMoreData, which asks for the items after the last
 * one held and ends in finishLoadMoreData. newsList and bannerList are shared by the network
 * callbacks, the adapter and the banner, and are cleared and refilled in place. Views must be
 * built before any load, since the finish methods touch the wrapper adapter, footer and banner.
 */
package com.smart.page.fragment;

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
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class HuoDongFragment extends RxLazyFragment {
    /**
     * Expected size of a load-more page: a reply with fewer items, say 5, is taken as the last
     * page and the footer is removed, while exactly 8 keeps it.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    private boolean isInit = false;   //是否初始化
    private boolean mIsRefreshing = false;  //是否下拉刷新
    private View loadMoreView = null;  //加载更多布局
    private HuoDongAdapter mAdapter = null;   //适配器
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;   //布局容器
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;  //加载更多滚动监听器
    /**
     * Holds the banner entries from the last successful first-page load; the item creator in
     * createHeadView casts each one to BannerInfoList.BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();  //Banner列表
    /**
     * The same list object is given to HuoDongAdapter, so it is only cleared and refilled, never
     * reassigned; a first-page load replaces its contents and load-more appends to them.
     */
    private List<NewsInfoList.NewsInfo> newsList=new ArrayList<>();  //新闻列表
    private View headView = null;
    /**
     * Created only when hasbanner is true, so each use outside createHeadView sits behind that
     * flag.
     */
    private BannerView bannerView = null;

    /**
     * When true, the first load waits for the base class's prepared and visible flags and runs
     * once; when false, every lazyLoad call loads straight away.
     */
    private boolean islazyload=true;
    /**
     * Column id sent as "lmid" with both the first-page and the load-more requests.
     */
    private int lmid=0;
    /**
     * Read in initRecyclerView and loadData, so it must be set before the view is created; it
     * decides both whether the header exists and the hasbanner value sent.
     */
    private boolean hasbanner=true;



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
     * Only a flag of 1 turns the banner on; 0, 2 or -1 all turn it off.
     */
    public static HuoDongFragment newInstance(int lmid,boolean islazyload,int hasbannerFlag)
    {
        HuoDongFragment fragment = new HuoDongFragment();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazyload);
        if(hasbannerFlag==1)
            fragment.setHasbanner(true);
        else
            fragment.setHasbanner(false);

        return fragment;
    }


    /**
     * Order matters: the adapters, footer and refresh listener must exist and isPrepared must be
     * true before lazyLoad can start a load.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_huodonglive;
    }


    @Override
    protected void lazyLoad() {
        if(islazyload)
        {
            // Skips the load until the view is prepared and visible, and after it has loaded once;
            // if finishCreateView has prepared the view again while visible and already loaded,
            // the kept lists are only redrawn through finishLoadData.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }

            showProgressBar();
            loadData();
            // Clearing isPrepared makes later lazyLoad calls do nothing until finishCreateView
            // prepares the view again.
            isPrepared = false;
            isInit = true;
        }
        else
        {
            // Without lazy loading, each call fetches again whatever the visibility.
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;

        }
    }

    //加载数据
    @Override
    protected void loadData() {

        // Each request is signed afresh: a random uuid, the current time, and an md5 from
        // StringUtil over the time plus the app's api token together with the uuid, all sent as
        // parameters; hasbanner goes out as 1 or 0.
        String curTime = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(curTime + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", curTime);
        map.put("lmid", lmid );
        if(hasbanner)
            map.put("hasbanner",1);
        else
            map.put("hasbanner",0);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getcolinfoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The lists change only for a non-null reply with status 1; any other
                        // status leaves the current items on screen, yet the load still finishes
                        // below.
                        if (o != null) {
                            LmInforList lminforlist = (LmInforList) o;
                            if (lminforlist.getStatus() == 1) {
                                // A null data block empties both lists, so the page shows nothing
                                // instead of stale items.
                                if (lminforlist.getData() != null) {
                                    newsList.clear();
                                    if (lminforlist.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(lminforlist.getData().getItems()));
                                    }
                                    bannerList.clear();
                                    if (lminforlist.getData().getBanner() != null) {
                                        bannerList.addAll(lminforlist.getData().getBanner());
                                    }
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the refresh spinner and
                        // the touch block are released either way.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    //加载更多数据
    @Override
    protected void loadMoreData() {

        // Needs at least one item, because the last item's id is the cursor sent as "id"; with an
        // empty list the call does nothing.
        if (newsList.size() > 0) {
            showProgressBar();
            String curTime = DateUtil.getTempDate();
            HashMap map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(curTime + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", curTime);
            map.put("lmid", lmid);
            map.put("id", newsList.get(newsList.size() - 1).getId());

            ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getNewsMoreList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList newsinfolist = (NewsInfoList) o;
                                if (newsinfolist.getStatus() == 1) {
                                    // No data or a short page means the end was reached, so the
                                    // footer is hidden and detached; finishLoadData re-attaches it
                                    // after the next first-page load.
                                    if (newsinfolist.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (newsinfolist.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // Short pages are still appended, after the footer has
                                        // been removed.
                                        newsList.addAll(NewsUtil.isRead(newsinfolist.getData()));
                                    }
                                }
                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and the footer is hidden but stays
                            // attached; the adapter is not notified.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and progress again, repeating what
                            // finishLoadMoreData did after the item arrived.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });

        }
    }

    @Override
    protected void finishLoadData() {
        // bannerView exists only when hasbanner is true, so the guard keeps this off a null
        // banner.
        if(hasbanner)
            bannerView.build(bannerList);  //Banner视图build

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);

        // A previous load-more may have removed the footer at the end of the list; a fresh first
        // page puts it back so paging can start over.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {    //没有尾部视图时重新添加加载更多视图
            if (loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // Notification goes to the wrapper, which is the adapter actually set on the RecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lets touches reach the RecyclerView again.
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
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));
        mAdapter = new HuoDongAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read only when DBHelper.addNews reports success, after which
                // its row is restyled; the content opens whether or not it was already read.
                if(!newsList.get(position).isReaded())
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId()))
                    {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,0);
                    }
                 NewsUtil.showNewsContent(getContext(),newsList.get(position));

            }
        });
        // Wraps mAdapter so a banner header and a load-more footer can sit around the items;
        // createHeadView and createLoadMoreView add to this wrapper, so they must run after it
        // exists.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner)
            createHeadView();
        createLoadMoreView();

        // RecyclerView添加监听器
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown after the request is started; the request's callbacks run
                // later on the main thread and hide it again.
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
                // Stays true until finishLoadData runs on success or error, blocking list touches
                // meanwhile.
                mIsRefreshing = true;
                loadData();
                // Reset after the reload starts so the listener's count begins again with the new
                // first page.
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    //Banner头部
    private void createHeadView() {
        // Not attached to the RecyclerView here; the wrapper adapter adds it as a header below.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        //设置指示点资源
        bannerView
                .setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);

        //设置Banner视图尺寸
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        bannerView.setLayoutParams(layoutParams);

        bannerView
                .delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    //Banner图片点击跳转
                    @Override
                    public void onItemClick(Object o) {
                        if (o != null) {
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) o);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    //Banner构建视图
                    @Override
                    public View oneItemCreate(Object o) {
                        // Every banner entry is taken to be a BannerInfoList.BannerInfo; any other
                        // type fails this cast.
                        BannerInfoList.BannerInfo bannerinfo = (BannerInfoList.BannerInfo) o;
                        NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                        bannerItemView.attachEntity(bannerinfo);
                        return bannerItemView;
                    }
                });
        // Built with the current list, which is empty on first creation; finishLoadData builds it
        // again once banners arrive.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }


    //加载更多视图
    private void createLoadMoreView() {
        // Attached once but hidden; onLoadMore shows it and the load-more callbacks hide or remove
        // it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    //刷新时拦截触摸，使RecycleView不可滚动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch while a refresh is running; false lets the
                // RecyclerView scroll as usual.
                return mIsRefreshing;
            }
        });
    }





}
