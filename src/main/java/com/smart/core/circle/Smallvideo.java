/*
 * Full-screen activity that plays one circle post's video in a loop and lets the user like it,
 * write a comment, open its comment list or share it. The post arrives serialized in the launching
 * intent. initViews starts playback, fills in the author's avatar, name and text, sends every
 * control to onClick, then fires a view record and a detail fetch. The field object is shared
 * state: loadData swaps in the server's copy, and StartClick reads and flips its like flag and
 * count. Each request builds a map of time, uuid, apitoken and post id, runs on the io scheduler,
 * delivers on the main thread and is disposed with the activity's lifecycle.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.CommentDialogFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Smallvideo extends RxBaseActivity implements View.OnClickListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener {

    /**
     * Only set when the post has a non-empty media URL; otherwise it stays empty and the player is
     * never given a source.
     */
    private String mPlayPath = "";
    @BindView(R.id.mp_player_view)
    IjkVideoView mVideoView;

    @BindView(com.smart.heishui.R.id.smallvideo_close)
    AppCompatImageView smallvideo_close;
    @BindView(com.smart.heishui.R.id.smallvideo_write)
    ImageView smallvideo_write;
    @BindView(com.smart.heishui.R.id.smallvideo_des)
    TextView smallvideo_des;
    @BindView(com.smart.heishui.R.id.smallvideo_icon)
    ImageView smallvideo_icon;
    @BindView(com.smart.heishui.R.id.smallvideo_username)
    TextView smallvideo_username;
    @BindView(com.smart.heishui.R.id.smallvideo_write_text)
    TextView smallvideo_write_text;
    @BindView(com.smart.heishui.R.id.smallvideo_zan)
    ImageView smallvideo_zan;
    @BindView(com.smart.heishui.R.id.smallvideo_zannumber)
    TextView smallvideo_zannumber;

    @BindView(com.smart.heishui.R.id.smallvideo_commit)
    ImageView smallvideo_commit;
    @BindView(com.smart.heishui.R.id.smallvideo_commitnumber)
    TextView smallvideo_commitnumber;

    @BindView(com.smart.heishui.R.id.smallvideo_sharenumber)
    TextView smallvideo_sharenumber;
    @BindView(com.smart.heishui.R.id.smallvideo_share)
    ImageView smallvideo_share;

    /**
     * The post on screen; loadData replaces it with the server's copy, so the like flag and count
     * that StartClick toggles come from the server once the detail request succeeds.
     */
    private CircleItem.Circle object;

    /**
     * Created in initViews and used only by the share branch of onClick.
     */
    private ShareTools myshare;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        // Window setup sits here because it must happen before the layout is applied; Android only
        // honours requestWindowFeature before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return com.smart.heishui.R.layout.activity_smallvideo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        myshare = new ShareTools(this);
        // The post is read from the extras under the key "send_object".
        object = (CircleItem.Circle) this.getIntent().getExtras().getSerializable("send_object");
        // Playback is set up only for a non-empty URL, so a post without media shows no progress
        // bar and the player stays idle.
        if (object.getMediaurl() != null && object.getMediaurl().length() > 0) {
            mPlayPath = object.getMediaurl();
            // Listeners are attached before setVideoURI so that preparation, errors and completion
            // of this source reach this activity.
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnInfoListener(this);
            mVideoView.setOnCompletionListener(this);
            mVideoView.setOnErrorListener(this);
            // The progress bar stays up until onPrepared or onError hides it.
            showProgressBar();
            mVideoView.setVideoURI(Uri.parse(mPlayPath));
            mVideoView.requestFocus();
        }
        // The avatar is loaded only when a URL is present, drawn circular, with the default icon
        // shown while it loads.
        if (object.getUserface() != null && object.getUserface().length() > 0) {
            GlideApp.with(this)
                    .load(object.getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(this))
                    .into(smallvideo_icon);
        }

        if (object.getContent() != null && object.getContent().length() > 0) {
            smallvideo_des.setText("" + object.getContent());
        } else {
            smallvideo_des.setText("");
        }
        smallvideo_username.setText("" + object.getUsername());

        // Each icon and its matching count or text view are wired to the same listener, and
        // onClick gives each pair one shared action.
        smallvideo_close.setOnClickListener(this);
        smallvideo_write.setOnClickListener(this);
        smallvideo_zan.setOnClickListener(this);
        smallvideo_commit.setOnClickListener(this);
        smallvideo_share.setOnClickListener(this);
        smallvideo_write_text.setOnClickListener(this);
        smallvideo_zannumber.setOnClickListener(this);
        smallvideo_commitnumber.setOnClickListener(this);
        smallvideo_sharenumber.setOnClickListener(this);
        // The view record and the detail fetch are sent back to back and run independently;
        // neither waits for the other.
        sendRecord();
        loadData();
    }

    /**
     * Reports a view of this post to viewzone; the result, errors and completion are all ignored,
     * so a failure here has no effect on the screen.
     */
    private void sendRecord() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", object.getId());
        map.put("time", time);
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The request token comes from StringUtil.md5, given the time joined with the app's API
        // token, plus this request's fresh uuid; the same time and uuid are sent alongside it.
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", token);
        // sid is added only when a user is logged in, so anonymous views are still reported.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI()
                .viewzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {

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
     * Fetches the post's detail to learn whether the current user has liked it and the current
     * like count.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", token);
        map.put("time", time);
        map.put("id", object.getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI()
                .getdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CircleDetail data = (CircleDetail) o;
                        if (data != null && data.getData() != null) {
                            // An isdigg of 1 shows the filled like icon; any other value shows the
                            // plain one.
                            if (data.getData().getIsdigg() == 1) {
                                smallvideo_zan.setBackgroundResource(com.smart.heishui.R.drawable.smallvideo_zan_holo);
                            } else {
                                smallvideo_zan.setBackgroundResource(com.smart.heishui.R.drawable.smallvideo_zan);
                            }
                            // Replacing object here means later like toggles start from the
                            // server's state rather than the state passed in the intent.
                            object = data.getData();
                            smallvideo_zannumber.setText("" + object.getDiggs());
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

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void onClick(View view) {
        // Each action is reachable from two views, an icon and its label or count, so cases come
        // in pairs.
        switch (view.getId()) {
            case com.smart.heishui.R.id.smallvideo_close:
                this.onBackPressed();
                break;
            case com.smart.heishui.R.id.smallvideo_share:
            case com.smart.heishui.R.id.smallvideo_sharenumber:
                // Sharing is offered only when the post has a media URL.
                if (object.getMediaurl() != null) {
                    // The link is the base that StringUtil.checkUrl returns for a built-in default
                    // and the stored share setting, followed by "/show/zone?id=" and the post id;
                    // for id 42 it ends in "/show/zone?id=42".
                    String share_url = StringUtil.checkUrl("http://www.station.example",
                            PreferencesHelper.getInstance().getShare())
                            + "/show/zone?id=" + object.getId();
                    myshare.showShareDialog(object.getContent(), share_url, "",
                            object.getUsername(), null, object.getId(), 1);
                }
                break;
            case com.smart.heishui.R.id.smallvideo_write:
            case com.smart.heishui.R.id.smallvideo_write_text:
                // Writing a comment needs a logged-in user, because SendComment reads the user's
                // sid without a null check; otherwise a toast is shown and the login screen
                // opened.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String comment) {
                            SendComment(comment);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("登录后才能评论");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case com.smart.heishui.R.id.smallvideo_zan:
            case com.smart.heishui.R.id.smallvideo_zannumber:
                // Liking needs a logged-in user for the same reason: StartClick reads the sid
                // directly.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartClick();
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case com.smart.heishui.R.id.smallvideo_commit:
            case com.smart.heishui.R.id.smallvideo_commitnumber:
                // Viewing comments needs no login; the fragment is given only the post id.
                CommentDialogFragment commentDialogFragment = new CommentDialogFragment(object.getId());
                commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
        }

    }

    /**
     * Posts a comment for this post with from set to "2" and the id sent as a string. A status of
     * 1 shows a success toast, any other status shows the server's message, and a request error
     * shows a failure toast.
     */
    private void SendComment(String comment) {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", token);
        map.put("time", time);
        map.put("id", "" + object.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from", "2");
        map.put("content", comment);
        RetrofitHelper.getCircleAPI()
                .commentzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo data = (BaseInfo) o;
                        if (data.getStatus() == 1) {
                            ToastHelper.showToastShort("评论成功");
                        } else {
                            ToastHelper.showToastShort("" + data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败");
                    }
                });
    }

    /**
     * Toggles the like on the server: type is 0 when the post is already liked (unlike) and 1 when
     * it is not.
     */
    private void StartClick() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", token);
        map.put("time", time);
        map.put("id", object.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", object.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getCircleAPI()
                .diggzone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo data = (BaseInfo) o;
                        if (data != null) {
                            if (data.getStatus() == 1) {
                                // Local state changes only after the server reports status 1. For
                                // example, with isdigg 1 and 10 likes, type 0 is sent, and on
                                // success isdigg becomes 0, the count 9 and the icon plain.
                                if (object.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    object.setIsdigg(0);
                                    object.setDiggs(object.getDiggs() - 1);
                                    smallvideo_zan.setBackgroundResource(com.smart.heishui.R.drawable.smallvideo_zan);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    object.setIsdigg(1);
                                    object.setDiggs(object.getDiggs() + 1);
                                    smallvideo_zan.setBackgroundResource(com.smart.heishui.R.drawable.smallvideo_zan_holo);
                                }
                                // The count label is refreshed from object after either branch so
                                // it matches the toggled state.
                                smallvideo_zannumber.setText("" + object.getDiggs());
                            } else {
                                // Any other status leaves the like state untouched and shows the
                                // server's message.
                                ToastHelper.showToastShort(data.getMessage());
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

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Restarting on completion makes the video loop until the screen is left.
        mVideoView.start();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Returning false leaves every info event unconsumed.
        return false;
    }

    /**
     * A playback error ends the loading state and shows a toast; the post's text and controls stay
     * usable.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        //视频加载失败
        hideProgressBar();
        ToastHelper.showToastShort("视频加载失败");
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts only once the source is prepared, which is also when the loading
        // indicator goes away.
        hideProgressBar();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers callbacks that run after the view fields have been cleared by
        // unbinding.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        // Resuming restarts the video that onPause paused.
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // The player is suspended before super.onDestroy, while the view field is still bound.
            mVideoView.suspend();
            mVideoView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }
}
