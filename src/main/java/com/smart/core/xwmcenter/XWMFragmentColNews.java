/*
 * Shows one news column as a scrolling list with an optional banner header, a load-more footer and
 * pull-to-refresh. finishCreateView builds the list and refresh layout, then lazyLoad decides
 * whether to fetch the first page through loadData. That request refills newsList and bannerList,
 * the lists handed to the adapter and banner, and finishLoadData then redraws them. Scrolling to
 * the end calls loadMoreData, which sends the id of the last shown item and appends the reply. A
 * pull-to-refresh fetches the first page again and blocks touch scrolling until finishLoadData
 * clears mIsRefreshing.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.xwmcenter.XWMNewsInforList;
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
import java.util.UUID;

public class XWMFragmentColNews extends RxLazyFragment {

    /**
     * A load-more reply with fewer items than this is treated as the last page; for example, a
     * reply of 5 items hides and removes the footer.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Column id, sent as "lmid" on every request.
     */
    private int mLmID;

    private int preCount = 0;

    /**
     * Set once the first fetch starts; after that, lazyLoad only redraws through finishLoadData
     * and does not send another request.
     */
    private boolean isInit = false;//用于是否第一次加载的控制

    //是否刷新中
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private XWMNewsLinerAdapter mAdapter = null;
    /**
     * Wraps mAdapter so the banner header and load-more footer sit around the news rows; every
     * change is notified through this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Both lists are cleared and refilled in place rather than reassigned, because these same
     * objects were handed to the adapter and the banner.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad fetches on every call, whatever the visibility flags say.
     */
    private boolean islazyload = true;

    /**
     * Controls both the "hasbanner" request value and whether the banner header is created and
     * rebuilt.
     */
    private boolean hasbanner = true;

    /**
     * -1 means no class filter; any other value is sent as "classid".
     */
    private int classid = -1;


    /**
     * These three fields are assigned by the binding class and set back to null on unbind, which
     * is why the progress helpers check mProgress for null.
     */
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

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


    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    /**
     * classid stays -1, so no class filter is sent; only hasbanner == 1 turns the banner on, so 0
     * and 2 both give no banner.
     */
    public static XWMFragmentColNews newInstance(int mLmID,boolean lazyload,int hasbanner) {
        XWMFragmentColNews fragment = new XWMFragmentColNews();
        fragment.setmLmID(mLmID);
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        if(hasbanner==1){
            fragment.setHasbanner(true);
        }else {
            fragment.setHasbanner(false);
        }
        return fragment;
    }

    /**
     * Same as the factory above, but also sets the classid filter that both requests send.
     */
    public static XWMFragmentColNews newInstance(int mLmID,boolean lazyload,int hasbanner
            ,int classid) {
        XWMFragmentColNews fragment = new XWMFragmentColNews();
        fragment.setmLmID(mLmID);
        fragment.setMulti(true);
        fragment.setClassid(classid);
        fragment.setIslazyload(lazyload);
        if(hasbanner==1){
            fragment.setHasbanner(true);
        }else {
            fragment.setHasbanner(false);
        }
        return fragment;
    }

    /**
     * Only re-notifies the wrapper so visible rows rebind; no data is changed.
     */
    public void SetStyle() {

        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters: initRecyclerView creates mHeaderFooterViewAdapter, which the load callbacks
     * use, and isPrepared must be true before lazyLoad so the first fetch can pass its checks.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * A reply with status 1 replaces both lists, and null data clears both; a null reply or any
     * other status keeps the current content. Success and error both end in finishLoadData, which
     * also stops the refresh spinner.
     */
    @Override
    protected void loadData()
    {

        // Each request gets a new uuid and the current time string; the token is an md5 of the
        // time plus the app's API token, with the uuid as the second argument.
        String tempstring = DateUtil.getTempDate();

        HashMap<String, Object> items = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        items.put("uuid", uuid);
        items.put("apitoken", StringUtil.md5(tempstring + MyApplication.getInstance().getApitoken(), uuid));
        items.put("time", tempstring);
        items.put("lmid", mLmID);
        if (classid != -1) {
            items.put("classid", classid);
        }

        if(hasbanner)
        {
            items.put("hasbanner", 1);
        }else {
            items.put("hasbanner", 0);
        }

        RetrofitHelper.getXWMAPI().getlminfolist(items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        if (response != null)
                        {
                            // If the reply is not an XWMNewsInforList, the cast throws inside
                            // accept, and RxJava passes the exception on to the error consumer
                            // below.
                            XWMNewsInforList newsInforList = (XWMNewsInforList)response;
                            if (newsInforList.getStatus() == 1)
                            {
                                if (newsInforList.getData() != null) {
                                    newsList.clear();
                                    if(newsInforList.getData().getItems()!=null) {
                                        newsList.addAll(NewsUtil.isRead(newsInforList.getData().getItems()));
                                    }
                                    bannerList.clear();
                                    if(newsInforList.getData().getBanner()!=null) {
                                        bannerList.addAll(newsInforList.getData().getBanner());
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
     * Does nothing while the list is empty, because the request needs the last item's id; for
     * example, 8 shown items whose last id is 120 send id=120.
     */
    @Override
    protected void loadMoreData()
    {

        if (newsList.size() > 0) {

            showProgressBar();
            String tempstring = DateUtil.getTempDate();

            HashMap<String, Object> items = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            items.put("uuid", uuid);
            items.put("apitoken", StringUtil.md5(tempstring + MyApplication.getInstance().getApitoken(), uuid));
            items.put("time", tempstring);
            items.put("lmid", mLmID);
            if (classid != -1) {
                items.put("classid", classid);
            }

            items.put("id", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getXWMAPI().getlminfomore(items)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {

                            if (response != null)
                            {

                                // Replies from this endpoint are cast to NewsInfoList, not to the
                                // XWMNewsInforList used by loadData.
                                NewsInfoList newsInfoList = (NewsInfoList)response;
                                if (newsInfoList.getStatus() == 1)
                                {
                                    // Null data is treated as the end of the column: the footer is
                                    // hidden and removed. A status other than 1 leaves the list
                                    // unchanged.
                                    if(newsInfoList.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else {

                                        // A short page still gets appended; for example, 5 items
                                        // are added and the footer is removed. It stays removed
                                        // until finishLoadData adds it back after the next
                                        // first-page load.
                                        if (newsInfoList.getData().size() < PAGE_SIZE){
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
                        // On error, the footer and spinner are hidden but the adapter is not
                        // notified, since the list has not changed.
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

    /**
     * Called after each first-page load, whether it succeeded or failed. It rebuilds the banner
     * from bannerList, stops the swipe spinner, adds the footer back if a short load-more page
     * removed it, redraws the list and releases the touch block.
     */
    @Override
    protected void finishLoadData()
    {

        if(hasbanner) {
            bannerView.build(bannerList);
        }


        if (mRefreshLayout != null  && mRefreshLayout.isRefreshing())
        {
            mRefreshLayout.setRefreshing(false);
        }

        // Checking the count first keeps the footer from being added twice; it is only missing
        // after loadMoreData removed it.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0)
        {
            if (loadMoreView != null)
            {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        // Clears the flag set in onRefresh, so the touch listener stops consuming events and
        // scrolling works again.
        mIsRefreshing = false;
    }

    /**
     * Redraws the rows appended by loadMoreData and hides the footer shown when the load started.
     */
    @Override
    protected void finishLoadMoreData()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);

        hideProgressBar();
    }

    /**
     * In lazy mode, a fetch happens only when isPrepared and isVisible are true and isInit is
     * false; isPrepared is then set back to false. For example, when finishCreateView runs again
     * on the same instance, isPrepared is true and isInit is still true, so the kept lists are
     * redrawn without a new request.
     */
    @Override
    protected void lazyLoad(){
        if(islazyload) {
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
        }else {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }

    /**
     * The null check covers calls made after unbind has cleared mProgress.
     */
    @Override
    protected void showProgressBar()
    {
        if (mProgress != null)
        {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar()
    {
        if (mProgress != null)
        {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void initRecyclerView()
    {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);

        // The adapter receives newsList itself, so later changes to that list reach it through
        // notifyDataSetChanged on the wrapper.
        mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // A row is marked read only if DBHelper.addNews succeeds; only then is the flag
                // set and that single row updated.
                if (!newsList.get(position).isReaded())
                {

                    if(DBHelper.getInstance().addNews(newsList.get(position).getId()))
                    {

                        newsList.get(position).setReaded(true);

                        XWMNewsUtil.updateView(holder,position);
                    }
                }


                // The content opens on every click, whether or not the row was already read.
                XWMNewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });



        // The wrapper must exist before createHeadView and createLoadMoreView, because both add
        // their views into it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        if(hasbanner) {
            createHeadView();
        }

        createLoadMoreView();

        // The footer is shown only when the list is non-empty, matching the check in loadMoreData.
        // The reply comes later and hides the footer again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mManager)
        {
            @Override
            public void onLoadMore()
            {
                loadMoreData();

                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        // Must run after the adapter setup, so that touches are blocked while mIsRefreshing is
        // true.
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout()
    {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh()
            {
                // Blocks touch scrolling through SetRecycleNoScroll until finishLoadData resets
                // the flag.
                mIsRefreshing = true;

                loadData();

                if (mLoadMoreOnScrollListener != null)
                {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * The banner is built at once from the current bannerList, which may be empty, and is rebuilt
     * in finishLoadData after each first-page load.
     */
    private void createHeadView()
    {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);

        bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);


        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);

        bannerView.setDefaultBackGround(com.smart.heishui.R.drawable.xwmdefaut640_360);

        // The height is 3/7 of screen width with integer division; for
        // example, width 1080 gives 1080*3/7 = 462 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);

        bannerView.setLayoutParams(layoutParams);

        // A banner click with a null entity is ignored; any other entity is cast to NewsInfo and
        // opened.
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {

                if(entity!=null) {
                    XWMNewsUtil.showNewsContent(getActivity(), (NewsInfoList.NewsInfo)entity);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                // Each banner entity gets its own item view, made from the banner item layout and
                // filled from that NewsInfo.
                XWMNewsBannerItemView itemView =  new XWMNewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                itemView.attachEntity((NewsInfoList.NewsInfo)entity);
                return itemView;
            }
        });

        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added once here and hidden; it only becomes visible while a load-more request
     * runs.
     */
    private void createLoadMoreView()
    {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);

        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touch scrolling while a refresh is in progress
    private void SetRecycleNoScroll()
    {
        // Returning true consumes the touch so the list does not scroll; returning false lets it
        // through.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

}
