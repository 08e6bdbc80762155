/*
 * Shows one column's news as a pull-to-refresh, endlessly scrolling list whose header is a paged
 * grid of sub-columns. finishCreateView builds the RecyclerView. It wraps NewsCountryAdapter in a
 * HeaderFooterViewAdapter that carries a banner header and a load-more footer, then calls
 * lazyLoad, which sends the first request once the view is prepared and visible. loadData replaces
 * newsList and regroups the sub-columns. Scrolling to the end calls loadMoreData, which appends
 * the next page keyed on the last item's id. Both requests run on the io scheduler, deliver on the
 * main thread and stop with the fragment's lifecycle, and each reply ends by notifying the wrapper
 * adapter so the rows redraw.
 */
package com.smart.page.fragment;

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
import com.smart.page.adapter.section.NewsCountryAdapter;
import com.smart.page.banner.GirdBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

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

/**
 * 栏目新闻列表，头部为子栏目宫格轮播
 */
public class CountryTabFragment extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    //栏目ID
    private int mLmID;
    //向服务器请求的条数
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set once the first lazy load has started; after that lazyLoad redraws the existing list
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData; the touch listener swallows
     * list touches while it is set.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    private NewsCountryAdapter mAdapter = null;
    //用于处理并包装头部和尾部的Adapter
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    //用于保存新闻列表
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<LmInforList.LmData> LmList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call, ignoring visibility and isInit.
     */
    private boolean islazyload = true;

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
     * 返回一个新的CountryTabFragment实例
     */
    public static CountryTabFragment newInstance(int id,boolean islazyload) {
        CountryTabFragment fragment = new CountryTabFragment();
        Bundle args = new Bundle();
        args.putInt("lmid", id);
        args.putBoolean("islazyload", islazyload);
        fragment.setArguments(args);
        // The fields are set directly so the new instance works at once; the arguments restore
        // them in onCreate after the fragment is recreated.
        fragment.setmLmID(id);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment gets its column id and lazy flag back from the arguments.
        if (savedInstanceState != null && getArguments() != null) {
            mLmID = getArguments().getInt("lmid", mLmID);
            islazyload = getArguments().getBoolean("islazyload", islazyload);
        }
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();

        // lazyLoad fetches only when isPrepared and isVisible are both true, so the flag must be
        // set before the call.
        isPrepared = true;
        lazyLoad();
    }
    public void SetStyle(){
        // Rebinds every row, header and footer through the wrapper adapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    private  BannerGirdView centerbannerView = null;
    private List<Object> girdlist=new ArrayList<>();
    //将子栏目按每页8个分组，供宫格轮播使用
    private void CheckeList(List<LmInforList.LmData> list){

        girdlist.clear();
        // Ceiling of size / 8: 19 sub-columns give 19 / 8 + 1 = 3 pages holding 8, 8 and 3
        // entries; an empty list gives 0 pages.
        int pagecount=list.size()% 8== 0? list.size()/8 : list.size()/8+1;
        for (int i=0;i< pagecount;i++){
            List<LmInforList.LmData> item=new ArrayList<>();
            // count is the first index of page i; each bounds check stops at the end of the list,
            // so only the last page can be short.
            int count=i* 8;
            if(count<list.size())
                item.add(list.get(count));
            if(count+1<list.size())
                item.add(list.get(count+1));
            if(count+2<list.size())
                item.add(list.get(count+2));
            if(count+3<list.size())
                item.add(list.get(count+3));
            if(count+4<list.size())
                item.add(list.get(count+4));
            if(count+5<list.size())
                item.add(list.get(count+5));
            if(count+6<list.size())
                item.add(list.get(count+6));
            if(count+7<list.size())
                item.add(list.get(count+7));
            girdlist.add(item);
        }

        // Rebuilds the banner from the new pages, replacing the ones built in createHeadView.
        centerbannerView.build(girdlist);
    }

    /**
     * 懒加载过程中的数据加载
     */
    @Override
    protected void loadData() {

        // Each request is signed with a timestamp, a fresh random uuid and an apitoken computed by
        // StringUtil.md5 from the timestamp plus the app token and the uuid, then sent with the
        // column id and the hasbanner=0 and haslist=1 flags.
        String time= DateUtil.getTempDate();
        Map<String,Object> map=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        map.put("uuid",uuid);
        String token= StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid);
        map.put("apitoken",token);
        map.put("time",time);
        map.put("lmid",mLmID);
        map.put("hasbanner",0);
        map.put("haslist",1);

        // Runs the call on the io scheduler, delivers on the main thread, and AutoDispose stops
        // delivery once the fragment's lifecycle ends.
        RetrofitHelper.getLminfolistAPI()
         .getsublmlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if(response!=null){
                            LmInforList lminfo=(LmInforList)response;
                            if(lminfo.getStatus()==1){
                                if(lminfo.getData()!=null){
                                    // Only a status-1 reply replaces the list. Any other status
                                    // keeps the current items, while a status-1 reply without data
                                    // empties the list.
                                    newsList.clear();
                                    if(lminfo.getData().getItems()!=null) {
                                        newsList.addAll(NewsUtil.isRead(lminfo.getData().getItems()));
                                    }
                                    if(lminfo.getData().getLmlist()!=null) {
                                        // The sub-column grid is rebuilt only when the reply
                                        // carries a list; otherwise the previous pages stay.
                                        CheckeList(lminfo.getData().getLmlist());
                                    }

                                }else{
                                    newsList.clear();
                                }
                            }
                        }
                        // Reached for every reply, including null and failed statuses, so the
                        // spinner and the refresh state always end.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request ends the same way and leaves the current list
                        // untouched.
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
     * 加载更多列表项
     */
    @Override
    protected void loadMoreData() {

        // An empty list has no last id to page from, so no request is sent.
        if(newsList.size()>0) {
            showProgressBar();

            String time= DateUtil.getTempDate();
            Map<String,Object> map=new HashMap<>();
            String uuid= UUID.randomUUID().toString();
            map.put("uuid",uuid);
            String token= StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid);
            map.put("apitoken",token);
            map.put("time",time);
            map.put("lmid",mLmID);
            // The last loaded item's id is the cursor; the server returns the items that follow
            // it.
            map.put("id",newsList.get(newsList.size()-1).getId());

            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if(response!=null){
                                NewsInfoList lminfo=(NewsInfoList) response;
                                if(lminfo.getStatus()==1){
                                    if(lminfo.getData()==null){
                                        // A reply without data is treated as the end of the list,
                                        // so the footer is dropped and paging stops.
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else{
                                        // A short page is the last one: 5 items against PAGE_SIZE
                                        // 8 remove the footer, and the 5 are still appended.
                                        if(lminfo.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(lminfo.getData()));
                                    }
                                }
                            }
                            // Called for every reply, so new rows appear and the footer hides.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer hides, but the list is not notified and keeps
                            // its items.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and spinner again after the success
                            // path.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * 加载完数据后隐藏SwipeRefreshLayout，ProgressBar等
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null &&mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer removed after the last page is attached again, so a refresh restores paging.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the list receive touches again.
        mIsRefreshing = false;

    }

    /**
     * 加载完更多列表项后更新RecycleView
     */
    @Override
    protected void finishLoadMoreData() {
        // Redraws after appended items, since newsList is changed in place.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    @Override
    protected void lazyLoad() {
        //非懒加载时直接加载数据
        if(!islazyload){

        }else if (!isPrepared || !isVisible || isInit) {
            // Already loaded and prepared again by a rebuilt view: redraw the held data without a
            // new request.
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();

        loadData();
        // Clearing isPrepared and setting isInit block further fetches until finishCreateView
        // prepares the view again.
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

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter is given newsList, so click positions index straight into it.
        mAdapter = new NewsCountryAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read only when it was unread and the database insert reports
                // success; its content opens in every case.
                if (newsList.get(position).isReaded() == false) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }

                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // The wrapper must exist before the header and footer are created, since both are added to
        // it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Fires when scrolling reaches the end of the list.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {

                CountryTabFragment.this.loadMoreData();
                // The footer shows while the request is in flight; each reply path hides it again.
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
                // Blocks list touches until finishLoadData clears the flag.
                mIsRefreshing = true;

                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // The listener's count is reset because loadData replaces the list instead of
                    // appending to it.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }



    /**
     * 为RecycleView添加头部项
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) headView.findViewById(com.smart.heishui.R.id.home_banner);
        headView.findViewById(com.smart.heishui.R.id.line).setVisibility(View.GONE);

        centerbannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot_red, com.smart.heishui.R.drawable.shape_dot_, 20);

        // The banner height is 8/15 of the screen width, for example 1080 px wide gives 576 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 8 / 15);
        centerbannerView.setLayoutParams(layoutParams);

        // Each banner page is one girdlist entry, a list of up to 8 sub-columns drawn by a
        // GirdBannerItemView.
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {

                List<LmInforList.LmData> imgs=(List<LmInforList.LmData> )o;
                GirdBannerItemView girditem=new GirdBannerItemView(centerbannerView.getContext(), com.smart.heishui.R.layout.gird_gallery_item);
                girditem.attachEntity_Type11(imgs);
                return  girditem;
            }
        });
        // girdlist is empty on first creation; CheckeList fills it and rebuilds the banner once
        // data arrives.
        centerbannerView.build(girdlist);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }
    //刷新期间屏蔽列表的触摸事件
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the touch, so the list cannot scroll or be tapped during
                // a refresh.
                return mIsRefreshing;

            }
        });
    }
}
