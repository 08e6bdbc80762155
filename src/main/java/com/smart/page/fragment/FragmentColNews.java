/*
 * Shows a paged list of news items for one column id, with an optional banner header and a
 * load-more footer. When the view is created, the RecyclerView and swipe-to-refresh are set up and
 * lazyLoad decides whether to fetch now; loadData replaces the shared newsList and bannerList from
 * one request, and finishLoadData pushes them into the banner and the wrapping header/footer
 * adapter. Scrolling near the end calls loadMoreData, which asks for items after the last id held
 * and appends them. mIsRefreshing is set by a pull-to-refresh and cleared in finishLoadData, and
 * while it is true the list ignores touches.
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
import com.smart.page.adapter.section.NewsLinerAdapter;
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

public class FragmentColNews extends RxLazyFragment {

    private int                             preCount = 0;

    private boolean                         isInit = false;

    private boolean                         mIsRefreshing         = false;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView                            mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView                      mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout                      mRefreshLayout;

    private View                            headView              = null;

    private BannerView bannerView       = null;

    private View                            loadMoreView          = null;

    private NewsLinerAdapter mAdapter              = null;

    private HeaderFooterViewAdapter         mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener        mLoadMoreOnScrollListener = null;

    private List<Object>                   bannerList=new ArrayList<Object>();

    private List<NewsInfoList.NewsInfo> newsList         = new ArrayList<NewsInfoList.NewsInfo>();

    private static final int                PAGE_SIZE             = 8;

    private int                             mLmID;

    private boolean                         islazyload =true;

    private boolean                         hasbanner =true;

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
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
     * Any hasbanner value other than 1 turns the banner off, so 0 and 2 both give a fragment
     * without a header.
     */
    public static FragmentColNews newInstance(int lmid,boolean islazyload,int hasbanner) {
        FragmentColNews fragmentLanmu = new FragmentColNews();
        fragmentLanmu.setmLmID(lmid);
        fragmentLanmu.setMulti(true);
        fragmentLanmu.setIslazyload(islazyload);
        if (hasbanner==1){
            fragmentLanmu.setHasbanner(true);
        }else {
            fragmentLanmu.setHasbanner(false);
        }

        return fragmentLanmu;
    }

    /**
     * Re-binds every row, header and footer through the wrapping adapter without fetching new
     * data.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override

    public void finishCreateView(Bundle state) {

        initRecyclerView();

        initRefreshLayout();

        // isPrepared is set before lazyLoad so a non-lazy fragment fetches here at once, and a
        // lazy one fetches here only if it is already visible.
        isPrepared =true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
    //初始化新闻列表数据
        String stringTime = DateUtil.getTempDate();
        // Every request carries a fresh uuid and the current time, and the apitoken is an md5 of
        // that time plus the app token with the uuid passed alongside, so each call yields a new
        // token.
        Map<String, Object> fieldMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        fieldMap.put("uuid", uuid);
        fieldMap.put("apitoken", StringUtil.md5(stringTime + MyApplication.getInstance().getApitoken(), uuid));
        fieldMap.put("time", stringTime);
        fieldMap.put("lmid",mLmID);
        if (hasbanner){
            fieldMap.put("hasbanner",1);
        }else{
            fieldMap.put("hasbanner",0);
        }
        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(fieldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        // A status of 1 is taken as success; any other status leaves both lists as
                        // they were, but the progress bar and refresh state are still cleared
                        // below.
                        if (response!=null){
                            LmInforList infoList = (LmInforList)response;
                     if (infoList.getStatus() == 1){
                         if (infoList.getData()!=null){
                         // The whole list is replaced, not appended to, because this call also
                         // serves pull-to-refresh; a null data block empties both lists.
                         newsList.clear();
                         if (infoList.getData().getItems()!=null){
                         newsList.addAll(NewsUtil.isRead(infoList.getData().getItems()));
                         }
                         bannerList.clear();
                         if (infoList.getData().getBanner()!=null){
                         bannerList.addAll(infoList.getData().getBanner());
                         }
                         }else {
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
                        // Failure goes through finishLoadData too, so the refresh spinner stops
                        // and touch blocking ends even when the request fails.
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
        // Paging works by cursor: the id of the last item held is sent, so with an empty list
        // there is no cursor and nothing is requested.
        if (newsList.size()>0) {
            showProgressBar();
            String stringTime = DateUtil.getTempDate();
            Map<String, Object> fieldMap = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            fieldMap.put("uuid", uuid);
            fieldMap.put("apitoken", StringUtil.md5(stringTime + MyApplication.getInstance().getApitoken(), uuid));
            fieldMap.put("time", stringTime);
            fieldMap.put("lmid",mLmID);
            fieldMap.put("id",newsList.get(newsList.size()-1).getId());
            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(fieldMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {

                            if (response!=null){
                                NewsInfoList infoList = (NewsInfoList)response;
                                if (infoList.getStatus() == 1){
                                    if (infoList.getData() == null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();

                                    }else{
                                        // A short page marks the end of the list. With PAGE_SIZE
                                        // 8, a reply of 5 items hides and removes the footer and
                                        // still appends the 5, while a reply of 8 keeps the footer
                                        // for the next scroll.
                                        if (infoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(infoList.getData()));
                                    }
                                }

                            }
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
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

        // bannerView exists only when hasbanner was true at createHeadView time, so the guard
        // keeps it from being used when no header was built.
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        if(mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The footer may have been removed when load-more reached the end; a later refresh puts it
        // back here so paging can start again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView !=null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        // Clearing this flag lets the RecyclerView take touches again, see SetRecycleNoScroll.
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
        // In lazy mode a fetch needs the view prepared, the fragment visible and no earlier load.
        // If all three hold except that a load already happened, which means the view was rebuilt
        // after a fetch, the lists already held are rebound without a new request.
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
            // Clearing isPrepared means later visibility changes fetch nothing until
            // finishCreateView sets it again.
            isPrepared = false;
            isInit = true;

    }

    @Override
    protected void showProgressBar() {
        // The progress view can be null before the view is bound, so both show and hide do nothing
        // then.
        if (mProgress !=null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if (mProgress !=null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is given the same newsList instance that loadData and loadMoreData change in
        // place, so a notify on the wrapper is enough to show new data.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read, and its row redrawn, only when DBHelper reports that the
                // id was added; the article opens either way.
                if (!newsList.get(position).isReaded()){
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())){
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder,newsList.get(position).getHead());
                   }
                }

                NewsUtil.showNewsContent(getContext(),newsList.get(position));

            }
        });
        // The header/footer wrapper must exist before createHeadView and createLoadMoreView,
        // because both add their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

            if (hasbanner) {
                createHeadView();
            }
            createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData runs first and the footer is then shown; its success, complete and
                // error paths each hide it again.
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

                    // A refresh calls loadData without showing the progress view, because the
                    // swipe layout's own spinner is in use; the load-more counter is reset so
                    // paging restarts from the new first page.
                    loadData();
                if (mLoadMoreOnScrollListener!=null){
                mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);

         bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        // The banner height is 3/7 of the screen width, e.g. a 1080 px wide screen gives 3240/7 =
        // 462 px, with a 30 px gap below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*3/7);
        params.setMargins(0,0,0,30);
        bannerView.setLayoutParams(params);
        bannerView
                .delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object item) {

                        if (item!=null){
                        // Banner items are cast to BannerInfoList.BannerInfo here and in
                        // oneItemCreate, so bannerList must hold only that type.
                        NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) item);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object item) {
                        BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) item;
                        NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(),com.smart.heishui.R.layout.widget_banner_item);
                        view.attachEntity(bannerInfo);
                        return view;
                    }
                });
        // The first build runs on the list as it stands, often still empty; finishLoadData builds
        // again once data arrives.
        bannerView.build(bannerList);
              mHeaderFooterViewAdapter.addHeaderView(headView);


    }

    /**
     * 创建加载更多控件
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays in the adapter but hidden, so it takes no space until a load-more
        // starts.
        loadMoreView.setVisibility(View.GONE);

    }

    /***
     * 刷新期间拦截RecyclerView的触摸事件
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh is running, so the user
                // cannot scroll or tap rows while the lists are being replaced.
                return mIsRefreshing;
            }
        });
    }

}
