/*
 * Shows the live tab: a three-column grid of column entries with a horizontal strip of live and
 * radio items as its header, both filled from two network requests and reloaded by pull to
 * refresh. finishCreateView fixes the order: the grid adapter and its header-footer wrapper are
 * built first, createHeadView adds the strip, and only then does loadData start, so both result
 * callbacks find their adapters. Results are written into the same mlist and newsList instances
 * the adapters were given. Clicking a strip item opens a player with every item of its kind and
 * the clicked item's position among them.
 */
package com.smart.page.fmtvlive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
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

public class LivelistFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set once the first load has been started from finishCreateView.
     */
    private boolean isInit = false;
    /**
     * Raised when a pull-to-refresh starts and lowered in finishLoadData.
     */
    private boolean mIsRefreshing = false;
    private LiveVodAdapter mGirdadapter;//九宫格适配器
    private AdapterTvLiveMainList mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backing list of the grid adapter; cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing it.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();

    public LivelistFragment() {

    }

    public static LivelistFragment newInstance() {
        final LivelistFragment f = new LivelistFragment();
        f.setMulti(false);
        return f;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    protected void loadData() {
        // Each request signs itself with a fresh uuid, the current time string, and a token
        // computed by StringUtil.md5 from that time concatenated with the application's apitoken,
        // together with the uuid.
        String timeStampStr = DateUtil.getTempDate();
        HashMap<String, Object> fmMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();

        fmMap.put("uuid", uuid);
        String apitoken = timeStampStr+ MyApplication.getInstance().getApitoken();
        String token = StringUtil.md5(apitoken,uuid);
        fmMap.put("apitoken", token);
        fmMap.put("time", timeStampStr);

        RetrofitHelper.getLiveAPI()
                .getList(fmMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object fmtvtopic) throws Exception {
                        // The result is cast to LiveList and mlist is replaced in place; a null
                        // result keeps the old items, but the strip adapter is notified either
                        // way.
                        if (fmtvtopic != null) {
                            mlist.clear();
                            LiveList tab = (LiveList) fmtvtopic;
                            mlist.addAll(tab.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure here only hides the progress view; ending a pull-to-refresh is
                        // left to the grid request.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
        //获取直播下的九宫格资讯
        String timeStampStr2 = DateUtil.getTempDate();
        HashMap<String, Object> fmMap2 = new HashMap<>();
        // A fresh uuid and time, so this token does not depend on the first request's values.
        String uuid2 = UUID.randomUUID().toString();
        fmMap2.put("uuid", uuid2);
        String token2 = timeStampStr2+MyApplication.getInstance().getApitoken();
        token2 = StringUtil.md5(token2, uuid2);
        fmMap2.put("apitoken", token2);
        fmMap2.put("time", timeStampStr2);
        fmMap2.put("lmid", 1);
        fmMap2.put("haslist", 0);
        fmMap2.put("hasbanner", 0);

           RetrofitHelper.getLminfolistAPI()
                .getsublmlist(fmMap2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList tab = (LmInforList) o;
                            // Only status 1 updates the grid. With any other status the list
                            // stays; a refresh ends either way.
                            if (tab.getStatus() == 1) {
                                // With data present, the grid takes lmlist, or becomes empty if
                                // lmlist is null; with data absent, it is also emptied.
                                if (tab.getData() != null) {
                                    newsList.clear();
                                    if (tab.getData().getLmlist() != null) {
                                        newsList.addAll(tab.getData().getLmlist());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                            // This also notifies the header-footer wrapper, which is how the grid
                            // redraws with the new newsList.
                            finishLoadData();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the grid keeps its previous contents; the load-failure view
                        // is shown and the refresh ends.
                        showLoadFail();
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
    protected void finishLoadData() {
        // The bound view may be null once bindings are cleared, so it is checked before the
        // indicator is stopped.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

        // The wrapper, not mGirdadapter, is the adapter set on the RecyclerView, so it is the one
        // notified.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // Null-checked like mRefreshLayout, since the bound field can be null.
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
        // Three columns; LiveVodAdapter reads this span count from the layout manager to size each
        // cover.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

      mGirdadapter = new LiveVodAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Types 0 and 1 open the same info screen under different fragment names; any
                // other type does nothing on click.
                if (newsList.get(position).getType() == 0) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "ListvodFragment", newsList.get(position).getName(), 1);
                } else if (newsList.get(position).getType() == 1) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "FragmentColNews", newsList.get(position).getName(), 1);
                }
            }
        });
        // The grid is wrapped so the strip can sit above it as a header; createHeadView needs this
        // wrapper, hence the call order.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
    }


    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the full loadData, so a refresh sends both requests again and replaces
                // both lists.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_live;
    }
    private View centerView=null;
    /**
     * Backing list of the strip adapter, filled in place by the first request in loadData.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private List<Object> girdlist = new ArrayList<Object>();

    private RecyclerView centercycle;
    /**
     * Must run after mHeaderFooterViewAdapter exists, since it adds the inflated strip as that
     * adapter's header; it also creates mAdapter, which the first request's callback notifies.
     */
    private void createHeadView() {
        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.livetop_layout, mRecyclerView, false);
        centercycle = centerView.findViewById(com.smart.heishui.R.id.news_center);
        LinearLayoutManager layoutManager_center = new LinearLayoutManager(getActivity());
        layoutManager_center.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(layoutManager_center);
        mAdapter = new AdapterTvLiveMainList(centercycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

                // For type 11, this builds the list of all type-11 items in mlist order and finds
                // the clicked one by id. Example: with mlist = [A(11, id 5), B(12, id 7), C(11, id
                // 9)], clicking C at position 2 gives radiolist [A, C] and index 1. With repeated
                // ids, the last match wins.
                if(mlist.get(position).getCtype()==11){
//点击的item为直播  获取直播的列表
                    List<LiveList.Liveinfor> radiolist = new ArrayList<LiveList.Liveinfor>();
                    for(int i=0;i<mlist.size();i++){
                        if(mlist.get(i).getCtype()==11){
                             radiolist.add(mlist.get(i));
                        }

                    }
                    int index=0;
                    for(int i=0;i<radiolist.size();i++){
                       if(mlist.get(position).getId()==radiolist.get(i).getId()){
                           index=i;
                       }
                   }

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveActivity.class);
                    intent.putExtra("send_int",index);
                    // The cast works because radiolist is an ArrayList, which implements
                    // Serializable.
                    intent.putExtra("send_object", (Serializable) radiolist);
                    startActivity(intent);

                    return;
                }else if (mlist.get(position).getCtype()==12){
//点击的item为电台 获取直播的列表
                    List<LiveList.Liveinfor> radiolist = new ArrayList<LiveList.Liveinfor>();

                    for(int i=0;i<mlist.size();i++){
                        if(mlist.get(i).getCtype()==12){
                            radiolist.add(mlist.get(i));
                        }
                    }
                    int index=0;
                    for(int i=0;i<radiolist.size();i++){
                        if(mlist.get(position).getId()==radiolist.get(i).getId()){
                            index=i;
                        }
                    }

                    // Type 12 items go to RadioPlayActivity the same way, but under the extra
                    // names index and bean instead of send_int and send_object; other types ignore
                    // the click.
                    Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                    intent.putExtra("index",index);
                    intent.putExtra("bean",(Serializable)radiolist);  ;
                    startActivity(intent);

                    return;
                }

            }


        });
        centercycle.setAdapter(mAdapter);

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }
    private void createLoadMoreView() {

    }

}
