/*
 * Shows a refreshable vertical list of SubjectBossList.SubjectBoss entries fetched for one column
 * id. newInstance stores the id, then finishCreateView sets up the RecyclerView and the
 * SwipeRefreshLayout before the first loadData call. loadData signs a request, runs it on an io
 * thread and handles the reply on the main thread, tied to the fragment's lifecycle through
 * AutoDispose. Both reply handlers end in finishLoadData, which stops the spinner and redraws the
 * adapter over newsList, the list the adapter shares.
 */
package com.smart.page.statesman;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.SubjectBossList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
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

public class StatesmanFragment extends RxLazyFragment {
    public static final String TAG = StatesmanFragment.class.toString();
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.hp_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private StatesmanAdapter mAdapter;
    /**
     * The adapter is given this same list object, so loadData must change it in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    public List<SubjectBossList.SubjectBoss> newsList = new ArrayList<>();
    /**
     * Sent as the cid request parameter; it stays 0 unless set before loadData runs.
     */
    private int mLmID;

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Use this factory so the column id is in place before finishCreateView triggers the first
     * load.
     */
    public static StatesmanFragment newInstance(int lmId) {
        StatesmanFragment homeFragment = new StatesmanFragment();
        homeFragment.setmLmID(lmId);
        return homeFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new StatesmanAdapter(mRecyclerView, newsList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pull-to-refresh is allowed only when the list is empty or the first child's top
                // is at or below 0, that is, scrolled to the top; with the first row at top -120
                // it is disabled, so a downward swipe scrolls the list instead.
                mRefreshLayout.setEnabled(recyclerView.getChildCount() == 0 ? true : recyclerView.getChildAt(0).getTop() >= 0);

            }
        });


    }

    /**
     * 初始化刷新控件
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe re-runs the full request; the spinner is stopped later by
                // finishLoadData.
                loadData();
            }
        });
    }

    @Override
    protected void finishLoadData() {
        // mRefreshLayout is null once the view binding is cleared, so a late reply must not touch
        // it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void finishLoadMoreData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected void loadData() {


        // The timestamp, a fresh random uuid and the application api token together form the
        // apitoken signature, so each request carries its own uuid and hash.
        String time = DateUtil.getTempDate();
        // 获得参数（uuid/apitoken/time/cid）
        Map<String, Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("cid", mLmID);


        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getspecial_lingdao(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object response) throws Exception {
                                if (response != null) {
                                    SubjectBossList bossList = (SubjectBossList) response;
                                    if (bossList != null) {
                                        // Only status 1 replaces the rows, and a null data list
                                        // leaves them empty; any other status shows a toast and
                                        // keeps the rows already shown.
                                        if (bossList.getStatus() == 1) {
                                            if (bossList.getData() != null) {
                                                newsList.clear();
                                                if (bossList.getData() != null) {
                                                    newsList.addAll(bossList.getData());
                                                }
                                            } else
                                                newsList.clear();

                                        } else {
                                            ToastHelper.showToastShort(R.string.data_no);
                                        }
                                    } else
                                        ToastHelper.showToastShort(R.string.data_error);
                                }


                                // Reached on every path of this handler that does not throw,
                                // including a null response, so the spinner stops and the adapter
                                // redraws.
                                finishLoadData();

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request shows no message; it only stops the spinner and
                                // redraws the rows already held.
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );


    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_statesman_layout;
    }
}
