/*
 * Lets the user record or pick one video, optionally transcodes it, uploads the file, then
 * publishes a post that points to the uploaded file. The "type" extra chooses the mode: "circle"
 * hides the category list and publishes through publishzone, while "help" loads and shows a
 * category list and publishes through publishhelp. The Vods list is shared state: it feeds the
 * grid adapter, the tap handlers and the upload. The camera, the picker and the transcoder each
 * replace its contents. Publishing always happens second, because the publish form needs the file
 * URL returned by the multipart upload. The progress dialog stays open across both requests.
 */
package com.smart.page.activity;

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
import com.smart.core.tools.PermissionChecker;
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
 * Every path that adds to Vods clears it first, so it holds at most one local video path.
 * BlGridAdapter and the upload both read this list directly.
 */
public class UploadVodActivity extends RxBaseActivity {

    /**
     * Kept so the anonymous permission callback can call requestPermissions on the activity rather
     * than on the inner object.
     */
    public Activity mActivity = this;
    private static final String TAG = "UploadVodActivity";
    @BindView(com.smart.heishui.R.id.noScrollgridview)
    GridView noScrollgridview;
    @BindView(R.id.exit)
    TextView back;
    @BindView(R.id.upload)
    TextView upload;
    private BlGridAdapter adapter;
    @BindView(R.id.input_circle)
    EditText input_circle;
    @BindView(R.id.total_length)
    TextView total_length;
    /**
     * Category id sent as "classid" by both publish calls. In help mode, 0 means no category is
     * chosen yet and blocks the upload. The intent sets it first, and later taps in the category
     * list overwrite it.
     */
    private int classid = 0;
    /**
     * initViews always overwrites this default with the intent extra, which falls back to 0. Only
     * the circle publish call sends it.
     */
    private int subid = 1;
    ArrayList<String> Vods = new ArrayList<>();//选择的视频
    private ShootOffChooseDialog chooseDialog;
    /**
     * Set from the intent: "circle" or "help". Any other value leads to neither the category load
     * nor a publish call.
     */
    private String type = "";
    @BindView(R.id.class_layout)
    View class_layout;
    @BindView(R.id.recyclerView_class)
    RecyclerView recyclerView_class;
    private ChannelAdapter mlmAdapter;
    /**
     * Final list shared by reference with ChannelAdapter. loadData refills it in place so the
     * adapter keeps seeing the same list.
     */
    private final List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    /**
     * Kept so onDestroy can dispose a transcode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    private NormalProgressDialog mVideoProgress;
    /**
     * Request code for the Boxing video picker. In contrast, VIDEO_CAMERA_RESULT is the result
     * code the camera activity returns, and that launch uses request code 110.
     */
    public static final int VIDEO_SELECT_REUSLT = 0X04;
    public static final int VIDEO_CAMERA_RESULT = 0x03;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_vodupload;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle mSaveInstanceState) {
        // getExtras() is dereferenced without a check, so the starting intent must carry extras.
        // Missing keys fall back to 0, 0 and "".
        classid = getIntent().getExtras().getInt("send_int", 0);
        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string", "");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category check runs before the video check, so in help mode a missing
                // category is reported even when no video is selected.
                if (type.equals("help") && classid == 0) {
                    ToastHelper.showToastShort("请选择分类");
                    return;
                }
                if (Vods != null && Vods.size() > 0) {
                    startToUpload();
                } else {
                    ToastHelper.showToastShort("请拍摄或者选择视频");
                }
            }
        });
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //设置宽度
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        // 初始化上传图片
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // The adapter puts the "add" tile at position Vods.size(). With an empty list,
                // that tile is position 0 and starts the permission flow. With one video, the add
                // tile is position 1 and only shows the limit toast. A tap on a video tile plays
                // the selected video.
                if (position == Vods.size()) {
                    if (position == 1) {
                        ToastHelper.showToastShort("最多选择1个视频");
                    } else {
                        if (Vods.size() == 0) {
                            // requestPermissions is only issued on API 23+. isPermissionsAble is
                            // the path where access is already granted. A fresh grant arrives in
                            // onRequestPermissionsResult, which opens the same chooser.
                            PermissionCan.getInstance().setmContext(mActivity)
                                    .setReqParam(new ReqPermissionInterFace() {
                                                     @Override
                                                     public void requestPermissions(String[] perms, int code) {
                                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                             mActivity.requestPermissions(perms, code);
                                                         }
                                                     }

                                                     @Override
                                                     public void isPermissionsAble() {
                                                         //具体权限处理
                                                         if (!chooseDialog.isShowing()) {
                                                             chooseDialog.show();
                                                             Window window = chooseDialog.getWindow();
                                                             Display d = getWindowManager().getDefaultDisplay();
                                                             WindowManager.LayoutParams p = window.getAttributes();
                                                             // The chooser is 60% of the display width, e.g. 1080
                                                             // px gives 648 px.
                                                             p.width = (int) (d.getWidth() * 0.6);
                                                             window.setAttributes(p);
                                                         }
                                                     }
                                                 }
                                    ).requestPermissionPass(PermissionCan.REQUEST_CODE_VOD);
                        } else {
                            ToastHelper.showToastShort("最多选择1个视频");
                        }

                    }
                } else {
                    if (Vods.size() == 1) {
                        new PlayVideoDialog(UploadVodActivity.this, Vods.get(0)).show();
                    }
                }
            }
        });
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 1 can only be the add tile beside one video. A long press at position 0
                // with a video present asks for confirmation and deletes it. With an empty list,
                // position 0 is the add tile and nothing happens.
                if (position == 1) {
                    ToastHelper.showToastShort("最多选择1个视频");
                } else {
                    if (Vods.size() != 0) {
                        new AlertDialog.Builder(UploadVodActivity.this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clearing and refreshing brings the add tile back to position 0,
                                // so the next tap opens the chooser again.
                                Vods.clear();
                                ShowVideo();
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                }
                return true;
            }
        });

        chooseDialog = new ShootOffChooseDialog(UploadVodActivity.this, com.smart.heishui.R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int type) {
                // This parameter shadows the activity's type field. Option 4 opens the Boxing
                // picker in video mode and returns under VIDEO_SELECT_REUSLT. Option 3 records
                // with VideoCameraActivity under request code 110. Both results are handled in
                // onActivityResult.
                switch (type) {
                    case 4:
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(UploadVodActivity.this, BoxingActivity.class)
                                .start(UploadVodActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                    case 3:

                        Intent intent = new Intent(UploadVodActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;
                    default:
                        break;
                }
            }
        });
        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only displays the count, e.g. 42 characters gives "42/500". This listener does
                // not cut the text.
                total_length.setText(editable.length() + "/500");
            }
        });

        // Rows that wrap and start at the left, so category chips flow across and onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(UploadVodActivity.this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);

        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(flexboxLayoutManager);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // classid changes only for ChannelViewHolder items, but notifychange(pos) is
                // called for every tapped position.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(pos).getId();
                }
                mlmAdapter.notifychange(pos);

            }
        });
        if (type.equals("circle")) {
            class_layout.setVisibility(View.GONE);
        } else if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }


    @Override
    public void loadData() {
        // Each request is signed the same way: a fresh random uuid, a time string from DateUtil,
        // and an apitoken from StringUtil.md5 over time plus the app's token, keyed with that
        // uuid. The two publish calls and the multipart body repeat this pattern.
        String time = DateUtil.getTempDate();
        Map<String, String> mapInfo = new HashMap<>();
        String uUid = UUID.randomUUID().toString();
        mapInfo.put("uuid", uUid);
        mapInfo.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uUid));
        mapInfo.put("time", time);
        // The request runs on the io scheduler and is delivered on the main thread. AutoDispose
        // ends the subscription at the matching lifecycle event, so results stop arriving after
        // the activity goes away.
        RetrofitHelper.getMyHelpAPI().getclasslist(mapInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object == null) {
                                       return;
                                   }
                                   ProblemClassList favData = (ProblemClassList) object;
                                   // The list stays unchanged unless the status is 1 and data is
                                   // present. A network error only shows a toast.
                                   if (favData == null || favData.getStatus() != 1 || favData.getData() == null) {
                                       return;
                                   }
                                   mLmDatas.clear();
                                   mLmDatas.addAll(favData.getData());
                                   mlmAdapter.notifyDataSetChanged();
                               }
                           },
                        new Consumer<Throwable>() {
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

    /**
     * Returns false, with a toast, only on API 23+ when PermissionChecker reports a missing
     * permission. Older versions always pass.
     */
    private boolean CheckPermission() {
        boolean isAllGranted = true;
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionChecker.checkPermission()) {
            isAllGranted = false;
        }
        if (!isAllGranted) {
            ToastHelper.showToastShort("部分权限被禁止");
        }

        return isAllGranted;
    }

    /**
     * Reads the activity's Vods list instead of holding its own copy. The shape flag is only
     * stored and read back.
     */
    public class BlGridAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Count is the video count plus one add tile, e.g. 0 videos gives 1 tile and 1 video
            // gives 2 tiles. A count of 6 is returned without the extra tile.
            if (Vods.size() == 6) {
                return 6;
            }
            return (Vods.size() + 1);
        }

        @Override
        public Object getItem(int i) {
            return Vods.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle. Otherwise its holder is
            // read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(com.smart.heishui.R.layout.item_baoliao_grid,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(com.smart.heishui.R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == Vods.size()) {
                // Clearing any Glide request on a recycled ImageView stops a pending video
                // thumbnail load from replacing the add icon afterwards.
                Glide.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(com.smart.heishui.R.drawable.icon_addpic_unfocused);
            } else {
                // The path is passed to LibGlideTool with a default image. A null entry shows only
                // the default image.
                if (Vods.get(position) != null) {
                    LibGlideTool.loadImage($.sAppContext, Vods.get(position), holder.image, com.smart.heishui.R.mipmap.defaut500_500);
                } else {
                    LibGlideTool.loadImage($.sAppContext, com.smart.heishui.R.mipmap.defaut500_500, holder.image);
                }

            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * Created on first use and reused after that. The back key can cancel it, but a touch outside
     * cannot.
     */
    private ProgressDialog mProgressDialog;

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
        mProgressDialog.cancel();
    }

    /**
     * Upload step of two. The multipart upload sends the file. On status 1, the result goes to the
     * publish method for the current type, which hides the dialog when it finishes. Any other
     * status, or an error, hides the dialog here and shows a toast.
     */
    private void startToUpload() {
        showProgressBar();
        if (Vods.size() == 0) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        // Vods holds at most one path, so the body carries a single part named "onefile", matching
        // getOnefile in the response.
        MultipartBody multipartBody = filesToMultipartBody(Vods);
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   UploadImgs base = (UploadImgs) object;
                                   if (base.getStatus() == 1) {//上传成功,
                                       if (type.equals("circle")) {
                                           startTofinishCircle(base);
                                       } else if (type.equals("help")) {
                                           startTofinishHelp(base);
                                       }
                                   } else {
                                       hideProgressBar();
                                       ToastHelper.showToastShort("" + base.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }

    /**
     * Publishes to the circle endpoint with classid, subid, type "0", the session sid, trimmed
     * text and the uploaded file URL. Tags and photos are sent as empty strings. If the upload
     * result has no onefile, media is sent as "". On status 1, ResetLayout clears the form. The
     * dialog is hidden in every outcome.
     */
    private void startTofinishCircle(UploadImgs base) {
        String time = DateUtil.getTempDate();
        Map<String, String> mapInfo = new HashMap<>();
        String uUid = UUID.randomUUID().toString();
        mapInfo.put("uuid", uUid);
        mapInfo.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uUid));
        mapInfo.put("time", time);
        mapInfo.put("classid", classid + "");
        mapInfo.put("tags", "");
        mapInfo.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mapInfo.put("type", 0 + "");
        mapInfo.put("subid", subid + "");
        if (base.getData() != null && base.getData().getOnefile() != null) {
            mapInfo.put("media", base.getData().getOnefile().getFurl());
        } else {
            mapInfo.put("media", "");
        }
        mapInfo.put("content", input_circle.getText().toString().trim());
        mapInfo.put("photos", "");
        RetrofitHelper.getCircleAPI().publishzone(mapInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   BaseInfo base = (BaseInfo) object;
                                   if (base.getStatus() == 1) {//上传成功,
                                       ToastHelper.showToastShort("上传成功");
                                       ResetLayout();
                                   } else {
                                       ToastHelper.showToastShort("" + base.getMessage());
                                   }
                                   hideProgressBar();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }

    /**
     * Same form as the circle version, but without type and subid, sent to publishhelp. A success
     * also resets the form, and classid keeps the chosen category for the next post.
     */
    private void startTofinishHelp(UploadImgs base) {
        String time = DateUtil.getTempDate();
        Map<String, String> mapInfo = new HashMap<>();
        String uUid = UUID.randomUUID().toString();
        mapInfo.put("uuid", uUid);
        mapInfo.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uUid));
        mapInfo.put("time", time);
        mapInfo.put("tags", "");
        mapInfo.put("classid", classid + "");
        mapInfo.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        if (base.getData() != null && base.getData().getOnefile() != null) {
            mapInfo.put("media", base.getData().getOnefile().getFurl());
        } else {
            mapInfo.put("media", "");
        }
        mapInfo.put("content", input_circle.getText().toString().trim());
        mapInfo.put("photos", "");
        RetrofitHelper.getMyHelpAPI().publishhelp(mapInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   BaseInfo base = (BaseInfo) object;
                                   if (base.getStatus() == 1) {//上传成功,
                                       ToastHelper.showToastShort("上传成功");
                                       ResetLayout();
                                   } else {
                                       ToastHelper.showToastShort("" + base.getMessage());
                                   }
                                   hideProgressBar();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }

    /**
     * Clearing the text makes the watcher show "0/500". After the refresh the grid shows only the
     * add tile. classid and type are left as they were.
     */
    private void ResetLayout() {
        input_circle.setText("");
        Vods.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * File parts are named "onefile" for index 0, then "onefile1", "onefile2" and so on, e.g.
     * three files give onefile, onefile1, onefile2. The signing fields uuid, time and apitoken are
     * added after the files as plain form fields, and the body type is multipart/form-data.
     */
    private MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            //表单类型
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), requestBody);
            }
        }
        String timeString = DateUtil.getTempDate();
        String uuidString = UUID.randomUUID().toString();
        String tag = timeString + MyApplication.getInstance().getApitoken();

        String apitoken = StringUtil.md5(tag, uuidString);
        builder.addFormDataPart("uuid", uuidString);
        builder.addFormDataPart("time", timeString);
        builder.addFormDataPart("apitoken", apitoken);

        //设置类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up the JDK's extension-to-type map. An unknown extension, e.g. "clip.xyz", falls back
     * to application/octet-stream.
     */
    private String guessMimeType(String name) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(name);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the RESULT_OK branch, because the camera activity signals success with
        // its own result code, VIDEO_CAMERA_RESULT, instead of RESULT_OK. data and its extras must
        // be present. An empty url leaves the selection unchanged. The new file is passed to
        // FileUtil.MediaScanner before the grid refreshes.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String url = data.getExtras().getString("url", "");
            if (!url.equals("")) {
                Vods.clear();
                Vods.add(url);
                FileUtil.MediaScanner(UploadVodActivity.this, new File(url));
                ShowVideo();
            }

        }
        // Only the first picked item is used. Duration is in milliseconds and bitrate in bits per
        // second. For example, an 8-minute clip at 5 Mbps passes the length check (480000 ≤
        // 600000) but exceeds 3000000 bps, so it goes to compressVideo. The transcoded file, not
        // the original, is added later in onOk.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VIDEO_SELECT_REUSLT:
                    final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null && medias.size() > 0) {
                        String path = (medias.get(0)).getPath();
                        int duration = CheckDuration(path);
                        int bit = CheckBit(path);
                        if (duration > 600000) {
                            ToastHelper.showToastShort("请选择小于600秒的视频");
                            return;
                        }
                        if (bit > 3000000) { //码率大于3M
                            compressVideo(path);
                            return;
                        }
                        Vods.clear();
                        Vods.add(path);
                        ShowVideo();
                    }
                    break;
            }

        }

    }

    /**
     * The bitrate is read in bits per second. The retriever is released before parsing, and any
     * exception from release is ignored. A non-numeric value would make Integer.valueOf throw
     * NumberFormatException.
     */
    private int CheckBit(String videoPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(videoPath);

        // extractMetadata returns null when the key is absent, and the bitrate is then taken as 0.
        String bitValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            retriever.release();
        } catch (Exception e) {
        }
        int bit = bitValue == null ? 0 : Integer.valueOf(bitValue);

        return bit;
    }

    /**
     * The duration is read in milliseconds. A missing value becomes 0, so such a file passes the
     * 600000 ms limit.
     */
    private int CheckDuration(String videoPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(videoPath);

        String durationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (Exception e) {
        }
        int duration = durationValue == null ? 0 : Integer.valueOf(durationValue);

        return duration;
    }

    /**
     * Makes sure the output directory under SmartContent.SRC_PATH exists, then shows a progress
     * dialog whose listener puts the output path in Vods on success. mVideoProgress must be
     * assigned before runFFmpegRxJava, because the subscriber is built with that dialog.
     */
    private void compressVideo(String srcFile) {
        String savePath = SmartContent.SRC_PATH + "/";
        File saveFile = new File(savePath);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        mVideoProgress = new NormalProgressDialog(this, com.smart.heishui.R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String Path) {
                Vods.clear();
                Vods.add(Path);

                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String Path) {
                // Shows the string the dialog passes to onError as a toast. "" + guards against a
                // null string.
                ToastHelper.showToastShort(Path + "");
            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // The output name is "Video" plus DateUtil's time string plus ".mp4" in that directory.
        // "-y" in the command overwrites any existing file with the same name.
        String videoName = "Video" + DateUtil.getTempDate() + ".mp4";
        runFFmpegRxJava(srcFile, savePath + videoName);
    }

    /**
     * Disposes the FFmpeg subscriber, if one was created, so its callbacks no longer reach this
     * activity and its dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * rxjava 运行ffmpeg
     *
     * @param srcFile
     * @param savePath
     */
    private void runFFmpegRxJava(String srcFile, String savePath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(srcFile);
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
        cmdlist.append("-y");
        cmdlist.append(savePath);
        String[] cmds = cmdlist.build();
        // The subscriber gets the output path and the dialog. The dialog carries the completion
        // listener set in compressVideo.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(savePath, mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmds).subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Only refreshes the grid. The adapter reads Vods directly, so callers must update the list
     * first.
     */
    private void ShowVideo() {

        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_CODE_VOD matches the request code passed to requestPermissionPass in the grid click
        // handler. Once the permission is granted, the chooser opens there.
        if (requestCode == PermissionCan.REQUEST_CODE_VOD) {
            // The chooser opens only when PermissionCan reports the pass. It uses the same 60%
            // width as the grid tap handler.
            if (PermissionCan.getInstance().savePermissionPass(requestCode)) {
                if (!chooseDialog.isShowing()) {
                    chooseDialog.show();
                    Window window = chooseDialog.getWindow();
                    Display d = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = window.getAttributes();
                    p.width = (int) (d.getWidth() * 0.6);
                    window.setAttributes(p);
                }
            }
        }
    }
}
