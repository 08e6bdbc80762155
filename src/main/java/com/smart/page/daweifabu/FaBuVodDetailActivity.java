/*
 * Shows one video news item: a player on top, and a comment list whose header holds the article
 * detail and, once loaded, a list of related news. initViews reads the article id and a
 * jump-to-comments flag from the intent, starts loadData, then builds the adapters, headers and
 * player. loadData fetches the detail and, on success, fills the header, hands the media to the
 * player and calls loadCommentData; that method fetches comments and related news, and the comment
 * result calls finishLoadData. Every request carries an "apitoken" made from the MD5 of the
 * timestamp plus the app token, and a "time" field, and is bound to the activity lifecycle through
 * AutoDispose. The bottom bar's like, favourite and comment buttons only show toasts saying the
 * article is not yet reviewed, while share builds a dialog from the loaded header detail.
 */
package com.smart.page.daweifabu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RequestLoadMoreListener, so the comment adapter calls onLoadMoreRequested when the
 * list nears its end.
 */
public class FaBuVodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * A load-more reply with fewer comments than this is taken as the last page. For example, 3
     * comments give loadMoreEnd and 5 give loadMoreComplete.
     */
    private static final int PAGE_SIZE = 5;
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    /**
     * Backing list shared with mCommentAdapter. The code changes it in place (clear, addAll,
     * remove) and then calls notifyDataSetChanged, so assigning a new list here would detach it
     * from the adapter.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();

    private CommentAdapter mCommentAdapter;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;

    /**
     * Article id from the "send_int" extra, or -1 if the key is absent. It is sent as "id" in
     * every request about this article.
     */
    private int newsid = -1;
    private NewsDetailHeaderView mHeaderView;
    /**
     * Second header view, holding the related-news list. It stays GONE until getrelatelist returns
     * data.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    /**
     * Set from the "send_boolean" extra. While true, each finished comment load smooth-scrolls to
     * the first comment.
     */
    private boolean GotoComment = false;
    protected StateView mStateView;
    /**
     * Like and favourite state from getnewsuserinfo. It is set only when a user is logged in and
     * the reply has data. StartZan and StartCollect read it to choose the request type.
     */
    private Digginfo.Digg mDigg;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Backing list for the related-news adapter. It is refreshed in place, like mCommentList.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Layout that holds the player, the fl_content frame, the comment list and the bottom action
     * bar bound below.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_fa_bu_vod_detail;
    }

    /**
     * Left empty: the screen has no toolbar and uses its own back arrow, iv_back.
     */
    @Override
    public void initToolBar() {

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps the screen on during playback, and the fullscreen flag hides the status bar for
        // the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);

        // loadData runs before mStateView, the adapters and mHeaderView are created. Its replies
        // are observed on the main thread, so they run only after initViews returns, when those
        // fields are set.
        loadData();

        // StateView overlays the loading and retry layouts on mFlContent. loadData switches it to
        // content on success and to retry on error.
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);

        mStateView.setRetryResource(R.layout.page_net_error);

        // Comment row callbacks: a like needs a logged-in user, a delete asks for confirmation
        // first, and a tap opens the reply dialog.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment comment) {

                // With no user, a toast is shown and the login screen opens. The like is not
                // retried after logging in.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent=new Intent();
                    intent.setClass(FaBuVodDetailActivity.this,UserLoginActivity.class);
                    startActivity(intent);

                } else {
                    if (mCommentList != null) {
                        StartCommentZan(helper, comment);
                    }
                }

            }

            // startRemove runs only from the positive button. The negative button has a null
            // listener, so it just closes the dialog.
            @Override
            public void onDeleteClick(BaseViewHolder helper, final CommentList.Comment commentData) {
                //点击删除
                new AlertDialog.Builder(FaBuVodDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(commentData);
                            }
                        }).setNegativeButton("取消", null).show();
            }

            // Overload without a view holder: it opens the reply dialog for the tapped comment.
            @Override
            public void onItemClick(CommentList.Comment comment) {

                ReplyDialogFragment.newInstance(comment)
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");

            }
        });
        mRvComment.setAdapter(mCommentAdapter);

        mHeaderView = new NewsDetailHeaderView(this);

        // BaseQuickAdapter puts every header into one header container at adapter position 0, so
        // comments start at position 1. The comment-icon toggle and getPositionAndOffset depend on
        // this layout.
        mCommentAdapter.addHeaderView(mHeaderView);
        // Inflated with mRvComment as parent but not attached, so the XML layout params are
        // resolved before the view is added as a header.
        relatelistView = LayoutInflater.from(FaBuVodDetailActivity.this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);

        // The related list's size does not depend on its content changes, so a data change need
        // not trigger a full layout.
        news_relatesrecycle.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FaBuVodDetailActivity.this);


        news_relatesrecycle.setLayoutManager(mLayoutManager);

        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);


        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // An item counts as read only when DBHelper records its id. The flag is set and
                // the title restyled only then, so a failed insert leaves the item unread.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }

                // The article opens whether or not it was just marked read.
                NewsUtil.showNewsContent(FaBuVodDetailActivity.this, newsList.get(position));


            }
        });

        news_relatesrecycle.setAdapter(mAdapter);

        // Hidden so that an empty related-news header takes no space while no reply with data has
        // arrived.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);


        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // setHeaderAndEmpty(true) keeps the header (detail and related news) visible above the
        // empty view when there are no comments.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment.newInstance(mCommentList.get(position))
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // Retry reruns loadData, which requests the detail again and, if a user is logged in, the
        // like and favourite state.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        // Goes through onBackPressed so a fullscreen player is exited before the activity closes.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initPlayer also stops any audio already playing, so it must run before the video starts.
        initPlayer();
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.e("getPositionAndOffset", "dx:" + dx);
                Log.e("getPositionAndOffset", "dy:" + dy);
                // Calls with no movement are ignored, so only real scrolling updates the saved
                // header offset.
                if (dx == 0 && dy == 0) {
                    return;
                }
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });

    }

    /**
     * Saved scroll state of the header container. scrollToPosition puts it back once the header's
     * content finishes loading.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    /**
     * Records the offset only while the first child is adapter position 0 (the header container).
     * Once the header scrolls off, the last values recorded are kept. For example, with the header
     * pushed 300 px up, topView.getTop() is -300, so lastOffset becomes -300 and lastPosition 0.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvComment.getLayoutManager();

        //获取可视的第一个view
        //其实getPosition就是返回当前条目的position

        View topView = layoutManager.getChildAt(0);

        if (topView == null) {
            return;
        }
        if (layoutManager.getPosition(topView) != 0) {
            return;
        }

        //获取与该view的顶部的偏移量

        lastOffset = topView.getTop();

        lastPosition = layoutManager.getPosition(topView);

        Log.e("getPositionAndOffset", "lastOffset:" + lastOffset);
    }

    /**
     * Called from the header's onLoadFinished. scrollToPositionWithOffset(0, -300) places the
     * header container's top 300 px above the list's top, which restores where the user was.
     */
    private void scrollToPosition() {
        if (mRvComment.getLayoutManager() == null) {
            return;
        }
        if (lastPosition >= 0) {
            ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }


    /**
     * Deletes a comment on the server. It needs a logged-in user, because
     * getCurrentUser().getSid() is read directly. On status 1 the comment is removed locally;
     * another status shows the server's message; a network error shows a fixed toast.
     */
    private void startRemove(final CommentList.Comment commentData) {

        String timestamp = DateUtil.getTempDate();


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", commentData.getId());


        // subscribeOn io runs the request off the main thread, and observeOn mainThread brings the
        // reply back for UI work. AutoDispose disposes the subscription as the activity's
        // lifecycle ends, so no callback touches views after that.
        RetrofitHelper.UpdateuserAPI().deletecomment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo onLineInfo = (BaseInfo) object;
                            if (onLineInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removes the same comment object the user tapped, then redraws
                                // the whole list.
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(onLineInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载失败
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


    }

    /**
     * Toggles the like on one comment. It needs a logged-in user, which the row click checks. Type
     * 0 cancels an existing like and type 1 adds one. The row is updated through its view holder,
     * without notifying the adapter.
     */
    private void StartCommentZan(final BaseViewHolder helper, final CommentList.Comment commentData) {

        String timestamp = DateUtil.getTempDate();


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("id", commentData.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Example: with isdigg 0 and diggs 4, type 1 is sent; on success isdigg becomes 1 and the
        // count shows 5.
        map.put("type", (commentData.getIsdigg() == 1 ? 0 : 1));

        RetrofitHelper.getLminfolistAPI().diggcomment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo onLineInfo = (BaseInfo) object;
                            if (onLineInfo.getStatus() == 1) {

                                if (commentData.getIsdigg() == 1) {

                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws using explicit bounds, so the
                                    // bounds are set first, at half the intrinsic size. For
                                    // example, a 48×48 icon is drawn at 24×24.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, "" + commentData.getDiggs());

                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, "" + commentData.getDiggs());


                                }


                            } else {
                                ToastHelper.showToastShort(onLineInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载失败
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


    }

    /**
     * The portrait player height keeps a 16:9 ratio to the screen width, using integer division.
     * For example, a width of 1080 gives 1080*9/16 = 607. The value is kept in nTempHeight for
     * leaving fullscreen.
     */
    private void initPlayer() {
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                nTempHeight);
        mPlayerView.setLayoutParams(layoutParams);

        // Entering fullscreen swaps the measured screen width and height, because the activity
        // then turns to landscape. For example, a 1080×2340 portrait screen gives a 2340×1080
        // player. Leaving fullscreen restores MATCH_PARENT by nTempHeight and portrait
        // orientation.
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScreen, boolean isLandscape) {
                try {
                    if (isFullScreen) {//全屏
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                DisplayUtil.getScreenHeight(FaBuVodDetailActivity.this),
                                DisplayUtil.getScreenWidth(FaBuVodDetailActivity.this));
                        mPlayerView.setLayoutParams(layoutParams);
                        // The back arrow is hidden in fullscreen, and back presses then go through
                        // onBackPressed to exit fullscreen.
                        iv_back.setVisibility(View.GONE);

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


                    } else {

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                nTempHeight);
                        mPlayerView.setLayoutParams(layoutParams);
                        iv_back.setVisibility(View.VISIBLE);

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView cover, String ThumbnailUrl) {
                // The cover is loaded with a placeholder while the image fetches.
                // DiskCacheStrategy.ALL caches both the source and the resized image, and
                // dontAnimate shows it without a fade.
                Glide.with(FaBuVodDetailActivity.this)
                        .load(ThumbnailUrl).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(cover);
            }
        });

        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                float light = lp.screenBrightness;
                // BRIGHTNESS_OVERRIDE_NONE (-1) means the window follows the system brightness. It
                // is reported as 0.5 so the player's brightness control starts from a midpoint
                // rather than from -1.
                boolean followsSystem = lp.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;//当app第一次启动时，系统会默认采用系统值，此时readFloat为-1,但是我们需要知道其默认值是什么
                if (followsSystem) {
                    light = (float) 0.5;
                }
                return light;
            }

            @Override
            public void setWindowLight(float light) {
                // Changes only this window's brightness, not the system setting.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });
        // Stops the audio service and the app's own audio so they do not play over the video.
        if (MyApplication.getAudioService() != null) {//播放服务在其他地方播放呢，停止它
            MyApplication.getAudioService().close();
        }
        MyApplication.getInstance().stopAudio();
    }

    /**
     * Portrait player height set in initPlayer and reused when fullscreen ends.
     */
    private int nTempHeight;

    /**
     * ButterKnife binds the bottom bar's five views to this handler.
     */
    @OnClick({R.id.fl_comment_icon, R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles between the header and the comments. When only position 0 is visible (the
            // header fills the list), it jumps to position 1, the first comment; otherwise it goes
            // back to the top.
            case R.id.fl_comment_icon:


                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // A local variable, separate from the field lastPosition that the scroll
                    // listener keeps.
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (firstPosition == 0 && lastPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }

                break;
            // The like, favourite and comment buttons only show toasts saying the article is not
            // reviewed yet. No request is sent.
            case R.id.news_digg:
                ToastHelper.showToastShort("未审核文章不能点赞");

                break;
            case R.id.news_fav:
                ToastHelper.showToastShort("未审核文章不能收藏");
                break;
            case R.id.news_share:
                // Sharing needs the header's detail to be loaded. The link is the base from
                // StringUtil.checkUrl followed by "/Show/news?infoid=" and the article id.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // The image URL and bitmap are passed only when the detail has a non-empty
                    // image and the header's cached bitmap exists. Otherwise an empty image and a
                    // null bitmap are passed.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 &&
                            mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                                mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 0);
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(),
                                "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId(), 0);
                    }
                }
                break;
            case R.id.tv_comment:
                ToastHelper.showToastShort("未审核文章不能评论");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player before super.onDestroy, while its views still exist.
        if (mPlayerView != null)
            mPlayerView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            // Back first leaves fullscreen, which runs the fullscreen callback to restore the
            // portrait layout. A second press calls finish.
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        if (mPlayerView != null) {
            // Playback is paused when the screen is hidden. Nothing in this class resumes it when
            // the screen returns.
            if (mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }
        }
        super.onStop();
    }

    /**
     * Toggles the like on the article. It reads mDigg and the current user's sid directly, so it
     * needs a logged-in user and a getnewsuserinfo reply with data. Type 0 cancels and type 1
     * likes. On status 1 the local state and news_digg's selected look are flipped.
     */
    private void StartZan() {
        String timestamp = DateUtil.getTempDate();


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", (mDigg.getDigg() == 1 ? 0 : 1));

        RetrofitHelper.getLminfolistAPI().diggnews(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo onLineInfo = (BaseInfo) object;
                            if (onLineInfo.getStatus() == 1) {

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
                                ToastHelper.showToastShort(onLineInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载失败
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Same toggle as StartZan, for the favourite flag and favoritenews. It has the same need for
     * mDigg and a logged-in user, and it updates news_fav.
     */
    private void StartCollect() {
        String timestamp = DateUtil.getTempDate();


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("id", newsid);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", (mDigg.getFav() == 1 ? 0 : 1));

        RetrofitHelper.getLminfolistAPI().favoritenews(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo onLineInfo = (BaseInfo) object;
                            if (onLineInfo.getStatus() == 1) {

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
                                ToastHelper.showToastShort(onLineInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载失败
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Posts a comment. Without a user, it opens the login screen instead. On success the server
     * holds the comment for review, so the local list is not reloaded and the new comment does not
     * show yet.
     */
    private void SendComment(String content) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String timestamp = DateUtil.getTempDate();


            Map<String, Object> map = new HashMap<String, Object>();


            map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
            map.put("time", timestamp);
            // The id is sent as a string here, while the other requests send the int.
            map.put("id", newsid + "");
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("from", "2");


            map.put("content", content);

            RetrofitHelper.getLminfolistAPI().commentnews(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                BaseInfo onLineInfo = (BaseInfo) object;
                                if (onLineInfo.getStatus() == 1) {
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                } else {
                                    ToastHelper.showToastShort(onLineInfo.getMessage() + "");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //加载失败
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
     * Fetches comments and related news using the same map. sid is added only for a logged-in
     * user.
     */
    private void loadCommentData() {
        String timestamp = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }


        RetrofitHelper.getLminfolistAPI().getnewscomment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // A reply of status 1 with data replaces the list; any other reply empties
                        // it. In both cases the adapter is refreshed and finishLoadData runs. A
                        // network error only shows a toast and skips finishLoadData.
                        if (object != null) {
                            CommentList commentList = (CommentList) object;
                            if (commentList.getStatus() == 1 && commentList.getData() != null) {

                                mCommentList.clear();
                                mCommentList.addAll(commentList.getData());


                            } else {

                                mCommentList.clear();
                            }

                        }
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载失败
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // The related-news header appears only on a status-1 reply with data. Errors and other
        // replies leave it hidden and show nothing.
        RetrofitHelper.getLminfolistAPI().getrelatelist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            NewsInfoList mnewsinfolist = (NewsInfoList) object;
                            if (mnewsinfolist.getStatus() == 1) {
                                if (mnewsinfolist.getData() != null) {
                                    newsList.clear();
                                    // The items pass through NewsUtil.isRead before display, and
                                    // the click handler reads their readed flag.
                                    newsList.addAll(NewsUtil.isRead(mnewsinfolist.getData()));
                                    mAdapter.notifyDataSetChanged();
                                    relatelistView.setVisibility(View.VISIBLE);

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

    /**
     * Loads the article detail through the FaBu API. On data it shows the content, fills the
     * header, gives the player its title, cover and media URL, and only then requests comments, so
     * comments load only after a successful detail. A network error switches to the retry view.
     */
    @Override
    public void loadData() {

        String timestamp = DateUtil.getTempDate();


        Map<String, Object> map = new HashMap<String, Object>();

        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("id", newsid);

        RetrofitHelper.getFaBuAPI().getnewsdetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            NewsDetailInfo video = (NewsDetailInfo) object;
                            if (video != null) {
                                if (video.getData() != null) {
                                    mStateView.showContent();
                                    // The header reports when its content has loaded. The saved
                                    // header scroll position is restored then, because the content
                                    // height may have changed.
                                    mHeaderView.setDetail(video.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                        @Override
                                        public void onLoadFinished() {
                                            scrollToPosition();

                                        }

                                        @Override
                                        public void onCareClick() {

                                        }

                                        @Override
                                        public void onIconClick() {

                                        }
                                    });

                                    mPlayerView.setVideoInfo(video.getData().getTitle(), video.getData().getImg(), video.getData().getMediaurl(), false);
                                    loadCommentData();
                                    // A comment count of 0 hides the badge; any other value is
                                    // shown as text.
                                    if (video.getData().getComment() == 0) {
                                        mTvCommentCount.setVisibility(View.GONE);
                                    } else {
                                        mTvCommentCount.setText("" + video.getData().getComment());
                                        mTvCommentCount.setVisibility(View.VISIBLE);
                                    }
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


        // The like and favourite state is fetched only for a logged-in user, reusing the same
        // timestamp. Errors are ignored, leaving mDigg unchanged.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
            map1.put("time", timestamp);
            map1.put("id", newsid);
            map1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(map1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                Digginfo mDigginfo = (Digginfo) object;
                                if (mDigginfo != null) {
                                    if (mDigginfo.getData() != null) {
                                        // Kept for StartZan and StartCollect, which pick the next
                                        // request type from it.
                                        mDigg = mDigginfo.getData();

                                        if (mDigginfo.getData().getDigg() == 1) {
                                            //点赞
                                            news_digg.setSelected(true);
                                        } else {
                                            news_digg.setSelected(false);
                                        }

                                        if (mDigginfo.getData().getFav() == 1) {
                                            //收藏
                                            news_fav.setSelected(true);
                                        } else {
                                            news_fav.setSelected(false);
                                        }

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
     * After each finished comment load, this smooth-scrolls to the first comment while GotoComment
     * is true. Because the flag is never cleared here, a retry that reloads comments scrolls
     * again.
     */
    @Override
    public void finishLoadData() {
        if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(FaBuVodDetailActivity.this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            // The first comment follows the header container, which holds both headers.
            // SNAP_TO_START aligns its top with the top of the list.
            linearSmoothScroller.setTargetPosition(mCommentAdapter.getHeaderLayoutCount());
            // Giving the custom scroller to the layout manager is what applies the SNAP_TO_START
            // preference.
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }

    }

    /**
     * Pages through comments by a cursor: "plid" is the id of the last comment held. For example,
     * if the last comment's id is 812, the server is asked for comments after 812. With an empty
     * list, no request is sent.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size() > 0) {
            String timestamp = DateUtil.getTempDate();


            Map<String, Object> map = new HashMap<String, Object>();

            map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
            map.put("time", timestamp);
            map.put("id", newsid);
            map.put("plid", mCommentList.get(mCommentList.size() - 1).getId());

            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getLminfolistAPI().getnewscommentmore(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CommentList commentList = (CommentList) object;
                                if (commentList.getStatus() == 1) {


                                    // A status-1 reply with null data ends paging. Data smaller
                                    // than PAGE_SIZE ends paging but is still appended. A full
                                    // page marks this load complete so the next one can start.
                                    if (commentList.getData() == null) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {

                                        if (commentList.getData().size() < PAGE_SIZE) {
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            mCommentAdapter.loadMoreComplete();
                                        }

                                        mCommentList.addAll(commentList.getData());
                                        mCommentAdapter.notifyDataSetChanged();

                                    }


                                } else {

                                    // A reply with a status other than 1 also ends paging.
                                    mCommentAdapter.loadMoreEnd();

                                }

                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // After a network error, the load is marked complete rather than
                            // ended, so scrolling can try again.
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
     * Hook called after each load-more reply. It does nothing here.
     */
    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Only delegates. Pausing the player happens in onStop instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
