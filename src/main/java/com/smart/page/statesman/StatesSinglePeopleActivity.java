/*
 * Shows one person's subject page: a header with portrait, name and description taken from Intent
 * extras, above a paged news list. initViews reads the extras, builds the list and
 * pull-to-refresh, then calls loadData; its signed request replaces the contents of newsList and
 * drops the first item. Scrolling near the end calls loadMoreData, which asks for items after the
 * last held id and appends them. Both loaders end by notifying the shared HeaderFooterViewAdapter
 * and hiding the spinner. newsList is the single list the adapter, the click handler and both
 * loaders share, so it is only changed in place.
 */
package com.smart.page.statesman;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltalor.tools.$;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;
import com.smart.page.adapter.section.NewsLinerAdapter;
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
 * 专题
 * */
public class StatesSinglePeopleActivity extends RxBaseActivity {

    /**
     * Footer row inflated by createLoadMoreView during initRecyclerView. It is null until then, so
     * the loaders and finish methods depend on initRecyclerView having run first.
     */
    private View loadMoreView = null;
    /**
     * A load-more reply with fewer than 8 items is taken as the last page, and the footer is
     * removed for good until the next full load.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Assigned in initRecyclerView; onLoadMore reaches it through this field to reset its count.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.boss_faceimg)
    ImageView boss_faceimg;
    @BindView(R.id.tv_statesman_name)
    TextView boss_name;
    @BindView(R.id.tv_statesman_sec)
    TextView boss_statesman_sec;

    /**
     * Set by the refresh listener and cleared in finishLoadData; nothing in this class reads it.
     */
    private boolean mIsRefreshing = false;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Handed to NewsLinerAdapter by reference. The loaders clear and add into this same object, so
     * the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();


    @BindView(com.smart.page.R.id.live_share)
    ImageView live_share;

    /**
     * Overwritten in initViews by getStringExtra, which returns null for a missing extra, so these
     * can be null afterwards.
     */
    public String head_value = "";
    public String id_value = "";
    public String name_value = "";
    public String station_value = "";
    @Override
    public int getLayoutId() {
        // Sets the status-bar style as a side effect before handing back the layout resource.
        WindowSystem.setWindow(this,"status_show_normal");
        WindowSystem.setDarkStatusIcon(this,true);
        return R.layout.states_single_people_show;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        live_share.setVisibility(View.VISIBLE);
        id_value = intent.getStringExtra("id");
        name_value = intent.getStringExtra("boss_name");
        head_value = intent.getStringExtra("boss_head");
        station_value = intent.getStringExtra("boss_station");
        // Order matters here: loadData's callbacks use mHeaderFooterViewAdapter and loadMoreView,
        // which only exist once initRecyclerView has run.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();

        // Only a non-empty URL is loaded. Otherwise the default picture is set as the view's
        // background, not its image.
        if (head_value!=null && head_value.length()>0){
            Glide.with($.sAppContext)
                    .load(head_value)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.defaut500_500))
                    .into(boss_faceimg);
        }else{
            boss_faceimg.setBackgroundResource(R.mipmap.defaut500_500);
        }
        boss_name.setText(name_value);
        boss_statesman_sec.setText(station_value);
    }

    @OnClick(com.smart.page.R.id.back)
    void setOnBack(){
        onBackPressed();
    }
    @OnClick(com.smart.page.R.id.live_share)
    void setShare(){
    }

    @Override
    public void loadData() {
        // Each request gets a fresh uuid and time. apitoken is derived from that time plus the app
        // token, with the same uuid, so all three values must come from this one call.
        String mtime = DateUtil.getTempDate();
        Map<String, Object> mparams = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mparams.put("uuid", uuid);
        mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken(), uuid));
        mparams.put("time", mtime);
        mparams.put("id", id_value);
        // The network call runs on the IO scheduler and the callbacks run on the main thread.
        // AutoDispose drops the subscription at the matching lifecycle event, so callbacks do not
        // reach a finished activity.
        RetrofitHelper.getLminfolistAPI().getallspecialinfolist(mparams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       // Only status 1 with non-null data and items changes the
                                       // list. Any other reply leaves newsList as it was, but
                                       // finishLoadData still runs.
                                       SubjectInfo mSubjectInfo = (SubjectInfo) response;
                                       if (mSubjectInfo.getStatus() ==1){
                                           if (mSubjectInfo.getData()!=null && mSubjectInfo.getData().getItems() !=null) {
                                               newsList.clear();
                                               // The whole list is replaced and then its first
                                               // entry is dropped. For example, 9 items returned
                                               // leave 8 rows, and 1 item returned leaves none.
                                               newsList.addAll(NewsUtil.isRead(mSubjectInfo.getData().getItems()));
                                               if (newsList.size() > 0) {
                                                   newsList.remove(0);
                                               }
                                           }
                                       }
                                   }
                                   // Runs for every non-error reply, so the spinner and refresh
                                   // indicator stop even when nothing was loaded.
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error path also calls finishLoadData, so a failed refresh
                                // does not leave the indicator spinning.
                                finishLoadData();
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    @Override
    protected void loadMoreData() {
        // The request needs the last item's id as its cursor, so with an empty list nothing is
        // sent and the spinner is not shown.
        if (newsList.size() > 0) {
            showProgressBar();
            String mtime = DateUtil.getTempDate();
            Map<String, Object> mparams = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            mparams.put("uuid", uuid);
            mparams.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken(), uuid));
            mparams.put("time", mtime);
            // Cursor for the next page. With 8 rows held, this is the id of newsList.get(7).
            mparams.put("infoid", newsList.get(newsList.size() - 1).getId());
            mparams.put("id", id_value);
            RetrofitHelper.getLminfolistAPI().getallspecialinfomore(mparams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                       if (response != null) {
                                           NewsInfoList mNewsInfoList = (NewsInfoList) response;
                                           if (mNewsInfoList.getStatus() == 1) {
                                               // A null data field is treated as the end of the
                                               // list: the footer is hidden and detached.
                                               if (mNewsInfoList.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // A short page is still appended, but it ends
                                                   // paging. For example, 5 items returned with
                                                   // PAGE_SIZE 8 add 5 rows and remove the footer.
                                                   if (mNewsInfoList.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(NewsUtil.isRead(mNewsInfoList.getData()));
                                               }
                                           }
                                       }
                                       // Also reached for a status other than 1, so the footer and
                                       // spinner are always reset after a reply.
                                       finishLoadMoreData();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the list is untouched, so only the footer and
                                    // spinner are reset, without notifying the adapter.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                            , new Action() {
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
        boolean hasRefreshLayout = (mRefreshLayout != null);
        if (mRefreshLayout.isRefreshing() & hasRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-attaches the footer that a short or empty page detached, so paging works again after
        // a refresh.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // A full refresh is needed because loadData may have cleared and replaced every row.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // Appended rows are published with a full refresh rather than a range insert.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // The null check covers calls made while the bound view field is null, as it is after
        // unbind.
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
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter reads newsList directly, so rows follow its contents without being handed a
        // new list.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read and its row restyled only when DBHelper.addNews returns
                // true. The content opens on every click, whether or not it was already read.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(StatesSinglePeopleActivity.this,newsList.get(position));
            }
        });
        // The wrapper, not mAdapter, is set on the RecyclerView, because the footer row only
        // exists in the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // This must follow the wrapper's creation, since createLoadMoreView adds its footer to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();
        mLoadMoreOnScrollListener =  new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // Shown only when a request started; every outcome of that request hides it again.
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
                if(mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        // A pull reloads the first page; finishLoadData later turns the indicator off on both
        // success and error.
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    private void createLoadMoreView() {
        // The RecyclerView is passed as parent only for layout parameters; attachment is left to
        // the footer adapter.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView,false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and is made visible only by onLoadMore when a request is sent.
        loadMoreView.setVisibility(View.GONE);
    }
}
