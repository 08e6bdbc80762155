/*
 * Shows one news article with its comments and a related-news list, and lets a logged-in user like
 * or favourite the article, like or delete comments, post a comment and share. initViews reads the
 * article id and a jump-to-comments flag from the intent, builds a comment adapter whose headers
 * hold the article view and the related list, and calls loadData. loadData fetches the article
 * and, for a logged-in user, the like and favourite flags into mDigg. When the header reports that
 * its content has finished loading, loadCommentData fetches the comments and related news, and
 * finishLoadData may then scroll to the first comment. onLoadMoreRequested fetches further pages,
 * using the last shown comment as a cursor. Every request carries a fresh uuid, a time string and
 * a token hashed from them, runs on the io scheduler, delivers on the main thread and is disposed
 * through AutoDispose with the activity lifecycle.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.page.R;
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

/**
 * Description:新闻详情页面
 */

public class XWMNewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Wraps mFlContent so the page can switch between the loading, retry and content layouts set
     * in initViews. Only the article request in loadData changes it: content on data, retry on a
     * network error.
     */
    protected StateView mStateView;
    /**
     * Threshold for ending load-more. A page of 3 comments calls loadMoreEnd and stops further
     * requests. A page of 5 calls loadMoreComplete, so reaching the end of the list again requests
     * the next page.
     */
    private static final int PAGE_SIZE = 5;
    @BindView(R.id.back)
    View iv_back;
    @BindView(com.smart.heishui.R.id.news_digg)
    ImageView news_digg;
    @BindView(com.smart.heishui.R.id.news_fav)
    ImageView news_fav;
    /**
     * Backing list shared with mCommentAdapter. Each change made to it in this class is followed
     * by notifyDataSetChanged. Its last element's id is the cursor that onLoadMoreRequested sends
     * as plid.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private CommentAdapter mCommentAdapter;
    @BindView(com.smart.heishui.R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(com.smart.heishui.R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(com.smart.heishui.R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * Holds the loaded article in mdetail. The comment, like, favourite and share handlers check
     * mdetail for null, which tells them whether the article has arrived yet.
     */
    private XWMNewsDetailHeaderView mHeaderView;
    /**
     * Stays -1 when the intent has no id. It is sent as the id in every article, comment and
     * toggle request.
     */
    private int newsid = -1;
    /**
     * Second header, below the article header. It stays GONE until the related-news request
     * returns data.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Backing list of mAdapter. Each successful related-news response replaces its contents
     * wholesale, and the click handler indexes it by row position.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Read from the intent. When true, finishLoadData scrolls to the first comment after every
     * successful first-page comment load, including loads that follow a retry.
     */
    private boolean GotoComment = false;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_xwmnews_detail;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Per-user like and favourite flags for this article. It is null until getnewsuserinfo
     * returns, and that request runs only inside loadData with a logged-in user. Like and
     * favourite taps do nothing while it is null, and StartZan and StartCollect flip its flags in
     * place.
     */
    private Digginfo.Digg mDigg;

    @Override
    public void initViews(Bundle savedInstanceState) {
        //初始化
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // This is called before mStateView and the adapter exist. It still works because the
        // results are posted to the main thread, which is busy running initViews, so no callback
        // can run until this method returns.
        loadData();

        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(com.smart.heishui.R.layout.page_loading);
        mStateView.setRetryResource(com.smart.heishui.R.layout.page_net_error);

        // The adapter's own listener covers the actions inside each row: like, delete and reply.
        // Liking needs a logged-in user; without one the user gets a toast and the login screen
        // opens.
        mCommentAdapter = new CommentAdapter(XWMNewsDetailActivity.this, com.smart.heishui.R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(XWMNewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null) {
                        StartCommentZan(holder, comment);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment commentData) {
                // The comment is deleted only after the user confirms in this dialog. Cancel just
                // dismisses it and sends nothing.
                new AlertDialog.Builder(XWMNewsDetailActivity.this).setMessage("确认删除此条评论吗？")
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
            public void onItemClick(CommentList.Comment comment) {
                // Opens the reply dialog for this comment, the same dialog a tap on the whole row
                // opens through the listener set below.
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);

        mHeaderView = new XWMNewsDetailHeaderView(this);
        // Both headers share the adapter's one header container at position 0, the article header
        // above the related-news block added below, so the first comment sits at position 1.
        // finishLoadData and the comment-icon toggle both depend on this.
        mCommentAdapter.addHeaderView(mHeaderView);

        // The view is inflated with mRvComment as its parent but not attached, so its layout
        // params suit the RecyclerView it joins as a header.
        relatelistView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(com.smart.heishui.R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager lmanager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(lmanager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        // On the first tap of an unread item, the id is stored in the local DB. Only if that
        // insert succeeds is the item flagged read and its row redrawn. The item opens whether or
        // not it was already read.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(XWMNewsDetailActivity.this, newsList.get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);

        // Hidden until getrelatelist returns data, so an empty or failed response leaves no blank
        // block under the article.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when mRvComment scrolls to the end of the loaded
        // comments.
        mCommentAdapter.setOnLoadMoreListener(XWMNewsDetailActivity.this, mRvComment);
        mCommentAdapter.setEmptyView(com.smart.heishui.R.layout.pager_no_comment);
        // With this set, the no-comment layout appears below the two headers instead of replacing
        // them when mCommentList is empty.
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is used directly as an index into mCommentList to pick the comment to
                // reply to.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        // Retry reruns the whole of loadData: the article request and, for a logged-in user, the
        // user-state request.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Asks the server to delete one comment on behalf of the current user's sid, so a logged-in
     * user is required. On status 1 the same object is removed from mCommentList and the list is
     * redrawn. Any other status shows the server message, and a network error only shows a toast,
     * leaving the list unchanged.
     */
    private void startRemove(final CommentList.Comment commentData) {
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The token is an md5 of the time string plus the app api token, with the uuid as the
        // second argument. uuid, time and apitoken must therefore go together as built here. Every
        // other request in this class signs itself the same way.
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", commentData.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // A null result shows nothing and leaves the list as it is.
                        if (null != result) {
                            BaseInfo info = ((BaseInfo) result);
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Toggles the current user's like on one comment. On status 1 it flips isdigg, changes diggs
     * by one and updates that row's count and icon through the given holder, without refreshing
     * the whole list.
     */
    private void StartCommentZan(final BaseViewHolder helper, final CommentList.Comment commentData) {
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("id", commentData.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type follows the current flag: isdigg 1 sends type 0 to undo the like, and any other
        // value sends 1 to add one.
        map.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (null != result) {
                            BaseInfo info = ((BaseInfo) result);
                            if (info.getStatus() == 1) {
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    // The count changes only in the local object, for example 7
                                    // becomes 6. It is not read back from the server.
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.zan);
                                    // Compound drawables need explicit bounds. These halve the
                                    // intrinsic size, and the int cast truncates, so 41x41 becomes
                                    // 20x20.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView textView = helper.getView(com.smart.heishui.R.id.tv_like_count);
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(com.smart.heishui.R.id.tv_like_count, "" + commentData.getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    // In the liked branch the icon becomes zan_nor; the unliked
                                    // branch uses zan.
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView textView = helper.getView(com.smart.heishui.R.id.tv_like_count);
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(com.smart.heishui.R.id.tv_like_count, "" + commentData.getDiggs());
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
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
     * Dispatches taps on the comment entry, like, favourite, share and comment-icon views bound by
     * this annotation.
     */
    @OnClick({R.id.tv_comment, com.smart.heishui.R.id.news_digg, com.smart.heishui.R.id.news_fav, com.smart.heishui.R.id.news_share, com.smart.heishui.R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // The input dialog opens only when the article is loaded and its cancomment is 1.
                // Otherwise, including before the article arrives, the closed-comments toast is
                // shown. Login is checked later, inside SendComment.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputContent) {
                            SendComment(inputContent);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
            case com.smart.heishui.R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Needs both the article and mDigg. A logged-in user who taps before
                    // getnewsuserinfo returns, or after it has failed, gets no response.
                    if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                        StartZan();
                    }
                }
                break;
            case com.smart.heishui.R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Same guard as the like case: without mDigg the favourite tap is ignored.
                    if (mHeaderView != null && mHeaderView.mdetail != null && mDigg != null) {
                        StartCollect();
                    }
                }
                break;
            case com.smart.heishui.R.id.news_share:
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // With no image URL, an empty one, or no bitmap cached by the header, the
                    // share gets an empty image and a null bitmap. Otherwise it gets both the URL
                    // and the cached bitmap. In both cases the link is the result of
                    // StringUtil.checkUrl on a default and the stored share setting, followed by
                    // the news path and the article id.
                    if (mHeaderView.mdetail.getImg() == null || mHeaderView.mdetail.getImg().length() <= 0 || mHeaderView.ImageCacheAsyncTask.getBmp() == null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare())
                                + "/EraShow/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare())
                                + "/EraShow/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                    }
                }
                break;
            case com.smart.heishui.R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                // Only a LinearLayoutManager provides the visible positions read here. With any
                // other manager the tap does nothing.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                    // Both visible positions being 0 means the headers fill the screen, so this
                    // jumps to position 1, the first comment. Any other scroll state returns to
                    // the top.
                    if (firstPos == 0 && lastPos == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the current user's like on the article itself. As in StartCommentZan, a current flag
     * of 1 sends type 0 and anything else sends 1. On status 1, mDigg's flag and news_digg's
     * selected state flip together. On any other status or error, both stay as they were.
     */
    private void StartZan() {
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        // The id goes as an int here, while SendComment sends the same value as a string.
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        RetrofitHelper.getXWMAPI().diggnews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (null != result) {
                            BaseInfo info = ((BaseInfo) result);
                            if (info.getStatus() == 1) {
                                if (mDigg.getDigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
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
     * Follows the same flow as StartZan, but for the favourite flag. fav 1 sends type 0 to remove
     * the favourite and anything else sends 1. On status 1, mDigg's fav and news_fav's selected
     * state flip.
     */
    private void StartCollect() {
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", mDigg.getFav() == 1 ? 0 : 1);
        RetrofitHelper.getXWMAPI().favoritenews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (null != result) {
                            BaseInfo info = ((BaseInfo) result);
                            if (info.getStatus() == 1) {
                                if (mDigg.getFav() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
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
     * Posts the text from CommentDialog. Login is checked here, after the user has typed, not when
     * the dialog opens. Success only shows that the comment awaits review. mCommentList is not
     * reloaded, so the new comment does not appear on this page.
     */
    private void SendComment(String content) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String date = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", date);
            // id is sent as a string, and from is the fixed value 2.
            map.put("id", newsid + "");
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("from", "2");
            map.put("content", content);
            RetrofitHelper.getXWMAPI().commentnews(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (null != result) {
                                BaseInfo info = ((BaseInfo) result);
                                if (info.getStatus() == 1) {
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                } else {
                                    ToastHelper.showToastShort("" + info.getMessage());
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
    }

    /**
     * Fetches the first comment page and the related list as two parallel requests that share one
     * map, and so one uuid, time and token. It is called only from the header's onLoadFinished, so
     * it runs after the article detail has arrived.
     */
    private void loadCommentData() {
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("id", newsid);
        // sid is added only for a logged-in user. Without it, the comments are requested with the
        // id alone.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getXWMAPI().getnewscomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (null != result) {
                            CommentList info = ((CommentList) result);
                            if (info.getStatus() == 1 && info.getData() != null) {
                                // A fresh load replaces the list, so any pages added earlier by
                                // load-more are dropped.
                                mCommentList.clear();
                                mCommentList.addAll(info.getData());
                            } else {
                                // Any status other than 1, or missing data, empties the list, and
                                // the empty view then shows below the headers.
                                mCommentList.clear();
                            }
                        }
                        // These run even for a null result, so the GotoComment scroll happens on
                        // any reply that is not an error.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored. The list keeps its contents and finishLoadData is not
                    // called, so no scroll happens.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // Reuses map unchanged, including sid when it was added above.
        RetrofitHelper.getXWMAPI().getrelatelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (null != result) {
                            NewsInfoList info = ((NewsInfoList) result);
                            if (info.getStatus() == 1 && info.getData() != null) {
                                newsList.clear();
                                // Items pass through XWMNewsUtil.isRead before display, and the
                                // click handler then checks each item's isReaded flag.
                                newsList.addAll(XWMNewsUtil.isRead(info.getData()));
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
     * Fetches the article detail and, for a logged-in user, that user's like and favourite flags.
     * The two requests run independently, and this method is also the retry entry point.
     */
    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("id", newsid);
        RetrofitHelper.getXWMAPI().getnewsdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (null != result) {
                            NewsDetailInfo info = ((NewsDetailInfo) result);
                            if (info != null && info.getData() != null) {
                                mStateView.showContent();
                                // The header receives the detail, and its onLoadFinished callback
                                // starts loadCommentData, so the comments wait for the header to
                                // finish loading.
                                mHeaderView.setDetail(info.getData(), new XWMNewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                        loadCommentData();
                                    }
                                });
                                // The count badge shows only when the count is nonzero: 12 shows
                                // "12", and 0 hides the badge.
                                if (info.getData().getComment() != 0) {
                                    mTvCommentCount.setText("" + info.getData().getComment());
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
                        // Only a failed article request shows the retry layout. A reply without
                        // data leaves the state view as it was.
                        mStateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // Skipped for a logged-out user, which leaves mDigg null, so the like and favourite taps
        // do nothing.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String date1 = DateUtil.getTempDate();
            Map<String, Object> map1 = new HashMap<>();
            String uuid1 = UUID.randomUUID().toString();
            map1.put("uuid", uuid1);
            map1.put("apitoken", StringUtil.md5(date1 + MyApplication.getInstance().getApitoken(), uuid1));
            map1.put("time", date1);
            map1.put("id", newsid);
            map1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getXWMAPI().getnewsuserinfo(map1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (null != result) {
                                Digginfo info = ((Digginfo) result);
                                if (info != null && info.getData() != null) {
                                    // Stores the flags that StartZan and StartCollect later flip,
                                    // then sets both icons' selected state from them.
                                    mDigg = info.getData();
                                    if (info.getData().getDigg() == 1) {
                                        news_digg.setSelected(true);
                                    } else {
                                        news_digg.setSelected(false);
                                    }
                                    if (info.getData().getFav() == 1) {
                                        news_fav.setSelected(true);
                                    } else {
                                        news_fav.setSelected(false);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failure leaves mDigg unset. The like and favourite taps then stay
                        // silent until loadData runs again.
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

    @Override
    public void finishLoadData() {
        if (GotoComment) {
            // The default vertical snap preference depends on the scroll direction. Overriding it
            // fixes the edge the target lands on.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(this) {

                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // The first comment follows the header layout, which holds both the article header and
            // the related-news block at position 0. SNAP_TO_START brings it to the top edge.
            linearSmoothScroller.setTargetPosition(mCommentAdapter.getHeaderLayoutCount());
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Does nothing when no comments are loaded, since there is then no last id to send as plid.
     */
    @Override
    public void onLoadMoreRequested() {
        //触发加载更多的操作
        if (mCommentList.size() > 0) {
            //从最后一条评论之后继续加载
            String date = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", date);
            map.put("id", newsid);
            map.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getXWMAPI().getnewscommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (null != result) {
                                CommentList info = ((CommentList) result);
                                // Status 1 with no data, or with fewer than PAGE_SIZE items, ends
                                // load-more; a full page keeps it open. Any other status also ends
                                // it.
                                if (info.getStatus() == 1) {
                                    if (info.getData() == null) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        if (info.getData().size() < PAGE_SIZE) {
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        // New items are appended, so the next request's plid moves
                                        // on to the last of them.
                                        mCommentList.addAll(info.getData());
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            // Runs for a null result too, after the load-more state for this page
                            // has been settled above.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error completes the load without ending it, so scrolling
                            // to the end can request the same page again.
                            mCommentAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }
}
