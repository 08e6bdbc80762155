/*
 * Shows one life-info item, chosen by the int extra "send_int", as a header view above a paged
 * list of comments, and lets the user like, favourite, comment on and share it. initViews reads
 * the extras, starts loadData, then builds the state view, the adapter and the click handlers.
 * loadData fetches the detail; on success it fills the header and then calls loadCommentData,
 * which replaces the first page of comments and then calls finishLoadData. For a logged-in user,
 * loadData also fetches per-user like and favourite state into mDigg, and the like and favourite
 * buttons act only after that state arrives. Every request builds a map carrying uuid, time and an
 * apitoken derived from both, runs on the io scheduler, delivers its result on the main thread and
 * is disposed with the activity lifecycle through AutoDispose.
 */
package com.smart.page.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.LifeDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CommentAdapter;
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
 * 生活信息详情页面
 */

public class LifeInfoActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.back)
    View iv_back;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * Not bound by ButterKnife; it is created in initViews by injecting into mFlContent and swaps
     * between the loading, retry and content pages.
     */
    protected StateView mStateView;

    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_share)
    ImageView news_share;
    @BindView(R.id.share_empt)
    View share_empt;
    @BindView(R.id.news_fav)
    ImageView news_fav;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    /**
     * Built over mCommentList itself, so the list is changed in place and then
     * notifyDataSetChanged() refreshes the rows.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * Added as the adapter header, so it sits at adapter position 0 and comments start at position
     * 1. Its mdetail field is non-null only after setDetail, and the click handlers use that as
     * the sign that the detail has loaded.
     */
    private LifeDetailHeaderView mHeaderView;
    /**
     * The same instance is handed to the adapter, so it must only be mutated with clear, addAll or
     * remove, never reassigned.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Per-user like and favourite state for this item. It stays null for anonymous users, before
     * getsideuserinfo answers, and after that request fails; while it is null, the like and
     * favourite buttons do nothing.
     */
    private Digginfo.Digg mDigg;
    /**
     * A load-more page smaller than this ends paging. For example, 3 returned comments call
     * loadMoreEnd, while 5 call loadMoreComplete and allow another page.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * Stays -1 when the intent has no "send_int" value, and it is sent to the server unchanged.
     */
    private int newsid = -1;
    /**
     * Taken from the "send_boolean" extra; when true, finishLoadData scrolls to the first comment
     * once the comments arrive.
     */
    private boolean GotoComment = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() returns null when the intent carries no extras bundle, so this line needs
        // the starter to put at least one extra.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // Called before mStateView and mCommentAdapter exist, but the callbacks use
        // observeOn(mainThread), which posts to the main looper. They therefore run only after
        // this method has returned and both objects are set.
        loadData();

        //传入加载页面
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);

        // The listener covers liking a comment, deleting it after confirmation, and opening the
        // reply dialog for it.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {

            @Override
            public void onItemClick(BaseViewHolder helper, final CommentList.Comment commentData) {
                // Anonymous users get a login prompt toast and are sent to the login screen
                // instead of a request.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null) {
                        // The row's holder is passed along so that the success callback can update
                        // that row's like icon and count in place.
                        StartCommentZan(helper, commentData);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment commentData) {
                // Deletion happens only from the positive button; the negative button has no
                // listener and simply closes the dialog.
                new AlertDialog.Builder(LifeInfoActivity.this)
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
                ReplyDialogFragment.newInstance(commentData)
                        .show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
            }
        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new LifeDetailHeaderView(this);
        // The header takes adapter position 0, which is why the scroll code below targets position
        // 1 for the first comment.
        mCommentAdapter.addHeaderView(mHeaderView);
        mCommentAdapter.setEnableLoadMore(true);
        // Load-more is attached to this recycler; onLoadMoreRequested fires when the user reaches
        // the end of the list.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the header visible together with the empty view, so the detail still shows when
        // there are no comments.
        mCommentAdapter.setHeaderAndEmpty(true);

        // A plain row tap also opens the reply dialog, for the comment at this position in
        // mCommentList.
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment.newInstance(mCommentList.get(position))
                        .show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry sends the detail request again, which then reloads the comments.
                loadData();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Share and its spacer stay hidden here, although the share case in onViewClicked is still
        // wired.
        news_share.setVisibility(View.GONE);
        share_empt.setVisibility(View.GONE);

    }

    /**
     * Deletes one of the user's comments through deletecomment. It reads getSid() from
     * getCurrentUser() without a null check, so it must only run while a user is logged in.
     */
    private void startRemove(final CommentList.Comment commentData) {

        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // The same time and uuid values go into both the token and the params, so each request
        // takes them from a single getTempDate and randomUUID call.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", commentData.getId());

        RetrofitHelper.UpdateuserAPI().deletecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object basedata) throws Exception {
                        // A null response leaves the list and the UI unchanged, with no toast.
                        if (basedata != null) {
                            BaseInfo retData = (BaseInfo) basedata;
                            if (retData.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // remove(Object) takes out the matching comment object; the whole
                                // list is then refreshed rather than animating a single row.
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(retData.getMessage());
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any transport or parsing error gives the same retry toast and leaves the
                        // list as it was.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Toggles the like on one comment, then updates the comment model and its row only after the
     * server reports status 1.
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
        // Sends 0 to cancel an existing like and 1 to add one. For example, a comment with isdigg
        // 1 sends type 0.
        params.put("type", commentData.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object basedata) throws Exception {
                        if (basedata != null) {
                            BaseInfo retData = (BaseInfo) basedata;
                            if (retData.getStatus() == 1) {

                                // isdigg still holds its value from before the request, so this
                                // branch matches the type that was sent. For example, isdigg 0
                                // with 7 diggs becomes isdigg 1 with 8 diggs.
                                if (commentData.getIsdigg() == 1) { //已点赞
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws nothing unless bounds are set, so
                                    // the icon is set to half its intrinsic size. For example, a
                                    // 40x40 drawable is drawn at 20x20.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView tv_zan = (TextView) helper.getView(R.id.tv_like_count);
                                    tv_zan.setCompoundDrawables(drawable, null, null, null);
                                    // The model count was updated above, so a later rebind of this
                                    // row shows the same number.
                                    helper.setText(R.id.tv_like_count, "" + commentData.getDiggs());

                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView tv_zan = (TextView) helper.getView(R.id.tv_like_count);
                                    tv_zan.setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, "" + commentData.getDiggs());
                                }

                            } else {
                                // A non-success status shows the server's message, and the comment
                                // keeps its previous like state.
                                ToastHelper.showToastShort(retData.getMessage());
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * One ButterKnife handler serves the like, favourite, comment, comment-icon and share views,
     * dispatched by view id.
     */
    @OnClick({R.id.news_digg, R.id.news_fav, R.id.tv_comment, R.id.fl_comment_icon, R.id.news_share})
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.news_digg:

                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Needs the loaded detail and the fetched mDigg; without them the tap is
                    // silently ignored.
                    if(mHeaderView != null && mHeaderView.mdetail != null && mDigg != null){
                        StartZan();
                    }
                }
                break;

            case R.id.news_fav:

                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Uses the same guard as like, because StartCollect reads its current
                    // favourite state from mDigg.
                    if(mHeaderView != null && mHeaderView.mdetail != null && mDigg != null){
                        StartCollect();
                    }
                }
                break;

            case R.id.news_share:
                // Shares only after the detail has loaded.
                if(mHeaderView != null && mHeaderView.mdetail != null){
                    // The image share needs both a first image URL and the header's cached bitmap;
                    // otherwise an empty image URL and a null bitmap are passed. In both cases the
                    // link is the checked share base followed by "/Show/news?infoid=" and the item
                    // id.
                    if(mHeaderView.mdetail.getImgs() != null && mHeaderView.mdetail.getImgs().size() > 0
                            && mHeaderView.ImageCacheAsyncTask.getBmp() != null){
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare())
                                + "/Show/" + "news" + "?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImgs().get(0), mHeaderView.mdetail.getDescription(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 4);
                    }else{
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare())
                                + "/Show/" + "news" + "?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDescription(), null, mHeaderView.mdetail.getId(), 4);
                    }
                }
                break;

            case R.id.tv_comment:

                // The comment dialog opens only once the detail has loaded; before that, the user
                // gets a comments-closed toast.
                if(mHeaderView != null && mHeaderView.mdetail != null){
                    CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String content) {
                            // The login check happens inside SendComment, so an anonymous user can
                            // type a comment and is sent to log in only on send.
                            SendComment(content);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "comment");
                }else{
                    ToastHelper.showToastShort("已关闭评论");
                }

                break;

            case R.id.fl_comment_icon:
                // Toggles between the header and the comments. If only position 0 is visible, the
                // header fills the screen, so it jumps to 1; otherwise it jumps back to 0. Nothing
                // happens if the layout manager is not linear.
                RecyclerView.LayoutManager manager =  mRvComment.getLayoutManager();
                if(manager instanceof LinearLayoutManager){
                    LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                    int nFirstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                    int nLastVisiblePosition = linearManager.findLastVisibleItemPosition();
                    if(nFirstVisiblePosition == 0 && nLastVisiblePosition == 0){

                        mRvComment.scrollToPosition(1);

                    }else {

                        mRvComment.scrollToPosition(0);
                    }
                }


                break;
        }
    }

    /**
     * Toggles the like on the item itself, keyed by newsid. The type is 0 to cancel and 1 to add,
     * taken from mDigg's state before the request.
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

        RetrofitHelper.getLminfolistAPI().diggside(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object basedata) throws Exception {
                        if (basedata != null) {
                            BaseInfo retData = (BaseInfo) basedata;
                            if (retData.getStatus() == 1) {

                                // mDigg still holds its state from before the request, so this
                                // branch matches the type that was sent. The selected state of
                                // news_digg then drives the button's look.
                                if (mDigg.getDigg() == 1) { //已点赞
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }

                            } else {
                                // A non-success status shows the server's message and leaves mDigg
                                // and the button unchanged.
                                ToastHelper.showToastShort(retData.getMessage());
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Favourite toggle, the same flow as StartZan but using favoriteside and mDigg's fav flag.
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

        RetrofitHelper.getLminfolistAPI().favoriteside(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object basedata) throws Exception {
                        if (basedata != null) {
                            BaseInfo retData = (BaseInfo) basedata;
                            if (retData.getStatus() == 1) {

                                // Flips the fav flag and the button's selected state only after
                                // status 1, using the flag's value from before the request.
                                if (mDigg.getFav() == 1) { //已收藏
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }

                            } else {
                                ToastHelper.showToastShort(retData.getMessage());
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts a new comment for this item. A success does not add it to the list; the toast tells
     * the user the comment awaits review.
     */
    private void SendComment(String text) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(LifeInfoActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", time);
            // Unlike the other requests, the id is sent here as a String; for example, newsid 12
            // is sent as "12".
            params.put("id", newsid + "");
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("from", "2");
            params.put("content", text);

            RetrofitHelper.getLminfolistAPI().commentside(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object basedata) throws Exception {
                            if (basedata != null) {
                                BaseInfo retData = (BaseInfo) basedata;
                                if (retData.getStatus() == 1) {

                                    ToastHelper.showToastShort("评论成功，请等待审核");

                                } else {
                                    // The empty-string prefix makes a null message print as "null"
                                    // rather than passing null to the toast.
                                    ToastHelper.showToastShort("" + retData.getMessage());
                                }
                            }

                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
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
     * Loads the first page of comments and replaces the whole list with it; onLoadMoreRequested
     * pages on from its last entry.
     */
    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);

        // sid is sent only when a user is logged in, so anonymous users still receive the
        // comments.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().getsidecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object basedata) throws Exception {

                        if (basedata != null) {

                            CommentList retData = (CommentList) basedata;
                            // A failed status or missing data clears the list, so the empty view
                            // shows under the header.
                            if (retData.getStatus() == 1 && retData.getData() != null) {
                                mCommentList.clear();
                                mCommentList.addAll(retData.getData());
                            } else {
                                mCommentList.clear();
                            }

                        }
                        // Runs even when the response is null, so the list is refreshed and
                        // finishLoadData still gets its chance to scroll.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();

                    }

                }, new Consumer<Throwable>() {
                    // Errors are ignored; the list keeps its old contents and finishLoadData is
                    // not called, so no auto-scroll happens.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", newsid);

        RetrofitHelper.getLminfolistAPI().getdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object basedata) throws Exception {

                        // Shows the content page on any successful response, even one whose data
                        // is null.
                        mStateView.showContent();
                        if (basedata != null) {

                            LifeDetail retData = (LifeDetail) basedata;

                            if (retData != null && retData.getData() != null) {

                                // Comments are requested only after the detail succeeds, so they
                                // fill in under a populated header.
                                mHeaderView.setDetail(retData.getData());
                                loadCommentData();

                            }
                            // The comment-count badge is hidden when the count is zero or the data
                            // is missing; for example, 3 replies show "3".
                            if(retData.getData() != null && retData.getData().getReplys() != 0){
                                mTvCommentCount.setText("" + retData.getData().getReplys());
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            }else{
                                mTvCommentCount.setVisibility(View.GONE);
                            }

                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the retry page appears; its retry calls loadData again, which
                        // also resends the view report and the user-state request.
                        mStateView.showRetry();
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // 上报浏览记录，结果不处理
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // Reuses the detail request's map, with the same uuid, time and token, adding sid only
            // for a logged-in user.
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().viewside(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object basedata) throws Exception {

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // The user-state request builds its own signed map with a new time and uuid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String time1 = DateUtil.getTempDate();
            Map<String, Object> params1 = new HashMap<>();
            String uuid1 = UUID.randomUUID().toString();
            params1.put("uuid", uuid1);
            params1.put("apitoken", StringUtil.md5(time1 + MyApplication.getInstance().getApitoken(), uuid1));
            params1.put("time", time1);
            params1.put("id", newsid);
            params1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            RetrofitHelper.getLminfolistAPI().getsideuserinfo(params1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object basedata) throws Exception {

                            if (basedata != null) {

                                Digginfo retData = (Digginfo) basedata;

                                if (retData != null && retData.getData() != null) {

                                    // Setting mDigg here is what enables the like and favourite
                                    // handlers in onViewClicked.
                                    mDigg = retData.getData();

                                    // The buttons' selected states mirror the server flags; only
                                    // the value 1 counts as liked or favourited.
                                    if (retData.getData().getDigg() == 1) { //点赞
                                        news_digg.setSelected(true);
                                    } else {
                                        news_digg.setSelected(false);
                                    }

                                    if (retData.getData().getFav() == 1) { //收藏
                                        news_fav.setSelected(true);
                                    } else {
                                        news_fav.setSelected(false);
                                    }

                                }

                            }

                        }

                    }, new Consumer<Throwable>() {
                        // Errors leave mDigg null, so like and favourite taps keep doing nothing
                        // until a later successful load.
                        @Override
                        public void accept(Throwable e) throws Exception {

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

        if(GotoComment == true){
            // SNAP_TO_START aligns the target row with the top of the list, instead of scrolling
            // just far enough to make it visible.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // Position 1 is the first comment, because the header occupies position 0.
            smoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // Paging uses the last loaded comment as its cursor, so nothing is requested while the
        // list is empty.
        if (mCommentList.size() > 0) {
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", time);
            params.put("id", newsid);
            // plid carries the id of the last comment shown; the next page is requested relative
            // to it.
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());

            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI().getsidecommentmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object basedata) throws Exception {

                            if (basedata != null) {

                                CommentList retData = (CommentList) basedata;

                                if (retData.getStatus() == 1) {
                                    // A successful response with null data means no more pages.
                                    if(retData.getData() == null){
                                        mCommentAdapter.loadMoreEnd();
                                    }
                                    else {
                                        // A short page is still appended, but it also ends paging.
                                        // For example, 2 items call loadMoreEnd and are then
                                        // added.
                                        if(retData.getData().size()<PAGE_SIZE){
                                            mCommentAdapter.loadMoreEnd();
                                        }else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        mCommentList.addAll(retData.getData());
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                } else {

                                    // Any non-success status ends paging, so the load-more footer
                                    // stops asking.
                                    mCommentAdapter.loadMoreEnd();
                                }

                            }

                            // Called whether or not the response was null.
                            finishLoadMoreData();
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {

                            // loadMoreComplete, rather than loadMoreEnd, keeps load-more active so
                            // that scrolling can request the page again after an error.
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
    public void finishLoadMoreData() {

    }

}
