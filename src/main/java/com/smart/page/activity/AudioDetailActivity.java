/*
 * Shows one audio news item with its comments, related news, and the bottom bar for liking,
 * favouriting, sharing and commenting. initViews reads the news id, calls loadData, then builds
 * one comment list whose header container holds the audio header and a related-news list. When
 * getnewsdetail succeeds, loadData fills the header and then calls loadCommentData, which loads
 * the first comments and the related news. Every request carries the same signed fields: uuid,
 * time and an md5 apitoken built from both. For signed-in readers, getCanPoint may start a
 * 10-second timer whose finish calls getPoint and shows a credit toast; audio is paused whenever
 * the screen stops, closes or is destroyed.
 */
package com.smart.page.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.AudioDetailHeaderView;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.CountDownProgressView;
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
 * Implements RequestLoadMoreListener so that the comment adapter calls onLoadMoreRequested when
 * the reader scrolls to the end of the comments; setOnLoadMoreListener in initViews registers it.
 */
public class AudioDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.back)
    View iv_back;
    @BindView(com.smart.heishui.R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(com.smart.heishui.R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(com.smart.heishui.R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(com.smart.heishui.R.id.news_digg)
    ImageView news_digg;
    @BindView(com.smart.heishui.R.id.news_fav)
    ImageView news_fav;
    /**
     * Overlay injected into mFlContent in initViews. It shows the loading layout first, then
     * switches to the content when the detail arrives or to the retry layout when the detail
     * request fails.
     */
    protected StateView mStateView;
    /**
     * Backing list that mCommentAdapter is built on. loadCommentData replaces its contents,
     * onLoadMoreRequested appends to it, and startRemove removes from it; each change is followed
     * by notifyDataSetChanged.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private static final int PAGE_SIZE = 5;
    private CommentAdapter mCommentAdapter;
    /**
     * Audio header placed first in the adapter's header container. Its mdetail stays null until
     * setDetail runs, and the share, like, favourite and comment clicks check for that before
     * acting.
     */
    private AudioDetailHeaderView mHeaderView;
    /**
     * News id read from the "send_int" extra, with -1 when the extra is missing. Every request
     * below sends it as "id".
     */
    private int newsid = -1;
    /**
     * Inflated related-news block, added as the second header. It stays GONE until getrelatelist
     * returns a successful, non-null list.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;

    @BindView(com.smart.heishui.R.id.layout_num_timer_news_detail)
    RelativeLayout layout_num;
    @BindView(com.smart.heishui.R.id.pv_num_timer_news_detail)
    CountDownProgressView pb_view;
    /**
     * mAdapter is built on newsList itself, so the clear/addAll in loadCommentData followed by
     * notifyDataSetChanged updates the related list in place.
     */
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * This reader's like and favourite flags for the news item. It is null until getnewsuserinfo
     * returns, or until the first like or favourite tap fills in a default with both flags at 0.
     */
    private Digginfo.Digg mDigg;
    /**
     * Read from the "send_boolean" extra. When true, finishLoadData smooth-scrolls to the first
     * comment once the first page of comments has arrived.
     */
    private boolean GotoComment = false;

    /**
     * Applies the window style and dark status-bar icons as a side effect, then returns the layout
     * that the base activity inflates.
     */
    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_audio_detail;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing "send_int" extra gives -1, and the requests below then send id -1.
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        //设置状态页
        loadData();
        // loadData above runs before mStateView and mHeaderView exist, even though its callbacks
        // use them. This works because observeOn(mainThread) posts each result to the main thread,
        // so results only arrive after initViews has returned.
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(com.smart.heishui.R.layout.page_loading);
        mStateView.setRetryResource(com.smart.heishui.R.layout.page_net_error);
        // Comment row callbacks. Liking a comment sends a signed-out reader to UserLoginActivity
        // and otherwise toggles the like. Delete asks for confirmation first. Tapping a row opens
        // ReplyDialogFragment for that comment.
        mCommentAdapter = new CommentAdapter(this, com.smart.heishui.R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment commentData) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(AudioDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null)
                        StartCommentZan(holder, commentData);
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // Only the positive button calls startRemove; the negative button has no listener
                // and simply closes the dialog.
                new AlertDialog.Builder(AudioDetailActivity.this)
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
        mRvComment.setAdapter(mCommentAdapter);
        // Both header views share the adapter's one header container ahead of the comment rows;
        // calling addHeaderView in this order puts the audio header above the related-news block.
        // Scroll targets elsewhere (position 1, the first comment, in the comment-icon click and in
        // finishLoadData) depend on this layout.
        mHeaderView = new AudioDetailHeaderView(this);
        // 添加HeaderView
        mCommentAdapter.addHeaderView(mHeaderView);
        // Inflated with mRvComment as parent but attachToRoot false, so its layout params fit the
        // list without adding it twice; addHeaderView later places it in the header container.
        relatelistView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(com.smart.heishui.R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //创建布局管理
        news_relatesrecycle.setLayoutManager(mLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        // Tapping a related item records it as read in DBHelper before opening it, so the read
        // style shown by NewsUtil.updateView matches the stored state.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //是否标记已读
                if (!newsList.get(position).isReaded()) {
                    // The in-memory readed flag is set only when addNews reports success. If the
                    // database write fails, the item keeps its unread style.
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId()))
                        newsList.get(position).setReaded(true);
                }
                //显示已读样式
                NewsUtil.updateView(holder, position);
                // Opens the tapped related news item; NewsUtil chooses the screen.
                NewsUtil.showNewsContent(AudioDetailActivity.this, newsList.get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        relatelistView.setVisibility(View.GONE);
        // 添加相关资讯HeaderView
        mCommentAdapter.addHeaderView(relatelistView);
        // Load more calls onLoadMoreRequested on this activity. That method does nothing while
        // mCommentList is empty, so the first page always comes from loadCommentData.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // setHeaderAndEmpty(true) keeps the audio header and related news visible above the
        // no-comment layout when the list is empty; without it, the empty view would replace the
        // headers.
        mCommentAdapter.setEmptyView(com.smart.heishui.R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // Retry reruns the whole chain: detail, then comments and related news, plus the reader
        // state when signed in.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each scroll records where the header is, so scrollToPosition can restore it after the
        // header's web content reloads and shifts the layout.
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getLayoutManager() != null)
                    getPositionAndOffset();
            }
        });
        // Starts the reading-credit check last. It sends a request only when a user is signed in.
        getCanPoint();
    }

    /**
     * Saved scroll state written by getPositionAndOffset and read by scrollToPosition. The initial
     * 0 and 0 restore the very top.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    /**
     * Records the top offset only while the first visible child is adapter position 0 (the header
     * container) and its top is at or above -800 px. For example, a top of -1200 stores lastOffset
     * -1200 and lastPosition 0, while a top of -300 or any later position leaves the last stored
     * values untouched.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvComment.getLayoutManager();
        View firstVisiableChildView = layoutManager.getChildAt(0);
        if (firstVisiableChildView != null) {
            int position = layoutManager.getPosition(firstVisiableChildView);
            if (position == 0 && firstVisiableChildView.getTop() <= -800) {
                lastOffset = firstVisiableChildView.getTop();
                lastPosition = layoutManager.getPosition(firstVisiableChildView);
            }
        }
    }

    /**
     * Called from the header's onLoadFinished. It jumps back to the stored position and offset
     * without animation. lastPosition is only ever set to 0, so the restore always targets the
     * header container.
     */
    private void scrollToPosition() {
        if (mRvComment.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Deletes one of the reader's comments on the server. sid comes from the current user, so a
     * user must be signed in when this runs.
     */
    private void startRemove(CommentList.Comment commentData) {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // The token is StringUtil.md5 of time plus the app's api token, keyed with this request's
        // uuid. The same uuid and time strings go into the map with it, and every signed request
        // in this class follows this pattern.
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", commentData.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfo ds = (BaseInfo) bean;
                            // Status 1 means the server deleted the comment. Only then is the same
                            // comment object removed locally; any other status leaves the list as
                            // it is and shows the server message.
                            if (ds.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(ds.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A network or parse failure leaves the comment in the list and only shows
                        // a toast.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    //评论点赞
    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment commentData) {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", commentData.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The type is chosen from the current flag: isdigg 1 sends 0 to remove the like, and any
        // other value sends 1 to add it.
        params.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfo ds = (BaseInfo) bean;
                            if (ds.getStatus() == 1) {
                                // getIsdigg still holds the value from before the request, because
                                // it is changed only here after success; that old value decides
                                // which direction to apply. For example, with isdigg 1 and diggs
                                // 7, the row ends at isdigg 0, count 6 and the zan drawable.
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.zan);
                                    /// 必须设置图片大小，否则不显示
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView textView = (TextView) helper.getView(com.smart.heishui.R.id.tv_like_count);
                                    textView.setCompoundDrawables(drawable, null, null, null);//只放左边
                                    helper.setText(com.smart.heishui.R.id.tv_like_count, "" + commentData.getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    // Adding a like switches the icon to zan_nor and raises the
                                    // count by one. For example, diggs 3 becomes 4.
                                    Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.zan_nor);
                                    /// 必须设置图片大小，否则不显示
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView textView = (TextView) helper.getView(com.smart.heishui.R.id.tv_like_count);
                                    textView.setCompoundDrawables(drawable, null, null, null);//只放左边
                                    helper.setText(com.smart.heishui.R.id.tv_like_count, "" + commentData.getDiggs());
                                }
                            } else {
                                // A status other than 1 leaves both the flag and the count
                                // unchanged.
                                ToastHelper.showToastShort(ds.getMessage());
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
     * Pauses audio that is playing and then finishes the screen directly instead of calling the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mHeaderView != null) {
            if (null != mHeaderView.audio_voice && mHeaderView.audio_voice.isplaying()) {
                mHeaderView.audio_voice.pause();
            }
        }
        finish();
    }

    /**
     * Stops playback and both timer levels before teardown. closeTimer cancels the inner timer
     * that MyBaseTimer may hold, and cancel stops myBaseTimer itself, so onFinish cannot call
     * getPoint after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (mHeaderView != null) {
            if (null != mHeaderView.audio_voice && mHeaderView.audio_voice.isplaying()) {
                mHeaderView.audio_voice.pause();
            }
        }
        if (null != myBaseTimer) {
            myBaseTimer.closeTimer();
            myBaseTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Pauses audio when the screen leaves the foreground; playback is not resumed automatically
     * later.
     */
    @Override
    protected void onStop() {
        if (mHeaderView != null) {
            if (null != mHeaderView.audio_voice && mHeaderView.audio_voice.isplaying()) {
                mHeaderView.audio_voice.pause();
            }
        }
        super.onStop();
    }

    /**
     * One click handler for the bottom bar. Share, like, favourite and comment each need the
     * detail in mHeaderView; the comment icon only scrolls.
     */
    @OnClick({com.smart.heishui.R.id.fl_comment_icon, com.smart.heishui.R.id.tv_comment, com.smart.heishui.R.id.news_fav, com.smart.heishui.R.id.news_digg, com.smart.heishui.R.id.news_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.smart.heishui.R.id.news_share:
                // The share link is the share base from PreferencesHelper, checked by
                // StringUtil.checkUrl against a default, followed by the news path and id. The
                // image and bitmap are passed only when the detail has a non-empty image URL and
                // the header's cached bitmap exists; otherwise an empty image and a null bitmap
                // are passed.
                if (mHeaderView != null && mHeaderView.mdetail != null)
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null)
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.share.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 0);
                    else
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.share.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId(), 0);
                break;
            case com.smart.heishui.R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // When getnewsuserinfo has not filled mDigg, a default with both flags at
                        // 0 is created. The first tap then sends type 1 (add).
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }
                }
                break;
            case com.smart.heishui.R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // Same fallback as for favourite, so StartZan never reads a null mDigg.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartZan();
                    }
                }
                break;
            // Toggles between the comments and the top. If only position 0 is visible (first 0,
            // last 0), it jumps to position 1; otherwise, for example first 0 and last 3, it jumps
            // back to 0.
            case com.smart.heishui.R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutMng = mRvComment.getLayoutManager();
                if (layoutMng instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutmanger = (LinearLayoutManager) layoutMng;
                    int visible_first = linearLayoutmanger.findFirstVisibleItemPosition();
                    int visible_last = linearLayoutmanger.findLastVisibleItemPosition();
                    if (visible_first == 0 && visible_last == 0)
                        mRvComment.scrollToPosition(1);
                    else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.tv_comment:
                // The comment dialog opens only when getCancomment() is 1. A detail that has not
                // loaded yet also falls through to the closed-comments toast.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            //评论接口
                            SendComment(inputText);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else
                    ToastHelper.showToastShort("文章已关闭评论");
                break;
        }
    }

    //执行点赞操作
    private void StartZan() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Reads the flag before the request: digg 1 sends type 0 to remove the like, and anything
        // else sends 1.
        params.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggnews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfoPoint ds = (BaseInfoPoint) bean;
                            if (ds.getStatus() == 1) {
                                // mDigg and the button's selected state change only after status
                                // 1, so a failed request leaves the UI matching the server.
                                if (mDigg.getDigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }
                                // getData carries the credit count for the action; showToast skips
                                // values it filters out.
                                showToast(ds.getData());
                            } else {
                                ToastHelper.showToastShort(ds.getMessage());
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

    //执行收藏操作
    private void StartCollect() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // fav 1 sends type 0 to remove the favourite; any other value sends type 1 to add it.
        params.put("type", mDigg.getFav() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().favoritenews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            BaseInfoPoint ds = (BaseInfoPoint) bean;
                            if (ds.getStatus() == 1) {
                                // As in StartZan, the old flag picks the toast and the new state,
                                // and the change is applied only after status 1.
                                if (mDigg.getFav() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                                showToast(ds.getData());
                            } else {
                                ToastHelper.showToastShort(ds.getMessage());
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

    //对新闻评论
    private void SendComment(String inputText) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            //提交评论到服务器
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<String, Object>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", tempDate);
            // Unlike the other requests, id is sent here as a string built from newsid.
            params.put("id", newsid + "");
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("from", "2");
            params.put("content", inputText);
            RetrofitHelper.getLminfolistAPI().commentnews(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object bean) throws Exception {
                            if (bean != null) {
                                BaseInfoPoint ds = (BaseInfoPoint) bean;
                                if (ds.getStatus() == 1) {
                                    // The new comment is not added to mCommentList. The success
                                    // toast tells the reader it awaits moderation, and any credits
                                    // are shown after it.
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                    showToast(ds.getData());
                                } else {
                                    ToastHelper.showToastShort("" + ds.getMessage());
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

    //加载评论
    private void loadCommentData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", newsid);
        // sid is sent only for a signed-in reader; without it the request runs with only the news
        // id and signing fields.
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().getnewscomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            CommentList ds = (CommentList) bean;
                            // A successful, non-null page replaces the list. Status other than 1
                            // or null data clears it, so the empty view appears under the headers.
                            if (ds.getStatus() == 1 && ds.getData() != null) {
                                mCommentList.clear();
                                mCommentList.addAll(ds.getData());
                            } else {
                                mCommentList.clear();
                            }
                        }
                        // These run even when the bean is null. The list is then left as it was,
                        // and finishLoadData may still scroll to the comments.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored: the list keeps what it had and finishLoadData is not
                    // called, so no jump to the comments happens.
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        //加载相关链接
        RetrofitHelper.getLminfolistAPI().getrelatelist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            NewsInfoList ds = (NewsInfoList) bean;
                            // Only a successful, non-null list fills and reveals the related
                            // block. Any other outcome leaves it hidden on first load, or keeps
                            // the earlier items after a retry.
                            if (ds.getStatus() == 1 && ds.getData() != null) {
                                newsList.clear();
                                // NewsUtil.isRead processes the fetched items before they are
                                // added; the item-click code above relies on their readed flag.
                                newsList.addAll(NewsUtil.isRead(ds.getData()));
                                mAdapter.notifyDataSetChanged();
                                relatelistView.setVisibility(View.VISIBLE);
                            }
                        }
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
    }

    /**
     * Fetches the news detail and, for a signed-in reader, this reader's like and favourite state.
     * The two requests run in parallel, but comments and related news load only after the detail
     * succeeds.
     */
    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", newsid);
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if (bean != null) {
                            NewsDetailInfo ds = (NewsDetailInfo) bean;
                            // Both bean and data must be present. A null data response leaves the
                            // loading overlay showing, because neither showContent nor showRetry
                            // is called.
                            if (ds != null && ds.getData() != null) {
                                mStateView.showContent();
                                // setDetail fills the audio header. Its onLoadFinished callback
                                // restores the scroll position that getPositionAndOffset stored.
                                mHeaderView.setDetail(ds.getData(), new AudioDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                        scrollToPosition();
                                    }
                                });
                                // 加载评论列表
                                loadCommentData();
                                // 评论数量
                                if (ds.getData().getComment() != 0) {
                                    mTvCommentCount.setText("" + ds.getData().getComment());
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else {
                                    mTvCommentCount.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Only network or parse errors reach this handler; it swaps in the retry
                        // layout, whose button calls loadData again.
                        mStateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // Reader state is requested only when signed in. For signed-out readers mDigg stays null
        // until a tap creates the default.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String tempDate1 = DateUtil.getTempDate();
            Map<String, Object> params1 = new HashMap<>();
            String uuid1 = UUID.randomUUID().toString();
            params1.put("uuid", uuid1);
            params1.put("apitoken", StringUtil.md5(tempDate1 + MyApplication.getInstance().getApitoken(), uuid1));
            params1.put("time", tempDate1);
            params1.put("id", newsid);
            params1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(params1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object bean) throws Exception {
                            if (bean != null) {
                                Digginfo ds = (Digginfo) bean;
                                if (ds != null && ds.getData() != null) {
                                    // Replaces any default mDigg created by an earlier tap with
                                    // the server's flags and sets both buttons from them.
                                    mDigg = ds.getData();
                                    if (ds.getData().getDigg() == 1)
                                        news_digg.setSelected(true);
                                    else
                                        news_digg.setSelected(false);
                                    if (ds.getData().getFav() == 1)
                                        news_fav.setSelected(true);
                                    else
                                        news_fav.setSelected(false);
                                }
                            }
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
        }
    }

    /**
     * Only when the screen was opened with "send_boolean" true: smooth-scroll so the first comment,
     * right after the header container, snaps to the top of the list.
     */
    @Override
    public void finishLoadData() {
        //跳转到评论位置
        if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(AudioDetailActivity.this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            // getHeaderLayoutCount is the number of header rows before the comments, so this
            // targets the first comment whatever that count is.
            linearSmoothScroller.setTargetPosition(mCommentAdapter.getHeaderLayoutCount());
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Fetches the next page of comments, using the id of the last loaded comment as the "plid"
     * cursor. For example, with the last comment id 812, the request sends plid 812.
     */
    @Override
    public void onLoadMoreRequested() {
        // With no comments loaded there is no cursor, so no request is sent.
        if (mCommentList.size() > 0) {
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", tempDate);
            params.put("id", newsid);
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null)
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object bean) throws Exception {
                            if (bean != null) {
                                CommentList ds = (CommentList) bean;
                                if (ds.getStatus() == 1) {
                                    if (ds.getData() == null) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        // A page of fewer than 5 items ends loading but is still
                                        // added. For example, 3 items are appended and load more
                                        // ends, while exactly 5 items are appended and load more
                                        // stays enabled.
                                        if (ds.getData().size() < 5) {
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        mCommentList.addAll(ds.getData());
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A status other than 1 ends load more for this screen.
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // A failed request only completes the current load-more, so the
                            // adapter can request the same page again on the next scroll to the
                            // end.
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
     * Empty hook called after each load-more response that reaches the success handler.
     */
    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Reading-credit timer, created only by startAnimProBar and stopped in onDestroy.
     */
    public MyBaseTimer myBaseTimer;

    /**
     * Signed-in readers get the progress ring and the 10000 ms timer, ticking every 1000 ms. Both
     * use 10 seconds, so the ring and the credit request finish together.
     */
    public void startAnimProBar() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            startProgress();
            layout_num.setVisibility(View.VISIBLE);
            myBaseTimer = new MyBaseTimer(10000, 1000);
            myBaseTimer.start();
        }
    }

    /**
     * CountDownTimer whose finish hides the progress layout and requests the reading credit. It
     * can also own a second instance in mycount through getInstance and startTimer, and both
     * onFinish and closeTimer cancel that instance and clear it.
     */
    public class MyBaseTimer extends CountDownTimer {
        private MyBaseTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        private MyBaseTimer mycount;

        /**
         * getPoint runs only when layout_num is still bound. The owned mycount, if any, is
         * cancelled and dropped.
         */
        @Override
        public void onFinish() {
            if (null != layout_num) {
                layout_num.setVisibility(View.GONE);
                getPoint();
            }
            if (mycount != null) {
                mycount.cancel();
                mycount = null;
            }
        }

        /**
         * No per-tick work is done; the ring animates on its own through pb_view.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * Creates mycount only once. Later calls keep the first durations; for example,
         * getInstance(5000, 1000) followed by getInstance(8000, 1000) leaves a 5000 ms timer.
         */
        public void getInstance(long millisInFuture, long countDownInterval) {
            if (mycount == null)
                mycount = new MyBaseTimer(millisInFuture, countDownInterval);
        }

        /**
         * Starts the owned timer, creating it first if needed. Calling it again restarts the same
         * instance from its full duration.
         */
        public void startTimer(long millisInFuture, long countDownInterval) {
            getInstance(millisInFuture, countDownInterval);
            mycount.start();
        }

        public void closeTimer() {
            if (mycount != null) {
                mycount.cancel();
                mycount = null;
            }
        }
    }

    /**
     * Resets the ring to a 10000 ms countdown with blank text. It does nothing when the view is
     * not bound.
     */
    public void startProgress() {
        if (null != pb_view) {
            pb_view.setVisibility(View.VISIBLE);
            pb_view.setEnabled(true);
            pb_view.setTimeMillis(10000L);
            pb_view.setText("");
            pb_view.start();
        }
    }

    /**
     * Asks whether reading this item earns credits. The params are always built, but the request
     * is sent only when a user is signed in.
     */
    public void getCanPoint() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().api_can_get_point(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object data) throws Exception {
                            if (data != null) {
                                Indexcolnum ds = (Indexcolnum) data;
                                // The timer starts only for status 1 with data equal to 3. Any
                                // other reply, and any error, leaves the progress layout hidden.
                                if (ds.getStatus() == 1 && ds.getData() == 3) {
                                    startAnimProBar();
                                }
                            }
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
        }
    }

    /**
     * Claims the reading credit after the timer ends. sid is added only for a signed-in reader.
     */
    public void getPoint() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getLminfolistAPI().api_read_point(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            Indexcolnum ds = (Indexcolnum) data;
                            // Every reply with a non-null body hides the progress layout. Only
                            // status 1 also shows the credit toast.
                            if (ds.getStatus() == 1) {
                                if (null != layout_num) {
                                    layout_num.setVisibility(View.GONE);
                                }
                                showToast(ds.getData());
                            } else {
                                layout_num.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed request hides the layout too, so the ring never stays on screen
                        // after the countdown.
                        layout_num.setVisibility(View.GONE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Shows a credit toast for a positive amount, skipping 0, negatives and 99. For example, 5
     * formats through %1$s to "阅读 积分 +5".
     */
    public void showToast(int num) {
        if (num <= 0 || num == 99)
            return;
        ToastHelper.showCreditsToastShort(String.format("阅读 积分 +%1$s", num));
    }


}
