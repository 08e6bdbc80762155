/*
 * Shows a refreshable, paged feed of circle posts for one zone. It lets a logged-in user like a
 * post or start an image or video upload, and taps open reply, video or picture screens.
 * finishCreateView builds the list and refresh control, then sends the first signed request. A
 * swipe repeats that request, which replaces circleList's contents on status 1; scrolling to the
 * end asks for the items after the last item's id and appends them. circleList is handed to the
 * adapter and changed in place, and each reply ends with notifyDataSetChanged on the header/footer
 * wrapper.
 */
package com.smart.core.circle2;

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
import com.smart.core.circle.CircleAdapter;
import com.smart.core.circle.Smallvideo;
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

public class CircleFragment2 extends RxLazyFragment {
    @BindView(R.id.recycle)               RecyclerView mRecyclerView;
    @BindView(R.id.circle_upload)         ImageView circle_upload;
    @BindView(com.smart.page.R.id.circle_progress)       CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)  SwipeRefreshLayout mRefreshLayout;
    /**
     * A load-more reply with fewer items than this is treated as the last page, and the load-more
     * footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Sent as zoneid on list requests and as send_int to the upload screens.
     */
    private int lmid = 0 ;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set when a swipe refresh starts and cleared in finishLoadData. While it is true, the touch
     * listener consumes events.
     */
    private boolean mIsRefreshing = false;
    /**
     * The footer row shown while the next page loads. It is created in initRecyclerView, and the
     * load-more handlers use it without a null check.
     */
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Posts in the order the server returns them. The id of the last element is the cursor for the
     * next page.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    public int getLmid() {
        return lmid;
    }
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Sent as subid on list requests and as send_int_string to the upload screens.
     */
    private int subid = 0;
    public int getSubid() {
        return subid;
    }
    public void setSubid(int subid) {
        this.subid = subid;
    }

    /**
     * lmid and subid also go into the arguments, so a page the system recreates keeps them.
     */
    public static CircleFragment2 newInstance(int lmid,int subid){
        CircleFragment2 v = new CircleFragment2();
        v.setMulti(false);
        v.setLmid(lmid);
        v.setSubid(subid);
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        args.putInt("subid", subid);
        v.setArguments(args);
        return v;
    }

    /**
     * Restores lmid and subid from the arguments, keeping the current field values as defaults for
     * missing keys. It runs before the view exists, so every request uses the restored values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lmid = getArguments().getInt("lmid", lmid);
            subid = getArguments().getInt("subid", subid);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * Order matters here. The reply handlers call notifyDataSetChanged on mHeaderFooterViewAdapter
     * and touch loadMoreView, so initRecyclerView has to create both before loadData sends a
     * request.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit=true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading requires a logged-in user. Otherwise a short toast asks the user to
                // log in first.
                if(MyApplication.getInstance().getCurrentUser() != null ) {
                    UploadTypeDialog upload = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Type 1 opens the image upload screen and type 2 the video one. Both
                            // receive lmid, subid and the tag "circle"; any other type does
                            // nothing.
                            if(type == 1) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadImgActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", subid);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                            else if(type == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", subid);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                        }
                    },true);
                    upload.show(getChildFragmentManager(),"upload");
                }
                else{
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    /**
     * Requests the first page for this zone. Each request is signed with a fresh random UUID.
     * apitoken is StringUtil.md5 of the timestamp joined to the app's api token, with that same
     * UUID as the second argument, so uuid, time and apitoken must come from one call.
     */
    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String,Object> maps = new HashMap<>();
        UUID uuid = UUID.randomUUID();
        maps.put("uuid",uuid.toString());
        maps.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid.toString()));
        maps.put("time",time);
        maps.put("zoneid",lmid);
        maps.put("subid",subid);
        // sid is sent only when a user is logged in, so anonymous users still receive the list.
        if(MyApplication.getInstance().getCurrentUser() != null)
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request runs on the io scheduler, and its results are handled on the main thread.
        // AutoDispose ends the subscription at the matching lifecycle event of this fragment.
        RetrofitHelper.getCircleAPI().getzoneinfolist(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null) {
                            CircleItem result = (CircleItem) o;
                            // Only status 1 touches the list. The list is cleared first, so a null
                            // data field leaves the feed empty. Any other status keeps the old
                            // items, but finishLoadData still ends the refresh.
                            if(result.getStatus() == 1) {
                                circleList.clear();
                                if(result.getData()!=null)
                                circleList.addAll(result.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, the same finishing step runs as on success, and then the
                        // failure view is shown. On completion the Action only hides the progress
                        // bar.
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
        // With no items there is no last id to page from, so no request is sent.
        if(circleList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> maps = new HashMap<>();
            UUID uuid = UUID.randomUUID();
            maps.put("uuid", uuid.toString());
            maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid.toString()));
            maps.put("time", time);
            maps.put("zoneid", lmid);
            maps.put("subid", subid);
            // The last item's id is the cursor. For example, with 8 posts loaded, the id at index
            // 7 is sent and the reply holds the posts that follow it.
            maps.put("id", circleList.get(circleList.size() - 1).getId());
            if(MyApplication.getInstance().getCurrentUser() != null)
                maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(maps)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           CircleItem result = (CircleItem) o;
                                           if (result.getStatus() == 1) {
                                               // A null data field, or a page shorter than
                                               // PAGE_SIZE (say 5 items against 8), marks the end,
                                               // and the footer is hidden and removed. The items of
                                               // a short page are still appended.
                                               if (result.getData() == null) {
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
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Errors only hide the footer and the spinner; the list keeps
                                    // what it had.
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
     * Ends a first-page load. It stops the swipe spinner and re-adds the load-more footer if an
     * earlier short page removed it. It then redraws the whole list and clears mIsRefreshing so
     * touches scroll again. It also runs from the error path, so the flag is cleared on failure
     * too.
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // A full notify rather than a range insert, so every row, including the footer, is rebound
        // after the append.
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

    /**
     * Builds the adapter chain. CircleAdapter over circleList is wrapped in
     * HeaderFooterViewAdapter, and the RecyclerView uses the wrapper, so footer rows sit after all
     * posts. The footer can only be added once the wrapper exists. The scroll listener uses the
     * same LinearLayoutManager to tell when the end is reached.
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder viewholder, CircleItem.Circle circle) {
                // Liking requires a login. StartCircleCommentZan reads the user's sid without a
                // null check, so this check is its precondition.
                if(MyApplication.getInstance().getCurrentUser() != null)
                    StartCircleCommentZan(viewholder,circle);
                else{
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }

            @Override
            public void onItemClick(CircleItem.Circle circle) {
                NewsUtil.GoCircleReplyActivity(getContext(),circle,false);
            }

            @Override
            public void onUserIconClick(CircleItem.Circle circle) {

            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder viewholder, CircleItem.Circle circle,int pos) {
                // A pos of -1 is handled as the video case. It opens Smallvideo with the post when
                // there is a media URL, and otherwise shows a toast that the video does not exist.
                // Any other pos is passed to the picture viewer as an index into the post's
                // images.
                if(pos == -1){
                    if(!StringUtil.isEmpty(circle.getMediaurl())){
                        Intent intent = new Intent();
                        intent.setClass(getContext(), Smallvideo.class);
                        intent.putExtra("send_object",circle);
                        intent.putExtra("send_int",0);
                        startActivity(intent);
                    }
                    else{
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
                else{
                    ScanPictureActivity.startActivity(getContext(),circle.getImgs(),pos);
                }
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // i is used directly as an index into circleList, the same list the adapter was
                // given.
                NewsUtil.GoCircleReplyActivity(getContext(),circleList.get(i),false);
            }
        });
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // loadMoreData runs before the footer is shown, so the request is already sent
                // when the footer appears.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * Toggles the user's like on one post. type is 0 when the post is already liked (isdigg 1) and
     * 1 otherwise, so the server call undoes or adds the like.
     */
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder helper, final CircleItem.Circle circleData) {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        UUID uuid = UUID.randomUUID();
        maps.put("uuid", uuid.toString());
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid.toString()));
        maps.put("time", time);
        maps.put("id", circleData.getId());
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("type", circleData.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getCircleAPI().diggzone(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if(o != null) {
                                       BaseInfo result = (BaseInfo) o;
                                       // On status 1, the local post is updated to match the
                                       // server without a reload. isdigg flips and diggs moves by
                                       // one; for example, a liked post with 12 becomes unliked
                                       // with 11. The icon and count are set directly on the
                                       // holder only when it is one of the two CircleAdapter
                                       // holder types.
                                       if (result.getStatus() == 1) {
                                           if(circleData.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               circleData.setIsdigg(0);
                                               circleData.setDiggs(circleData.getDiggs() - 1);
                                               if(helper instanceof CircleAdapter.CircleItemViewHolder){
                                                   ((CircleAdapter.CircleItemViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                                   ((CircleAdapter.CircleItemViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                               }
                                               else if(helper instanceof CircleAdapter.CircleVodViewHolder){
                                                   ((CircleAdapter.CircleVodViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                                   ((CircleAdapter.CircleVodViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                               }
                                           }
                                           else {
                                               ToastHelper.showToastShort("点赞成功");
                                               circleData.setIsdigg(1);
                                               circleData.setDiggs(circleData.getDiggs() + 1);
                                               if(helper instanceof CircleAdapter.CircleItemViewHolder){
                                                   ((CircleAdapter.CircleItemViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                                   ((CircleAdapter.CircleItemViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                               }
                                               else if(helper instanceof CircleAdapter.CircleVodViewHolder){
                                                   ((CircleAdapter.CircleVodViewHolder) helper).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                                   ((CircleAdapter.CircleVodViewHolder) helper).digg.setText(circleData.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           // Any other status shows the server's message and
                                           // leaves the post as it was.
                                           ToastHelper.showToastShort(result.getMessage());
                                       }
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request changes nothing locally; it only shows a
                                // network error toast.
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * A swipe sets mIsRefreshing and reloads the first page. It also resets the scroll listener's
     * count so paging starts over with the new list.
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    private void createLoadMoreView() {
        // The row is inflated against the RecyclerView for its layout params but not attached. The
        // wrapper adapter places it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // It starts hidden, and onLoadMore shows it while a page is loading.
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touch scrolling while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch event, so the list cannot be dragged until
                // finishLoadData clears the flag.
                if (mIsRefreshing)
                    return true;
                else
                    return false;
            }
        });
    }
    private void createHeadView() {

    }
}
