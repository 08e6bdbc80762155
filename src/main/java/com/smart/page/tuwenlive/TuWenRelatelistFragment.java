/*
 * Shows a related-content list for one item id, mLmID: a single signed request fills newsList,
 * which the adapter reads directly, and HeaderFooterViewAdapter wraps a header and a footer around
 * it. finishCreateView builds the list and refresh layout, marks the fragment prepared and calls
 * lazyLoad, which decides whether to fetch. The success and error paths of loadData both end in
 * finishLoadData, which stops the spinners and clears mIsRefreshing. A pull-to-refresh runs
 * loadData again, and while mIsRefreshing is set a touch listener swallows every list touch.
 * Tapping a row opens a detail screen, a video player or a web page depending on the row's ctype.
 */
package com.smart.page.tuwenlive;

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
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.RelatedList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class TuWenRelatelistFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
     CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
     SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set once the first lazy fetch has started; with islazyload on, later lazyLoad calls then do
     * not fetch again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while true the touch listener
     * consumes every touch, so the list cannot scroll.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    private TuWenRelateAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Shared by reference with mAdapter, so loadData must clear and refill this same list;
     * assigning a new list would leave the adapter showing the old items.
     */
    private List<RelatedList.RelatedData> newsList = new ArrayList<>();
    private int mLmID;
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload = true;

    public TuWenRelatelistFragment() {
    }
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
    public  boolean islazyload() {
        return islazyload;
    }
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
    /**
     * Stores the id sent as "id" in loadData and the lazy flag; both should be set before the view
     * is created, since finishCreateView may start the first fetch.
     */
    public static TuWenRelatelistFragment newInstance(int lmId,boolean isLazyload){
        TuWenRelatelistFragment f=new TuWenRelatelistFragment();
        f.setmLmID(lmId);
        f.setMulti(true);
        f.setIslazyload(isLazyload);
        return f;
    }

    /*设置显示样式*/
    public void SetStyle() {
        // mHeaderFooterViewAdapter exists only after initRecyclerView, so calling this earlier
        // throws a NullPointerException.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    @Override
    public void finishCreateView(Bundle state) {
        // The adapters must exist before lazyLoad, because the response handlers and
        // finishLoadData call into mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
        // Each request is signed with a fresh time and a random uuid; apitoken is an MD5 built
        // from the time, the application token and the uuid, so all three values travel together.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id",mLmID);
        // Network work runs on the IO scheduler and results arrive on the main thread; AutoDispose
        // ties the subscription to the fragment's lifecycle, so callbacks stop once it ends.
        RetrofitHelper.getTuWenLiveAPI().getglrelatelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only status 1 changes the list: non-null data replaces its contents and
                        // null data empties it. Any other status, or a null response, keeps the
                        // current rows, but the cleanup below still runs.
                        if (o != null) {
                            RelatedList relatedList = (RelatedList) o;
                            if (relatedList.getStatus() == 1) {
                                if (relatedList.getData() != null) {
                                    newsList.clear();
                                    if (relatedList.getData() != null) {
                                        newsList.addAll(relatedList.getData());
                                    }
                                }
                                else{
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the rows already shown stay in place, and the same cleanup as
                        // on success stops the spinners and unlocks touch.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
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
        // Runs when onLoadMore fires: no further page is requested; the footer is hidden and
        // detached, so the list holds only what loadData returned, and finishLoadData puts the
        // footer back after the next load.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void finishLoadData() {
        if(mRefreshLayout!=null&&mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-attaches the footer only when loadMoreData has removed it, so repeated loads never
        // add it twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this flag re-enables touches on the list.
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
        // With lazy loading on, a fetch happens only when the view is prepared and visible and
        // nothing was fetched before. Example: prepared, visible and isInit false falls to the
        // else branch and fetches; prepared, visible and isInit true only runs finishLoadData; any
        // other mix returns without work.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            } else {
                return;
            }
        }
        else {
            showProgressBar();
            loadData();
            // Clearing isPrepared makes later lazyLoad calls return early until the fragment is
            // marked prepared again, as finishCreateView does.
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void showProgressBar() {
        // mProgress is null before binding and after unbinding, so both progress methods check it
        // first.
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
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TuWenRelateAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // Branches on ctype: 0 opens RelateDetailActivity with the whole item serialized; 1
            // plays the content string as a video, or shows a toast when it is empty; 2 passes the
            // content twice, with the title and id, to NewsUtil.GoShowWapActivity. Other values do
            // nothing.
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                if(newsList.get(position).getCtype() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RelateDetailActivity.class);
                    intent.putExtra("send_object", (Serializable) newsList.get(position));
                    startActivity(intent);
                }
                else if(newsList.get(position).getCtype() == 1){
                    if (!StringUtil.isEmpty(newsList.get(position).getContent())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), PlayVideoActivity.class);
                        intent.putExtra("send_string",newsList.get(position).getContent());
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
                else if(newsList.get(position).getCtype() == 2){
                    WapOpinion wapOpinion=new WapOpinion(true,false, newsList.get(position).getContent(), newsList.get(position).getContent(), "",newsList.get(position).getTitle(),newsList.get(position).getId());
                    NewsUtil.GoShowWapActivity(getContext(),wapOpinion);
                }
            }
        });
        // The RecyclerView displays the wrapper, so change notifications go through it rather than
        // through mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Shows the footer and then hands over to loadMoreData, which hides and removes it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreData();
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
                // The flag is set before the request, so the touch lock covers the whole reload;
                // the scroll listener's count is reset alongside it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });

    }

    private void createHeadView() {
        // Inflated against the RecyclerView without attaching it, so it gets list layout params
        // while the wrapper adds it as a header.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_relate, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * 当正在刷新是，禁止滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the RecyclerView never sees it; false lets
                // scrolling and taps through.
                return mIsRefreshing ? true : false;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }
}
