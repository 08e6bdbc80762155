/*
 * Plays one live stream picked from the list and lets a logged-in user post a comment with
 * optional pictures. initViews reads the live item from the Intent, puts a SlowLiveCommentFragment
 * for that item's id below the player, and then calls initPlayTool, which sizes the player and
 * passes the stream address to initPlayView to configure and start it. Posting a comment takes two
 * requests: uploadCommentPic sends the pictures as a multipart form, and only a status of 1 leads
 * sendComment1 to submit the text with the returned image reference. Both requests carry a
 * uuid/time/apitoken signature and are tied to the activity lifecycle through AutoDispose, while
 * the lifecycle and back-key overrides pass on to the player and OrientationUtils.
 */
package com.smart.page.mzb;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_2.LCBLiveList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LcbFragmentLiveActivity extends RxBaseActivity {
    @BindView(R.id.live_send_comment_btn)
    ImageView live_send_comment_btn;

    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;

    private LCBLiveList.LCBLive mLiveinfor;

    private SlowLiveCommentFragment fragment;

    private boolean isPlay = true;

    private boolean isPause;

    private OrientationUtils orientationUtils;

    private int lmid = 0;

    @Override
    public int getLayoutId() {
        // Window flags and status-bar style are set here, together with returning the layout id,
        // so they apply to this screen from the moment its layout is requested.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowSystem.setWindow(this, "status_show_in");
        WindowSystem.setDarkStatusIcon(this, false);
        return R.layout.activity_lcb_fragment_live;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Precondition: the launching Intent carries an LCBLiveList.LCBLive under "send_object",
        // which MainLcbListFragment supplies when an item is tapped.
        mLiveinfor = (LCBLiveList.LCBLive) getIntent().getExtras().get("send_object");
        lmid=mLiveinfor.getId();
        //底部评论
        fragment = new SlowLiveCommentFragment();
        getSupportFragmentManager().openTransaction().replace(R.id.live_commentlayout, fragment).commit();
        // commit() only schedules the transaction, so the id set on the very next line still
        // reaches the fragment before it is attached.
        fragment.setmLmID(lmid);
        // url_index must be set before initPlayTool, which hands it to initPlayView as the stream
        // URL.
        url_index=mLiveinfor.getAddress();
        initPlayTool();
    }

    @OnClick(R.id.live_send_comment_btn)
    void setComment() {
        if(mLiveinfor==null){
            ToastHelper.showToastShort("暂未获取到直播信息，请稍后重试");
            return;
        }
        // Only a logged-in user gets the comment dialog. Its send callback starts the upload chain
        // with the picked picture paths, while anyone else gets a toast and the login screen.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            CommentDialogMzb dialog = new CommentDialogMzb("优质评论将会被优先展示", new CommentDialogMzb.SendListener() {
                @Override
                public void sendComment(String text, List<String> pathList) {
                    uploadCommentPic(pathList, text);
                }
            });
            dialog.show(getSupportFragmentManager(), "comment");
        } else {
            ToastHelper.showToastShort(R.string.comment_need_login);
            startActivity(new Intent(LcbFragmentLiveActivity.this, UserLoginActivity.class));
        }
    }

    /**
     * Builds the upload form with one part per picture path. The first part is named "onefile" and
     * later parts "onefile1", "onefile2" and so on, so three pictures give onefile, onefile1 and
     * onefile2. The uuid, time and apitoken fields come after the files, and an empty list yields
     * a form with only those three fields.
     */
    private MultipartBody filesToMultipartBody(List<String> filenames) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < filenames.size(); i++) {
            File file = new File(filenames.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""),
                        requestBody);
            } else {
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""),
                        requestBody);
            }
        }
        String date = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        // The token comes from StringUtil.md5 over the timestamp joined to the app's api token,
        // together with this request's uuid. The same uuid and timestamp are sent beside it.
        String token = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("apitoken", token);
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private String guessMimeType(String path) {
        // The type is looked up from the file name's extension in the platform's file-name map, so
        // "a.jpg" gives image/jpeg. A name the map does not know falls back to
        // application/octet-stream.
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    /**
     * The network call runs on the io scheduler and its results come back on the main thread, so
     * the toasts and progress calls are safe. AutoDispose drops the callbacks once the activity's
     * lifecycle ends.
     */
    public void uploadCommentPic(List<String> pathlist, final String comment) {
        MultipartBody body = filesToMultipartBody(pathlist);
        RetrofitHelper.getUploadAPI()
                .upLoadCommentPic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(LcbFragmentLiveActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        UploadImg uploadImg = (UploadImg) object;
                        // Status 1 means the pictures were stored. Their getImgshow() reference
                        // then becomes the "photos" field of the comment request, and any other
                        // status ends the chain with the server's message.
                        if (uploadImg.getStatus() == 1) {
                            sendComment1(comment, uploadImg.getData().getImgshow());
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort(uploadImg.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * id is the image reference from the upload. When it is null or empty, "photos" is sent empty,
     * so the request never carries a null value. getCurrentUser() is dereferenced here, which
     * relies on setComment having checked the login first.
     */
    private void sendComment1(String text, String id) {
        String date = DateUtil.getTempDate();
        Map<String, String> body = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        body.put("uuid", uuid);
        String token = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        body.put("apitoken", token);
        body.put("time", date);
        body.put("id", mLiveinfor.getId() + "");
        body.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        body.put("from", "2");
        body.put("content", text);
        if (TextUtils.isEmpty(id)) {
            body.put("photos", "");
        } else {
            body.put("photos", id);
        }
        RetrofitHelper.getLiveAPI()
                .commentslowlive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(LcbFragmentLiveActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo data = (BaseInfo) o;
                            if (data.getStatus() == 1) {
                                // Success only shows a toast; the comment list in
                                // SlowLiveCommentFragment is not refreshed from here.
                                ToastHelper.showToastShort("评论成功，请等待审核");
                            } else {
                                ToastHelper.showToastShort(data.getMessage() + "");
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
     * Sets the player flags that initPlayView reads. play=true enables the seek bar, hides the
     * start button and bottom layout, and turns on auto start. play=false reverses the first three
     * flags but leaves is_play_auto as it was. After that the flags are pushed to the player at
     * once.
     */
    public void setLiveState(boolean play) {
        if (play) {
            is_play_seek = true;
            is_show_button = false;
            is_show_bottom_layout=false;
            is_play_auto=true;
        } else {
            is_play_seek = false;
            is_show_button = true;
            is_show_bottom_layout=true;
        }
        detailPlayer.setIsShowMStartButton(is_show_button);
        detailPlayer.setIsShowBottomLayout(is_show_bottom_layout);
        detailPlayer.setSeekBar(is_play_seek);
    }

    /**
     * mActivity is assigned here because initPlayView and the fullscreen button both use it. The
     * orientation sensor is disabled, so rotation happens only when the fullscreen button is
     * clicked.
     */
    public void initPlayTool() {
        mActivity = this;
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);

        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(mActivity, true, true);
            }
        });

        ViewGroup.LayoutParams layoutParams = detailPlayer.getLayoutParams();
        // Gives a 16:9 player. Integer division runs first, so a width of 1080 gives 1080/16=67,
        // then 67*9=603 instead of 607.
        layoutParams.height = DisplayUtil.getScreenWidth(mActivity) / 16 * 9;
        detailPlayer.setLayoutParams(layoutParams);

        initPlayView(url_index, "", true);
    }


    public int index=0;

    public ImageView imageView;
    /**
     * Flags shared between setLiveState and initPlayView. is_play_seek turns the seek bar on and,
     * inverted, turns touch gestures in the normal window off.
     */
    public boolean is_full_screen = true;
    public boolean is_play_auto = true;
    public boolean is_play_seek = true;
    public boolean is_show_button = true;
    public boolean is_show_bottom_layout = true;
    public Activity mActivity;
    public String url_index = "";
    public int id_flag = 2;

    /**
     * setLiveState must run before the builder, because the builder reads is_play_seek and
     * is_play_auto. App audio is stopped so it does not play over the stream. Options are applied
     * to detailPlayer by build() before startPlayLogic starts loading the URL.
     */
    public void initPlayView(String url, String cover, boolean play) {
        setLiveState(play);
        MyApplication.getInstance().stopAudio();
        LoggerEx.eLogText("path_file:" + url);
        LibGlideTool.loadImage(mActivity, cover, imageView, com.smart.page.R.mipmap.ic_banner_error);
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(!is_play_seek)
                .setIsTouchWigetFull(is_full_screen)
                .setEnlargeImageRes(com.smart.page.R.drawable.video_enlarge)
                .setShrinkImageRes(com.smart.page.R.drawable.video_shrink)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setShowPauseCover(true)
                .setStartAfterPrepared(is_play_auto)
                .setShowDragProgressTextOnSeekBar(false)
                .setNeedOrientationUtils(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Marks the stream as prepared; onDestroy checks this flag before
                        // releasing the current player.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Restores portrait when the user leaves fullscreen, matching the
                            // rotation that resolveByClick made on entry.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the screen in fullscreen turns orientation handling off, and
                    // unlocking turns it back on.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first. If a fullscreen window was open, backFromWindowFull closes
        // it and the key is consumed; otherwise the activity finishes as usual.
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
        // getCurrentPlayer() is used so that pausing reaches the fullscreen player when one is
        // showing.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        // The current player is released before the OrientationUtils listener and all GSY players,
        // and only then does the base class tear down.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
