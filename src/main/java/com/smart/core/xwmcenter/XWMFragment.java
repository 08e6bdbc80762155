/*
 * Shows one column's sub-columns as a three-column grid, optionally topped by a rotating banner
 * and always by a centre header, and reloads them on pull-to-refresh. Once the view exists,
 * finishCreateView builds the grid and refresh layout, marks the fragment prepared and calls
 * lazyLoad, which decides whether to fetch. loadData sends a signed request for the column id,
 * refills newsList and bannerList in place on the main thread, then calls finishLoadData to
 * rebuild the banner and redraw the grid. The isPrepared, isInit and mIsRefreshing flags, together
 * with the base class's isVisible, coordinate these steps.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.xwmcenter.XWMLmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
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
import java.util.Map;
import java.util.UUID;

public class XWMFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set after the first fetch. From then on, lazyLoad stops fetching and only redraws the data
     * it already holds.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs. The touch listener
     * installed by SetRecycleNoScroll reads it.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View centerView = null;
    /**
     * Stays null when hasbanner is false because createHeadView is skipped, so every use of it is
     * guarded by hasbanner.
     */
    private BannerView bannerView = null;
    private XWMGirdAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Holds the raw banner entities from the response. The banner's click and item-view callbacks
     * cast each one to NewsInfoList.NewsInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Shared with XWMGirdAdapter and the item click handler. It is cleared and refilled in place
     * and never reassigned, so both keep referring to the same list object.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private int mLmID;
    private boolean islazyload=true;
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
     * hasbanner is an int flag: 1 turns the banner on, and any other value, such as 0 or 2, turns
     * it off.
     */
    public static XWMFragment newInstance(int lmid,boolean islazyload,int hasbanner) {
        XWMFragment fragment = new XWMFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if(hasbanner==1){
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }
        return fragment;
    }


    /**
     * Only redraws the grid with its current data; no fetch is made.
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
        //初始化
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void loadData() {
        // Each request is signed with a fresh timestamp and a random uuid. It also carries an
        // apitoken computed by StringUtil.md5 from the timestamp, the app's stored token and that
        // uuid, so each call sends its own uuid and token.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("lmid", mLmID);
        // Tells the server whether to include banner data, sent as 1 or 0 to match the hasbanner
        // flag.
        if(hasbanner){
            map.put("hasbanner", 1);
        }else{
            map.put("hasbanner", 0);
        }
        // The call runs on the io scheduler and results arrive on the main thread. AutoDispose
        // ties the subscription to this fragment's lifecycle, so the callbacks stop once that
        // scope ends.
        RetrofitHelper.getXWMAPI().getsublmlist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object baseModel) throws Exception {
                        if (baseModel!=null) {
                            // The response is cast without a type check. Any status other than 1
                            // leaves both lists holding the previous data.
                            XWMLmInforList newsInfoList= (XWMLmInforList) baseModel;
                            if(newsInfoList.getStatus()==1){
                                // A missing data block empties both lists, while a missing cols or
                                // banner field empties only that list.
                                if(newsInfoList.getData()!=null){
                                    newsList.clear();
                                    if(newsInfoList.getData().getCols()!=null){
                                        newsList.addAll(newsInfoList.getData().getCols());
                                    }
                                    bannerList.clear();
                                    if(newsInfoList.getData().getBanner()!=null){
                                        bannerList.addAll(newsInfoList.getData().getBanner());
                                    }
                                }else{
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Runs even for a null body or a non-1 status, so the spinner, the refresh
                        // indicator and mIsRefreshing are reset after every successful response.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error keeps the old lists but still runs finishLoadData, so the
                        // refresh indicator stops and the grid takes touches again.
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
        // Guarded by hasbanner because bannerView exists only when the banner header was created.
        if(hasbanner){
            bannerView.build(bannerList);
        }
        // Only clears the indicator when a refresh is actually showing it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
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
        // Clearing isPrepared and setting isInit make later calls return early until
        // finishCreateView runs again.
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
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new XWMGirdAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                XWMNewsUtil.showLMActivity(getActivity(),newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Without a banner, only the centre view is added as a header and bannerView stays null.
        if(hasbanner){
            createHeadView();
        }
        createCenterView();
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // Calls loadData directly, so a pull-to-refresh skips the visibility and init
                // checks in lazyLoad.
                loadData();
            }
        });


    }

    private void createHeadView() {
        // Inflated against mRecyclerView with attachToRoot false. It gets layout parameters for
        // that parent without being attached, and the header adapter adds it instead.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(com.smart.heishui.R.drawable.xwmdefaut640_360);
        // The banner height is three sevenths of the screen width, truncated by integer division:
        // a 1080 px wide screen gives 3240 / 7 = 462 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                // Null entities are ignored; any other entity opens its news content.
                if(entity!=null){
                    XWMNewsUtil.showNewsContent(getActivity(),(NewsInfoList.NewsInfo) entity);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                NewsInfoList.NewsInfo bannerDataBean = (NewsInfoList.NewsInfo) entity;
                XWMNewsBannerItemView   mCommentItemView = new XWMNewsBannerItemView(bannerView.getContext(),
                        com.smart.heishui.R.layout.widget_banner_item);
                mCommentItemView.attachEntity(bannerDataBean);
                return mCommentItemView;
            }
        });
        // Built here with whatever bannerList holds at this point. finishLoadData builds it again
        // once fetched entries arrive.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }


    private void createCenterView() {
        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.center_xwm_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(centerView);

    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the events that reach the RecyclerView's own listener
                // while mIsRefreshing is set. Its own touch handling is therefore skipped until
                // finishLoadData clears the flag.
                return mIsRefreshing ? true : false;
            }
        });
    }


}
