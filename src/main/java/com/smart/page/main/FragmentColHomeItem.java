/*
 * Shows one CMS column as a pull-to-refresh, paged news list that can carry a swipeable banner
 * header. finishCreateView builds the list stack: a NewsLinerAdapter over newsList, wrapped in a
 * HeaderFooterViewAdapter that holds a load-more footer. It then calls lazyLoad, which either
 * fetches now or waits until the page is both prepared and visible. loadData fetches the banner
 * and the first items in one request, and loadMoreData appends further pages keyed by the last
 * item's id. Banner presence, scroll position and visibility are combined in getState, which
 * decides what the host is told through InterfaceHomeNormal about the title bar.
 */
package com.smart.page.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltalor.tools.LoggerEx;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.swiperefreshlayout.PullRefreshLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FragmentColHomeItem extends MainRxLazyFragment {

    @BindView(R.id.recycle_fragment_home_item_normal)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout_fragment_home_item_normal)
    PullRefreshLayout mRefreshLayout; //下拉刷新控件
    /**
     * Set true once the first load has been started, so later lazyLoad calls do not fetch again.
     */
    private boolean isInit = false;
    /**
     * True while a pull-to-refresh request is in flight; the touch listener from
     * SetRecycleNoScroll swallows list touches while it holds, and finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private View loadMoreView = null;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();//头部banner数组
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();//CMS新闻列表

    /**
     * Sent as "lmid" in both the first-page and load-more requests, so it must be set (normally by
     * newInstance) before loadData runs.
     */
    private int mLmID;//当前页签的列表id
    /**
     * When false, finishCreateView loads at once, whatever the visibility.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;
    //是否刷新头部view
    public boolean is_head_refresh = false;
    /**
     * True when the last headAdapterNum call got a non-empty banner list; it gates scroll
     * tracking, banner building and getState.
     */
    public boolean is_head_banner = false;
    //声明Banner对象
    private BannerView bannerView = null;

    //第一个可见RecyclerView的Item，即是Banner可见
    public int topItemPosition = -1;
    public boolean isSlidingUpward = true;
    /**
     * Whether the banner row is treated as on screen; the scroll listener flips it at first
     * visible position 1, and getState reads it.
     */
    public boolean is_cur_index_top = true;
    /**
     * A load-more page holding fewer items than this is taken as the last one, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;//定一个请求的数量
    /**
     * Mirrors the user-visible hint; banner image callbacks reach the host only while this is
     * true.
     */
    public boolean is_Visible_fragment = false;

    public void setmLmID(int lmID) {
        this.mLmID = lmID;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Only hasbanner == 1 turns the banner on; 0, 2 or any other value gives false.
     */
    public static FragmentColHomeItem newInstance(int lmid, boolean islazyload, int hasbanner) {
        FragmentColHomeItem fragmentColHomeItem = new FragmentColHomeItem();
        fragmentColHomeItem.setmLmID(lmid);
        fragmentColHomeItem.setMulti(true);
        fragmentColHomeItem.setIslazyload(islazyload);
        if (hasbanner == 1) {
            fragmentColHomeItem.setHasbanner(true);
        } else {
            fragmentColHomeItem.setHasbanner(false);
        }
        return fragmentColHomeItem;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The RecyclerView is set up first, because finishLoadData and the refresh path use
        // mHeaderFooterViewAdapter. isPrepared is set before lazyLoad so the lazy branch can pass
        // its check.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!islazyload) { //不使用懒加载数据
            showProgressBar();
            loadData();
            // Clearing isPrepared after the fetch is started keeps later lazyLoad calls from
            // loading again.
            isPrepared = false;
            isInit = true;
        } else {
            // Loads only when prepared, visible and not yet initialised. Because isPrepared is
            // cleared after a load, the finishLoadData branch is reached only when isPrepared
            // becomes true again, as when finishCreateView runs a second time on this instance
            // after the first load; it then refreshes the list without a request.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void loadData() {

        // The same time string goes both into the md5 input (time followed by the app token) and
        // into the "time" field, and every request gets a fresh uuid.
        String time = DateUtil.getTempDate();
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("uuid", UUID.randomUUID().toString());
        parameter.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        parameter.put("time", time);
        parameter.put("lmid", mLmID);
        // "sid" is added only when a user is logged in.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            parameter.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        if (hasbanner) {
            parameter.put("hasbanner", 1);
        } else {
            parameter.put("hasbanner", 0);
        }

        // The request runs on the io scheduler and its result is handled on the main thread.
        // AutoDispose ties the subscription to this fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI().getcolinfoList(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Only status 1 changes data. The banner is handled before the items
                        // because headAdapterNum may replace mHeaderFooterViewAdapter, which drops
                        // its footer; finishLoadData below then adds loadMoreView back. When the
                        // banner field is null, the earlier banner state is kept.
                        if (o != null) {
                            LmInforList lmInforList = (LmInforList) o;
                            if (lmInforList.getStatus() == 1) {
                                if (lmInforList.getData() != null) {
                                    if (lmInforList.getData().getBanner() != null) {
                                        headAdapterNum(lmInforList.getData().getBanner());
                                    }
                                    if (lmInforList.getData().getItems() != null) {
                                        initAdapterData(lmInforList.getData().getItems());
                                    }
                                } else {
                                    // With status 1 but no data, both lists are emptied, and
                                    // finishLoadData then shows an empty list.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }

                        }
                        // Reached for any non-error result, including a status other than 1, so
                        // the refresh indicator always stops.
                        hideProgressBar();
                        finishLoadData();

                    }
                }, (Consumer<Throwable>) e -> {
                    hideProgressBar();
                    finishLoadData();
                }, () -> {
                    //complete
                });

    }

    /**
     * Cleared and refilled in place rather than reassigned, because newsList is the list object
     * passed to NewsLinerAdapter.
     */
    public void initAdapterData(List<NewsInfoList.NewsInfo> mList) {

        newsList.clear();
        newsList.addAll(NewsUtil.isRead(mList));
    }

    @Override
    protected void finishLoadData() {
        // The refresh indicator is hidden 800 ms later rather than at once.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 800);
        }

        // The footer is missing after refreshAdapter builds a new wrapper, or after a short last
        // page removed it; adding it back lets paging resume after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void loadMoreData() {

        // Does nothing on an empty list. The id of the last loaded item is sent as the paging key;
        // for example, if the last item has id 57, then "id" = 57.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("uuid", UUID.randomUUID().toString());
            parameter.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            parameter.put("time", time);
            parameter.put("lmid", mLmID);
            parameter.put("id", newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                parameter.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getLminfolistAPI().getNewsMoreList(parameter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {

                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList mNewsInfoList = (NewsInfoList) o;
                                if (mNewsInfoList.getStatus() == 1) {
                                    //没数据时
                                    if (mNewsInfoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();

                                    } else {
                                        // For example, 5 items (fewer than 8) are still appended
                                        // but remove the footer; exactly 8 items keep it for the
                                        // next scroll.
                                        if (mNewsInfoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }

                                        newsList.addAll(NewsUtil.isRead(mNewsInfoList.getData()));
                                    }
                                }
                            }

                            // Runs after every non-error result, so the footer is hidden even when
                            // the status is not 1.
                            finishLoadMoreData();

                        }
                    }, (Consumer<Throwable>) e -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }, () -> {
                        //complete
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    });
        }


    }

    @Override
    protected void finishLoadMoreData() {
        // Notifies the wrapper, which also refreshes the appended NewsLinerAdapter rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void hideProgressBar() {

    }


    @Override
    protected void showProgressBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_item_match;
    }


    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The click handler marks a news item as read only the first time it is opened. The
        // in-memory flag and the row view are updated only when DBHelper stores the id, but the
        // content is always opened.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                if (newsList.get(position).isReaded() == false) {
                    boolean isSuccess = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (isSuccess) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(viewHolder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // Wrapping the adapter lets the banner header and the load-more footer be added without
        // changing NewsLinerAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must run after mHeaderFooterViewAdapter exists, because it adds the footer to it.
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown after the request starts; the success, error and completion
                // paths hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Tracks the scroll only while a banner header exists. Scrolling up (dy > 0) until
                // first visible position 1 clears is_cur_index_top and tells the host the banner
                // is gone. Scrolling down back to position 0 sets it again and calls
                // setUserVisibleHint(true), which re-runs getState and tells the host the banner
                // is back.
                if (is_head_banner) {
                    //dy大于0:向上滑动,小于0:向下滑动
                    isSlidingUpward = dy > 0;
                    //获取第一个可见Item
                    LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    topItemPosition = linearManager.findFirstVisibleItemPosition();

                    if (isSlidingUpward) {
                        if (topItemPosition >= 1 && is_cur_index_top) {
                            is_cur_index_top = false;
                            //通知顶部
                            setTitleBarBannerBg(false);
                        }
                    } else {
                        if (topItemPosition < 1 && !is_cur_index_top) {
                            is_cur_index_top = true;
                            setUserVisibleHint(true);
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        // Installs the touch blocker that reads mIsRefreshing.
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mIsRefreshing is set before loadData so touches are blocked at once. The
                // load-more listener's count is reset because the whole first page is fetched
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
        // Inflated against mRecyclerView for its layout params but not attached to it; the wrapper
        // shows it as a footer, which starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    //普通PullRefresh刷新时，屏蔽子view滚动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot scroll during a pull
                // refresh.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Host callback for title bar and banner image events; it may be null, and every call site
     * checks it.
     */
    public InterfaceHomeNormal interfaceHomeNormal;

    public void setInterfaceHomeNormal(InterfaceHomeNormal interfaceHomeNormal) {
        this.interfaceHomeNormal = interfaceHomeNormal;
    }

    /**
     * With is_head_refresh, a new wrapper around the same mAdapter replaces the old one, which
     * drops the old header and footer, and a fresh banner header is added. Otherwise only the data
     * of the existing banner view is rebuilt.
     */
    public void refreshAdapter() {
        //刷新头部
        if (is_head_refresh) {
            mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
            if (is_head_banner) {
                addHeadViewBanner();
            }
        } else {
            if (is_head_banner) {
                bannerView.build(bannerList);
                bannerView.initView();
            }
        }
    }


    /**
     * Example: 3 banners set both flags true, so refreshAdapter builds a new wrapper with a banner
     * header. 0 banners set both flags false, so refreshAdapter changes nothing.
     */
    public void headAdapterNum(List<BannerInfoList.BannerInfo> bannerInfoList) {
        bannerList.clear();
        bannerList.addAll(bannerInfoList);

        if (bannerList != null && bannerList.size() > 0) {
            is_head_banner = true;
        } else {
            is_head_banner = false;
        }
        if (!is_head_banner) {
            is_head_refresh = false;
        } else {
            is_head_refresh = true;
        }
        refreshAdapter();

    }

    public void addHeadViewBanner() {

        // Each call inflates a new header and banner view; bannerView is replaced by the new one.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_pager_head_banner_new, mRecyclerView, false);

        //获得Banner
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        // Show mode 2 uses the red dot drawable with 20 as the third argument; any other mode uses
        // the pressed mipmap with 24.
        if (PreferencesHelper.getInstance().getShowMode() == 2) {
            bannerView.setPointsRes(R.drawable.shape_dot_red, com.smart.page.R.mipmap.ic_banner_point, 20);
        } else {
            bannerView.setPointsRes(com.smart.page.R.mipmap.ic_banner_point_press, com.smart.page.R.mipmap.ic_banner_point, 24);
        }


        //适配banner高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(layoutParams);


        // 设置切换时间间隔
        bannerView.delayTime(5).setItemCurUrl(new BannerView.ItemUrlClick() {

            @Override
            public void onSelectCurImageUrl(Object data) {
                BannerInfoList.BannerInfo banner_data = (BannerInfoList.BannerInfo) data;
                String path = "";
                if (banner_data.getImgs() != null && !banner_data.getImgs().isEmpty()) {
                    path = banner_data.getImgs().get(0);
                }

                if (is_Visible_fragment && interfaceHomeNormal != null) {
                    interfaceHomeNormal.successPath(path);
                }
            }

        })
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object data) {
                        if (data != null) {
                            BannerInfoList.BannerInfo banner_data = (BannerInfoList.BannerInfo) data;
                            NewsUtil.showBannerContent(getActivity(), banner_data);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) entity;
                        ViewBannerHomeItem viewBannerHomeItem = new ViewBannerHomeItem(bannerView.getContext(), R.layout.home_banner_item);
                        viewBannerHomeItem.attachEntity(bannerInfo);
                        return viewBannerHomeItem;
                    }
                });


        // The banner is built only after all of its listeners are set.
        bannerView.build(bannerList);
        bannerView.initView();

        // The visibility handling is re-run with the current hint so the title bar is set again now that a banner exists.
        setUserVisibleHint(getUserVisibleHint());

        // The header goes into the wrapper that refreshAdapter has just created and set on the
        // list.
        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            is_Visible_fragment = true;
            LoggerEx.eLogText("FragmentColHomeItem--:" + getState());
            if (getState()) {
                setTitleBarBannerBg(true);
                if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
                    bannerView.initView();
                }
            } else {
                setTitleBarBannerBg(false);
            }
        } else {
            is_Visible_fragment = false;
        }
    }

    /**
     * True only when the page is visible, has a banner and its top is on screen. For example, a
     * visible page with a banner that has been scrolled past gives false.
     */
    public boolean getState() {

        if (!is_Visible_fragment) { //不可见时不刷新
            return false;
        }
        if (!is_head_banner) {//没有头部banner
            return false;
        }
        if (!is_cur_index_top) {//头部不可见
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no host callback is set.
     */
    public void setTitleBarBannerBg(boolean ishead_banner) {
        if (interfaceHomeNormal != null) {
            interfaceHomeNormal.scrollIndexTop(ishead_banner);
        }
    }

}
