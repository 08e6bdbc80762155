/*
 * Shows the posts of one zone subtype in a two-column grid with pull-to-refresh, paging by the id
 * of the last shown post, plus an upload button for logged-in users. finishCreateView sets up the
 * list and the refresh layout before loadData, because the load callbacks use the footer wrapper
 * and loadMoreView. circleList is the one list shared by the request callbacks, the grid adapter
 * and the click handler. Loads clear or extend it in place, and notifyDataSetChanged on the
 * wrapper redraws it. mIsRefreshing links the refresh gesture to the touch blocker.
 */
package com.smart.core.circle2;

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
import com.smart.core.circle.LivingVideoAdapter;
import com.smart.core.circle.Smallvideo;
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
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LivingVideoFragment2 extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    /**
     * A load-more page with fewer posts than this counts as the last one: a page of 5 removes the
     * footer, while a page of 8 keeps it.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Footer row shown while a further page is fetched; createLoadMoreView creates it hidden.
     */
    private View loadMoreView = null;
    private LivingVideoAdapter mAdapter = null;
    /**
     * Wraps mAdapter so footer rows can be added and removed; all notifications go through this
     * wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    @BindView(R.id.circle_upload)
    ImageView circle_upload;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList=new ArrayList<>();
    /**
     * Backing list given to mAdapter. It is only cleared or appended to, never reassigned, so the
     * adapter keeps seeing the same instance.
     */
    private List<CircleItem.Circle> circleList=new ArrayList<>();
    private String title="";

    /**
     * Zone id, sent as zoneid and passed to the upload screen.
     */
    private int lmid=0;

    /**
     * Subtype id, sent as subid; FragmentCircle2 passes 0 for its leading tab.
     */
    private int subid=0;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    /**
     * Stores both ids in the arguments as well as the fields, so onCreate can restore them after
     * recreation.
     */
    public static LivingVideoFragment2 newInstance(int lmid,int subid){
        LivingVideoFragment2 fragmentLive=new LivingVideoFragment2();
        fragmentLive.setMulti(false);
        fragmentLive.setLmid(lmid);
        fragmentLive.setSubid(subid);
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        args.putInt("subid", subid);
        fragmentLive.setArguments(args);
        return fragmentLive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lmid = getArguments().getInt("lmid", lmid);
            subid = getArguments().getInt("subid", subid);
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user gets the upload type dialog; anyone else gets a short toast
                // instead.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    UploadTypeDialog uploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            if (type == 1) {
                            } else if (type == 2) {
                                // Type 2 opens the video upload screen with the zone id, the
                                // subtype id and a string marking the upload as coming from the
                                // circle.
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int",lmid);
                                intent.putExtra("send_int_string",subid);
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

    public void seach(String str){
        title=str;
        loadData();
    }

    @Override
    protected void loadData() {
        // Always asks for the first page, since no id cursor is sent, unlike loadMoreData. The
        // uuid, time and apitoken fields follow the same signing scheme as the other requests, and
        // sid is added only for a logged-in user.
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("zoneid", lmid);
        map.put("subid", subid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI()
                .getzoneinfolist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    if (response != null) {
                        CircleItem circleItem = response;
                        // Only status 1 replaces the list; any other status or a null body keeps
                        // what is shown, though finishLoadData still runs to end the refresh.
                        if (circleItem!=null&&circleItem.getStatus()==1) {
                                circleList.clear();
                                if (circleItem.getData()!=null) {
                                    circleList.addAll(circleItem.getData());
                                }
                        }
                    }
                    LivingVideoFragment2.this.finishLoadData();
                }, err -> {
                    // A failed load still goes through finishLoadData, so the refresh spinner
                    // stops and touches are unblocked.
                    LivingVideoFragment2.this.finishLoadData();
                    LivingVideoFragment2.this.hideProgressBar();
                    LivingVideoFragment2.this.showLoadFail();
                }, () -> {
                    LivingVideoFragment2.this.hideProgressBar();
                });
    }

    @Override
    protected void loadMoreData() {
        // The next page is asked for relative to the last post, so with nothing loaded there is no
        // cursor and no request is made.
        if (circleList.size()>0) {
            showProgressBar();

            String date = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", date);
            map.put("zoneid", lmid);
            map.put("subid", subid);
            // page after the last loaded item
            map.put("id", circleList.get(circleList.size()-1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getCircleAPI()
                    .getzoneinfolistmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(response -> {
                        if (response != null) {
                            CircleItem circleItem = response;
                            if (circleItem!=null&&circleItem.getStatus()==1) {
                                // A null data list at status 1 ends paging, so the footer is
                                // hidden and removed; finishLoadData puts it back on the next full
                                // load.
                                if (circleItem.getData()==null){
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }else {
                                    // A short page is still appended below, before the adapter is
                                    // notified.
                                    if (circleItem.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    circleList.addAll(circleItem.getData());
                                }
                            }
                        }
                        LivingVideoFragment2.this.finishLoadMoreData();
                    }, err -> {
                        // Errors and completion only hide the footer and the progress view; the
                        // list stays as it was.
                        loadMoreView.setVisibility(View.GONE);
                        LivingVideoFragment2.this.hideProgressBar();
                    }, () -> {
                        loadMoreView.setVisibility(View.GONE);
                        LivingVideoFragment2.this.hideProgressBar();
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        // Ends the pull-to-refresh spinner if a gesture started this load.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer if an earlier load-more removed it at the end of the list, so paging
        // can work again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing the flag lets touches reach the list again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws the appended posts and hides the footer that onLoadMore showed.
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
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets circleList itself, so loads update the grid in place.
        mAdapter = new LivingVideoAdapter(mRecyclerView, circleList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                Intent intent=new Intent();
                intent.setClass(getContext(), Smallvideo.class);
                // Passes the clicked post and its position to the video screen, with request code
                // 119 tagging the returned result; the post must implement Serializable for this
                // cast to succeed.
                intent.putExtra("send_object", (Serializable) circleList.get(position));
                intent.putExtra("send_int",position);
                LivingVideoFragment2.this.startActivityForResult(intent,119);
            }
        });
        // Wrapping must come before createLoadMoreView, which adds its footer to this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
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
                // Set before loading so the touch listener swallows touches on the list until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {

    }



    private void createLoadMoreView() {
        // Inflated with the recycler as parent, so it gets the right layout parameters, but left
        // unattached because the footer wrapper places it.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // swallow touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list neither scrolls nor takes clicks;
                // returning false leaves normal handling in place.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

}
