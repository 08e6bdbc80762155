/*
 * Shows a paged list of directory entries for the category id passed in the "send_int" extra, and
 * lets the user open an entry or call one of its numbers. loadData fetches the first page and
 * replaces the shared list mlist. When the scroll listener reaches the footer, loadMoreData
 * appends the next page, using the last entry's id as a cursor. Both hand off to finishLoadData or
 * finishLoadMoreData, which notify the header/footer wrapper and hide the progress view. Calling
 * goes through onCall, which may defer to the permission callback and then dial the number stored
 * in the phone field.
 */
package com.smart.core.numberingdirectory;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.numberingdirectory.NumberListBean;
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

public class NumberListActivity extends RxBaseActivity {
     /**
      * A more-page with fewer than this many entries is taken as the last one. For example, 5
      * entries hide and remove the footer, while exactly 8 keep it, so one more request may return
      * an empty page before the footer goes.
      */
     private static final int PAGE_SIZE = 8;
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
    SwipeRefreshLayout mRefreshLayout;

    private NumberListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * True while a pull-to-refresh is in flight. The touch listener from SetRecycleNoScroll
     * returns it to swallow list touches, and finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer view shown while more entries load. It is created once in createLoadMoreView and is
     * later removed from or re-added to the wrapper, but never recreated.
     */
    private View loadMoreView = null;
    /**
     * The same instance is handed to NumberListAdapter, so clearing or appending here is what the
     * list displays after the next notifyDataSetChanged.
     */
    private List<NumberListBean.NumberList> mlist = new ArrayList<NumberListBean.NumberList>();


    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_number_list;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText(getIntent().getStringExtra("send_string"));
        liveShare.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberListActivity.this.finish();
            }
        });
        // Order matters: the recycler view and footer must exist before loadData runs, because
        // finishLoadData uses mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();

    }

    @Override
    public void loadData() {

        String date = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        // Each request carries a fresh uuid and the current time string from DateUtil. It also
        // carries a token computed by StringUtil.md5 from that time plus the app's API token, with
        // the uuid as the second argument.
        String md5code = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        params.put("uuid", uuid);
        params.put("apitoken", md5code);
        params.put("time", date);
        // The category id comes from the launching intent; a missing extra sends 0.
        params.put("cid", getIntent().getIntExtra("send_int",0));
        RetrofitHelper.getNumberingDirectoryAPI()
                .getNumberList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object tBaseModel) throws Exception {
                        if (tBaseModel != null){
                            NumberListBean model = (NumberListBean) tBaseModel;
                            // The list is replaced only on status 1 with non-null data. Any other
                            // reply keeps the current entries but still ends the refresh below.
                            if (model != null && model.getStatus()==1 && model.getData() != null) {
                                mlist.clear();
                                mlist.addAll(model.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the same finish path runs, so the refresh spinner stops and
                        // list touches are allowed again.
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

    @Override
    protected void loadMoreData() {
        // Paging needs a last entry to use as the cursor, so nothing is requested while the list
        // is empty.
        if (mlist.size() > 0) {
            showProgressBar();

            String date = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            String md5code = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
            params.put("uuid", uuid);
            params.put("apitoken", md5code);
            params.put("time", date);
            params.put("cid", getIntent().getIntExtra("send_int",0));
            // Cursor for the next page: the id of the last entry already shown.
            params.put("id", mlist.get(mlist.size() - 1).getId());
            RetrofitHelper.getNumberingDirectoryAPI()
                    .getNumberListMore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object tBaseModel) throws Exception {
                            if (tBaseModel != null){
                                NumberListBean model = (NumberListBean) tBaseModel;
                                if (model != null && model.getStatus()==1) {
                                    // A null page and a short page both mean the server has no
                                    // more. The footer is then hidden and detached from the
                                    // wrapper, and finishLoadData re-attaches it on the next
                                    // refresh.
                                    if (model.getData() == null || model.getData().size() < PAGE_SIZE) {
                                        // 如果服务端没有更多数据, 就隐藏 loadMore view
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();

                                    }
                                    // Data is appended even when it is the final short page, so
                                    // those entries still show.
                                    if (model.getData() != null) {
                                        mlist.addAll(model.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer removed after the last page is put back here, so paging works again once a
        // refresh reloads the first page.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            // footer 被移除后重新添加 loadMore view
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // The wrapper is notified rather than mAdapter, so the footer position is recomputed
        // together with the list.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Hides the footer after each page; onLoadMore shows it again when the next page is
        // requested.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NumberListAdapter(mRecyclerView,mlist,new NumberListAdapter.MyItemClickListener() {
            @Override
            public void onTelClick(BaseRecyclerViewAdapter.BaseViewHolder holder , final NumberListBean.NumberList item) {
                // More than one number opens a picker dialog with all numbers, and exactly one
                // asks for confirmation first. An entry with no numbers does nothing.
                if(item.getPhones() != null && item.getPhones().size()>1){
                    TelDialogFragment t = new TelDialogFragment();
                    t.setDatas(item.getPhones());
                    t.show(NumberListActivity.this.getSupportFragmentManager(),"TelDialogFragment");
                }else{
                    if(item.getPhones() != null && item.getPhones().size()>0){
                        // Stored in the field because the permission callback has no other way to
                        // learn which number to dial once access is granted.
                        phone  = item.getPhones().get(0);
                        new AlertDialog.Builder(NumberListActivity.this)
                                .setMessage("确认拨打此电话号码吗？")
                                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        onCall(phone);

                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }

                }


            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

                        Intent intent = new Intent(NumberListActivity.this,NumberDetailsActivity.class);
                        // The position is used as an index into mlist, and that entry's id is
                        // passed to the detail screen as "send_int".
                        intent.putExtra("send_int",mlist.get(position).getId());
                        startActivity(intent);


            }
        });
        // The wrapper is what the RecyclerView shows, so footer changes and notifications go
        // through it, not through mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must run after the wrapper exists, since it adds the footer to it.
        createLoadMoreView();
        SetRecycleNoScroll();


        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is made visible after the request starts. finishLoadMoreData or the
                // error and completion handlers hide it again.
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
                // Set before loadData so list touches stay blocked until finishLoadData resets the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this)
                .inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE); // 默认不显示 loadMore, 启动第一次加载后再显示
    }

    /**
     * Opens the dialer with the number filled in. ACTION_DIAL needs no call permission, unlike
     * callDirectly.
     */
    public void callPhone(String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise the reply to the
     * call-permission request.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty result array, as for a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the phone field set when the confirmation dialog was shown, because the
                    // callback has no number parameter.
                    callDirectly(phone);
                } else {
                    // Permission Denied
                    ToastHelper.showToastShort("请允许拨号权限后再试");

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }
    private String phone;
    public void onCall(String phone) {
        // Runtime permission checks apply from API 23. Below that, the call goes straight through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Returns without dialing; the call is made later from onRequestPermissionsResult
                // if the user grants access.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                callDirectly(phone);
            }
        } else {
            callDirectly(phone);
        }
    }

    private void callDirectly(String phone) {
        Intent intent = new Intent();
        // ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE
        // permission checked in onCall.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    /**
     * 刷新时屏蔽recyclerview的触摸事件
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so scrolling and item taps are ignored while
                // a refresh runs.
                return mIsRefreshing;
            }
        });

    }
}
