/*
 * Shows one column as a single scrolling list: an optional banner header, then a four-column grid
 * of sub-columns, then news items, all from one request. finishCreateView builds the RecyclerView,
 * its headers and the refresh layout, then calls lazyLoad, which decides whether to fetch now.
 * loadData sends a signed request, and the reply refills three lists that the adapters and banner
 * share by reference. finishLoadData then rebuilds the banner and redraws the rows.
 * Pull-to-refresh calls loadData again, and mIsRefreshing stays true from the pull until
 * finishLoadData.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.adapter.section.SingleGirdAdapter;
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

public class SingleFragment extends RxLazyFragment {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;

    /**
     * Column id, sent as lmid in every request.
     */
    private int mLmID;

    private int preCount = 0;

    /**
     * Set once the first fetch has started; after that, lazyLoad only redraws from the lists it
     * already holds.
     */
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData; the RecyclerView's touch
     * listener returns it.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;

    private View centerView = null;

    private BannerView bannerView = null;

    private RecyclerView centercycle;

    private NewsLinerAdapter mAdapter = null;

    private SingleGirdAdapter mGirdadapter;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Typed as Object for BannerView.build; the banner callbacks cast items back to BannerInfo.
     * All three lists are shared with adapters by reference, so they are cleared and refilled in
     * place, never replaced.
     */
    private List<Object> bannerList = new ArrayList<>();

    private List<LmInforList.LmData> lmList = new ArrayList<>();

    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * When false, lazyLoad skips its visibility and first-load checks and fetches on every call.
     */
    private boolean islazyload = true;
    /**
     * Decides both whether the banner header is built and the hasbanner value sent to the server;
     * finishLoadData only touches bannerView when it is true.
     */
    private boolean hasbanner = true;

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
     * Only a flag of 1 enables the banner; 0, 2 or any other value disables it.
     */
    public static SingleFragment newInstance(int lmId, boolean islazyload, int hasBannerFlag) {
        SingleFragment fragment = new SingleFragment();
        fragment.setmLmID(lmId);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if (hasBannerFlag == 1) {
            fragment.setHasbanner(true);
        } else {
            fragment.setHasbanner(false);
        }
        return fragment;
    }

    /**
     * Redraws every row, including the headers, through the wrapping adapter without fetching
     * anything.
     */
    public void SetStyle() {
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
        // Marked prepared before lazyLoad, so the first check can pass when the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // In lazy mode a fetch needs prepared, visible and not yet initialized. When all three
        // flags are true, which needs finishCreateView to run again after the first load, the
        // existing lists are only redrawn. For example, a recreated view with isInit true calls
        // finishLoadData and makes no request.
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
        // The request is asynchronous, so these flags change as soon as it is sent; later lazyLoad
        // calls then do not start a second fetch.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        // Each request carries a fresh timestamp and random uuid, plus an apitoken computed by
        // StringUtil.md5 from the timestamp joined with the app's API token and that uuid.
        String dateTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(dateTime + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", dateTime);
        map.put("lmid", mLmID);
        map.put("haslist", 1);
        if (hasbanner) {
            map.put("hasbanner", 1);
        } else {
            map.put("hasbanner", 0);
        }

        // Runs the request on the io scheduler and handles the reply on the main thread;
        // AutoDispose ties the subscription to this fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null reply or a status other than 1 leaves all three lists unchanged,
                        // but the load is still finished below.
                        if (response != null) {
                            LmInforList lmInforList = (LmInforList) response;
                            if (lmInforList.getStatus() == 1) {
                                // Null data empties all three lists. Only the grid is notified
                                // here; finishLoadData redraws the outer list.
                                if (lmInforList.getData() == null) {
                                    newsList.clear();
                                    lmList.clear();
                                    mGirdadapter.notifyDataSetChanged();
                                    bannerList.clear();
                                } else {
                                    // newsList is cleared before items are checked, so a reply
                                    // with no items empties the news rows.
                                    newsList.clear();
                                    if (lmInforList.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(lmInforList.getData().getItems()));
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    lmList.clear();
                                    if (lmInforList.getData().getLmlist() != null) {
                                        lmList.addAll(lmInforList.getData().getLmlist());
                                    }
                                    mGirdadapter.notifyDataSetChanged();

                                    bannerList.clear();
                                    if (lmInforList.getData().getBanner() != null) {
                                        bannerList.addAll(lmInforList.getData().getBanner());
                                    }
                                }
                            }
                        }
                        // Success and error both end here, so the spinner and the refresh
                        // indicator stop either way; the completion action does nothing.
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

    @Override
    protected void finishLoadData() {
        if (hasbanner) {
            // Rebuilds the banner pages from the refilled bannerList; bannerView exists only when
            // hasbanner is true.
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clears the refresh flag, so the touch listener lets the list scroll again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws the rows and stops the spinner, but unlike finishLoadData it does not touch the
        // banner or the refresh state.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // The null checks cover calls after unbind has cleared the bound views.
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reads newsList directly, so loadData's in-place refills appear after a
        // notify.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read, and its row restyled, only when DBHelper.addNews
                // returns true; the content opens whether or not that succeeds.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The news adapter is wrapped so header views can sit above the items; createHeadView adds
        // them after the wrapper is set.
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
                // Calls loadData directly, which skips lazyLoad's flag checks and the centre
                // spinner; the swipe indicator shows progress instead.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    private void createHeadView() {
        if (hasbanner) {
            headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
            bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
            // The banner height is the screen width times 3/7, in integer math; for example, a
            // width of 1080 gives 3240 / 7 = 462 pixels.
            LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
            bannerView.setLayoutParams(headLayoutParams);
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object o) {
                    if (o != null) {
                        NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) o);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object o) {
                    BannerInfoList.BannerInfo entity = (BannerInfoList.BannerInfo) o;
                    NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                    itemView.attachEntity(entity);
                    return itemView;
                }
            });
            // Built with the still-empty list at first; finishLoadData builds it again once data
            // arrives.
            bannerView.build(bannerList);
            // Added before the grid header, so the banner sits at the top.
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }

        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_lmcenter, mRecyclerView, false);
        centercycle = centerView.findViewById(com.smart.heishui.R.id.news_center);
        // Four columns, so for example nine sub-columns fill rows of 4, 4 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        centercycle.setLayoutManager(layoutManager);
        mGirdadapter = new SingleGirdAdapter(getContext(), com.smart.heishui.R.layout.single_gv_item, lmList);
        centercycle.setAdapter(mGirdadapter);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes lmList, the list the grid adapter was given.
                NewsUtil.showLMActivity(getActivity(), lmList.get(position));
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    // Blocks touch scrolling while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }
}
