/*
 * Shows one column, chosen by mLmID, as a vertical news list and loads it lazily from the network.
 * The list's header holds a horizontal strip of modules. loadData sends two independent requests:
 * the news page fills newsList behind NewsLinerAdapter, which HeaderFooterViewAdapter wraps to add
 * the header and a loading footer, and the module list fills modullist and the header's inner
 * list. Scrolling to the end calls loadMoreData, which requests items after the last shown id and
 * appends them. Swipe-to-refresh repeats loadData and resets paging, and touches on the list are
 * swallowed until the news response is handled. finishCreateView must build the adapters and the
 * header before the first load, because every callback writes into them.
 */
package com.smart.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.MuseumModule;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.MuseumListAdapter;
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MuseumListFragment extends RxLazyFragment {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * A page of more items that is shorter than this ends paging. For example, 5 returned items
     * are still appended, but the footer is hidden and removed.
     */
    private final static int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Becomes true after the first lazy load, so later ready-and-visible calls only redraw the
     * views instead of requesting again.
     */
    private boolean isInit = false;
    /**
     * Set by a swipe refresh and cleared in finishLoadData; while it is true, the touch listener
     * from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;

    /**
     * Horizontal list inside headView; it gets an adapter only once a module response arrives with
     * at least one entry.
     */
    private RecyclerView zj_recycle;
    private MuseumListAdapter mMuseumListAdapter;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad starts a load on every call, whatever the visibility or preparation
     * state.
     */
    private boolean islazyload = true;

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Column id, sent as lmid in all three requests.
     */
    private int mLmID;
    /**
     * Entries for the header strip; cleared and refilled on each module response with status 1,
     * and read by position in the strip's click handler.
     */
    private List<ColInfoList.ColInfo> modullist = new ArrayList<>();
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
    /**
     * Stores the column id and lazy flag before the fragment is shown, so both are in place when
     * finishCreateView first calls lazyLoad.
     */
    public static MuseumListFragment newInstance(int mLmID,boolean islazyload) {
        MuseumListFragment fragment = new MuseumListFragment();
        fragment.setmLmID(mLmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }
    /**
     * Redraws every row, header and footer of the wrapped list; initRecyclerView must have run
     * first, since the wrapper is created there.
     */
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {

        // The list and its adapters must exist before lazyLoad, because the load callbacks notify
        // mHeaderFooterViewAdapter and set an adapter on zj_recycle.
        initRecyclerView();

        initRefreshLayout();

        // Marks the views as ready, so lazyLoad may start the first request if the fragment is
        // also visible or not lazy.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void loadData() {
        // Each request is signed with a fresh timestamp and a random uuid: apitoken is
        // StringUtil.md5 of the timestamp joined to the application's api token, with the uuid as
        // the second argument.
        String Time = DateUtil.getTempDate();

        HashMap<String, Object> map = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5((Time + MyApplication.getInstance().getApitoken()), uuid));
        map.put("time", Time);
        map.put("lmid", mLmID);//栏目id
        map.put("hasbanner", 0);//是否带轮播图
        RetrofitHelper.getLminfolistAPI().getcolinfoList(
                map
        )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a status of 1 replaces the list; any other status keeps the rows
                        // already shown. Null data, or data without items, leaves the list empty.
                        if (o != null) {
                            LmInforList info = (LmInforList) o;
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    newsList.clear();
                                    if (info.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(info.getData().getItems()));
                                    }

                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // Reached for every response, whatever its status, so the progress ring
                        // and swipe spinner stop and the touch lock is released.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list keeps its previous rows, but the loading state is
                        // ended the same way.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Second, independent request for the header modules, signed the same way with its own
        // timestamp and uuid; its result does not touch the refresh state.
        String moduleTime = DateUtil.getTempDate();

        HashMap<String, Object> moduleMap = new HashMap<String, Object>();
        String moduleUuid= UUID.randomUUID().toString();
        moduleMap.put("uuid", moduleUuid);
        moduleMap.put("apitoken", StringUtil.md5((moduleTime + MyApplication.getInstance().getApitoken()), moduleUuid));
        moduleMap.put("time", moduleTime);
        moduleMap.put("lmid", mLmID);//栏目id
        RetrofitHelper.getIndexAPI().getmodulerlistforcolstyle3(
                moduleMap
        )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MuseumModule info = (MuseumModule) o;
                            if (info.getStatus() == 1) {
                                // Clearing the list and notifying the existing strip adapter first
                                // means an empty or missing module list leaves the strip blank,
                                // not showing old entries.
                                modullist.clear();
                                if (mMuseumListAdapter != null) {
                                    mMuseumListAdapter.notifyDataSetChanged();
                                }
                                if (info.getData() != null) {
                                  modullist.addAll(info.getData());
                                    // 头部模块列表
                                    if (modullist != null && modullist.size() > 0) {
                                        // A new adapter is built and set for each non-empty
                                        // response, replacing the previous one.
                                        mMuseumListAdapter = new MuseumListAdapter(zj_recycle,modullist);
                                        zj_recycle.setAdapter(mMuseumListAdapter);
                                        mMuseumListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                                                // Entries with needreg 1 need a signed-in user.
                                                // Without one, a short "please log in" toast is
                                                // shown and the login screen is opened. Otherwise,
                                                // as for all other entries, ModulerUtil.GoModuler
                                                // opens the module.
                                                if(modullist.get(position).getNeedreg()==1)
                                                {
                                                    if(MyApplication.getInstance().getCurrentUser()==null)
                                                    {
                                                        ToastHelper.showToastShort("请先登录");
                                                        Intent it = new Intent();
                                                        it.setClass(getContext(), UserLoginActivity.class);
                                                        getContext().startActivity(it);
                                                    }
                                                    else
                                                    {
                                                        ModulerUtil.GoModuler(modullist.get(position),getContext());
                                                    }
                                                }
                                                else
                                                {
                                                    ModulerUtil.GoModuler(modullist.get(position),getContext());
                                                }

                                            }
                                        });
                                     }
                                }

                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Module failures are ignored; the header keeps whatever it showed before.
                    @Override
                    public void accept(Throwable throwable) throws Exception {


                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    protected void loadMoreData() {
        // Paging uses the last loaded item as its cursor, so nothing is requested while the list
        // is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String Time = DateUtil.getTempDate();

            HashMap<String, Object> map = new HashMap<String, Object>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5((Time + MyApplication.getInstance().getApitoken()), uuid));
            map.put("time", Time);

            map.put("lmid", mLmID);//栏目id
            // The id of the current last row is the paging cursor; rows appended by this page move
            // the cursor for the next call.
            map.put("id", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getLminfolistAPI().getNewsMoreList(map
            )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList infoList = (NewsInfoList) o;
                                if (infoList.getStatus() == 1) {
                                    // A null page ends paging: the footer is hidden and detached
                                    // from the wrapper until finishLoadData puts it back on the
                                    // next full load.
                                    if (infoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // The footer is removed before appending, so the final
                                        // short page is still added to the list.
                                        if (infoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(infoList.getData()));
                                    }
                                }
                            }

                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure nothing is appended or redrawn, and the footer stays
                            // attached but hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs when the stream completes after a page, hiding the footer and
                            // progress ring once more.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();

                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        // Stops the swipe spinner only if one is showing, and guards against a missing view.
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-attaches the load-more footer if an earlier short or null page removed it, so paging
        // is available again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (null != loadMoreView) mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Lifts the touch lock set in onRefresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {


        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        // Loads when the fragment is not lazy, or on the first call where it is both prepared and
        // visible. Clearing isPrepared afterwards keeps the same call from loading twice.
        if (!islazyload||(isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            // Already loaded and ready again: only redraw the views, with no new request.
            finishLoadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // The first tap on an unread item records its id through DBHelper. Only if that
                // save succeeds is the item marked read and its head redrawn with
                // NewsUtil.updateView.
                if (!newsList.get(position).isReaded()) {
                    //保存到数据库
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                // The content opens on every tap, read or not.
                NewsUtil.showNewsContent(getContext(), newsList.get(position));

            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView, which add their
        // views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // On reaching the end, requests the next page, then shows the footer. With an empty list,
        // loadMoreData does nothing and the footer stays hidden.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {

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
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The flag is set before loading, so the list ignores touches until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();

                if (null != mLoadMoreOnScrollListener) {
                    // Resets the scroll listener's count so paging restarts from the fresh first
                    // page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }
    private void createHeadView() {
        // Inflated against mRecyclerView without attaching, so it gets the list's layout params
        // while the wrapper places it as the header.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.museum_head_layout, mRecyclerView, false);
        zj_recycle = (RecyclerView) headView.findViewById(com.smart.heishui.R.id.zj_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The strip has a layout manager now but no adapter until the module callback in loadData
        // sets one.
        zj_recycle.setLayoutManager(layoutManager);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays attached but hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    // 刷新时拦截列表的触摸事件
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so scrolls and taps on the list are blocked
                // while a refresh runs.
                return mIsRefreshing;
            }
        });

    }
}
