/*
 * Collects a title, body text, one video and a column id, then publishes them through three
 * chained requests: the video is uploaded as multipart, then a JPEG of its first frame, then a
 * signed form that carries both returned file URLs. The video comes from the camera screen or the
 * Boxing picker through onActivityResult. Picks longer than 60 seconds are rejected, and picks
 * above 3,000,000 bit/s are re-encoded with FFmpeg before they join allList_diff. On back or exit,
 * saveData builds a JSON draft in save_data, and the confirm window stores it in preferences under
 * a key built from user_id and data_type; on start, a stored draft is offered and restored by
 * setEditContent. startToFiles deletes that stored draft before the upload chain begins.
 */
package com.smart.page.daweifabu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.dialog.ConfirmContentWindow;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.tools.EmptyTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.StringUtilTool;
import com.google.gson.Gson;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.UploadBean;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.heishui.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen for publishing one video post. The intent must carry the column list as the serializable
 * extra "send_object". initViews builds the column picker fragment, the confirm window and the
 * single-video strip.
 */
public class AddFaBuVodActivity extends RxBaseActivity {


    @BindView(R.id.interview_lm)
    TextView interview_lm;
    @BindView(R.id.interview_task_title)
    EditText interview_task_title;
    @BindView(R.id.recycle_difficult)
    RecyclerView recycle_difficult;
    @BindView(R.id.interview_difficult)
    EditText interview_difficult;
    /**
     * Adapter over allList_diff. onFileClick treats the position just past the last item as the
     * add tile and every lower position as an existing item.
     */
    private MultiAdapter dzAdapter_diff;
    /**
     * Picked media. Index 0 is the item that is thumbnailed, drafted and uploaded. The add tile
     * opens the chooser only while this list is empty, so the UI keeps it to one video.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<>();
    private ShootOffChooseDialog chooseDialog_step;
    private static final int REQUEST_CODE = 1099;
    /**
     * Columns passed in by the caller. Dialog results and restored drafts are checked against
     * these ids, and the label text comes from the matching name.
     */
    private List<Publisher.Lmlist> mcollist = new ArrayList<>();
    private CmsColDialogFragment dialogFragment;
    /**
     * Stays -1 until a column is confirmed in the dialog or restored from a draft. It is sent as
     * the "lmid" form field and written into the draft as a string.
     */
    private int lmid = -1;
    /**
     * Path of the first-frame JPEG. checkdata sets it and startTofinish_diff reads it. If the file
     * was never written, publishing continues without a cover.
     */
    private String filepath = "";
    private NormalProgressDialog mVideoProgress;
    /**
     * Kept in a field so onDestroy can dispose a transcode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Draft JSON read at startup. It is passed to setEditContent only if the user accepts the
     * "get" prompt.
     */
    public String result_date;
    private ConfirmContentWindow confirmContentWindow;
    /**
     * Rebuilt on each saveData call. The "save" OK branch of the confirm window persists its text.
     */
    public SpannableStringBuilder save_data = new SpannableStringBuilder();
    /**
     * Filled in initConfirmDialog from the current user's uid. Joined with data_type through the
     * pattern "%1$s%2$s", it forms the draft's preference key.
     */
    public String user_id = "";
    public String data_type = "vod";

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fa_bu_vod;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initConfirmDialog();
        // The list is read once here. The dialog fragment and the id lookups below all use it.
        mcollist = (List<Publisher.Lmlist>) getIntent().getExtras().getSerializable("send_object");
        SetUpload_diff();

        // One fragment, created with lmid still at -1, serves both the "CHANNEL" and "UPLOAD"
        // tags. setEditContent later pushes a restored id into it through setCurlmid.
        dialogFragment = CmsColDialogFragment.newInstance(lmid, mcollist);
        dialogFragment.setOnDismissListener(new CmsColDialogFragment.DialogDismissListener() {
            @Override
            public void onDismiss(int lmId, String type) {
                switch (type) {
                    case "back":
                        if (lmId != -1) {
                            for (int i = 0; i < mcollist.size(); i++) {
                                if (mcollist.get(i).getId() == lmId) {
                                    lmid = lmId;
                                }
                            }
                        }
                        break;
                    // "ok" sets the column label; only the dialog opened by the upload button
                    // (after checkdata) starts the upload. "back" only remembers the chosen id,
                    // and only when that id is in mcollist.
                    case "ok":
                        if (lmId != -1) {
                            String colname = "";
                            for (int i = 0; i < mcollist.size(); i++) {
                                if (mcollist.get(i).getId() == lmId) {
                                    lmid = lmId;
                                    colname = mcollist.get(i).getName();
                                }
                            }
                            interview_lm.setText("当前栏目：" + colname);
                            if ("UPLOAD".equals(dialogFragment.getTag())) startToFiles();
                        }
                        break;
                }
            }
        });

        // Same key that saveData's confirm path writes and that startToFiles removes.
        result_date = PreferencesHelper.getInstance().getFaBuData(StringUtilTool.getTextJoint("%1$s%2$s", user_id, data_type));
        LoggerEx.eLogText(result_date);

        // The prompt is posted 500 ms later. It appears only when a non-empty draft was found, and
        // it hides the soft keyboard first.
        interview_difficult.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (EmptyTool.validate(result_date)) {
                    closeKeyWord();
                    showConfirmDialog("是否加载最近编辑草稿！", "get");
                }
            }
        }, 500);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Exit follows the same path as the back key. The column label opens the dialog only to set
     * the label. The upload button validates first, then opens it with the "UPLOAD" tag, so that
     * confirming a column starts the upload.
     */
    @OnClick({R.id.exit,R.id.interview_lm, R.id.interview_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit: {
                closeKeyWord();
                // saveData returns true once it has shown the save prompt. Finishing is then left
                // to that prompt's buttons.
                if(!saveData()){
                    finish();
                }
                break;
            }
            case R.id.interview_lm:
                dialogFragment.show(getSupportFragmentManager(), "CHANNEL");
                break;
            case R.id.interview_uoload:{
                if (checkdata()) {
                    dialogFragment.show(getSupportFragmentManager(), "UPLOAD");
                }
            }
            break;
        }
    }

    /**
     * Checks the trimmed title, the trimmed content and a non-empty selection, in that order; the
     * first failure shows a toast and returns false. On success it also writes a cover JPEG to a
     * new timestamped path in the external cache dir, so each press of upload makes a new file.
     */
    private boolean checkdata() {
        if (TextUtils.isEmpty(interview_task_title.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入标题");
            return false;
        }

        if (TextUtils.isEmpty(interview_difficult.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入内容");
            return false;
        }

        if (allList_diff.size() <= 0) {
            ToastHelper.showToastShort("请选择视频");
            return false;
        }

        // The path is stored even if getFirstframe writes nothing. startTofinish_diff later checks
        // whether the file exists and picks the next step from that.
        filepath = getExternalCacheDir() + "/img_" + DateUtil.getCurTimeLong() + ".jpg";
        getFirstframe(allList_diff.get(0).getUrl(), filepath);
        return true;
    }

    /**
     * Saves the frame at time 0 of the video at path as a JPEG at quality 100 into tofile. A
     * missing source file shows a toast and writes nothing, and so does a null frame. The
     * retriever is released on every path. Write errors are printed and swallowed, so callers
     * learn the outcome only from whether the file exists.
     */
    private void getFirstframe(String path, String tofile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(path);
        if (!file.exists()) {
            ToastHelper.showToastShort("文件不存在");
            try { retriever.release(); } catch (java.io.IOException ignored) { }
            return;
        }
        retriever.setDataSource(path);
        /**
         * getFrameAtTime()获取指定时间共的帧
         * times是微秒，µs，所要截取的帧数：帧数=fps*时间
         */
        Bitmap bitmap = null;
        // The time is in microseconds, so 0 asks for the start of the video. The one-argument form
        // lets Android return a sync frame near that time.
        bitmap = retriever.getFrameAtTime(0l);
        try { retriever.release(); } catch (java.io.IOException ignored) { }
        if (bitmap != null) {
            try {
                File f = new File(tofile);
                FileOutputStream out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 文件处理
     */
    private void SetUpload_diff() {
        // Builds the source chooser and the strip adapter. Chooser tag 3 opens the camera screen
        // with request 110. Tag 4 opens the Boxing picker in video mode with request
        // VIDEO_SELECT_REUSLT.
        chooseDialog_step = new ShootOffChooseDialog(this,
                R.style.dialog, false);
        chooseDialog_step.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int tag) {
                switch (tag) {
                    case 3: {
                        //拍摄视频
                        Intent intent = new Intent(AddFaBuVodActivity.this, VideoCameraActivity.class);
                        // onActivityResult matches request 110 together with result code
                        // VIDEO_CAMERA_RESULT (3), not RESULT_OK.
                        startActivityForResult(intent, 110);
                        break;
                    }
                    case 4: {
                        //本地视频
                        BoxingConfig singVideoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO);
                        // The pick comes back through Boxing.getResult in onActivityResult when
                        // the result code is RESULT_OK.
                        Boxing.of(singVideoConfig)
                                .withIntent(AddFaBuVodActivity.this, BoxingActivity.class)
                                .start(AddFaBuVodActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                    }
                }
            }
        });

        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, UploadBean uploadBean, int oosition) {
                // Removes by object, not by index, then redraws the whole strip, which brings the
                // add tile back.
                allList_diff.remove(uploadBean);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int position) {
                // The position equal to the list size is the add tile. With one video held, size
                // is 1, so tapping position 1 shows the one-video limit toast instead of the
                // chooser.
                if (position == allList_diff.size()) {
                    if (allList_diff.size() == 0) {
                        // The chooser opens only after the permission check passes. Its width is
                        // set after show, to 60% of the display width; a 1080 px wide display
                        // gives 648 px.
                        if (CheckPermission()) {
                            if (chooseDialog_step.isShowing()) {

                            } else {
                                chooseDialog_step.show();
                                final Window window = chooseDialog_step.getWindow();
                                Display dis = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams lp = window.getAttributes();
                                lp.width = (int) (dis.getWidth() * (0.6));
                                window.setAttributes(lp);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择1个视频");
                    }
                } else {
                    // For an image, only image URLs are collected, and the start index moves back
                    // by one for each non-image before the tapped item. Example: for [video,
                    // image, image], tapping position 2 gives count 2−1 = 1, so the viewer opens
                    // on the second image.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        List<String> imageUrls = new ArrayList<String>();
                        int count = position;
                        for (int i = 0; i < allList_diff.size(); i++) {
                            if (allList_diff.get(i).getFiletype() == 0) {
                                imageUrls.add(allList_diff.get(i).getUrl());
                            } else {
                                if (i < position) {
                                    count--;
                                }
                            }
                        }

                        ScanPictureActivity.startActivity(AddFaBuVodActivity.this, imageUrls, count);
                    } else if (allList_diff.get(position).getFiletype() == 1
                            || allList_diff.get(position).getFiletype() == 2) {
                        // Types 1 and 2 are played by path. Every item this class adds uses type
                        // 1. An empty URL shows the "file missing" toast.
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddFaBuVodActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_diff.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }
        });

        dzAdapter_diff.setType(2);
        //设置布局管理器
        LinearLayoutManager layoutManager_diff = new LinearLayoutManager(this);
        // The strip scrolls horizontally.
        layoutManager_diff.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_difficult.setLayoutManager(layoutManager_diff);
        recycle_difficult.setHasFixedSize(false);
        //设置适配器
        recycle_difficult.setAdapter(dzAdapter_diff);
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

            }
        });
    }

    /**
     * 检测授权
     */
    private boolean CheckPermission() {
        // Below Android M, access is always granted. From M on, the result of
        // PermissionChecker.checkPermission decides. A denial shows a toast and returns false, and
        // the chooser stays closed.
        boolean isPermitted = false;
        PermissionChecker permission = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permission.checkPermission()) {
        } else {
            isPermitted = true;
        }
        if (!isPermitted) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return isPermitted;
    }

    /**
     * Created lazily once and reused by every upload. Back can cancel it but an outside touch
     * cannot. Cancelling only closes the dialog, because nothing here ties it to the running
     * requests.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar() {
        // Expects showProgressBar to have run. In this class each call comes after startToFiles
        // has shown the dialog.
        mProgressDialog.cancel();
    }

    /**
     * 开始上传文件
     */
    private void startToFiles() {
        // The stored draft is deleted before any request is sent, so it does not survive even when
        // the upload then fails.
        showProgressBar();
        PreferencesHelper.getInstance().removeFaBuData(StringUtilTool.getTextJoint("%1$s%2$s", user_id, data_type));
        startTofinish_diff(filesToMultipartBody(allList_diff));
    }

    /*
     *开始上传视频
     */
    private void startTofinish_diff(MultipartBody body) {
        // Step one of three: uploads the video. The request runs on the io scheduler, results
        // arrive on the main thread, and AutoDispose ends the subscription with the activity
        // lifecycle. The response is cast to UploadImgs, and status 1 means success. If the cover
        // JPEG exists, step two uploads it; otherwise step three runs with a null cover, so
        // "defaultpic" is sent as "".
        RetrofitHelper.getUploadAPI().upLoadzone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) o;
                        if (uploadImgs.getStatus() == 1) {
                            File file = new File(filepath);
                            if (!file.exists()) {
                                startToAdd(uploadImgs, null);
                            } else {
                                MultipartBody body = filesToMultipartBody(file);
                                startTofinish_step(uploadImgs, body);
                            }
                        } else {
                            // Any other status shows the server message and closes the progress
                            // dialog, which ends the chain.
                            ToastHelper.showToastShort(uploadImgs.getMessage() + "");
                            hideProgressBar();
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
     * 开始上传图片
     */
    private void startTofinish_step(UploadImgs uploadImgs, MultipartBody body) {
        // Step two: uploads the cover JPEG through the same endpoint. On status 1 it passes both
        // results to startToAdd, video first and cover second.
        RetrofitHelper.getUploadAPI().upLoadzone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   UploadImgs state = (UploadImgs) o;
                                   if (state.getStatus() == 1) {
                                       startToAdd(uploadImgs, (UploadImgs) o);
                                   } else {
                                       ToastHelper.showToastShort(state.getMessage() + "");
                                       hideProgressBar();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }

    /**
     * 开始提交
     */

    private void startToAdd(UploadImgs uploadImgs, UploadImgs uploadV) {
        // Step three: builds the publish form. A fresh uuid and time are generated, and apitoken
        // is StringUtil.md5 over the time joined with the app token, with the uuid as the second
        // argument. "style" is always "2". The dialog closes on every outcome; status 1 also shows
        // a toast and finishes the screen.
        String time = DateUtil.getTempDate();
        Map<String, String> apiToken = new HashMap<>();
        String uuid = UUID.randomUUID().toString();//UUID
        apiToken.put("uuid", uuid);
        apiToken.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        apiToken.put("time", time);
        apiToken.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        apiToken.put("title", interview_task_title.getText().toString().trim() + "");
        apiToken.put("lmid", lmid + "");
        apiToken.put("style", "2");
        apiToken.put("content", interview_difficult.getText().toString().trim() + "");
        // Nested conditionals fall back to "" when either the upload result or its onefile entry
        // is null. The same rule applies to the cover on the next line.
        apiToken.put("media", uploadImgs != null ? uploadImgs.getData().getOnefile() != null ? uploadImgs.getData().getOnefile().getFurl() : "" : "");
        apiToken.put("defaultpic", uploadV != null ? uploadV.getData().getOnefile() != null ? uploadV.getData().getOnefile().getFurl() : "" : "");
        RetrofitHelper.getFaBuAPI().userpublishinfo(apiToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) o;
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功，请等待审核");
                            // finish is called before hideProgressBar, and the dialog is cancelled
                            // afterwards on both branches.
                            finish();
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("添加失败");
                    }
                });
    }

    /**
     * Empties the selection and redraws the strip, so the add tile becomes the only item.
     */
    private void ResetLayout() {
        allList_diff.clear();
        dzAdapter_diff.notifyDataSetChanged();
    }

    /**
     * Each file becomes a part whose MIME type is guessed from its name. The first part is named
     * "onefile", and later parts add their index: three files give onefile, onefile1, onefile2.
     * The uuid, time and apitoken fields are then added, signed the same way as in startToAdd, so
     * each body carries its own signature.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < list.size(); i++) {
            UploadBean file = list.get(i);
            File it = new File(file.getUrl());
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(it.getName())), it);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; " +
                                "filename=\"" + it.getName() + "\""),
                        requestBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; " +
                                "filename=\"" + it.getName() + "\""),
                        requestBody);
            }
        }
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();//UUID
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        // MultipartBody.FORM makes the body multipart/form-data. The builder applies the type at
        // build, so setting it after the parts is fine.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Single-file form used for the cover JPEG. It has the same shape as index 0 of the list
     * version: one "onefile" part plus the signature fields.
     */
    private MultipartBody filesToMultipartBody(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; " +
                        "filename=\"" + file.getName() + "\""),
                requestBody);

        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();//UUID
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * With inJustDecodeBounds, only the image header is read and no pixels are allocated.
     * outMimeType stays null when the file cannot be decoded as an image.
     */
    public String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    /**
     * Looks up the MIME type by file name extension in the JDK's name map, so "img_1.jpg" maps to
     * image/jpeg. An extension the map does not know falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Returns the container bitrate in bits per second. Missing metadata gives 0, which stays
     * under the 3,000,000 limit, so such a file is added without compression.
     */
    private int CheckBit(String s) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(s);
        String bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try { retr.release(); } catch (java.io.IOException ignored) { }
        int KEY_BITRATE = bitrate != null ? Integer.valueOf(bitrate) : 0;
        return KEY_BITRATE;
    }

    /**
     * Returns the duration in milliseconds. Missing metadata gives 0, which passes the 60-second
     * check.
     */
    private int CheckDuration(String s) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(s);
        String durationText = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try { retr.release(); } catch (java.io.IOException ignored) { }
        int duration = durationText != null ? Integer.valueOf(durationText) : 0;
        return duration;
    }

    /**
     * Result code the camera screen must return for request 110 to be accepted.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Request code for the Boxing picker. onActivityResult does not compare it; it reads a Boxing
     * result for any request that returns RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch; it needs non-null data with extras. Because 3 differs from RESULT_OK
        // (−1), this result then leaves at the check below without reaching the Boxing code.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String fileurl = data.getExtras().getString("url", "");
            if (!fileurl.equals("")) {
                allList_diff.add(new UploadBean(fileurl, 1));
            }
            dzAdapter_diff.notifyDataSetChanged();
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        // Only the first pick is used. 60000 ms passes the length check but 60001 ms does not.
        // Example: 45000 ms at 5,000,000 bit/s is compressed, while 45000 ms at 2,500,000 bit/s is
        // added as is.
        if (medias != null && medias.size() > 0) {
            String path = medias.get(0).getPath();
            int time = CheckDuration(path);
            int bit = CheckBit(path);
            if (time > 60000) {
                ToastHelper.showToastShort("请选择小于60秒的视频");
                return;
            } else {
                if (bit > 3000000) {
                    compressVideo(path);
                } else {
                    allList_diff.add(new UploadBean(path, 1));
                    dzAdapter_diff.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 压缩视频
     *
     * @param srcPath
     */
    private void compressVideo(String srcPath) {
        // The output directory under SmartContent.SRC_PATH is created when missing.
        String savePath = SmartContent.SRC_PATH + "/"; //视频输出目录
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The video joins the list only when the dialog's listener reports success. onOk adds its
        // message as the video path with type 1, and onError only shows a toast.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String message) {
                allList_diff.add(new UploadBean(message, 1));
                dzAdapter_diff.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String message) {
                ToastHelper.showToastShort(message + "");
            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // The file name comes from DateUtil.getTempDate, so each transcode writes a separate file.
        String saveName = "Video" + DateUtil.getTempDate() + ".mp4";//文件名称
        String SavePath = savePath + saveName;
        runFFmpegRxJava(srcPath, SavePath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the subscriber from receiving further transcode events after the screen
        // is gone.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    private void runFFmpegRxJava(String srcPath, String dstPath) {
        // Re-encodes to H.264 with the high profile and medium preset, at 2,000,000 bit/s video
        // and 25 fps, with a keyframe every 250 frames (10 s at 25 fps). Audio becomes AAC at
        // 48000 bit/s and 44100 Hz, in an mp4 container, and -y overwrites any existing file. The
        // video target sits below the 3,000,000 bit/s threshold that triggers compression.
        String[] commands = new RxFFmpegCommandList()
                .append("-i")
                .append(srcPath)
                .append("-vcodec")
                .append("libx264")
                .append("-preset")
                .append("medium")
                .append("-profile:v")
                .append("high")
                .append("-vb")
                .append("2000000")
                .append("-r")
                .append("25")
                .append("-g")
                .append("250")
                .append("-acodec")
                .append("libfdk_aac")
                .append("-ab")
                .append("48000")
                .append("-ar")
                .append("44100")
                .append("-f")
                .append("mp4")
                .append("-y")
                .append(dstPath)
                .build();

        // The subscriber receives the output path and the progress dialog. It is kept in a field
        // for onDestroy.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(dstPath, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Sets user_id, then wires the one confirm window shared by the "get" and "save" prompts; the
     * window's type tells them apart. Cancel on "save" finishes without storing anything, while
     * cancel on "get" does nothing in this listener. OK on "save" stores save_data and finishes
     * 500 ms later, and OK on "get" restores the draft.
     */
    private void initConfirmDialog() {
        user_id = "" + MyApplication.getInstance().getCurrentUser().getUid();
        confirmContentWindow = new ConfirmContentWindow(this);
        confirmContentWindow.setPopClickListener(new NoFastClickListener() {
            @Override
            public void fastPopClick(View view, String type) {
                switch (view.getId()) {
                    case R.id.pop_dialog_cancel:
                        switch (type) {
                            case "save":
                                finish();
                                break;
                        }
                        break;
                    case R.id.pop_dialog_ok:
                        confirmContentWindow.dismiss();
                        switch (type) {
                            case "save":
                                String result_data = save_data.toString();
                                PreferencesHelper.getInstance().saveFaBuData(StringUtilTool.getTextJoint("%1$s%2$s", user_id, data_type), result_data);
                                recycle_difficult.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                                break;
                            case "get":
                                setEditContent(result_date);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Does nothing if the window was not built. The title is always the same; the type is recorded
     * so the click listener knows which prompt was answered.
     */
    public void showConfirmDialog(String content, String type) {
        if (confirmContentWindow == null) {
            return;
        }
        confirmContentWindow.setTitle_s("提示", content);
        confirmContentWindow.setType(type);
        confirmContentWindow.showAtCenter();
    }

    /**
     * 返回键保存数据
     */
    private boolean saveData() {
        // Returns false, so the caller finishes at once, when user_id is empty or nothing was
        // entered. Otherwise it fills save_data, shows the save prompt and returns true.
        // title_data names the filled parts: a title, content and video give "标题、内容、视频".
        LoggerEx.eLogText(user_id);
        if (EmptyTool.isEmpty(user_id)) {
            return false;
        }
        SpannableStringBuilder title_data = new SpannableStringBuilder();
        save_data.clear();

        // The JSON is written by hand with every value as a string: user_id, lmid (even when it is
        // -1), data_type, title, content and diff. Title and content go through stringToUpJson,
        // while diff is appended as is. setEditContent reads it back through FaBuSaveData.
        save_data.append("{\"user_id\":\"").append(user_id + "").append("\",")
                .append("\"lmid\":\"").append(lmid + "")
                .append("\",")
                .append("\"data_type\":\"").append(data_type).append("\",");

        /**
         * 标题
         */
        String title = interview_task_title.getText().toString().trim();
        if (EmptyTool.isNotEmpty(title)) {
            title_data.append(new SpannableString("标题"));
        } else {
            title = "";
        }
        save_data.append("\"title\":\"").append(StringUtilTool.stringToUpJson(title)).append("\",");

        /**
         * 内容
         */
        String content = interview_difficult.getText().toString().trim();
        if (EmptyTool.isNotEmpty(content)) {
            title_data.append(new SpannableString("、内容"));
        } else {
            content = "";
        }
        save_data.append("\"content\":\"").append(StringUtilTool.stringToUpJson(content)).append("\",");

        /**
         * 视频
         */
        String diff = "";
        if (EmptyTool.isNotEmpty(allList_diff)) {
            title_data.append(new SpannableString("、视频"));

            // Only the first item's path is drafted.
            diff = allList_diff.get(0).getUrl();
        }
        save_data.append("\"diff\":\"").append(diff).append("\"}");

        // When nothing was entered, no draft prompt is shown.
        if (EmptyTool.isEmpty(title_data.toString())) {
            return false;
        }
        showConfirmDialog(StringUtilTool.stringToGetTextJoint("是否保存为草稿！", title_data.toString()), "save");
        return true;
    }

    /**
     * 调取编辑草稿
     */
    public void setEditContent(String result_data) {
        // Each field is applied only when it is non-empty. If the drafted video file no longer
        // exists, the method returns at once, which also skips the column restore below.
        FaBuSaveData faBuSaveData = new Gson().fromJson(result_data, FaBuSaveData.class);
        if (!TextUtils.isEmpty(faBuSaveData.getTitle())) {
            interview_task_title.setText(faBuSaveData.getTitle());
        }
        if (!TextUtils.isEmpty(faBuSaveData.getContent())) {
            interview_difficult.setText(faBuSaveData.getContent());
        }
        String can_diff = faBuSaveData.getDiff();
        if (!TextUtils.isEmpty(can_diff)) {
            File can_file = new File(can_diff);
            if (!can_file.exists()) {
                return;
            }
            // Replaces the current selection with the drafted video.
            allList_diff.clear();
            allList_diff.add(new UploadBean(can_diff, 1));
            dzAdapter_diff.notifyDataSetChanged();
        }
        // The drafted id is matched to mcollist by its string form, so "12" matches column id 12.
        // The match is then pushed into the dialog so it opens on that column.
        if (!TextUtils.isEmpty(faBuSaveData.getLmid())) {
            for (Publisher.Lmlist lmlist : mcollist) {
                if (faBuSaveData.getLmid().equals(String.valueOf(lmlist.getId()))) {
                    lmid = lmlist.getId();
                    if (dialogFragment != null) {
                        dialogFragment.setCurlmid(lmid);
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open confirm window. Otherwise it takes the same save-or-finish
        // path as the exit button. When the window is null, back does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confirmContentWindow != null) {
                if (confirmContentWindow.isShowing()) {
                    confirmContentWindow.dismiss();
                } else {
                    if(!saveData()){
                        finish();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void closeKeyWord() {
        // peekDecorView gives null before the window's decor exists, in which case the keyboard is
        // left alone.
        View view = getWindow().peekDecorView();
        if (view != null) {
            view.onWindowFocusChanged(false);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
