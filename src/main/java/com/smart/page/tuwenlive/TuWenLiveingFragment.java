/*
 * Shows one event's picture-and-text live feed as a pull-to-refresh list that loads older entries
 * as the user scrolls. loadData fetches the first page into newsList. The item adapter holds that
 * same list, and finishLoadData redraws it through the header/footer wrapper. loadMoreData appends
 * later pages, keyed on the last item's id. Each request carries a fresh uuid, the current time
 * and a token built from them, and its subscription is disposed with the fragment's lifecycle.
 * initRecyclerView has to run before any load, because the finish methods use the wrapper adapter
 * and footer view it creates.
 */
package com.smart.page.tuwenlive;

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
import com.smart.core.cmsdata.model.v1_2.TuWenLiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class TuWenLiveingFragment extends RxLazyFragment {
    /**
     * Expected length of a load-more page; a reply with fewer items than this is treated as the
     * last page.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set after the first fetch; with lazy loading on, later lazyLoad calls only redraw instead of
     * fetching again.
     */
    private boolean isInit = false;//是否已加载过
    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is set, the list's touch
     * listener consumes every touch event.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private TwenWenLiveItemAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Handed to the adapter in initRecyclerView, so requests change it in place and then notify
     * the wrapper instead of building a new list.
     */
    private List<TuWenLiveList.Items> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call regardless of visibility or earlier loads.
     */
    private boolean islazyload=true;
    /**
     * Sent as "id" in both the first-page and load-more requests.
     */
    private int eventid=0;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
    /**
     * Sets lazy mode and the event id on the new instance, so they are in place before
     * finishCreateView triggers the first lazyLoad.
     */
    public static TuWenLiveingFragment newInstance(boolean isLazyload,int eventid) {
        TuWenLiveingFragment fragment = new TuWenLiveingFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(isLazyload);
        fragment.setEventid(eventid);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Marks the views as ready so lazyLoad may fetch; lazyLoad clears it again after fetching.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        if(islazyload) {
            // In lazy mode a fetch needs ready views, visibility and no earlier load. After one
            // fetch isPrepared is false, so later calls return here until the view is created
            // again.
            if (!isPrepared || !isVisible || isInit) {
                // Already loaded, with views ready and visible: the existing data is only redrawn.
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing readiness and setting isInit stop the next visibility change from fetching a
        // second time.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String,Object> map=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        map.put("uuid",uuid);
        // The token is StringUtil.md5 of the time string joined with the application's api token,
        // with the uuid passed as the second argument. Each request therefore pairs its own uuid
        // with a matching token.
        String apitoken= StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken(),uuid);
        map.put("apitoken",apitoken);
        map.put("time",tempDate);
        map.put("id",eventid );
        ((ObservableSubscribeProxy) RetrofitHelper.getTuWenLiveAPI().gettextimglist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(o!=null){
                    TuWenLiveList myresult=(TuWenLiveList)o;
                        // A status of 1 replaces the list with the reply's data, and any other
                        // status empties it. A null reply leaves the list unchanged.
                        if(myresult.getStatus()==1) {
                            newsList.clear();
                            newsList.addAll(myresult.getData());
                        }else{
                            newsList.clear();
                        }
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a failed request the old list stays; only the refresh and progress states are
                // reset.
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
        // The next-page cursor comes from the last item, so nothing is requested while the list is
        // empty.
        if (newsList.size() >0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            String apitoken = StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid);
            map.put("apitoken", apitoken);
            map.put("time", tempDate);
            map.put("id", eventid);
            // "plid" is the last shown entry's id as a string; for example, a last id of 1203
            // sends "1203".
            map.put("plid", newsList.get(newsList.size()-1).getId()+"");
            ((ObservableSubscribeProxy) RetrofitHelper.getTuWenLiveAPI().gettextimglistmore(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (o != null) {
                        TuWenLiveList myresult = (TuWenLiveList) o;
                        if (myresult.getStatus() == 1) {
                            // Example: with PAGE_SIZE 8, a reply of 5 items hides and removes the
                            // footer, marking the end of the feed; a reply of 8 keeps it.
                            if (myresult.getData().size() < PAGE_SIZE) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            newsList.addAll(myresult.getData());
                        }
                    }
                    finishLoadMoreData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed page keeps the existing items and only hides the loading footer and
                    // the spinner.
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

        // Re-adds the footer if a short page removed it, so that after a refresh, loading more can
        // show its footer again.
        if (mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Releases the touch block set when pull-to-refresh started.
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
        // mProgress becomes null once the view binding is cleared, so the spinner is only touched
        // while the views are bound.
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
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TwenWenLiveItemAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

            }
        });

        // Wraps the item adapter so that a footer row can follow the items; createLoadMoreView
        // depends on this wrapper existing.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            // Starts the next-page request and shows the footer while it runs; both finish paths
            // hide the footer again.
            @Override
            public void onLoadMore() {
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
                // Blocks list touches until finishLoadData clears the flag, and resets the scroll
                // listener's count alongside the reload of the first page.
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
        // Inflated without attaching, because the wrapper adapter adds it as a footer row; it
        // stays hidden until a load-more begins.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // 刷新时拦截触摸，禁止列表滚动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_inter_live;
    }
}
