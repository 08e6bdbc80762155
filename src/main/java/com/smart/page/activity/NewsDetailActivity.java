/*
 * Shows one news article, identified by the int extra "send_int", as a scrolling list whose
 * headers are the article view and a related-news block, with the article's comments as the list
 * items below them. loadData fetches the article and, for a signed-in user, their
 * like/favourite/follow state. Only a loaded article triggers loadCommentData, which fills the
 * comments and the related list and then calls finishLoadData. Toolbar clicks and comment-row
 * callbacks send toggle, delete or post requests and update the shared mDigg state or the comment
 * object in place. For a signed-in user, getCanPoint may start a ten-second countdown whose end
 * calls getPoint to claim reading credits. Each request is signed with a fresh time, uuid and
 * apitoken, runs on the io scheduler, returns to the main thread and is tied to this activity's
 * lifecycle through AutoDispose.
 */
package com.smart.page.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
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
import com.eltalor.tools.WindowSystem;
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
import com.uber.autodispose.ObservableSubscribeProxy;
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
 * 新闻详情
 */

public class NewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Like button for the article; its selected state mirrors mDigg's digg flag once the
     * user-state or toggle requests succeed.
     */
    @BindView(R.id.news_digg)
    ImageView news_digg;
    /**
     * Favourite button; its selected state mirrors mDigg's fav flag in the same way as news_digg.
     */
    @BindView(R.id.news_fav)
    ImageView news_fav;
    /**
     * Bound from the page module's R class rather than the app's; initViews gives it a speak icon
     * and then hides it.
     */
    @BindView(com.smart.page.R.id.live_share)
    ImageView live_share;

    /**
     * Container that StateView wraps to switch between the loading page, the network-error page
     * and the real content.
     */
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * Main list: header 0 holds the article and related news, and comment rows follow it.
     */
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    /**
     * Comment-count badge, shown only when the article reports a non-zero count.
     */
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    /**
     * Adapter over mCommentList; the same list object is mutated in place by load, load-more and
     * delete, so the adapter must be notified after each change.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * Cleared on the first onResume.
     */
    private boolean isfirst = true;

    /**
     * Backing list owned by mCommentAdapter; never replaced, only cleared and refilled, so the
     * adapter keeps seeing the same reference.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Article header; its mdetail stays null until loadData succeeds, and click handlers test that
     * before acting on the article.
     */
    private NewsDetailHeaderView mHeaderView;
    /**
     * User's like, favourite and follow flags for this article; filled by the user-state request,
     * or created with zeroed flags on first click if that request never filled it.
     */
    private Digginfo.Digg mDigg;

    /**
     * Article id from the intent; -1 when the extra is absent, and it is sent as-is in every
     * article request.
     */
    private int newsid = -1;

    /**
     * Second header holding the related-news list; it stays GONE until a related-list response
     * with data arrives.
     */
    private View relatelistView = null;

    private RecyclerView news_relatesrecycle;
    /**
     * Adapter over newsList; tapping a row opens that news item and closes this activity.
     */
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Page size the load-more logic compares against: a page shorter than this means the server
     * has no more comments.
     */
    private final static int PAGE_SIZE = 5;

    /**
     * Set from the boolean extra "send_boolean"; when true, finishLoadData scrolls the first
     * comment to the top once comments arrive.
     */
    private boolean GotoComment = false;
    private boolean isSpeaking = false;

    protected Handler handler;
    /**
     * Wraps mFlContent; its retry button re-runs loadData.
     */
    protected StateView mStateView;

    /**
     * Toolbar back arrow; behaves like the system back key.
     */
    @OnClick(R.id.back)
    void setOnBack() {
        onBackPressed();
    }

    /**
     * Sets the window and status-bar style before the layout id is handed back, because the base
     * class calls this before inflating.
     */
    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this,"status_show_normal");
        WindowSystem.setDarkStatusIcon(this,true);
        return R.layout.activity_news_detail;
    }



    @Override
    public void initToolBar() {

    }


    /**
     * Reads the intent extras and starts the article request, then builds the list. It creates the
     * state view, the comment adapter and both header views, and wires the retry and load-more
     * hooks. loadData can be called before mStateView and mHeaderView exist because its results
     * are observed on the main thread, so they cannot be delivered until this method has returned.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Assumes the intent carries extras; getExtras returns null when none were put, and the
        // next line would then fail.
        Bundle bundle = getIntent().getExtras();
        newsid = bundle.getInt("send_int", -1);
        this.GotoComment = getIntent().getBooleanExtra("send_boolean",false);
        // The speak button gets its icon but is hidden right away, so its click branch is
        // unreachable from the screen.
        live_share.setBackgroundResource(R.drawable.top_speak);
        live_share.setVisibility(View.GONE);

        // Started before the views below are built; see the method comment for why this order
        // works.
        loadData();
        mStateView = StateView.inject(this.mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        // The three callbacks separate a like tap on the comment's counter, a tap on the comment
        // body (reply) and the delete action.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper,CommentList.Comment commentData) {
                // Liking a comment needs a session id, so guests are sent to the login screen
                // instead of issuing a request.
                if (MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }else {
                    if (mCommentList!=null){
                        StartCommentZan(helper,commentData);
                    }
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Opens the reply sheet for this comment, tagged so the fragment manager can find
                // it.
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper,CommentList.Comment commentData) {
                // Deletion asks for confirmation first; only the positive button calls
                // startRemove, and the negative button just dismisses.
                new AlertDialog.Builder(NewsDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(commentData);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }



        });
        mRvComment.setAdapter(mCommentAdapter);
        // Added as the first header, so the article always sits above the comments.
        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        // Inflated with mRvComment as the parent only for layout params (attach is false), because
        // the adapter attaches it as a header.
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);

        news_relatesrecycle = (RecyclerView)relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(manager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        // Tapping a related item first records it as read in the local database. Only if that
        // insert reports success does it flag the item and restyle the row, and then it opens the
        // item and finishes this screen, so the back stack does not pile up detail pages.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(NewsDetailActivity.this, newsList.get(position));
                    // Finishing here means going back from the opened item skips this article.
                    finish();
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        relatelistView.setVisibility(View.GONE);
        // Second header, placed after mHeaderView, so the related block shows between the article
        // and the comments.
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        // Load-more fires onLoadMoreRequested on this activity when the comment list is scrolled
        // to its end.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the headers visible even when the empty "no comment" view is showing; without it
        // the article would vanish for articles with no comments.
        mCommentAdapter.setHeaderAndEmpty(true);

        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is used directly as an index into mCommentList, matching how the
                // adapter reports item positions.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Re-issues both the article request and, for a signed-in user, the user-state
                // request.
                loadData();
            }
        });

        // Asks the server whether reading this article can earn credits; only a signed-in user
        // triggers the request.
        getCanPoint();
    }

    /**
     * Outer ten-second reading timer; created only by startAnimProBar and cancelled in onDestroy.
     */
    public MyBaseTimer myBaseTimer;

    @Override
    protected void onDestroy() {
        // Cancels both the nested timer and this one, so onFinish cannot run getPoint after the
        // activity is gone.
        if(myBaseTimer != null){
            myBaseTimer.closeTimer();
            myBaseTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Deletes one comment on the server and, only on status 1, removes it from mCommentList and
     * refreshes the whole adapter. Any other status shows the server message, and a network error
     * shows a generic failure toast. It assumes a signed-in user, because it reads the session id
     * without a null check.
     */
    private void startRemove(CommentList.Comment commentData) {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        // Signature is built from the request time plus the app's api token, combined with the
        // uuid sent alongside it, so the time, uuid and apitoken must come from this same call.
        params.put("apitoken", StringUtil.md5(mdate+ MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id",commentData.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removes by object equality, so the same instance that the
                                // adapter passed in must still be in the list.
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            }else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * Toggles the like on one comment and, on success, edits the row in place through the given
     * holder instead of rebinding the adapter. It flips isdigg, moves diggs by one and swaps the
     * counter's left icon. The caller must have checked that a user is signed in.
     */
    private void StartCommentZan(BaseViewHolder helper,CommentList.Comment commentData) {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+ MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id",commentData.getId());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // Sends the opposite of the current state: isdigg 1 sends type 0 (undo), anything else
        // sends type 1 (like).
        params.put("type",commentData.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                // Branches on the state from before the request. For example, with
                                // isdigg 1 and diggs 7 the comment ends with isdigg 0, diggs 6 and
                                // the zan icon.
                                if(commentData.getIsdigg() == 1){
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs()-1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // The icon is scaled to half its intrinsic size, and bounds
                                    // must be set because setCompoundDrawables, unlike the
                                    // WithIntrinsicBounds variant, draws nothing without them.
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight() *0.5));
                                    TextView textView = (TextView) helper.getView(R.id.tv_like_count);
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count,""+commentData.getDiggs());
                                }else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs()+1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight() *0.5));
                                    TextView textView = (TextView) helper.getView(R.id.tv_like_count);
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count,""+commentData.getDiggs());
                                }
                            }else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * One handler for the toolbar and bottom-bar buttons: jump between article and comments, like,
     * favourite, share and write a comment.
     */
    @OnClick({R.id.fl_comment_icon, R.id.news_digg,R.id.news_fav,R.id.news_share, com.smart.page.R.id.live_share,com.smart.page.R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // If only position 0 (the article header) is on screen, the list jumps to the
                    // first comment; otherwise it jumps back to the top, so repeated taps toggle
                    // between the two.
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }else {
                    // Nothing happens until the article has loaded; mDigg gets zeroed flags when
                    // the user-state request did not fill it, so the first tap sends a like.
                    if (mHeaderView!=null&&mHeaderView.mdetail!=null){
                        if (mDigg==null){
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartZan();
                    }
                }

                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }else {
                    // Same guard and default as the like branch, followed by the favourite toggle.
                    if (mHeaderView!=null&&mHeaderView.mdetail!=null){
                        if (mDigg==null){
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }

                }
                break;
            case R.id.news_share:
                if (mHeaderView!=null&&mHeaderView.mdetail!=null){
                    // The image and its cached bitmap are passed only when the article has a
                    // non-empty image URL and the header has finished caching the bitmap.
                    // Otherwise the share goes out with an empty image and a null bitmap.
                    if (mHeaderView.mdetail.getImg()!=null&&mHeaderView.mdetail.getImg().length()>0&&mHeaderView.ImageCacheAsyncTask.getBmp()!=null){
                        // The share link is the configured share host, falling back to a built-in
                        // default, followed by the news path with this article's id.
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid="+mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 0);
                    }else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid="+mHeaderView.mdetail.getId(), "",  mHeaderView.mdetail.getDes(), null  , mHeaderView.mdetail.getId(), 0);
                    }
                }
                break;
            case com.smart.page.R.id.tv_comment:
                // Comments are offered only when the article's cancomment flag is 1; any other
                // value, or an unloaded article, shows the comments-closed toast.
                if (mHeaderView!=null&&mHeaderView.mdetail!=null&&mHeaderView.mdetail.getCancomment()==1){
                    CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String sendText) {
                            SendComment(sendText);
                        }
                    });
                    commentDialog.show(getSupportFragmentManager(), "comment");
                }else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
        }
    }

    /**
     * Toggles the like on the article. On success it flips mDigg.digg and the button's selected
     * state, and then shows any reading credits the server returned. The caller must ensure mDigg
     * is non-null and a user is signed in.
     */
    private void StartZan() {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+ MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id",newsid);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // Sends the opposite of the current flag: digg 1 sends type 0, anything else sends type 1.
        params.put("type",mDigg.getDigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI().diggnews(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfoPoint baseinfo = (BaseInfoPoint) o;
                            if (baseinfo.getStatus() == 1) {
                                if(mDigg.getDigg() == 1){
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                }else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }
                                // The response data is a credit amount; showToast only shows it
                                // when it is positive and not 99.
                                showToast(baseinfo.getData());
                            }else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * Follows or unfollows the article's publisher and restyles the header's follow button to
     * match the new state. Unlike the like and favourite requests, the id is the publisher id and
     * both id and type are sent as strings.
     */
    private void StartCare() {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+ MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id", ""+mHeaderView.mdetail.getPublishid());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // isfan 1 sends "0" (unfollow); otherwise "1" (follow).
        params.put("type",mDigg.getIsfan()==1?"0":"1");
        RetrofitHelper.getActionAPI().follow(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            if (baseinfo.getStatus() == 1) {
                                // Branches on the pre-request flag: a follower becomes a
                                // non-follower with the outlined "follow" style, and the reverse
                                // gets the grey "followed" style.
                                if(mDigg.getIsfan() == 1){
                                    mDigg.setIsfan(0);
                                    mHeaderView.tv_care.setBackgroundResource(R.drawable.border_news_care);
                                    mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    mHeaderView.tv_care.setText("＋关注");
                                }else {
                                    mDigg.setIsfan(1);
                                    mHeaderView.tv_care.setBackgroundResource(R.drawable.border_news_cared);
                                    mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.text_gray_66));
                                    mHeaderView.tv_care.setText("已关注");
                                }
                            }else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * Toggles the article favourite the same way StartZan toggles the like, using mDigg.fav, the
     * news_fav button and the favoritenews endpoint.
     */
    private void StartCollect() {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+ MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id",newsid);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",mDigg.getFav()==1?0:1);
        RetrofitHelper.getLminfolistAPI().favoritenews(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfoPoint baseinfo = (BaseInfoPoint) o;
                            if (baseinfo.getStatus() == 1) {
                                if(mDigg.getFav() == 1){
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                }else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                                showToast(baseinfo.getData());
                            }else {
                                ToastHelper.showToastShort(baseinfo.getMessage());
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
     * Posts a comment from the comment dialog; guests are redirected to login instead. On success
     * only a toast and any credits are shown and the list is not refreshed, since the message says
     * the comment awaits review.
     */
    private void SendComment(String sendText) {
        if (MyApplication.getInstance().getCurrentUser()==null){
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
            startActivity(intent);
        }else {
            String mdate = DateUtil.getTempDate();
            Map<String,Object> params = new HashMap<String, Object>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(mdate+ MyApplication.getInstance().getApitoken(),uuid));
            params.put("time",mdate);
            // Sent as strings here, with from fixed to "2"; other requests send the id as an int.
            params.put("id", ""+newsid);
            params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            params.put("from","2");
            params.put("content",sendText);
            RetrofitHelper.getLminfolistAPI().commentnews(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BaseInfoPoint baseinfo = (BaseInfoPoint) o;
                                if (baseinfo.getStatus() == 1) {
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                    showToast(baseinfo.getData());
                                }else {
                                    ToastHelper.showToastShort(""+baseinfo.getMessage());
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
     * Fetches the first page of comments and the related-news list with one shared parameter map.
     * It is called only from a successful loadData. The comment result replaces mCommentList, and
     * finishLoadData then runs. The related result is applied only on success.
     */
    private void loadCommentData() {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id", newsid);
        // The session id is optional here, so guests can still read comments.
        if (MyApplication.getInstance().getCurrentUser()!=null){
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().getnewscomment(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList info = (CommentList) o;
                            // On status 1 with data the list is replaced; on any other status it
                            // is cleared, so stale comments from an earlier load never remain.
                            if (info!=null&&info.getStatus() == 1&&info.getData()!=null) {
                                mCommentList.clear();
                                mCommentList.addAll(info.getData());
                            }else {
                                mCommentList.clear();
                            }
                        }
                        // Runs even when the response is null, so the adapter is refreshed and the
                        // scroll-to-comments step still happens.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so on a failed comment load the list keeps its previous
                    // contents and finishLoadData is not called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // Reuses the same params (same signature, time and session) as the comment request.
        RetrofitHelper.getLminfolistAPI().getrelatelist(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList info = (NewsInfoList) o;
                            if (info!=null&&info.getStatus() == 1&&info.getData()!=null) {
                                newsList.clear();
                                // NewsUtil.isRead marks items already read, so the related rows
                                // render in their read style from the start.
                                newsList.addAll(NewsUtil.isRead(info.getData()));
                                mAdapter.notifyDataSetChanged();
                                // The related header is revealed only here; with no data or an
                                // error it stays hidden.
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

    //将文字按指定长度截取为若干段，每段附带下标
    private List<Pair<String, String>> CutString(String sendText, int mlenth) {
        // Splits sendText into pieces of mlenth characters, each paired with its index as a
        // string. Text shorter than mlenth gives one piece with index "0". For example, 10
        // characters with mlenth 4 give "0".."3", "4".."7" and "8".."9" with indices "0", "1" and
        // "2". mlenth must be positive, because the code divides by it.
        List<Pair<String, String>> stringList = new ArrayList<Pair<String, String>>();
        int size = sendText.length();
        if (size < mlenth) {
            Pair<String, String> Pairstring = new Pair<String, String>(sendText,"0");
            stringList.add(Pairstring);
            return stringList;
        }

        // An exact multiple needs no short tail: 8 characters with mlenth 4 make exactly two
        // pieces, and a length equal to mlenth lands here as one piece.
        if (size % mlenth == 0) {
            for (int i = 0; i < (size  / mlenth); i++) {
                Pair<String, String> Pairstring = new Pair<String, String>(sendText.substring(i * mlenth, mlenth * (i + 1)),""+i );
                stringList.add(Pairstring);
            }
            return stringList;
        } else {
            try {
                // Runs size/mlenth + 1 times, and the last pass (i == size/mlenth) takes the
                // shorter remainder up to size.
                for (int i = 0; i < (size / mlenth + 1); i++) {
                    if (i != (size / mlenth)) {
                        Pair<String, String> Pairstring = new Pair<String, String>(sendText.substring(i * mlenth, mlenth * (i + 1)),""+i);
                        stringList.add(Pairstring);
                    } else {
                        Pair<String, String> Pairstring = new Pair<String, String>(sendText.substring(i * mlenth, size),""+i);
                        stringList.add(Pairstring);
                    }
                }
                return stringList;
            } catch (Exception e) {
                Pair<String, String> Pairstring = new Pair<String, String>("文字识别失败","0");
                stringList.add(Pairstring);
                return stringList;
            }
        }

    }

    @Override
    public void loadData() {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();

        String uuid = UUID.randomUUID().toString();

        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+ MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id", newsid);
            RetrofitHelper.getLminfolistAPI().getnewsdetail(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsDetailInfo info = (NewsDetailInfo) o;
                                // The content view and comments appear only when the response
                                // carries data; without data the loading page stays up.
                                if (info != null && info.getData() != null) {
                                    mStateView.showContent();
                                    // The listener links header clicks back here: the publisher
                                    // icon opens the publisher's page, and the follow button runs
                                    // StartCare.
                                    mHeaderView.setDetail(info.getData(), new NewsDetailHeaderView.LoadWebListener() {

                                        @Override
                                        public void onLoadFinished() {
                                        }

                                        @Override
                                        public void onIconClick() {
                                            // Opens the publisher's information page for this
                                            // article's publisher id and name.
                                            NewsUtil.GoTypeinforActivity(NewsDetailActivity.this,mHeaderView.mdetail.getPublishid(),"PublishinfoFragment",mHeaderView.mdetail.getPublishname(),0);
                                        }

                                        @Override
                                        public void onCareClick() {
                                            if (MyApplication.getInstance().getCurrentUser()!=null){
                                                if (mHeaderView!=null&&mHeaderView.mdetail!=null){
                                                    // Unlike the toolbar branches, this default also
                                                    // zeroes isfan, so the first tap sends a follow.
                                                    if (mDigg==null){
                                                        mDigg = new Digginfo.Digg();
                                                        mDigg.setDigg(0);
                                                        mDigg.setFav(0);
                                                        mDigg.setIsfan(0);
                                                    }
                                                    StartCare();
                                                }

                                            }else {
                                                ToastHelper.showToastShort("登录后才能关注");
                                                Intent intent = new Intent();
                                                intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                                                startActivity(intent);
                                            }

                                        }
                                    });
                                    // Comments are requested only after the article loads, so
                                    // failing articles never show a comment list.
                                    loadCommentData();
                                    if (info.getData().getComment()!=0){
                                        mTvCommentCount.setText(""+info.getData().getComment());
                                        mTvCommentCount.setVisibility(View.VISIBLE);
                                    }else {
                                        mTvCommentCount.setVisibility(View.GONE);
                                    }

                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mStateView.showRetry();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        // Guests skip this request, so mDigg stays null until a toolbar or follow click creates
        // it.
        if (MyApplication.getInstance().getCurrentUser()!=null){
            String mdate2 = DateUtil.getTempDate();
            Map<String,Object> params2 = new HashMap<String, Object>();
            String uuid2 = UUID.randomUUID().toString();
            params2.put("uuid", uuid2);
            params2.put("apitoken", StringUtil.md5(mdate2+ MyApplication.getInstance().getApitoken(),uuid2));
            params2.put("time",mdate2);
            params2.put("id", newsid);
            params2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(params2)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                Digginfo info = (Digginfo) o;
                                if (info!=null&&info.getData()!=null) {
                                    // Replaces mDigg with the server's object, so later toggles
                                    // send the opposite of the server's state.
                                    mDigg = info.getData();
                                    if (info.getData().getDigg()==1){
                                        news_digg.setSelected(true);
                                    }else {
                                        news_digg.setSelected(false);
                                    }
                                    if (info.getData().getFav()==1){
                                        news_fav.setSelected(true);
                                    }else {
                                        news_fav.setSelected(false);
                                    }
                                    // Touches mHeaderView.tv_care; the header exists by now
                                    // because initViews has returned before any response arrives.
                                    if (info.getData().getIsfan()==1){
                                        mHeaderView.tv_care.setBackgroundResource(R.drawable.border_news_cared);
                                        mHeaderView.tv_care.setTextColor(getResources().getColor(R.color.text_gray_66));
                                        mHeaderView.tv_care.setText("已关注");
                                    }else {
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

    @Override
    public void finishLoadData() {
        if (GotoComment) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // Position 0 is the shared header container holding mHeaderView and relatelistView.
            // Position 1 is therefore the first comment, and
            // SNAP_TO_START puts it at the top of the list.
            smoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size() > 0) {
            String mdate = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<String, Object>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(mdate + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", mdate);
            params.put("id", newsid);
            // Cursor for the next page: the id of the last comment currently shown, so the server
            // returns comments after it.
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CommentList info = (CommentList) o;
                                // A non-1 status or null data ends load-more. Otherwise the page
                                // is appended and a page shorter than PAGE_SIZE also ends it.
                                if (info.getStatus() == 1) {
                                    if (info.getData() == null) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        if (info.getData().size()<PAGE_SIZE){
                                            mCommentAdapter.loadMoreEnd();
                                        }else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        mCommentList.addAll(info.getData());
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
                            // On a network error the load-more state is reset rather than ended,
                            // so scrolling to the bottom again retries.
                            mCommentAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        if (isfirst) {
            isfirst = false;
        }

        super.onResume();


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Starts the reading-credit countdown for signed-in users: the on-screen progress ring runs
     * for 10 s, and a 10 s timer with 1 s ticks runs beside it. When that timer finishes it hides
     * the ring and calls getPoint.
     */
    public void startAnimProBar() {
        if(MyApplication.getInstance().getCurrentUser()!=null){
            startProgress();
            layout_num.setVisibility(View.VISIBLE);

            // 10 000 ms total with 1 000 ms ticks, the same length as the ring's setTimeMillis
            // below, so both end together.
            myBaseTimer = new MyBaseTimer(1000 * 10, 1000);
            myBaseTimer.start();
        }
    }

    public void startProgress(){
        // The ring may be absent from the layout, so it is only started when bound.
        if (pb_view != null) {
            pb_view.setVisibility(View.VISIBLE);
            pb_view.setEnabled(true);
            // Duration matches the MyBaseTimer length set in startAnimProBar.
            pb_view.setTimeMillis(10000);
            pb_view.setText("");
            pb_view.start();
        }
    }

    private void checkResult(int httpCode, String code) {
    }


    @BindView(R.id.pv_num_timer_news_detail)
    CountDownProgressView pb_view;

    @BindView(R.id.layout_num_timer_news_detail)
    RelativeLayout layout_num;

    /**
     * Asks whether reading this article can earn credits. It sends nothing for guests, and the
     * countdown starts only when the response has status 1 and data 3.
     */
    public void getCanPoint() {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser()!=null){
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().api_can_get_point(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                                if (o != null) {
                                    Indexcolnum info = (Indexcolnum) o;
                                    if (info.getStatus() == 1) {
                                        if (info.getData()==3){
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
     * Claims the reading credits after the countdown. Every outcome hides the progress layout, and
     * a successful claim also shows the credit toast for positive amounts other than 99.
     */
    public void getPoint() {
        String mdate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(mdate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",mdate);
        params.put("id", newsid);
        // Here the session id is optional, but this is only reached from the timer, which
        // startAnimProBar creates for signed-in users alone.
        if (MyApplication.getInstance().getCurrentUser()!=null){
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
            RetrofitHelper.getLminfolistAPI().api_read_point(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                Indexcolnum info = (Indexcolnum) o;
                                if (info.getStatus() == 1) {
                                    if (layout_num != null) {
                                        layout_num.setVisibility(View.GONE);
                                    }
                                    if (info.getData() > 0&&info.getData()!=99) {
                                        showToast(info.getData());
                                    }
                                }else {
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
     * Shows a credits toast for a positive amount other than 99; for example data 5 shows the text
     * with "+5", while 0, negatives and 99 show nothing.
     */
    public void showToast(int data) {
            if (data > 0&&data!=99) {
                ToastHelper.showCreditsToastShort(String.format("阅读 积分 +%1$s", data));
            }
    }

    /**
     * Countdown whose onFinish hides the progress layout and claims the credits through getPoint.
     * It also keeps an optional nested timer in mycount, which startTimer creates lazily and
     * closeTimer or onFinish cancels. Being an inner class, it reads and changes the activity's
     * layout_num.
     */
    public class MyBaseTimer extends CountDownTimer {

        /**
         * Nested timer created by getInstance or startTimer; null until one of those is called,
         * and reset to null when cancelled.
         */
        private MyBaseTimer mycount = null;

        /**
         * Private, so only the activity and this class create instances.
         */
        private MyBaseTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // getPoint runs only while layout_num is bound; without the layout no credit claim is
            // made.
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
         * Creates the nested timer once; later calls keep the existing one and ignore the new
         * durations.
         */
        public void getInstance(long millisInFuture, long countDownInterval) {
            if (mycount == null) {
                mycount = new MyBaseTimer(millisInFuture, countDownInterval);
            }
        }

        /**
         * Ensures the nested timer exists and starts it; calling this again restarts the same
         * timer.
         */
        public void startTimer(long millisInFuture, long countDownInterval){
            getInstance(millisInFuture , countDownInterval);
            mycount.start();
        }

        /**
         * Cancels and drops the nested timer; it does not cancel this timer itself, which is why
         * onDestroy also calls cancel.
         */
        public void closeTimer(){
            if (mycount != null) {
                mycount.cancel();
                mycount = null;
            }
        }
    }

}
