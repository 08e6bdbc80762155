/*
 * Shows the news items of one column, chosen by mLmID, in a two-column staggered grid with
 * pull-to-refresh and paging on scroll. finishCreateView must call initRecycler before loadData,
 * because the response handlers use the adapter, the header-footer wrapper and the load-more
 * footer that it builds. loadData replaces newsList with the first page, and loadMoreData appends
 * the items that come after the last id. newsList is the same object the grid adapter reads, so
 * each handler only needs to notify the wrapper. A tap marks the item read in the local database
 * and opens AnchorDetailActivity.
 */
package com.smart.page.main.anchor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.adapter.StartIntentInterface;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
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
import java.util.UUID;

public class AnchorStaggeredFragment extends RxLazyFragment {
    @BindView(com.smart.page.R.id.public_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.home_top_title)
    TextView title;
    @BindView(R.id.layout_top_title)
    RelativeLayout layout;
    @BindView(com.smart.page.R.id.public_swip)
    SwipeRefreshLayout swipeRefreshLayout;

    public AdapterGridStaggered adapterGridStaggered;
    public Activity mActivity = getActivity();
    public List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private int mLmID = 0;
    /**
     * A load-more page with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 8;

    public void setmLmID(int lmID) {
        this.mLmID = lmID;
    }

    /**
     * setMulti is always passed false, and only lmID is stored on the new fragment.
     */
    public static AnchorStaggeredFragment newInstance(int lmID,Boolean multiLmID) {
        AnchorStaggeredFragment fragment = new AnchorStaggeredFragment();
        fragment.setMulti(false);
        fragment.setmLmID(lmID);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.main_staggered_fragment;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        initRecycler();
        loadData();
        title.setText("主播说");
    }


    @Override
    protected void loadData() {
        // Each request is signed. A fresh uuid and the current time are sent as they are, and
        // apitoken is StringUtil.md5 over the time joined with the app's token, with the uuid as
        // the second argument.
        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", (StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid)));
        params.put("time", time);
        params.put("lmid", mLmID);
        params.put("hasbanner", 0);

        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    // Handlers run on the main thread because of observeOn, after the request ran
                    // on the io scheduler. AutoDispose ends the subscription with the fragment's
                    // lifecycle.
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null result or a status other than 1 leaves newsList as it was, but
                        // the footer and notify steps below still run.
                        if (result == null) {

                        } else {
                            LmInforList o = (LmInforList) result;
                            if (o.getStatus() == 1) {
                                if (o.getData() == null) {
                                    // Clearing without setDataList still empties the grid once the
                                    // adapter holds newsList from an earlier load, because
                                    // finishLoadData then notifies the wrapper.
                                    newsList.clear();
                                } else {
                                    newsList.clear();
                                    if (o.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(o.getData().getItems()));
                                        // Passing newsList itself makes the adapter share this
                                        // list, so items appended in loadMoreData appear without
                                        // another setDataList.
                                        adapterGridStaggered.setDataList(newsList);
                                    }
                                }
                            }
                        }
                        // Success, empty and null results all end here, which restores the footer
                        // and redraws through the wrapper.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure still restores the footer and redraws, and the previous items
                        // stay in place.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 加载更多
     */
    @Override
    protected void loadMoreData() {
        // Paging is keyed on the id of the last item held, so with an empty list no request is
        // made.
        if (newsList.size() > 0){
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", (StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid)));
            params.put("time", time);
            params.put("lmid", mLmID);
            params.put("id", newsList.get(newsList.size()-1).getId());

            ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {

                            if (result == null) {

                            } else {
                                NewsInfoList newsInfoList = (NewsInfoList) result;
                                if (newsInfoList.getStatus() == 1) {
                                    // With no data, the footer is hidden and detached.
                                    // finishLoadData adds it back after the next first-page load.
                                    if (newsInfoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, 5 items against PAGE_SIZE 8 marks the end:
                                        // the footer is removed, and the 5 items are still
                                        // appended below.
                                        if (newsInfoList.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer is hidden but stays attached, and the grid is
                            // not redrawn.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion action runs after the success handler and hides the
                            // footer again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        // The footer is re-added only when the wrapper has none, for example after a short or
        // empty load-more page removed it, so a refresh brings paging back.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void finishLoadMoreData() {
        // Notifying the wrapper rather than the inner adapter keeps the footer position in step
        // with the appended items.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {

    }

    @Override
    protected void hideProgressBar() {

    }

    //下拉刷新
    public void closeSwipeRefresh() {
        // After 200ms this stops the spinner and reloads the first page, but only if a refresh is
        // still showing. The null checks cover the field being cleared before the delay ends.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        loadData();
                    }
                }
            }, 200);
        }
    }

    public void initRecycler() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                closeSwipeRefresh();
            }
        });

        // The grid has two vertical columns, and the varying image heights from the adapter make
        // the columns fall out of line.
        StaggeredGridLayoutManager layoutManager
                = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapterGridStaggered = new AdapterGridStaggered(recyclerView);

        adapterGridStaggered.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent intent) {
               // The item comes back from the "data" extra that the adapter put in. It is marked
               // read only when DBHelper.addNews reports success, so a failed insert leaves it
               // unread.
               NewsInfoList.NewsInfo  bean = (NewsInfoList.NewsInfo) intent.getSerializableExtra("data");
                if (!bean.isReaded()) {
                    boolean addflag = DBHelper.getInstance().addNews(bean.getId());
                    if (addflag) {
                        bean.setReaded(true);
                    }
                }

                // The same intent is reused, so it carries the "data" extra as well as these
                // three. send_int_string holds the int mLmID.
                intent.setClass(getContext(), AnchorDetailActivity.class);
                intent.putExtra("send_int_string", mLmID);
                intent.putExtra("send_object", bean);
                intent.putExtra("send_int", bean.getId());
                startActivity(intent);
            }
        });

        // The grid adapter is wrapped so that a footer can follow the items. The recycler shows
        // the wrapper, and list changes are announced through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(adapterGridStaggered);
        recyclerView.setAdapter(mHeaderFooterViewAdapter);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is made visible after the request starts, and the handlers hide it
                // again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        recyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // This must come after the wrapper exists, because the new footer is added to it.
        createLoadMoreView();
    }

    /**
     * These are set in initRecycler and are null before it runs, so the load callbacks depend on
     * that setup.
     */
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private void createLoadMoreView() {
        // Inflated against recyclerView for its layout params but not attached. It sits in the
        // wrapper, hidden, until a load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, recyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
}
