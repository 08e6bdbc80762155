/*
 * A keyword search screen for life items that lists the results in a RecyclerView, with
 * pull-to-refresh and paging triggered by scrolling. finishCreateView builds the list, the footer
 * and the refresh layout, and then fetches the first page; seach stores a new keyword and fetches
 * again. loadData replaces newsList with the first page of results, while loadMoreData appends the
 * page that follows the id of the last loaded item. Both requests carry a time, a uuid and a hash
 * derived from the app's api token. They run on an io thread and deliver on the main thread. Each
 * path that delivers a result ends by notifying the header/footer wrapper that displays newsList.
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
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.activity.LifeInfoActivity;
import com.smart.page.adapter.section.LifeListAdapter;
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

public class LifeSearchFragment extends RxLazyFragment {
    private int preCount = 0;
    private boolean isInit = false;

    /**
     * True while a pull-to-refresh request is in flight; the touch listener returns it so the list
     * swallows touches, and finishLoadData resets it.
     */
    private boolean mIsRefreshing = false;
    /**
     * A load-more reply with fewer than 5 items is treated as the last page, e.g. 4 items removes
     * the footer while 5 keeps it.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * The footer inflated by createLoadMoreView; it stays null until initRecyclerView has run,
     * which is why finishLoadData checks it.
     */
    private View loadMoreView = null;
    private LifeListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Search results, passed to LifeListAdapter and indexed by click position; the last entry's id
     * is the paging cursor.
     */
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Keyword sent as "key" on both first-page and load-more requests; only seach changes it.
     */
    private String title="";
    /**
     * Passes false to setMulti; the keyword is supplied later through seach rather than at
     * creation.
     */
    public static LifeSearchFragment newInstance() {
        LifeSearchFragment fragment = new LifeSearchFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The order matters: initRecyclerView creates mHeaderFooterViewAdapter and the footer,
        // which finishLoadData uses when the first response arrives.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit=true;
    }
/**
 * Stores the keyword and reloads the first page, so a successful reply replaces the earlier
 * results instead of adding to them.
 */
public void seach(String title){
        this.title=title;
        loadData();
}
    private void createHeadView() {

    }

    @Override
    protected void loadData() {
        //拼接字符串，MD5加密
        String timeStr = DateUtil.getTempDate();
        Map<String, Object> data = new HashMap<>();
        String uuidStr = UUID.randomUUID().toString();
        // The signed value is the timestamp followed by the app's api token; the same timestamp
        // and uuid are sent next to the hash.
        String totoken = timeStr + MyApplication.getInstance().getApitoken();

        String apitoken = StringUtil.md5(totoken, uuidStr);
        data.put("uuid", uuidStr);
        data.put("apitoken", apitoken);
        data.put("time", timeStr);
        data.put("key", title);

        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(main) lets the
        // callbacks touch views; AutoDispose disposes the subscription with the fragment's
        // lifecycle.
        RetrofitHelper.getLminfolistAPI().lifesearchinfolist(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null reply leaves the list as it was but still runs finishLoadData, so
                        // the spinner and refresh indicator stop.
                        if (o != null) {
                            LifeItems info = (LifeItems) (o);
                            // Status 1 replaces the list with the returned items; any other status
                            // empties it, so an unsuccessful search shows no rows.
                            if (info.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(info.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the previous results stay, but the refresh state is
                                // still cleared so touches are accepted again.
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }

                );
    }

    @Override
    protected void loadMoreData() {
        if(newsList.size()>0){
            showProgressBar();
            String timeStr = DateUtil.getTempDate();
            Map<String, Object> data = new HashMap<>();
            String uuidStr = UUID.randomUUID().toString();
            String totoken = timeStr + MyApplication.getInstance().getApitoken();

            String apitoken = StringUtil.md5(totoken, uuidStr);
            data.put("uuid", uuidStr);
            data.put("apitoken", apitoken);
            data.put("time", timeStr);
            data.put("key", title);
            // Cursor: the id of the last loaded item, sent as a string.
            data.put("id", newsList.get(newsList.size()-1).getId()+"");

            RetrofitHelper.getLminfolistAPI().lifesearchinfomore(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           LifeItems info = (LifeItems) (o);
                                           if (info.getStatus() == 1) {
                                               // A short page means there is no more data, so the
                                               // footer is hidden and removed; finishLoadData adds
                                               // it back on the next full load.
                                               if (info.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               // New items are appended after the existing ones, so
                                               // positions already on screen keep their indexes.
                                               newsList.addAll(info.getData());
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           // Error path: hides the footer and spinner without
                                           // notifying the adapter, since the list did not change.
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           // Completion also hides the footer and spinner, which
                                           // covers the case where onNext skipped them.
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }

                    );
        }

    }

    @Override
    protected void finishLoadData() {
        // Stops the pull-to-refresh animation only if a swipe started this load.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // 无论如何 只保持一个footer
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Lets the RecyclerView accept touches again (see SetRecycleNoScroll).
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // loadMoreView must already exist here, because it is used without a null check.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // mProgress is null once the view binding has been cleared, so late callbacks skip the
        // view.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The inner adapter is built over newsList itself, so later clear and addAll calls change
        // what it displays.
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        // 让mAdapter来处理item的点击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                Intent intent=new Intent();
                intent.setClass(getContext(),LifeInfoActivity.class);
                // position indexes newsList, and the item id goes to LifeInfoActivity under the
                // "send_int" extra.
                intent.putExtra("send_int",newsList.get(position).getId());
                getContext().startActivity(intent);



            }
        });
        // The wrapper goes on the RecyclerView so a footer can follow the items; every notify call
        // targets it, not mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        // Must follow the wrapper's creation, because createLoadMoreView adds the footer to it.
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Starts the next-page request and then reveals the footer; loadMoreData itself
                // does nothing while the list is empty.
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
                // Set before loadData so touches are blocked for the whole refresh.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // The first page is replaced, so the scroll listener's count is reset to start
                    // paging from the new list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with mRecyclerView as parent to get matching layout params, but not attached,
        // because the wrapper adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch event, so during a refresh the list cannot be
                // scrolled or clicked; false passes events on as usual.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }
}
