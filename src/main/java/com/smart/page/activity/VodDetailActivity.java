/*
 * Displays one video news item and handles the user's actions on it. initViews reads the item id
 * and a jump-to-comments flag from the launching intent, prepares the player and the comment list,
 * and calls loadData. The detail response fills the header view, restarts the player with the
 * item's media URL and calls loadCommentData, which fills the comment list and a related-items
 * header before finishLoadData may scroll to the comments. Like, favourite, follow and
 * comment-like requests send a type computed from the current 0/1 flag, and they flip that flag on
 * screen only when the server returns status 1. For a logged-in user whose reading check returns
 * 3, a ten-second countdown runs, and when it finishes getPoint requests reading credits.
 */
package com.smart.page.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.CountDownProgressView;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CommentAdapter;
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.ReplyDialogFragment;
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

//视屏点播详情页类
public class VodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Hosts the comments. The detail header and the related-items block are added to its adapter
     * as headers, so any adapter position has to account for them.
     */
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    /**
     * StateView.inject wraps this container, so the loading page and the network-error page
     * replace this area while the detail request is pending or after it fails.
     */
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * Shows the detail's comment count. loadData hides it when the count is 0.
     */
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    /**
     * Holds the inline video player. initPlayTool gives it a 16:9 height based on the screen
     * width, and initPlayView sets its options.
     */
    @BindView(R.id.video_player)
    NormalGSYVideoPlayer detailPlayer;
    /**
     * Created in initViews after loadData has already sent its request. The detail callback
     * arrives by a post to the main thread, so it cannot run before initViews has assigned this
     * field.
     */
    protected StateView mStateView;
    /**
     * Adapter over mCommentList. It owns the headers, the empty view and the load-more footer
     * state.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * Header for the item's detail. Its mdetail field stays null until setDetail runs, and every
     * action handler checks it before acting on the item.
     */
    private NewsDetailHeaderView mHeaderView;
    /**
     * The adapter's backing list, shared by reference. loadCommentData replaces its contents,
     * onLoadMoreRequested appends pages, and startRemove removes single entries, each followed by
     * notifyDataSetChanged.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Item id for every request. It stays -1 when the launching intent's extras lack the
     * "send_int" key.
     */
    private int newsid = -1;
    /**
     * Page size expected from the load-more endpoint. A page shorter than this ends paging.
     */
    private final static int PAGE_SIZE = 5;
    /**
     * Second header, holding the related-items list. It stays GONE until a related-list response
     * with status 1 and data arrives.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    /**
     * Per-user 0/1 flags for like (digg), favourite (fav) and follow (isfan) on this item. It is
     * null until the user-info response arrives, or until an action handler creates it with all
     * flags at 0, so a first tap before the response always requests type 1.
     */
    private Digginfo.Digg mDigg;
    /**
     * Read from the "send_boolean" extra. When true, finishLoadData scrolls to the comments once
     * they load.
     */
    private boolean GotoComment = false;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Backing list of the related-items adapter. It is replaced with the related response after
     * NewsUtil.isRead has processed it.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Besides returning the layout, configures the status bar through WindowSystem. The base class
     * asks for the layout before the views exist, so the window is styled early.
     */
    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return R.layout.activity_vod_detail;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * The order of calls matters. The player is built before loadData so that the detail callback
     * can call initPlayView on a configured player. The adapter and headers are set up in the same
     * synchronous pass, before any response can be delivered.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the intent must carry a Bundle. A Bundle
        // without the key yields -1.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // Releases any video still held by the shared player manager before this screen's player
        // is configured.
        GSYVideoManager.releaseAllVideos();
        initPlayTool();
        loadData();

        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);

        // The first callback handles the like button on a comment row, the second handles that
        // row's delete button, and the third opens the reply dialog.
        mCommentAdapter = new CommentAdapter(VodDetailActivity.this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // Liking a comment requires a logged-in user. Without one, a toast is shown, the
                // login screen opens and nothing is sent.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (mCommentList == null) {
                    return;
                }
                // The row's view holder is passed on so that the like count and icon can be
                // updated in place, without rebinding the whole list.
                StartCommentZan(helper, commentData);
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // Only the positive button calls startRemove. The negative button has a null
                // listener, so it only dismisses the dialog.
                new AlertDialog.Builder(VodDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(commentData);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(CommentList.Comment commentData) {
                ReplyDialogFragment.newInstance(commentData).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // The detail header is added first and the related block second, so the detail always sits
        // above the related items inside the adapter's header area.
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated with the list as parent but not attached, so the list's layout params apply.
        // The header call below does the actual attaching.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        // The related list's size does not depend on its contents, which lets the RecyclerView
        // skip relayout of the list itself when items change.
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(mLinearLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read and its row restyled only when it was unread and
                // DBHelper.addNews reports success. The item's content opens in either case.
                if(!newsList.get(position).isReaded()&&DBHelper.getInstance().addNews(newsList.get(position).getId())){
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder,newsList.get(position).getHead());
                }
                NewsUtil.showNewsContent(VodDetailActivity.this,newsList.get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until loadCommentData gets a related-items response with status 1 and data, so an
        // empty block never shows.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // With setHeaderAndEmpty(true), the headers stay visible when there are no comments, and
        // this empty layout appears below them.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used to index mCommentList directly, which opens the reply
                // dialog for the tapped comment.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        // The retry page reruns the whole loadData sequence, so a successful retry also reloads
        // comments and the related list.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        // Starts the reading-credit check. It only sends a request when a user is logged in.
        getCanPoint();//获取阅读积分
    }

    /**
     * Asks the server to delete a comment, and removes it from the local list only when the
     * response has status 1. The current user is read without a null check, so callers must only
     * reach it while logged in. The list removal matches by object equality against the instance
     * the row was bound to.
     */
    private void startRemove(final CommentList.Comment commentData) {
        // Every request in this class is signed the same way. It uses a fresh random uuid and the
        // current time string from DateUtil, and the apitoken is StringUtil.md5 over the time
        // concatenated with the application token, with the uuid as the second argument. The time
        // and the uuid are sent next to the token.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", commentData.getId());
        // Each call follows the same pattern: the request runs on the io scheduler, the result is
        // delivered on the main thread, and AutoDispose ties the subscription to this activity's
        // lifecycle, so callbacks stop once the matching lifecycle event passes.
        RetrofitHelper.UpdateuserAPI()
                .deletecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            // The response is delivered as Object and cast to the concrete model
                            // that this endpoint returns.
                            BaseInfo result = (BaseInfo) getMessageResult;
                            if (result.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parse error only shows a toast. The list is left as it
                        // was.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Toggles the current user's like on one comment. It sends type 0 to withdraw an existing like
     * and type 1 to add one. For example, with isdigg 1 and a count of 5, the request sends type
     * 0, and on success isdigg becomes 0, the count becomes 4 and the plain icon is shown.
     */
    private void StartCommentZan(final BaseViewHolder helper, final CommentList.Comment commentData) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", commentData.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The type comes from the comment's flag before the request. The success branch below
        // reads the same flag, and it has not changed yet, so the request and the local update
        // always agree.
        params.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggcomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            BaseInfo result = (BaseInfo) getMessageResult;
                            if (result.getStatus() == 1) {
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    // setCompoundDrawables uses the drawable's own bounds, so the
                                    // bounds are set first, at half the intrinsic size. An icon of
                                    // 40 by 40 pixels is drawn at 20 by 20.
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int) (0.5*drawable.getIntrinsicWidth()), (int) (0.5*drawable.getIntrinsicHeight()));
                                    helper.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(drawable,null,null,null);
                                    // Prefixing an empty string turns the int count into the text
                                    // the view expects.
                                    helper.setText(R.id.tv_like_count, "" +commentData.getDiggs());
                                } else {
                                    ToastHelper.showToastShort( "点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (0.5*drawable.getIntrinsicWidth()), (int) (0.5*drawable.getIntrinsicHeight()));
                                    helper.<TextView>getView(R.id.tv_like_count).setCompoundDrawables(drawable,null,null,null);
                                    helper.setText(R.id.tv_like_count, "" +commentData.getDiggs());
                                }
                            } else {
                                // For a non-1 status, the server's message is shown and the
                                // comment's state is left as it was.
                                ToastHelper.showToastShort(result.getMessage());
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

    @OnClick(R.id.layout_back)
    void setOnBack() {
        finish();
    }

    /**
     * One handler serves the bottom bar. It jumps between the comments and the top, toggles the
     * like and the favourite, shares, and opens the comment dialog.
     */
    @OnClick({R.id.tv_comment, R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                // Toggles between the comments and the top of the list. When only adapter position
                // 0, the header container, is visible, it jumps to position 1, which is the first
                // comment or the empty view. Otherwise it returns to position 0. For example,
                // first 0 and last 0 gives 1, while first 0 and last 3 gives 0.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager rlm = (LinearLayoutManager) layoutManager;
                    int first = rlm.findFirstVisibleItemPosition();
                    int last = rlm.findLastVisibleItemPosition();
                    if(first == 0 && last == 0){
                        mRvComment.scrollToPosition(1);
                    }else {
                        mRvComment.scrollToPosition(0);
                    }

                }
                break;
            case R.id.news_digg:
                // Liking the item requires login. Without a user, this opens the login screen and
                // returns.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Acting needs the loaded detail. If the user-info response has not set mDigg yet,
                // a zeroed instance is created so that StartZan can read the like flag without a
                // null check.
                if (mHeaderView != null&&mHeaderView.mdetail != null) {
                    if(mDigg == null){
                        mDigg = new Digginfo.Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    StartZan();
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Same guard as the like button. StartCollect reads the fav flag from mDigg.
                if (mHeaderView != null&&mHeaderView.mdetail != null) {
                    if(mDigg == null){
                        mDigg = new Digginfo.Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    StartCollect();
                }
                break;
            case R.id.news_share:
                if (mHeaderView != null&&mHeaderView.mdetail != null) {
                    // When the detail has no image path, or the header has no cached bitmap, the
                    // item is shared with an empty image string and a null bitmap. The link
                    // combines the base from StringUtil.checkUrl with the item id.
                    if (mHeaderView.mdetail.getImg() == null || mHeaderView.mdetail.getImg().length() <= 0 ||mHeaderView.ImageCacheAsyncTask.getBmp() == null) {
                        mHeaderView.myshare.showShareDialog(
                                mHeaderView.mdetail.getTitle(),
                                StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                                "",
                                mHeaderView.mdetail.getDes(),null,mHeaderView.mdetail.getId(),0);
                    } else {
                        // When both the image path and the bitmap are available, they are passed
                        // on, so the share dialog can show a picture.
                        mHeaderView.myshare.showShareDialog(
                                mHeaderView.mdetail.getTitle(),
                                StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                                mHeaderView.mdetail.getImg(),
                                mHeaderView.mdetail.getDes(),
                                mHeaderView.ImageCacheAsyncTask.getBmp(),mHeaderView.mdetail.getId(),0);
                    }
                }
                break;
            case com.smart.page.R.id.tv_comment:
                // The comment dialog only opens when the detail is loaded and its cancomment value
                // equals 1. Any other state, including a detail that has not loaded, shows the
                // comments-closed toast.
                if (mHeaderView != null&&mHeaderView.mdetail != null&&mHeaderView.mdetail.getCancomment() == 1){
                    CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            SendComment(inputText);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the user's like on the item itself. The type is 0 when mDigg says already liked and
     * 1 otherwise. On status 1, the flag flips and the news_digg icon's selected state is updated
     * to match. mDigg must be non-null here, which onViewClicked ensures before calling.
     */
    private void StartZan() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggnews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            BaseInfoPoint result = (BaseInfoPoint) getMessageResult;
                            if (result.getStatus() == 1) {
                                if (mDigg.getDigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort( "点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }
                                // BaseInfoPoint carries the credits awarded for the action.
                                // showToast only announces positive amounts other than 99.
                                showToast(result.getData());
                            } else {
                                ToastHelper.showToastShort(result.getMessage());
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

    /**
     * Toggles the favourite on the item, with the same 0/1 type rule as StartZan but read from the
     * fav flag. The news_fav icon is updated to match.
     */
    private void StartCollect() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", mDigg.getFav() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .favoritenews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            BaseInfoPoint result = (BaseInfoPoint) getMessageResult;
                            if (result.getStatus() == 1) {
                                if (mDigg.getFav() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                                showToast(result.getData());
                            } else {
                                ToastHelper.showToastShort(result.getMessage());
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

    /**
     * Posts a new comment on the item. The login check repeats because the dialog callback runs
     * some time after the dialog opened. On success, the local list is left as it was, and the
     * toast asks the user to wait for review.
     */
    private void SendComment(final String inputText) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        // Unlike most other calls here, the id is sent as a string, and "from" is the fixed value
        // "2".
        params.put("id", newsid + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        params.put("content", inputText);
        RetrofitHelper.getLminfolistAPI()
                .commentnews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            BaseInfoPoint result = (BaseInfoPoint) getMessageResult;
                            if (result.getStatus() == 1) {
                                ToastHelper.showToastShort("评论成功，请等待审核");
                                showToast(result.getData());
                            } else {
                                ToastHelper.showToastShort("" + result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 加载评论数据
     */
    private void loadCommentData() {
        // Both requests below share this one params map, so they carry the same uuid, time and
        // token, and the sid is added only for a logged-in user.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();

        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI()
                .getnewscomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        // A non-null response with a non-1 status, or with null data, clears the
                        // list, so the empty view shows. notifyDataSetChanged and finishLoadData
                        // run even when the response is null, but not when the request fails.
                        if (getMessageResult != null) {
                            CommentList result = (CommentList) getMessageResult;
                            if (result.getStatus() == 1 && result.getData() != null) {
                                mCommentList.clear();
                                mCommentList.addAll(result.getData());
                            } else {
                                mCommentList.clear();
                            }
                        }
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Errors on the comment request are ignored. The list keeps its previous
                    // contents and no scroll happens.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // The related list is sent in parallel with the comments. If it fails or returns nothing,
        // its header simply stays hidden.
        RetrofitHelper.getLminfolistAPI()
                .getrelatelist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            NewsInfoList result = (NewsInfoList) getMessageResult;
                            if (result.getStatus() == 1 && result.getData() != null) {
                                newsList.clear();
                                // NewsUtil.isRead processes the raw items before they are stored,
                                // so each row shows its read state from the start.
                                newsList.addAll(NewsUtil.isRead(result.getData()));
                                mAdapter.notifyDataSetChanged();
                                relatelistView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Sends the detail request and, for a logged-in user, the per-user state request. The two run
     * in parallel. Comments, the related list and the real video only start after the detail
     * arrives.
     */
    @Override
    public void loadData() {
        //查资讯内容
        String time = DateUtil.getTempDate();
        // The detail request sends no sid, so the detail itself does not depend on the user.
        Map<String, Object> params = new HashMap<>();

        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            NewsDetailInfo result = (NewsDetailInfo) getMessageResult;
                            // The content page replaces the loading page as soon as any response
                            // object arrives, even one with null data. In that case the header
                            // stays empty.
                            mStateView.showContent();
                            if (result != null && result.getData() != null) {
                                mHeaderView.setDetail(result.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {

                                    }

                                    @Override
                                    public void onIconClick() {

                                    }

                                    // The follow button in the header. Login is required, and a
                                    // zeroed mDigg is created when the user state has not arrived,
                                    // so StartCare can read isfan.
                                    @Override
                                    public void onCareClick() {
                                        if (MyApplication.getInstance().getCurrentUser() == null) {
                                            ToastHelper.showToastShort("登录后才能关注");
                                            Intent intent = new Intent();
                                            intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                                            startActivity(intent);
                                            return;
                                        }
                                        if (mHeaderView != null&&mHeaderView.mdetail != null) {
                                            if(mDigg == null){
                                                mDigg = new Digginfo.Digg();
                                                mDigg.setDigg(0);
                                                mDigg.setFav(0);
                                                mDigg.setIsfan(0);
                                            }
                                            StartCare();
                                        }
                                    }
                                });

                                // Comments are requested only after setDetail has run, so the
                                // header height is known when finishLoadData later scrolls past
                                // it.
                                loadCommentData();
                                // The player is set up a second time, now with the media URL and
                                // the thumbnail. isPlay_full is false, which shows the start
                                // button and bottom bar and disables the seek bar.
                                if (result.getData().getMediaurl() != null) {
                                    initPlayView(result.getData().getMediaurl(), result.getData().getImg(),false);
                                }
                                // A count of 0 hides the badge entirely rather than showing "0".
                                if (result.getData().getComment() != 0) {
                                    mTvCommentCount.setText("" + result.getData().getComment());
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else {
                                    mTvCommentCount.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the detail request shows the retry page. Its listener
                        // calls loadData again.
                        mStateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // The per-user request runs only for a logged-in user, and it builds its own params and
        // signature. Its result sets mDigg, the like and favourite icons, and the header's follow
        // button.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            //查资讯信息
            String time2 = DateUtil.getTempDate();
            Map<String, Object> params2 = new HashMap<>();

            String uuid2 = UUID.randomUUID().toString();
            params2.put("uuid", uuid2);
            params2.put("apitoken", StringUtil.md5(time2 + MyApplication.getInstance().getApitoken(), uuid2));
            params2.put("time", time2);
            params2.put("id", newsid);
            params2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI()
                    .getnewsuserinfo(params2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object getMessageResult) throws Exception {
                            if (getMessageResult != null) {
                                Digginfo result = (Digginfo) getMessageResult;
                                if (result != null && result.getData() != null) {
                                    // Replaces any zeroed instance that an early tap created with
                                    // the server's state. A toggle already sent with the zeroed
                                    // flags is not reconciled.
                                    mDigg = result.getData();

                                    if (result.getData().getDigg() == 1) {
                                        news_digg.setSelected(true);
                                    } else {
                                        news_digg.setSelected(false);
                                    }
                                    if (result.getData().getFav() == 1) {
                                        news_fav.setSelected(true);
                                    } else {
                                        news_fav.setSelected(false);
                                    }
                                    if (result.getData().getIsfan() == 1) {
                                        // Followed state: the button shows the "followed" border,
                                        // grey text and the matching label. The other branch
                                        // restores the follow styling in the primary colour.
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.border_news_cared);
                                        mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.text_gray_66));
                                        mHeaderView.tv_care.setText("已关注");
                                    } else {
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.border_news_care);
                                        mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        mHeaderView.tv_care.setText("＋关注");
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }

    }

    /**
     * Toggles following the item's publisher, so the id sent is the detail's publishid, not
     * newsid. The type is sent as the string "0" to unfollow and "1" to follow. On status 1, isfan
     * flips and the header's follow button is restyled to match.
     */
    private void StartCare() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", mHeaderView.mdetail.getPublishid() + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", mDigg.getIsfan() == 1 ? "0" : "1");
        RetrofitHelper.getActionAPI()
                .follow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            BaseInfo result = (BaseInfo) getMessageResult;
                            if (result.getStatus() == 1) {
                                if (mDigg.getIsfan() == 1) {
                                    mDigg.setIsfan(0);
                                    mHeaderView.tv_care.setBackgroundResource(R.drawable.border_news_care);
                                    mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    mHeaderView.tv_care.setText("＋关注");
                                } else {
                                    mDigg.setIsfan(1);
                                    mHeaderView.tv_care.setBackgroundResource(R.drawable.border_news_cared);
                                    mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.text_gray_66));
                                    mHeaderView.tv_care.setText("已关注");
                                }
                            } else {
                                ToastHelper.showToastShort(result.getMessage());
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

    /**
     * Called after the comment response has been applied. It scrolls only when the intent asked to
     * open at the comments.
     */
    @Override
    public void finishLoadData() {
        if (GotoComment) {
            // The default smooth scroller only brings the target into view. Overriding the snap
            // preference makes it stop with the target's top at the list's top.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // The first comment follows the header container, which holds both headers, so this
            // jumps to the top of the comments. SNAP_TO_START aligns that row's top with the
            // list's top.
            smoothScroller.setTargetPosition(mCommentAdapter.getHeaderLayoutCount());
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Nothing to finish after a load-more page. The footer state is already set in the response
     * handler.
     */
    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Loads the next page of comments, using the id of the last loaded comment as the cursor
     * (plid). Nothing is requested while the list is empty.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size() > 0) {
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();

            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", time);
            params.put("id", newsid);
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI()
                    .getnewscommentmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object getMessageResult) throws Exception {
                            if (getMessageResult != null) {
                                CommentList result = (CommentList) getMessageResult;
                                // Paging rules: a null-data or non-1 response ends paging. A page
                                // of PAGE_SIZE or more keeps it open, while a shorter page is
                                // appended and then ends paging. For example, 5 items call
                                // loadMoreComplete, and 3 items call loadMoreEnd.
                                if (result.getStatus() == 1) {
                                    if (result.getData() == null) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        if (result.getData().size() < PAGE_SIZE) {
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        mCommentList.addAll(result.getData());
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error, the footer returns to the idle state rather than
                            // the ended state, so the next scroll to the end retries.
                            mCommentAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * 阅读积分倒计时
     */
    public MyBaseTimer myBaseTimer;
    /**
     * The progress view animated during the ten-second reading countdown.
     */
    @BindView(R.id.pv_num_timer_news_detail)
    CountDownProgressView pb_view;
    /**
     * Container of the countdown. It is hidden when the countdown ends or the points request
     * returns.
     */
    @BindView(R.id.layout_num_timer_news_detail)
    RelativeLayout layout_num;
    public Activity mActivity;
    @BindView(R.id.news_fav)
    ImageView news_fav;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    public ImageView imageView;
    private boolean isPause;
    /**
     * Created in initPlayTool with auto-rotation disabled. It is used to return to portrait when
     * leaving full screen, and it is released in onDestroy.
     */
    private OrientationUtils orientationUtils;
    /**
     * Starts true and is set true again when the player reports it is prepared. onDestroy releases
     * the current player only when this is true.
     */
    private boolean isPlay = true;
    /**
     * Passed to the player as permission for gesture seeking in full screen.
     */
    public boolean is_full_screen = true;
    /**
     * Passed to the player as start-after-prepared. Only setLiveState(true) sets it, to true, so
     * it stays true under the shown calls.
     */
    public boolean is_play_auto = true;
    public boolean is_play_seek = true;
    public boolean is_show_button = true;
    public boolean is_show_bottom_layout = true;
    /**
     * Initial URL given to the player in initPlayTool, before the detail supplies the real media
     * URL.
     */
    public String url_index = "";
    public int id_flag = 2;
    public int index = 0;

    /**
     * Countdown used for the reading credits. The outer activity creates one directly and starts
     * it. When it finishes, it hides the countdown and calls getPoint. The nested mycount instance
     * is only created through getInstance or startTimer.
     */
    public class MyBaseTimer extends CountDownTimer {
        private MyBaseTimer mycount;

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔
         */
        private MyBaseTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Requests points only while the countdown view still exists. It then cancels and drops
         * any nested timer.
         */
        @Override
        public void onFinish() {//计时完毕调用
            if (layout_num != null) {
                layout_num.setVisibility(View.GONE);
                getPoint();
            }
            if (mycount != null) {
                mycount.cancel();
                mycount = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Creates the nested timer only once. Later calls keep the first timer and ignore their
         * arguments.
         */
        public void getInstance(long millisInFuture, long countDownInterval) {
            if (mycount == null) {
                mycount = new MyBaseTimer(millisInFuture, countDownInterval);
            }
        }

        /**
         * Creates the nested timer if needed and starts it, which is a separate countdown from the
         * instance this method is called on.
         */
        public void startTimer(long millisInFuture, long countDownInterval) {
            getInstance(millisInFuture, countDownInterval);
            mycount.start();
        }

        /**
         * Cancels and drops the nested timer. Calling it again is harmless, because the field is
         * null after the first call.
         */
        public void closeTimer() {
            if (mycount != null) {
                mycount.cancel();
                mycount = null;
            }
        }
    }

    /**
     * 开始计时
     */

    public void startAnimProBar() {
        // Only a logged-in user gets the countdown: 10,000 ms in total, with ticks every 1,000 ms.
        // That gives ten ticks, matching the ten-second progress animation started just before.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            startProgress();
            layout_num.setVisibility(View.VISIBLE);
            myBaseTimer = new MyBaseTimer(10 * 1000, 1000);
            myBaseTimer.start();
        }
    }

    /**
     * 开始进度动画+倒计时
     */
    public void startProgress() {
        // Sets the progress view to the same 10,000 ms as the timer and starts its animation, with
        // no text.
        if (pb_view != null) {
            pb_view.setVisibility(View.VISIBLE);
            pb_view.setEnabled(true);
            pb_view.setTimeMillis(10 * 1000);
            pb_view.setText("");
            pb_view.start();
        }
    }

    /**
     * 获取当前是否已达到阅读上限
     */
    public void getCanPoint() {
        // The params are always built, but the request is only sent for a logged-in user. A
        // status-1 response whose data equals 3 starts the countdown. Any other value, any other
        // status or an error leaves the countdown hidden.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI()
                    .api_can_get_point(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object getMessageResult) throws Exception {
                            if (getMessageResult != null) {
                                Indexcolnum result = (Indexcolnum) getMessageResult;
                                if (result.getStatus() == 1) {
                                    int colnum = result.getData();
                                    if (colnum == 3) {
                                        startAnimProBar();
                                    }
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * Requests the reading credits once the countdown finishes. The sid is added only when a user
     * is logged in. On success the countdown view is hidden and the credits toast is shown, while
     * a non-1 status or an error only hides the view.
     */
    public void getPoint() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI()
                .api_read_point(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object getMessageResult) throws Exception {
                        if (getMessageResult != null) {
                            Indexcolnum result = (Indexcolnum) getMessageResult;
                            if (result.getStatus() == 1) {
                                if (null != layout_num)
                                    layout_num.setVisibility(View.GONE);
                                showToast(result.getData());
                            } else {
                                layout_num.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        layout_num.setVisibility(View.GONE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Announces credits only for a value above 0 that is not 99. For example, 5 shows the toast
     * with "+5", while 0, a negative value or 99 shows nothing. The %1$s placeholder formats the
     * int through its string form.
     */
    public void showToast(int intcredits) {
        if (intcredits > 0 && intcredits != 99) {
            ToastHelper.showCreditsToastShort(String.format("阅读 积分 +%1$s", intcredits));
        }
    }

    /**
     * Configures the player's controls. true allows seeking, hides the start button and bottom
     * bar, and forces auto-play on. false disables seeking and shows the start button and bottom
     * bar, leaving is_play_auto unchanged. The values are pushed to the player immediately, and
     * initPlayView also reads them when building its options.
     */
    public void setLiveState(boolean play_auto) {
        if (play_auto) {
            is_play_seek = true;
            is_show_button = false;
            is_show_bottom_layout = false;
            is_play_auto = true;
        } else {
            is_play_seek = false;
            is_show_button = true;
            is_show_bottom_layout = true;
        }
        detailPlayer.setIsShowMStartButton(is_show_button);
        detailPlayer.setIsShowBottomLayout(is_show_bottom_layout);
        detailPlayer.setSeekBar(is_play_seek);
    }

    /**
     * One-time player setup: a cover ImageView, orientation handling with auto-rotation off,
     * hidden title and back views, and a 16:9 height. It then builds the player once with
     * url_index and no thumbnail, until loadData supplies the media URL.
     */
    public void initPlayTool() {
        mActivity = this;
        //增加封面
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // OrientationUtils is bound to this player, so fullscreen and back-to-portrait calls act
        // on it.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);//根据屏幕方向自动进入/退出全屏
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        ViewGroup.LayoutParams params = detailPlayer.getLayoutParams();
        // The height uses integer arithmetic, dividing first. A 1080 px wide screen gives 1080 /
        // 16 = 67, and 67 * 9 = 603 px rather than 607.5.
        params.height = DisplayUtil.getScreenWidth(mActivity) / 16 * 9;
        detailPlayer.setLayoutParams(params);
        //初始化播放界面
        initPlayView(url_index, "",false);//播放地址
    }

    /**
     * Rebuilds the player's options for a new URL and thumbnail, and then starts playback.
     * setLiveState runs first because the options read is_play_seek and is_play_auto. Any audio
     * the application is playing is stopped first.
     */
    public void initPlayView(String path_file, String thumbURL,boolean isPlay_full) {
        setLiveState(isPlay_full);
        //初始化播放器
        MyApplication.getInstance().stopAudio();//播放音频的停止
        LoggerEx.eLogText("path_file:" + path_file);
        // Loads the thumbnail into the cover view, with the banner error image as the fallback
        // when loading fails.
        LibGlideTool.loadImage(mActivity, thumbURL, imageView, com.smart.page.R.mipmap.ic_banner_error);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Gesture seeking in the inline view is the opposite of is_play_seek. Full-screen gestures
        // follow is_full_screen. Rotation and orientation handling by the player are turned off,
        // because orientationUtils handles them.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(!is_play_seek)//滑动(快进)
                .setIsTouchWigetFull(is_full_screen)//滑动(快进)(全屏)
                .setEnlargeImageRes(com.smart.page.R.drawable.video_enlarge)
                .setShrinkImageRes(com.smart.page.R.drawable.video_shrink)
                .setRotateViewAuto(false)//自动旋转是否开启
                .setLockLand(false)//全屏是否横屏锁定
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)//全屏动画
                .setNeedLockFull(true)
                .setUrl(path_file)//url添加
                .setCacheWithPlay(false)//边播边缓存
                .setVideoTitle(" ")
                .setShowPauseCover(true)//暂停横条覆盖
                .setStartAfterPrepared(is_play_auto)//是否播放
                .setShowDragProgressTextOnSeekBar(false)
                .setNeedOrientationUtils(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Marks that the player has prepared, so onDestroy knows there is a player
                        // to release.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving full screen restores the portrait orientation that
                        // resolveByClick changed.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the full-screen lock is on, orientation changes are disabled, and they are
                // enabled again when it is unlocked.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);


        // The full-screen button rotates the screen first and then opens the full-screen window,
        // hiding the action bar and the status bar.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(VodDetailActivity.this, true, true);
            }
        });
        // Starts playback for the configured URL. With start-after-prepared set, the video begins
        // as soon as it is prepared.
        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Restores portrait first. If the player then reports that it left window full screen, the
        // back press is consumed. Otherwise the activity closes normally.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is currently shown, which may be the full-screen one, before the
        // activity pauses.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes the current player with false as the argument, before the base class resumes.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    /**
     * The player, orientation listener and every managed video are released before
     * super.onDestroy. The reading countdown and its inner timer are cancelled as well.
     */
    @Override
    public void onDestroy() {
        // The current player is released only after it has been marked as playing, then every
        // video the manager holds is released.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
        // Cancels the outer countdown so that onFinish cannot call getPoint after destruction, and
        // also cancels any nested timer.
        if (myBaseTimer != null) {
            myBaseTimer.cancel();
            myBaseTimer.closeTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the base behaviour runs here. The player's full-screen handling goes through
        // orientationUtils and the full-screen button, not through this callback.
        super.onConfigurationChanged(newConfig);
    }
}
