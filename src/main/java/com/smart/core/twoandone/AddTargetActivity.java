/*
 * Collects one person's record (an avatar, name, phone, ID code, address and description) plus up
 * to six attachments, of which at most one may be a video, and submits them as a chain of server
 * calls. The avatar comes from the camera or the gallery into mFileTemp, is cropped into
 * mCropFile, and becomes mRoundFile only when the crop returns. A submit uploads the avatar first,
 * then any attachments, then posts the form with the returned URLs; headimgurl carries the avatar
 * URL between those steps. A picked video longer than 60 s is refused, and one above 300000 bit/s
 * is re-encoded with FFmpeg before it joins the list.
 */
package com.smart.core.twoandone;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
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
import com.smart.core.widget.ChooseDialog;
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

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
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

public class AddTargetActivity extends RxBaseActivity {
    private static final String TAG = "UploadAllActivity";
    @BindView(R.id.recycle_addtarget)
    RecyclerView recyclerView;
    @BindView(R.id.helper_head_image)
    ImageView helper_head_image;
    @BindView(R.id.helper_name)
    EditText helper_name;
    @BindView(R.id.helper_phone)
    EditText helper_phone;
    @BindView(R.id.helper_idcode)
    EditText helper_idcode;
    @BindView(R.id.helper_addr)
    EditText helper_addr;
    @BindView(R.id.helper_des)
    EditText helper_des;
    /**
     * Dialog for adding an attachment; SetUpload maps its codes 2, 3 and 4 to the image picker,
     * the recorder and the video picker.
     */
    private ShootOffChooseDialog chooseDialog;
    /**
     * Grid adapter over allList; a position equal to allList.size() is the trailing add cell, as
     * onFileClick shows.
     */
    private MultiAdapter dzAdapter;
    /**
     * Attachments in display and upload order, each a path plus a filetype of 0 for an image or 1
     * for a video. The add-cell check and the picker's max count keep it at six or fewer entries;
     * onDeleteClick and ResetLayout shrink it.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();
    public static final int PIC_CAMERA_RESULT = 1;
    /**
     * Picker request codes read back in onActivityResult beside the REQUEST_CODE_* values below.
     */
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;
    /**
     * Avatar URL from the first upload step, read by startToAdd; set back to "" when a later step
     * fails and after a successful submit.
     */
    private String headimgurl = "";
    /**
     * Source image written by the camera or copied from the gallery; checkStorage replaces it on
     * each pick.
     */
    private File mFileTemp;
    /**
     * Assigned from mCropFile only when a crop returns OK; being non-null is what lets checkdata
     * pass its first check.
     */
    private File mRoundFile;
    /**
     * Crop output target; checkStorage creates a new one alongside each new mFileTemp.
     */
    private File mCropFile;
    /**
     * Created on first use and reused for every later submit.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Progress dialog for a re-encode; it is handed to the FFmpeg subscriber, which drives it.
     */
    private NormalProgressDialog mVideoProgress;
    /**
     * Kept so onDestroy can dispose a re-encode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_target;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Wires the add dialog, the adapter and the grid once the views are bound.
        SetUpload();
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
     * Back closes the screen, the avatar image opens the avatar chooser, and submit starts the
     * upload chain only after checkdata passes.
     */
    @OnClick({R.id.back, R.id.helper_head_image, R.id.helper_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.helper_head_image:
                //选择头像
                showChooseHeadImageDialog();
                break;
            case R.id.helper_uoload:
                if (checkdata())
                    //提交信息
                    startToUpload();
                break;
        }
    }

    private void showChooseHeadImageDialog() {
        String[] strings = new String[]{"上传头像", "拍照", "从相册中选择", "取消"};
        // onFirst starts the camera and onTwo the gallery; onThree does nothing, so that choice
        // leaves the avatar as it is.
        new ChooseDialog(this, strings, new ChooseDialog.OnCallBackListener() {

            @Override
            public void onTwo() {
                openGallery();
            }

            @Override
            public void onThree() {


            }

            @Override
            public void onFirst() {
                takePicture();

            }
        }).show();

    }

    /**
     * Picking from the gallery needs no camera, so it does not wait on the CAMERA permission.
     * checkStorage runs first so mFileTemp exists to receive the picked image.
     */
    private void openGallery() {
        checkStorage();

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);

    }

    /**
     * Request codes for the avatar flow, matched by the switch at the end of onActivityResult:
     * gallery copy, camera capture, then crop.
     */
    public static final int REQUEST_CODE_GALLERY = 0x4;

    public static final int REQUEST_CODE_TAKE_PICTURE = 0x5;

    public static final int REQUEST_CODE_CROP_IMAGE = 0x6;

    /**
     * Launches the camera to write straight into mFileTemp. On M and above, when CAMERA is not yet
     * granted, it only asks for it (request code 234) and returns, so the capture starts on a
     * later tap once the permission is held.
     */
    private void takePicture() {

        String state = checkStorage();
        // From M on, the output is passed as a FileProvider URI with a read grant; the branch
        // below passes a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        234);
            } else {
                // The camera is launched only when external storage is mounted, even though
                // checkStorage has already prepared internal fallback files.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    Uri uri = FileProvider.getUriForFile(this, SmartContent.AUTHORITY, mFileTemp);
                    Intent intent = new Intent();
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            // Below M a missing camera app raises ActivityNotFoundException, which is caught and
            // printed, so nothing opens.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates fresh temp and crop file paths and returns the storage state so callers can gate on
     * it. When storage is mounted both go under SmartContent.SRC_PATH, which is created first if
     * absent; otherwise they go under the app's internal files directory. Each call replaces both
     * fields, so a new pick points mCropFile at a new file while mRoundFile keeps the previous
     * avatar until the next crop.
     */
    private String checkStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File path = new File(SmartContent.SRC_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(SmartContent.SRC_PATH, "round" + DateUtil.getDate() + ".jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(getFilesDir(), "round" + DateUtil.getDate() + ".jpg");
        }
        return state;
    }

    /**
     * Only a finished crop assigns mRoundFile, so the form is refused until an avatar has been
     * chosen.
     */
    private boolean checkdata() {
        if (mRoundFile == null) {
            ToastHelper.showToastShort("请选择头像");
            return false;
        }
        // Remaining fields are checked in screen order; the first one that is empty after trimming
        // stops the submit with its own toast, so a field of only spaces counts as empty.
        if (TextUtils.isEmpty(helper_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(helper_phone.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        }
        if (TextUtils.isEmpty(helper_idcode.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入证件号");
            return false;
        }
        if (TextUtils.isEmpty(helper_addr.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入地址");
            return false;
        }
        if (TextUtils.isEmpty(helper_des.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入情况描述");
            return false;
        }

        return true;

    }

    /**
     * Sets up the add dialog, the attachment adapter with its delete and tap handlers, and a
     * three-column grid with spacing.
     */
    private void SetUpload() {
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog, true);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int code) {
                // Codes sent by ShootOffChooseDialog; any other code does nothing.
                switch (code) {
                    case 2:
                        // Limits the picker to the slots left, so 4 files present allows 2 more.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                .needCamera(R.drawable.ic_boxing_camera_white)
                                .needGif()
                                .withMaxCount(6 - allList.size())).withIntent(AddTargetActivity.this,
                                BoxingActivity.class, null).start(AddTargetActivity.this, PIC_SELECT_RESULT);


                        break;
                    case 3:
                        // Enforces the one-video rule: a video already in the list refuses a new
                        // recording.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                ToastHelper.showToastShort("最多选择一个视频");
                                return;
                            }
                        }
                        Intent intent = new Intent(AddTargetActivity.this, VideoCameraActivity.class);
                        // Request code 110 is matched in onActivityResult together with the result
                        // code 3 that VideoCameraActivity returns.
                        startActivityForResult(intent, 110);


                        break;
                    case 4:
                        // Same one-video check before opening the video picker.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                ToastHelper.showToastShort("最多选择一个视频");
                                return;
                            }
                        }
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(AddTargetActivity.this, BoxingActivity.class).start(AddTargetActivity.this, VIDEO_SELECT_REUSLT);

                        break;
                }
            }
        });
        dzAdapter = new MultiAdapter(recyclerView, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, int position) {
                // Removes by object rather than index, then redraws the whole grid so the add cell
                // moves back into place.
                allList.remove(bean);
                dzAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // With three files they occupy positions 0 to 2 and position 3 is the add cell, so
                // this branch handles taps on the add cell.
                if (position == allList.size()) {
                    if (allList.size() < 6) {
                        // A refusal shows its toast inside CheckPermission, and nothing opens.
                        if (!CheckPermission()) {
                            return;
                        }
                        // Ignores repeated taps while the dialog is already up.
                        if (chooseDialog.isShowing()) {
                            return;
                        } else {
                            chooseDialog.show();
                            // Width is set after show so the window exists; on a 1080 px wide
                            // display the dialog gets 648 px.
                            Window dialogWindow = chooseDialog.getWindow();
                            Display d = AddTargetActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                            dialogWindow.setAttributes(p);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择6个文件");
                    }
                } else {
                    // Images open the viewer with every path in the list, videos included, so the
                    // index passed matches the tapped position.
                    if (allList.get(position).getFiletype() == 0) {
                        List<String> urllist = new ArrayList<>();
                        for (int i = 0; i < allList.size(); i++) {
                            urllist.add(allList.get(i).getUrl());
                        }
                        ScanPictureActivity.startActivity(AddTargetActivity.this, urllist, position);
                    } else {
                        if (allList.get(position).getFiletype() == 1) {
                            // A video with an empty path shows a toast instead of opening the
                            // player.
                            if (!StringUtil.isEmpty(allList.get(position).getUrl())) {
                                Intent intent = new Intent();
                                intent.setClass(AddTargetActivity.this, PlayVideoActivity.class);
                                intent.putExtra("send_string", allList.get(position).getUrl());
                                startActivity(intent);
                            } else {
                                ToastHelper.showToastShort("文件不存在");
                            }
                        }
                    }
                }
            }
        });
        // Three columns, with 15 dp converted to pixels for the gaps between items.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //设置item之间的间隔
        int spacingInPixels = DisplayUtil.dp2px(this, 15);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(dzAdapter);
        // Left empty; taps are handled by the FileClickListener given to the adapter.
        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

            }
        });
    }

    /**
     * Below M it always allows access; otherwise it asks PermissionChecker and shows a toast when
     * that check fails.
     */
    private boolean CheckPermission() {
        PermissionChecker checker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean check = true;
        if (!checker.checkPermission()) {
            check = false;
        }
        if (!check) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return check;
    }

    /**
     * Cancellable with back but not by touching outside, so a stray tap does not hide the upload
     * progress.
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
        // Every caller in this class runs after startToUpload has shown the dialog, so
        // mProgressDialog is already set.
        mProgressDialog.cancel();
    }

    /**
     * First step of the submit chain: uploads the cropped avatar. A status of 1 stores the
     * returned image URL and moves on to the attachments; any other status or an error hides the
     * progress and stops.
     */
    private void startToUpload() {
        showProgressBar();
        MultipartBody multipartbody = filesToMultipartBody(mRoundFile);
        // Runs on the io scheduler, delivers results on the main thread, and AutoDispose ends the
        // subscription with the activity's lifecycle.
        RetrofitHelper.getUploadAPI().uploaduserface(multipartbody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImg uploadImg = (UploadImg) o;
                        if (uploadImg.getStatus() == 1) {
                            headimgurl = uploadImg.getData().getImg();
                            startToFiles();
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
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
     * Second step: attachments are uploaded only if there are any; otherwise the form goes
     * straight to startToAdd with null, which sends an empty files value.
     */
    private void startToFiles() {
        if (allList.size() > 0) {
            MultipartBody multipartbody = filesToMultipartBody(allList);
            startTofinish(multipartbody);
        } else {
            startToAdd(null);
        }
    }

    /**
     * Uploads all attachments in one request. Status 1 passes the response to startToAdd; any
     * other status or an error shows the server message or a failure toast, clears headimgurl and
     * hides the progress.
     */
    private void startTofinish(MultipartBody multipartbody) {
        RetrofitHelper.getUploadAPI().upLoadzone(multipartbody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) o;
                        if (uploadImgs.getStatus() == 1) {
                            startToAdd(uploadImgs);
                        } else {
                            ToastHelper.showToastShort("" + uploadImgs.getMessage());
                            headimgurl = "";
                            hideProgressBar();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        headimgurl = "";
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * Last step: posts the form fields with a fresh signature, the user's sid, the avatar URL and
     * the attachment URLs.
     */
    private void startToAdd(UploadImgs uploadImgs) {
        String sign = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        // Signature from StringUtil.md5 over the timestamp plus the app token, with the uuid; the
        // same uuid and time go in the map beside it.
        String apitoken = StringUtil.md5(sign + MyApplication.getInstance().getApitoken(), uuid);//密钥
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("apitoken", apitoken);
        map.put("time", sign);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        String phone = helper_phone.getText().toString().trim();
        map.put("phone", "" + phone);
        map.put("name", "" + helper_name.getText().toString().trim());
        map.put("photo", "" + headimgurl);
        map.put("certcode", "" + helper_idcode.getText().toString().trim());
        map.put("addresss", "" + helper_addr.getText().toString().trim());
        map.put("description", "" + helper_des.getText().toString().trim());
        if (uploadImgs != null) {

            // Joins up to six returned URLs in slot order with commas, so two uploads give "a,b".
            // A null slot is skipped, so if only getOnefile1() is present the result starts with a
            // comma.
            String files = "";
            if (uploadImgs.getData().getOnefile() != null) {
                files = uploadImgs.getData().getOnefile().getFurl();
            }
            if (uploadImgs.getData().getOnefile1() != null) {
                files = files + "," + uploadImgs.getData().getOnefile1().getFurl();
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                files = files + "," + uploadImgs.getData().getOnefile2().getFurl();
            }
            if (uploadImgs.getData().getOnefile3() != null) {
                files = files + "," + uploadImgs.getData().getOnefile3().getFurl();
            }
            if (uploadImgs.getData().getOnefile4() != null) {
                files = files + "," + uploadImgs.getData().getOnefile4().getFurl();
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                files = files + "," + uploadImgs.getData().getOnefile5().getFurl();
            }
            map.put("files", files);
        } else {
            map.put("files", "");
        }

        RetrofitHelper.getSupportAPI()
                .addtarget(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    // Success shows a toast, clears the list and closes the screen; a failure
                    // status keeps the form as entered but clears headimgurl. The progress is
                    // hidden in both cases.
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo history = (BaseInfo) o;
                        if (history.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功");
                            ResetLayout();
                            finish();
                        } else {
                            ToastHelper.showToastShort("" + history.getMessage());
                            headimgurl = "";
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        headimgurl = "";
                        hideProgressBar();
                        ToastHelper.showToastShort("添加失败");
                    }
                });
    }

    /**
     * Clears only the avatar URL and the attachments; mRoundFile and the text fields keep their
     * values.
     */
    private void ResetLayout() {
        headimgurl = "";
        allList.clear();
        dzAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the avatar upload: the signature fields plus one file part named "onefile0", typed
     * from the file's path.
     */
    private MultipartBody filesToMultipartBody(File file) {
        String sign = DateUtil.getTempDate();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(sign + MyApplication.getInstance().getApitoken(), uuid);//密钥
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", sign);
        builder.addFormDataPart("apitoken", apitoken);
        RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);
        builder.addFormDataPart("onefile" + 0, file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Builds the attachment upload. Parts are named onefile, onefile1, onefile2 and so on, so
     * three files give onefile, onefile1 and onefile2, matching the slots read back in startToAdd.
     * Each part gets an explicit Content-Disposition header, and the signature fields follow the
     * files.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> allList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < allList.size(); i++) {
            UploadBean uploadBean = allList.get(i);
            File file = new File(uploadBean.getUrl());
            // The MIME type is guessed from the file name; the path comes straight from the list
            // entry.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), fileBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), fileBody);
            }
        }
        String sign = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(sign + MyApplication.getInstance().getApitoken(), uuid);//密钥
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", sign);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks the name's extension up in the platform's file-name map; a .jpg name typically maps to
     * image/jpeg, and an unknown extension falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap filemNameMap = URLConnection.getFileNameMap();
        String contentType = filemNameMap.getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    /**
     * 压缩视频
     *
     * @param file
     */
    private void compressVideo(String file) {
        // Output goes beside the avatar files in SmartContent.SRC_PATH, which is created if it is
        // missing.
        String outdir = SmartContent.SRC_PATH + "/";
        File path = new File(outdir);
        if (!path.exists()) {
            path.mkdirs();
        }
        // On success the re-encoded file, not the picked one, is added as the video; an error only
        // shows its message, and a cancel adds nothing.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String outPath) {
                allList.add(new UploadBean(outPath, 1));
                dzAdapter.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String msg) {
                ToastHelper.showToastShort("" + msg);
            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // A timestamped output name, for example Video<time>.mp4 under outdir.
        String fname = "Video" + DateUtil.getTempDate() + ".mp4";
        runFFmpegRxJava(file, outdir + fname);
    }

    @Override
    public void onDestroy() {
        // Stops the FFmpeg subscription so a re-encode still running no longer reports into this
        // finished screen.
        super.onDestroy();
        if (myRxFFmpegSubscriber != null)
            myRxFFmpegSubscriber.dispose();
    }

    /**
     * Builds an FFmpeg re-encode: H.264 video through libx264 at the medium preset and high
     * profile, 2000000 bit/s, 25 fps, with a keyframe every 250 frames (10 s at 25 fps); AAC audio
     * through libfdk_aac at 48000 bit/s and 44100 Hz; MP4 output, with -y overwriting any existing
     * file.
     */
    private void runFFmpegRxJava(String file, String videoParentPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(file);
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
        cmdlist.append(videoParentPath);
        String[] commands = cmdlist.build();
        // The subscriber receives the output path and the progress dialog; no scheduler is set on
        // this chain here.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(videoParentPath, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Reads the container bitrate in bits per second and always releases the retriever. A path
     * that cannot be opened makes setDataSource throw, and that exception reaches the caller.
     */
    private int CheckBit(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // An absent or non-numeric bitrate is reported as 0, so the clip is added as it is.
            try {
                return Integer.valueOf(bitrate);
            } catch (NumberFormatException e) {
                return 0;
            }
        } finally {
            releaseRetriever(mmr);
        }
    }

    /**
     * Reads the duration in milliseconds and always releases the retriever, even when extraction
     * throws.
     */
    private int CheckDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // An absent duration is reported as 0, as an absent bitrate is.
            return duration == null ? 0 : Integer.valueOf(duration);
        } finally {
            releaseRetriever(mmr);
        }
    }

    /**
     * Catches any exception from release and prints it, so the finally blocks that call this never
     * throw from cleanup.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tolerates null and prints close errors; it runs after the explicit closes in the gallery
     * branch, and closing these streams a second time has no effect.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder answers with result code 3 rather than RESULT_OK and returns the path in
        // the "url" extra; an empty path adds nothing.
        if (requestCode == 110 && resultCode == 3) {
            String videopath = data.getExtras().getString("url", "");
            if (!videopath.equals("")) {
                allList.add(new UploadBean(videopath, 1));
            }
            dzAdapter.notifyDataSetChanged();
        }
        if (resultCode == RESULT_OK) {

            // Picked images are appended in picker order as type 0.
            if (requestCode == PIC_SELECT_RESULT) {
                ArrayList<BaseMedia> baseList = Boxing.getResult(data);
                for (int i = 0; i < baseList.size(); i++) {
                    allList.add(new UploadBean(baseList.get(i).getPath(), 0));
                }
                dzAdapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                ArrayList<BaseMedia> baseList = Boxing.getResult(data);
                if (baseList != null && baseList.size() > 0) {
                    String videopath = baseList.get(0).getPath();
                    // Duration is in milliseconds and bitrate in bits per second. A 75000 ms clip
                    // is refused; a 1200000 bit/s clip is re-encoded; a 250000 bit/s clip, or one
                    // whose bitrate reads as 0, is added as it is.
                    int duration = CheckDuration(videopath);
                    int bit = CheckBit(videopath);
                    if (duration > 60000) {
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                        return;
                    }
                    if (bit > 300000) {
                        compressVideo(videopath);
                    } else {
                        allList.add(new UploadBean(videopath, 1));
                        dzAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The avatar flow: after the gallery copy or the camera capture comes the crop, and
            // after the crop the image is shown.
            switch (requestCode) {
                case REQUEST_CODE_GALLERY: {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Copies the picked content into mFileTemp, since the crop is given that
                        // file rather than the gallery's URI.
                        inputStream = this.getContentResolver().openInputStream(data.getData());
                        fileOutputStream = new FileOutputStream(mFileTemp);
                        copyStream(inputStream, fileOutputStream);
                        // Streams are closed before the crop starts so the copied bytes are
                        // written out before the cropper reads the file.
                        fileOutputStream.close();
                        inputStream.close();

                        startCropImage();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(fileOutputStream);
                        closeQuietly(inputStream);
                    }
                    break;
                }
                case REQUEST_CODE_TAKE_PICTURE: {
                    // The camera already wrote into mFileTemp through EXTRA_OUTPUT, so the crop
                    // can start at once.
                    startCropImage();
                    break;
                }
                case REQUEST_CODE_CROP_IMAGE: {
                    // The crop wrote into mCropFile, which now becomes the avatar.
                    mRoundFile = mCropFile;
                    if (mRoundFile == null) {
                        return;
                    }
                    // Shows the crop as a circle, with the default upload image as placeholder
                    // while it loads.
                    GlideApp.with(this)
                            .load(mRoundFile.getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(this))
                            .dontAnimate()
                            .into(helper_head_image);

                    break;
                }

            }
        }

    }

    /**
     * Copies in 1024-byte chunks until read returns -1, so 2500 bytes are written as 1024, 1024
     * and 452. Neither stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void startCropImage() {

        // Crop reads mFileTemp and writes a square (aspectX = aspectY = 1) JPEG to mCropFile. The
        // REQUEST_CODE_CROP_IMAGE result then shows it through a circle transform.
        Uri outputUri = Uri.fromFile(mCropFile);
        Uri srcUri;
        // From M on, the source goes through FileProvider with the read grant below; the output is
        // a plain file URI in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            srcUri = FileProvider.getUriForFile(this, SmartContent.AUTHORITY, mFileTemp);
        } else {
            srcUri = Uri.fromFile(mFileTemp);
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true); //黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Asks for JPEG output, matching the .jpg name given to mCropFile.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
}
