/*
 * Shows one category's entries as a vertical, pull-to-refresh list; its parent pager creates one
 * instance per category id, which is stored in type. The data flow runs loadData, then mlist, then
 * SystemListAdapter wrapped in a HeaderFooterViewAdapter, then finishLoadData, which notifies the
 * wrapper. mlist is the same list object the adapter reads. Tapping a row first reports the view
 * to the server, then opens the entry's link page. mIsRefreshing is set by the swipe gesture and
 * cleared in finishLoadData; while it is set, touch events on the list are consumed.
 */
package com.smart.page.rmt;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.SystemList;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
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

public class SystemListFragment extends RxLazyFragment {
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private boolean isInit = false;


    private boolean mIsRefreshing = false;
    private SystemListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;


    /**
     * type becomes the "cid" parameter of every list request, so each instance loads only its own
     * category.
     */
    public static SystemListFragment newInstance(int type) {
        SystemListFragment subFragment = new SystemListFragment();
        subFragment.setMulti(false);
        subFragment.setType(type);
        return subFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The recycler and refresh layout must exist before loadData, because finishLoadData
        // notifies the wrapper adapter and reads the refresh layout.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;


    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    private int type = 0;
    private final static int PAGE_SIZE = 8;
    private List<SystemList.SystemData> mlist= new ArrayList<SystemList.SystemData>();


    @Override
    protected void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> parmaMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        parmaMap.put("uuid", uuid);
        parmaMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        parmaMap.put("time", tempDate);
        // The request is signed like the other calls, with a uuid, the time and an md5-based
        // apitoken; "cid" picks the category.
        parmaMap.put("cid", type);

        RetrofitHelper.getRMTAPI().getrmtlist(parmaMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null ) {
                           // Any non-null response clears mlist, even one whose status is not 1.
                           // Only status 1 with non-null data refills it; finishLoadData runs
                           // either way.
                           mlist.clear();
                            SystemList result= (SystemList) o;
                            if(result.getStatus()==1) {

                            if (result.getData() != null) {

                                    mlist.addAll(result.getData());
                            }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, mlist keeps its previous contents and the list is simply
                        // refreshed and unlocked.
                        showLoadFail();
                        finishLoadData();
                        hideProgressBar();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void finishLoadData() {

        // Stops the swipe spinner only if a pull-to-refresh started it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing the flag lets the touch listener pass scroll events to the list again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void loadMoreData() {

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

        // The adapter reads mlist directly, so clearing and refilling mlist, then notifying, is
        // all a reload needs.
        mAdapter = new SystemListAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // The position indexes mlist directly.
                SendClickHistory(mlist.get(position));
            }

        });
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(2, Color.parseColor("#f3f3f3")));
        // The wrapper is what is set on the RecyclerView, so notifications go through it and not
        // through mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    private void StatIntent(SystemList.SystemData id) {
        // Builds a WapOpinion from the entry's link URL, share URL, logo, name and id, then hands
        // it to NewsUtil.GoShowWapActivity with mode 6.
        String likeurl = id.getLinkurl();

        String shareurl = id.getShareurl();
        int dataid = id.getId();
        String pic=id.getLogo();


        WapOpinion dataBean = new WapOpinion(true, false, likeurl, shareurl,pic, id.getName(), dataid);
        NewsUtil.GoShowWapActivity(getContext(), dataBean, 6);

    }

    /**
     * Reports the tapped entry's id to the server. A non-null reply and an error both open the
     * entry, so navigation does not depend on the report succeeding.
     */
    private void SendClickHistory(final SystemList.SystemData id) {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> parmaMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        parmaMap.put("uuid", uuid);
        parmaMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        parmaMap.put("time", tempDate);
        parmaMap.put("id", id.getId());

        RetrofitHelper.getRMTAPI().viewrmt(parmaMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                        if (s != null ) {

                            StatIntent(id);


                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        StatIntent(id);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so that scrolling is blocked while the list
                // may be cleared and refilled.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    // Blocks touch scrolling of the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the RecyclerView handles it.
                if (mIsRefreshing) {
                    return true;
                } else return false;
            }
        });
    }

    private void createLoadMoreView() {
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.rmt_fragment_col_live;
    }
}
