/*
 * Shows the directory categories from the server as a two-column grid, and tapping one opens
 * NumberListActivity for that entry. initViews builds the grid and the pull-to-refresh, shows the
 * progress bar and calls loadData. loadData sends a signed request and refills mlist, which the
 * adapter also holds. finishLoadData then refreshes the header/footer wrapper and stops the
 * spinners. mIsRefreshing is set by a pull-to-refresh and cleared in finishLoadData. While it is
 * true, the grid swallows touches.
 */
package com.smart.core.numberingdirectory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.numberingdirectory.NumberingDirectoryList;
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

public class NumberingDirectoryActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(R.id.main_topimg)
    ImageView mainTopimg;
    @BindView(R.id.live_share)
    ImageView liveShare;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;


    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;  //下拉刷新

    /**
     * Wraps mAdapter and is the adapter actually set on the RecyclerView, so every change
     * notification and footer operation in this class goes through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private NumberingDirectoryAdapter mAdapter; //普通列表Adapter
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs. The touch listener
     * installed by SetRecycleNoScroll reads it.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    /**
     * The adapter keeps this same list instance, so loadData clears and refills it in place
     * instead of assigning a new list.
     */
    private List<NumberingDirectoryList.DirectoryList> mlist = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_numbering_directory;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("号码通");
        liveShare.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initRecyclerView must run before loadData, because finishLoadData uses
        // mHeaderFooterViewAdapter, which is created there.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
    }


    @Override
    public void loadData() {
        // Each request carries three values: a time stamp, a fresh random uuid, and an apitoken
        // computed by StringUtil.md5 over the time stamp followed by the application's api token,
        // with the uuid as its second argument.
        String newdate = DateUtil.getTempDate();
        Map<String, String> numrequest = new HashMap<String, String>();
        String uuid = UUID.randomUUID().toString();
        numrequest.put("uuid", uuid);
        String data = newdate + MyApplication.getInstance().getApitoken();
        String string = StringUtil.md5(data, uuid);
        numrequest.put("apitoken", string);
        numrequest.put("time", newdate);
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // AutoDispose ties the subscription to the activity's lifecycle scope, so the callbacks
        // are not delivered after that scope ends.
        RetrofitHelper.getNumberingDirectoryAPI().getNumberingDirectoryList(numrequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (o != null) {
                    NumberingDirectoryList currentBean = (NumberingDirectoryList) o;
                    // The list is replaced only when the response has status 1 and non-null data.
                    // In any other case the previous items stay on screen, but finishLoadData
                    // still runs so the refresh indicator stops.
                    if (currentBean != null && currentBean.getStatus() == 1) {
                        if (currentBean.getData() != null) {
                            mlist.clear();
                            mlist.addAll(currentBean.getData());
                        }
                    }
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // An error also goes through finishLoadData, so the spinner stops, mIsRefreshing
                // is cleared and the grid accepts touches again.
                finishLoadData();
                hideProgressBar();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                hideProgressBar();
            }
        });
    }


    //请求数据结束回调
    @Override
    public void finishLoadData() {
        if (this.mRefreshLayout != null && this.mRefreshLayout.isRefreshing()) {
            this.mRefreshLayout.setRefreshing(false);
        }
        //添加至FooterView中
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (null != loadMoreView)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        //更新adapter
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        this.hideProgressBar();
        // Clearing the flag re-enables touch handling on the grid.
        this.mIsRefreshing = false;
    }


    //加载更多回调
    @Override
    public void finishLoadMoreData() {
        //更新adapter
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Hides the footer that onLoadMore made visible.
        loadMoreView.setVisibility(View.GONE);
        this.hideProgressBar();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns: entries fill left to right, so with 5 items the last row holds a single
        // cell.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NumberingDirectoryAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Looks up the tapped entry in mlist by the position the listener receives, and
                // passes its name as send_string and its id as send_int.
                Intent intent = new Intent(NumberingDirectoryActivity.this, NumberListActivity.class);
                intent.putExtra("send_string", mlist.get(position).getName());
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);
            }
        });
        //添加特殊显示效果item
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //添加加载更多视图
        createLoadMoreView();
        SetRecycleNoScroll();
        //加载更多回调
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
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
                // The flag is set before loadData so the grid ignores touches until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * 创建加载更多View
     */
    private void createLoadMoreView() {
        // Inflated against the RecyclerView to get its layout params, but not attached, because
        // the wrapper adds it as a footer.
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        //添加至FooterView中
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        //隐藏加载更多视图
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 刷新时禁止滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch event, so the grid cannot be scrolled while a
                // refresh is running. Returning false lets touches through normally.
                return mIsRefreshing;
            }
        });
    }
}
