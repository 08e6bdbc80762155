/*
 * Shows one zone's posts, chosen by mLmID, in a two-column grid with pull-to-refresh, scroll
 * paging and an optional upload button. finishCreateView sets up the refresh layout, the grid and
 * the button, then lazyLoad decides whether to fetch now or wait until the fragment is visible.
 * loadData replaces circleList with the first page, and loadMoreData appends the page that follows
 * the last item's id, guarded by mIsLoadingMore. Both requests fill the same list that
 * VodScrollAdapter renders through HeaderFooterViewAdapter. The wrapper's footer loadMoreView is
 * removed when a page comes back short and put back by finishLoadData.
 */
package com.smart.page.circleVision;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.system.PermissionSettings;
import com.eltalor.system.ReqSettingInterFace;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.adapter.EndlessRecyclerOnScrollListener;
import com.smart.core.recyclerviewbase.adapter.StartIntentInterface;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.heishui.R;
import com.smart.page.activity.UploadVodActivity;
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

public class VodScrollFragment extends RxLazyFragment {

    /**
     * Set after the first loadData, so a later lazyLoad only re-notifies the adapter instead of
     * fetching again.
     */
    private boolean isInit = false;

    /**
     * When false, lazyLoad fetches at once without checking visibility or whether it has already
     * loaded.
     */
    private boolean islazyload = true;

    private boolean hasbanner = true;

    /**
     * Decides whether circle_upload is visible; it is read only in initAddView during
     * finishCreateView, so it must be set before the view is created, as newInstance does.
     */
    private Boolean isShowAdd = false;
    /**
     * 当前列表的广场板块.
     */
    private int mLmID;

    public void setmLmID(int lmID) {
        this.mLmID = lmID;

    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * The third argument sets isShowAdd, which controls the upload button, not hasbanner.
     */
    public static VodScrollFragment newInstance(int lmid,  boolean isLazy, boolean isHasbanner) {
        VodScrollFragment mFragment = new VodScrollFragment();
        mFragment.setmLmID(lmid);
        mFragment.setIslazyload(isLazy);
        mFragment.setShowAdd(isHasbanner);
        return mFragment;
    }


    @Override
    protected void hideProgressBar() {
    }

    @Override
    protected void lazyLoad() {
        // In lazy mode the fetch happens only the first time the view is both prepared and
        // visible; a later call while visible with isInit set only runs finishLoadData.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {//如果isPrepared、isVisible为true的话说明，该Fragment已经初始化完毕，而且用户可见
                    finishLoadData();
                }
                return;
            }

        }
        loadData();

        // Clearing isPrepared and setting isInit stops the next lazyLoad from fetching again;
        // pull-to-refresh calls loadData directly instead.
        isPrepared = false;
        isInit = true;
    }

    public VodScrollAdapter mAdapter = null;

    /**
     * The adapter holds this list by reference: loadData clears and refills it, loadMoreData
     * appends to it, and the notifyDataSetChanged in the finish methods makes the grid show the
     * change.
     */
    public List<CircleItem.Circle> circleList = new ArrayList<>();


    public HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * 加载更多
     */
    public View loadMoreView = null;

    public LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * 刷新数据.
     */
    public boolean mIsRefreshing = false;

    /**
     * True while a load-more request is in flight; both scroll listeners call loadMoreData, and
     * this flag stops them from sending two requests for the same page.
     */
    private boolean mIsLoadingMore = false;


    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: the grid and footer must exist before lazyLoad, because the load
        // callbacks use mHeaderFooterViewAdapter and loadMoreView; isPrepared is set just before
        // the call so the lazy check can pass.
        initRefreshLayout();
        initRecyclerView();
        initAddView();
        isPrepared = true;
        lazyLoad();
    }

    public Boolean getShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(Boolean showAdd) {
        isShowAdd = showAdd;
    }

    public void initAddView() {
        if (isShowAdd) {
            circle_upload.setVisibility(View.VISIBLE);
        } else {
            circle_upload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Each request is signed: a fresh UUID and the timestamp joined with the app's API token
        // go through StringUtil.md5, and the uuid, digest and time are sent together.
        String timestamp = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String suuid = UUID.randomUUID().toString();
        params.put("uuid", suuid);
        String tokenSource = timestamp + MyApplication.getInstance().getApitoken();
        String md5 = StringUtil.md5(tokenSource, suuid);
        params.put("apitoken", md5);
        params.put("time", timestamp);
        //板块ID
        params.put("zoneid", mLmID);
        //分区ID
        params.put("subid", 0);
        // sid is added only for a logged-in user; anonymous requests omit it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI().getzoneinfolist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleItem ci = (CircleItem) o;
                            // Only status 1 replaces the list; any other status, or a null
                            // response, keeps the old items but still finishes the refresh.
                            if (ci.getStatus() == 1) {
                                circleList.clear();
                                if (ci.getData() != null) {
                                    circleList.addAll(ci.getData());
                                }
                            }
                        }
                        finishLoadData();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path still closes the spinner and restores the footer before
                        // reporting the failure.
                        finishLoadData();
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
    protected void loadMoreData() {
        // Skips when the list is empty, since there is then no last id to page from, or when a
        // request is already running.
        if (circleList.size() > 0 && !mIsLoadingMore) {
            mIsLoadingMore = true;
            showProgressBar();
            // Signed the same way as loadData; the extra id is the last loaded item's id, so the
            // request asks for the items after it.
            String timestamp = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String suuid = UUID.randomUUID().toString();
            params.put("uuid", suuid);
            String tokenSource = timestamp + MyApplication.getInstance().getApitoken();
            String md5 = StringUtil.md5(tokenSource, suuid);
            params.put("apitoken", md5);
            params.put("time", timestamp);
            //板块ID
            params.put("zoneid", mLmID);
            //分区ID
            params.put("subid", 0);
            //参照的ID
            params.put("id", circleList.get(circleList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getCircleAPI().getzoneinfolistmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            // A request dropped when the screen pauses lets the next scroll page
                            // again.
                            mIsLoadingMore = false;
                        }
                    })
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mIsLoadingMore = false;
                            if (o != null) {
                                CircleItem ci = (CircleItem) o;
                                if (ci.getStatus() == 1) {
                                    if (ci.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A page shorter than 8 items is treated as the last one,
                                        // and the footer is hidden and removed. For example, 5
                                        // returned items are appended and the footer goes, while 8
                                        // keep it. A null data list removes the footer the same
                                        // way.
                                        if (ci.getData().size() < 8) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(ci.getData());

                                    }
                                }
                            }
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors release the guard, so a later scroll can retry the same page.
                            mIsLoadingMore = false;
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
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * 创建 底部加载栏目.
     */
    private void createLoadMoreView() {
        // Inflated with the recycler view as parent but not attached, so its layout params suit
        // the list; it starts hidden and is shown by the second scroll listener while a page
        // loads.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        //添加脚布局
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    protected void initRecyclerView() {
        // First of two scroll listeners: it passes load state 1 to the adapter and then requests
        // the next page.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //底部上拉显示加载更多
                mAdapter.setLoadState(1);
                loadMoreData();
            }
        });

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        // The lookup reads mAdapter only when the grid lays out, which comes after the adapter is
        // assigned below.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only positions past the data items (the footer) span both columns. With
                // 5 items, the footer at position 5 is full width and the items are half width.
                int size = position >= mAdapter.getItemCount() ? 2 : 1;
                return size;
            }
        });

        mAdapter = new VodScrollAdapter(getActivity());
        mAdapter.setDataList(circleList);

        mAdapter.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent intent) {
                // Every item click opens IjkGSYVodScrollActivity with the intent the adapter
                // built, and the zone id is added under send_int_string.
                intent.setClass(getContext(), IjkGSYVodScrollActivity.class);
                intent.putExtra("send_int_string", mLmID);
                startActivity(intent);
            }
        });

        // The grid shows the wrapper, not mAdapter, so the footer can be added and removed; this
        // is also why the notify calls go through mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();

        // Second scroll listener: it starts loadMoreData and then shows the footer bar.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(
                mLoadMoreOnScrollListener);
    }

    @Override
    protected void finishLoadData() {
        closeSwipeRefresh();
        // Puts the footer back if a short page removed it, so a refresh brings the loading bar
        // back; loadMoreView is null only before createLoadMoreView has run.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        closeSwipeRefresh();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    protected void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed 200 ms later whether or not the request has finished;
                // finishLoadData dismisses it again when the data arrives.
                closeSwipeRefresh();
                loadData();
            }
        });
    }

    /**
     * 延迟关闭下拉刷新.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The delayed task checks swipeRefreshLayout again because unbind can set it to null
            // before the 200 ms pass.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    @OnClick(R.id.circle_upload)
    void setAdd() {
        // Registers the callback first and then calls reqManageAllFile; the upload flow runs
        // inside isReqSettingAble, where a logged-in user gets the upload type dialog and others
        // get a toast telling them to log in before publishing.
        PermissionSettings.getInstance()
                .setReqSetting(new ReqSettingInterFace() {
                    @Override
                    public void isReqSettingAble() {
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            UploadTypeDialog uploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                                @Override
                                public void ClickType(int type) {
                                    // Only type 2 opens UploadVodActivity, passing the zone id, 0
                                    // and the tag "circle"; other types do nothing here.
                                    if (type == 2) {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), UploadVodActivity.class);
                                        intent.putExtra("send_int", mLmID);
                                        intent.putExtra("send_int_string", 0);
                                        intent.putExtra("send_string", "circle");
                                        getContext().startActivity(intent);
                                    }
                                }
                            }, false);
                            uploadTypeDialog.show(getChildFragmentManager(), "upload");
                        } else {
                            ToastHelper.showToastShort("登录后才能发布内容");
                        }
                    }
                })
                .reqManageAllFile(getActivity());
    }


    /**
     * These views are injected by VodScrollFragment_ViewBinding and set to null on unbind, so any
     * code posted to run later must check them again.
     */
    @BindView(R.id.circle_upload)
    ImageView circle_upload;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
}
