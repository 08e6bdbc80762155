/*
 * Shows a paged list of user entries for one id. The `type` code (0, 1 or 2) picks which pair of
 * remote endpoints supplies the list and its further pages. `finishCreateView` builds the
 * RecyclerView, wraps it in a header/footer adapter that holds a load-more footer, sets up
 * pull-to-refresh, then requests the first page. `loadData` replaces the contents of `newsList`,
 * and `loadMoreData` appends the next page keyed on the last entry's id. Both end in finish
 * methods that notify the wrapping adapter and hide the spinner. While a pull-to-refresh is
 * running, touches on the list are consumed.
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
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.FansListAdapter;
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

public class FansFragment extends RxLazyFragment {

    /**
     * A load-more response with fewer entries than this is taken as the last page, e.g. 5 entries
     * (< 8) hides the footer and removes it from the adapter.
     */
    private static final int PAGE_SIZE = 8;//一页的结果数
    private int preCount = 0;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private boolean isInit = false;
    /**
     * Set to true by the swipe gesture and cleared only in `finishLoadData`; while it is true, the
     * touch listener from `SetRecycleNoScroll` swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;//表示是否刷新中
    /**
     * Footer row that shows load-more progress; it stays null until `createLoadMoreView` runs, and
     * every load-more callback dereferences it.
     */
    private View loadMoreView = null;
    private FansListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing data for the list adapter. It is handed over once in `initRecyclerView` and
     * afterwards only cleared or appended in place, never reassigned.
     */
    private List<FansInfoList.FansInfo> newsList = new ArrayList<>();
    /**
     * Values other than 0, 1 and 2 match no switch case, so neither `loadData` nor `loadMoreData`
     * sends a request and the spinner shown before them stays visible.
     */
    private int type = 0;//0:粉丝 1:互粉 2:关注
    private String title = "";
    /**
     * Sent to the server as the "id" parameter of every list and load-more request.
     */
    private int fansid = 0;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getFansid() {
        return fansid;
    }

    public void setFansid(int fansid) {
        this.fansid = fansid;
    }

    /**
     * Both values are stored in plain fields rather than fragment arguments, so
     * `onSaveInstanceState` and `onCreate` are what carry them across recreation.
     */
    public static FansFragment newInstance(int fansid, int type) {
        FansFragment fragment = new FansFragment();
        fragment.setMulti(false);
        fragment.setFansid(fansid);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current field values serve as defaults. On a recreated fragment those are the
        // initializers, so a missing key yields 0.
        if (savedInstanceState != null) {
            fansid = savedInstanceState.getInt("fansid", fansid);
            type = savedInstanceState.getInt("type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key names must match the ones read back in `onCreate`.
        outState.putInt("fansid", fansid);
        outState.putInt("type", type);
    }

    /**
     * Order matters: `initRecyclerView` creates `mHeaderFooterViewAdapter` and `loadMoreView`,
     * which the request callbacks and `finishLoadData` use, so it must run before `loadData`.
     */
    @Override
    public void finishCreateView(Bundle bundle) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }


    @Override
    protected void loadData() {
        // Every request carries the current time string, a fresh random uuid, the id, and an
        // apitoken. The apitoken is `StringUtil.md5` of the time concatenated with the
        // application's token, with the uuid as second argument. `loadMoreData` builds the same
        // four parameters.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", fansid);
        // Each case calls a different endpoint, but all three handle the response identically.
        switch (type) {
            case 0:
                // The request runs on the io scheduler and its callbacks on the main thread.
                // AutoDispose ties the subscription to this fragment's lifecycle, so callbacks
                // stop once that scope ends.
                RetrofitHelper.getActionAPI().getfanslist(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           // A null result leaves the list as it was. A status
                                           // other than 1 empties it, e.g. status 0 clears the
                                           // list and the refresh shows an empty screen.
                                           // `finishLoadData` runs in every case.
                                           if (o != null) {
                                               FansInfoList result = (FansInfoList) o;
                                               if (result.getStatus() == 1) {
                                                   newsList.clear();
                                                   newsList.addAll(result.getData());
                                               } else {
                                                   newsList.clear();
                                               }
                                           }
                                           finishLoadData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           // On failure the previous entries stay, but
                                           // `finishLoadData` still stops the refresh indicator
                                           // and spinner and clears `mIsRefreshing`, which
                                           // unblocks touches.
                                           finishLoadData();
                                       }
                                   }, new Action() {
                                       // Nothing is done on completion; the success path has
                                       // already called `finishLoadData`.
                                       @Override
                                       public void run() throws Exception {
                                       }
                                   }
                        );
                break;
            // Same handling as case 0 against a second endpoint.
            case 1:
                RetrofitHelper.getActionAPI().getefanslist(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           if (o != null) {
                                               FansInfoList result = (FansInfoList) o;
                                               if (result.getStatus() == 1) {
                                                   newsList.clear();
                                                   newsList.addAll(result.getData());
                                               } else {
                                                   newsList.clear();
                                               }
                                           }
                                           finishLoadData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           finishLoadData();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                       }
                                   }
                        );
                break;
            // Same handling as case 0 against a third endpoint.
            case 2:
                RetrofitHelper.getActionAPI().getfollows(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           if (o != null) {
                                               FansInfoList result = (FansInfoList) o;
                                               if (result.getStatus() == 1) {
                                                   newsList.clear();
                                                   newsList.addAll(result.getData());
                                               } else {
                                                   newsList.clear();
                                               }
                                           }
                                           finishLoadData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           finishLoadData();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                       }
                                   }
                        );
                break;
        }

    }

    @Override
    protected void loadMoreData() {
        // Paging needs the last entry's id as its cursor, so an empty list sends no request; this
        // also avoids `get(-1)` on the line that builds "plid".
        if(newsList.size()<=0) return;
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", fansid);
        // The cursor is the id of the last loaded entry as a string, e.g. a last id of 57 sends
        // "57".
        params.put("plid", newsList.get(newsList.size() - 1).getId() + "");
        switch (type) {
            case 0:
                RetrofitHelper.getActionAPI().getfansmore(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           if (o != null) {
                                               FansInfoList result = (FansInfoList) o;
                                               if (result.getStatus() == 1) {
                                                   // A short page marks the end: the footer is hidden
                                                   // and detached so scrolling no longer shows it.
                                                   // `finishLoadData` re-attaches it on the next full
                                                   // load.
                                                   if (result.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   // Appended only when status is 1; any other status
                                                   // adds nothing, and `finishLoadMoreData` still hides
                                                   // the footer and spinner.
                                                   newsList.addAll(result.getData());
                                               }
                                           }
                                           finishLoadMoreData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           // On failure the list is unchanged and the footer is
                                           // only hidden, not removed from the adapter.
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           // Hides the footer and spinner on completion as well,
                                           // which also covers a stream that completes without
                                           // emitting a result.
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }
                        );
                break;
            case 1:
                // Same handling as case 0 of this switch against the second load-more endpoint.
                RetrofitHelper.getActionAPI().getefansmore(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           if (o != null) {
                                               FansInfoList result = (FansInfoList) o;
                                               if (result.getStatus() == 1) {
                                                   if (result.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(result.getData());
                                               }
                                           }
                                           finishLoadMoreData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }
                        );
                break;
            case 2:
                // Same handling as case 0 of this switch against the third load-more endpoint.
                RetrofitHelper.getActionAPI().getfollowsmore(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           if (o != null) {
                                               FansInfoList result = (FansInfoList) o;
                                               if (result.getStatus() == 1) {
                                                   if (result.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(result.getData());
                                               }
                                           }
                                           finishLoadMoreData();
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           loadMoreView.setVisibility(View.GONE);
                                           hideProgressBar();
                                       }
                                   }
                        );
                break;
        }
    }

    /**
     * 数据加载完成之后
     */
    @Override
    protected void finishLoadData() {
        // Null-checked because the binding's unbind sets the bound view fields to null.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        //footer被移除后重新添加加载更多的View
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // The wrapper is notified rather than `mAdapter` because the wrapper is what the
        // RecyclerView displays.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last so touches stay blocked until the list has been refreshed.
        mIsRefreshing = false;
    }

    /**
     * 加载更多数据成功之后
     */
    @Override
    protected void finishLoadMoreData() {
        // Leaves `mIsRefreshing` and the swipe indicator untouched; paging never sets them.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    protected void showProgressBar() {
        // Null-checked so a callback arriving after unbind does not touch a cleared view.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        // Null-checked for the same reason as in `showProgressBar`.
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
        // The adapter is built on `newsList` itself, so changes made in the request callbacks
        // appear once the wrapper is notified.
        mAdapter = new FansListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the entry's detail screen, passing the tapped entry's uid and username
                // together with a fixed tag string and 0.
                NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getUid(), "FansInfoFragment", newsList.get(position).getUsername(),0);
            }
        });
        // The wrapper must exist before `createLoadMoreView`, which adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // When scrolling reaches the end, the listener requests the next page and then shows the
        // footer until a callback hides it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //防止刷新过程中滑动recycleView
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        // The refresh indicator uses the app's primary colour.
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before `loadData` so touches are blocked for the whole reload.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so paging starts over with the reloaded first
                    // page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }


    private void createLoadMoreView() {
        // The RecyclerView is passed as parent for layout parameters, but the view is not attached
        // to it, because the wrapper adapter places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until a load-more starts; it stays in the adapter so `onLoadMore` can simply make
        // it visible.
        loadMoreView.setVisibility(View.GONE);
    }



    /**
     * 刷新过程中禁止滚动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so while a refresh is in progress the list
                // can be neither scrolled nor tapped.
                return mIsRefreshing;
            }
        });
    }



    @Override
    public int getLayoutResId() {
        // This layout must contain the three views bound by id: the progress view, the list and
        // the refresh layout.
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    private void createHeadView() {

    }


}
