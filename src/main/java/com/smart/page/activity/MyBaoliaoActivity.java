/*
 * Shows the reports returned by the getbaoliao API in a RecyclerView, with pull-to-refresh and
 * scroll-triggered paging. initViews builds the list and wraps its adapter in a
 * HeaderFooterViewAdapter that carries a hidden load-more footer. It then calls loadData, which
 * replaces mlist with the first page; loadMoreData appends the next page, using the id of the last
 * loaded item as the cursor. Both requests send a fresh uuid, a timestamp and a derived token, and
 * deliver results on the main thread. There finishLoadData or finishLoadMoreData notify the
 * wrapper adapter and hide the progress view. While a pull-to-refresh is running, touches on the
 * list are consumed.
 */
package com.smart.page.activity;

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
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.page.R;
import com.smart.page.adapter.section.MyBaoliaoAdapter;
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

public class MyBaoliaoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    private boolean isInit = false;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Set true when a swipe refresh starts and false in finishLoadData; while it is true, the
     * touch listener from SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * A load-more response with fewer items than this is treated as the last page; for example 3
     * items (fewer than 4) removes the footer.
     */
    private static final int PAGE_SIZE = 4;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    private MyBaoliaoAdapter mAdapter;
    /**
     * The adapter is built with this same list, so loadData and loadMoreData change it in place
     * and then notify mHeaderFooterViewAdapter.
     */
    private List<MyBaoliao.Baoliao> mlist = new ArrayList<>();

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
        titleview.setText("我的爆料");
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyBaoliaoAdapter(mRecyclerView, mlist, new MyBaoliaoAdapter.MyHelpClickListener() {
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, MyBaoliao.Baoliao baoliao, int pos) {

                // pos indexes the whole attachment list, so images and videos share one index; the
                // image viewer receives every attachment path, not only image paths, and opens at
                // pos.
                if (baoliao.getAttachlist().get(pos).getFiletype().equals("img")) {
                    List<String> imglist = new ArrayList<>();
                    for (int i = 0; i < baoliao.getAttachlist().size(); i++) {
                        imglist.add(baoliao.getAttachlist().get(i).getFilepath());
                    }
                    ScanPictureActivity.startActivity(MyBaoliaoActivity.this, imglist, pos);
                } else if (baoliao.getAttachlist().get(pos).getFiletype().equals("video")) {
                    // An empty video path shows a toast instead of opening the player dialog.
                    if (!StringUtil.isEmpty(baoliao.getAttachlist().get(pos).getFilepath())) {
                        new PlayVideoDialog(MyBaoliaoActivity.this, baoliao.getAttachlist().get(pos).getFilepath()).show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            }
        });
        // The RecyclerView gets the wrapper rather than mAdapter, so all refreshes must notify
        // mHeaderFooterViewAdapter so that positions include the footer.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // createLoadMoreView adds its footer to mHeaderFooterViewAdapter, so the wrapper has to
        // exist before this call.
        createLoadMoreView();
        SetRecycleNoScroll();

        //设置加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown right after the request starts; because the response arrives
                // asynchronously on the main thread, finishLoadMoreData or the error or complete
                // callbacks hide it again later.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);

        // 开始刷新请求
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so the list stops taking touches until
                // finishLoadData clears it; the scroll listener's count is reset so paging
                // restarts from the fresh first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }

    @Override
    public void loadData() {
        // Each request gets a new uuid, and apitoken is computed by StringUtil.md5 from the
        // timestamp plus the application token together with that uuid; sid is sent only when a
        // user is logged in.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String guid = UUID.randomUUID().toString();
        params.put("uuid", guid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), guid));
        params.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The base address comes from StringUtil.checkUrl applied to a default and the stored
        // rmtlist; AutoDispose ties the subscription to this activity's lifecycle.
        RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://api.example:9090", PreferencesHelper.getInstance().getRmtlist())).getbaoliao(params).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                if (t != null) {
                    MyBaoliao baoliao = (MyBaoliao) t;
                    if (baoliao != null) {
                        // Only status 1 with a non-null list replaces mlist; any other reply keeps
                        // the old entries, but finishLoadData still runs so the spinner stops.
                        if (baoliao.getStatus() == 1) {
                            if (baoliao.getList() != null) {
                                mlist.clear();
                                mlist.addAll(baoliao.getList());
                            }
                        }
                    }
                }
                finishLoadData();
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Errors also call finishLoadData, so refresh and progress indicators are never
                // left running after a failed first load.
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
        // Paging needs a cursor, so nothing is requested while the list is empty; with a last item
        // of id 57 the request sends "57".
        if (mlist.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String guid = UUID.randomUUID().toString();
            params.put("uuid", guid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), guid));
            params.put("time", time);
            params.put("id", "" + mlist.get(mlist.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://api.example:9090", PreferencesHelper.getInstance().getRmtlist())).getbaoliao(params).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object t) throws Exception {
                    if (t != null) {
                        MyBaoliao baoliao = (MyBaoliao) t;
                        if (baoliao.getStatus() == 1) {
                            // A short page removes the footer from the wrapper; finishLoadData
                            // adds it back when no footer is present, so a later refresh
                            // re-enables paging.
                            if (baoliao.getList().size() < PAGE_SIZE) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            mlist.addAll(baoliao.getList());
                        }
                    }
                    finishLoadMoreData();
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed page hides the footer and progress but leaves mlist unchanged.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    // onComplete runs after the success handler for a finished request and repeats
                    // the hiding, which is harmless.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            });
        }
    }

    @Override
    public void finishLoadData() {
        // The swipe animation is stopped only if it is running; the null check also covers calls
        // after the views have been unbound.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);


        // This restores the footer that loadMoreData removes after a short page.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag here re-enables touches on the list, on both the success and error
        // paths of loadData.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    private void createLoadMoreView() {
        // The footer is inflated with the RecyclerView as parent so that it gets proper layout
        // params, but it is not attached; it starts hidden and becomes visible only during a
        // load-more.
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
    }

    private void SetRecycleNoScroll() {

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch event, so the user cannot scroll or tap items
                // while a refresh is rebuilding mlist.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_baoliao;
    }

}
