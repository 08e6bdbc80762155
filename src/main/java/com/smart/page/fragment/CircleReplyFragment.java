/*
 * Shows one post passed in through newInstance as a header above a paged list of its comments, and
 * lets a logged-in user comment on the post, like the post or a comment, delete a comment and open
 * replies. finishCreateView wires the list first, because later callbacks use the header, footer
 * and HeaderFooterViewAdapter it creates; it then starts the first comment load, the detail
 * refresh and a view record. Every request builds a map with a time stamp, a fresh UUID and an
 * apitoken computed from them, and adds the user's sid when one is logged in. Each request runs on
 * the io scheduler, delivers on the main thread, and uses AutoDispose to tie the subscription to
 * this fragment's lifecycle. newsList is the one list that CommentAdapter shows: loadData replaces
 * it, loadMoreData appends to it and startRemove takes entries out.
 */
package com.smart.page.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.adapter.section.CommentAdapter;
import com.smart.page.adapter.section.GridAdapter;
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

public class CircleReplyFragment extends RxLazyFragment {
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Page size assumed for load-more pages: a page with fewer than 8 comments counts as the last
     * one, and the footer is removed.
     */
    private static final int PAGE_SIZE=8;

    private int mLmID;

    /**
     * Header view inflated in createHeadView; the $ helper looks up every header widget inside it,
     * so it must be assigned before any $ call.
     */
    private View headView;
    private ImageView headimage;
    private TextView title;
    private TextView time;
    private TextView content;
    private TextView istop;

    private ImageView myhelp_oneimg;
    private ImageView vod_bg;
    private View rl_video;

    private TextView comment;
    private TextView digg;
    private TextView hits;
    private View titleView;
    private ImageView bottom_comment;
    private ImageView dianzan;


    private GridAdapter adapter;
    /**
     * The post on show. newInstance sets it, the header is built from it and its id keys every
     * request. The detail load and the like tap change its like state and count in place.
     */
    private CircleItem.Circle item;
    private SmartGridView talk_gridviwe;
    private boolean isInit=false;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is true, the touch listener
     * from SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer shown while a load-more request runs; every outcome of that request hides it again.
     */
    private View loadMoreView;


    private CommentAdapter mAdapter;
    /**
     * Wraps mAdapter so the two header views and the footer sit around the comments, which shifts
     * list positions by the header count.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    /**
     * Calls loadMoreData near the end of the list; a swipe refresh resets its counter.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;

    /**
     * Passed to CommentAdapter by reference, so changes made here show up after a notify on the
     * adapter.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();

    /**
     * When true, the first finished load that is not a swipe refresh scrolls the list to the first
     * comment.
     */
    private boolean GotoComment = false;

    public void setmLmID(int LmID) {
        this.mLmID = LmID;
    }
    public boolean isGotoComment() {
        return GotoComment;
    }

    public void setGotoComment(boolean gotoComment) {
        GotoComment = gotoComment;
    }

    public CircleItem.Circle getItem() {
        return item;
    }

    public void setItem(CircleItem.Circle item) {
        this.item = item;
    }
    /**
     * Stores the arguments in fields on this instance rather than in an arguments Bundle.
     * GotoComment is unboxed into a boolean field, so it must not be null.
     */
    public static CircleReplyFragment newInstance(CircleItem.Circle item, Boolean GotoComment, int lmId){
        CircleReplyFragment fragment=new CircleReplyFragment();
        fragment.setItem(item);
        fragment.setmLmID(lmId);
        fragment.setGotoComment(GotoComment);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state){
        // initRecyclerView creates the adapter, headers and footer that finishLoadData and the
        // header widgets rely on, so it has to run before loadData.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        sendRecord();
        isInit=true;
        // The send tap needs a logged-in user and at least two characters: "a" is rejected with a
        // toast and "ab" is sent. With no user it opens UserLoginActivity instead.
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.getInstance().getCurrentUser()!=null)
                {
                    String comment=commentContent.getText().toString();
                    if(TextUtils.isEmpty(comment)||comment.length()<2)
                    {

                        ToastHelper.showToastShort("评论字数不能小于两个字");
                    }else
                    {
                        sendComment(comment);
                    }
                }else
                {
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }
    /**
     * Reports that the post was viewed. Success, error and completion are all ignored, so a failed
     * report has no visible effect.
     */
    private void sendRecord(){
        String time= DateUtil.getTempDate();
        HashMap<String,Object> map=new HashMap<>();
        map.put("id",item.getId());
        map.put("time",time);
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        // The apitoken is derived from the time stamp joined with the app token, together with
        // this request's UUID. The time and UUID are also sent as their own fields, the same
        // pattern every request here uses.
        map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        if(MyApplication.getInstance().getCurrentUser()!=null)
        {
            map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The sid is added only for a logged-in user, so anonymous views are reported without it.
        RetrofitHelper.getCircleAPI().viewzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)  {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }
    @BindView(R.id.comment_edittext)
    EditText commentContent;
    @BindView(R.id.comment_bar)
    View comment_bar;
    @BindView(R.id.comment_send)
    ImageView comment_send;

    /**
     * Posts the text as a comment on the post, with the id sent as a string and from fixed at "2".
     * It reads the sid without a null check, so it must only be called with a logged-in user; the
     * send button checks this first.
     */
    private void sendComment(String comment){
        String time= DateUtil.getTempDate();
        final Map<String,Object> map=new HashMap<>();
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",time);
        map.put("id",item.getId()+"");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from","2");
        map.put("content",comment);
        RetrofitHelper.getCircleAPI().commentzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)  {
                        BaseInfo info=(BaseInfo)o;
                        // Status 1 counts as success and clears the input. newsList is not
                        // touched, so the list shows the new comment only after the next loadData.
                        // Any other status shows the server's message.
                        if(info.getStatus()==1)
                        {
                            ToastHelper.showToastShort("评论成功");
                            commentContent.setText("");
                        }else
                        {
                            ToastHelper.showToastShort(""+info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastHelper.showToastShort("评论失败");
                    }
                });
    }


    /**
     * Fetches the post's detail by zid; loadData calls it with item's id each time a first-page
     * load starts.
     */
    public void loaddetailCircle(int zid) {
        String time= DateUtil.getTempDate();
        HashMap<String,Object> map=new HashMap<>();
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",time);
        map.put("id",zid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI().getdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {
                                   CircleDetail zone = (CircleDetail) o;
                                   // The detail call refreshes only the like icon and colour and
                                   // the hit and like counts, and keeps the like state and count
                                   // on item, which the like tap toggles. Every other header field
                                   // keeps the value from the item given to newInstance.
                                   if (zone != null&&zone.getData()!=null) {
                                       item.setIsdigg(zone.getData().getIsdigg() == 1 ? 1 : 0);
                                       item.setDiggs(zone.getData().getDiggs());
                                       if (zone.getData().getIsdigg() == 1) {
                                           dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                           digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.red));
                                       } else {
                                           dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                           digg.setTextColor(getContext().getResources().getColor(R.color.color_b0b0b0));
                                       }
                                       hits.setText("" + zone.getData().getHits());
                                       digg.setText("" + zone.getData().getDiggs());
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) {
                               }
                           }, new Action() {
                               @Override
                               public void run() {

                               }
                           }

                );
    }

    @Override
    protected void loadData() {
        String time= DateUtil.getTempDate();
        HashMap<String,Object> map=new HashMap<>();
        map.put("id",item.getId());
        map.put("time",time);
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));

        if(MyApplication.getInstance().getCurrentUser()!=null)
        {
            map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The first-page request sends no plid, so the server starts from the newest page.
        RetrofitHelper.getCircleAPI().getzonecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)  {
                        if(o!=null)
                        {
                            CommentList commentList=(CommentList)o;
                            // Only status 1 replaces the list. Any other status, or a null
                            // response, keeps the old comments, but finishLoadData still runs so
                            // the spinner and refresh state are cleared.
                            if(commentList.getStatus()==1)
                            {
                                newsList.clear();
                                newsList.addAll(commentList.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Errors also go through finishLoadData, so mIsRefreshing is reset and the
                        // list accepts touches again.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
        loaddetailCircle(item.getId());
    }

    @Override
    protected void loadMoreData() {
        if(newsList.size()>0)
        {
            String time= DateUtil.getTempDate();
            HashMap<String,Object> map=new HashMap<>();
            String uuid=UUID.randomUUID().toString();
            map.put("uuid",uuid);
            map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
            map.put("time",time);
            map.put("id",item.getId());
            // plid is the id of the last comment held and acts as the cursor for the next page; if
            // that comment has id 43, plid is 43.
            map.put("plid",newsList.get(newsList.size()-1).getId());
            if(MyApplication.getInstance().getCurrentUser()!=null)
            {
                map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getCircleAPI().getzonecommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            if (o != null) {
                                CommentList conments = (CommentList) o;
                                if (conments.getStatus() == 1) {
                                    // A short page is the last one. For example, 5 comments with
                                    // PAGE_SIZE 8 hides and removes the footer, and finishLoadData
                                    // adds it back after the next first-page load.
                                    if (conments.getData().size()<PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        //没有更多数据就移除footerView
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(conments.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // On error the footer and spinner are hidden, but the adapter is not
                            // notified, because newsList has not changed.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            // Completion runs after accept and hides the footer and spinner a
                            // second time.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        } else if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(getContext()){
                        @Override protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            // Position 2 is the first comment, after the post header and the title header;
            // SNAP_TO_START puts it at the top of the screen.
            linearSmoothScroller.setTargetPosition(2);
            mRecyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
        // The size check keeps the footer from being added twice; loadMoreView exists once
        // initRecyclerView has run.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!= null ) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches stay blocked until the list has been notified.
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The listener given to CommentAdapter handles the like, delete and reply taps inside a
        // row.
        mAdapter = new CommentAdapter(getContext(),R.layout.item_comment,newsList,new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // Liking a comment needs a logged-in user; without one, the tap shows a toast and
                // opens UserLoginActivity.
                if(MyApplication.getInstance().getCurrentUser()==null)
                {

                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }else {
                    if (newsList != null) {
                        StartCommentZan(helper, commentData);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // The comment is deleted only after the user confirms in the dialog; the negative
                // button just closes it.
                new AlertDialog.Builder(getContext()).setMessage("确认删除此条评论吗？").setPositiveButton(
                        "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(commentData);
                            }
                        }).setNegativeButton("取消", null).show();

            }

            @Override
            public void onItemClick(CommentList.Comment item) {
                // Opens the reply dialog for the tapped comment as a child fragment of this one.
                ReplyDialogFragment.newInstance(item)
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts the wrapper's two header views, so subtracting 2 gives the
                // comment index: position 2 opens newsList.get(0).
                ReplyDialogFragment.newInstance(newsList.get(position-2))
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown only when a request has been started. Every outcome of that
                // request hides it again.
                loadMoreView.setVisibility(newsList.size() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Blocks list touches while a swipe refresh is in flight.
        SetRecycleNoScroll();
    }

    /**
     * Deletes one comment on the server and, on status 1, removes it from newsList by equality and
     * redraws CommentAdapter. It reads the sid directly, so it needs a logged-in user.
     */
    private void startRemove(CommentList.Comment data) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", data.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o != null) {
                            BaseInfo baseInfo=(BaseInfo)o;
                            if(baseInfo.getStatus()==1)
                            {
                                ToastHelper.showToastShort("删除成功");
                                newsList.remove(data);
                                mAdapter.notifyDataSetChanged();
                            }else
                            {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Toggles the like on one comment: type 0 is sent when the comment is already liked, type 1
     * otherwise. On status 1 the local like state and count flip, and the row's count and icon are
     * updated directly through the view holder instead of by a full notify.
     */
    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment item) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", item.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", (item.getIsdigg() == 1) ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    item.setDiggs(item.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The icon is drawn at half its intrinsic size: a 48 by 40
                                    // drawable gets bounds 0,0,24,20, and the int cast truncates,
                                    // so a width of 45 becomes 22.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));//设置边界
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, ""+item.getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    item.setDiggs(item.getDiggs() + 1);

                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));//设置边界
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, ""+item.getDiggs());
                                }
                            } else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network errors only show a toast; the comment's like state and count
                        // stay as they were.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }


    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mIsRefreshing = true;
                        loadData();
                        if (mLoadMoreOnScrollListener != null) {
                            mLoadMoreOnScrollListener.resetCurrentCount();
                        }
                    }
                }
        );
    }
    /**
     * Builds the post header: the video layout when the post has a media URL, otherwise the image
     * layout. It then fills the shared widgets from item and adds the header, plus a second title
     * header, to the wrapper. It returns without adding headers when item is null. Every $ call
     * needs headView already inflated, so the inflate must come first.
     */
    private void createHeadView() {
        if(item==null)
        {
            return;
        }
        if(item.getMediaurl()!=null&&item.getMediaurl().length()>0)
        {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_voditem_layout, mRecyclerView, false);
            vod_bg=$(R.id.homepage_sub_item_img);
            rl_video=$(R.id.rl_video);
            // The video preview is half the screen wide at a 4:3 ratio; on a 1080-pixel screen
            // that is 540 by 405 pixels, with 20-pixel margins on the top, right and bottom.
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            int wedth=screenWidth/2;
            RelativeLayout.LayoutParams para;
            para =new RelativeLayout.LayoutParams(wedth,wedth*3/4);
            para.setMargins(0,20,20,20);
            vod_bg.setLayoutParams(para);
            vod_bg.setLayoutParams(para);
        }else
        {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_item_layout, mRecyclerView, false);
            talk_gridviwe=$(R.id.circle_gridviwe);
            myhelp_oneimg=$(R.id.myhelp_oneimg);
        }
        bottom_comment=$(R.id.bottom_comment);
        headimage=$(R.id.circle_headimage);
        dianzan=$(R.id.bottom_good_image);
        title=$(R.id.circle_nickname);
        time=$(R.id.circle_posttime);
        comment=$(R.id.bottom_comments);
        digg=$(R.id.bottom_good_count);
        hits=$(R.id.bottom_hits);
        istop=$(R.id.item_zd);
        content=$(R.id.circle_text_content); //内容


        if(item.getUserface()!=null&&item.getUserface().length()>0)
        {

            GlideApp.with(getContext())
                    .load(item.getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(headimage);
        }else
        {
            headimage.setImageResource(R.mipmap.default_myicon);
        }

        // Like state 1 shows the filled icon and a red count, and any other value shows the plain
        // icon and a grey count; loaddetailCircle and StartCircleCommentZan use the same mapping.
        if(item.getIsdigg()==1)
        {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
            digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.red));
        }else
        {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image);
            digg.setTextColor(getContext().getResources().getColor(R.color.color_b0b0b0));
        }

        title.setText(item.getUsername());
        // The post time is in seconds and is turned into milliseconds; the l suffix makes the
        // product a long, so large values do not overflow int.
        time.setText(DateUtil.getDateThree1(item.getTime()*1000l));
        content.setText(item.getContent());

        hits.setText(""+item.getHits());
        digg.setText(""+item.getDiggs());
        // The reply count is filled in, but both the count and its icon are then hidden.
        comment.setText(""+item.getReplys());
        comment.setVisibility(View.GONE);
        bottom_comment.setVisibility(View.GONE);
        if(item.getIstop()==1)
        {
            istop.setVisibility(View.VISIBLE);
        }else
        {
            istop.setVisibility(View.GONE);
        }

        if(item.getContent()!=null&&item.getContent().length()>0)
        {
            content.setVisibility(View.VISIBLE);
        }else
        {
            content.setVisibility(View.GONE);
        }
        // Liking the post also requires a login, but here only a toast is shown and no login
        // screen is opened.
        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.getInstance().getCurrentUser()!=null)
                {
                    StartCircleCommentZan();
                }else
                {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });
        // With a media URL, the preview goes into vod_bg and a tap on rl_video plays the video.
        // The else branch uses the grid and single image, which are assigned only when the image
        // layout was inflated.
        if(item.getMediaurl()!=null&&item.getMediaurl().length()>0)
        {
            GlideApp.with(getContext())
                    .load(item.getMediaurl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(vod_bg);
            rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(item.getMediaurl())) {
                        new PlayVideoDialog((Activity) getContext(), item.getMediaurl()).show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            });

        }else
        {
            // Two or more images go into the grid, exactly one is shown large at half the screen
            // width, and none hides both. For example, 3 images fill the grid, and tapping one
            // opens ScanPictureActivity at that index.
            if(item.getImgs()!=null&&item.getImgs().size()>1)
            {
                adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> mDatas, int position) {
                        ScanPictureActivity.startActivity(getContext(), item.getImgs(), position);
                    }
                });
                talk_gridviwe.setAdapter(adapter);
                talk_gridviwe.setVisibility(View.VISIBLE);
                myhelp_oneimg.setVisibility(View.GONE);
            }else if(item.getImgs()!=null&&item.getImgs().size()==1)
            {
                int screenWidth = DisplayUtil.getScreenWidth(getContext());
                int wedth=screenWidth/2;
                LinearLayout.LayoutParams para;
                para =new LinearLayout.LayoutParams(wedth,wedth*3/4);
                para.setMargins(0,20,20,20);
                myhelp_oneimg.setLayoutParams(para);
                GlideApp.with(getContext())
                        .load(item.getImgs().get(0))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(myhelp_oneimg);
                talk_gridviwe.setVisibility(View.GONE);
                myhelp_oneimg.setVisibility(View.VISIBLE);
                myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScanPictureActivity.startActivity(getContext(), item.getImgs(), 0);
                    }
                });
            }else
            {
                talk_gridviwe.setVisibility(View.GONE);
                myhelp_oneimg.setVisibility(View.GONE);
            }
        }
        // Header order fixes positions: the post header is at 0, the title header at 1 and
        // comments start at 2, which the scroll target and the position-2 offset rely on.
        mHeaderFooterViewAdapter.addHeaderView(headView);
        titleView = LayoutInflater.from(getActivity()).inflate(R.layout.baoliaoreply_center_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(titleView);

    }
    /**
     * Toggles the like on the post itself: type 0 unlikes when item is already liked, and type 1
     * likes it. On status 1 it flips item's state, changes the count by one and redraws the header
     * icon, count and colour.
     */
    private void StartCircleCommentZan() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", item.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", (item.getIsdigg() == 1) ? 0 : 1);
        RetrofitHelper.getCircleAPI().diggzone(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    item.setDiggs(item.getDiggs()-1);
                                    dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                    digg.setText(""+item.getDiggs());
                                    digg.setTextColor(getContext().getResources().getColor(R.color.color_b0b0b0));
                                } else {


                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    item.setDiggs(item.getDiggs()+1);
                                    dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    digg.setText(""+item.getDiggs());
                                    digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.red));

                                }

                            } else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network errors only show a toast, so item and the header keep their
                        // previous like state.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id){
        return headView.findViewById(id);
    }
    /**
     * The footer is added once here and stays hidden until onLoadMore shows it.
     */
    private void createLoadMoreView(){
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh runs, so the list can't be
                // scrolled or tapped; false lets touches through.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_layout;
    }
}
