/*
 * Shows one news column: a list of news items under up to two header views, an optional
 * auto-scrolling banner and a paged grid of sub-columns. finishCreateView builds the RecyclerView,
 * the adapter chain and the headers, then lazyLoad decides whether to call loadData. loadData
 * fetches items, sub-columns and banners in one request and refills the shared lists that the
 * adapters and header views read from. Both the success and the error path end in finishLoadData,
 * which rebuilds the banner, stops the refresh spinner, notifies the adapter and clears
 * mIsRefreshing. While a pull-to-refresh is running, touches on the list are consumed so it cannot
 * scroll.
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
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.NewsLinerAdapter;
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
import java.util.UUID;

public class XWMCountryFragment extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Column id sent as "lmid"; it is set through newInstance.
     */
    private int mLmID;
    private int preCount = 0;
    private static final  int PAGE_SIZE=8;
    /**
     * Becomes true after lazyLoad issues its first loadData. Later lazyLoad calls on a prepared
     * view only redraw from the lists already held.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; the touch listener reads
     * it to block scrolling.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private View centerView=null;
    private BannerView bannerView = null;
    private BannerGirdView centerbannerView;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Holds banner entries from the response; the banner item factory casts each entry to
     * NewsInfoList.NewsInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<XWMNewsInforList.XWMLmData> lmList=new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private boolean islazyload = true;
    private boolean hasbanner = true;

    /**
     * Pages of sub-columns, each element a List of up to four XWMLmData. CheckeList builds it and
     * hands it to centerbannerView.
     */
    private List<Object> girdlist = new ArrayList<>();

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
     * Any hasbanner value other than 1 turns the banner off. So 0 and 2 both mean no banner header
     * and send "hasbanner" 0 in the request.
     */
    public static XWMCountryFragment newInstance(int lminfoid,boolean lazyLoad,int hasbanner){
        XWMCountryFragment fragment=new XWMCountryFragment();
        fragment.setmLmID(lminfoid);
        fragment.setMulti(true);
        fragment.setIslazyload(lazyLoad);
        if (hasbanner==1){
            fragment.setHasbanner(true);
        }
        else {
            fragment.setHasbanner(false);
        }

        return fragment;
    }

    /**
     * Only re-notifies the wrapping adapter so visible rows rebind; initRecyclerView must have run
     * first so the adapter exists.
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
           // The order matters: the recycler and headers must exist before lazyLoad can trigger
           // loadData, whose callbacks use mAdapter, centerbannerView and
           // mHeaderFooterViewAdapter.
           initRecyclerView();
           initRefreshLayout();
           isPrepared=true;
           lazyLoad();
    }

    @Override
    protected void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // The token is derived from the same timestamp and per-request uuid that are sent
        // alongside it, so each request carries a fresh uuid.
        params.put("apitoken",StringUtil.md5(date + MyApplication.getInstance().getApitoken(),
                uuid));
        params.put("time", date);
        params.put("lmid", mLmID);
        params.put("haslist", 1);
        if(hasbanner){
            params.put("hasbanner", 1);
        }
        else {
            params.put("hasbanner", 0);
        }

        // Network work runs on the IO scheduler and callbacks run on the main thread. AutoDispose
        // ties the subscription to this fragment's lifecycle so callbacks stop once that lifecycle
        // ends.
        RetrofitHelper.getXWMAPI().getlminfolist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(

                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if(o!=null){
                                    XWMNewsInforList list= (XWMNewsInforList) o;
                                    // Only status 1 changes the lists; any other status, or a null
                                    // response, leaves the previous content shown.
                                    if(list.getStatus()==1){
                                        if(list.getData()!=null){
                                            newsList.clear();
                                            if(list.getData().getItems() != null) {
                                                // Items pass through NewsUtil.isRead before display,
                                                // and mAdapter is notified only when items were
                                                // present.
                                                newsList.addAll(NewsUtil.isRead(list.getData().getItems()));
                                                mAdapter.notifyDataSetChanged();
                                            }

                                            lmList.clear();
                                            if(list.getData().getClasss()!=null){
                                                lmList.addAll(list.getData().getClasss());
                                                // CheckeList also rebuilds the grid header, which
                                                // happens only when the response carries
                                                // sub-columns.
                                                CheckeList(lmList);
                                            }

                                            bannerList.clear();
                                            if(list.getData().getBanner() != null){
                                                bannerList.addAll(list.getData().getBanner());
                                            }
                                        }
                                        else {
                                            // A successful response with no data empties all three
                                            // lists.
                                            newsList.clear();
                                            lmList.clear();
                                            bannerList.clear();
                                        }
                                    }
                                }
                                // Both success and error end in finishLoadData so the refresh
                                // spinner stops and mIsRefreshing is released.
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            // On error the lists keep their previous contents.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }

    /**
     * Splits the sub-columns, in order, into pages of four for the grid banner, rounding the page
     * count up. For example, 10 entries give 10 % 4 = 2, so 10 / 4 + 1 = 3 pages holding entries
     * 0-3, 4-7 and 8-9. An empty list gives zero pages, and the grid is built from an empty list.
     */
    private void CheckeList(List<XWMNewsInforList.XWMLmData> list_) {
        girdlist.clear();
        // 判断总的页数
        int totalPage = 0;
        if (list_.size() % 4 == 0) {// 等于0说明能整除
            totalPage = list_.size() / 4;
        } else {
            totalPage = list_.size() / 4 + 1;
        }
        // 循环设置分页，每页4条数据
        for (int i = 0; i < totalPage; i++) {
            List<XWMNewsInforList.XWMLmData> _list = new ArrayList<>();
            // Each index is checked against the size, so the last page can hold fewer than four
            // entries.
            if (4 * i < list_.size()) {
                _list.add(list_.get(4 * i));
            }
            if (4 * i + 1 < list_.size()) {
                _list.add(list_.get(4 * i + 1));
            }
            if (4 * i + 2 < list_.size()) {
                _list.add(list_.get(4 * i + 2));
            }
            if (4 * i + 3 < list_.size()) {
                _list.add(list_.get(4 * i + 3));
            }
            girdlist.add(_list);
        }

        centerbannerView.build(girdlist);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void finishLoadData() {
        // bannerView exists only when hasbanner is true, because createHeadView inflates it only
        // then.
        if(hasbanner){
            bannerView.build(bannerList);
        }
        // mRefreshLayout may be null, as the check guards, and only an active refresh is stopped.
        if (mRefreshLayout!=null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Releases the touch block set by the refresh listener.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        // By Java precedence this reads !islazyload || (isPrepared && isVisible && !isInit). With
        // lazy loading off it loads on every call; otherwise it loads only the first time the
        // prepared view is visible.
        if (!islazyload||isPrepared && isVisible && !isInit) {
            showProgressBar();
            loadData();
            // Clearing isPrepared means the next branch runs only after finishCreateView sets it
            // again, that is, when the view is recreated.
            isPrepared=false;
            isInit = true;
        }
        else if (isPrepared && isVisible && isInit) {
            // A recreated view that has already loaded redraws from the retained lists instead of
            // fetching again.
            finishLoadData();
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
        //设置列表尺寸相对固定
        mRecyclerView.setHasFixedSize(true);
        //设置RecyclerView的呈现方式，GridView的话就是GridLayoutManager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        // mAdapter, created just above, is handed newsList itself, so the in-place clear and
        // addAll in loadData are what it displays.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Position is used directly as an index into newsList. The item is marked read,
                // and its row updated, only when DBHelper.addNews returns true; the content opens
                // either way.
                if(!newsList.get(position).isReaded()){
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId())){
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder,position);
                    }
                }

                XWMNewsUtil.showNewsContent(getActivity(),newsList.get(position));
            }
        });
        // The header wrapper must exist before createHeadView, which adds headers to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loadData so touches stay blocked until finishLoadData
                // clears it; this path does not show the progress view.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * Adds the banner header first when it is enabled, then the grid header, so the grid always
     * sits below the banner.
     */
    private void createHeadView() {

        if(hasbanner){
            headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner,
                    mRecyclerView, false);
            bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
            bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(com.smart.heishui.R.drawable.xwmdefaut640_360);
            // Height is 3/7 of the screen width in integer math; for example, a 1080 px wide
            // screen gives 3240 / 7 = 462 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
            bannerView.setLayoutParams(params);
            bannerView.delayTime(5);
            bannerView.setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object data) {
                    if(data!=null){
                        XWMNewsUtil.showNewsContent(getActivity(),(NewsInfoList.NewsInfo)data);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object data) {
                    // The cast assumes every banner entry is a NewsInfo, since loadData fills
                    // bannerList from the response's banner list.
                    NewsInfoList.NewsInfo bannerItem = (NewsInfoList.NewsInfo) data;
                    XWMNewsBannerItemView itemView = new XWMNewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                    itemView.attachEntity(bannerItem);
                    return itemView;
                }
            });
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);

        }

        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_home_center,
                mRecyclerView, false);
        centerbannerView = centerView.findViewById(com.smart.heishui.R.id.home_banner);
        centerbannerView.setPointsResGone(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        // One quarter of the screen width, for example 270 px on a 1080 px screen.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 1 / 4);
        centerView.setLayoutParams(params2);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                // Each page is one List produced by CheckeList.
                List<XWMNewsInforList.XWMLmData> bannerItem = (List<XWMNewsInforList.XWMLmData>) data;
                XWMGirdBannerItemView itemView = new XWMGirdBannerItemView(centerbannerView.getContext(), com.smart.heishui.R.layout.gird_gallery_item);
                itemView.attachEntity_xwm(bannerItem);
                return itemView;
            }
        });

        // Built from whatever girdlist holds now, which is empty on first creation; CheckeList
        // rebuilds it once data arrives.
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);

    }


    private void SetRecycleNoScroll() {
            // 刷新期间拦截触摸事件，禁止列表滚动
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                      // Returning true consumes the event, so the list ignores touches while a
                      // refresh is running.
                      return  mIsRefreshing;

                }
            });
    }

}
