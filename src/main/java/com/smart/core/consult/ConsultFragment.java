/*
 * Shows a pull-to-refresh, endlessly scrolling list of consultation entries for one classid, plus
 * two buttons that open the ask and my-consultation screens for signed-in users. loadData fetches
 * the first page and replaces the contents of newsList. loadMoreData sends the id of the last
 * shown entry and appends the next page to the same list. ConsultListAdapter reads that list
 * directly through a HeaderFooterViewAdapter wrapper. Both requests carry a fresh uuid, a
 * timestamp and a token hashed from them. finishCreateView must run initRecyclerView before any
 * fetch, because the callbacks use the wrapper and footer view it creates.
 */
package com.smart.core.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.consultbean.ConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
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
import java.util.Map;
import java.util.UUID;

public class ConsultFragment extends RxLazyFragment {

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(com.smart.heishui.R.id.text_consult)
    TextView text_consult;
    @BindView(com.smart.heishui.R.id.my_consult)
    TextView my_consult;
    /**
     * Wraps mAdapter so a load-more footer can sit below the rows; it is created in
     * initRecyclerView and is null before that.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private int preCount = 0;
    /**
     * A load-more page with fewer entries than this is treated as the last page. For example, 5
     * entries is less than 8, so the footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Set once the first fetch has been issued; from then on lazyLoad can only re-run
     * finishLoadData for this flag combination.
     */
    private boolean isInit = false;
    private View loadMoreView = null;
    /**
     * When false, lazyLoad fetches on every call whatever the visibility; it is preset by
     * newInstance.
     */
    private boolean islazyload = true;
    /**
     * True while a pull-to-refresh request is in flight. The touch listener from
     * SetRecycleNoScroll swallows list touches during that time, and finishLoadData clears the
     * flag.
     */
    private boolean mIsRefreshing = false;

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    /**
     * Sent as classid with every list request and passed as the id extra to the ask and
     * my-consultation screens.
     */
    private int classid = 0;
    /**
     * Sent with every list request; this class never reassigns it.
     */
    private String keyword = "";

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    private ConsultListAdapter mAdapter;
    /**
     * Shared backing list: the adapter holds this same reference, so both loaders change it in
     * place and then notify the wrapper instead of replacing it.
     */
    private List<ConsultListBean.ConsultList> newsList = new ArrayList<>();
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    public ConsultFragment() {
    }

    /**
     * Presets classid and the lazy-load mode, and calls setMulti(true), before the fragment is
     * attached.
     */
    public static ConsultFragment newInstance(int classid, boolean islazyload){
        ConsultFragment fragment = new ConsultFragment();
        fragment.setClassid(classid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }


    @Override
    public void finishCreateView(Bundle state) {
        // The recycler view is set up first because it creates the wrapper and load-more view that
        // finishLoadData and the request callbacks dereference.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;//准备就绪，可以软加载了哟
        /**
         * 初始化的时候去加载数据
         */
        lazyLoad();
        text_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons check for a signed-in user at click time, so signing in later
                // enables them without rebuilding the view; otherwise a short toast is shown
                // instead of opening a screen.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("请先登录");
                } else {
                    Intent intent = new Intent(getActivity(), AskConsultActivity.class);
                    intent.putExtra("id", classid );
                    startActivity(intent);
                }
            }
        });
        my_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("请先登录");
                } else {
                    Intent intent = new Intent(getActivity(), MyConsultActivity.class);
                    intent.putExtra("id", classid );
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_consult_list_layout;
    }

    @Override
    protected void loadData() {
        //请求网络数据
        String apiToken;
        String uuid;
        String time=DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        // A new uuid on each call gives two requests made with the same timestamp different
        // tokens.
        uuid=(UUID.randomUUID().toString());
        map.put("uuid", uuid);
        // The token is StringUtil.md5 of the timestamp joined to the application's api token, with
        // the uuid as second argument. The uuid and time are sent alongside it.
        apiToken=(StringUtil.md5((time + MyApplication.getInstance().getApitoken()), uuid));
        map.put("apitoken", apiToken);
        map.put("time", time);
        map.put("classid", classid);
        map.put("keyword", keyword);

        // The network call runs on the io scheduler and results arrive on the main thread.
        // AutoDispose ties the subscription to this fragment's lifecycle, so callbacks stop once
        // it is disposed.
        RetrofitHelper.getConsultApIService().getconsultlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ConsultFragment.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null){
                            ConsultListBean consultListBean = (ConsultListBean)o;
                            // Only status 1 changes the list; any other status keeps the current
                            // entries but still ends the refresh below.
                            if (consultListBean.getStatus() == 1) {
                                if (consultListBean.getData() != null) {
                                    // Clearing before adding makes a refresh replace the list
                                    // rather than append to it. A status-1 response with no data
                                    // leaves the list empty.
                                    newsList.clear();
                                    if (consultListBean.getData() != null) {
                                        newsList.addAll(consultListBean.getData());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // Runs for every response, including null or non-1 ones, so the spinner
                        // and the refresh indicator stop either way.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list keeps its entries, but the refresh state is still
                        // reset.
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
        // With an empty list there is no last id to page from, so no request is made.
        if (newsList.size() > 0) {
            //显示进度条
            showProgressBar();
            //网络请求数据
            String apiToken;
            String uuid;
            String time=DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            uuid=(UUID.randomUUID().toString());
            map.put("uuid", uuid);
            apiToken=(StringUtil.md5((time + MyApplication.getInstance().getApitoken()), uuid));
            map.put("apitoken", apiToken);
            map.put("time", time);
            map.put("classid", classid);
            map.put("keyword", keyword);
            // Paging cursor: the id of the last entry currently in newsList.
            map.put("id", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getConsultApIService().getconsultlistmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ConsultFragment.this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null){
                                ConsultListBean consultListBean = (ConsultListBean)o;
                                if (consultListBean.getStatus()==1){
                                    // Missing data or a short page ends paging by hiding and
                                    // removing the footer. For example, 3 entries are appended and
                                    // the footer is removed, while 8 entries keep it for the next
                                    // scroll.
                                    if (consultListBean.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (consultListBean.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(consultListBean.getData());
                                    }
                                }
                            }
                               // Called for every non-error response, so the appended rows are
                               // shown and the footer is hidden.
                               finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error and completion callbacks both hide the footer and spinner
                            // without touching the list.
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
        }
    }

    /**
     * 加载完数据
     */
    @Override
    protected void finishLoadData() {
        //刷新完毕
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if a short load-more page removed it, so paging can resume after a
        // refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        //填充数据
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Re-enables list touches that SetRecycleNoScroll blocked during the refresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        //填充数据
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Dereferences loadMoreView, so initRecyclerView must have run first.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        // In lazy mode the first fetch waits until the view is prepared and the fragment is
        // visible. When the view is recreated, finishCreateView sets isPrepared again while isInit
        // stays true, so only finishLoadData runs and no request is made.
        if (islazyload) {
            if (isPrepared && isVisible && !isInit) {
                showProgressBar();
                loadData();
                isPrepared = false;//调用一次之后，不在调用onCreateView方法了，也就不能再次加载数据了所以要置为false
                isInit = true;
            } else if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        } else {
            // Eager mode fetches on every call, regardless of isVisible or isInit.
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void showProgressBar() {
        // mProgress is nulled by unbind, so the progress calls are guarded.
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
        //优化，可以提升RecyclerView的性能
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this.getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //创建适配器
        mAdapter = new ConsultListAdapter(mRecyclerView, newsList);
        //子项的单击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.putExtra("id", newsList.get(position).getId());
                intent.setClass(getActivity(), ConsultDetailActivity.class);
                startActivity(intent);
            }
        });
        //向RecyclerView设置适配器，并且把HeaderView和FooterView注入
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //初始化FooterView
        createLoadMoreView();
        //添加底部加载更多选项
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                //显示加载更多
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        //设置主题颜色
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request, so touches stay blocked until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
                //重置上拉加载
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so load-more can fire again on the refreshed
                    // list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }

    private void createLoadMoreView() {
        //填充底部加载更多布局
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * 禁止刷新中屏幕滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled while a
                // refresh is in progress.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }
}
