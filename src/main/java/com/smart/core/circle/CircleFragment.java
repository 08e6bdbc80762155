/*
 * Shows a paged feed of posts for one zone in a RecyclerView, with pull-to-refresh,
 * scroll-triggered paging, an upload button and a per-item toggle request. finishCreateView wires
 * the list, the refresh layout and the upload button, then loadData fetches the first page into
 * circleList. CircleAdapter renders that same list, so each fetch changes it in place and then
 * notifies the HeaderFooterViewAdapter wrapper. loadMoreData asks for the next page by sending the
 * id of the last item held, and drops the footer once a page comes back shorter than PAGE_SIZE.
 * Each request carries a fresh uuid, the current time and a token derived from both, and is
 * disposed with the fragment's lifecycle.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.activity.UploadImgActivity;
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
import java.util.UUID;

public class CircleFragment extends RxLazyFragment {

    /**
     * This value is not sent with the request; it is only compared with the size of each load-more
     * reply, so it works while it is no larger than the server's page size. For example, a reply
     * of 8 keeps the footer for another load, while a reply of 5 is taken as the last page.
     */
    private static final int PAGE_SIZE = 8;//每页拉去的条数

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_upload)
    ImageView circle_upload;

    /**
     * Sent as zoneid in both list requests and as send_int to the upload screens; newInstance sets
     * it before the view is created.
     */
    private int lmid = 0;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the swipe gesture until finishLoadData runs, which happens on both success and
     * error. While it is true, the touch listener from SetRecycleNoScroll swallows touches on the
     * list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer shown while a further page loads. It is created in createLoadMoreView, removed from
     * the wrapper when the last page arrives, and re-added by finishLoadData after the next
     * first-page load.
     */
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same instance is handed to CircleAdapter, so callbacks must clear and add to it rather
     * than assign a new list.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    private Boolean isShowAdd = false;
    private ShareTools myshare;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public Boolean getShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(Boolean isShowAdd) {
        this.isShowAdd = isShowAdd;
    }

    /**
     * lmid picks the zone the feed loads from and the zone uploads go to; setMulti(false) is
     * applied on the base class before any view exists.
     */
    public static CircleFragment newInstance(int lmid, Boolean isShowAdd) {
        CircleFragment fragment = new CircleFragment();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setShowAdd(isShowAdd);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());

        // initRecyclerView must run before loadData, because the loadData callbacks reach
        // finishLoadData, which uses mHeaderFooterViewAdapter and loadMoreView created there.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;

        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting needs a signed-in user; without one only a short toast is shown and no
                // dialog opens.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    UploadTypeDialog seldialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Type 1 opens the image upload screen and type 2 the video screen.
                            // Both receive the zone id, 0 and "circle" under the same extra keys;
                            // any other type does nothing.
                            if (type == 1) {
                                //图文上传
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadImgActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            } else if (type == 2) {
                                //视频上传
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                        }
                    }, true);
                    // Uses the child fragment manager so the dialog is tied to this fragment
                    // rather than to its activity.
                    seldialog.show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Fetches the first page from scratch. Only a status-1 reply replaces circleList; a null
        // reply or any other status keeps the items already shown.
        String timenow = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();

        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The token comes from StringUtil.md5 over the time string joined with the app's api
        // token, together with the uuid sent beside it. All three sent values must therefore come
        // from this one call.
        map.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timenow);

        map.put("zoneid", lmid);
        map.put("subid", 0);
        // sid is added only for a signed-in user; anonymous requests omit the key entirely.
        if (MyApplication.getInstance().getCurrentUser() != null)
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // The request runs on the io scheduler and results come back on the main thread, where the
        // views are touched. AutoDispose drops the subscription when the fragment's lifecycle
        // ends.
        RetrofitHelper.getCircleAPI().getzoneinfolist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    CircleItem result = (CircleItem) o;
                    if (result.getStatus() == 1) {
                        circleList.clear();
                        if (result.getData() != null)
                            circleList.addAll(result.getData());
                    }
                }
                // Called even for a non-1 status, so the refresh indicator and spinner always
                // stop.
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the list is left as it was; showLoadFail from the base class then
                // reports the error.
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
        // The paging cursor is the last item's id, so nothing is requested while the list is
        // empty.
        if (circleList.size() <= 0) {
            return;
        }
        showProgressBar();

        String timenow = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();

        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timenow);

        map.put("zoneid", lmid);
        map.put("subid", 0);
        // For example, if the last item held has id 42, the server is asked for the items after
        // 42.
        map.put("id", circleList.get(circleList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null)
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCircleAPI().getzoneinfolistmore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    CircleItem result = (CircleItem) o;
                    if (result.getStatus() == 1) {
                        // An empty page removes the footer. A short page, say 5 against PAGE_SIZE
                        // 8, is appended and also removes the footer. A full page of 8 is appended
                        // and keeps the footer for the next scroll.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            loadMoreView.setVisibility(View.GONE);
                            mHeaderFooterViewAdapter.removeFootView();
                        } else {
                            if (result.getData().size() < PAGE_SIZE) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                            circleList.addAll(result.getData());
                        }
                    }
                }
                finishLoadMoreData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the list is left unchanged and only the footer and spinner are hidden.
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

    @Override
    protected void finishLoadData() {
        // Ends both the first load and a swipe refresh.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // loadMoreData removes the footer after the last page, so this puts it back after a new
        // first page. The size check stops it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {// 如果没有滑动过,没有下拉底部添加过,则进行底部添加
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        // The wrapper is notified rather than mAdapter, because the wrapper is the adapter set on
        // the RecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass touches to the list again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // New items were already appended to circleList by the load-more callback; this call only
        // redraws them.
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
        // Tells RecyclerView that item changes do not alter its own size, so notifications skip a
        // full relayout of the parent.
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // The adapter receives circleList itself, and this listener routes row actions back into
        // the fragment.
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder helper, CircleItem.Circle circleData) {
                // Toggling needs a signed-in user, because StartCircleCommentZan sends the user's
                // sid.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(helper, circleData);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder helper, CircleItem.Circle circleData, int imgIndex) {
                //查看详情
                if (imgIndex == -1) {
                    if (!StringUtil.isEmpty(circleData.getMediaurl())){
                        Intent intent = new Intent();
                        intent.setClass(getContext(), Smallvideo.class);
                        intent.putExtra("send_object", circleData);
                        intent.putExtra("send_int", 0);
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                } else {
                    ScanPictureActivity.startActivity(getContext(), circleData.getImgs(), imgIndex);
                }
            }

            @Override
            public void onUserIconClick(CircleItem.Circle circleReplayItem) {
            }

            @Override
            public void onItemClick(CircleItem.Circle circleData) {
                NewsUtil.GoCircleReplyActivity(getContext(), circleData, false);
            }
        });


        // CircleAdapter is wrapped, and the wrapper is what the RecyclerView holds; footer changes
        // and notifications therefore go through mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        // Must follow the wrapper's creation, since the footer is added to it right away.
        createLoadMoreView();

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The click position is used directly as an index into circleList, the list the
                // adapter renders.
                CircleItem.Circle item = circleList.get(position);
                NewsUtil.GoCircleReplyActivity(getContext(), item, false);
            }
        });

        // The listener measures against the layout manager. Each trigger requests the next page
        // and shows the footer; initRefreshLayout resets its count on refresh.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    //点赞数量变化
    private void StartCircleCommentZan(BaseRecyclerViewAdapter.BaseViewHolder helper, CircleItem.Circle circleData) {
        // Toggles the item's state. Type 0 is sent when getIsdigg() is 1 and type 1 otherwise. The
        // item and row change only after a status-1 reply; for example, isdigg 1 with diggs 5
        // becomes isdigg 0 with diggs 4.
        String timenow = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap();

        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(timenow + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", timenow);

        map.put("id", circleData.getId());
        // Dereferences getCurrentUser() without a check; the only caller checks it first.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", circleData.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getCircleAPI().diggzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    BaseInfo result = (BaseInfo) o;
                    if (result.getStatus() == 1) {
                        if (circleData.getIsdigg() == 1) {
                            ToastHelper.showToastShort("已取消");
                            circleData.setIsdigg(0);
                            circleData.setDiggs(circleData.getDiggs() - 1);

                            // The tapped row is redrawn directly instead of through a notify.
                            // Because circleData itself was changed, a later rebind shows the same
                            // values. Only the two shown holder types are updated.
                            if (helper instanceof CircleAdapter.CircleItemViewHolder) {
                                CircleAdapter.CircleItemViewHolder circlehelper = (CircleAdapter.CircleItemViewHolder) helper;
                                circlehelper.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                circlehelper.digg.setText("" + circleData.getDiggs());
                                circlehelper.digg.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                            } else if (helper instanceof CircleAdapter.CircleVodViewHolder) {
                                CircleAdapter.CircleVodViewHolder circlehelper = (CircleAdapter.CircleVodViewHolder) helper;
                                circlehelper.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                circlehelper.digg.setText("" + circleData.getDiggs());
                                circlehelper.digg.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                            }

                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            circleData.setIsdigg(1);
                            circleData.setDiggs(circleData.getDiggs() + 1);

                            if (helper instanceof CircleAdapter.CircleItemViewHolder) {
                                CircleAdapter.CircleItemViewHolder circlehelper = (CircleAdapter.CircleItemViewHolder) helper;
                                circlehelper.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                circlehelper.digg.setText("" + circleData.getDiggs());
                                circlehelper.digg.setTextColor(getResources().getColor(com.smart.page.R.color.red));
                            } else if (helper instanceof CircleAdapter.CircleVodViewHolder) {
                                CircleAdapter.CircleVodViewHolder circlehelper = (CircleAdapter.CircleVodViewHolder) helper;
                                circlehelper.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                circlehelper.digg.setText("" + circleData.getDiggs());
                                circlehelper.digg.setTextColor(getResources().getColor(com.smart.page.R.color.red));
                            }
                        }
                    } else {
                        // Any other status leaves the item unchanged and shows the server's
                        // message.
                        ToastHelper.showToastShort(result.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a network error the item and row stay as they were.
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loadData, so touches are blocked from the start of the
                // refresh until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's count, so paging starts over with the refreshed
                    // first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView without attaching, so it gets the list's layout
        // params. It is then added to the wrapper but kept hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void createHeadView() {

    }

    //刷新时recycleview不能滑动
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch before RecyclerView sees it; returning false lets it
        // through.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }
}
