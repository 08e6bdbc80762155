/*
 * Shows the current user's consultation list. initViews sets up the back button and title, builds
 * the RecyclerView inside a HeaderFooterViewAdapter, sets up pull-to-refresh and calls loadData
 * for the first page. loadData and loadMoreData each send a request signed with a fresh uuid, a
 * timestamp and a hash, then update the shared newsList on the main thread. MyConsultListAdapter
 * holds that same list object, so the list is changed in place and the wrapper adapter is notified
 * afterwards. mIsRefreshing is set by the refresh listener and cleared in finishLoadData, and
 * tapping a row opens one of two detail screens depending on the item's type.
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

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.consultbean.ConsultListBean;
import com.smart.core.cmsdata.model.consultbean.MyConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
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

/**
 *
 * 我的咨询
 */

public class MyConsultActivity extends RxBaseActivity{
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    private MyConsultListAdapter mAdapter;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Wraps mAdapter so a footer view can be added or removed; the RecyclerView is given this
     * wrapper, so data changes are announced through it rather than through mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * A load-more reply with fewer than 8 items is treated as the last page, and the footer is
     * then removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Stays null until createLoadMoreView inflates it, and finishLoadData only re-adds it when it
     * is non-null.
     */
    private View loadMoreView = null;
    private boolean islazyload = true;
    /**
     * True from a pull-to-refresh until finishLoadData runs; the touch listener installed by
     * SetRecycleNoScroll reads it.
     */
    private boolean mIsRefreshing = false;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int classid = 0;
    private String keyword = "";
    /**
     * Shared by reference with MyConsultListAdapter, so it is cleared and filled in place;
     * replacing the object would leave the adapter reading the old list.
     */
    private List<MyConsultListBean.MyConsultList> newsList = new ArrayList<>();
    private	LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }


    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_consult;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("我的咨询");
        // Order matters: initRecyclerView creates mHeaderFooterViewAdapter, which finishLoadData
        // dereferences once loadData's reply arrives.
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    @Override
    public void loadData() {
        // Each request carries a new uuid and the current time string. apitoken is StringUtil.md5
        // applied to the time joined with the application's api token, with the uuid also passed
        // in, and sid identifies the current user.
        String time = DateUtil.getTempDate();
        Map<String, Object> parmas = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        parmas.put("uuid", uuid);
        parmas.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken(), uuid));
        parmas.put("time", time);
        parmas.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The network call runs on the io scheduler and the callbacks run on the main thread;
        // AutoDispose disposes the subscription at the matching lifecycle event of this activity.
        RetrofitHelper.getConsultApIService().getmyconsult(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null) {
                            // The service returns Object, so the reply is cast. Status 1 means
                            // success, and any other status leaves newsList as it was.
                            MyConsultListBean bean = (MyConsultListBean) o;
                            if (bean.getStatus() == 1) {
                                if (bean.getData() != null) {
                                    // A successful reply replaces the whole list, and a null data
                                    // field empties it; for example, 5 rows on screen and a reply
                                    // of 3 leaves 3 rows.
                                    newsList.clear();
                                    if (bean.getData() != null) {
                                        newsList.addAll(bean.getData());
                                    }

                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // The spinner and refresh state are reset whether or not the reply was
                        // usable.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the current rows stay, but the spinner and refresh state are
                        // still cleared so the screen does not stay busy.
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
        // Paging works by cursor: the id of the last loaded item is sent as id, so nothing is
        // requested while the list is empty; if the last row has id 40, 40 is sent.
        if(newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> parmas = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            parmas.put("uuid", uuid);
            parmas.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken(), uuid));
            parmas.put("time", time);
            parmas.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            parmas.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getConsultApIService().getmyconsult(parmas)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                            .from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o != null){
                                MyConsultListBean bean = (MyConsultListBean) o;
                                if(bean.getStatus() == 1) {
                                    // A null page, or one shorter than PAGE_SIZE, ends paging by
                                    // hiding and removing the footer; a page of 5 is the last one,
                                    // while a page of 8 keeps the footer.
                                    if (bean.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        newsList.addAll(bean.getData());
                                        if (bean.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On error or completion the footer is hidden and the spinner stopped,
                            // but the footer stays attached to the wrapper.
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
    public void finishLoadData() {
        // mRefreshLayout is checked for null because unbind clears the bound fields.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-attaches the footer only when the wrapper has none, so repeated refreshes do not
        // stack duplicate footers.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified rather than mAdapter because the RecyclerView observes the
        // wrapper.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Redraws after new rows were appended to newsList, then hides the footer and spinner.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // mProgress can be null after unbind, so both spinner methods check it first.
        if(mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if(mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives newsList itself, so every row follows the changes made to that
        // list.
        mAdapter = new MyConsultListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                // position indexes newsList directly, and the item's id goes to the detail screen
                // as extra id. Type 0 opens ConsultDetailActivity, and any other type opens
                // ConsultPersonDetailActivity.
                intent.putExtra("id", newsList.get(position).getId());
                if(newsList.get(position).getType() == 0) {
                    intent.setClass(MyConsultActivity.this, ConsultDetailActivity.class);
                }else
                {
                    intent.setClass(MyConsultActivity.this, ConsultPersonDetailActivity.class);
                }
                startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Kept in a field so the refresh listener can reset its count.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Loading more on scroll is not used on this screen.
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }
    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loadData so touches stay blocked until finishLoadData
                // clears it. The scroll listener's count is then reset so counting starts over.
                mIsRefreshing = true;
                loadData();
                if(mLoadMoreOnScrollListener != null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    /**
     * Inflates with mRecyclerView as parent for layout params but without attaching, since the
     * wrapper adapter holds the footer; it is added in a hidden state.
     */
    private void createLoadMoreView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        loadMoreView = layoutInflater.inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touch scrolling of the list while a refresh is running.
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch so the list cannot be dragged while mIsRefreshing is
        // set; returning false lets the RecyclerView handle it normally.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing ? true : false;
            }
        });
    }

}
