/*
 * Collects a title, a time, a description and up to six image or video files, then submits them to
 * the server in two steps. Files from the choice dialog, the video camera or the video picker land
 * in allList, which the grid adapter renders with an extra add tile after the last entry. Videos
 * picked from the gallery that run longer than 60 seconds are refused, and those above 300 kbit/s
 * are first transcoded with FFmpeg, the output being added when the progress dialog's listener
 * fires. On submit, any files go up as one multipart upload, and the returned URLs are joined into
 * the files field of a signed add request. The progress dialog shown at submit stays up until one
 * of the request callbacks hides it.
 */
package com.smart.core.twoandone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

public class AddProductActivity extends RxBaseActivity {
    /**
     * Created on the first submit and reused for later ones; hideProgressBar expects
     * showProgressBar to have run first.
     */
    private ProgressDialog mProgressDialog;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(R.id.recycle_addproduct)
    RecyclerView recyclerView;
    @BindView(R.id.product_title)
    EditText product_title;
    @BindView(R.id.product_time)
    EditText product_time;
    @BindView(R.id.product_des)
    EditText product_des;
    private static final String TAG = "UploadAllActivity";
    private MultiAdapter dzAdapter;
    /**
     * Shared list of selected entries, filetype 0 for an image and 1 for a video; the adapter
     * reads it directly, so every change here must be followed by notifyDataSetChanged.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();
    private ShootOffChooseDialog chooseDialog;
    /**
     * Kept so onDestroy can dispose a transcode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    /**
     * Progress dialog for the current transcode; it is handed to the subscriber and carries the
     * completion listener that adds the output file.
     */
    private NormalProgressDialog mVideoProgress;
    public static final int PIC_CAMERA_RESULT = 1;
    /**
     * Request codes passed to the pickers and matched in onActivityResult; the video camera is
     * started with the literal 110 instead.
     */
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_product;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("添加成果");
        SetUpload();
    }

    @OnClick({R.id.back, R.id.product_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.product_uoload:
                // Submits only when all three text fields are non-blank.
                if (checkdata()) startToFiles();
                break;
        }
    }

    private boolean checkdata() {
        // Each field is trimmed first, so a value made only of spaces counts as empty; the first
        // empty field ends the check with its own toast.
        if (TextUtils.isEmpty(product_title.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(product_time.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入时间");
            return false;
        }
        if (TextUtils.isEmpty(product_des.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入情况描述");
            return false;
        }
        return true;
    }

    @Override
    public void loadData() {

    }

    /**
     * Wires the source-choice dialog and the grid adapter; it must run before any click on the
     * grid, since both chooseDialog and dzAdapter are created here.
     */
    private void SetUpload() {
        chooseDialog = new ShootOffChooseDialog(AddProductActivity.this, R.style.dialog, true);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int what) {
                switch (what) {
                    case 2:
                        // Limits the multi-image picker to the free slots: with 2 entries already
                        // in allList the picker allows 4 more, keeping the total at 6.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                .needCamera(R.drawable.ic_boxing_camera_white)
                                .needGif()
                                .withMaxCount(6 - allList.size()))
                                .withIntent(AddProductActivity.this, BoxingActivity.class, null)
                                .start(AddProductActivity.this, PIC_SELECT_RESULT);
                        break;
                    case 3:
                        // Both video options scan allList for an entry of filetype 1 and refuse to
                        // open while one exists.
                        boolean hasVideo = false;
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                hasVideo = true;
                                break;
                            }
                        }
                        if (hasVideo) {
                            ToastHelper.showToastShort("最多选择一个视频");
                        } else {
                            Intent intent = new Intent(AddProductActivity.this, VideoCameraActivity.class);
                            // Request code 110 is matched in onActivityResult together with a
                            // result code of 3.
                            startActivityForResult(intent, 110);
                        }
                        break;
                    case 4:
                        boolean hasVideoEntry = false;
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                hasVideoEntry = true;
                                break;
                            }
                        }
                        if (hasVideoEntry) {
                            ToastHelper.showToastShort("最多选择一个视频");
                        } else {
                            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                                    .withIntent(AddProductActivity.this, BoxingActivity.class)
                                    .start(AddProductActivity.this, VIDEO_SELECT_REUSLT);
                        }

                        break;
                }
            }
        });
        dzAdapter = new MultiAdapter(recyclerView, allList,
                new MultiAdapter.FileClickListener() {
                    @Override
                    public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean uploadBean, int position) {
                        // Removes by object rather than by position, then refreshes the whole
                        // grid.
                        allList.remove(uploadBean);
                        dzAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                        // A position equal to the list size is the add tile after the last entry;
                        // any smaller position is an existing file.
                        if (position == allList.size()) {
                            // The add tile opens the source dialog only while fewer than 6 entries
                            // exist and the permission check passes.
                            if (allList.size() < 6) {
                                //检测权限
                                if (CheckPermission()) {
                                    if (!chooseDialog.isShowing()) {
                                        chooseDialog.show();
                                        Window dialogWindow = chooseDialog.getWindow();
                                        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                                        android.view.WindowManager.LayoutParams p =
                                                dialogWindow.getAttributes(); //获取对话框当前的参数值
                                        // Sizes the dialog after show, once its window is set up:
                                        // on a display 1080 pixels wide the dialog becomes 648
                                        // pixels wide.
                                        p.width = (int) (d.getWidth() * 0.6);//宽度
                                        dialogWindow.setAttributes(p);
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort("最多选择6个文件");
                            }
                        } else {
                            if (allList.get(position).getFiletype() == 0) {
                                // Passes the path of every entry, videos included, together with
                                // the tapped position, so the viewer opens on the same index as in
                                // allList.
                                List<String> imageUrls = new ArrayList<>();
                                for (int i = 0; i < allList.size(); i++) {
                                    imageUrls.add(allList.get(i).getUrl());
                                }
                                ScanPictureActivity.startActivity(
                                        AddProductActivity.this,
                                        imageUrls,
                                        //初始时传入的是在新列表中的位置
                                        position);
                            } else if (allList.get(position).getFiletype() == 1) {
                                //视频
                                if (!StringUtil.isEmpty(allList.get(position).getUrl())) {
                                    // A video entry is played only when its path is not empty.
                                    Intent intent = new Intent();
                                    intent.setClass(AddProductActivity.this, PlayVideoActivity.class);
                                    intent.putExtra("send_string", allList.get(position).getUrl());
                                    startActivity(intent);
                                } else {
                                    ToastHelper.showToastShort("文件不存在");
                                }

                            }

                        }
                    }
                });
        // Three columns with 15 dp of spacing between cells, converted to pixels for the current
        // screen density.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DisplayUtil.dp2px(this, 15);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(dzAdapter);
        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {


            }
        });
    }
    /**
     * 动态获取权限
     */
    private boolean CheckPermission() {
        boolean granted = true;
        PermissionChecker permission = new PermissionChecker(this);
        // Below Android 6.0 permissions are granted at install, so the check passes without asking
        // PermissionChecker; from 6.0 on a failed check shows a toast and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permission.checkPermission()) {
            granted = false;
        }
        if (!granted) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return granted;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void showProgressBar() {
        // The dialog is built once and reused; it can be dismissed with back but not by touching
        // outside it.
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
        // Cancels the shared dialog, leaving the instance in place for the next submit.
        mProgressDialog.cancel();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    private void startToFiles() {
        // Shows the dialog before either branch; the success and error paths below end by hiding
        // it, except a successful upload, which hands over to startToAdd.
        showProgressBar();
        // With files, the upload must finish first because startToAdd needs the server URLs; with
        // none, the add request goes out with an empty files field.
        if (allList.size() > 0) {
            MultipartBody multipartBody = filesToMultipartBody(allList);
            startTofinish(multipartBody);
        } else {
            startToAdd(null);
        }
    }

    /*
     * 发起上传图片
     * */
    private void startTofinish(MultipartBody multipartBody) {
        // Runs the call on the io scheduler and delivers on the main thread, so the callbacks may
        // touch views; AutoDispose drops the subscription with the activity lifecycle.
        RetrofitHelper.getUploadAPI()
                .upLoadzone(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) object;
                        // Status 1 means the upload succeeded; the dialog stays up while
                        // startToAdd sends the second request.
                        if (uploadImgs.getStatus() == 1) {
                            startToAdd(uploadImgs);
                        } else {
                            ToastHelper.showToastShort("" + uploadImgs.getMessage());
                            hideProgressBar();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //异常处理
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    private void startToAdd(UploadImgs data) {
        // Each request is signed with a fresh time and a random uuid: apitoken is StringUtil.md5
        // over the time joined with the app token, keyed by the uuid, and all three are sent.
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        String sign = UUID.randomUUID().toString();
        map.put("uuid", sign);
        map.put("apitoken", StringUtil.md5((time + MyApplication.getInstance().getApitoken()), sign));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        String title = product_title.getText().toString().trim();
        map.put("title", "" + title);
        map.put("supporttime", "" + product_time.getText().toString().trim());
        map.put("description", "" + product_des.getText().toString().trim());
        map.put("type", "" + 1);
        String files = "";
        // Rebuilds the files field from the reply slots onefile to onefile5, the same names
        // filesToMultipartBody gives its parts; present slots are joined with commas, so URLs u0
        // in onefile and u2 in onefile2 yield "u0,u2".
        if (data != null) {
            if (data.getData().getOnefile() != null) {
                files = data.getData().getOnefile().getFurl();
            }
            if (data.getData().getOnefile1() != null) {
                files += ("," + data.getData().getOnefile1().getFurl());
            }
            if (data.getData().getOnefile2() != null) {
                files += ("," + data.getData().getOnefile2().getFurl());
            }
            if (data.getData().getOnefile3() != null) {
                files += ("," + data.getData().getOnefile3().getFurl());
            }
            if (data.getData().getOnefile4() != null) {
                files += ("," + data.getData().getOnefile4().getFurl());
            }
            if (data.getData().getOnefile5() != null) {
                files += ("," + data.getData().getOnefile5().getFurl());
            }
            map.put("files", files);
        } else {
            map.put("files", "");
        }
        RetrofitHelper.getSupportAPI()
                .addproduct(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object object) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) object;
                        // On success the list is cleared and the activity finishes; in both
                        // branches the dialog is hidden afterwards.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功");
                            ResetLayout();
                            finish();
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //异常处理
                        hideProgressBar();
                        ToastHelper.showToastShort("添加失败");
                    }
                });
    }

    private void ResetLayout() {
        // Empties the shared list and refreshes the grid so no stale tiles remain.
        allList.clear();
        dzAdapter.notifyDataSetChanged();
    }

    //多张
    private MultipartBody filesToMultipartBody(List<UploadBean> filesArray) {
        // Sends one part per entry, read from its local path; part names follow the index, so
        // entry 0 is onefile and entries 1 to 5 are onefile1 to onefile5, the slots startToAdd
        // reads back.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < filesArray.size(); i++) {
            UploadBean bean = filesArray.get(i);
            File file = new File(bean.getUrl());
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), requestBody);
            }
        }
        // The upload carries its own uuid, time and apitoken, computed the same way as in
        // startToAdd.
        String time = DateUtil.getTempDate();
        String sign = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5((time + MyApplication.getInstance().getApitoken()), sign);
        builder.addFormDataPart("uuid", sign);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        //必须设置这个type
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
        // caller keeps ownership of both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private String guessMimeType(String path) {
        // Looks the name up in the JDK's file name map; a name with no known extension gets
        // application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    private void compressVideo(String inpath) {
        // Output goes into SmartContent.SRC_PATH, created first if missing, under the name Video
        // plus a timestamp plus .mp4.
        String basepath = SmartContent.SRC_PATH;
        String destpath = basepath + "/";
        File f = new File(destpath);
        if (!f.exists()) {
            f.mkdirs();
        }
        String timestamp = DateUtil.getTempDate();
        // The listener given to this dialog decides the outcome: onOk adds the output path as a
        // video entry, onError only shows the message, and onCancel adds nothing.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout,
                new FFmpegCompleteListener() {
                    @Override
                    public void onOk(String path) {
                        allList.add(new UploadBean(path, 1));
                        dzAdapter.notifyDataSetChanged();
                        ToastHelper.showToastShort("视频转码成功");
                    }

                    @Override
                    public void onError(String s) {
                        ToastHelper.showToastShort("" + s);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        String outname = "Video" + timestamp + ".mp4";
        String outpath = destpath + outname;
        // The dialog is shown before the command starts so the subscriber can report into it.
        runFFmpegRxJava(inpath, outpath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the subscriber from receiving further FFmpeg events once the activity is
        // gone.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    private void runFFmpegRxJava(String path, String outpath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        // Re-encodes the video to H.264 high profile at 2,000,000 bit/s and 25 frames per second
        // with keyframes at most 250 frames, or 10 seconds, apart, and the audio to AAC at 48,000
        // bit/s and 44,100 Hz; -y lets an existing file of the same name be overwritten.
        cmdlist.append("-i");
        cmdlist.append(path);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append("-vb");
        cmdlist.append("2000000");
        cmdlist.append("-r");
        cmdlist.append("25");
        cmdlist.append("-g");
        cmdlist.append("250");
        cmdlist.append("-acodec");
        cmdlist.append("libfdk_aac");
        cmdlist.append("-ab");
        cmdlist.append("48000");
        cmdlist.append("-ar");
        cmdlist.append("44100");
        cmdlist.append("-f");
        cmdlist.append("mp4");//输出格式
        cmdlist.append("-y");//覆盖输出文件
        cmdlist.append(outpath);
        String[] commands = cmdlist.build();
        // Stored in the field so onDestroy can dispose it; the subscriber receives the output path
        // and the progress dialog.
        this.myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outpath, this.mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(this.myRxFFmpegSubscriber);
    }

    /**
     * Reads the container bitrate in bits per second; a non-numeric value makes Integer.valueOf
     * throw NumberFormatException.
     */
    private int CheckBit(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // A file without a bitrate entry counts as 0, so it is added as it is.
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return bitrate == null ? 0 : Integer.valueOf(bitrate);
        } finally {
            // Released in finally so the retriever is freed even when setDataSource throws.
            releaseRetriever(retriever);
        }
    }

    /**
     * Same as CheckBit but returns the duration in milliseconds, so 60 seconds is 60000.
     */
    private int CheckDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // A file without a duration entry counts as 0, as one without a bitrate does.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.valueOf(duration);
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * Release failures are swallowed so they cannot replace the value being returned or an
     * exception already thrown in the try block.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // ignored, the metadata has already been read
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // result from VideoCameraActivity started with request code 110
        if (requestCode == 110 && resultCode == 3) {
            String videopath = intent.getExtras().getString("url", "");
            // An empty url adds nothing, but the grid is still refreshed.
            if (!(videopath.equals(""))) {
                allList.add(new UploadBean(videopath, 1));
            }
            dzAdapter.notifyDataSetChanged();
        }
        // RESULT_OK is -1, so this branch never overlaps the camera case above, which expects
        // result code 3.
        if (resultCode == RESULT_OK) {
            //选择文件
            if (requestCode == PIC_SELECT_RESULT) {
                // Each picked image is appended as filetype 0.
                final ArrayList<BaseMedia> medias = Boxing.getResult(intent);
                for (int i = 0; i < medias.size(); i++) {
                    String path = medias.get(i).getPath();
                    allList.add(new UploadBean(path, 0));
                }
                dzAdapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                final ArrayList<BaseMedia> medias = Boxing.getResult(intent);
                if (medias != null && medias.size() > 0) {
                    String path = medias.get(0).getPath();
                    // Both values are read before deciding: a 90000 ms clip is refused, while a
                    // 40000 ms clip at 1,200,000 bit/s is transcoded and one at 250,000 bit/s is
                    // added as it is.
                    int duration = CheckDuration(path);
                    int bit = CheckBit(path);
                    if (duration > 1000 * 60) {
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                        // Returning here leaves the list untouched.
                        return;
                    }
                    if (bit > 300 * 1000) {
                        compressVideo(path);
                    } else {
                        allList.add(new UploadBean(path, 1));
                        dzAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
