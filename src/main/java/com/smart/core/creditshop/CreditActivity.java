/*
 * Runs the points screen: it shows the signed-in user's point balance and a paged list of point
 * records, which can be filtered to all, earned or spent. Three request methods build the same
 * signed parameter map and call the credit API: loadData fetches the balance plus the first
 * records, GetData refetches records for one filter, and loadMoreData appends the next page after
 * the last shown record. All three write into mlist, the list the adapter also holds, and then go
 * through finishLoadData or finishLoadMoreData to refresh the view and hide the progress
 * indicators. The type field carries the chosen filter from the popup into refresh and paging
 * requests. mIsRefreshing blocks list touches while a pull-to-refresh is running.
 */
package com.smart.core.creditshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;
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
 * 兑换中心界面
 */

public class CreditActivity extends RxBaseActivity {

    @BindView(com.smart.page.R.id.back)
    View back;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(R.id.my_credit)
    TextView my_credit;

    @BindView(R.id.credit_exchange)
    TextView credit_exchange;

    @BindView(R.id.record_type)
    TextView record_type;

    @BindView(com.smart.page.R.id.live_share)
    ImageView exchange_record;

    @BindView(R.id.arrow)
    ImageView arrow;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;
    private boolean mIsRefreshing = false;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private CreditRecordAdapter mAdapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    private PopupWindow morePop;
    private boolean isMorePopShowing = false;

    /**
     * Owned here but passed by reference to the adapter, so requests change it in place and only
     * need a notifyDataSetChanged to show the result.
     */
    private List<CreditRecord.Credit> mlist = new ArrayList<>();
    /**
     * Current record filter, matching the popup choices: 0 for all, 1 for earned, 2 for spent;
     * sent with refresh and paging requests.
     */
    private int type = 0;
    private int myCredit = 0;

    /**
     * A page returning fewer records than this is taken as the last one; the footer is then
     * removed.
     */
    private static final int PAGE_SIZE = 8; //每页请求数


    @Override
    public int getLayoutId() {
        // Window and status bar styling is applied here, before the layout id is handed back.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return R.layout.activity_credit;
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

        titleview.setText("兑积分");

        initRecyclerView();
        initRefreshLayout();

        // The progress view stays up until the request below ends in success, error or completion.
        showProgressBar();
        loadData();
        isInit = true;

        exchange_record.setBackgroundResource(R.drawable.exchange_record);
        exchange_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CreditActivity.this, ExchangeRecordActivity.class);
                CreditActivity.this.startActivity(intent);
            }
        });

        exchange_record.setVisibility(View.VISIBLE);

        credit_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击进入积分商城
                Intent intent = new Intent();
                intent.setClass(CreditActivity.this, CreditShopActivity.class);
                CreditActivity.this.startActivity(intent);

            }
        });

        record_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore(view);
            }
        });

        // The popup is built once here and reused; showMore only shows or dismisses it.
        initMorePopView();
    }

    /**
     * Toggles the filter popup; the flag is also reset in the dismiss listener, so closing by an
     * outside tap keeps the next click opening it again.
     */
    private void showMore(View view) {
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int xOff = 0;
            int yOff = 0;
            int x[]           = new int[2];
            view.getLocationOnScreen(x);
            // Places the popup 25 px left of the label and just below it: a label at (300, 500)
            // with height 40 gives (275, 540).
            xOff = x[0] - 25;
            yOff =  x[1] + view.getHeight();
            morePop.showAtLocation(view, Gravity.NO_GRAVITY, xOff, yOff);
            // The arrow points one way while the popup is open; the dismiss listener turns it back
            // to 180.
            arrow.setRotation(0);
        } else {
            morePop.dismiss();
        }

    }

    /**
     * Each of the three options sets the label, closes the popup, stores the filter in type and
     * reloads the list for it, so later refreshes and pages use the same filter.
     */
    private void initMorePopView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.credit_alltype_layout, null);
        popView.findViewById(R.id.type_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record_type.setText("全部");
                morePop.dismiss();
                type = 0;
                GetData(0);
            }
        });
        popView.findViewById(R.id.type_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record_type.setText("获取");
                morePop.dismiss();
                type = 1;
                GetData(1);
            }
        });
        popView.findViewById(R.id.type_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record_type.setText("使用");
                morePop.dismiss();
                type = 2;
                GetData(2);
            }
        });
        // One sixth of the screen wide, e.g. 180 px on a 1080 px screen.
        morePop = new PopupWindow(popView,
                DisplayUtil.getScreenWidth(getApplicationContext()) / 6,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_pop_bg));
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        morePop.setFocusable(true);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setRotation(180);
                isMorePopShowing = false;
            }
        });
        // With focus and outside touch on, a tap outside closes the popup and runs the dismiss
        // listener.
        morePop.setOutsideTouchable(true);
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CreditRecordAdapter(mRecyclerView, mlist);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The record adapter is wrapped so the load-more footer can be added and removed without
        // touching the records.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must come after the wrapper exists, since it adds the footer to it.
        createLoadMoreView();
        SetRecycleNoScroll();

//        设置RecyclerView滚动监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Requests the next page and shows the footer while it loads; both callbacks hide
                // it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {//SwipeRefreshLayout 下拉刷新布局，初始化设置和刷新监听事件的实现
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the touch listener blocks the list until
                // finishLoadData clears it.
                mIsRefreshing = true;
                // Reloads with the current filter rather than the balance call, so the balance
                // text is not updated by a pull.
                GetData(type);
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private boolean isPause = false;

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onStart() {
        isPause = true;
        // Runs on every start, so the balance and list are fetched again when returning from the
        // shop or the exchange record screen.
        loadData();
        isPause = false;
        super.onStart();
    }

    /**
     * Fetches the balance together with the unfiltered records, which is why a success also resets
     * the filter label to all and type to 0.
     */
    @Override
    public void loadData() {
        // Each request is signed: a fresh UUID, the MD5 of time plus the app token keyed with that
        // UUID, the same time and the user's sid.
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCreditAPI().getuserintegral(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if(response != null){
                            // The API returns a plain Object, cast here to the expected model.
                            MyCreditRecord result = (MyCreditRecord) response;
                            if (result != null && result.getStatus() == 1&&result.getData()!=null) {
                                // A successful response without records keeps the current list and
                                // only updates the balance.
                                if(result.getData().getRecords()!=null){
                                    mlist.clear();
                                    mlist.addAll(result.getData().getRecords());
                                }
                                myCredit = result.getData().getIntegral();
                                my_credit.setText(""+result.getData().getIntegral());
                                record_type.setText("全部");
                                type = 0;
                            }
                        }
                        // Runs for any response, even a failed status, so the refresh spinner and
                        // progress view are always cleared.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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

    /**
     * The parameter shadows the type field; popup clicks set both to the same value before
     * calling.
     */
    private void GetData(int type){
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("type",type);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCreditAPI().getintegralrecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if(response != null){
                            CreditRecord result = (CreditRecord) response;
                            // The list is cleared for any non-null response, so a non-success
                            // status leaves the list empty.
                            mlist.clear();
                            if (result != null && result.getStatus() == 1&&result.getData()!=null) {
                                mlist.addAll(result.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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

    /**
     * Cursor paging: the id of the last shown record tells the server where to continue, so
     * nothing is requested when the list is empty.
     */
    @Override
    protected void loadMoreData() {
        if (mlist.size() > 0) {
            showProgressBar();

            String date = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", date);
            map.put("type",type);
            map.put("id",mlist.get(mlist.size()-1).getId());
            map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());

            RetrofitHelper.getCreditAPI().getintegralrecordmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if(response != null){
                                CreditRecord data = (CreditRecord) response;
                                if (data.getStatus() == 1) {
                                    // A success with no data means no more pages; the footer is
                                    // removed so the end of the list shows no loader.
                                    if (data.getData() == null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // E.g. 5 records against a page size of 8 ends paging;
                                        // exactly 8 keeps the footer for another request. The
                                        // short page is still appended.
                                        if (data.getData().size() < PAGE_SIZE) {//已经没有更多数据
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(data.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the records stay as they were and only the loader and
                            // progress view are hidden.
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

    /**
     * Shared end step for the first load and for filter or pull refreshes.
     */
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);

        // Paging may have removed the footer; a reload puts it back so load-more can run again on
        // the new list.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which lets the list take touches again.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Inflated against the RecyclerView for correct layout params, but not attached to it; it
     * starts hidden and is shown only while a page loads.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * Returning true consumes the touch, so while a refresh runs the list ignores scrolls and
     * taps.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

}
