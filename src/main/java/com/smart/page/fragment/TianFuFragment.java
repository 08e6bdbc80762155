/*
 * Shows the entries of one column, with an optional banner header, both taken from a single signed
 * CMS request. finishCreateView builds the RecyclerView with a TianfuAdapter inside a
 * HeaderFooterViewAdapter, sets up pull-to-refresh, then lets lazyLoad decide whether to fetch.
 * loadData asks for the column's sub-list and, when hasbanner is on, its banners; the response
 * refills newsList and bannerList in place. finishLoadData, reached on both success and error,
 * rebuilds the banner, redraws the list and clears mIsRefreshing, which a touch listener reads to
 * block touches during a swipe refresh.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.smart.page.adapter.section.TianfuAdapter;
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

public class TianFuFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Column id sent as lmid with every request; set only through newInstance or setmLmID.
     */
    private int mLmID;
    /**
     * Set once the first fetch has started; with lazy loading on, it keeps later lazyLoad calls
     * from fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; while it is true, the touch listener
     * consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;

    private TianfuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Banner entries kept as plain Objects for BannerView.build and cast back to
     * BannerInfoList.BannerInfo in the banner callbacks.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The list handed to TianfuAdapter and indexed by the item click; each fetch clears and
     * refills it in place.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private boolean islazyload = true;
    /**
     * Decides both whether the header is built and whether the request asks the server for
     * banners; bannerView stays null when this is false.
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
     * Only a bannerFlag of exactly 1 turns the banner on. The column id and both flags must be set
     * here, before the view is created and the first fetch reads them.
     */
    public static TianFuFragment newInstance(int lmid, boolean isLazyLoad,int bannerFlag) {
        TianFuFragment fragment = new TianFuFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(isLazyLoad);
        if(bannerFlag==1){
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    /**
     * Redraws the whole wrapper without fetching; it needs initRecyclerView to have run, since
     * mHeaderFooterViewAdapter is null before that.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * The views are wired before isPrepared is set and lazyLoad runs, because the load and finish
     * steps use the wrapper and, with banners on, bannerView.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void loadData() {
        // Signs the request with a time string, a fresh uuid and an md5-based apitoken, then adds
        // the column id, haslist 0 and a hasbanner flag that mirrors the field, so banners are
        // asked for only when a header exists to show them.
        String passtime = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(passtime + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", passtime);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        if(hasbanner){
            map.put("hasbanner",1);
        }else{
            map.put("hasbanner",0);
        }

        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getsublmlist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) {
                                   // With status 1 and data, both lists are cleared and each is
                                   // refilled only if its part is present, so a response without
                                   // banners leaves bannerList empty. Status 1 without data clears
                                   // both lists, while a null response or another status keeps
                                   // both. Every path ends in finishLoadData.
                                   if (response != null) {
                                       LmInforList inforlist = (LmInforList) response;
                                       if (inforlist.getStatus() == 1) {
                                           if (inforlist.getData() != null) {
                                               newsList.clear();
                                               if (inforlist.getData().getLmlist() != null) {
                                                   newsList.addAll(inforlist.getData().getLmlist());
                                               }
                                               bannerList.clear();
                                               if (inforlist.getData().getBanner() != null) {
                                                   bannerList.addAll(inforlist.getData().getBanner());
                                               }
                                           } else {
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
                               public void accept(Throwable throwable) {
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

    /**
     * Rebuilds the banner only when the header exists, stops the swipe spinner, redraws everything
     * through the wrapper, and clears mIsRefreshing to release the touch block.
     */
    @Override
    protected void finishLoadData() {
        if(hasbanner){
            bannerView.build(bannerList);
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Only redraws the list and hides the progress view.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }


    /**
     * With lazy loading on, the first prepared and visible call fetches, then sets isPrepared
     * false and isInit true. Later calls return at once until finishCreateView sets isPrepared
     * again, after which a visible call only redraws. With lazy loading off, every call fetches.
     */
    @Override
    protected void lazyLoad() {
        if (islazyload&&(!isPrepared || !isVisible || isInit)) {
            if(isPrepared&&isVisible&&isInit){
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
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

    /**
     * The wrapper must exist before createHeadView adds the header to it.
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // RecyclerView配适配器
        mAdapter = new TianfuAdapter(mRecyclerView, newsList);
        // 设置Item事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Passes the whole LmData at the clicked position to NewsUtil.showLMActivity.
                NewsUtil.showLMActivity(getActivity(),newsList.get(position));
            }
        });

        //RecyclerView头部和底部视图的适配器
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // 设置适配器
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner){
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
                // Set before loadData so touches stay blocked until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }
    /**
     * The banner height is the screen width times 3 over 7 in integer maths; for example, 720 px
     * wide gives 2160 / 7 = 308 px. The first build uses whatever bannerList holds, which is empty
     * before the first response.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        bannerView.setLayoutParams(lp);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // Null banner data is ignored; anything else is cast to BannerInfo and handed to
                // NewsUtil.
                if (data == null) {
                    return;
                }
                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) data);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) data;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                itemView.attachEntity(info);
                return itemView;
            }
        });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * Returning mIsRefreshing from onTouch consumes each event while a swipe refresh runs and lets
     * events through otherwise.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 正在刷新时拦截事件
                return mIsRefreshing;
            }
        });
    }
}
