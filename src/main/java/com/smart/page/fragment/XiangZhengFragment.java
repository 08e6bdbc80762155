/*
 * Shows one column's sub-columns as a three-column grid, optionally topped by a rotating banner,
 * and reloads it on pull-to-refresh. finishCreateView builds the grid, its header wrapper and, if
 * enabled, the banner header, and then calls lazyLoad, which fetches only under its visibility
 * rules. loadData sends a signed request on the IO thread and refills newsList and bannerList in
 * place on the main thread. Both success and failure finish in finishLoadData, which rebuilds the
 * banner, stops the spinners and redraws the grid. While a pull-to-refresh runs, mIsRefreshing
 * makes the touch listener swallow touches on the list.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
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
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.XiangZhenGridViewAdapter;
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
public class XiangZhengFragment extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set once the first fetch starts, so a later return to visibility does not fetch again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is true, touches on the grid are
     * consumed.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;//头部View
    /**
     * Created only by createHeadView, which runs only when hasbanner is true; finishLoadData
     * checks the same flag before building it.
     */
    private BannerView bannerView = null;//顶部Banner
    private XiangZhenGridViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<Object> bannerList = new ArrayList<>();//Banner集合
    /**
     * Cleared and refilled, never reassigned, so the grid adapter and the click handler keep using
     * this same list object.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();//普通列表集合
    private static final int PAGE_SIZE = 8;
    private int mLmID;
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility.
     */
    private boolean islazyload=true;
    /**
     * Used both to create the banner header and to set the hasbanner request parameter to 1 or 0.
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
     * Only mShowBanner == 1 enables the banner; any other value, such as 0 or 2, disables it.
     */
    public static XiangZhengFragment newInstance(int lmid,boolean blazyload,int mShowBanner) {
        XiangZhengFragment f = new XiangZhengFragment();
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
     * Redraws the grid from its current lists without fetching; it needs initRecyclerView to have
     * run first.
     */
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Views and adapters must exist before lazyLoad, because the load callbacks notify the
        // wrapper and build the banner.
        initRecyclerView();
        initRefreshLayout();
        // Marked prepared just before lazyLoad so its lazy checks can pass.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 查询数据
     */
    @Override
    protected void loadData() {
        // Each call signs the request afresh: a new timestamp and uuid, with apitoken computed by
        // StringUtil.md5 from the time joined with the app's api token, and the uuid.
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

        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a non-null response with status 1 changes the lists. Null data
                        // empties both, and a null lmlist or banner leaves that list empty. Other
                        // statuses keep the previous items but still refresh the views.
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
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is logged with its stack trace and shown as a short toast,
                        // then it finishes like a success so the spinners stop.
                        Log.e("XiangZhengFragment", "getsublmlist failed", throwable);
                        ToastHelper.showToastShort("加载失败");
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
    @Override
    protected void finishLoadData() {
        // Common end of every load: it rebuilds the banner, stops the refresh animation if
        // running, redraws the grid and clears mIsRefreshing so the grid accepts touches again.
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
        // With lazy loading on, a fetch needs prepared, visible and not yet initialised. Example:
        // (true, true, false) fetches; (true, true, true) only redraws through finishLoadData; any
        // other combination returns without work.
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
        // These flags block further lazy fetches; pull-to-refresh bypasses them by calling
        // loadData directly.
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
        // Three columns, so 7 items fill rows of 3, 3 and 1.
        GridLayoutManager mlayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mlayoutManager);
        mAdapter = new XiangZhenGridViewAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // position indexes newsList directly, the list given to the grid adapter.
                NewsUtil.showLMActivity(getActivity(),newsList.get(position));
            }
        });
        // The wrapper lets a header sit above the grid items; all redraws go through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow setAdapter, because createHeadView adds the banner to the wrapper.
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
                // Set before loading so touches are swallowed until finishLoadData; the progress
                // spinner is not shown for this path.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    /***
     * 创建顶部轮播view
     ***/
    private void createHeadView() {
        headView=LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView=(BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot,com.smart.heishui.R.drawable.shape_dot_,20);
        // Height is screen width times 3/7 using integer division; for a 720-pixel-wide screen
        // that is 2160/7 = 308.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*3/7);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // Null items are ignored; any other item is treated as a BannerInfo and its
                // content is opened.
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

        // The first build uses the current bannerList, empty before any load; finishLoadData
        // rebuilds it after each load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /***
     * 设置RecycleView不可滑动
     ***/
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true, consuming the event, only while mIsRefreshing is set; otherwise
                // the grid handles touches as usual.
                return mIsRefreshing;
            }
        });
    }
}
