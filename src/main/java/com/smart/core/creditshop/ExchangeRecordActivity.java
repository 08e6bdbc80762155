/*
 * Shows the signed-in user's point-exchange history as a paged list with pull-to-refresh.
 * initViews wires the list and the refresh layout and starts the first loadData. loadData replaces
 * mlist with the first page, while loadMoreData, fired by scrolling near the end, appends the page
 * that follows the last loaded record's id. mlist is shared by the adapter, the item click that
 * opens RecordInfoActivity, and both loaders, so each load ends with finishLoadData or
 * finishLoadMoreData calling notifyDataSetChanged. A footer view shows progress during load-more.
 * It is removed when a page comes back short, and a later full load puts it back.
 */
package com.smart.core.creditshop;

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

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ExchangeRecordActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private ExchangeRecordAdapter mAdapter;
    /**
     * Used only to detect the last page: a load-more response with fewer than 8 records, say 5,
     * removes the footer.
     */
    private static final int PAGE_SIZE = 8;
    private boolean isInit = false;
    /**
     * True while a pull-to-refresh load runs. The touch listener returns it, so the list swallows
     * touches until finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    /**
     * This same list instance is handed to the adapter, so changes here appear once the wrapper is
     * notified.
     */
    private List<ExchangeRecord.Record> mlist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        //activity中的沉浸状态栏修改
        WindowSystem.setWindow(ExchangeRecordActivity.this, "status_show_normal");
        // Besides returning the layout id, this sets the normal status-bar style with dark icons
        // as a side effect.
        WindowSystem.setDarkStatusIcon(ExchangeRecordActivity.this, true);
        return com.smart.heishui.R.layout.activity_exchange_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("兑换记录");
        initRecyclerView();
        initRefreshLayout();
        // The spinner shown here is hidden on every outcome of loadData: success, error or
        // completion.
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new ExchangeRecordAdapter(mRecyclerView, mlist);
        // The wrapper lets the load-more footer sit after the records; the RecyclerView gets the
        // wrapper, so notifications must go through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos,BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(ExchangeRecordActivity.this, RecordInfoActivity.class);
                // pos indexes mlist directly. The cast requires ExchangeRecord.Record to be
                // Serializable, or it throws at click time.
                intent.putExtra("send_object",(Serializable) mlist.get(pos));
                startActivity(intent);
            }
        });
        // This needs mHeaderFooterViewAdapter, so it must run after the wrapper is created above.
        createLoadMoreView();
        SetRecycleNoScroll();
        // When the listener decides the end is near, the next page is requested and the footer is
        // shown until the response or an error hides it.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading, so touches are blocked until finishLoadData
                // resets it. The scroll listener's count is reset alongside the reload of the
                // first page.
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
        // Each request is signed: a fresh random UUID and the current time go into StringUtil.md5
        // together with the app's api token. uuid, time and the resulting hash are all sent, and
        // sid identifies the current user.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(time+MyApplication.getInstance().getApitoken(), uuid);
        params.put("uuid", uuid);
        params.put("apitoken", apitoken);
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCreditAPI()
                .myexchangelist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The list is replaced only on status 1 with non-null data; otherwise the
                        // old rows stay. finishLoadData still runs either way, to stop the refresh
                        // indicator.
                        if (object != null) {
                            ExchangeRecord exchangeRecord = (ExchangeRecord) object;
                            if (exchangeRecord != null && exchangeRecord.getStatus() == 1 && exchangeRecord.getData() != null) {
                                mlist.clear();
                                mlist.addAll(exchangeRecord.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the refresh state is still cleared, so the swipe spinner and
                        // the touch block do not stick.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The completion callback hides the spinner again; hideProgressBar
                        // tolerates being reached on several paths.
                        hideProgressBar();
                    }
                });
    }

    @Override
    protected void loadMoreData() {
        // Load-more needs at least one record, because the next page is keyed by the last record's
        // id.
        if (mlist.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            String apitoken = StringUtil.md5(time+MyApplication.getInstance().getApitoken(), uuid);
            params.put("uuid", uuid);
            params.put("apitoken", apitoken);
            params.put("time", time);
            // Cursor example: if the last loaded record has id 120, the request carries id 120,
            // positioning the page from the list's tail.
            params.put("id", mlist.get(mlist.size()-1).getId());
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getCreditAPI()
                    .myexchangelistmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object object) throws Exception {
                                       if (object != null) {
                                           ExchangeRecord exchangeRecord = (ExchangeRecord) object;
                                           if (exchangeRecord.getStatus() == 1) {
                                               // A null data field is treated as the end of the
                                               // list. The footer is hidden and detached, so it
                                               // stays gone until finishLoadData re-adds it after a
                                               // refresh.
                                               if (exchangeRecord.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // Short page example: with PAGE_SIZE 8, a reply of 3
                                                   // records is appended and the footer is removed as
                                                   // the end of the list.
                                                   if (exchangeRecord.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   mlist.addAll(exchangeRecord.getData());
                                               }
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error the footer is only hidden, not removed, so a
                                       // later scroll can trigger another attempt.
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

    @Override
    public void finishLoadData() {
        // Stops the swipe indicator when this load came from a pull-to-refresh.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer removed at the end of the list is added back here. The size check keeps a
        // second copy from being attached.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // The wrapper is notified rather than mAdapter, so footer positions stay consistent with
        // the records.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached; it becomes a
        // footer and stays hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, which blocks scrolling and taps while a
                // refresh is running.
                return mIsRefreshing;
            }
        });
    }

}
