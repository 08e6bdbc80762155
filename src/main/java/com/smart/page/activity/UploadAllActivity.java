/*
 * Lets a user compose a report with a title, body text, several images and at most one video, then
 * posts everything as one multipart form. Picked images accumulate in allList, which the grid
 * adapter renders. The single video path is held in viedoUploadFile, and its thumbnail fills
 * mShowContent. A gallery video is checked for duration and bitrate through
 * MediaMetadataRetriever, and a high-bitrate one is re-encoded with FFmpeg before it is shown. The
 * upload control builds the body from allList plus the video field and sends it on an IO thread; a
 * success status clears every input.
 */
package com.smart.page.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.MultiAdapter;
import com.smart.core.twoandone.SpaceItemDecoration;
import com.smart.core.twoandone.UploadBean;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.page.R;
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
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

////UGC上传
public class UploadAllActivity extends RxBaseActivity {
    private static final String TAG = "UploadAllActivity";

    /**
     * ButterKnife fills these fields in onCreate through UploadAllActivity_ViewBinding, so they
     * are null before bind runs.
     */
    @BindView(R.id.exit)
    View back;
    @BindView(com.smart.heishui.R.id.noScrollgridview)
    RecyclerView noScrollgridview;
    @BindView(com.smart.heishui.R.id.upload_baoliao)
    ImageView upload_baoliao;
    @BindView(com.smart.heishui.R.id.choose_video)
    ImageView choose_video;
    @BindView(com.smart.heishui.R.id.baoliao_content)
    FrameLayout mShowContent;
    @BindView(R.id.input_circle)
    EditText input_circle;
    @BindView(R.id.total_length)
    TextView total_length;
    @BindView(com.smart.heishui.R.id.my_upload)
    TextView my_upload;
    @BindView(com.smart.heishui.R.id.input_title)
    EditText input_title;
    private ShootOffChooseDialog chooseDialog;
    public final static int PIC_CAMERA_RESULT = 1;
    public final static int PIC_SELECT_RESULT = 2;
    /**
     * This value is compared with the result code, not the request code, when the in-app recorder
     * started with request 110 returns.
     */
    public final static int VIDEO_CAMERA_RESULT = 3;
    public final static int VIDEO_SELECT_REUSLT = 4;
    /**
     * Renders allList, so every change to allList here is followed by notifyDataSetChanged to keep
     * the grid in step.
     */
    private MultiAdapter dzAdapter;
    /**
     * Image entries in pick order; that order decides which multipart part name each file gets in
     * filesToMultipartBody.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();

    /**
     * Created lazily by showProgressBar and reused for every later upload.
     */
    private ProgressDialog mProgressDialog;

    /**
     * A new dialog is built for each compression and handed to the FFmpeg subscriber, whose
     * completion reaches the listener given to this dialog.
     */
    private NormalProgressDialog mVideoProgress;
    /**
     * Kept so that onDestroy can dispose a running encode.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload proceeds only when both the title and the body hold non-blank text.
                if (!isHaveContent()) {
                    ToastHelper.showToastShort("请输入爆料标题和内容");
                } else {
                    //开始上传
                    startToUpload();
                }
            }
        });
        //初始化UGC的文件列表
        dzAdapter = new MultiAdapter(noScrollgridview, allList, new MultiAdapter.FileClickListener() {
            // Removal is by object rather than position, and the whole grid is refreshed
            // afterwards.
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, int position) {
                allList.remove(bean);
                dzAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // Six slots when no video is attached and five when one is, so images plus video
                // stay within six files.
                int maxCount;
                if (TextUtils.isEmpty(viedoUploadFile)) {
                    maxCount = 6;
                } else {
                    maxCount = 5;
                }
                //刚好等于前面选过的图片张数，打开选择
                if (position == allList.size()) {
                    // Only the remaining slots are offered to the picker; for example, maxCount 6
                    // with 4 images already chosen allows 2 more.
                    if (allList.size() < maxCount) {
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                .needCamera(com.smart.heishui.R.drawable.ic_boxing_camera_white)
                                .needGif()
                                .withMaxCount(maxCount - allList.size()))
                                .withIntent(UploadAllActivity.this, BoxingActivity.class, null)
                                .start(UploadAllActivity.this, PIC_SELECT_RESULT);
                    } else {
                        ToastHelper.showToastShort("最多选择6个文件");
                    }
                } else {
                    // Any other cell opens the preview with every image path and the tapped index.
                    List<String> fileNames = new ArrayList<>();
                    for (int i = 0; i < allList.size(); i++) {
                        fileNames.add(allList.get(i).getUrl());
                    }
                    ScanPictureActivity.startActivity(UploadAllActivity.this, fileNames, position);
                }
            }
        });
        // Three-column grid with 15dp spacing between cells.
        noScrollgridview.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DisplayUtil.dp2px(UploadAllActivity.this, 15);
        noScrollgridview.addItemDecoration(new SpaceItemDecoration(space));
        noScrollgridview.setHasFixedSize(false);
        noScrollgridview.setAdapter(dzAdapter);
        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });
        choose_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only images are counted here; the choice dialog opens when fewer than six are
                // chosen and permissions pass.
                if (allList.size() < 6) {
                    if (CheckPermission()) {
                        if (!chooseDialog.isShowing()) {
                            chooseDialog.show();
                            // Width is applied after show(), at 60% of the display width; for
                            // example, a 1080 px screen gives 648 px.
                            Window window = chooseDialog.getWindow();
                            Display d = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = window.getAttributes();
                            p.width = (int) (d.getWidth() * 0.6);
                            window.setAttributes(p);
                        }
                    }
                } else {
                    ToastHelper.showToastShort("最多选择6个文件");
                }
            }
        });
        // A long press on the video area offers to drop the attached video.
        mShowContent.setOnLongClickListener(new MyOnLongClickListener());
        // The choose_video listener reads chooseDialog only at click time, so creating it after
        // registering that listener still works.
        chooseDialog = new ShootOffChooseDialog(this, com.smart.heishui.R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int id) {
                // Id 3 opens the in-app recorder with request 110, and id 4 opens the gallery
                // video picker; both results return to onActivityResult.
                switch (id) {
                    case 3:
                        Intent intent = new Intent(UploadAllActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                                .withIntent(UploadAllActivity.this, BoxingActivity.class)
                                .start(UploadAllActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                }
            }
        });
        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500 after each edit; this listener does not
                // itself stop longer input.
                total_length.setText(s.length() + "/500");
            }
        });
        my_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of the user's own reports.
                Intent intent = new Intent();
                intent.setClass(UploadAllActivity.this, MyBaoliaoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Confirming removes the thumbnail and clears the stored path, so the next upload sends images
     * only and the image limit returns to six. Returning true consumes the long press.
     */
    private class MyOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (viedoUploadFile != "") {
                new AlertDialog.Builder(UploadAllActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mShowContent.removeAllViews();
                                viedoUploadFile = "";
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
            return true;
        }
    }

    /**
     * Below Android M this always passes; on M and later it passes only when PermissionChecker
     * reports the permissions granted, and otherwise shows a toast.
     */
    private boolean CheckPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        boolean isPermissionOk = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mPermissionChecker.checkPermission()) ? false : true;
        if (!isPermissionOk) {
            ToastHelper.showToastShort("部分权限被禁止");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both fields are trimmed, so input made only of whitespace counts as empty.
     */
    private boolean isHaveContent() {
        //标题和爆料内容必须填
        String edit_circle = input_circle.getText().toString().trim();
        String inputTitle = input_title.getText().toString().trim();
        if (edit_circle.length() == 0 || inputTitle.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts an activity for the given action; its result arrives in onActivityResult under
     * openCode.
     */
    private void OpenCamera(String strAction, int openCode) {
        Intent intent = new Intent();
        intent.setAction(strAction);
        startActivityForResult(intent, openCode);
    }

    /**
     * Reuses a single dialog; back can dismiss it, but a touch outside it cannot.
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

    @Override
    public void hideProgressBar() {
        // Assumes showProgressBar ran first, because mProgressDialog is created only there.
        mProgressDialog.cancel();
    }

    /**
     * The body is built synchronously on the calling thread, then handed to the network call.
     */
    private void startToUpload() {
        showProgressBar();
        MultipartBody multipartBody = filesToMultipartBody(allList);
        startTofinish(multipartBody);
    }

    private void startTofinish(MultipartBody multipartBody) {
        // The base address comes from StringUtil.checkUrl, which is given a fixed default and the
        // stored preference. The request runs on the IO scheduler, its result is delivered on the
        // main thread, and AutoDispose ties the subscription to this activity's lifecycle.
        RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://mmpupload.example:9091", PreferencesHelper.getInstance().getRmtupload()))
                .upLoadbaoliao(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A status of 1 means success and resets the form; any other status shows
                        // the server's message. The progress dialog is hidden in both branches.
                        UGCBaoliaoRequst mLoadbaoliaoRequst = (UGCBaoliaoRequst) response;
                        if (mLoadbaoliaoRequst.getStatus() == 1) {
                            ToastHelper.showCreditsToastShort("爆料成功");
                            ResetLayout();

                        } else {
                            ToastHelper.showToastShort(mLoadbaoliaoRequst.getMessage() + "");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable errorThrowable) {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * Returns the form to empty: title, body, video preview, video path and image list.
     */
    private void ResetLayout() {
        input_title.setText("");
        input_circle.setText("");
        mShowContent.removeAllViews();
        viedoUploadFile = "";
        allList.clear();
        dzAdapter.notifyDataSetChanged();

    }


    /**
     * Part names follow one scheme in which the first file is always "onefile" and later files are
     * numbered from 1. With a video and two images, the parts are onefile (video), onefile1 and
     * onefile2. With three images and no video, they are onefile, onefile1 and onefile2. The sid,
     * title and message text fields follow the files.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (!TextUtils.isEmpty(viedoUploadFile)) {
            File file = new File(viedoUploadFile);
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            builder.addPart(Headers.of("Content-Disposition",
                    "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestBody);
            for (int i = 0; i < files.size(); i++) {
                File mfile = new File(files.get(i).getUrl());
                RequestBody multiBody = RequestBody.create(MediaType.parse(guessMimeType(mfile.getName())), mfile);
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"onefile" + (i + 1) + "\"; filename=\"" + mfile.getName() + "\""), multiBody);
            }
        } else {
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i).getUrl());
                RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);

                if (i == 0) {
                    builder.addPart(Headers.of("Content-Disposition",
                            "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestBody);
                } else {
                    builder.addPart(Headers.of("Content-Disposition",
                            "form-data; name=\"onefile" + (i) + "\"; filename=\"" + file.getName() + "\""), requestBody);
                }
            }
        }

        // The user's sid is sent as a string field together with the trimmed title and body.
        builder.addFormDataPart("sid", MyApplication.getInstance().getCurrentUser().getSid() + "");//sid
        builder.addFormDataPart("title", input_title.getText().toString().trim());//爆料标题
        builder.addFormDataPart("message", input_circle.getText().toString().trim());//爆料内容
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up the type from the file name's extension in the JDK's file-name map; an unknown
     * extension falls back to application/octet-stream.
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
     * An empty string means no video is attached. It is set by the recorder result, the gallery
     * picker or a finished encode, and cleared by the long-press delete and ResetLayout.
     */
    private String viedoUploadFile = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The recorder returns result code VIDEO_CAMERA_RESULT with the path in the "url" extra;
        // an empty path is ignored. This check runs separately from the RESULT_OK branch below.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            Bundle bundle = data.getExtras();
            //得到新生成的文件的路径
            String uploadfilepath = bundle.getString("url", "");
            if (!uploadfilepath.equals("")) {
                //指定上传的文件
                viedoUploadFile = uploadfilepath;
                ShowVideo();
            }
        }
        //获取数据成功
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the first picked video is used. A duration above 600000 ms (10 minutes) is
                // rejected, and a bitrate above 3,000,000 bps triggers compression. For example, a
                // 5-minute clip at 4 Mbps is compressed, while one at 2 Mbps is shown directly.
                case VIDEO_SELECT_REUSLT:
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    //取出第一个数据（会有多个，所以实际上只需取出一个）
                    if (medias != null && medias.size() > 0) {
                        String videoPath = medias.get(0).getPath();
                        int duration = CheckDuration(videoPath);
                        int bitRate = CheckBit(videoPath);
                        if (duration > 1000 * 60 * 10) {
                            ToastHelper.showToastShort("请选择小于600秒的视频");
                        } else {
                            // The original path is stored first; a successful encode replaces it
                            // with the output path in onOk.
                            viedoUploadFile = videoPath;
                            if (bitRate > 3000000) {
                                compressVideo(viedoUploadFile);
                            } else {
                                ShowVideo();
                            }
                        }
                    }
                    break;
                case PIC_SELECT_RESULT:
                    // Picked images are appended as they come; the count limit was already applied
                    // through the picker's withMaxCount.
                    ArrayList<BaseMedia> images = Boxing.getResult(data);
                    for (int i = 0; i < images.size(); i++) {
                        allList.add(new UploadBean(images.get(i).getPath(), 0));
                    }
                    dzAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Makes sure the output directory exists, then shows the progress dialog before starting
     * FFmpeg, because the subscriber built in runFFmpegRxJava is handed mVideoProgress. The output
     * file gets a name built from DateUtil.getTempDate.
     */
    private void compressVideo(String oriPath) {
        String filename;
        String yuvPath = SmartContent.SRC_PATH + "/";
        File yuv = new File(yuvPath);
        if (!yuv.exists()) {
            yuv.mkdirs();
        }
        mVideoProgress = new NormalProgressDialog(UploadAllActivity.this, com.smart.heishui.R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String path) {
                // On success the encoded file becomes the upload video and its thumbnail is shown.
                // onError only shows a toast, so viedoUploadFile keeps the original path.
                viedoUploadFile = path;
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String errorMsg) {
                ToastHelper.showToastShort(errorMsg + "");
            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        filename = "Video" + DateUtil.getTempDate() + ".mp4";
        runFFmpegRxJava(oriPath, yuvPath + filename);
    }


    @Override
    public void onDestroy() {
        // Disposing the subscriber stops further encode events from reaching this activity after
        // it is destroyed.
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Reads the rotation and frame size, then builds the command. Video is H.264 high profile at
     * 2,000,000 bps and 25 fps, with a keyframe every 250 frames (10 seconds). Audio is AAC at 48
     * kbps and 44.1 kHz. The output is mp4, and -y overwrites any existing file.
     */
    private void runFFmpegRxJava(String inPath, String outPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(inPath);
        String rotation = mmr.extractMetadata(mmr.METADATA_KEY_VIDEO_ROTATION);
        int rotationValue = Integer.valueOf(rotation);
        // videoHeight holds the reported width and videoWidth the reported height.
        int videoHeight = Integer.valueOf(mmr.extractMetadata(mmr.METADATA_KEY_VIDEO_WIDTH));
        int videoWidth = Integer.valueOf(mmr.extractMetadata(mmr.METADATA_KEY_VIDEO_HEIGHT));
        releaseRetriever(mmr);

        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.append("-i");
        cmdList.append(inPath);
        // 视频
        cmdList.append("-vcodec");
        cmdList.append("libx264");
        cmdList.append("-preset");
        cmdList.append("medium");
        cmdList.append("-profile:v");
        cmdList.append("high");
        cmdList.append("-vb");
        cmdList.append("2000000");
        cmdList.append("-r");
        cmdList.append("25");
        cmdList.append("-g");
        cmdList.append("250");
        // 音频
        cmdList.append("-acodec");
        cmdList.append("libfdk_aac");
        cmdList.append("-ab");
        cmdList.append("48000");
        cmdList.append("-ar");
        cmdList.append("44100");

        // Scaling happens only when videoHeight exceeds 1920. For 3840x2160 metadata the ratio is
        // 3840/2160 ≈ 1.78, giving height 1280: rotation 0 yields "-s 1280x720", and rotation 90
        // yields "720x1280".
        if (videoHeight > 1920) {
            double width = (double) videoHeight / videoWidth;
            double height = width * 720;
            //处理手机视频拍摄旋转90度问题
            if (rotationValue == 0 || rotationValue == 180 || rotationValue == -180) {
                String handleRotation = (int) height + "x" + "720";
                cmdList.append("-s");
                cmdList.append(handleRotation);
            } else {
                String handleRotation = "720" + "x" + (int) height;
                cmdList.append("-s");
                cmdList.append(handleRotation);
            }
        }
        cmdList.append("-f");
        cmdList.append("mp4");
        cmdList.append("-y");
        cmdList.append(outPath);
        String[] command = cmdList.build();
        // The subscriber gets the output path and the progress dialog, and is stored so that
        // onDestroy can dispose it.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outPath, mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(myRxFFmpegSubscriber);
    }


    /**
     * Returns bits per second from the metadata, or 0 when it is absent, so a missing bitrate
     * never triggers compression.
     */
    private int CheckBit(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        String bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        releaseRetriever(mmr);
        return bitrate == null ? 0 : Integer.valueOf(bitrate);
    }

    /**
     * Exceptions thrown by release are ignored so that the metadata callers still return their
     * value.
     */
    private void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            // nothing more to release
        }
    }

    /**
     * Returns milliseconds, or 0 when the metadata is absent, which passes the 600-second check.
     */
    private int CheckDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        releaseRetriever(mmr);
        return duration == null ? 0 : Integer.valueOf(duration);
    }


    /**
     * Builds a thumbnail from the current video path and replaces any earlier view in the frame,
     * so at most one preview is shown.
     */
    private void ShowVideo() {
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(viedoUploadFile, MediaStore.Images.Thumbnails.MINI_KIND);
        ImageView imageView = new ImageView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setImageBitmap(thumbnail);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mShowContent.removeAllViews();
        mShowContent.addView(imageView, layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields become usable only after this call.
        ButterKnife.bind(this);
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
     * Supplies the layout whose views the binding class looks up.
     */
    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_upload_all;
    }

    @Override
    public void initToolBar() {

    }

}
