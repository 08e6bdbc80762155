/*
 * Lists TV series columns and opens a series' episodes when one is tapped. finishCreateView sets
 * up the list and the refresh gesture, then loadData fetches the series list. A successful reply
 * replaces the contents of newsList, which the adapter shares, and finishLoadData hands it to the
 * adapter and stops the refresh indicator. Tapping a row calls getVision, which fetches that
 * column's episodes and starts VisionDetailActivity with them. Both requests run on an IO thread,
 * deliver results on the main thread and are disposed with the fragment's lifecycle through
 * AutoDispose.
 */
package com.smart.page.main.newss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.eltalor.tools.$;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.TvSeriesBean;
import com.smart.core.cmsdata.model.v1_2.TvSeriesDetailInfo;
import com.smart.core.cmsdata.model.v1_2.TvSeriesInfo;
import com.smart.core.cmsdata.model.v1_2.TvSeriesLm;
import com.smart.core.recyclerviewbase.adapter.RecycleViewDivider;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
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

public class MainVisionNewsFragment extends RxLazyFragment {
    public VisionLmAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter; loadData clears and refills it rather than
     * replacing it.
     */
    public List<TvSeriesLm> newsList = new ArrayList<>();
    /**
     * Column id set by newInstance and overwritten with the tapped series' id on each row click.
     */
    public int mLmID = 0;

    @BindView(R.id.public_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.public_swip)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(com.smart.heishui.R.id.home_top_title)
    TextView title;

    public void setmLmID(int nId){
        mLmID=nId;
    }

    /**
     * 选在栏目
     */
    public static MainVisionNewsFragment newInstance(int columnId, Boolean param2  ) {
        // Stores columnId as the column id and turns multi off.
        MainVisionNewsFragment fragment = new MainVisionNewsFragment();
        fragment.setMulti(false);
        fragment.setmLmID(columnId);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        // The adapter and refresh listener have to exist before loadData's reply arrives, since
        // finishLoadData calls mAdapter.set_list.
        initRecyclerView();
        loadData();
        title.setText("微剧");
    }

    @Override
    protected void loadData() {
        // Each request is signed with a fresh random uuid, the current time string and an apitoken
        // hashed from that time, the app's api token and the uuid; sid is added only when a user
        // is logged in.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null)
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().getTvSeriesList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<TvSeriesInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<TvSeriesInfo>() {
                    @Override
                    public void accept(TvSeriesInfo knowledgeInfo) throws Exception {
                        // A null reply or a status other than 1 keeps the previous items, but
                        // finishLoadData still runs, so the refresh spinner stops and the adapter
                        // gets the old list again.
                        if (knowledgeInfo != null && knowledgeInfo.getStatus() == 1) {
                            newsList.clear();
                            newsList.addAll(knowledgeInfo.getData());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is left unchanged, and the load-failure view is
                        // shown after the refresh indicator stops.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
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
        // Stops the swipe indicator only when a refresh is in progress, then passes the shared
        // newsList to the adapter.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        hideProgressBar();
        mAdapter.set_list(newsList);
    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void showProgressBar() {

    }

    @Override
    protected void hideProgressBar() {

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
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Rows are laid out vertically with a 10 dp divider, converted to pixels for the current
        // screen.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), RecyclerView.VERTICAL, DisplayUtil.dp2px($.sAppContext, 10), 0));

        mAdapter = new VisionLmAdapter(mRecyclerView, newsList);
        // A tap reads the row from newsList by adapter position, so the list must match what the
        // adapter shows.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // getVision sends the id it is given, not mLmID, to the detail screen as "send_int_string".
                mLmID=newsList.get(position).getId();
                getVision(mLmID,newsList.get(position).getName(),""+newsList.get(position).getInfonum());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches the episodes of column nId with the same signed parameters as loadData, plus lmid.
     * It opens VisionDetailActivity only when the status is 1 and at least one episode comes back;
     * otherwise the server message is shown as a toast. A null reply or a failed request leaves
     * the screen as it is.
     */
    public void getVision(int nId,String title,String num){
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("lmid",nId);
        if (MyApplication.getInstance().getCurrentUser() != null)
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().getTvSeriesDetailList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<TvSeriesDetailInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<TvSeriesDetailInfo>() {
                    @Override
                    public void accept(TvSeriesDetailInfo knowledgeInfo) throws Exception {
                        if (knowledgeInfo != null) {
                            if(knowledgeInfo.getStatus() == 1 && knowledgeInfo.getData().size()>0){
                                // Extras for the detail screen: send_int_string carries nId,
                                // send_int carries the first episode's id, and send_object carries
                                // the whole episode list, plus title and num. The cast requires
                                // getData() to hold an ArrayList of Parcelable items.
                                Intent intent=new Intent();
                                intent.setClass(getContext(),VisionDetailActivity.class);
                                intent.putExtra("send_int_string",nId);
                                intent.putExtra("send_int",knowledgeInfo.getData().get(0).getId());
                                intent.putParcelableArrayListExtra("send_object",(ArrayList<? extends Parcelable>) knowledgeInfo.getData());
                                intent.putExtra("title",title);
                                intent.putExtra("num",num);
                                startActivity(intent);
                            }else{
                                ToastHelper.showToastShort(knowledgeInfo.getMessage());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.main_vision_fragment;
    }
}
