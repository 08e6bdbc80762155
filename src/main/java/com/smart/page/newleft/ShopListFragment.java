/*
 * Shows a pull-to-refresh, load-more list of shop items for one subclass id, fetched from the life
 * API. finishCreateView builds the list and refresh layout and then calls lazyLoad, which fetches
 * the first page once the fragment is prepared and visible, or at once when lazy loading is off.
 * loadData replaces newsList and bannerList with that page; loadMoreData appends the next batch,
 * sending the id of the last item held. The adapter shares newsList by reference, so each response
 * handler edits the list and then finishLoadData or finishLoadMoreData notifies the header/footer
 * wrapper that the RecyclerView actually uses.
 */
package com.smart.page.newleft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltalor.tools.LoggerEx;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
import com.smart.core.cmsdata.model.newlife.ShopData;
import com.smart.core.cmsdata.model.newlife.ShopMoreData;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.swiperefreshlayout.PullRefreshLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.activity.LifeInfoActivity;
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
import java.util.Map;

public class ShopListFragment extends RxLazyFragment {


    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set after the first fetch; together with the inherited isPrepared and isVisible flags it
     * stops lazyLoad from fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while it is true the touch
     * listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private ShopListAdapter mAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<Object> bannerList = new ArrayList<>();
    private List<NewLifeData.NewLifeItem> newsList = new ArrayList<>();
    private int mLmID;
    /**
     * A load-more response with fewer items than this is taken as the last page; for example 3
     * items removes the footer.
     */
    private static final int PAGE_SIZE = 5;
    private boolean islazyload = true;


    /**
     * The id is sent as subclassid by both requests, so it must be set before the first load.
     */
    public void setmLmID(int id) {
        this.mLmID = id;
        LoggerEx.eLogText("mLmID:" + mLmID);
    }


    public boolean islazyload() {
        return islazyload;
    }


    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public ShopListFragment() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the subclass id, the multi flag and the lazy-load choice on a new instance before it is
     * attached.
     */
    public static ShopListFragment newInstance(int index, boolean islazyLoad) {

        ShopListFragment fragment = new ShopListFragment();
        fragment.setmLmID(index);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyLoad);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // The views must be set up before lazyLoad, since loading ends in finishLoadData, which
        // uses the header/footer wrapper; isPrepared is set first so lazyLoad's check can pass.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> p = new HashMap<>();
        // The token is the MD5 of the time string followed by the app's API token, and the same
        // time string is sent alongside it.
        p.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        p.put("time", time);
        p.put("subclassid", mLmID);
        // Asks for the list with hasbanner set to 0; bannerList is still filled whenever the
        // response carries banners.
        p.put("hasbanner", 0);


        ((ObservableSubscribeProxy) RetrofitHelper.getLifeAPI()
                .getinfolistbycid(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // The response is cast to ShopData; a status other than 1 leaves both
                        // lists as they were, but the progress bar and refresh state are still
                        // finished below.
                        if (response != null) {
                            ShopData shopData = (ShopData) response;
                            if (shopData.getStatus() == 1) {
                                if (shopData.getData() != null) {

                                    // Clears before adding so a refresh replaces the old page
                                    // instead of appending to it.
                                    newsList.clear();
                                    if (shopData.getData().getItems() != null) {
                                        newsList.addAll(shopData.getData().getItems());
                                    }

                                    bannerList.clear();
                                    if (shopData.getData().getBanner() != null) {
                                        bannerList.addAll(shopData.getData().getBanner());
                                    }
                                } else {
                                    // A successful response with no data empties both lists, so
                                    // the list shows no rows.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }

                        }

                        // Runs on every successful emission, so the spinner and the pull indicator
                        // stop even when the data was rejected.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the current lists but still ends the refresh and
                        // re-enables touches through finishLoadData.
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
        // The request needs the id of the last item, so nothing is sent while the list is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> p = new HashMap<>();
            p.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            p.put("time", time);
            p.put("subclassid", mLmID);
            // For a list whose last item has id 42, this sends the string "42".
            p.put("id", "" + newsList.get(newsList.size() - 1).getId());


            ((ObservableSubscribeProxy) RetrofitHelper.getLifeAPI()
                    .getinfolistmore(p)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                ShopMoreData shopMoreData = (ShopMoreData) response;
                                if (shopMoreData.getStatus() == 1) {
                                    // The footer is removed before the items are added, so after a
                                    // short page the scroll listener has no footer row to reach; a
                                    // pull-to-refresh adds it back.
                                    if (shopMoreData.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);

                                        mHeaderFooterViewAdapter.removeFootView();
                                    }

                                    // Appends to the shared list; finishLoadMoreData then notifies
                                    // the wrapper so the new rows appear.
                                    newsList.addAll(shopMoreData.getData());
                                }

                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer is only hidden and the lists are not changed
                            // or re-notified.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after a successful response completes, so the load-more view is
                            // hidden after each batch, not only after the last.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }


    }

    @Override
    protected void finishLoadData() {

        // Turns the pull indicator off 800 ms later rather than at once; the list is notified
        // right away.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 800);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this flag lets the touch listener pass touches to the list again.
        mIsRefreshing = false;

    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        if (islazyload) {
            // With lazy loading on, a fetch happens only when the fragment is prepared, visible
            // and not yet loaded; with it off, every call fetches.
            if (!isPrepared || !isVisible || isInit) {
                // This case arises when finishCreateView runs again after the first load:
                // isPrepared is true again and isInit is still true, so the rows are redrawn from
                // the lists already held without a new request.
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }

                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit means later visibility changes return early until
        // the view is created again.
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

        // The adapter is built on newsList itself, so the response handlers change the rows just
        // by editing that list.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new ShopListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The position indexes newsList directly.
                NewsUtil.GoNewLifeActivity(getContext(), newsList.get(position).getId());
            }
        });
        // The RecyclerView gets the wrapper, not ShopListAdapter, so every notify in this class
        // goes through the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow the wrapper's creation, because the load-more view is added to it as a
        // footer.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown after the request is started; the response handlers hide it
                // again.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();//滑动刷新的时候阻止recycleview滑动
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // A short load-more page removes the footer, so a refresh puts it back before
                // reloading the first page.
                if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
                    mHeaderFooterViewAdapter.addFooterView(loadMoreView);
                }
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's current count after the reload starts.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    private void createHeadView() {
        // Inflated against the list for its layout parameters but not attached; it only appears
        // once added as a header below.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(com.smart.heishui.R.mipmap.defaut640_360);
        // The banner height is 9/16 of the screen width in integer division; a 1080-pixel width
        // gives 607.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(params);
        // Banner items are cast to LifeData.LifeBanner both when clicked and when their view is
        // built, and a click opens LifeInfoActivity with the banner id as send_int.
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                if (item != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LifeInfoActivity.class);
                    intent.putExtra("send_int", ((LifeData.LifeBanner) item).getId());
                    getContext().startActivity(intent);

                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                final LifeData.LifeBanner photo = (LifeData.LifeBanner) item;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                itemView.attachEntity_Life(photo);
                return itemView;
            }
        });
        // The banner is built from bannerList as it stands at this call.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        // Attached as a footer at once but hidden until onLoadMore shows it.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores touches for as long as a
                // refresh runs.
                return mIsRefreshing;
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_mycol_news;
    }

}
