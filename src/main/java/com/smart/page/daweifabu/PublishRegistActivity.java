/*
 * Lets a signed-in user apply to become a publisher by filling in four text fields and optionally
 * adding an avatar. The avatar is taken with the camera or picked from the gallery, cropped to a
 * square and previewed as a circle. The picture passes through two files chosen by checkStorage:
 * the raw image lands in mFileTemp and the crop writes mRoundFile. On submit, an existing
 * mRoundFile is uploaded first and the returned URL is kept in headimgurl, then startToAdd posts
 * the form with it as the logo; without that file the form is posted straight away. Success closes
 * the screen, and a failure hides the progress dialog and shows a toast.
 */
package com.smart.page.daweifabu;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.glide.LibGlideTool;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ChooseDialog;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishRegistActivity extends RxBaseActivity {
    /**
     * The three request codes tell the gallery, camera and crop results apart in onActivityResult;
     * camera permission requests use the separate code 234.
     */
    public static final int REQUEST_CODE_GALLERY = 0x4;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x5;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x6;
    /**
     * Fixed names mean each new pick or photo overwrites the files left by the previous one in the
     * same directory.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";
    /**
     * Image URL returned by the avatar upload and sent as the logo field; empty means no avatar,
     * and it is cleared after a failed or completed application.
     */
    private String headimgurl = "";

    /**
     * Raw picture written by the camera or copied from the gallery, and the input of the crop;
     * null until checkStorage runs.
     */
    private File mFileTemp;
    /**
     * Square crop output; whether it exists on disk decides whether submit uploads an avatar
     * before registering.
     */
    private File mRoundFile;
    private ProgressDialog mProgressDialog;

    @BindView(R.id.helper_head_image)
    ImageView helper_head_image;
    @BindView(R.id.head_image_add)
    ImageView head_image_add;
    @BindView(R.id.helper_name)
    EditText helper_name;
    @BindView(R.id.helper_phone)
    EditText helper_phone;

    @BindView(R.id.helper_idcode)
    EditText helper_idcode;

    @BindView(R.id.helper_des)
    EditText helper_des;

    /**
     * Title and back come from com.smart.page.R, while the other ids come from
     * com.smart.heishui.R.
     */
    @BindView(com.smart.page.R.id.title)
    TextView title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_regist;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("申请成为发布者");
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

    @Override
    public void initToolBar() {

    }

    @OnClick({R.id.helper_head_image, R.id.helper_uoload, com.smart.page.R.id.back})
    public void onViewClicked(View view) {
        // The three ids match the @OnClick list; back just closes the activity without keeping any
        // input.
        switch (view.getId()) {
            case com.smart.page.R.id.back:
                finish();
                break;
            case R.id.helper_head_image:
                // The avatar dialog opens only when the permission check passes; otherwise
                // CheckPermission has already shown a toast.
                if (CheckPermission()) {
                    showChooseHeadImageDialog();
                }
                break;
            // helper_uoload is the submit button; it has no field, only this click binding.
            case R.id.helper_uoload:
                if (checkdata()) {
                    // A crop left on disk by an accepted avatar takes the upload path, which shows
                    // its own progress dialog; without it the form goes out with headimgurl as it
                    // stands, normally empty.
                    if(mRoundFile!=null&&mRoundFile.exists()){
                        startToUpload();
                    }else{
                        showProgressBar();
                        startToFiles();
                    }

                }
                break;
        }
    }

    private void showChooseHeadImageDialog() {
        String[] items = {"上传头像", "拍照", "从相册中选择", "取消"};
        // onFirst starts the camera and onTwo the gallery, while onThree has an empty body.
        ChooseDialog chooseDialog = new ChooseDialog(this, items, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onTwo() {
                openGallery();
            }

            @Override
            public void onFirst() {
                takePicture();

            }

            @Override
            public void onThree() {

            }
        });
        chooseDialog.show();
    }

    /**
     * Gallery picking needs no runtime permission, so the picker is opened directly.
     */
    private void openGallery() {
        // Called for its side effect of setting mFileTemp and mRoundFile, which onActivityResult
        // and startCropImage need; the storage state it returns is ignored here.
        checkStorage();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);

    }

    private void takePicture() {
        // Must run before any use of mFileTemp, since it picks where both image files live.
        String storageState = checkStorage();

        // From Android 6.0 the camera permission is granted at run time and a file: URI can't be
        // handed to another app, so this branch asks for permission and shares mFileTemp through
        // the FileProvider authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Nothing is captured on this path; onRequestPermissionsResult resumes the capture
                // once the user answers.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    Uri imageUri = FileProvider.getUriForFile(PublishRegistActivity.this, SmartContent.AUTHORITY, mFileTemp);
                    Intent intent = new Intent();
                    // Gives the receiving camera app read access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            // Before 6.0 permissions come from the manifest at install time, so a plain file: URI
            // to mFileTemp is passed.
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            try {
                // Both branches refuse to shoot when external storage isn't mounted, even though
                // checkStorage then fell back to internal files.
                if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
                    ToastHelper.showToastShort("SD卡不存在");
                    return;
                }
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                //将拍照结果保存至photo_file的Uri中，不保留在相册中
                getImageByCamera.putExtra("return-data", true);
                startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PICTURE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    private String checkStorage() {
        // Mounted storage puts both files under SmartContent.SRC_PATH, creating the directory if
        // needed; any other state falls back to the app's private files directory.
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(SmartContent.SRC_PATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
            mRoundFile = new File(SmartContent.SRC_PATH, TEMP_ROUND_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            mRoundFile = new File(getFilesDir(), TEMP_ROUND_FILE_NAME);
        }
        return storageState;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After a grant, 234 redoes the original call and captures a photo.
        if (requestCode == 234) {
            // Only the first entry is checked, which matches the single-permission request made in
            // takePicture.
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Recomputes the file locations before building the same capture intent as
                // takePicture.
                String storageState = checkStorage();
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    Uri imageUri = FileProvider.getUriForFile(PublishRegistActivity.this, SmartContent.AUTHORITY, mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        }
    }


    private boolean checkdata(){
        // Each field must be non-blank after trimming; the first empty one shows its own toast and
        // stops the check, so only one message appears per tap.
        if(TextUtils.isEmpty(helper_name.getText().toString().trim())){
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        if(TextUtils.isEmpty(helper_phone.getText().toString().trim())){
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        }
        // helper_idcode is sent as the subject field in startToAdd, matching its toast text.
        if(TextUtils.isEmpty(helper_idcode.getText().toString().trim())){
            ToastHelper.showToastShort("请输入主题名称");
            return false;
        }
        if(TextUtils.isEmpty(helper_des.getText().toString().trim())){
            ToastHelper.showToastShort("请输入简单描述");
            return false;
        }

        return true;
    }

    private boolean CheckPermission() {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        boolean isPermissions = true;
        // Below Android 6.0 permissions are granted at install, so the check is skipped and true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissions = permissionChecker.checkPermission();
        }
        if (!isPermissions) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return isPermissions;
    }

    @Override
    public void showProgressBar() {
        // The dialog is built once and reused; taps outside it are ignored but the back key
        // cancels it.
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
        // Relies on showProgressBar having created the dialog first; every caller here runs after
        // it.
        mProgressDialog.cancel();
    }

    private void startToUpload() {
        // The dialog stays up through the chained registration call and is hidden only when that
        // call ends or this upload fails.
        showProgressBar();
        MultipartBody body = filesToMultipartBody(mRoundFile);
        // Runs on the IO scheduler with results back on the main thread; AutoDispose drops the
        // callbacks once the activity's lifecycle scope ends.
        RetrofitHelper.getUploadAPI().uploaduserface(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   UploadImg uploadImg = (UploadImg) o;
                                   // Status 1 means success here as in startToAdd; the returned
                                   // image URL is stored and form submission follows, chaining the
                                   // two requests.
                                   if (uploadImg.getStatus() == 1) {
                                       headimgurl = uploadImg.getData().getImg();
                                       startToFiles();
                                   } else {
                                       hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                           ToastHelper.showToastShort("上传失败");
                            }
                        }
                );
    }

    /**
     * Only delegates to startToAdd, so submit with or without an avatar ends in the same request.
     */
    private void startToFiles() {
        startToAdd();
    }

    private void startToAdd() {
        // Each request carries a fresh uuid, the time from DateUtil and an apitoken hashed from
        // that time plus the app's stored token, with the uuid; filesToMultipartBody builds the
        // same three fields.
        String date = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        // getCurrentUser is dereferenced directly, so the screen assumes a signed-in user.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("name", "" + helper_name.getText().toString().trim());
        map.put("subject", "" + helper_idcode.getText().toString().trim());
        map.put("mobile", "" + helper_phone.getText().toString().trim());
        map.put("logo", "" + headimgurl);
        map.put("des", "" + helper_des.getText().toString().trim());


        RetrofitHelper.getFaBuAPI().regpublishuser(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   // On success the activity closes; otherwise the server message
                                   // is shown and headimgurl cleared, so a retry sends a logo only
                                   // after a fresh upload sets it.
                                   if (info.getStatus() == 1) {
                                       ToastHelper.showToastShort("申请成功,请等待审核");
                                       ResetLayout();
                                       finish();
                                   } else {
                                       ToastHelper.showToastShort("" + info.getMessage());
                                       headimgurl = "";

                                   }
                                   // Runs after finish() as well, so the dialog is dismissed in
                                   // both branches.
                                   hideProgressBar();

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                headimgurl = "";
                                hideProgressBar();
                                ToastHelper.showToastShort("申请失败");
                            }
                        }
                );
    }

    /**
     * Clears only the stored image URL; the text fields are left as they are, since the activity
     * finishes right after.
     */
    private void ResetLayout() {
        headimgurl = "";


    }


    /**
     * Builds a form-data body with the auth fields plus the file under the part name onefile0 (the
     * literal 0 is appended), sent with its file name and a content type guessed from its
     * extension.
     */
    private MultipartBody filesToMultipartBody(File file) {
        String date = DateUtil.getTempDate();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        String uuid = UUID.randomUUID().toString();
        String apiToken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        multipartBuilder.addFormDataPart("uuid", uuid);
        multipartBuilder.addFormDataPart("time", date);
        multipartBuilder.addFormDataPart("apitoken", apiToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);

        String fileName = file.getName();
        multipartBuilder.addFormDataPart("onefile" + 0, fileName, requestBody);

        multipartBuilder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = multipartBuilder.build();
        return multipartBody;
    }

    private String guessMimeType(String path) {
        // Looks up the type by file name in the JDK's table; when the extension has no entry, the
        // generic application/octet-stream is used.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // Copies the picked content into mFileTemp so the crop step always reads one known
                // file, whatever the gallery's source; any failure is logged and no crop starts.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // mFileTemp already holds the photo, since EXTRA_OUTPUT pointed the camera at it.
                if (resultCode == RESULT_OK) {
                    startCropImage();
                }
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // Accepting the crop shows mRoundFile as a circle and hides the add icon; the
                // hidden icon then marks that an avatar is in place.
                if (resultCode == RESULT_OK && mRoundFile != null) {
                    LibGlideTool.loadCircle(mRoundFile.getPath(), helper_head_image, R.drawable.default_upload);
                    head_image_add.setVisibility(View.GONE);
                } else if (mRoundFile != null && head_image_add.getVisibility() != View.GONE) {
                    mRoundFile.delete();
                }

        }

    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read each
     * time; both streams stay open for the caller to close.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void startCropImage() {

        // sourceUri, a file: URI to mRoundFile, receives the crop output, while targetUri,
        // pointing at mFileTemp, is the image to crop.
        Uri sourceUri = Uri.fromFile(mRoundFile);
        Uri targetUri;

        // From 6.0 the input is shared through FileProvider as in takePicture; earlier versions
        // use a plain file: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            targetUri = FileProvider.getUriForFile(PublishRegistActivity.this, SmartContent.AUTHORITY, mFileTemp);
        } else {
            targetUri = Uri.fromFile(mFileTemp);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(targetUri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values ask for a square crop, which suits the circular preview.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

}
