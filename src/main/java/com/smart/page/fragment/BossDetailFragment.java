/*
 * Shows the news list for one column id, with a header card (image, title, description) filled
 * from the same response. lazyLoad starts the first fetch, and loadData replaces newsList and the
 * header data before finishLoadData redraws through the header/footer wrapper adapter. Scrolling
 * to the end calls loadMoreData, which pages from the id of the last loaded item and removes the
 * footer when a page comes back short. Pull-to-refresh reruns loadData and resets the scroll
 * listener's count, and touches on the list are swallowed while that refresh runs. newsList is the
 * list handed to NewsLinerAdapter, and each change to it is followed by notifyDataSetChanged on
 * the wrapper adapter.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.glide.RoundedCornersTransform;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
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

public class BossDetailFragment extends RxLazyFragment {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * A load-more page with fewer items than this is treated as the last one. For example, 5
     * returned items is less than 8, so the footer is removed, but the 5 items are still appended.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Header data from the last successful loadData. A response without a special block keeps the
     * previous value, and finishLoadData fills the header only when this is non-null.
     */
    private SubjectInfo.Special mboss;
    /**
     * 延迟加载
     */
    private boolean islazyload = true;
    /**
     * 单页记录
     */
    private int preCount = 0;
    /**
     * Set once the first loadData has started. After that, lazyLoad only redraws the data it
     * already holds instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * 该变量用于记录是否正在刷新
     */
    private boolean mIsRefreshing = false;
    /**
     * These header views are looked up once in createHeadView and filled by finishLoadData after
     * each load.
     */
    private ImageView boss_img;
    private TextView boss_name, boss_des;
    /**
     * RecyclerView的头布局
     */
    private View headView = null;
    /**
     * RecyclerView的尾布局
     */
    private View loadMoreView = null;
    /**
     * RecyclerView的适配器
     */
    private NewsLinerAdapter mAdapter = null;
    /**
     * 头部和尾部适配器
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * 加载更多监听器
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The item at a given position in this list is what the click handler opens. Its last
     * element's id is the paging cursor for loadMoreData.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Column id, sent as "id" in both the first-page and the load-more request.
     */
    private int mLmID;


    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * The id and lazy flag are stored in fields through setters, not in an arguments Bundle.
     */
    public static BossDetailFragment newInstance(int lminfo, boolean islazyload) {
        BossDetailFragment fragment = new BossDetailFragment();
        fragment.setmLmID(lminfo);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);

        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_bossdetail;
    }


    /**
     * Only redraws the wrapper adapter; the list and header data stay as they are.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {

        // The recycler, adapters, header, footer and refresh listener must exist before lazyLoad
        // can start a load, because the callbacks use all of them. Setting isPrepared just before
        // the call lets lazyLoad pass its readiness check.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // Each request is signed with a fresh uuid. The apitoken is StringUtil.md5 of the current
        // time string joined with the app token, with the uuid as second argument, and time and
        // uuid are sent alongside it. loadMoreData repeats the same three fields.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", mLmID);
        RetrofitHelper.getLminfolistAPI().getallspecialinfolistnew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result, or a status other than 1, leaves newsList and mboss
                        // unchanged, but the view is still redrawn. Status 1 with null data
                        // empties the list.
                        if (o != null) {
                            SubjectInfo response = (SubjectInfo) o;
                            if (response.getStatus() == 1) {
                                if (response.getData() != null) {
                                    newsList.clear();
                                    if (response.getData().getItems() != null) {
                                        // Only a non-empty item list is added, so an empty page
                                        // leaves the list cleared and shows just the header.
                                        if (response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                                            newsList.addAll(NewsUtil.isRead(response.getData().getItems()));
                                        }
                                    }

                                    if (response.getData().getSpecial() != null) {
                                        mboss = response.getData().getSpecial();
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, which stops the refresh
                        // spinner and clears mIsRefreshing so the list takes touches again.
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
        // With an empty list there is no last id to page from, so no request is sent. onLoadMore
        // uses the same check before showing the footer.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", time);
            // The request carries the id of the current last item, so each new page continues from
            // where the list ends.
            map.put("infoid", newsList.get(newsList.size() - 1).getId());
            map.put("id", mLmID);
            RetrofitHelper.getLminfolistAPI().getallspecialinfolistmorenew(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                SubjectInfo response = (SubjectInfo) o;
                                if (response.getStatus() == 1) {
                                    // Status 1 with null data means no more pages. The footer is
                                    // hidden and removed, so the load-more row disappears until
                                    // finishLoadData adds it back after a refresh.
                                    if (response.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (response.getData().getItems().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(response.getData().getItems()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and finishLoadMoreData is not called,
                            // so the adapter is not redrawn; only the footer and progress are
                            // hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs on completion after the item callback, hiding the footer and
                            // progress again.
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
        // A short or empty load-more page removes the footer. It is added back here so that paging
        // works again after a refresh or a new first load.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        //notifyDataSetChanged通知重绘
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
        if (mboss != null) {
            // The image gets rounded corners of 7dp on all four corners. A null or empty image URL
            // sets the placeholder as background instead of loading it.
            if (mboss.getImg() != null && mboss.getImg().length() > 0) {
                RoundedCornersTransform transform = new RoundedCornersTransform(getContext(), DisplayUtil.dip2px(getContext(), 7f));
                transform.setNeedCorner(true, true, true, true);
                GlideApp.with(getContext()).load(mboss.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(com.smart.heishui.R.mipmap.defaut640_360).transform(transform).dontAnimate().into(boss_img);
            } else
                boss_img.setBackgroundResource(com.smart.heishui.R.mipmap.defaut640_360);
            boss_name.setText(mboss.getTitle());
            boss_des.setText(mboss.getDes());
        }
    }

    /**
     * Called only after a successful load-more response has been handled; it redraws the appended
     * items and hides the pending footer.
     */
    @Override
    protected void finishLoadMoreData() {
        //刷新适配器
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }


    @Override
    protected void lazyLoad() {
        // In lazy mode a fetch happens only when the view is prepared, visible and not yet
        // initialised. For example, if the view is recreated after the first load,
        // finishCreateView sets isPrepared to true while isVisible and isInit are also true, so
        // finishLoadData redraws the held list without a new request. Any other combination
        // returns without doing anything.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            // Clearing isPrepared makes later lazyLoad calls return early until finishCreateView
            // sets it again.
            isPrepared = false;
            isInit = true;

        } else {
            // Without lazy loading, every call fetches at once, without checking isPrepared or
            // isVisible.
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;

        }

    }


    @Override
    protected void showProgressBar() {
        // mProgress is set to null by the view binding's unbind, so calls that arrive after that
        // are skipped.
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
        // The wrapper adapter must be set before createHeadView and createLoadMoreView run,
        // because both add their views to it.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //创建的onbindviewholder回调
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read only when DBHelper.addNews reports success; its row is
                // then restyled in place. The content opens in every case, read or not.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // The footer is made visible only when loadMoreData actually sent a request, which uses
        // the same non-empty check.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {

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
        //设置下拉刷新进度条的颜色
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so that SetRecycleNoScroll blocks touches until
                // finishLoadData clears the flag. Resetting the listener count lets load-more
                // trigger again on the refreshed list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    /**
     * Inflated with attachToRoot set to false, because the wrapper adapter places the header as
     * its first row.
     */
    private void createHeadView() {
        //headView加载方式这里不用设置是否绑定
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_boss_head, mRecyclerView, false);
        boss_img = headView.findViewById(com.smart.heishui.R.id.boss_img);
        boss_name = headView.findViewById(com.smart.heishui.R.id.boss_name);
        boss_des = headView.findViewById(com.smart.heishui.R.id.boss_des);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added at once but kept hidden. onLoadMore shows it while a request is pending,
     * and the load callbacks hide it again.
     */
    private void createLoadMoreView() {
        //loadMoreView加载方式同上的headView
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes every touch, so the list can be neither scrolled nor
                // tapped during a pull-to-refresh. Returning false passes touches on as normal.
                return mIsRefreshing;
            }
        });
    }

}
