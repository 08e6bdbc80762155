/*
 * Shows a two-column grid of sub-column entries for one column id, optionally topped by an
 * auto-playing banner, inside a pull-to-refresh layout. finishCreateView wires the grid and the
 * refresh listener, then lazyLoad decides whether to fetch now. loadData requests the column and
 * banner lists and fills newsList and bannerList in place. finishLoadData then redraws the banner
 * and grid and ends the spinner and refresh state. The mIsRefreshing flag is shared by the refresh
 * listener, the touch listener and finishLoadData, and it blocks the grid's own touch handling
 * while a pull-to-refresh request is in flight.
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
import com.smart.page.adapter.section.VodGirdAdapter;
import com.smart.page.banner.NewsBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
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

public class ListvodFragment extends RxLazyFragment {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set once lazyLoad has started the first request; after that, lazyLoad only redraws from the
     * lists already held.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private int mLmID;
    private VodGirdAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Holds BannerInfoList.BannerInfo items typed as Object; the banner's click and item-view
     * callbacks cast them back.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload = true;
    /**
     * Decides both whether initRecyclerView creates the banner header and whether the request asks
     * for banners. Set it before the view is created, because finishLoadData uses bannerView
     * whenever this is true.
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
     * Only hasbanner == 1 turns the banner on; 0, 2 or any other value turns it off.
     */
    public static ListvodFragment newInstance(int lmID, boolean islazyload, int hasbanner) {
        ListvodFragment fragment = new ListvodFragment();
        fragment.setmLmID(lmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        if(hasbanner==1)
            fragment.setHasbanner(true);
        else
            fragment.setHasbanner(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }


    /**
     * 刷新列表显示
     */
    public void SetStyle(){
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
    protected void loadData() {
        // Each request is signed with a fresh random UUID as salt. apitoken is StringUtil.md5 of
        // the time string joined with the app's api token, with the salt as the second argument,
        // and the same time and uuid are sent alongside.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String salt= UUID.randomUUID().toString();
        map.put("uuid", salt);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), salt));
        map.put("time", time);
        map.put("lmid",mLmID);
        map.put("haslist",0);
        if(hasbanner)
            map.put("hasbanner",1);
        else
            map.put("hasbanner",0);

        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            LmInforList Info = (LmInforList) object;
                            // Only status 1 replaces the lists. A null response or any other
                            // status keeps the previous items, and finishLoadData still runs so
                            // the spinner and the refresh indicator stop.
                            if (Info.getStatus() == 1) {
                                if (Info.getData() != null) {
                                    // Cleared and refilled in place, so the list handed to the
                                    // adapter and read by the click handler stays the same object.
                                    newsList.clear();
                                    if(Info.getData().getLmlist() != null)
                                         newsList.addAll(Info.getData().getLmlist());
                                    bannerList.clear();
                                    if(Info.getData().getBanner() != null)
                                       bannerList.addAll(Info.getData().getBanner());                                } else {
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
                        // On error the lists stay as they were, but the view still leaves its
                        // loading state; this also resets mIsRefreshing, so the grid takes touches
                        // again.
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
        // Rebuilding with the refilled bannerList shows the new banner items.
        if(hasbanner)
            bannerView.build(bannerList);

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifying the wrapping adapter redraws both the header and the grid items from newsList.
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
            // With lazy loading, a fetch starts only when the view is prepared, visible and not
            // yet loaded. For example, a view created while hidden (isPrepared true, isVisible
            // false) returns here and fetches on a later call once visible. When all three are
            // true the data was already fetched, so it only redraws.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }

        showProgressBar();
        loadData();

        // After this, later calls skip both branches until isPrepared is set true again, as
        // finishCreateView does when the view is recreated.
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
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The grid adapter and the click handler both work on newsList, so a position maps
        // directly to an entry in it.
        mAdapter = new VodGirdAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(getActivity(),newsList.get(position));
            }
        });

        // 使用HeaderFooterViewAdapter作为mRecyclerView的Adapter代理类
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must come after mHeaderFooterViewAdapter is created, since createHeadView adds the
        // header to it.
        if(hasbanner)
          createHeadView();
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull reloads without showing the progress spinner; the flag makes the touch
                // listener consume events until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /*
    创建banner
     */
    private void createHeadView() {
        // Inflated against the RecyclerView without attaching, so its layout params resolve while
        // the header adapter places it.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        // Banner height is 3/7 of the screen width in integer math: a 1080-pixel-wide screen gives
        // 3240 / 7 = 462 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object o) {
                // Null items are ignored instead of being cast and opened.
                if (o != null) {
                   NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo)o);
                }

            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                BannerInfoList.BannerInfo bean = (BannerInfoList.BannerInfo)item;
                NewsBannerItemView view = new  NewsBannerItemView (bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                view.attachEntity(bean);
                return view;
            }
        });
        // Built with whatever bannerList holds now, which is empty before the first response;
        // finishLoadData builds it again once data arrives.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void SetRecycleNoScroll() {
        // 刷新时屏蔽触摸事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView's own onTouchEvent, which
                // does the scrolling, is not reached during a refresh.
                return mIsRefreshing;
            }
        });
    }
}
