/*
 * Shows one column's life items in a pull-to-refresh RecyclerView, with an image banner and a
 * paged grid banner as header views and a load-more footer. finishCreateView builds the list and
 * refresh layout, then lazyLoad decides whether to fetch. loadData gets items, side entries and
 * banners in one request for mLmID, and loadMoreData appends the next page using the last item's
 * id as the cursor. newsList, bannerList and girdlist are filled in place, then the banners are
 * rebuilt and mHeaderFooterViewAdapter is notified. The head views must exist before a response
 * arrives, because CheckeList builds into centerbannerView.
 */
package com.smart.page.fragment;

import android.content.Intent;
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
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.activity.LifeInfoActivity;
import com.smart.page.adapter.section.LifeListAdapter;
import com.smart.page.adapter.section.SingleGirdAdapter;
import com.smart.page.banner.GirdBannerItemView;
import com.smart.page.banner.NewsBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LifeFragment extends RxLazyFragment {
    /**
     * A load-more page with fewer items than this is treated as the last one, and the footer is
     * then hidden and removed.
     */
    private static final int PAGE_SIZE = 5;
    private RecyclerView centercycle;
    private int preCount = 0;
    /**
     * Set when lazyLoad starts the first loadData; after that, lazy mode only re-renders and does
     * not fetch again.
     */
    private boolean isInit = false;
    private int mLmID;//栏目ID
    /**
     * True from a swipe refresh until finishLoadData; while it is set, the touch listener swallows
     * touches on the list.
     */
    private boolean mIsRefreshing = false;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private View headView = null;
    private View centerView = null;
    private BannerView bannerView = null;

    private View loadMoreView = null;

    private LifeListAdapter mAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Wraps mAdapter so the two banners sit above the items and the load-more view below; every
     * data change is notified through this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * banner列表
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * 信息列表
     */
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();
    private SingleGirdAdapter mGirdadapter;
    private BannerGirdView centerbannerView = null;
    /**
     * Pages for the grid banner, each a List of up to four side entries, filled by CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();

    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload=true;

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * islazyload decides whether loading waits for lazyLoad's prepared, visible and not-yet-loaded
     * checks.
     */
    public static LifeFragment newInstance(int lmid,boolean islazyload) {
        LifeFragment fragment = new LifeFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    /**
     * Notifying the wrapper rebinds the header and footer rows as well as the items.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }


    /**
     * isPrepared is set only after the list and refresh layout exist, so lazyLoad cannot fetch
     * before the views are built.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
        //获取banner和news列表
        String time = DateUtil.getTempDate();

        // Each request carries a fresh uuid, the time, and an apitoken computed by StringUtil.md5
        // from the time joined with the application's token, with the uuid as second argument.
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("lmid", mLmID);
        map.put("haslist", 1);
        map.put("hasbanner", 1);

        // The request runs on the io scheduler and results are handled on the main thread;
        // AutoDispose ties the subscription to this fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI().getsidelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null response or a status other than 1 leaves all lists as they were,
                        // but the spinner is still hidden and finishLoadData still redraws.
                        if (response != null) {
                            LifeData bean = (LifeData) response;
                            if (bean.getStatus() == 1) {
                                if (bean.getData() != null) {
                                    // Cleared and refilled in place because this is the same list
                                    // instance passed to LifeListAdapter in initRecyclerView.
                                    newsList.clear();
                                    if(bean.getData().getItems()!=null) {
                                        newsList.addAll(bean.getData().getItems());
                                    }
                                    // A null sidelist keeps the earlier grid pages, because
                                    // girdlist is only cleared inside CheckeList.
                                    if(bean.getData().getSidelist()!=null){
                                        CheckeList(bean.getData().getSidelist());
                                    }
                                    bannerList.clear();
                                    if(bean.getData().getBanner()!=null) {
                                        bannerList.addAll(bean.getData().getBanner());
                                    }
                                } else {
                                    // With status 1 but no data, the items and banners are emptied
                                    // while the grid keeps its old pages.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // The error consumer does the same, so the spinner and refresh indicator
                        // are turned off on either outcome.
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

    /**
     * Splits the side entries, in order, into pages of four and rebuilds the grid banner.
     * pagecount is a ceiling division: 10 entries give 10/4+1 = 3 pages, holding indexes 0-3, 4-7
     * and 8-9. An empty list gives 0 pages and an empty grid. centerbannerView must already have
     * been created by createHeadView.
     */
    private void CheckeList(List<LifeData.LifeSidelist> data) {
        girdlist.clear();
        int pagecount = data.size()%4==0?data.size()/4:data.size()/4+1;
        for (int i = 0; i <pagecount ; i++) {
            List<LifeData.LifeSidelist>sidelists = new ArrayList<>();
            // The bounds checks matter only on the last page, where fewer than four entries may
            // remain.
            if((i*4)<data.size()){
                sidelists.add(data.get(i*4));
            }
            if((i*4+1)<data.size()){
                sidelists.add(data.get(i*4+1));
            }
            if((i*4+2)<data.size()){
                sidelists.add(data.get(i*4+2));
            }
            if((i*4+3)<data.size()){
                sidelists.add(data.get(i*4+3));
            }
            girdlist.add(sidelists);
        }
        centerbannerView.build(girdlist);
    }

    /**
     * Does nothing while newsList is empty, because the cursor is the last item's id. Otherwise it
     * shows the spinner and requests the items after that id.
     */
    @Override
    protected void loadMoreData() {
        //获取列表
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", time);
            // Sent as a string. After a refresh it comes from the newly loaded first page.
            map.put("id", newsList.get(newsList.size() - 1).getId() + "");

            RetrofitHelper.getLminfolistAPI().getinfolistmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                LifeItems bean = (LifeItems) response;
                                if (bean.getStatus() == 1) {
                                    // A short page, for example 3 items against 5, marks the end:
                                    // the footer is hidden and removed from the wrapper before the
                                    // items are appended.
                                    if (bean.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(bean.getData());
                                }
                            }
                            // Runs even when the status is not 1, so the spinner stops.
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error newsList is untouched, so a later load-more sends the same
                            // last id again.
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
     * Rebuilds the image banner from bannerList, stops the swipe indicator if it is showing,
     * redraws all rows and clears mIsRefreshing so touches reach the list again. lazyLoad also
     * calls it to re-render cached data without a request.
     */
    @Override
    protected void finishLoadData() {
        bannerView.build(bannerList);

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * In lazy mode nothing is fetched until the view is prepared and visible and no load has run
     * yet. With islazyload false it always fetches. Example: the first call from finishCreateView
     * while hidden has isPrepared true and isVisible false, so it does nothing. Once visible with
     * isInit false, the condition is false and the else branch fetches.
     */
    @Override
    protected void lazyLoad() {
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        }else{
            showProgressBar();
            loadData();
            // After this, isPrepared is false and isInit is true, so later lazy-mode calls skip
            // both fetch and re-render until isPrepared is set again, as finishCreateView does.
            isPrepared = false;
            isInit=true;
        }
    }

    @Override
    protected void showProgressBar() {
        // Guarded because the view binding sets mProgress back to null on unbind.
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

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoLifeActivity(getContext(),newsList.get(position).getId());
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        //这里设置LoadMore监听要放在添加头部和底部后面
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown only when loadMoreData actually sent a request, which needs
                // a non-empty list.
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(
                com.smart.heishui.R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks touches on the list until finishLoadData clears this flag after
                // loadData's response or error.
                mIsRefreshing = true;
                loadData();
                //重置LoadMore的当前个数
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
    }

    /**
     * Inflates two headers in order, image banner first and grid banner second, and adds both to
     * the wrapper. Both are built empty here and rebuilt when data arrives.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);

        //width:height = 7:3 ,按照这个比例去设置宽高
        int width = DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width);
        bannerView.setLayoutParams(param);

        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object topNews) {
                if (topNews != null) {
                    // Items come from bannerList; a click opens LifeInfoActivity with the banner's
                    // id under the extra send_int.
                    LifeData.LifeBanner bean = (LifeData.LifeBanner) topNews;
                    //banner文章点击事件
                    Intent intent = new Intent();
                    intent.setClass(LifeFragment.this.getContext(), LifeInfoActivity.class);
                    intent.putExtra("send_int", bean.getId());
                    LifeFragment.this.getContext().startActivity(intent);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                LifeData.LifeBanner data = (LifeData.LifeBanner) item;
                NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                bannerItemView.attachEntity_Life(data);
                return bannerItemView;
            }
        });

        bannerView.build(bannerList);


        mHeaderFooterViewAdapter.addHeaderView(headView);

        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView=centerView.findViewById(com.smart.heishui.R.id.home_banner);
        centerbannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);

        //width:height = 10:3 ,按照这个比例去设置宽高

        LinearLayout.LayoutParams centerparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 10);
        centerbannerView.setLayoutParams(centerparam);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                // Each grid item is one page built by CheckeList, holding up to four side entries.
                List<LifeData.LifeSidelist> data = (List<LifeData.LifeSidelist>) item;
                GirdBannerItemView bannerItemView = new GirdBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.gird_gallery_item);
                bannerItemView.attachEntity_Life(data);
                return bannerItemView;
            }
        });
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * Added hidden; onLoadMore shows it, and the load-more callbacks hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    private void SetRecycleNoScroll() {
//当有刷新时禁止触碰
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the RecyclerView does not handle it;
                // finishLoadData clears the flag.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }

            }
        });

    }


}
