/*
 * Shows one news item with a video player on top and its comments below, fetched by the news id
 * from the launching intent. initViews reads that id, starts loadData and builds one RecyclerView
 * whose adapter carries the detail header and a related-news header above the comments. loadData
 * fetches the detail and, when a user is logged in, that user's like and favourite flags. Once the
 * header reports its content loaded, loadCommentData fetches the comments and related items, and
 * finishLoadData may scroll to the comments. Every request runs on the io scheduler, delivers on
 * the main thread and is disposed with the activity's lifecycle through AutoDispose.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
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
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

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
 * Also serves as the comment adapter's load-more listener, so onLoadMoreRequested runs when the
 * comment list is scrolled to its end.
 */
public class XWMVodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page length the server uses for more comments. A reply with fewer items than this is taken
     * as the last page.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Wraps mFlContent to switch between a loading view, an error view with retry, and the
     * content. Its retry tap reruns loadData.
     */
    protected StateView mStateView;

    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;

    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Backing list of the comment adapter. loadCommentData replaces it, onLoadMoreRequested
     * appends to it and startRemove removes from it, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private CommentAdapter mCommentAdapter;
    private XWMNewsDetailHeaderView mHeaderView;
    /**
     * Id of the shown news item, taken from the intent, and -1 if absent. It is sent as the id of
     * the detail, comment, like and favourite requests.
     */
    private int newsid = -1;

    /**
     * Related-news header. It stays GONE until getrelatelist returns items.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    /**
     * Set from the intent. When true, finishLoadData scrolls to the first comment after the
     * comments load.
     */
    private boolean GotoComment = false;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Shared with NewsLinerAdapter, so it is changed in place and followed by a notify call.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * The user's like and favourite flags for this item, where 1 means set. This stays null until
     * getnewsuserinfo answers, and that request is only sent when a user is logged in during
     * loadData.
     */
    private Digginfo.Digg mDigg;

    @BindView(R.id.news_digg)
    ImageView news_digg;

    @BindView(R.id.news_fav)
    ImageView news_fav;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvod_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras() must be non-null here, so the intent has to carry extras. A missing send_int
        // leaves newsid at -1.
        newsid = this.getIntent().getExtras().getInt("send_int", -1);
        GotoComment = this.getIntent().getBooleanExtra("send_boolean", false);
        // loadData starts before mStateView and the adapters exist. Its results are posted to the
        // main thread's queue, so they run only after initViews has returned and these fields are
        // set.
        loadData();
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment commentData) {
                // Without a user there is no sid to send, so the tap opens the login screen
                // instead of calling StartCommentZan.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(XWMVodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    if (mCommentList != null) {
                        StartCommentZan(holder, commentData);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment commentData) {
                // Deleting needs confirmation. Only the positive button calls startRemove; the
                // negative button just closes the dialog.
                new AlertDialog.Builder(XWMVodDetailActivity.this)
                    .setMessage("确认删除此条评论吗？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startRemove(commentData);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Opens the reply dialog for the tapped comment, tagged so the fragment manager
                // can find it.
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }

        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new XWMNewsDetailHeaderView(XWMVodDetailActivity.this);
        // Both headers share the adapter's one header container at position 0, the detail header
        // above the related list, so the first comment sits at position 1. finishLoadData scrolls
        // to that position, and the comment icon toggles between 0 and 1.
        mCommentAdapter.addHeaderView(mHeaderView);
        // Inflated with mRvComment as parent but not attached, so its layout params suit the list
        // while the adapter owns it as a header.
        relatelistView = LayoutInflater.from(XWMVodDetailActivity.this).inflate(
                R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager5News = new LinearLayoutManager(XWMVodDetailActivity.this);
        news_relatesrecycle.setLayoutManager(mLayoutManager5News);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        // Tapping a related item records it as read only the first time. The local DB insert must
        // succeed before the item's flag and its row view change, and the item opens in either
        // case.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(XWMVodDetailActivity.this, newsList.get(position));
            }
        });

        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until getrelatelist returns data, so an empty or failed reply leaves no blank
        // block above the comments.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);

        // With setHeaderAndEmpty(true), the no-comment view is drawn below the headers instead of
        // replacing them, so the detail stays visible when there are no comments.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the same reply dialog as the adapter's own item listener, for the entry of
                // mCommentList at the clicked position.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the whole detail load, including the user-info request when
                // someone is logged in.
                loadData();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that, in full screen, a tap on the back icon
                // leaves full screen first instead of closing the page.
                onBackPressed();
            }
        });
        initPlayer();
    }

    /**
     * Deletes one comment on the server and, only on status 1, removes that object from
     * mCommentList. It reads the current user's sid without a null check, so a user must be logged
     * in when it is called.
     */
    private void startRemove(CommentList.Comment commentData) {
        // Every request in this class builds the same three fields: a new random uuid, the time
        // string from DateUtil.getTempDate, and an apitoken from StringUtil.md5 over that time
        // joined to the application's api token, with the uuid as the second argument.
        String today = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", today);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", commentData.getId());
        ((ObservableSubscribeProxy) RetrofitHelper.UpdateuserAPI().deletecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The reply is cast to BaseInfo. Status 1 means success; any other status
                        // shows the server's message.
                        if (o != null) {
                            BaseInfo dataBase = (BaseInfo) o;
                            if (dataBase.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // List.remove(Object) drops the first entry equal to commentData,
                                // so the row disappears without reloading the list.
                                mCommentList.remove(commentData);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(dataBase.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error the list is left as it was.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Toggles the like on one comment. The type asks for the opposite of the current flag: isdigg
     * 1 sends 0 to unlike, and isdigg 0 sends 1 to like.
     */
    private void StartCommentZan(final BaseViewHolder helper, final CommentList.Comment commentData) {
        String today = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", today);
        params.put("id", commentData.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo dataBase = (BaseInfo) o;
                            if (dataBase.getStatus() == 1) {
                                // The local toggle waits for server success. For example, isdigg 1
                                // with diggs 5 becomes isdigg 0 with diggs 4, and isdigg 0 with
                                // diggs 5 becomes isdigg 1 with diggs 6.
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                    // The icon is drawn at half its intrinsic size, truncated to
                                    // int, so 45x45 becomes 22x22. setCompoundDrawables uses these
                                    // bounds, so they are set first.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    // The row is updated through the holder it was tapped in, with
                                    // no adapter notify.
                                    helper.setText(R.id.tv_like_count, ""+commentData.getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    helper.setText(R.id.tv_like_count, ""+commentData.getDiggs());
                                }
                            } else {
                                ToastHelper.showToastShort(dataBase.getMessage());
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
     * Player height in portrait, kept so that leaving full screen can restore it.
     */
    private int nTempHeight;

    private void initPlayer() {
        // A 16:9 box from the screen width, using integer division. For example, a width of 1080
        // gives 1080*9/16 = 607.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
        mPlayerView.setLayoutParams(params);
        // Entering full screen resizes the player and hides the back icon. Leaving restores
        // nTempHeight, shows the icon again and forces portrait.
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean full, boolean nSwithcScreen) {
                try {
                    if (full) {
                        RelativeLayout.LayoutParams params = null;
                        // When a rotation is asked for, the width and height DisplayUtil reports
                        // are swapped and landscape is requested, so a 1080x1920 screen gives a
                        // 1920x1080 player. Otherwise the player fills its parent in the current
                        // orientation.
                        if (nSwithcScreen) {
                            params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(XWMVodDetailActivity.this),
                                    DisplayUtil.getScreenWidth(XWMVodDetailActivity.this));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        mPlayerView.setLayoutParams(params);
                        iv_back.setVisibility(View.GONE);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(params);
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
            public void ShowThumbnail(ImageView imageView, String ImageUrl) {
                // Loads the player's thumbnail with Glide, showing the placeholder until the image
                // is ready and caching it on disk.
                GlideApp.with(XWMVodDetailActivity.this)
                        .load(ImageUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // BRIGHTNESS_OVERRIDE_NONE is a negative sentinel meaning the window follows
                // system brightness. In that case the player gets 0.5 as its starting level
                // instead.
                return attributes.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE ? 0.5f : attributes.screenBrightness;
            }

            @Override
            public void setWindowLight(float Light) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.screenBrightness = Light;
                // setAttributes pushes the changed brightness to the window; editing the
                // attributes alone does not apply it.
                getWindow().setAttributes(attributes);
            }
        });

        // 停止正在播放的音乐
        if (MyApplication.getAudioService() != null){
            MyApplication.getAudioService().close();
        }
    }

    /**
     * One click handler for the comment icon, comment input, favourite, like and share controls.
     * Like, favourite and comment each check login or loaded state before any request is sent.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_fav, R.id.news_digg, R.id.news_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                // Only a LinearLayoutManager can report visible positions, so with any other
                // manager the tap does nothing.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();
                    // If only the headers are visible, jump down to the comments; otherwise
                    // return to the top.
                    if (first == 0 && last == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_share:
                // Sharing needs the loaded detail; before it arrives the tap does nothing.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // The image and bitmap go into the share only when the detail has a non-empty
                    // image URL and the header's image task has already produced a bitmap.
                    // Otherwise an empty image and a null bitmap are passed. In both cases the
                    // link is the base from StringUtil.checkUrl plus the news path with the detail
                    // id.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.news-site.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(),
                                mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId()
                        );
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.news-site.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null,
                                mHeaderView.mdetail.getId());
                    }

                }

                break;
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(this, UserLoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    // StartZan reads mDigg, so the tap is dropped until both the detail and the
                    // user's flags have loaded. With no user logged in during loadData, mDigg
                    // stays null until loadData runs again.
                    if (mHeaderView == null || mHeaderView.mdetail == null || mDigg == null)
                        break;

                    StartZan();
                }

                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(this, UserLoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    // Same guard as the like button, since StartCollect reads mDigg.getFav().
                    if (mHeaderView == null || mHeaderView.mdetail == null || mDigg == null)
                        break;

                    StartCollect();
                }

                break;
            case R.id.tv_comment:
                // The comment input opens only when the detail allows comments (cancomment 1). A
                // detail that has not loaded yet is treated as closed to comments.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String input) {
                            SendComment(input);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity's own teardown.
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            // In full screen, back only leaves full screen; a second back then finishes the
            // activity.
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                finish();
            }
        }
    }

    /**
     * Likes or unlikes news item newsid for the logged-in user. The type is the opposite of
     * mDigg.getDigg(), and both mDigg and the selected state of news_digg flip only after status
     * 1. The caller has already checked that a user and mDigg exist.
     */
    private void StartZan() {
        String today = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", today);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", mDigg.getDigg() == 1 ? 0 : 1);
        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().diggnews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo dataBase = (BaseInfo) o;
                            if (dataBase.getStatus() == 1) {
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
                                ToastHelper.showToastShort(dataBase.getMessage());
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
     * Same pattern for favourites: type 0 when getFav() is 1, otherwise 1. On status 1 the flag
     * and the selected state of news_fav flip.
     */
    private void StartCollect() {
        String today = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", today);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", mDigg.getFav() == 1 ? 0 : 1);
        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().favoritenews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo dataBase = (BaseInfo) o;
                            if (dataBase.getStatus() == 1) {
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
                                ToastHelper.showToastShort(dataBase.getMessage());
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
     * Posts a new comment. Login is checked here as well, so a comment is never sent without a
     * sid.
     */
    private void SendComment(String input) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intentLogin = new Intent();
            intentLogin.setClass(this, UserLoginActivity.class);
            startActivity(intentLogin);
        } else {
            String today = DateUtil.getTempDate();
            Map params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", today);
            // The id is sent as a string here, while the other requests put the int itself.
            params.put("id", "" + newsid);
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("from", "2");
            params.put("content", input);
            ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().commentnews(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BaseInfo dataBase = (BaseInfo) o;
                                // Success only shows a review notice. The comment list is not
                                // reloaded, so the new comment does not appear here.
                                if (dataBase.getStatus() == 1) {
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                } else {
                                    ToastHelper.showToastShort("" + dataBase.getMessage());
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
     * Fetches the first page of comments and the related news in two independent requests. It is
     * started from the header's onLoadFinished callback, after the detail content has loaded.
     */
    private void loadCommentData() {
        String today = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", today);
        params.put("id", newsid);
        // sid is optional here, so comments still load without a logged-in user.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getnewscomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CommentList commentList = (CommentList) o;
                            // A successful reply replaces the whole list. A failed status or null
                            // data empties it.
                            if (commentList.getStatus() == 1) {
                                if (commentList.getData() != null) {
                                    mCommentList.clear();
                                    mCommentList.addAll(commentList.getData());
                                } else {
                                    mCommentList.clear();
                                }
                            } else {
                                mCommentList.clear();
                            }
                        }
                        // The notify and finishLoadData run for any reply, so the jump to the
                        // comments happens even when there are none.
                        mCommentAdapter.notifyDataSetChanged();
                        finishLoadData();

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

        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getrelatelist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This second request reuses the same params map, uuid and token as the
                        // comment request. Items pass through XWMNewsUtil.isRead before display,
                        // and the header is shown only for status 1 with data; any other reply
                        // leaves it unchanged.
                        if (o != null) {
                            NewsInfoList commentList = (NewsInfoList) o;
                            if (commentList.getStatus() == 1) {
                                if (commentList.getData() != null) {
                                    newsList.clear();
                                    newsList.addAll(XWMNewsUtil.isRead(commentList.getData()));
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
     * Starts the page load: the news detail and, for a logged-in user, the like and favourite
     * flags. Both requests are in flight at once and may finish in either order.
     */
    @Override
    public void loadData() {
        String today = DateUtil.getTempDate();

        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", today);
        params.put("id", newsid);
        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getnewsdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsDetailInfo detailInfo = (NewsDetailInfo) o;
                            if (detailInfo != null) {
                                if (detailInfo.getData() != null) {
                                    // With a detail, the state view shows content and the header
                                    // takes the detail. The header's load callback then starts
                                    // loadCommentData, so comments never load before the detail.
                                    mStateView.showContent();
                                    mHeaderView.setDetail(detailInfo.getData(),new XWMNewsDetailHeaderView.LoadWebListener() {
                                        @Override
                                        public void onLoadFinished() {
                                            loadCommentData();
                                        }
                                    });

                                    // The player gets a source only when a media URL exists.
                                    if (detailInfo.getData().getMediaurl() != null) {
                                        mPlayerView.setVideoInfo(detailInfo.getData().getTitle(),detailInfo.getData().getImg(),detailInfo.getData().getMediaurl(), false);
                                    }
                                    // The comment badge shows the server count and is hidden at 0.
                                    // For example, a count of 12 shows "12".
                                    if (detailInfo.getData().getComment() != 0) {
                                        mTvCommentCount.setText(""+detailInfo.getData().getComment());
                                        mTvCommentCount.setVisibility(View.VISIBLE);
                                    }else {
                                        mTvCommentCount.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error switches to the retry view, whose tap calls loadData again.
                        mStateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // Flags are fetched only when a user exists. A fresh uuid and token are built because this
        // is a separate request.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            today = DateUtil.getTempDate();

            params = new HashMap<>();
            uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", today);
            params.put("id", newsid);
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getnewsuserinfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                Digginfo detailInfo = (Digginfo) o;
                                if (detailInfo != null) {
                                    if (detailInfo.getData() != null) {
                                        // mDigg keeps the returned object, and StartZan and
                                        // StartCollect toggle its fields later. The two icons'
                                        // selected states mirror its flags.
                                        mDigg = detailInfo.getData();
                                        if (detailInfo.getData().getDigg() == 1) {
                                            news_digg.setSelected(true);
                                        } else {
                                            news_digg.setSelected(false);
                                        }
                                        if (detailInfo.getData().getFav() == 1) {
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
     * Called after each first-page comment load. It scrolls only when the intent asked to go to
     * the comments.
     */
    @Override
    public void finishLoadData() {
        if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            // SNAP_TO_START aligns the target's top with the top of the list,
                            // instead of only bringing it into view.
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            // The first comment follows the header container, which holds the detail and
            // related-list headers.
            linearSmoothScroller.setTargetPosition(mCommentAdapter.getHeaderLayoutCount());
            // Uses the list's layout manager directly, so one must be set by the time comments
            // load.
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Load-more callback from the adapter. It fetches the page after the last loaded comment.
     */
    @Override
    public void onLoadMoreRequested() {
        // With no comments there is no last id to page from, so no request is sent.
        if (mCommentList.size() > 0) {
            String today = DateUtil.getTempDate();
            HashMap params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", today);
            params.put("id", newsid);
            // 以最后一条评论的 id 作为翻页起点
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getnewscommentmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CommentList commentList = (CommentList) o;
                                if (commentList.getStatus() == 1) {
                                    if (commentList.getData() == null) {
                                        mCommentAdapter.loadMoreEnd();
                                    } else {
                                        // Fewer than PAGE_SIZE items marks the last page: 3 items
                                        // call loadMoreEnd, while 5 call loadMoreComplete. In both
                                        // cases the items are appended.
                                        if (commentList.getData().size() < PAGE_SIZE) {
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        mCommentList.addAll(commentList.getData());
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A failed status also ends paging.
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a request error, loadMoreComplete lets the adapter ask again on
                            // the next scroll to the end.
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
     * Empty hook, called after each load-more reply that reaches the success consumer.
     */
    @Override
    public void finishLoadMoreData() {

    }
}
