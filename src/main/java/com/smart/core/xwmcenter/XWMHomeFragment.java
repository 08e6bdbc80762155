/*
 * Builds the home tab's page: a list with a logo header, a paged grid of module icons and news
 * items, refreshed by swipe and extended by scrolling. lazyLoad runs the first request once the
 * view is prepared and the fragment is visible. loadData sets the logo, the icon grid via
 * CheckeList and newsList, while loadMoreData appends pages keyed by the id of the last item. Both
 * paths end by notifying the header/footer wrapper adapter and hiding the spinner. mIsRefreshing
 * is set by the swipe listener and cleared in finishLoadData, and while it is set, touches on the
 * list are blocked.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.xwmcenter.XWMIndexList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class XWMHomeFragment extends RxLazyFragment {
    /**
     * A load-more reply shorter than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_order)
    ImageView home_order;
    /**
     * Set after the first request so later lazyLoad calls do not repeat it.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private View headView = null;
    private ImageView topimg = null;
    private View centerView = null;
    private BannerGirdView centerbannerView = null;
    private XWMNewsLinerAdapter mAdapter = null;
    //加载更多的视图
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Holds one List of up to four module columns per banner page. CheckeList fills it, and the
     * banner view reads it.
     */
    private List<Object> girdlist = new ArrayList<>();

    public static XWMHomeFragment newInstance() {
        XWMHomeFragment fragment = new XWMHomeFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Set only after the list and refresh views exist, because the request started by lazyLoad
        // ends in finishLoadData, which uses mHeaderFooterViewAdapter.
        isPrepared = true;
        lazyLoad();
        // The order button is shown only for a logged-in user whose group id is 2. Otherwise its
        // visibility stays as the layout defines it.
        if (MyApplication.getInstance().getCurrentUser() != null && MyApplication.getInstance().getCurrentUser().getGroupid() == 2)
        {
            home_order.setVisibility(View.VISIBLE);
            home_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), XWMOrderActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.xwmhomepage_layout;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isPrepared && isVisible && !isInit) {
            showProgressBar();
            loadData();
            // Clearing isPrepared makes later calls return at the first check until
            // finishCreateView marks the view prepared again.
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }

    @Override
    protected void loadData() {
        String audit = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(audit + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", audit);

        Observable<?> observable = RetrofitHelper.getXWMAPI().getindexinfo(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object objects) throws Exception {
                        if (objects != null) {
                            XWMIndexList response = (XWMIndexList) objects;
                            if (response != null && response.getStatus() == 1 && response.getData() != null) {
                                if (response.getData().getModuler() != null && response.getData().getModuler().size() > 0) {
                                    // The icon grid is rebuilt only when at least one module
                                    // arrives. Otherwise the previous grid stays.
                                    CheckeList(response.getData().getModuler());
                                }
                                // topimg exists only after createHeadView. An empty logo string
                                // keeps the current image.
                                if(response.getData().getLogo() != null && response.getData().getLogo().length() > 0 && topimg != null)
                                {
                                    GlideApp.with(getContext())
                                            .load(response.getData().getLogo())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.xwm_topbg)
                                            .dontAnimate()
                                            .into(topimg);

                                }
                                // An empty or missing list keeps the current items rather than
                                // clearing them.
                                if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                    newsList.clear();
                                    newsList.addAll(NewsUtil.isRead(response.getData().getList()));
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still goes through finishLoadData, so the refresh
                        // indicator, the spinner and mIsRefreshing are all reset.
                        Log.e("RetrofitLog", "retrofitBack = " + throwable.getMessage());
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void CheckeList(List<ColInfoList.ColInfo> modulerlist) {
        girdlist.clear();
        // Rounds up to whole pages of four. For example, 10 modules give 10 / 4 + 1 = 3 pages,
        // holding 4, 4 and 2 modules.
        int page = modulerlist.size() % 4 == 0 ? modulerlist.size() / 4 : (modulerlist.size()/4 + 1);
        for (int i = 0; i < page; i++) {
            List<ColInfoList.ColInfo> pagelist = new ArrayList<ColInfoList.ColInfo>();
            // Each bounds check lets the last page hold fewer than four modules.
            if (i * 4 < modulerlist.size())
                pagelist.add(modulerlist.get(i * 4));
            if (i * 4 + 1 < modulerlist.size())
                pagelist.add(modulerlist.get(i * 4 + 1));
            if (i * 4 + 2 < modulerlist.size())
                pagelist.add(modulerlist.get(i * 4 + 2));
            if (i * 4 + 3 < modulerlist.size())
                pagelist.add(modulerlist.get(i * 4 + 3));
            girdlist.add(pagelist);
        }
        // Rebuilds the banner from the new pages. Its item views come from the creator set in
        // createHeadView.
        centerbannerView.build(girdlist);
    }

    @Override
    protected void loadMoreData() {
        // With no items loaded there is no last id to page from, so nothing is requested.
        if (newsList.size() <= 0) {
            return;
        }
        showProgressBar();
        String audit = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(audit + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", audit);
        // The server continues from the id of the last item already shown, so the next page
        // follows the current list.
        params.put("id", newsList.get(newsList.size() - 1).getId());

        Observable<?> observable = RetrofitHelper.getXWMAPI().getindexinfomore(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object objects) throws Exception {
                        if (objects != null) {
                            NewsInfoList response = (NewsInfoList) objects;
                            if (response.getStatus() == 1) {
                                // A null data list ends paging: the footer is hidden and removed
                                // from the wrapper.
                                if (response.getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    // With PAGE_SIZE 8, a reply of 5 items is still appended, but
                                    // the footer is removed so scrolling stops asking for more.
                                    if (response.getData().size() < PAGE_SIZE) {//有可能最后一页小于PAGE_SIZE, 因此也不触发加载更多
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(NewsUtil.isRead(response.getData()));
                                }
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path only hides the footer and spinner. Nothing was appended,
                        // so the adapter is not notified.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                });
    }


    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer removed at the end of paging is added back here, so a swipe refresh makes
        // loading more possible again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper rather than mAdapter so that header and footer positions are
        // counted too.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares newsList, so changes made by the load methods appear after the
        // wrapper is notified.
        mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read, and its row redrawn, only if the database accepts its
                // id. Otherwise the flag stays unset.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance(). addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                // The content opens whether or not marking the item as read succeeded.
                XWMNewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // Wraps the news adapter so headers and a footer can sit around the items. Positions
        // passed to the click listener index newsList.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Both helpers add views to mHeaderFooterViewAdapter, so they must run after it is
        // created.
        createHeadView();
        createLoadMoreView();
        //加载更多的监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData returns early on an empty list, and the footer is shown only when
                // there are items to page from.
                loadMoreData();
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData clears the flag
                // on either the success path or the error path.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {
        //添加顶部图片
        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.xwm_topimg, mRecyclerView, false);
        topimg = headView.findViewById(R.id.top_img);
        LinearLayout.LayoutParams headparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 7 / 20);
        headView.setLayoutParams(headparams);
        mHeaderFooterViewAdapter.addHeaderView(headView);

        //添加中间ICON区域
        centerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsResGone(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        LinearLayout.LayoutParams centerparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 6 / 25);
        centerbannerView.setLayoutParams(centerparams);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate()
        {
            @Override
            public View oneItemCreate(Object object)
            {
                // Each page object is one of the lists CheckeList stores, so the cast matches.
                List<ColInfoList.ColInfo> cur = (List<ColInfoList.ColInfo>) object;
                XWMGirdBannerItemView itemView = new XWMGirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                itemView.attachEntity_xwmhome(cur);
                return itemView;
            }
        });
        // girdlist is empty until the first reply arrives, when CheckeList rebuilds the banner.
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);

    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays hidden until onLoadMore shows it for a list that has items.
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while a refresh is running.
                return mIsRefreshing;
            }
        });
    }
}
