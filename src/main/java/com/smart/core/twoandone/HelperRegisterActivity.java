/*
 * Registers a helper: the user picks a head photo from the camera or the gallery, crops it square,
 * fills seven text fields and a radio choice, then submits. The photo moves from mFileTemp (the
 * camera output or a gallery copy) through the system crop into mCropFile, which becomes
 * mRoundFile once the crop returns OK. checkStorage must run before any camera or gallery launch,
 * because it sets the two file paths that the later results read. Submitting makes two chained
 * requests: the cropped image is uploaded as multipart, and only on status 1 is the returned image
 * path posted with the form fields.
 */
package com.smart.core.twoandone;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ChooseDialog;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HelperRegisterActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;

    /**
     * These codes tell apart the three results handled in onActivityResult.
     */
    public static final int REQUEST_CODE_GALLERY      = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE   = 0x3;

    /**
     * Handles the three bound click targets; the submit button goes on to the upload only when
     * checkdata passes.
     */
    @OnClick({R.id.back, com.smart.heishui.R.id.helper_head_image, com.smart.heishui.R.id.helper_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.smart.heishui.R.id.helper_head_image:
                showChooseHeadImageDialog();
                break;
            case com.smart.heishui.R.id.helper_uoload:
                if(checkdata())
                    startToUpload();
                break;
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing a toast for that field only.
     * The photo is checked first, then seven text fields, each trimmed first, so input of only
     * spaces counts as empty. The radio group is not checked because initViews selects an item.
     */
    private boolean checkdata() {
        // mRoundFile is set only after a crop returns OK, and exists() also rejects a crop that
        // returned OK without writing the file.
        if(mRoundFile==null || !mRoundFile.exists()){
            ToastHelper.showToastShort("请选择头像");
            return false;
        }
        if(TextUtils.isEmpty(helper_name.getText().toString().trim())){
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        if(TextUtils.isEmpty(helper_phone.getText().toString().trim())){
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        }
        if(TextUtils.isEmpty(helper_idcode.getText().toString().trim())){
            ToastHelper.showToastShort("请输入证件号");
            return false;
        }
        if(TextUtils.isEmpty(helper_addr.getText().toString().trim())){
            ToastHelper.showToastShort("请输入地址");
            return false;
        }
        if(TextUtils.isEmpty(helper_government.getText().toString().trim())){
            ToastHelper.showToastShort("请输入政治面貌");
            return false;
        }
        if(TextUtils.isEmpty(helper_work.getText().toString().trim())){
            ToastHelper.showToastShort("请输入工作单位");
            return false;
        }
        if(TextUtils.isEmpty(helper_job.getText().toString().trim())){
            ToastHelper.showToastShort("请输入职务");
            return false;
        }
        return true;
    }

    @BindView(com.smart.heishui.R.id.helper_head_image)
    ImageView helper_head_image;
    @BindView(com.smart.heishui.R.id.rg_1)
    RadioGroup rg_1;
    @BindView(com.smart.heishui.R.id.helper_name)
    EditText helper_name;
    @BindView(com.smart.heishui.R.id.helper_phone)
    EditText helper_phone;
    @BindView(com.smart.heishui.R.id.helper_idcode)
    EditText helper_idcode;
    @BindView(com.smart.heishui.R.id.helper_addr)
    EditText helper_addr;
    @BindView(com.smart.heishui.R.id.helper_government)
    EditText helper_government;
    @BindView(com.smart.heishui.R.id.helper_work)
    EditText helper_work;
    @BindView(com.smart.heishui.R.id.helper_job)
    EditText helper_job;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_helper_register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("扶贫人注册");

        // Sets each radio button's id to its index so startTofinish can compare
        // getCheckedRadioButtonId with 0; with two buttons the ids become 0 and 1.
        for(int i = 0; i<rg_1.getChildCount(); i++){
            rg_1.getChildAt(i).setId(i);
        }

        // Preselects the button with index 0, so a choice exists before the user touches the
        // group.
        rg_1.check(0);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Of the dialog callbacks only onFirst and onTwo act: onFirst launches the camera and onTwo
     * the gallery, while onThree does nothing.
     */
    private void showChooseHeadImageDialog() {
        String[] text = {"上传头像", "拍照", "从相册中选择", "取消"};

        new ChooseDialog(this, text, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                takePicture();
            }

            @Override
            public void onTwo() {
                openGallery();
            }

            @Override
            public void onThree() {

            }
        }).show();
    }

    private void openGallery() {
        // Called to set mFileTemp and mCropFile, which the gallery result copies into and the crop
        // writes to; the storage state it returns is not used here.
        checkStorage();
        // Picking from the gallery needs no camera, so it does not wait on the CAMERA permission.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    private void takePicture() {
        // Also picks fresh mFileTemp and mCropFile paths. The camera writes its photo to
        // mFileTemp.
        String storageState = checkStorage();
        // On API 23+ the camera permission is checked at runtime. If it is missing, the request
        // uses code 234, this call returns without starting anything, and
        // onRequestPermissionsResult launches the camera once the permission is granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
                return;
            } else {
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    Uri uri = FileProvider.getUriForFile(this, SmartContent.AUTHORITY, mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }

                return;
            }
        }else{
            // Below API 23 no runtime permission check is made and a plain file URI is passed.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");

                }
            } catch (ActivityNotFoundException e) {
                // If no app handles the capture intent, the exception is only logged and the user
                // sees nothing.
                e.printStackTrace();
            }
        }


    }

    /**
     * mFileTemp holds the uncropped image, mCropFile the crop target, and mRoundFile the crop
     * accepted for upload; each checkStorage call replaces the first two.
     */
    private File mFileTemp;
    private File mRoundFile;
    private File mCropFile;

    /**
     * Picks the directory by storage state: SmartContent.SRC_PATH when external storage is mounted
     * (creating it if needed), otherwise the app's internal files dir. Each name gets a
     * DateUtil.getDate() stamp, with the prefixes temp and round. Returns the state so callers can
     * decide whether to launch the camera.
     */
    private String checkStorage() {
        String storageState = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            File srcDir = new File(SmartContent.SRC_PATH);
            if (!srcDir.exists()) {
                srcDir.mkdirs();
            }

            mFileTemp = new File(SmartContent.SRC_PATH, "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(SmartContent.SRC_PATH, "round" + DateUtil.getDate() + ".jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(getFilesDir(), "round" + DateUtil.getDate() + ".jpg");
        }

        return storageState;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, which leaves the current head image
        // and mRoundFile as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                try {
                    // The picked content URI is copied into mFileTemp so the crop reads one local
                    // file for both camera and gallery sources; any failure is logged and no crop
                    // starts.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // The camera already wrote to mFileTemp through EXTRA_OUTPUT, so the crop can
                // start at once.
                startCropImage();
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // The crop wrote into mCropFile, which now becomes mRoundFile. Glide shows it as a
                // circle, with default_upload as the placeholder.
                mRoundFile = mCropFile;
                if (mRoundFile != null) {
                    GlideApp.with(this).load(mRoundFile.getPath()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(com.smart.heishui.R.drawable.default_upload)
                            .transform(new GlideCircleTransform(this)).
                            dontAnimate()
                            .into(helper_head_image);

                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the progress bar and uploads mRoundFile. On success the bar stays up, because
     * startTofinish hides it when registration ends. AutoDispose ties both subscriptions to this
     * activity's lifecycle, so results that arrive after it is destroyed are dropped.
     */
    private void startToUpload() {
        showProgressBar();
        MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
        RetrofitHelper.getUploadAPI().uploaduserface(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    UploadImg upFileTool = o;
                    // Only status 1 counts as success; any other status, or an error, hides the
                    // bar and shows the same failure toast.
                    if (upFileTool.getStatus() == 1) {
                        startTofinish(upFileTool);
                    } else {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }

                }, throwable -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("上传失败");

                });

    }

    /**
     * Sends the registration form with its own fresh uuid, time and apitoken, separate from those
     * of the image upload. photo is the image path that the upload returned. Status 1 closes the
     * activity; otherwise the server's message is shown.
     */
    private void startTofinish(UploadImg upFileTool) {
        String tempDate = DateUtil.getTempDate();

        Map<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid() );
        map.put("phone", "" + helper_phone.getText().toString().trim());
        map.put("name", "" + helper_name.getText().toString().trim());
        // Adding the empty string turns a null image path into the text "null" instead of putting
        // a null value into the map.
        map.put("photo", "" +upFileTool.getData().getImg());
        // Index 0, the first radio button as renumbered in initViews, maps to 男, and every other
        // index maps to 女.
        map.put("sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女");
        map.put("certcode", "" + helper_idcode.getText().toString().trim());
        map.put("address", "" + helper_addr.getText().toString().trim());
        map.put("zzmm", "" + helper_government.getText().toString().trim());
        map.put("company", "" + helper_work.getText().toString().trim());
        map.put("job", "" + helper_job.getText().toString().trim());



        RetrofitHelper.getSupportAPI().
                regsupport(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    BaseInfo baseInfo = o;
                    hideProgressBar();
                    if (baseInfo.getStatus() == 1){
                        ToastHelper.showToastShort("上传成功");

                        finish();
                    }else {
                        ToastHelper.showToastShort(""+ baseInfo.getMessage());

                    }
                }, throwable -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("上传失败");

                }, () -> {

                });

    }

    /**
     * Builds the multipart form: uuid, time and an apitoken from StringUtil.md5 over the time plus
     * the app's api token, salted with the uuid, then the image as part onefile0 under its own
     * file name. The parameter hides the mFileTemp field; startToUpload passes mRoundFile.
     */
    private MultipartBody filesToMultipartBody(File mFileTemp) {
        String date = DateUtil.getTempDate();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("apitoken", apitoken);
        // The content type comes from getMimeType, which reads the image header rather than the
        // file extension.
        RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(mFileTemp.getPath())), mFileTemp);
        builder.addFormDataPart("onefile0", mFileTemp.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
    //获取文件MimeType
    public String getMimeType(String filePath) {
        // With inJustDecodeBounds only the header is read and no bitmap is allocated; outMimeType
        // stays null when the file can't be decoded as an image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }
    /**
     * Each request asks for one permission, so only the first entry is checked. Code 234 comes
     * from takePicture.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 234) {
            if (grantResults.length > 0 && permissions[0].equals("android.permission.CAMERA") && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                // checkStorage runs again here, so the photo goes to new file paths rather than
                // the ones picked before the permission prompt.
                String storageState = checkStorage();
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    Uri uri = FileProvider.getUriForFile(HelperRegisterActivity.this, SmartContent.AUTHORITY, mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        }

    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Copies until read returns -1 and leaves both streams open for the caller to close; a
     * 2500-byte input takes three writes of 1024, 1024 and 452 bytes.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * 裁剪
     */
    private void startCropImage() {
        // The crop reads mFileTemp and writes into mCropFile. Only the input uses a FileProvider
        // URI on API 23+, with a read grant. The output is always a file URI.
        Uri imgUri = Uri.fromFile(mCropFile);
        Uri uCropImg;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            uCropImg = (FileProvider.getUriForFile(this, SmartContent.AUTHORITY, mFileTemp));
        } else {
            uCropImg = (Uri.fromFile(mFileTemp));
        }

        // Uses the system crop action with a 1:1 aspect so the result is square before Glide draws
        // it as a circle; the result comes back as REQUEST_CODE_CROP_IMAGE.
        Intent innerIntent = new Intent("com.android.camera.action.CROP");
        innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        innerIntent.setDataAndType(uCropImg, "image/*");
        innerIntent.putExtra("crop", "true");
        innerIntent.putExtra("aspectX", 1);
        innerIntent.putExtra("aspectY", 1);
        innerIntent.putExtra("scale", true);
        innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        innerIntent.putExtra("noFaceDetection", true);
        startActivityForResult(innerIntent, REQUEST_CODE_CROP_IMAGE);
    }

}
