/*
 * Shows one column's news in a RecyclerView with pull-to-refresh and scroll-triggered paging.
 * finishCreateView builds the list and refresh wiring, then lazyLoad decides whether to fetch the
 * first page now. loadData replaces newsList and bannerList from the column request, and
 * loadMoreData appends the next page, keyed by the id of the last item held. The inner adapter and
 * the click handler read the same newsList instance, so results are changed in place and then
 * announced with notifyDataSetChanged on the header/footer wrapper. A load-more footer view is
 * shown, hidden or removed depending on the page size and the request outcome.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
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

public class FragmentColNews_Novp extends RxLazyFragment {
    /**
     * A more-page shorter than this counts as the last one: the footer is hidden and removed from
     * the wrapper.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    private int preCount = 0;
    /**
     * Set once the first load has started, so later lazyLoad calls redisplay instead of fetching
     * again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while true the touch listener consumes
     * every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;

    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list handed to NewsLinerAdapter and read by the click handler; only cleared and
     * appended, never reassigned.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    //lmid
    private int mLmID;
    /**
     * When false, lazyLoad skips the prepared, visible and already-loaded checks and fetches on
     * every call.
     */
    private boolean islazyload=true;

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public static FragmentColNews_Novp newInstance(int lmid, boolean _islazyload) {
        FragmentColNews_Novp instance = new FragmentColNews_Novp();
        instance.setmLmID(lmid);
        instance.setMulti(true);
        instance.setIslazyload(_islazyload);
        return instance;
    }
    /**
     * mHeaderFooterViewAdapter is null until initRecyclerView has run, so this must not be called
     * before the view is created.
     */
    public void  SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        initRecyclerView();
        initRefreshLayout();
        // Must be true before lazyLoad, or a lazily loading fragment never passes its prepared
        // check.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // A fresh uuid is made per request; the token is computed by StringUtil.md5 from the time
        // followed by the app token, with the uuid as second argument, and the same time and uuid
        // are sent alongside it.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("lmid", mLmID);
        // The request runs on the io scheduler and results arrive on the main thread; AutoDispose
        // disposes the subscription when the fragment's lifecycle reaches the matching end event.
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList newsInfoList = (LmInforList) o;
                            // Any status other than 1 leaves both lists as they were, but the view
                            // is still finished below.
                            if (newsInfoList.getStatus() == 1) {
                                if (newsInfoList.getData() != null) {
                                    // Cleared before adding so a refresh replaces the list instead
                                    // of appending; null items leave it empty.
                                    newsList.clear();
                                    if (newsInfoList.getData().getItems() != null) {
                                        newsList.addAll(newsInfoList.getData().getItems());
                                    }
                                    bannerList.clear();
                                    if (newsInfoList.getData().getBanner() != null) {
                                        bannerList.addAll(newsInfoList.getData().getBanner());
                                    }


                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }

                            }
                        }
                        // Success and failure end the same way, so the refresh spinner always
                        // stops and mIsRefreshing is reset.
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
        // The last item's id is the paging key, so nothing is requested while the list is empty;
        // the footer that onLoadMore then makes visible stays shown.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", time);
            params.put("lmid", mLmID);
            // For example, if the last held item has id 120, the request carries id=120 together
            // with the column id.
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList newsInfoList = (NewsInfoList) o;
                                if (newsInfoList.getStatus() == 1) {
                                    if (newsInfoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, 5 items returned with PAGE_SIZE 8 removes
                                        // the footer and appends the 5; exactly 8 keeps the footer
                                        // for another page.
                                        if (newsInfoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(newsInfoList.getData());
                                    }


                                }
                            }
                            // Runs for every response, so the list is redrawn even when the status
                            // is not 1.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer and spinner are hidden, but the list is not
                            // redrawn.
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

    @Override
    protected void finishLoadData() {
        // mRefreshLayout is null again once the bindings are cleared.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // Puts back a footer removed after a short last page, so paging is offered again after a
        // refresh; the size check keeps it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size()==0)
        {
            if (loadMoreView!=null)
            {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Relies on loadMoreView, which exists only after initRecyclerView has run.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        if (islazyload) {
            // With lazy loading on, a fetch needs prepared, visible and not yet loaded; when all
            // three hold except that the data is already loaded, the list is just redisplayed.
            // After the first load isPrepared is false, so such calls return with no effect until
            // finishCreateView sets it true again for a rebuilt view.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit stop later lazyLoad calls from fetching again.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void showProgressBar() {
        // The progress view may already be cleared by unbind, hence the null check.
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
        //创建默认的线性LayoutManager
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the newsList reference itself, so changes to the list show up after
        // a notify.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The click position is used directly as an index into newsList.
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // The wrapper, not mAdapter, is set on the RecyclerView, so every notify in this class
        // goes through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must come after the wrapper is created, since createLoadMoreView adds its footer to it.
        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Fires loadMoreData first and only then makes the footer visible.
                loadMoreData();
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
                // Set before the reload so list touches are ignored until finishLoadData clears
                // it; the scroll listener's count is reset so paging restarts from the new first
                // page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached, since the
        // wrapper places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden; onLoadMore shows it while a page is loading.
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // swallow touches while a refresh is running
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }
}
