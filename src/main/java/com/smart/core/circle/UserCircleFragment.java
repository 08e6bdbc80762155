/*
 * Shows one user's posts in one circle zone as a list that can be refreshed by pulling down and
 * that loads more items in pages, with like toggling, media preview and an upload entry.
 * finishCreateView sets up the RecyclerView, the swipe layout and the progress spinner, then calls
 * loadData, which asks the action API for the first page by uid and zoneid and replaces
 * circleList. Scrolling to the end fires loadMoreData, which sends the last item's id and appends
 * the next page, dropping the load-more footer once a page comes back short. circleList, the
 * footer view and the mIsRefreshing flag are shared by these callbacks, and all response handling
 * runs on the main thread.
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

public class UserCircleFragment extends RxLazyFragment {

    private int lmid = 0; //版块ID
    private int uid = 0;//用户UID

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    private int preCount = 0;

    private boolean isInit = false;
    /**
     * A load-more page with fewer items than this is taken as the last page, and the footer is
     * then removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_upload)
    ImageView circle_upload;

    /**
     * Set by the swipe listener and cleared in finishLoadData; while true, the touch listener from
     * SetRecycleNoScroll swallows touches so the list cannot scroll.
     */
    private boolean mIsRefreshing = false; // 是否正在刷新

    /**
     * Footer row inflated by createLoadMoreView; it is made visible when a load-more starts,
     * hidden when one ends or fails, and removed from the wrapper once the last page is reached.
     */
    private View loadMoreView = null;

    private CircleAdapter mAdapter = null;

    /**
     * Wraps mAdapter to carry the footer; every change notification in this class goes through
     * this wrapper, not the inner adapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Items of the list, handed to CircleAdapter at setup; loadData clears and refills it in
     * place, loadMoreData appends to it, and both then notify the wrapper.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    /**
     * Zone and user are set through setters rather than fragment arguments, so onSaveInstanceState
     * and onCreate must carry them across recreation.
     */
    public static UserCircleFragment newInstance(int lmid, int uid) {
        UserCircleFragment fragment = new UserCircleFragment();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setUid(uid);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system is built with the no-argument constructor, so lmid
        // and uid would fall back to 0 without this restore; if a key is absent, the current field
        // value is kept.
        if (savedInstanceState != null) {
            lmid = savedInstanceState.getInt("lmid", lmid);
            uid = savedInstanceState.getInt("uid", uid);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lmid", lmid);
        outState.putInt("uid", uid);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: the adapters and footer must exist before loadData, because its callback
        // calls finishLoadData, which uses mHeaderFooterViewAdapter and mRefreshLayout.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        // The upload button starts hidden; its listener lets a logged-in user choose an image or
        // video upload for this zone.
        circle_upload.setVisibility(View.GONE);
        circle_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Posting needs a logged-in user; otherwise only a toast is shown.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int index) {
                            // Index 1 opens image upload and index 2 opens video upload; both
                            // receive the zone id as send_int and the tag "circle", and any other
                            // index does nothing.
                            if (index == 1) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadImgActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            } else if (index == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                        }
                    }, true).show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Each request is signed with a fresh UUID, the current time string, and an apitoken
        // computed by StringUtil.md5 from the time joined with the app token, plus the uuid; all
        // three are sent.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> postData = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        postData.put("uuid", uuid);
        postData.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        postData.put("time", time);
        // uid and zoneid select the user's posts in this zone; sid is added only when someone is
        // logged in, so guests still get the list.
        postData.put("uid", uid);
        postData.put("zoneid", lmid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            postData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        ((ObservableSubscribeProxy) RetrofitHelper.getActionAPI().getzoneinfolist(postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only status 1 replaces the list, and a null data field then leaves it
                        // empty; any other status keeps the old items, but finishLoadData still
                        // runs so the refresh spinner stops.
                        if (o != null) {
                            CircleItem list = (CircleItem) o;
                            if (list.getStatus() == 1) {
                                circleList.clear();
                                if (list.getData() != null) {
                                    circleList.addAll(list.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the spinner and progress are cleared and showLoadFail is
                        // called; the items already shown stay in circleList.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion only hides the progress view; finishLoadData already ran when
                        // the result arrived.
                        hideProgressBar();
                    }
                });

    }

    @Override
    protected void loadMoreData() {
        // An empty list has no last id to page from, so no request is made.
        if (circleList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> postData = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            postData.put("uuid", uuid);
            postData.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            postData.put("time", time);
            postData.put("uid", uid);
            postData.put("zoneid", lmid);
            // The id of the last loaded item is sent as lid so the server knows where the next
            // page begins.
            postData.put("lid", circleList.get(circleList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                postData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            ((ObservableSubscribeProxy) RetrofitHelper.getActionAPI().getzoneinfomore(postData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CircleItem list = (CircleItem) o;
                                if (list.getStatus() == 1) {
                                    // A null page, or one shorter than PAGE_SIZE, ends paging: the
                                    // footer is hidden and removed from the wrapper. Example: 5
                                    // items returned with PAGE_SIZE 8 are appended and the footer
                                    // goes away, while exactly 8 keep it for another request.
                                    if (list.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (list.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(list.getData());
                                    }
                                }
                            }
                            // Runs for every result, including a status other than 1, so the
                            // footer and progress are reset.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path skips finishLoadMoreData; it only hides the footer
                            // and progress and leaves circleList and the scroll listener's state
                            // as they are.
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
    protected void finishLoadData() {
        // Stops the swipe spinner when the load came from a pull-to-refresh.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Re-adds the footer that was removed when paging ended, so the list can page again after
        // a refresh; the size check keeps it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass touches through again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Called after items are appended; the wrapper is notified because it holds the footer as
        // well as the items.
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
        mRecyclerView.setHasFixedSize(true); //使RecyclerView保持固定的大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()); //创建线性布局
        mRecyclerView.setLayoutManager(layoutManager); //为RecyclerView指定布局
        // The listener decides what each tap does; a like needs a logged-in user because
        // StartCircleCommentZan reads the user's sid.
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder helper, CircleItem.Circle circleData) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(helper, circleData);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }

            @Override
            public void onUserIconClick(CircleItem.Circle circleData) {

            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder helper, CircleItem.Circle circleData, int position) {
                // A position of -1 marks a tap on the video area and opens Smallvideo with the
                // item when mediaurl is set; any other value is the index of the tapped image in
                // getImgs(), passed to the preview as its start page.
                if (position == -1) {
                    if (!StringUtil.isEmpty(circleData.getMediaurl())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), Smallvideo.class);
                        intent.putExtra("send_object", circleData);
                        intent.putExtra("send_int", 0);
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                } else {
                    // 点击图片进行预览
                    ScanPictureActivity.startActivity(getContext(), circleData.getImgs(), position);
                }
            }

            @Override
            public void onItemClick(CircleItem.Circle circleData) {
                NewsUtil.GoCircleReplyActivity(getContext(), circleData, false);
            }
        });

        // The wrapper must exist before createLoadMoreView, which adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Row taps also open the reply screen; position is used directly as an index into
        // circleList.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                CircleItem.Circle circleData = circleList.get(position);
                NewsUtil.GoCircleReplyActivity(getContext(), circleData, false);
            }
        });
        // onLoadMore requests the next page and shows the footer; finishLoadMoreData or the error
        // and completion handlers hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // 禁止刷新的时候滚动recycleview
        SetRecycleNoScroll();
    }

    /**
     * 赞论坛评论
     */
    private void StartCircleCommentZan(BaseRecyclerViewAdapter.BaseViewHolder helper, CircleItem.Circle circleData) {
        // The caller must make sure a user is logged in, since sid is read without a null check;
        // signing works as in loadData.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> postData = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        postData.put("uuid", uuid);
        postData.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        postData.put("time", time);
        postData.put("id", circleData.getId());
        postData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 asks the server to undo the like when isdigg is 1; otherwise type 1 adds one.
        postData.put("type", circleData.getIsdigg() == 1 ? 0 : 1);

        ((ObservableSubscribeProxy) RetrofitHelper.getCircleAPI().diggzone(postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo model = (BaseInfo) o;
                            // On status 1 the item's local state is flipped and the row's views
                            // are set directly through the holder, without notifying the adapter.
                            // Example: isdigg 1 and diggs 10 become isdigg 0 and diggs 9, with the
                            // grey icon and grey count text.
                            if (model.getStatus() == 1) {
                                if (circleData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    circleData.setIsdigg(0);
                                    circleData.setDiggs(circleData.getDiggs() - 1);
                                    // Only these two holder types are updated here; any other
                                    // holder shows the new count only after it is bound again.
                                    if (helper instanceof CircleAdapter.CircleItemViewHolder) {
                                        ((CircleAdapter.CircleItemViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleItemViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                        ((CircleAdapter.CircleItemViewHolder) helper).digg.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                                    } else if (helper instanceof CircleAdapter.CircleVodViewHolder) {
                                        ((CircleAdapter.CircleVodViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleVodViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                        ((CircleAdapter.CircleVodViewHolder) helper).digg.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    circleData.setIsdigg(1);
                                    circleData.setDiggs(circleData.getDiggs() + 1);
                                    if (helper instanceof CircleAdapter.CircleItemViewHolder) {
                                        ((CircleAdapter.CircleItemViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleItemViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                        ((CircleAdapter.CircleItemViewHolder) helper).digg.setTextColor(getResources().getColor(com.smart.page.R.color.red));
                                    } else if (helper instanceof CircleAdapter.CircleVodViewHolder) {
                                        ((CircleAdapter.CircleVodViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleVodViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                        ((CircleAdapter.CircleVodViewHolder) helper).digg.setTextColor(getResources().getColor(com.smart.page.R.color.red));
                                    }
                                }
                            } else {
                                // Any other status shows the server's message and leaves the item
                                // unchanged.
                                ToastHelper.showToastShort(model.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
                // The flag blocks list touches until finishLoadData clears it; the scroll
                // listener's count is reset so paging starts over from the refreshed data.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }

    private void createLoadMoreView() {
        // Inflated with attachToRoot false because the wrapper, not the RecyclerView, places it;
        // it stays hidden until a load-more begins.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        loadMoreView = view;
        mHeaderFooterViewAdapter.addFooterView(view);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 当正在刷新的时候让recycleview不能滚动
                if (mIsRefreshing) {
                    // Returning true consumes the event, so the RecyclerView cannot be scrolled
                    // during a refresh.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void createHeadView() {
    }

}
