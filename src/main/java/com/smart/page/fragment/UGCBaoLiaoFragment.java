/*
 * Shows a paged list of user-submitted posts fetched from an upload service, in a RecyclerView
 * whose adapter is wrapped by a header/footer adapter carrying a load-more footer.
 * finishCreateView builds the list and the swipe refresh, marks the fragment prepared and calls
 * lazyLoad, which makes the first fetch through loadData. Pull-to-refresh calls loadData again,
 * and scrolling to the end calls loadMoreData, which asks for items after the last loaded id. Both
 * fetches write into the shared newsList that the inner adapter reads, then end in finishLoadData
 * or finishLoadMoreData, which notify the wrapper and stop the spinner. Tapping an attachment
 * opens images in a picture viewer or a video in a full-screen dialog, and the upload button opens
 * the login screen or the upload screen depending on whether a user is logged in.
 */
package com.smart.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialogFragment;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.activity.UploadAllActivity;
import com.smart.page.adapter.section.MyBaoliaoAdapter;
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

public class UGCBaoLiaoFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer than this many items is treated as the last page, so the footer
     * is removed.
     */
    private final static int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    ImageView circle_upload;
    private int preCount = 0;
    /**
     * Becomes true once lazyLoad has started the first fetch, so with lazy loading on, later
     * lazyLoad calls only redraw instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData; the touch listener returns it
     * to swallow touches meanwhile.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer inflated in createLoadMoreView; it is null until initRecyclerView has run, and the
     * load-more callbacks dereference it.
     */
    private View loadMoreView = null;
    private MyBaoliaoAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * This same list instance is handed to MyBaoliaoAdapter, so both fetches change it in place
     * and the adapter only sees the change after notifyDataSetChanged on the wrapper.
     */
    private List<MyBaoliao.Baoliao> newsList  = new ArrayList<>();
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Defaults to true; with false, every lazyLoad call shows the spinner and fetches again.
     */
    private boolean islazyload = true;

    /**
     * Factory that sets the lazy-load switch before the fragment is attached; passing false makes
     * the fetch repeat on each lazyLoad call.
     */
    public static UGCBaoLiaoFragment newInstance(boolean islazy) {
        UGCBaoLiaoFragment f = new UGCBaoLiaoFragment();
        f.setMulti(false);
        f.setIslazyload(islazy);
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * Order matters: initRecyclerView creates the wrapper adapter and footer that finishLoadData
     * uses, and isPrepared must be true before lazyLoad or the guard returns without fetching.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
        circle_upload.setVisibility(View.VISIBLE);

        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // With no logged-in user a toast is shown and the same Intent is aimed at the
                // login screen instead of the upload screen.
                if(MyApplication.getInstance().getCurrentUser() == null)
                {
                    ToastHelper.showToastShort("登录后才能发布内容");
                    intent.setClass(getActivity(),UserLoginActivity.class);
                }else {
                    intent.setClass(getActivity(), UploadAllActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Without lazy loading the data is fetched on every call
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }

        showProgressBar();
        loadData();

        // Both flags change right after the request starts, not when it completes, so another
        // visibility change while the request is running does not start a second fetch.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        // Each request is signed with a fresh time string, a random uuid and an apitoken from
        // StringUtil.md5 over time plus the app token, keyed by the uuid; loadMoreData builds the
        // same three fields.
        String mtime= DateUtil.getTempDate();
        HashMap map =new HashMap();
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(mtime+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",mtime);

        ((ObservableSubscribeProxy) RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://upload.example:9090",PreferencesHelper.getInstance().getRmtlist())).all_ugc(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object mbeans) throws Exception {
                        // A null reply leaves the list as it was but still reaches finishLoadData,
                        // so the spinner and refresh indicator always stop.
                        if (mbeans != null) {

                            MyBaoliao baoliao = (MyBaoliao) mbeans;
                            if (baoliao.getStatus() == 1)
                            {
                                // Clearing before adding replaces everything, so a pull-to-refresh
                                // also drops pages appended earlier by loadMoreData.
                                newsList.clear();
                                newsList.addAll(baoliao.getList());
                            }else
                            {
                                // Any status other than 1 empties the list, so the screen shows no
                                // posts rather than stale ones.
                                newsList.clear();
                            }

                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the current list and only ends the refresh and
                        // spinner.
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
        // With an empty list there is no last id to page from, so no request is made.
        if(newsList.size() > 0) {
            showProgressBar();
            String mtime = DateUtil.getTempDate();
            HashMap map = new HashMap();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", mtime);
            // Page after the id of the last loaded item
            map.put("id", newsList.get(newsList.size() - 1).getId() + "");
            ((ObservableSubscribeProxy) RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://upload.example:9090", PreferencesHelper.getInstance().getRmtlist())).all_ugc(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object mbeans) throws Exception {

                            if (mbeans != null) {
                                MyBaoliao baoliao = (MyBaoliao) mbeans;
                                if (baoliao.getStatus() == 1)

                                {

                                    // For example, a reply of 5 items is under the page size of 8,
                                    // so the footer is hidden and removed; finishLoadData adds it
                                    // back on the next full load because the footer count is then
                                    // 0.
                                    if (baoliao.getList().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(baoliao.getList());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and spinner but does not notify the
                            // adapter, since the list has not changed.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // On success this runs after accept, which has already hidden both
                            // views.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        // The null check covers calls after the views have been unbound.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Restores the footer removed when the last page was reached, without adding it twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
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
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps a reference to newsList, which is why the fetches must change that
        // list rather than assign a new one.
        mAdapter = new MyBaoliaoAdapter(mRecyclerView,newsList,new MyBaoliaoAdapter.MyHelpClickListener() {
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, MyBaoliao.Baoliao mydata, int clickPosition) {
                // clickPosition indexes the post's attachment list; the image branch passes every
                // attachment path with clickPosition as the start index.
                if(mydata.getAttachlist().get(clickPosition).getFiletype().equals("img"))
                {
                    List<String> pathList = new ArrayList<>();
                    for (int i = 0;i<mydata.getAttachlist().size();i++)
                    {
                        pathList.add(mydata.getAttachlist().get(i).getFilepath());
                    }
                    ScanPictureActivity.startActivity(getContext(), pathList,
                            clickPosition);
                }else if(mydata.getAttachlist().get(clickPosition).getFiletype().equals("video"))
                {
                    // An empty video path shows a toast instead of opening the player.
                    if(!StringUtil.isEmpty(mydata.getAttachlist().get(clickPosition).getFilepath())) {
                        PlayVideoDialogFragment playVideoDialogFragment = PlayVideoDialogFragment.newInstance(mydata.getAttachlist().get(clickPosition).getFilepath());
                        playVideoDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                        playVideoDialogFragment.show(getChildFragmentManager(), "PlayVideoDialogFragment");
                    }else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }
        });

        // The wrapper must be set before createLoadMoreView, which adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData runs first and may return without a request when the list is empty,
                // yet the footer is still made visible afterwards.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                // The listener is reset so its count matches the freshly reloaded list.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * No header view is added; the wrapper only ever carries the load-more footer.
     */
    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView with attachToRoot false so it gets the list's layout
        // params, then kept hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the list cannot scroll; false lets touches
                // through.
                return mIsRefreshing;
            }
        });
    }

}
