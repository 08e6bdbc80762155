/*
 * Lets the user choose a category, type up to 500 characters of text and attach one video, either
 * recorded on the camera screen or picked with Boxing, then posts it in two network steps.
 * startToUpload sends the video as a multipart body; when the reply has status 1,
 * startTofinishHelp sends the returned file URL, the text and classid to a second endpoint that
 * creates the talk item. A picked video longer than 600 seconds is refused, and one above
 * 3,000,000 bits/s is first re-encoded with FFmpeg. Vods is the shared state: the grid adapter,
 * the click handlers, onActivityResult and the upload all read or replace it, and every write
 * clears it before adding, so it holds at most one path. loadData fills the category list, and
 * tapping a category sets classid.
 */
package com.smart.page.talk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.eltalor.tools.$;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.PlayVideoDialog;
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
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
 * Implements the base activity's hooks: layout id, view setup, data loading and progress display.
 * initViews calls loadData itself as its last step.
 */
public class TalkUploadVodActivity extends RxBaseActivity {
    private static final String TAG = TalkUploadVodActivity.class.getSimpleName();
    /**
     * Compared against the result code the camera screen returns. It is not a request code; the
     * camera is started with request code 110.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Request code passed to Boxing's start. onActivityResult checks it together with RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;

    @BindView(R.id.input_circle)
    EditText input_circle;
    @BindView(R.id.total_length)
    TextView total_length;// 总长度

    /**
     * Used inside the anonymous permission callbacks, where this refers to the listener and not
     * the activity.
     */
    public Activity mActivity = this;

    private ShootOffChooseDialog chooseDialog;  //对话框

    @BindView(com.smart.heishui.R.id.noScrollgridview)
    GridView noScrollgridview;
    private BlGridAdapter adapter;

    @OnClick(R.id.exit)
    void setBack() {
        finish();
    }

    /**
     * Checks run in order, category first and then video. classid stays 0 until a category is
     * tapped, unless the starting intent passed a non-zero "send_int".
     */
    @OnClick(R.id.upload)
    void setUploadData() {
        closeKeyWord();

        if (classid == 0) {
            ToastHelper.showToastShort("请选择分类");
            return;
        }
        if (Vods != null && Vods.size() > 0) {
            startToUpload();
        } else {
            ToastHelper.showToastShort("请拍摄或者选择视频");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The starting intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw.
        classid = getIntent().getExtras().getInt("send_int", 0);

        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each grid column is one third of the screen width.
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        // 监听
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                closeKeyWord();
                // Cells below Vods.size() are videos, and the cell at Vods.size() is the trailing
                // add cell. With one video the add cell is at position 1, so tapping it shows the
                // limit toast. With no video it is at position 0, which starts the permission
                // request.
                if (position == Vods.size()) {// 点击图片位置为+ 号
                    if (position == 1) {
                        ToastHelper.showToastShort("最多选择1个视频");
                    } else {
                        if (Vods.size() == 0) {
                            // isPermissionsAble shows the choose dialog when permission is already
                            // granted. Otherwise requestPermissions forwards to the system prompt,
                            // which exists only from API 23, and onRequestPermissionsResult shows
                            // the dialog afterwards.
                            PermissionCan.getInstance().setmContext(mActivity).setReqParam(new ReqPermissionInterFace() {
                                @Override
                                public void requestPermissions(String[] per, int param) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        mActivity.requestPermissions(per, param);
                                    }
                                }

                                @Override
                                public void isPermissionsAble() {
                                    if (!chooseDialog.isShowing()) {
                                        chooseDialog.show();
                                        final Window window = chooseDialog.getWindow();
                                        Display d = getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高
                                        WindowManager.LayoutParams lp = window.getAttributes();
                                        lp.width = (int) (d.getWidth() * 0.6); //宽度为屏幕宽度*0.6
                                        window.setAttributes(lp);
                                    }
                                }
                            }).requestPermissionPass(PermissionCan.REQUEST_CODE_VOD);
                        } else {
                            ToastHelper.showToastShort("最多选择1个视频");
                        }
                    }
                } else {
                    // Tapping the single video cell plays its path in a dialog.
                    if (Vods.size() == 1) {
                        new PlayVideoDialog(TalkUploadVodActivity.this, Vods.get(0)).show();
                    }
                }
            }
        });
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // With one video, position 1 is the add cell, so a long press there only shows the
                // limit toast. A long press on the video cell asks for confirmation and then
                // clears the whole list, since it holds only that video.
                if (position == 1) {
                    ToastHelper.showToastShort("最多选择1个视频");
                } else {
                    if (Vods.size() != 0) {
                        new AlertDialog.Builder(TalkUploadVodActivity.this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Vods.clear();
                                        ShowVideo();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        //初始化拍摄、选择视频对话框
        chooseDialog = new ShootOffChooseDialog(this, com.smart.heishui.R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int iTypeValue) {
                // The literal codes match the dialog's two choices. 3 opens the recorder with
                // request code 110, and 4 opens the Boxing video picker with VIDEO_SELECT_REUSLT.
                switch (iTypeValue) {
                    case 3:
                        // 跳转至录像界面
                        Intent intent = new Intent(TalkUploadVodActivity.this,
                                VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;
                    case 4: {
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(TalkUploadVodActivity.this, BoxingActivity.class).start(TalkUploadVodActivity.this, VIDEO_SELECT_REUSLT);


                    }
                    break;
                }
            }
        });

        // 显示输入字数
        input_circle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the count, for example "42/500". The limit is not enforced here.
                total_length.setText(s.length() + "/" + "500");
            }
        });
        // Rows wrap and are packed to the start, so the category items flow left to right across
        // lines.
        FlexboxLayoutManager lmLayoutManager = new FlexboxLayoutManager(this);
        lmLayoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴排列方式
        lmLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        lmLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置项目内容的排列
        lmLayoutManager.setAlignItems(AlignItems.FLEX_START);
        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(lmLayoutManager);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                if (baseViewHolder instanceof ChannelAdapter.ChannelViewHolder) {
                    // The tapped category's id becomes classid, the value later sent with the
                    // post. The adapter is then given the tapped index.
                    classid = mLmDatas.get(i).getId();
                }
                mlmAdapter.notifychange(i);
            }
        });
        // The category area is made visible before loadData has returned any items.
        class_layout.setVisibility(View.VISIBLE);
        loadData();
    }

    //上传进度条
    private ProgressDialog mProgressDialog;

    /**
     * The dialog is created once and reused. It can be cancelled with the back key but not by
     * touching outside it, and cancelling only hides it, because no request is tied to it.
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
        // Expects showProgressBar to have run first, because that is where the dialog is created.
        // Each upload path calls it before any hide.
        mProgressDialog.cancel();
    }

    /**
     * First step of posting. The progress dialog stays open across both requests and is hidden on
     * any failure or when the second request ends.
     */
    private void startToUpload() {
        showProgressBar();
        // Repeats the caller's check so this method does not build an empty body.
        if (Vods.size() == 0) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        MultipartBody requestBody = filesToMultipartBody(Vods);
        // Network work runs on the IO scheduler and results come back on the main thread.
        // AutoDispose disposes the subscription at the matching lifecycle end event.
        RetrofitHelper.getUploadAPI().upLoadzone(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {

                               @Override
                               public void accept(Object objectretMessage) throws Exception {
                                   // Status 1 means the file was stored, and the reply is passed
                                   // on to create the item. Any other status shows the server
                                   // message and ends the flow.
                                   UploadImgs uploadImg = (UploadImgs) objectretMessage;
                                   if (uploadImg.getStatus() == 1) {
                                       startTofinishHelp(uploadImg);

                                   } else {
                                       hideProgressBar();
                                       ToastHelper.showToastShort("" + uploadImg.getMessage());
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }

    //上报后台
    private void startTofinishHelp(final UploadImgs img) {
        // Same signing scheme as filesToMultipartBody and loadData: a fresh time and UUID per
        // request, with apitoken produced by StringUtil.md5 from time plus the app token, given
        // the UUID.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String Uuid = UUID.randomUUID().toString();
        params.put("uuid", Uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), Uuid));
        params.put("time", time);
        params.put("tags", "");
        params.put("classid", classid + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The media URL comes from the upload reply's onefile entry. An empty string is sent if
        // the reply has no data or no onefile.
        if(img.getData()!=null&&img.getData().getOnefile()!=null){
            params.put("media",img.getData().getOnefile().getFurl());
        }else {
            params.put("media","");
        }
        params.put("content",input_circle.getText().toString().trim());
        // tags and photos are sent empty because this screen only posts a video.
        params.put("photos","");
        RetrofitHelper.getTalkAPI().addTalkUserItem(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   // On success the form is reset. The progress dialog is hidden
                                   // for both success and an error status.
                                   if (info.getStatus() == 1) {
                                       ToastHelper.showToastShort("上传成功");
                                       ResetLayout();
                                   } else {
                                       ToastHelper.showToastShort("" + info.getMessage());
                                   }
                                   hideProgressBar();

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }


    /**
     * Clearing the text also resets the counter through the watcher. classid and the highlighted
     * category are kept for the next post.
     */
    private void ResetLayout() {
        input_circle.setText("");
        Vods.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The first file becomes the form part "onefile" and later files become "onefile1", "onefile2"
     * and so on. For example, [a.mp4, b.mp4] gives onefile=a.mp4 and onefile1=b.mp4. The signing
     * fields are added after the files.
     */
    private MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            // The content type is taken from the file name's extension by guessMimeType.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), fileBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), fileBody);
            }
        }
        String time = DateUtil.getTempDate();
        String Uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), Uuid);
        builder.addFormDataPart("uuid", Uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    /**
     * Progress dialog for compression. It is created in compressVideo and handed to the FFmpeg
     * subscriber.
     */
    private NormalProgressDialog mVideoProgress;

    /**
     * 猜测文件类型
     */
    private String guessMimeType(String fileName) {
        // Looks up by file extension. An unknown name such as "clip.xyz" gets null and falls back
        // to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private ChannelAdapter mlmAdapter;
    /**
     * Every write clears the list before adding, so it holds zero or one path.
     */
    ArrayList<String> Vods = new ArrayList<>();//选中视频的集合
    private int classid = 0;
    /**
     * The ChannelAdapter is built over this same list, so loadData refills it in place instead of
     * replacing the reference.
     */
    private final List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    @BindView(R.id.recyclerView_class)
    RecyclerView recyclerView_class;
    @BindView(R.id.class_layout)
    View class_layout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recorded clip replaces any selection and is added to the media store through the
        // scanner. Unlike picked videos, it is not checked for duration or bitrate. data must not
        // be null here.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) { // 视频录像
            String url = data.getExtras().getString("url", "");
            if (!url.equals("")) {
                Vods.clear();
                Vods.add(url);
                FileUtil.MediaScanner(this, new File(url));
                ShowVideo();
            }
        }
        // Duration is in milliseconds, so 600 * 1000 is 600 seconds; a 700 s clip gives 700000 and
        // is refused. Bitrate is in bits per second, so an 8,000,000 bit/s clip is re-encoded,
        // while a 2,500,000 bit/s clip is attached as is.
        if (resultCode == RESULT_OK && requestCode == VIDEO_SELECT_REUSLT) { // 视频
            ArrayList<BaseMedia> mResult = Boxing.getResult(data);
            if (mResult != null && mResult.size() > 0) {
                String path = mResult.get(0).getPath();
                int duration = CheckDuration(path);
                int bit = CheckBit(path);
                if (duration > (600 * 1000)) {
                    ToastHelper.showToastShort("请选择小于600秒的视频");
                } else {
                    if (bit > 3000000) {
                        compressVideo(path);
                    } else {
                        Vods.clear();
                        Vods.add(path);
                        ShowVideo();
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the file reports no bitrate, so such a video skips compression. An error from
     * release is ignored, so the value read is still returned.
     */
    private int CheckBit(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
        mmr.setDataSource(path);//setDataSource
        String bit = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//获取码率
        try {
            mmr.release();
        } catch (Exception e) {
        }
        return bit == null ? 0 : Integer.valueOf(bit);
    }

    /**
     * Returns 0 when no duration is reported, so such a video passes the 600-second limit.
     */
    private int CheckDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
        mmr.setDataSource(path);//setDataSource
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取时长
        try {
            mmr.release();
        } catch (Exception e) {
        }
        return duration == null ? 0 : Integer.valueOf(duration);
    }


    /**
     * Creates the output folder if needed, shows the progress dialog, then starts FFmpeg. The
     * output name is "Video" + DateUtil.getTempDate() + ".mp4". On success the encoded file
     * replaces the selection; on error only the message is shown.
     */
    private void compressVideo(String path) {
        String destinationPath = SmartContent.SRC_PATH + "/";
        File dir = new File(destinationPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mVideoProgress = new NormalProgressDialog(this, com.smart.heishui.R.layout.cutprogress_layout, new FFmpegCompleteListener() {

            @Override
            public void onOk(String s) {
                Vods.clear();
                Vods.add(s);
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToastShort("" + error);
            }

            @Override
            public void onCancel() {
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        String afterName = "Video" + DateUtil.getTempDate() + ".mp4";
        destinationPath += afterName;
        runFFmpegRxJava(path, destinationPath);
    }

    /**
     * Kept so onDestroy can dispose an encode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public void onDestroy() {
        // Disposing the FFmpeg subscriber stops the activity from receiving results after it is
        // destroyed.
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    private void runFFmpegRxJava(String srcPath, String descPath) {
//        -i是输入文件的意思
//        -vcodec是设定视频的编码器为libx264
//        -preset表示采用哪一级别的 x264 预设
//        -profile:v表示使用哪种 H.264 profile，即画质级别。如high
//        -vb 2000000表示最大输出码率
//        -r 25表示25帧/秒
//        -g 250表示输出250个帧后就插入一个 I 帧
//        -acodec libfdk_aac 表示音频编码器采用 libfdk_aac
//        -ab 48000表示设定音频比特率为 48000
//        -ar 44100表示44100音频采样频率
//        -f mp4表示强制采用mp4封装格式

        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(srcPath);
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
        cmdlist.append("mp4");
        // -y lets FFmpeg overwrite an existing file at the output path without prompting.
        cmdlist.append("-y");
        cmdlist.append(descPath);
        String[] commands = cmdlist.build();
         // The subscriber receives the output path and the progress dialog. The listener in
         // compressVideo gets the path back through onOk.
         myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(descPath, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }


    /**
     * Only refreshes the grid, which reads Vods directly.
     */
    private void ShowVideo() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_vodupload;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Fetches the categories with the same signed fields as the uploads. The list is replaced only
     * when the status is 1 and data is present; a failure only shows a toast, and the completion
     * action does nothing.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String Uuid = UUID.randomUUID().toString();
        params.put("uuid", Uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), Uuid));
        params.put("time", time);
        RetrofitHelper.getTalkAPI().getTalkClassList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The null check comes before the cast because the API returns a
                                // plain Object.
                                if (null != o) {
                                    ProblemClassList list = (ProblemClassList) o;
                                    if (list != null && list.getStatus() == 1 && list.getData() != null) {
                                        mLmDatas.clear();
                                        mLmDatas.addAll(list.getData());
                                        mlmAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("分类加载失败");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_CODE_VOD must match the code given to requestPermissionPass. This path shows the
        // choose dialog after the system permission prompt returns, and isPermissionsAble covers
        // the case where permissions were already granted.
        if (requestCode == PermissionCan.REQUEST_CODE_VOD && PermissionCan.getInstance().savePermissionPass(requestCode) && !chooseDialog.isShowing()) {
            chooseDialog.show();
            final Window window = chooseDialog.getWindow();
            Display d = getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (d.getWidth() * 0.6); //宽度为屏幕宽度*0.6
            window.setAttributes(lp);
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Builds grid cells from Vods: one cell per path plus the trailing add cell.
     */
    public class BlGridAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public int getCount() {
            // Normally returns the path count plus one for the add cell, so one video gives 2
            // cells. At six paths it returns 6 with no add cell.
            if (Vods.size() == 6) {
                return 6;
            }
            return (Vods.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            // Returns the path at the position.
            return Vods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the view tag so recycled cells skip inflating and
            // findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(com.smart.heishui.R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(com.smart.heishui.R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == Vods.size()) {// 点击图片位置为+ 号
                // Clearing the pending Glide request stops an earlier thumbnail load on a recycled
                // cell from overwriting the add icon.
                Glide.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(com.smart.heishui.R.drawable.icon_addpic_unfocused);
            } else {
                if (Vods.get(position) != null) {
                    // The video path is loaded as a thumbnail with a default placeholder. A null
                    // path shows the default image instead.
                    LibGlideTool.loadImage($.sAppContext, Vods.get(position), holder.image, com.smart.heishui.R.mipmap.defaut500_500);
                } else {
                    LibGlideTool.loadImage($.sAppContext, com.smart.heishui.R.mipmap.defaut500_500, holder.image);
                }

            }
            return convertView;

        }

        /**
         * Holds the cell's image view. It is stored as the convertView tag.
         */
        public class ViewHolder {
            public ImageView image;
        }
    }
}
