/*
 * Shows a list of "life" search results with pull-to-refresh and paging when the list is scrolled
 * to its end. finishCreateView builds the list, whose adapter is wrapped in a header/footer
 * adapter that carries a "load more" footer. It then sets up the refresh gesture and loads the
 * first page. seach stores a new keyword and reloads. loadData replaces newsList from
 * lifesearchinfolist, and loadMoreData appends to it from lifesearchinfomore, using the last
 * item's id as the cursor. Both requests are signed with an md5 of the time plus the app's API
 * token, deliver on the main thread and are disposed with the fragment's lifecycle. newsList is
 * the list the adapter shows, so each change ends in notifyDataSetChanged.
 */
package com.smart.page.newleft;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
import com.smart.core.cmsdata.model.newlife.ShopMoreData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明: 生活里搜索
 */

public class NewLifeSearchFragment extends RxLazyFragment {

    /**
     * A more-page holding fewer than 5 items is taken as the last one. For example, 3 items hides
     * the footer and removes it.
     */
    private static final int PAGE_SIZE = 5;

    private int preCount = 0;
    private boolean isInit = false;         //fragment是否已经初始化
    /**
     * While true, the list's touch listener swallows every touch, so the list can't be scrolled
     * during a refresh.
     */
    private boolean mIsRefreshing = false;                   //下拉刷新是否正在进行
    private View loadMoreView = null;       //加载更多,footview

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(com.smart.heishui.R.id.top_search)
    TextView top_search;
    @BindView(com.smart.heishui.R.id.top_search_layout)
    RelativeLayout top_search_layout;

    private ShopListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * This same instance is handed to ShopListAdapter, so it must be changed in place
     * (clear/addAll) and never reassigned.
     */
    private List<NewLifeData.NewLifeItem> newsList = new ArrayList();

    /**
     * title is sent as "key" and phone as "resultkey". seach resets phone to "".
     */
    private String title = ""; // 搜索关键字
    private String phone = ""; // 全部搜索

    public static NewLifeSearchFragment newInstance() {
        NewLifeSearchFragment fragment = new NewLifeSearchFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        createSearchView();
        isInit = true;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_newlife_search;
    }

    /**
     * top_search may not be bound yet when this is called before the view exists, hence the null
     * check.
     */
    public void seach(String title){
        this.title = title;
        phone = "";
        if(top_search != null){
            top_search.setText("");
        }
        loadData();
    }
    @Override
    protected void loadData() {
        String nowDate = DateUtil.getTempDate();
        Map<String, String> param = new HashMap<>();
        // The token is md5(time + API token), and the same time is sent as "time" so the two
        // match.
        param.put("apitoken", StringUtil.md5(nowDate + MyApplication.getInstance().getApitoken()));
        param.put("time", nowDate);
        param.put("key", title);
        param.put("resultkey", phone);
        RetrofitHelper.getLifeAPI().lifesearchinfolist(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Status 1 replaces the list with the results and shows the search bar.
                        // Any other status empties the list, and the bar stays visible only when a
                        // resultkey (phone) is set.
                        if (null != o) {
                            ShopMoreData data = (ShopMoreData) o;
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(data.getData());
                                top_search_layout.setVisibility(View.VISIBLE);
                            } else {
                                newsList.clear();
                                if(TextUtils.isEmpty(phone)){
                                    top_search_layout.setVisibility(View.GONE);
                                }else{
                                    top_search_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // This runs for a null value and a non-1 status too, so the refresh
                        // spinner and progress view are always reset.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error the list is left as it was, but the refresh state is still
                        // ended.
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void loadMoreData() {
        // With an empty list there is no last id to page from, so the method does nothing.
        if (newsList.size() > 0) {
            showProgressBar();
            String nowDate = DateUtil.getTempDate();
            Map<String, String> param = new HashMap<>();
            param.put("apitoken", StringUtil.md5(nowDate + MyApplication.getInstance().getApitoken()));
            param.put("time", nowDate);
            param.put("key", title);
            param.put("resultkey", phone);
            // The cursor is the id of the last loaded item. The server is asked for the items
            // after it.
            param.put("id", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLifeAPI().lifesearchinfomore(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (null != o) {
                                ShopMoreData data = (ShopMoreData) o;
                                if (data.getStatus() == 1) {
                                    // The footer is dropped before the items are appended.
                                    // finishLoadData adds it back on the next full load, because
                                    // it then finds no footers.
                                    if (data.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(data.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Error and completion both hide the footer and progress. The error
                            // path does not notify the adapter, since the list is unchanged.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new io.reactivex.functions.Action() {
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
        // Re-adds the load-more footer if a short more-page removed it, so paging works again
        // after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // loadMoreView is set by createLoadMoreView during initRecyclerView, so it is not null
        // here once the view is built.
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
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The item adapter's positions index newsList directly. The click handler therefore reads
        // the tapped item's id from newsList.
        mAdapter = new ShopListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoNewLifeActivity(getContext(), newsList.get(position).getId());
            }
        });

        // The header/footer wrapper is what the RecyclerView shows. Notifications go to it, not to
        // mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        // The request is started before the footer is shown. Both happen on the main thread, so
        // the footer appears in the same frame.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                NewLifeSearchFragment.this.loadMoreData();
                NewLifeSearchFragment.this.loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createSearchView() {
        Drawable drawable = getResources().getDrawable(com.smart.heishui.R.mipmap.main_topsearch);
        // The icon is drawn at 60% of its own size, truncated to whole pixels. For example, 40×40
        // becomes 24×24.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        top_search.setCompoundDrawables(drawable, null, null, null); //设置左图标
        top_search.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 0), 0);
        top_search_layout.setLayoutParams(layoutParams);
        top_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so touches are blocked at once. Resetting the
                // scroll listener's count makes paging start over with the new first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    /**
     * @desc:创建listView HeaderView
     */
    private void createHeadView() {
    }

    /**
     * @desc:创建上拉刷新加载容器
     */
    private void createLoadMoreView() {
        // The footer is inflated with the list as parent only for its layout params
        // (attach=false). It is then added as a footer and hidden until a load-more begins.
        View view = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        loadMoreView = view;
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the RecyclerView never sees it while
                // mIsRefreshing is set.
                return mIsRefreshing;  //下拉刷新时禁止滚动
            }
        });
    }

}
