/*
 * Shows the list of live items and opens the player screen for the one tapped. loadData signs a
 * getlivelist request, replaces the contents of newsList with the returned items, and
 * finishLoadData hands that list to AdapterMainLcbList and stops the refresh spinner.
 * finishCreateView builds the RecyclerView and adapter before the first loadData, because
 * finishLoadData uses mAdapter. Pulling to refresh reruns loadData, and the progress-bar hooks do
 * nothing.
 */
package com.smart.page.mzb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.LCBLiveList;
import com.smart.core.recyclerviewbase.adapter.RecycleViewDivider;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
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

public class MainLcbListFragment extends RxLazyFragment {

    /**
     * This one list object is given to the adapter at creation and again through set_list.
     * loadData changes it only with clear and addAll, so the reference never changes.
     */
    public List<LCBLiveList.LCBLive> newsList = new ArrayList<>();

    private boolean islazyload=true;

    @BindView(R.id.public_swip)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.public_recycler)
    RecyclerView mRecyclerView;
    public AdapterMainLcbList mAdapter;

    @Override
    protected void showProgressBar() {

    }

    @Override
    protected void hideProgressBar() {

    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Factory that stores the lazy-load flag on the new instance, where islazyload() returns it.
     */
    public static MainLcbListFragment newInstance(boolean islazyload) {
        MainLcbListFragment fragment = new MainLcbListFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        loadData();
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.main_staggered_fragment;
    }

    @Override
    protected void loadData() {
        String date = DateUtil.getTempDate();
        Map<String, String> body = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        body.put("uuid", uuid);
        // Same signature scheme as the comment requests: an md5-derived token from the timestamp
        // and api token with a fresh uuid, sent alongside both.
        String token = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        body.put("apitoken", token);
        body.put("time", date);
        // sid is added only for a logged-in user, so an anonymous request omits the key entirely.
        if(MyApplication.getInstance().getCurrentUser()!=null)
        {
            body.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLiveAPI()
                .getlivelist(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LCBLiveList data = (LCBLiveList) o;
                            // Only status 1 replaces the list: missing data or a missing item list
                            // leaves it empty. A null response or another status keeps the old
                            // items, yet the spinner still stops and the adapter is refreshed
                            // below.
                            if (data.getStatus() == 1) {
                                if(data.getData()!=null) {
                                    newsList.clear();
                                    if(data.getData().getItem()!=null)newsList.addAll(data.getData().getItem());
                                }
                                else
                                {
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing error the spinner stops and the adapter is
                        // re-fed the unchanged list.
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

    }

    @Override
    protected void finishLoadData() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        hideProgressBar();
        // Re-sets the adapter's list after every load, successful or not.
        mAdapter.set_list(newsList);
    }

    @Override
    protected void finishLoadMoreData() {
        hideProgressBar();
    }

    @Override
    protected void initRecyclerView() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        //设置如果内容不变，提升效能
        mRecyclerView.setHasFixedSize(true);
        //设置纵向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        //设置分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), RecyclerView.VERTICAL, 10, Color.TRANSPARENT));
        //设置适配器
        mAdapter = new AdapterMainLcbList(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //跳转
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LcbFragmentLiveActivity.class);
                    // Passes the tapped item as the "send_object" extra that
                    // LcbFragmentLiveActivity reads. putExtra accepts it, so LCBLive must be
                    // Serializable or Parcelable.
                    intent.putExtra("send_object", newsList.get(position));
                    startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
