/*
 * Shows one column's sub-columns as a four-column grid, optionally topped by a rotating banner and
 * a title header, and reloads it on pull-to-refresh. finishCreateView builds the grid, its header
 * wrapper and, when banners are on, the banner headers, and then lets lazyLoad decide whether to
 * fetch now. loadData sends a signed request on the IO thread and, on the main thread, refills
 * newsList and bannerList in place. The success and error paths both end in finishLoadData, which
 * rebuilds the banner, stops the spinners and redraws the grid. mIsRefreshing links
 * pull-to-refresh to the touch listener, which swallows touches on the list until the load ends.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.XiangZhenGridFourViewAdapter;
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
import java.util.UUID;

/**
 * Relies on the base class for isPrepared, isVisible and the lazy-load hooks overridden below.
 */
public class XiangZhengFourFragment extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Becomes true once the first fetch starts, so lazyLoad does not fetch again when the fragment
     * becomes visible a second time.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is true, the grid's touch
     * listener consumes every touch.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;//头部View
    private View bottomView = null;
    /**
     * Assigned only in createHeadView, which runs only when hasbanner is true, so finishLoadData
     * checks hasbanner before using it.
     */
    private BannerView bannerView = null;//顶部Banner
    private XiangZhenGridFourViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<Object> bannerList = new ArrayList<>();//Banner集合
    /**
     * Both lists are cleared and refilled, never reassigned, so newsList stays the same object
     * that the grid adapter and the click handler use.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();//普通列表集合
    private static final int PAGE_SIZE = 8;
    private int mLmID;
    /**
     * When false, lazyLoad skips its visibility checks and fetches on every call.
     */
    private boolean islazyload=true;
    /**
     * Decides both whether the banner headers are created and the value of the hasbanner request
     * parameter.
     */
    private boolean hasbanner=true;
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
     * Only mShowBanner == 1 turns the banner on; 0, 2 or -1 all turn it off.
     */
    public static XiangZhengFourFragment newInstance(int lmid,boolean blazyload,int mShowBanner) {
        XiangZhengFourFragment f = new XiangZhengFourFragment();
        f.setmLmID(lmid);
        f.setMulti(true);
        f.setIslazyload(blazyload);
        if (mShowBanner==1)
            f.setHasbanner(true);
        else
            f.setHasbanner(false);
        return f;
    }

    /**
     * Redraws the wrapped grid without fetching; it needs initRecyclerView to have run, because
     * the wrapper is created there.
     */
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The grid and its wrapper must exist before lazyLoad, because every load ends in
        // finishLoadData, which notifies the wrapper and builds the banner.
        initRecyclerView();
        initRefreshLayout();
        // Set just before lazyLoad so that its lazy checks can pass once the views exist.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 查询数据
     */
    @Override
    protected void loadData() {
        // Each request gets a fresh timestamp and a random uuid, and apitoken comes from
        // StringUtil.md5 over the time joined with the app's api token, together with the uuid.
        String mTime= DateUtil.getTempDate();
        HashMap<String, Object> mMap=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        mMap.put("uuid",uuid);
        mMap.put("apitoken", StringUtil.md5(mTime+ MyApplication.getInstance().getApitoken(),uuid));
        mMap.put("time",mTime);
        mMap.put("lmid",mLmID);
        mMap.put("haslist",0);
        if (hasbanner)
            mMap.put("hasbanner",1);
        else
            mMap.put("hasbanner",0);

        // The network call runs on the IO scheduler and results arrive on the main thread;
        // AutoDispose ends the subscription at the lifecycle event opposite the one current when
        // loadData ran.
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The lists change only for a non-null response with status 1. Null data
                        // empties both lists, and a null lmlist or banner leaves that list empty.
                        // Any other status keeps the old items, but the views are still refreshed
                        // below.
                        if (o!=null)
                        {
                            LmInforList mLmInforList=(LmInforList)o;
                            if (mLmInforList.getStatus()==1)
                            {
                                if (mLmInforList.getData()!=null)
                                {
                                    newsList.clear();
                                    if (mLmInforList.getData().getLmlist()!=null)
                                        newsList.addAll(mLmInforList.getData().getLmlist());

                                    bannerList.clear();
                                    if (mLmInforList.getData().getBanner()!=null)
                                        bannerList.addAll(mLmInforList.getData().getBanner());
                                }else
                                {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Success and error finish the same way, so neither the spinner nor the
                        // refresh animation stays on after a response.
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
    @Override
    protected void loadMoreData() {

    }
    /**
     * Common end of every load: it rebuilds the banner from bannerList, stops a running
     * pull-to-refresh animation, redraws the grid and clears mIsRefreshing so touches reach the
     * list again.
     */
    @Override
    protected void finishLoadData() {
        if (hasbanner)
        bannerView.build(bannerList);
        //停止刷新动画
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

    @Override
    protected void lazyLoad() {
        // With lazy loading on, a fetch happens only when the fragment is prepared, visible and
        // not yet initialised. Example: first visible after creation (true, true, false) fetches;
        // isPrepared true again with isInit true only calls finishLoadData; every other
        // combination returns.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit){
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit stops later calls from fetching again;
        // pull-to-refresh calls loadData directly and is not affected.
        isPrepared = false;
        isInit = true;
    }

    /**
     * 显示加载过程动画
     */
    @Override
    protected void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * 隐藏加载过程动画
     */
    @Override
    protected void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Four columns, so 10 items fill rows of 4, 4 and 2.
        GridLayoutManager mlayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(mlayoutManager);
        mAdapter = new XiangZhenGridFourViewAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // position is used directly as an index into newsList, the list the grid adapter
                // was built on.
                NewsUtil.showLMActivity(getActivity(),newsList.get(position));
            }
        });
        // The grid adapter is wrapped so that headers can be added; finishLoadData and SetStyle
        // notify the wrapper, not the inner adapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // createHeadView must come after the wrapper is set, because it adds its headers to it.
        if (hasbanner)
            createHeadView();
        SetRecycleNoScroll();
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so the grid ignores touches until finishLoadData clears it;
                // no progress spinner is shown for a pull-to-refresh.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_xiangzheng_girdfour;
    }

    /***
     * 创建顶部轮播view
     ***/
    private void createHeadView() {
        headView=LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_girdfour_head_banner, mRecyclerView, false);
        bannerView=(BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot,com.smart.heishui.R.drawable.shape_dot_,20);
        // The banner height is three sevenths of the screen width using integer division; a
        // 1080-pixel-wide screen gives 1080*3/7 = 462.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*3/7);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // Null items are ignored; any other item is cast to BannerInfo to open its
                // content.
                if (data!=null)
                    NewsUtil.showBannerContent(getActivity(),(BannerInfoList.BannerInfo)data);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                BannerInfoList.BannerInfo mBannerInfo=(BannerInfoList.BannerInfo)data;
                NewsBannerItemView v=new NewsBannerItemView(bannerView.getContext(),com.smart.heishui.R.layout.widget_banner_item);
                v.attachEntity(mBannerInfo);
                return v;
            }
        });

        // Built first with whatever bannerList holds, which is empty before the first load;
        // finishLoadData rebuilds it after each load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
        // A second header, added after the banner header, so it exists only when banners are on.
        bottomView=LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_centertitle, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(bottomView);
    }

    /***
     * 设置RecycleView不可滑动
     ***/
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the grid takes no touches during a
                // refresh; otherwise touches pass on as normal.
                return mIsRefreshing;
            }
        });
    }
}
