/*
 * Shows news items found by a search key in a RecyclerView, with pull-to-refresh and load-more on
 * scroll. loadData fetches the first page and replaces the contents of newsList. loadMoreData
 * pages on from the last item's id and appends the results. Both requests run on an IO thread,
 * deliver their results on the main thread, and are tied to the fragment's lifecycle through
 * AutoDispose. The adapter shares newsList, so each result only changes the list in place and then
 * notifies the header/footer wrapper. The loadMoreView footer is hidden after each load and
 * removed when a page comes back short.
 */
package com.smart.page.fragment;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.NewsLinerAdapter;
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
import java.util.Map;
import java.util.UUID;

public class NewslistFragment extends RxLazyFragment {

    /**
     * A load-more page with fewer items than this is treated as the last one. For example, 5
     * returned items are fewer than 8, so the footer is removed; 8 returned items leave it in
     * place.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    /**
     * Set only once finishCreateView has built the list and adapter; until then seach just stores
     * the key.
     */
    private boolean isInit = false;

    /**
     * True from the start of a swipe refresh until finishLoadData runs; the touch listener reads
     * it to swallow touches on the list during that time.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;

    private NewsLinerAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();

    /**
     * The same instance is given to NewsLinerAdapter, so it is only ever changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Sent as the "key" parameter by every first-page and load-more request.
     */
    private String title = "";

    public static NewslistFragment newInstance() {
        NewslistFragment fragment = new NewslistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView creates mHeaderFooterViewAdapter and loadMoreView, which the finish
        // callbacks use, so it has to run before loadData.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Stores the key and reloads from the first page. The key is kept, so later refreshes and
     * load-more calls use it too. Before the view exists, finishCreateView loads with it.
     */
    public void seach(String title){
        this.title = title;
        if (isInit) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // StringUtil.md5 receives the time joined with the app's api token, plus the same uuid
        // that is sent as a parameter; a fresh uuid and time are generated for each request.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("key", title);
        // sid is added only when a user is logged in; otherwise the search goes out without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The network call runs on the IO scheduler and the callbacks run on the main thread so
        // they can touch views; AutoDispose ends the subscription with the fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI().searchinfolist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // A status other than 1 empties the list, so a failed search shows no
                        // items. A null response keeps the previous items but still finishes the
                        // load.
                        if (object != null) {
                            NewsInfoList item = (NewsInfoList) object;
                            if (item.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(NewsUtil.isRead(item.getData()));
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error newsList is left unchanged, but the spinners stop and
                        // mIsRefreshing is cleared, so the list accepts touches again.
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
        // Load-more needs a last item to page from, so nothing is requested while the list is
        // empty, for example after a search that found nothing.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, String> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", time);
            params.put("key", title);
            // The id of the last item shown is sent as the point from which the next page
            // continues.
            params.put("id", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().searchinfomore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                NewsInfoList item = (NewsInfoList) object;
                                if (item.getStatus() == 1) {
                                    // A short page means there is nothing more to load, so the
                                    // footer is hidden and detached. finishLoadData attaches it
                                    // again on the next first-page load.
                                    if (item.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(NewsUtil.isRead(item.getData()));
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error leaves newsList untouched, so only the footer and the
                            // progress view are hidden and the adapter is not notified.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs when the stream completes, after the success handler, which has
                            // already hidden the same views.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        // Stops the spinner only when a swipe started it; loads from finishCreateView or seach do
        // not set it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer only when none is attached, for example after a short page removed
        // it, so a new search can page again without getting a second footer.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // One notify on the wrapper redraws both the items and the footer, since the inner adapter
        // reads newsList directly.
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
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // item changes do not force it to re-measure itself.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseHolder) {
                // On the first tap, DBHelper.addNews records the id; only if that succeeds is the
                // item flagged as read and its row restyled through NewsUtil.updateView. The
                // content opens in every case.
                if (!newsList.get(position).isReaded()){
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())){
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(baseHolder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The list adapter is wrapped so a footer can be attached; all later notifications go to
        // this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // onLoadMore starts the request and then shows the footer. finishLoadMoreData, or the
        // error and completion handlers, hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                NewslistFragment.this.loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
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
                mIsRefreshing = true;
                loadData();
                // The scroll listener's count is reset because the list is reloaded from the first
                // page.
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated against mRecyclerView for its layout params with attachToRoot false; the
        // wrapper adapter, not the RecyclerView, holds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, so taps and scrolls are ignored during a
                // refresh; returning false lets the RecyclerView handle them as usual.
                return mIsRefreshing;
            }
        });
    }
}
