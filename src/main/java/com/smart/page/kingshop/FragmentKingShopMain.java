/*
 * Column screen that shows sub-columns in a ListView on the left and a two-column grid of news on
 * the right. Both are filled from one getsublmlist request keyed by lmid. lazyLoad builds the grid
 * once through initRightView and then calls loadData. The callbacks copy sub-columns into
 * left_data and items into newsList, re-attach the footer and refresh the grid, and then
 * finishLoadData rebuilds the left list. Scrolling to the end calls loadRightDataMore, which pages
 * by the id of the last item and appends to newsList. newsList is the same list the grid adapter
 * reads, so every change to it must be followed by a notify on mHeaderFooterViewAdapter, which
 * initRightView must have created before any callback runs.
 */
package com.smart.page.kingshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltalor.tools.$;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsLmUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FragmentKingShopMain extends RxLazyFragment {
    @BindView(R.id.subjcet_chioce)
    ListView left_view;
    @BindView(R.id.subjcet_item_list)
    RecyclerView mRecyclerView;

    /**
     * A load-more page with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 8;
    private int lmid = 0;//栏目id
    private int hasbanner = 1;
    /**
     * When false, lazyLoad skips the visibility checks and loads as soon as it is called.
     */
    private boolean islazyload = true;
    /**
     * Set after the first full load, so later lazyLoad calls only rebuild the left list instead of
     * fetching again.
     */
    private boolean isInit = false;
    private XlistLefttTxtAdapter adapter;
    private List<LmInforList.LmData> left_data = new ArrayList<>();
    /**
     * Column id sent by loadRightData; it stays empty unless set from outside.
     */
    public String mLmID = "";
    /**
     * Shared by reference with mGirdadapter, which reads it for count and binding.
     */
    public List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    public HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    public AdapterKingShopRightList mGirdadapter;
    public LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Footer row of the grid, visible only while a load-more request is running.
     */
    public View loadMoreView = null;
    /**
     * When true, the grid's layout manager refuses vertical scrolling.
     */
    public boolean isfullscreen = false;

    public int getHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public FragmentKingShopMain() {

    }

    /**
     * Configuration is stored through setters on the new instance, not through an arguments
     * Bundle.
     */
    public static FragmentKingShopMain newInstance(int lmid, boolean islazyload, int hasbanner) {
        FragmentKingShopMain frg = new FragmentKingShopMain();
        frg.setLmid(lmid);
        frg.setMulti(true);
        frg.setIslazyload(islazyload);
        frg.setHasbanner(hasbanner);
        return frg;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view as ready so that lazyLoad can pass its isPrepared check.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_kingshop_main_layout;
    }

    @Override
    protected void lazyLoad() {
        if (islazyload) {//延迟加载
            // Example: the first call after the view is created and shown has prepared=true,
            // visible=true and init=false, so it falls through and loads. If finishCreateView
            // later sets prepared=true again while init=true and the fragment is visible, only the
            // left list is rebuilt from the cached left_data.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        initRightView();
        loadData();
        // Clearing isPrepared stops a repeated call from reloading before the view is prepared
        // again.
        isPrepared = false;
        isInit = true;
    }

    @Override
    public void loadData() {
        String todayDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Each request gets a fresh uuid, which is also passed as the second argument to
        // StringUtil.md5 when the apitoken is built from the date plus the application token.
        String randidvalue = UUID.randomUUID().toString();
        params.put("uuid", randidvalue);
        params.put("apitoken", StringUtil.md5(todayDate + MyApplication.getInstance().getApitoken(), randidvalue));
        params.put("time", todayDate);
        params.put("lmid", lmid);
        params.put("haslist", 1);
        params.put("hasbanner", 0);
        // The request runs on the io scheduler and the results come back on the main thread.
        // AutoDispose disposes the subscription when the fragment's lifecycle scope ends, so the
        // callbacks never touch views after that.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FragmentKingShopMain.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object lminfo) throws Exception {
                        if (lminfo != null) {
                            // The response is assumed to be an LmInforList; a failed cast thrown
                            // inside this consumer is routed by RxJava to the error consumer
                            // below.
                            LmInforList data = (LmInforList) lminfo;
                            // Only status 1 changes the lists; any other status leaves both lists
                            // untouched but still runs the finishing calls below.
                            if (data.getStatus() == 1) {
                                if (data.getData() != null) {
                                    left_data.clear();
                                    if (data.getData().getLmlist() != null) {
                                        left_data.addAll(data.getData().getLmlist());
                                    }
                                    newsList.clear();
                                    if (data.getData().getItems() != null) {
                                        newsList.addAll(data.getData().getItems());
                                        mHeaderFooterViewAdapter.notifyDataSetChanged();
                                    }
                                    // A null or empty item list hides and detaches the footer.
                                    // LoadDatafinish just below attaches it again because the
                                    // footer count is then 0, but it stays GONE.
                                    if ((data.getData().getItems() == null || data.getData().getItems().size() == 0) && loadMoreView != null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                } else {
                                    left_data.clear();
                                    newsList.clear();
                                }
                            }
                        }
                        // Order: hide the progress bar, re-attach the footer and refresh the grid,
                        // then rebuild the left list from left_data.
                        hideProgressBar();
                        LoadDatafinish();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the lists keep their previous contents, and the left list is
                        // still rebuilt from them.
                        hideProgressBar();
                        finishLoadData();
                        LoadDatafinish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Called at the end of every load and by lazyLoad on a re-created view.
        hideProgressBar();
        initLeftView();
    }

    @Override
    public void finishLoadMoreData() {

    }


    public void initLeftView() {
        // A new adapter is created on each call, always over the same left_data list.
        adapter = new XlistLefttTxtAdapter(getActivity(), left_data);
        left_view.setAdapter(adapter);
        left_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position indexes left_data directly, so it relies on the list not
                // changing between display and click.
                NewsLmUtil.showLMKingActivity(getActivity(), left_data.get(position));
            }
        });
    }

    /**
     * 获取列表新闻数据
     */
    public void loadRightData() {
        // Unlike loadData, this uses getcolinfoList keyed by the string mLmID and marks items
        // through NewsUtil.isRead before storing them.
        String todayDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String randidvalue = UUID.randomUUID().toString();
        params.put("uuid", randidvalue);
        params.put("apitoken", StringUtil.md5(todayDate + MyApplication.getInstance().getApitoken(), randidvalue));
        params.put("time", todayDate);
        params.put("lmid", mLmID);
        params.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FragmentKingShopMain.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object lminfo) throws Exception {
                        if (lminfo != null) {
                            LmInforList data = (LmInforList) lminfo;
                            if (data.getStatus() == 1) {
                                if (data.getData() != null) {
                                    newsList.clear();
                                    if (data.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(data.getData().getItems()));
                                    }
                                } else {
                                    newsList.clear();
                                }

                                // The footer is also removed when the response has no data object
                                // at all, not only when the item list is empty.
                                if ((data.getData() == null || data.getData().getItems() == null || data.getData().getItems().size() == 0) && loadMoreView != null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                            }
                        }
                        hideProgressBar();
                        LoadDatafinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        LoadDatafinish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void loadRightDataMore() {
        // Paging needs at least one loaded item, because the cursor is the id of the last item.
        if (newsList.size() > 0) {
            showProgressBar();
            String todayDate = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String randidvalue = UUID.randomUUID().toString();
            params.put("uuid", randidvalue);
            params.put("apitoken", StringUtil.md5(todayDate + MyApplication.getInstance().getApitoken(), randidvalue));
            params.put("time", todayDate);
            params.put("lmid", lmid);
            params.put("haslist", 1);
            // Example: with 8 items loaded, the id of the 8th item is sent, and the server's next
            // page is appended after it.
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getLmListMore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FragmentKingShopMain.this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                NewsInfoList data = (NewsInfoList) response;
                                if (data.getStatus() == 1) {
                                    if (data.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // Example: a page of 5 items (5 < 8) removes the footer,
                                        // so no more pages are requested. A full page of 8 keeps
                                        // the footer, and a later empty page ends the paging.
                                        if (data.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(data.getData()));
                                    }
                                }
                            }
                            // The success path refreshes the grid and hides the footer; the
                            // progress bar shown above is hidden by the completion or error
                            // callback.
                            LoadMoreDatafinish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and progress bar but does not
                            // notify, since newsList was not changed.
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
    }

    /**
     * 初始化右边View
     */
    public void initRightView() {
        // The grid has two columns; scrolling is turned off while isfullscreen is true.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return !isfullscreen;
            }
        };
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Adds a 5 dp grid divider; because initRightView runs only on the first load, the
        // decoration is not added twice.
        RecyclerView.ItemDecoration dividerHDecoration = new DividerGridItemDecoration(DisplayUtil.dp2px($.sAppContext, 5.0F), 0);
        mRecyclerView.addItemDecoration(dividerHDecoration);

        // The grid adapter gets newsList itself, so appends done elsewhere show after a notify.
        mGirdadapter = new AdapterKingShopRightList(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReViewHolder holder) {
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // The wrapper adds footer support; it is the adapter set on the RecyclerView and the one
        // every callback notifies.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        // This must follow the wrapper's creation because createLoadMoreView adds the footer to
        // it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore() {
                loadRightDataMore();
                // The request callbacks are delivered on the main thread later, so this VISIBLE
                // runs before they hide the footer again.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
    }

    private void createLoadMoreView() {
        // The view is inflated with the RecyclerView as parent only to get layout params; it is
        // not attached there.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void LoadDatafinish() {
        // The footer is re-attached after a refresh if an earlier empty response removed it, so
        // paging can resume.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }


    public void LoadMoreDatafinish() {
        // The footer is hidden after every load-more response, whatever its result.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }
}
