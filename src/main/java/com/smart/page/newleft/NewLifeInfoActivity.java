/*
 * Shows one life-feed item: a header with its detail, a list of its comments, and bottom-bar
 * buttons to like, favourite, share and comment. loadData sends the detail, view-record and (for a
 * logged-in user) like/favourite-state requests together. Only a successful detail response calls
 * loadCommentData, which fills the shared mCommentList and then calls finishLoadData; paging
 * appends more comments using the last loaded id as a cursor. Every request signs itself by
 * hashing a fresh timestamp joined with the app token, and runs on the io scheduler with results
 * delivered on the main thread. Like, favourite, comment-like and delete all need a logged-in
 * user, because they read its sid.
 */
package com.smart.page.newleft;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.newlife.NewLifeDetail;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CommentAdapter;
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

/**
 * Also serves as the adapter's load-more listener. Comment data lives in mCommentList; the
 * per-user like and favourite state lives in mDigg.
 */
public class NewLifeInfoActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size the server is assumed to use for load-more. A page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 5;
    @BindView(R.id.back)
    View iv_back;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;
    @BindView(R.id.news_share)
    ImageView news_share;
    @BindView(R.id.share_empt)
    View share_empt;
    /**
     * Wraps mFlContent so the loading, retry and content states can be switched while the detail
     * request is in flight.
     */
    protected StateView mStateView;
    private CommentAdapter mCommentAdapter;
    private NewLifeDetailHeaderView mHeaderView;
    /**
     * This list is passed to the adapter. Every change made here is followed by
     * notifyDataSetChanged so the rows match it.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Stays null until the user-info response arrives, and that request is only sent when someone
     * is logged in. The like and favourite buttons check it for null and do nothing until then.
     */
    private Digginfo.Digg mDigg;
    /**
     * Item id taken from the "send_int" extra. It is -1 when the extra is absent, and it is sent
     * as "id" with every item request.
     */
    private int newsid=-1;
    /**
     * Set from the "send_boolean" extra. When true, finishLoadData scrolls to the first comment
     * once the comments load.
     */
    private boolean GotoComment=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_life_info;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Builds the adapter, header, load-more and retry wiring, and starts the first load.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean",false);
        // loadData is called before mStateView and mHeaderView exist. That works because
        // observeOn(mainThread) posts the results to the main looper, so they only run after this
        // method returns and those fields are set.
        loadData();
        // The loading layout is set here, but the code shown never switches to it explicitly. Only
        // showContent and showRetry are called.
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);

        // The listener handles three row actions: liking a comment (login required), deleting a
        // comment after confirmation, and opening the reply dialog for a comment.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment,
                mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // A logged-out user is sent to the login screen instead. StartCommentZan reads the
                // current user's sid and would need a user.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(NewLifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null) {
                        StartCommentZan(helper, commentData);
                    }
                }
            }

            // Deletion only happens after the positive button is tapped. The negative button has a
            // null listener, so it just dismisses the dialog.
            @Override
            public void onDeleteClick(BaseViewHolder helper,CommentList.Comment commentData) {
                new AlertDialog.Builder(NewLifeInfoActivity.this).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                startRemove(commentData);
                            }
                        }).setNegativeButton("取消",null).show();
            }

            @Override
            public void onItemClick(CommentList.Comment commentData) {
                ReplyDialogFragment.newInstance(commentData).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);

        // The header holds the loaded detail (mdetail), the share helper and the cached share
        // bitmap. The bottom-bar handlers reach into all three.
        mHeaderView = new NewLifeDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        // Load-more is tied to mRvComment and calls onLoadMoreRequested when the user scrolls near
        // the end.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this,mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps the header visible even when the comment list is empty, so the item detail still
        // shows above the "no comment" view.
        mCommentAdapter.setHeaderAndEmpty(true);
        // A tap on a whole row opens the same reply dialog as the adapter's own single-argument
        // onItemClick. The position is used directly as the index into mCommentList.
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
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
            public void onClick(View view) {
                    finish();
            }
        });

        // Asks for the permission tied to PermissionCan.REQUEST_CODE_CALL through a callback that
        // forwards to the activity. The outcome comes back in onRequestPermissionsResult.
        PermissionCan.getInstance().setmContext(this).setReqParam(new ReqPermissionInterFace() {
            @Override
            public void requestPermissions(String[] permissions, int requestCode) {
                // Runtime permission requests exist only from API 23. On older versions nothing is
                // requested here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NewLifeInfoActivity.this.requestPermissions(permissions, requestCode);
                }
            }

            @Override
            public void isPermissionsAble() {

            }
        }).requestPermissionPass(PermissionCan.REQUEST_CODE_CALL);
    }

    /**
     * Deletes one comment on the server. On status 1 it removes that same object from mCommentList
     * and refreshes the list. It needs a logged-in user, since the sid is read from the current
     * user.
     */
    private void startRemove(CommentList.Comment commentData) {
        String diff = "";
        diff = DateUtil.getTempDate();

        Map<String, Object> mapParam = new HashMap<>();
        // The same timestamp string goes both into the md5 input (timestamp first, app token
        // after) and into "time". The two must come from the same call to stay consistent.
        mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
        mapParam.put("time", diff);
        mapParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid() );
        mapParam.put("id", commentData.getId());

        RetrofitHelper.UpdateuserAPI().deletecomment(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // A null response does nothing at all. Any other status shows the server's
                        // message and leaves the list unchanged.
                        if (o != null) {
                            BaseInfo binfo = (BaseInfo) o;
                            if (binfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The comment is removed by object, not by index. This relies on
                                // commentData still being the same instance held in mCommentList.
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(binfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Toggles the current user's like on one comment. On success it updates the comment model and
     * that row's like count and icon in place through the given view holder, without a full list
     * refresh.
     */
    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment commentData) {
        String diff = "";
        diff = DateUtil.getTempDate();

        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
        mapParam.put("time", diff);
        mapParam.put("id", commentData.getId());
        mapParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The type is the opposite of the current state. A comment with isdigg 1 sends type 0
        // (undo); any other value sends 1 (like).
        mapParam.put("type", commentData.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI().diggcomment(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        if (o != null) {
                            BaseInfo binfo = (BaseInfo) o;
                            if (binfo.getStatus() == 1) {
                                // This branch uses the isdigg value from before the request.
                                // Example: isdigg 1 with 7 likes turns into isdigg 0 with 6 likes,
                                // and the row shows the zan icon and "6".
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs()-1);

                                    // The icon is scaled to half its intrinsic size. A 48x48
                                    // drawable gets bounds of 24x24. setCompoundDrawables needs
                                    // these bounds to be set, otherwise nothing is drawn.
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, ""+commentData.getDiggs());

                                } else {
                                    // The like path does the reverse. Example: isdigg 0 with 7
                                    // likes turns into isdigg 1 with 8 likes, shown with the
                                    // zan_nor icon.
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs()+1);

                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, ""+commentData.getDiggs());
                                }
                            } else {
                                ToastHelper.showToastShort(binfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * A single ButterKnife click handler for the bottom bar. The view id chooses between item
     * like, favourite, share, writing a comment, and jumping between the header and the comments.
     */
    @OnClick({R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.tv_comment, R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(NewLifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);

                } else {
                    // Like needs the header detail and mDigg to be loaded. If either is still
                    // missing, the tap does nothing.
                    if (mHeaderView != null && mHeaderView.mdetail != null && mDigg!=null) {
                        StartZan();
                    }
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(NewLifeInfoActivity.this, UserLoginActivity.class);
                    startActivity(intent);

                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null && mDigg!=null) {
                        StartCollect();
                    }
                }
                break;
            case R.id.news_share:
                // Sharing is offered only after the detail has loaded. The link is built from the
                // shared base address (checked by StringUtil.checkUrl) plus "/show/newside?id="
                // and the item id.
                if (mHeaderView != null && mHeaderView.mdetail != null) {


                    // The first image and the cached bitmap are passed only if the item has at
                    // least one image and the header has finished caching the bitmap. In every
                    // other case the else branch shares an empty image URL and a null bitmap.
                    if (mHeaderView.mdetail.getImgs()!=null && mHeaderView.mdetail.getImgs().size()>0 && mHeaderView.ImageCacheAsyncTask.getBmp()!=null) {

                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                (StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare()) +
                                        "/show/newside?id=" + mHeaderView.mdetail.getId()),

                                mHeaderView.mdetail.getImgs().get(0),
                                mHeaderView.mdetail.getDescription(),
                                mHeaderView.ImageCacheAsyncTask.getBmp(),
                                mHeaderView.mdetail.getId(),
                                5);
                    }else{
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                (StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare()) +
                                        "/show/newside?id=" + mHeaderView.mdetail.getId()),

                                "",
                                mHeaderView.mdetail.getDescription(),
                                null,
                                mHeaderView.mdetail.getId(),
                                5);
                    }
                }
                break;
            case R.id.tv_comment:
                // The comment dialog opens only when the header detail exists. Otherwise a
                // closed-comments toast is shown. The message typed in is passed on to
                // SendComment.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    CommentDialog d = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String msg) {
                            SendComment(msg);
                        }
                    });
                    d.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("已关闭评论");
                }
                break;
            case R.id.fl_comment_icon:
                // Jumps between the header and the comments. When only position 0 (the header) is
                // visible, first and last both equal 0, so it scrolls to position 1, the first
                // comment. In every other case it scrolls back to the top.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if ((firstItemPosition==0) && (lastItemPosition==0)){
                        mRvComment.scrollToPosition(1);
                    }else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
        }
    }

    /**
     * Toggles the like on the item itself. mDigg.digg and the selected state of news_digg are
     * changed only after the server returns status 1.
     */
    private void StartZan() {
        String diff = "";
        diff = DateUtil.getTempDate();

        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
        mapParam.put("time", diff);
        mapParam.put("id", newsid);
        mapParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The value sent is the inverse of the current state. A digg value of 1 sends 0, and
        // anything else sends 1.
        mapParam.put("type", mDigg.getDigg() == 1 ? 0 : 1);

        RetrofitHelper.getLifeAPI().diggside(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        if (o != null) {
                            BaseInfo binfo = (BaseInfo) o;
                            if (binfo.getStatus() == 1) {
                                // This reads mDigg before it changes. On success the model and the
                                // button's selected state flip together, so they stay in step.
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
                                ToastHelper.showToastShort(binfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Toggles the favourite on the item. It uses the same pattern as StartZan, but with the fav
     * flag of mDigg and the news_fav button.
     */
    private void StartCollect() {
        String diff = "";
        diff = DateUtil.getTempDate();

        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
        mapParam.put("time", diff);
        mapParam.put("id", newsid);
        mapParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // A fav value of 1 sends type 0 (remove), and anything else sends 1 (add).
        mapParam.put("type", mDigg.getFav() == 1 ? 0 : 1);

        RetrofitHelper.getLifeAPI().favoriteside(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        if (o != null) {
                            BaseInfo binfo = (BaseInfo) o;
                            if (binfo.getStatus() == 1) {
                                // On success both the stored fav flag and news_fav's selected
                                // state flip from their values before the request.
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
                                ToastHelper.showToastShort(binfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts a new comment. It checks login again, even though the dialog can be reached while
     * logged out.
     */
    private void SendComment(String msg) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(NewLifeInfoActivity.this, UserLoginActivity.class);
            startActivity(intent);

        } else {

            String diff = "";
            diff = DateUtil.getTempDate();

            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
            mapParam.put("time", diff);
            // Unlike the other requests, the id is sent here as a string.
            mapParam.put("id", ""+newsid);
            mapParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The "from" field is always sent as the constant "2".
            mapParam.put("from", "2");
            mapParam.put("content", msg);

            RetrofitHelper.getLifeAPI().commentside(mapParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                            if (o != null) {
                                BaseInfo binfo = (BaseInfo) o;
                                if (binfo.getStatus() == 1) {
                                    // A successful post does not add anything to mCommentList or
                                    // reload it. The new comment only appears through a later
                                    // reload.
                                    ToastHelper.showToastShort("评论成功，请等待审核");

                                } else {
                                    ToastHelper.showToastShort("" + binfo.getMessage());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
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
     * Loads the first page of comments and replaces everything in mCommentList. Only the detail
     * response calls it, and on a response it always ends by calling finishLoadData.
     */
    private void loadCommentData() {
        String diff = "";
        diff = DateUtil.getTempDate();

        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
        mapParam.put("time", diff);
        mapParam.put("id", newsid);

        // The sid is sent only for a logged-in user. This presumably lets the server report a
        // per-user isdigg on each comment.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            mapParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getLifeAPI().getsidecomment(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {

                        if (o != null) {
                            CommentList cmlist = (CommentList) o;
                            // When the status is not 1, or the data is null, the list is emptied,
                            // so the adapter shows its empty view under the header.
                            if (cmlist.getStatus() == 1 && cmlist.getData() != null) {
                                mCommentList.clear();
                                mCommentList.addAll(cmlist.getData());
                            } else {
                                mCommentList.clear();
                            }
                        }
                        // This runs even for a null response, which leaves the old list as it was.
                        // A failed request reaches neither this line nor finishLoadData.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * Starts three independent requests. The first is the detail, which fills the header and then
     * loads comments. The second is a view record whose result is ignored. The third, for a
     * logged-in user only, is the like and favourite state. The retry button calls this again.
     */
    @Override
    public void loadData() {
        String diff = "";
        diff = DateUtil.getTempDate();

        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
        mapParam.put("time", diff);
        mapParam.put("id", newsid);

        RetrofitHelper.getLifeAPI().getdetail(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // Content is shown as soon as any response arrives. Only a failed request
                        // switches the StateView to the retry layout.
                        mStateView.showContent();
                        if (o != null) {
                            NewLifeDetail detail = (NewLifeDetail) o;
                            // Comments are requested only after the header has the detail, so
                            // their order follows the header being set.
                            if (detail != null && detail.getData() != null) {
                                mHeaderView.setDetail(detail.getData());
                                loadCommentData();
                            }
                            // The comment-count badge shows the server's reply count when it is
                            // not zero. Example: replys 12 shows "12". When it is zero the badge
                            // is hidden entirely.
                            if (detail.getData().getReplys() != 0) {
                                mTvCommentCount.setText("" + detail.getData().getReplys());
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            } else {
                                mTvCommentCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        mStateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // Each request takes a new timestamp and computes its own token, so the signatures do not
        // share the value used for the detail request.
        diff = DateUtil.getTempDate();

        Map<String, Object> viewParams = new HashMap<>();
        viewParams.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
        viewParams.put("time", diff);
        viewParams.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            viewParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The view record is fire-and-forget. Both success and error are ignored, so it never
        // affects the screen.
        RetrofitHelper.getLifeAPI().viewside(viewParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // The user's like and favourite state is fetched only for a logged-in user. For anyone
        // else mDigg stays null, and the like and favourite buttons stay inert.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            diff = DateUtil.getTempDate();

            Map<String, Object> userInfoParams = new HashMap<>();
            userInfoParams.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
            userInfoParams.put("time", diff);
            userInfoParams.put("id", newsid);
            userInfoParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            RetrofitHelper.getLifeAPI().getsideuserinfo(userInfoParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                            if (o != null) {
                                Digginfo digg = (Digginfo) o;
                                if (digg != null && digg.getData() != null) {
                                    // mDigg is stored before the buttons are set. The toggle
                                    // methods then use it as the current state, and each button's
                                    // selected state is set to match its flag being 1.
                                    mDigg = digg.getData();
                                    if (digg.getData().getDigg()==1){
                                        news_digg.setSelected(true);
                                    }else{
                                        news_digg.setSelected(false);
                                    }

                                    if (digg.getData().getFav()==1){
                                        news_fav.setSelected(true);
                                    }else{
                                        news_fav.setSelected(false);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Called after each comment load. When the screen was opened to go to the comments, it
     * smooth-scrolls to position 1, the first row after the header.
     */
    @Override
    public void finishLoadData() {
        // GotoComment is never reset, so a later comment reload, for example after retry, scrolls
        // down again.
        if (GotoComment){
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(this){
                        @Override protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            // SNAP_TO_START above aligns the target row with the top edge, not just moving it into
            // view.
            linearSmoothScroller.setTargetPosition(1); // 你要滑动到的位置
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Required by the base activity. Load-more calls it after each response, but it does nothing
     * here.
     */
    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Loads the next page, using the id of the last loaded comment as the "plid" cursor.
     */
    @Override
    public void onLoadMoreRequested() {
        // With no comments there is no cursor, so no request is sent.
        if (mCommentList.size() > 0) {
            String diff = "";
            diff = DateUtil.getTempDate();

            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("apitoken", StringUtil.md5(diff + MyApplication.getInstance().getApitoken()));
            mapParam.put("time", diff);
            mapParam.put("id", newsid);
            // Example: if the list holds comments with ids 40, 38 and 35, then plid is 35. The new
            // page is appended after it.
            mapParam.put("plid", mCommentList.get(mCommentList.size() - 1).getId());

            if (MyApplication.getInstance().getCurrentUser() != null) {
                mapParam.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getLifeAPI().getsidecommentmore(mapParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                            if (o != null) {
                                CommentList cmlist = (CommentList) o;
                                // Paging ends when the status is not 1, when the data is null, or
                                // when the page is short. Example: with PAGE_SIZE 5, getting 3
                                // comments ends paging, while getting 5 keeps it open.
                                if (cmlist.getStatus() == 1) {
                                    if (cmlist.getData() == null) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        if (cmlist.getData().size() < PAGE_SIZE) {
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            mCommentAdapter.loadMoreComplete();

                                        }
                                        // A short page's items are still appended before the list
                                        // is refreshed. Only the adapter's load-more state differs
                                        // between the two cases.
                                        mCommentList.addAll(cmlist.getData());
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
                        public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                            // On a network error the current load is marked complete, not ended,
                            // so scrolling again can retry the same cursor.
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
     * Passes the result to the superclass first. Only the request code used in initViews is then
     * handed to PermissionCan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes get only the superclass handling.
        if (requestCode == PermissionCan.REQUEST_CODE_CALL) {
            //标记权限申请通过
            PermissionCan.getInstance().savePermissionPass(requestCode);
        }
    }
}
