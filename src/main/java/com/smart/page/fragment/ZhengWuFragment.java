/*
 * Shows the items returned for the id mLmID as a vertical list, optionally under a swipeable
 * banner header, fetched with one signed request. finishCreateView sets up the list and the
 * refresh layout, marks the fragment prepared and hands control to lazyLoad, which decides whether
 * loadData runs. loadData refills newsList and bannerList in place and always ends in
 * finishLoadData. finishLoadData rebuilds the banner, stops the spinners, notifies the header
 * wrapper and clears mIsRefreshing, the flag that blocks list touches during a pull-to-refresh.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.smart.page.adapter.section.ZhengwuAdapter;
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

public class ZhengWuFragment extends RxLazyFragment {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE =  8;
    private int preCount = 0;
    /**
     * Becomes true when lazyLoad starts a load, so lazy mode fetches only once per prepared view.
     */
    private boolean isInit = false;
    /**
     * Raised in onRefresh and lowered in finishLoadData; read by the touch listener.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private ZhengwuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Kept as Object for BannerView.build; entries are cast to BannerInfo when drawn or clicked.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Mutated in place only, so the list given to ZhengwuAdapter stays the one being filled.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private int mLmID;

    private boolean islazyload = true;
    /**
     * Controls both the banner header and the hasbanner request value; bannerView is null when
     * this is false.
     */
    private boolean hasbanner = true;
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
     * Only Hasbanner == 1 enables the banner; 0, 2 or -1 all disable it.
     */
    public static ZhengWuFragment newInstance(int lmId, boolean lzload, int Hasbanner) {
        ZhengWuFragment fragment = new ZhengWuFragment();
        fragment.setmLmID(lmId);
        fragment.setMulti(true);
        fragment.setIslazyload(lzload);
        if(Hasbanner==1){fragment.setHasbanner(true);}else{fragment.setHasbanner(false);}
        return fragment;
    }
    /**
     * Requires initRecyclerView to have run, since it notifies the wrapper adapter.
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
        initRecyclerView();
        initRefreshLayout();
        // Setting this before lazyLoad lets a visible lazy fragment load straight away.
        isPrepared = true;
        lazyLoad();
    }
    @Override
    protected void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        // A fresh uuid and timestamp go into every request, and the apitoken is the md5 helper
        // over timestamp plus application token with the uuid as second argument.
        map.put("apitoken",StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",tempDate);
        map.put("lmid", mLmID);
        map.put("haslist",0);
        if(hasbanner){map.put("hasbanner",1);}else{map.put("hasbanner",0);}
        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if(null!=result){
                            LmInforList list= (LmInforList) result;
                            // Replies with any other status keep the old lists.
                            if(1== list.getStatus()){
                                if(null!= list.getData()){
                                    newsList.clear();
                                    if(null!= list.getData().getLmlist()){
                                        newsList.addAll( list.getData().getLmlist());
                                    }
                                    bannerList.clear();
                                    if(null!= list.getData().getBanner()){
                                        bannerList.addAll( list.getData().getBanner());
                                    }
                                }else{
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Runs for null and non-1 replies too, so loading always ends and touches
                        // are released.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error the earlier lists remain and the same cleanup runs.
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
    protected void finishLoadData() {
        // Guarded by the same flag that decided whether createHeadView built bannerView.
        if(hasbanner) {
            bannerView.build(bannerList);
        }
        if(mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }
    @Override
    protected void loadMoreData() {
    }
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }
    @Override
    protected void lazyLoad() {
        // With islazyload true, a fetch happens only when prepared, visible and not yet loaded;
        // prepared, visible and already loaded just redraws without a request.
        if((islazyload)&&(!isPrepared || !isVisible || isInit)) {
            if(isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        isInit = true;
        // Only finishCreateView sets isPrepared here, so a redraw from lazyLoad waits for a
        // rebuilt view.
        isPrepared = false;
    }
    @Override
    protected void showProgressBar() {
        if(mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
    @Override
    protected void hideProgressBar() {
        if(mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ZhengwuAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The whole item is passed on; what opens depends on NewsUtil.showLMActivity.
                NewsUtil.showLMActivity(getActivity(),newsList.get(pos));
            }
        });
        // Wrapping lets the banner sit above the items; later updates notify the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow the wrapper's creation because createHeadView adds its header to it.
        if(hasbanner) {
            createHeadView();
        }
        SetRecycleNoScroll();
    }
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh calls loadData directly, bypassing lazyLoad and the circular
                // progress.
                mIsRefreshing = true;
                loadData();
            }
        });
    }
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot,com.smart.heishui.R.drawable.shape_dot_,20);
        // Integer height of width*3/7: a 720-wide screen gives 2160/7 = 308.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  DisplayUtil.getScreenWidth(getApplicationContext())*3/7);
        bannerView.setLayoutParams(mParams);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object data) {
                        if(null!=data){
                            NewsUtil.showBannerContent(getActivity(),(BannerInfoList.BannerInfo) data);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object data) {
                        BannerInfoList.BannerInfo item = (BannerInfoList.BannerInfo)data;
                        NewsBannerItemView itemBannerView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                        itemBannerView.attachEntity(item);
                        return itemBannerView;
                    }
                });
        // Built first from the current bannerList and rebuilt in finishLoadData after each reply.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }
    /**
     * Returns -1 for text that is not a decimal int, such as "12a", null or a value past the int
     * range; "-1" itself also returns -1, so the caller cannot tell the two apart.
     */
    public int parseInt(String text){
        int ret = -1;
        try{
            ret = Integer.parseInt(text);
        }catch(NumberFormatException e){
            ret = -1;
        }
        return ret;
    }
    // Blocks touch on the list while a refresh is running
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    // Consuming the event keeps the list from scrolling or taking taps until the
                    // refresh finishes.
                    return true;
                }
                return false;
            }
        });
    }

}
