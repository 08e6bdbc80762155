/*
 * Shows a two-pane supply screen: the left list holds classes and the right list holds goods for
 * the selected class. loadData fetches the classes once, fills mlist and then requests class 0. A
 * left click or a pull-to-refresh calls getRightData, which replaces mgoods, while the load-more
 * listener calls getRightDataMore, which appends the next page. Both lists are the same objects
 * the adapters render, so each change is followed by a notify call. mIsRefreshing blocks touches
 * on the right list during a refresh, and the load-more footer is hidden, removed and re-added as
 * pages run out and lists reload.
 */
package com.smart.core.saleandsupply;

import android.app.ProgressDialog;
import android.content.Intent;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.Goodsinfolist;
import com.smart.core.cmsdata.model.v1_2.SaleClassInfo;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SupplyActivity extends RxBaseActivity {

    private ProgressDialog mProgressDialog;
    @BindView(com.smart.heishui.R.id.main_left_rv)
    RecyclerView mLeftRvRecyclerView;
    @BindView(com.smart.heishui.R.id.main_right_rv)
    RecyclerView mRightRvRecyclerView;
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(R.id.live_share)
    ImageView upload;
    @OnClick({R.id.back, R.id.live_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.live_share:
                Intent intent=new Intent();
                // Without a logged-in user, the share button opens the login screen instead of the
                // upload screen.
                if(MyApplication.getInstance().getCurrentUser()==null) {
                    intent.setClass(SupplyActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }
                else{
                    intent.setClass(this, SupplyUploadActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private LeftAdapter leftAdapter;
    /**
     * Class list shared with leftAdapter as the same object, so it is filled in place with clear
     * and addAll rather than reassigned.
     */
    private List<SaleClassInfo.SaleClass> mlist=new ArrayList<SaleClassInfo.SaleClass>();
    /**
     * Goods of the selected class, shared the same way with rightAdapter; positions in the right
     * list index into it.
     */
    private List<Goodsinfolist.Goodsinfo> mgoods=new ArrayList<Goodsinfolist.Goodsinfo>();
    private RightAdapter rightAdapter;
    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_supply;
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("供求");
        // Adapters are created before loadData runs, because its success path calls
        // leftAdapter.notifyDataSetChanged and reads the shared lists.
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    //初始化下拉刷新框架
    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no classes loaded, there is no selected class to refresh.
                if (mlist.size() == 0) {
                    // No classes yet: end this refresh and load the class list again.
                    finishLoadData();
                    loadData();
                    return;
                }
                // Touches on the right list stay blocked until finishLoadData clears this flag;
                // the selected class is then reloaded from its first page.
                mIsRefreshing = true;
                getRightData(leftAdapter.getSelectPos());
                // The load-more counter is reset because the right list starts again from its
                // first page.
                if (mLoadMoreOnScrollListener != null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void showProgressBar() {
        // The dialog is built once and reused on later calls; back can cancel it, a touch outside
        // cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    @Override
    public void initRecyclerView() {
        leftAdapter = new LeftAdapter(mlist);
        mLeftRvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLeftRvRecyclerView.setAdapter(leftAdapter);
        rightAdapter = new RightAdapter(mgoods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRightRvRecyclerView.setLayoutManager(layoutManager);
        // The right adapter is wrapped so a footer view can sit under the goods rows; the wrapper
        // is what the RecyclerView renders and what later notify calls go through.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(rightAdapter);
        mRightRvRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(SupplyActivity.this, SupplyGoodsInfoActivity.class);
                // The clicked goods id is handed to SupplyGoodsInfoActivity under the key
                // send_int.
                intent.putExtra("send_int", mgoods.get(position).getId());
                startActivity(intent);
            }
        });
        mLeftRvRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //刷新右侧数据
                getRightData(position);
                // The request above uses position directly; the selection is then stored so
                // refresh and load-more target the same class, and a full notify redraws the left
                // rows.
                leftAdapter.setSelectPos(position);
                leftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Must follow the wrapper's creation, since createLoadMoreView adds its footer to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();
        SetRecycleNoScroll();
        // When LoadMoreOnScrollListener asks for more, the next page of the selected class is
        // requested and the footer stays visible until finishLoadMoreData or an error hides it.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                getRightDataMore(leftAdapter.getSelectPos());
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRightRvRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }
    /**
     * Counts right-list requests so stale replies can be recognised. For example, clicking one
     * class sends request 1 and clicking another sends request 2; if request 1 answers last, 1 !=
     * 2 and its data is dropped.
     */
    private int mRightRequestId = 0;
    private void getRightData(int clasid)
    {
        // Returns without a request when no classes are loaded or the index is past the end, for
        // example index 3 with three classes.
        if(mlist.size()==0||clasid>=mlist.size())return;
        final int requestId=++mRightRequestId;
        String time=DateUtil.getTempDate();
        Map<String, String> text = new HashMap();
        String uuid=UUID.randomUUID().toString();
        text.put("uuid",uuid);
        // The token is built by StringUtil.md5 from the current time, the app's API token and this
        // request's uuid; the same time and uuid are sent alongside it.
        text.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        text.put("time",time);
        text.put("classid",mlist.get(clasid).getId());
        RetrofitHelper.getSaleAPI().getinfolist(text)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // Only the response to the latest request is shown.
                                   if(requestId!=mRightRequestId)return;
                                   Goodsinfolist mall=(Goodsinfolist)o;
                                   // A status other than 1, or missing data, empties the list
                                   // instead of keeping the previous class's goods.
                                   if(mall.getStatus()==1&&mall.getData()!=null){
                                       mgoods.clear();
                                       mgoods.addAll(mall.getData());
                                   }
                                   else{
                                       mgoods.clear();
                                   }
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the previous goods stay in place; only the refresh
                        // state is reset.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    /**
     * Page length used to detect the last page: a load-more reply with fewer items, for example 5,
     * is treated as the end, while exactly 8 keeps the footer.
     */
    private static final int PAGE_SIZE=8;
    private void getRightDataMore(int clasid)
    {
        if(mlist.size()==0||clasid>=mlist.size())return;
        String time=DateUtil.getTempDate();
        Map<String, String> text = new HashMap();
        String uuid=UUID.randomUUID().toString();
        text.put("uuid",uuid);
        text.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        text.put("time",time);
        text.put("classid",mlist.get(clasid).getId());
        // pid is the id of the last goods already listed, so the reply continues after it; this
        // reads mgoods' last item, so at least one goods must already be loaded.
        text.put("pid",mgoods.get(mgoods.size()-1).getId()+"");
        RetrofitHelper.getSaleAPI().getinfolistmore(text)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   Goodsinfolist mall=(Goodsinfolist)o;
                                   if(mall.getStatus()==1&&mall.getData()!=null){
                                       // On a short page, the footer is hidden and removed;
                                       // finishLoadData adds it back on the next full reload.
                                       if(mall.getData().size()<PAGE_SIZE){
                                           loadMoreView.setVisibility(View.GONE);
                                           mHeaderFooterViewAdapter.removeFootView();
                                       }
                                       // New goods are appended after the existing ones, unlike
                                       // getRightData which replaces them.
                                       mgoods.addAll(mall.getData());
                                   }
                                   finishLoadMoreData();
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, only the footer is hidden; the loaded goods are kept.
                        loadMoreView.setVisibility(View.GONE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    @Override
    public void loadData() {
        // The dialog is hidden on every outcome: success, a status other than 1, and an error.
        showProgressBar();
        String time=DateUtil.getTempDate();
        Map<String, String> text = new HashMap();
        String uuid=UUID.randomUUID().toString();
        text.put("uuid",uuid);
        text.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        text.put("time",time);
        RetrofitHelper.getSaleAPI().getclassinfo(text)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SaleClassInfo mall=(SaleClassInfo)o;
                        if(mall.getStatus()==1&&mall.getData()!=null){
                            mlist.clear();
                            mlist.addAll(mall.getData());
                            leftAdapter.notifyDataSetChanged();
                            // After a successful class load, the goods of the first class are
                            // requested.
                            getRightData(0);
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    //当刷新数据结束的时候
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer if a short page removed it, so the reloaded list can page again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0){
            if (loadMoreView != null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        // Clearing the flag lets touches reach the right list again.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // A full notify on the wrapper covers the appended rows as well as the footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void initToolBar() {

    }

    /**
     * 创建加载更多的视图
     */
    private void createLoadMoreView() {
        // Inflated against the right list without attaching, so it gets that parent's layout
        // params; it starts hidden until a page is requested.
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRightRvRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    private View loadMoreView = null;
    private boolean mIsRefreshing = false;
    private void SetRecycleNoScroll(){
        mRightRvRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled while a
                // refresh is running.
                return mIsRefreshing; // true是不可以滚动
            }
        });
    }
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * 加载更多的监听器
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
}
