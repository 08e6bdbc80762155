/*
 * Shows a two-column grid of video posts for one zone, identified by lmid, with swipe-to-refresh,
 * scroll-triggered paging and an upload button. After the views are bound, finishCreateView builds
 * the list, wires the refresh gesture and starts the first load. loadData replaces circleList with
 * the first page, and loadMoreData appends pages keyed on the id of the last loaded item. Both
 * adapters read the shared circleList, and the finish methods repaint through the header/footer
 * wrapper. mIsRefreshing blocks touches on the list from the start of a swipe refresh until
 * finishLoadData runs.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LivingVideoFragment extends RxLazyFragment {
    /**
     * Page length the server is expected to return; a shorter page is taken as the end of the
     * list.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false; // 是否初始化
    private boolean mIsRefreshing = false; // 是否正在刷新
    private View loadMoreView = null; // 加载更多视图
    private LivingVideoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    private String title ="";
    private int lmid =0;
    private Boolean isShowAdd=false;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    ImageView circle_upload;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public Boolean getShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(Boolean showAdd) {
        isShowAdd = showAdd;
    }

    /**
     * lmid becomes the zoneid of every request and the send_int extra of an upload, and showAdd
     * decides whether the upload button is visible.
     */
    public  static LivingVideoFragment newInstance(int lmid,Boolean showAdd){
        LivingVideoFragment fragment = new LivingVideoFragment();
        fragment.setMulti(false);
        fragment.setShowAdd(showAdd);
        fragment.setLmid(lmid);
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView must run before loadData, because the finish callbacks use
        // mHeaderFooterViewAdapter and loadMoreView, which it creates.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        if(isShowAdd){
            circle_upload.setVisibility(View.VISIBLE);
        }else{
            circle_upload.setVisibility(View.GONE);
        }
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user gets the upload dialog; anyone else gets a short toast
                // saying they must log in to publish.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    UploadTypeDialog uploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Only type 2 opens the video upload screen; any other choice does
                            // nothing here.
                            if (type == 2) {
                                //上传视频拍摄
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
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
        });
    }
    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String,Object> parmanters=new HashMap<String,Object>();
        // A fresh UUID per request also goes into the apitoken hash together with the current time
        // and the app token.
        String uuid = UUID.randomUUID().toString();
        parmanters.put("uuid", uuid);
        parmanters.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(),uuid));
        parmanters.put("time", time);
        parmanters.put("zoneid", lmid);
        parmanters.put("subid", 0);
        // sid is sent only when a user is logged in, so anonymous requests omit the key entirely.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            parmanters.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI().getzoneinfolist(parmanters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleItem response = (CircleItem) o;
                            // Only status 1 replaces the list, and a null data field leaves it
                            // empty; any other status keeps the old items, but finishLoadData
                            // still runs so the refresh spinner stops.
                            if (response.getStatus() == 1) {
                                circleList.clear();
                                if (response.getData() != null) {
                                    circleList.addAll(response.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the refresh state is cleared before the load-failure view is
                        // shown.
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
    protected void loadMoreData() {
        // Paging needs the last item's id as a cursor, so nothing is requested while the list is
        // empty.
        if (circleList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> parmanters = new HashMap<String, Object>();
            String uuid = UUID.randomUUID().toString();
            parmanters.put("uuid", uuid);
            parmanters.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(),uuid));
            parmanters.put("time", time);
            parmanters.put("zoneid", lmid);
            parmanters.put("subid", 0);
            parmanters.put("id", circleList.get(circleList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                parmanters.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(parmanters)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CircleItem response = (CircleItem) o;
                                if (response.getStatus() == 1) {
                                    // A null page or a short one ends paging by removing the
                                    // footer. For example, 5 items against PAGE_SIZE 8 removes the
                                    // footer and still appends those 5.
                                    if (response.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (response.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(response.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed page only hides the loading row and spinner; the footer
                            // stays attached and the list is unchanged.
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

    /**
     * Adds one to the digg count of the item at position, an index into circleList, and repaints
     * just that row of the inner adapter.
     */
    public void reload(int position) {
        circleList.get(position).setDiggs(circleList.get(position).getDiggs() + 1);
        mAdapter.notifyItemChanged(position);
    }
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if an earlier short page removed it, so a refresh makes paging
        // possible again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0
                && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this flag lets touches reach the list again.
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
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns; the same manager is handed to the load-more listener so it can tell when
        // the end is reached.
        GridLayoutManager linearLayoutManager=new GridLayoutManager(getActivity(),2);;
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LivingVideoAdapter(mRecyclerView, circleList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                Intent intent = new Intent();
                intent.setClass(LivingVideoFragment.this.getContext(), Smallvideo.class);
                // The clicked item goes to Smallvideo as a Serializable together with its
                // position, and the screen is started for a result with request code 119.
                intent.putExtra("send_object", (Serializable) circleList.get(position));
                intent.putExtra("send_int", position);
                LivingVideoFragment.this.startActivityForResult(intent, 119);
            }
        });
        // The item adapter is wrapped so a footer can be added; the wrapper must exist before
        // createLoadMoreView attaches the footer.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The loading row is shown after the request starts and is hidden again by
                // finishLoadMoreData or by the failure and completion callbacks.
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
                // Set before loading so touches on the list are ignored until finishLoadData
                // clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's internal count alongside the first-page reload.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }



    private void createLoadMoreView() {
        // Inflated with the RecyclerView as the layout parent but not attached to it, so the
        // footer gets the right layout params.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and only appears while a page is loading.
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {
    }

    /**
     * 刷新时禁止recycle滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while the flag is set.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
