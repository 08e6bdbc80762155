/*
 * Shows a date-stamped news list. A full load fills the list, later requests append the page after
 * the last shown item, and three header text views show the day, month and date of the first item,
 * then follow the topmost row while scrolling. finishCreateView builds the RecyclerView, its
 * header/footer wrapper and the swipe refresh, marks the fragment prepared and calls lazyLoad,
 * which decides whether to fetch. loadData and loadMoreData change newsList, which the adapter
 * shares, and then finishLoadData or finishLoadMoreData notifies the wrapper adapter.
 * mIsRefreshing, set by pull-to-refresh and cleared by finishLoadData, makes the list swallow
 * touches meanwhile.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.smart.page.adapter.section.DateNewsAdapter;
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

public class DateNewsFragment extends RxLazyFragment {

    /**
     * A load-more reply with fewer items than this is taken as the last page, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(com.smart.heishui.R.id.top_date)
    TextView top_date;
    @BindView(com.smart.heishui.R.id.top_month)
    TextView top_month;
    @BindView(com.smart.heishui.R.id.top_day)
    TextView top_day;
    private int preCount = 0;

    /**
     * Set once the first fetch has started; with lazy loading on, later lazyLoad calls then only
     * run finishLoadData instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; the touch listener returns it, so
     * touches on the list are consumed during a refresh.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private DateNewsAdapter mAdapter = null;
    /**
     * Wraps mAdapter and is the adapter set on the RecyclerView, so every change notification goes
     * through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list shared with DateNewsAdapter; it is changed in place and never replaced, so the
     * adapter always sees the same instance.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * When true, fetching waits until the fragment is both prepared and visible; newInstance
     * overwrites this default.
     */
    private boolean islazyload = true;

    public static DateNewsFragment newInstance(boolean lazyload) {
        DateNewsFragment newsFragment = new DateNewsFragment();
        newsFragment.setMulti(false);
        newsFragment.setIslazyload(lazyload);
        return newsFragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_date_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            } else {
                showProgressBar();
                loadData();
                isPrepared = false;
                isInit = true;
            }
        } else {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }

    }

    @OnClick(com.smart.heishui.R.id.top_refresh)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.smart.heishui.R.id.top_refresh:
                // Scrolling to the top keeps the header consistent, because a successful reply
                // writes the date of the first item into it.
                mRecyclerView.scrollToPosition(0);
                loadData();
                break;
        }
    }

    @Override
    protected void loadData() {
        String date = DateUtil.getTempDate();

        Map<String, String> params = new HashMap<String, String>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String apitoken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", apitoken);
        params.put("time", date);

        // The request runs on the io scheduler and results arrive on the main thread so the
        // handlers can touch views; AutoDispose disposes the subscription according to the
        // fragment's lifecycle.
        RetrofitHelper.getActionAPI()
                .get_inforlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            NewsInfoList list = (NewsInfoList) data;
                            // Status 1 replaces the whole list with the new data after passing it
                            // through NewsUtil.isRead; any other status empties it. A null reply
                            // leaves the list untouched. In each case finishLoadData then runs.
                            if (list.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(NewsUtil.isRead(list.getData()));
                                if (!newsList.isEmpty()) {
                                    // The long literal makes the product a long, so a seconds
                                    // value such as 1500000000 becomes 1500000000000 without int
                                    // overflow before the DateUtil formatters use it.
                                    Long time = newsList.get(0).getTime() * 1000l;
                                    top_day.setText(DateUtil.getDate_dd(time));
                                    top_month.setText(DateUtil.getDate_month(time));
                                    top_date.setText(DateUtil.getDateThree(time));
                                }
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors still go through finishLoadData, so the refresh spinner and the
                        // progress bar are cleared and the footer is restored.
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
        // Skipped on an empty list, because the request uses the id of the last item as its
        // cursor.
        if (newsList.size() > 0) {
            showProgressBar();

            String date = DateUtil.getTempDate();
            Map<String, String> params = new HashMap<String, String>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            String apitoken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
            params.put("apitoken", apitoken);
            params.put("time", date);
            params.put("id", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getActionAPI()
                    .get_inforlistmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object data) throws Exception {
                            if (data != null) {
                                NewsInfoList list = (NewsInfoList) data;
                                if (list.getStatus() == 1) {
                                    // A page shorter than PAGE_SIZE (8), say 5 items, is treated
                                    // as the last one: the footer is hidden and detached. The
                                    // items are then appended, not used to replace the list.
                                    if (list.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(NewsUtil.isRead(list.getData()));
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list is unchanged, so only the footer and the progress
                            // bar are hidden.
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
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Notifies after the append and hides the footer that onLoadMore made visible.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    protected void showProgressBar() {
        // The binding sets mProgress to null on unbind, and a late callback can still reach here.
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
        mAdapter = new DateNewsAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // An unread item is marked read only if DBHelper.addNews reports success, and its
                // row is then updated in place; the news content opens in every case.
                if (!newsList.get(postion).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(postion).getId())) {
                        newsList.get(postion).setReaded(true);
                        NewsUtil.updateView(baseViewHolder, 0);
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(postion));
            }
        });
        // The wrapper must exist before createLoadMoreView adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // Shown after the request starts; finishLoadMoreData or the error handler hides it
                // again.
                loadMoreView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // When a drag starts or scrolling stops, the first visible position drives the
                // header dates; settling is skipped. No header view is added, so positions before
                // the footer equal newsList indices, and the footer row falls outside the range
                // check below.
                super.onScrollStateChanged(recyclerView, newState);
                int currentPosition = 0;
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //放手
                    return;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                }
                //不在新闻列表范围内（如底部加载栏）不处理
                if (currentPosition < 0 || currentPosition >= newsList.size()) {
                    return;
                } else {
                    Long time = newsList.get(currentPosition).getTime() * 1000l;
                    top_day.setText(DateUtil.getDate_dd(time));
                    top_month.setText(DateUtil.getDate_month(time));
                    top_date.setText(DateUtil.getDateThree(time));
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
                // Set before loading so the touch listener blocks the list until finishLoadData
                // clears it; the load-more listener's count is reset along with the reload.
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
        // The RecyclerView is passed as parent only for layout params (attach is false), because
        // the wrapper adds the view; it starts hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so during a pull-to-refresh the list ignores scrolls
        // and item clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //mIsRefreshing，是在跟新的时候就不处理点击事件
                return mIsRefreshing;
            }
        });
    }
}
