/*
 * Shows one column's news feed in a RecyclerView, with an optional banner carousel and a
 * two-column subject grid as header rows and a load-more footer. finishCreateView builds the list
 * and pull-to-refresh, then lazyLoad decides whether to fetch now or wait until the fragment is
 * prepared and visible. loadData sends two independent signed requests. The news-and-banner
 * response fills newsList and bannerList and then runs finishLoadData, while the subject response
 * fills subjectList and refreshes only the grid. Scrolling to the end calls loadMoreData, which
 * pages by the last news id and appends to the same newsList the adapter wraps.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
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
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.adapter.section.SubjectGirdAdapter;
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

public class BigShopFragment extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    //头布局
    private View headView = null;
    private BannerView bannerView = null;
    //专题网格
    private View centerView = null;
    private RecyclerView centercycle;
    private SubjectGirdAdapter mGirdadapter;
    //加载更多
    private View loadMoreView = null;
    //普通类型的adapter
    private NewsLinerAdapter mAdapter = null;
    //布局类型的adapter
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    //数据类型
    private List<Object> bannerList = new ArrayList<Object>();
    /**
     * The same list instance backs mAdapter, so the code changes it only with clear and addAll and
     * then notifies the wrapping adapter; replacing the reference would detach it from the
     * adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Shared in the same way with mGirdadapter and read by index in the grid click handler.
     */
    private List<SubjectContent.Subject> subjectList = new ArrayList<>();
    //脚标
    private int preCount = 0;
    /**
     * Page size of 8; a load-more response with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 2+6;
    private int mLmID;
    /**
     * Set after the first lazy fetch, so later visibility changes only redraw the data already
     * held instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; the touch listener in
     * SetRecycleNoScroll returns it to swallow touches on the list meanwhile.
     */
    private boolean mIsRefreshing = false;

    private boolean islazyload = true;
    /**
     * Decides both whether the banner header is inflated and the hasbanner flag sent to the
     * server; bannerView stays null when it is false.
     */
    private boolean hasbanner = true;
    public BigShopFragment() {
    }
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * The banner flag arrives as an int: only 1 enables the banner, and any other value, such as 0
     * or 2, disables it.
     */
    public static BigShopFragment newInstance(int id,boolean lazyload,int hasbanner){
        BigShopFragment fragment = new BigShopFragment();
        fragment.setmLmID(id);
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        if(hasbanner==1){
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }

        return fragment;
    }
//通知更新
    public void SetStyle() {
        // Depends on initRecyclerView having created the wrapping adapter; calling it before the
        // view exists throws a NullPointerException.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    @Override
    public void finishCreateView(Bundle state) {
        // The list must be built first, because createHeadView and createLoadMoreView add to
        // mHeaderFooterViewAdapter. isPrepared is set just before lazyLoad so that the visibility
        // check can pass.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    //在线获取数据
    @Override
    protected void loadData() {
        //轮播图与新闻列表
        String times = DateUtil.getTempDate();
        // Each request is signed with a fresh random uuid, the current time string and an apitoken
        // derived from that time plus the application token and the uuid.
        Map<String, Object> parms = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        parms.put("uuid", uuid);
        parms.put("apitoken", StringUtil.md5(times + MyApplication.getInstance().getApitoken(), uuid));
        parms.put("time", times);
        parms.put("lmid", mLmID);

        // Sent as 1 or 0 to match the header inflated in createHeadView.
        if(hasbanner){
            parms.put("hasbanner",1);
        }else{
            parms.put("hasbanner",0);
        }

        // Runs on the io scheduler, delivers on the main thread and is disposed with the
        // fragment's lifecycle, so the callbacks can touch views directly.
        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // A response whose status is not 1 leaves both lists unchanged but still
                        // ends the loading state below.
                        if(object!=null){
                            LmInforList data = (LmInforList) object;
                            if ((data).getStatus() == 1) {
                                if ((data).getData() != null) {
                                    // The old items are cleared before adding, so a refresh
                                    // replaces the feed rather than appending to it; a null data
                                    // block empties both lists.
                                    newsList.clear();
                                    if ((data).getData().getItems() != null) {
                                        // Items pass through NewsUtil.isRead before display, so
                                        // the read state is set before the rows are drawn.
                                        newsList.addAll(NewsUtil.isRead(data.getData().getItems()));

                                    }
                                    bannerList.clear();
                                    if (data.getData().getBanner() != null) {
                                        bannerList.addAll(data.getData().getBanner());
                                    }
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }

                        }
                        // Reached for any non-null response, whatever its status, so the spinner
                        // and refresh indicator always stop.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the current lists are kept and the UI still leaves
                        // the loading state, letting the user pull to refresh again.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });



        //专题列表
        String timezhuanti = DateUtil.getTempDate();
        // The subject list is requested without lmid, so the same grid is fetched whatever column
        // this fragment shows.
        Map<String, Object> parmszhuanti = new HashMap<>();
        String uuidzhuanti = UUID.randomUUID().toString();
        parmszhuanti.put("uuid", uuidzhuanti);
        parmszhuanti.put("apitoken", StringUtil.md5(timezhuanti + MyApplication.getInstance().getApitoken(), uuidzhuanti));
        parmszhuanti.put("time", timezhuanti);

        RetrofitHelper.getLminfolistAPI()
                .getspeciallist(parmszhuanti)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // This response does not go through finishLoadData; it notifies the grid
                        // adapter directly, and errors are ignored, leaving the previous grid in
                        // place.
                        if(object!=null){
                            SubjectContent data = (SubjectContent) object;
                            if ((data).getStatus() == 1) {
                                if ((data).getData() != null) {
                                    subjectList.clear();
                                    subjectList.addAll((data).getData());
                                } else {
                                    subjectList.clear();
                                }
                            }

                            //刷新数据数组
                            mGirdadapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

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
        // Paging needs a last item to use as the cursor, so nothing is requested while the feed is
        // empty.
        if (newsList.size()>0) {
            showProgressBar();
            String times = DateUtil.getTempDate();
            Map<String, Object> parms = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            parms.put("uuid", uuid);
            parms.put("apitoken", StringUtil.md5(times + MyApplication.getInstance().getApitoken(), uuid));
            parms.put("time", times);
            parms.put("lmid", mLmID);
            // The id of the last loaded item tells the server where to continue. After three full
            // pages of 8 items, it is the id of item 24.
            parms.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(parms)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if(object!=null){
                                NewsInfoList data = (NewsInfoList) object;
                                if ((data).getStatus() == 1) {
                                    if ((data).getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page, for example 5 items, hides and removes the
                                        // footer and still appends those 5. A full page of 8 keeps
                                        // the footer for the next scroll.
                                        if ((data).getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            //移除footview
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // Appended to the shared list; finishLoadMoreData then
                                        // notifies the adapter.
                                        newsList.addAll(NewsUtil.isRead((data).getData()));
                                    }
                                }

                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Hides the footer and spinner but does not notify the adapter, since
                            // no rows were added.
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
        //设置banner
        if(hasbanner){
            // Rebuilds the carousel from the refreshed bannerList. It is guarded because
            // bannerView exists only when hasbanner is true.
            bannerView.build(bannerList);
        }
        //更新下拉刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        //添加loadMoreView
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Cleared last, so the list accepts touches again only after the new data has been posted.
        mIsRefreshing = false;

    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();//显示或隐藏加载旋转
    }

    //是否需要懒加载
    @Override
    protected void lazyLoad() {
        // With lazy loading on, a fetch happens only when the view is prepared, visible and not
        // yet initialised. If it is prepared and visible but already initialised, the held data is
        // only redrawn. With lazy loading off, every call fetches.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Resetting isPrepared and setting isInit stops a second fetch on the next visibility
        // change until finishCreateView runs again.
        isPrepared = false;
        isInit = true;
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
        //添加新闻列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets newsList itself, not a copy, so changes made in the network callbacks
        // show after a notify.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // An item is marked read only if DBHelper reports it stored the id, and then only
                // that row's view is updated. The article opens whether or not it was already
                // read.
                if (!newsList.get(position).isReaded()) {
                    //只要点开过就算阅读呢
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));

            }
        });
        // The news adapter is wrapped so the banner, the subject grid and the load-more footer can
        // share one RecyclerView with the feed.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //设置头布局
        createHeadView();
        //设置加载更多
        createLoadMoreView();
        //设置加载监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The loading footer is shown only when loadMoreData actually sends a request,
                // that is, when the feed has items.
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
// Installed after the adapter and listeners, so refresh-time touch blocking covers the finished
// list.
SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        //重写下拉监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raised before the request so SetRecycleNoScroll blocks scrolling until
                // finishLoadData clears it. Resetting the listener's count lets paging start again
                // from the refreshed first page.
                mIsRefreshing = true;
                loadData();
                //重置loadmore计数
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    //create headview 新闻
    private void createHeadView() {
        // The banner is added as a header before the subject grid, so it sits above the grid.
        if(hasbanner) {
            headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);
            //设置轮播图当前圆点位置 找圆点资源ID 还有间距
            bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
            //根据UI将banner高宽定为比例
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
            // The height is three-sevenths of the screen width with integer division; a
            // 1080-pixel-wide screen gives 3240 / 7 = 462 pixels.
            bannerView.setLayoutParams(lp);
            //滚动
            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object o) {
                            if (o != null) {
                                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) o);
                            }
                        }
                    })
                    .setItemViewCreate(new BannerView.ItemViewCreate() {
                        @Override
                        public View oneItemCreate(Object item) {
                            // Each banner entry is assumed to be a BannerInfoList.BannerInfo,
                            // matching what loadData puts in bannerList.
                            BannerInfoList.BannerInfo o = (BannerInfoList.BannerInfo) item;
                            NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(),
                                    com.smart.heishui.R.layout.widget_banner_item);
                            itemView.attachEntity(o);
                            return itemView;
                        }
                    });
            // At this point bannerList is still empty on first creation; loadData fills it later
            // and finishLoadData rebuilds the carousel.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
        //专题网格
        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_lmcenter, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(com.smart.heishui.R.id.news_center);
        // Two columns, so subjects fill the grid two per row.
        GridLayoutManager mGirdLayoutManager = new GridLayoutManager(getActivity(), 2 );
        centercycle.setLayoutManager(mGirdLayoutManager);
        mGirdadapter = new SubjectGirdAdapter(getContext(), com.smart.heishui.R.layout.shop_grid_item,
                subjectList);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the subject's content page by id and title, read from subjectList at the
                // tapped position.
                NewsUtil.GoTypeinforActivity(getContext(), subjectList.get(position).getId(), "SubjectFragment", subjectList.get(position).getTitle(),1);

            }
        });

        centercycle.setAdapter(mGirdadapter);
        // Added after the banner, so it is the last header above the news rows.
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    //create loadmoreview
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        // Added at once but hidden, so it takes no space until a load-more request shows it.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);//隐藏loadbar
    }

    private  void SetRecycleNoScroll(){
        // Returning true consumes the touch event, so the list cannot be dragged while a
        // pull-to-refresh is running.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果是刷新状态，禁止RecyclerView滑动
                return mIsRefreshing ;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain views with the recycle, circle_progress and swipe_refresh_layout
        // ids that the binding looks up.
        return com.smart.heishui.R.layout.fragment_col_news;
    }
}
