/*
 * Shows one news column as a pull-to-refresh list, with header rows above it: an optional top
 * banner carousel and a paged grid of sub-columns, four per page. finishCreateView must run first,
 * because it builds the adapters and header views that the load callbacks later use. loadData
 * sends one getsublmlist request, and both its success and error handlers end in finishLoadData.
 * That method rebuilds the banner, stops the refresh spinner and redraws the wrapping
 * header/footer adapter. newsList, bannerList and girdlist are handed to the adapter and the
 * banner views, then cleared and refilled in place and never reassigned.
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
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.NewsCountryAdapter;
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
import java.util.UUID;

public class FragmentCountryNews  extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Sent as the lmid request parameter, so it must be set before the first load, as newInstance
     * does.
     */
    private int mLmID;//栏目ID
    public void setmLmID(int lmID) {
        this.mLmID = lmID;
    }
    private int preCount = 0;
    /**
     * Set after the first fetch; while lazy loading is on, later lazyLoad calls no longer fetch.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData, which both result paths reach; the touch
     * listener returns it, so touches on the list are swallowed meanwhile.
     */
    private boolean mIsRefreshing = false;
    /**
     * Reused for both header inflations, so after createHeadView it refers to the sub-column grid
     * header.
     */
    private View headView=null;//头部视图
    private BannerGirdView centerbannerView=null;//中部
    /**
     * Each element is one grid page: a List of up to four LmData, built by CheckeList.
     */
    private List<Object> girdlist=new ArrayList<>();
    private BannerView bannerView = null;
    private NewsCountryAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private static final int PAGE_SIZE = 8;
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility state.
     */
    private boolean islazyload=true;
    public boolean islazyload() {
        return islazyload;
    }
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
    //   是否有顶部banner
    private boolean hasbanner=true;
    public boolean isHasbanner() {
        return hasbanner;
    }
    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }
    /**
     * Only hasbanner == 1 turns the carousel on; 0, 2 or any other value turns it off.
     */
    public static FragmentCountryNews newInstance(int lmID,boolean islazyload,int hasbanner) {
        FragmentCountryNews newsFragment = new FragmentCountryNews();
        newsFragment.setmLmID(lmID);
        newsFragment.setMulti(true);
        newsFragment.setIslazyload(islazyload);

        if(hasbanner==1) {
            newsFragment.setHasbanner(true);
        }
        else
        {
            newsFragment.setHasbanner(false);
        }
        return newsFragment;
    }
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();

    }
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadMoreData() {
    }
    @Override
    protected void loadData() {

        // Each call builds a new random uuid and time string, and apitoken is computed from the
        // time joined to the application token together with that uuid, so no two requests carry
        // the same auth values.
        String tempDate=DateUtil.getTempDate();
        HashMap<String, Object> params=new HashMap<>();
        String uid= UUID.randomUUID().toString();
        params.put("uuid",uid);
        params.put("apitoken",StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(),uid));
        params.put("time",tempDate);
        params.put("lmid",mLmID);
        params.put("haslist",1);
        // Asks for banner data only when a carousel header was built.
        if(hasbanner==true) {
             params.put("hasbanner",1);
        }
        else
        {
            params.put("hasbanner",0);
        }
//        getsublmlist
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<LmInforList>autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<LmInforList>() {
                               @Override
                               public void accept(LmInforList list) throws Exception {
                                   // A null response or a status other than 1 leaves all three
                                   // lists unchanged; finishLoadData still runs below.
                                   if (list != null) {
                                       if (list.getStatus() == 1) {
                                           if (list.getData() != null) {
                                               // Cleared even when items is null, so a response
                                               // without items empties the list; finishLoadData
                                               // redraws the wrapper in either case.
                                               newsList.clear();
                                               if (list.getData().getItems() != null) {
                                                   newsList.addAll(NewsUtil.isRead(list.getData().getItems()));
                                                   mAdapter.notifyDataSetChanged();
                                               }
                                               if (list.getData().getLmlist() != null) {
                                                   // When lmlist is missing, the grid keeps its
                                                   // previous pages.
                                                   CheckeList(list.getData().getLmlist());
                                               }
                                               // Cleared even when no banner comes back, so the
                                               // carousel is rebuilt empty.
                                               bannerList.clear();
                                               if (list.getData().getBanner() != null) {
                                                   bannerList.addAll(list.getData().getBanner());
                                               }
                                           } else {
                                               // With no data, news and banners are emptied but the
                                               // grid pages are kept.
                                               newsList.clear();
                                               bannerList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the lists keep their old contents, but the spinner,
                                // the refresh state and the touch lock are still cleared.
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }
    /*
    4个 一行方式排列
     */
    private void CheckeList(List<LmInforList.LmData> list)
    {
        // Cleared first so that repeated loads replace the pages instead of appending to them.
        girdlist.clear();


        // Ceiling of size/4: 10 sub-columns give 10%4 = 2, so 10/4 + 1 = 3 pages: items 0-3, items
        // 4-7 and items 8-9. An empty list gives 0 pages and an empty grid.
        int rowCount=list.size()%4==0?list.size()/4:list.size()/4+1;
        int pos=0;
        List<LmInforList.LmData> itemlist=null;
        for (int i=0;i<rowCount;i++)
        {
            itemlist=new ArrayList<>();
            // pos is always below size for i < rowCount, so the first add always runs; the next
            // three checks only trim the last, shorter page.
            pos=i*4;
            if(pos<list.size())
            {
                itemlist.add(list.get(pos));
            }

            if((pos+1)<list.size())
                itemlist.add(list.get(pos+1));
            if((pos+2)<list.size())
                itemlist.add(list.get(pos+2));
            if((pos+3)<list.size())
                itemlist.add(list.get(pos+3));
            girdlist.add(itemlist);
        }
        // Rebuilds the grid view from the new pages.
        centerbannerView.build(girdlist);
    }
    @Override
    protected void finishLoadData() {
        // bannerView exists only when hasbanner was set at header creation; without this check it
        // would be null here.
        if (hasbanner==true) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Redraws through the wrapper, so the header rows are rebound along with the list.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        // With lazy loading on, this returns unless the view is prepared, visible and not yet
        // loaded. On the first visible call after creation, all three hold and a fetch runs.
        // Afterwards isPrepared is false, so later calls return silently. A recreated view sets
        // isPrepared again; with isInit already true, it then only reruns finishLoadData instead
        // of fetching.
        if(islazyload&&(!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit)
                finishLoadData();
            return;
        }
        showProgressBar();
        loadData();
        // Lowering isPrepared stops a refetch until finishCreateView runs again.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void showProgressBar() {
        // mProgress is null before binding and after unbinding, so callbacks arriving then do
        // nothing.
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
        final LinearLayoutManager layoutManger = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManger);



        // Gets newsList itself, the list that loadData clears and refills.
        mAdapter = new NewsCountryAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The read mark is stored and drawn only on the first open, and only when
                // DBHelper.addNews reports success; the content opens every time.
                if(!newsList.get(position).isReaded())
                {
                    if( DBHelper.getInstance().addNews(newsList.get(position).getId()))
                    {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(),newsList.get(position));
            }
        });
        // Header rows are added to this wrapper rather than to mAdapter, so the wrapper is what
        // the RecyclerView shows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must follow the wrapper's creation, since createHeadView calls addHeaderView on it.
        createHeadView();

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        // A refresh skips the lazyLoad gate and always fetches, without showing the circle
        // progress.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * Headers are added in order: the banner first when it is enabled, then the sub-column grid.
     */
    private void createHeadView() {
        //        将bannerView添加到头部
        if (hasbanner==true) {
            headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout
                    .layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);
            bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
            // Height is 3/7 of the screen width in integer maths: a 1080 px screen gives 3240/7 =
            // 462 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
            bannerView.setLayoutParams(params);
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object o) {
                    if (o != null) {
                        NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) o);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object bannerEntity) {
                    // The cast requires every element of bannerList to be a BannerInfo, which
                    // loadData ensures by filling it from getBanner.
                    BannerInfoList.BannerInfo entity = (BannerInfoList.BannerInfo) bannerEntity;
                    NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                    view.attachEntity(entity);
                    return view;
                }
            });
            // Built from an empty list at first; finishLoadData rebuilds it after each load.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout
                .layout_home_center, mRecyclerView, false);
         centerbannerView = (BannerGirdView) headView.findViewById(com.smart.heishui.R.id.home_banner);
        View v=headView.findViewById(com.smart.heishui.R.id.line);
        v.setVisibility(View.GONE);
        centerbannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot_red, com.smart.heishui.R.drawable.shape_dot_, 20);
        // A third of the screen width: 1080 px gives 360 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) *1/3 );
        centerbannerView.setLayoutParams(params);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object bannerEntity) {
                // Each entry is one page list produced by CheckeList.
                List<LmInforList.LmData> items = (List<LmInforList.LmData>) bannerEntity;
                GirdBannerItemView view = new GirdBannerItemView(centerbannerView.getContext(), com.smart.heishui.R.layout.gird_gallery_item);
                view.attachEntity_Type12(items);
                return view;
            }
        });
        // Empty until CheckeList rebuilds the grid with server data.
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    private void SetRecycleNoScroll()
    {
        // Returning true consumes the touch, so the list cannot be scrolled while mIsRefreshing is
        // set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //在刷新过程中禁止滑动
                return mIsRefreshing ;
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

}
