/*
 * Posts text and up to six images under a chosen category. Categories load into a wrapping list at
 * start, and tapping one sets classid. The upload button requires text or an image, plus a
 * category. startToUpload then either publishes straight away with no photos, or first sends every
 * image in one multipart request and publishes the returned URLs joined by commas. allList holds
 * the picked paths and is shared by the grid, the picker limit and the upload. One progress dialog
 * covers the whole chain and is hidden on every success and failure path.
 */
package com.smart.page.talk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.MultiAdapter;
import com.smart.core.twoandone.UploadBean;
import com.smart.page.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.base.MyApplication;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我有话说：发布图文。先选分类，图片经 /ApiUps/zone 上传，再把返回的地址发布到 subsys/politics/publish。
 */
public class TalkUploadImgActivity extends RxBaseActivity {
    /**
     * Request code matched in onActivityResult to recognize the picker's answer.
     */
    public static final int PIC_SELECT_RESULT = 2;
    /**
     * Caps the images in allList; it also matches the six onefile slots read from the upload
     * reply.
     */
    private static final int MAX_PIC = 6;

    private EditText input_circle;
    private TextView total_length;
    private MultiAdapter picAdapter;
    private ChannelAdapter mlmAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * 0 means no category is chosen, and upload is refused while it stays 0.
     */
    private int classid = 0;
    private final ArrayList<UploadBean> allList = new ArrayList<>();
    private final List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_upload_img;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A caller can preselect a category through the send_int extra; without it the user must
        // tap one.
        classid = getIntent().getIntExtra("send_int", 0);
        input_circle = findViewById(R.id.input_circle);
        total_length = findViewById(R.id.total_length);
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only text counts as empty. Text is optional when at
                // least one image is chosen.
                if (input_circle.getText().toString().trim().length() == 0 && allList.size() == 0) {
                    ToastHelper.showToastShort("请输入内容或者选择图片");
                } else if (classid == 0) {
                    ToastHelper.showToastShort("请选择分类");
                } else {
                    startToUpload();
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
                // Shows the raw length, whitespace included, against 500.
                total_length.setText(s.length() + "/500");
            }
        });
        RecyclerView picView = findViewById(com.smart.heishui.R.id.noScrollgridview);
        picAdapter = new MultiAdapter(picView, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, int position) {
                // Removes by object, so the right image goes even if the position has shifted.
                allList.remove(bean);
                picAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // An index equal to allList.size(), one past the last image, opens the picker.
                // Lower indexes open the image preview instead.
                if (position == allList.size()) {
                    if (allList.size() < MAX_PIC) {
                        // requestPermissions is forwarded only on API 23 and up. When permission
                        // is available, isPermissionsAble opens the picker; a later grant reaches
                        // openPicker through onRequestPermissionsResult.
                        PermissionCan.getInstance().setmContext(TalkUploadImgActivity.this).setReqParam(new ReqPermissionInterFace() {
                            @Override
                            public void requestPermissions(String[] permission, int request_code) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    TalkUploadImgActivity.this.requestPermissions(permission, request_code);
                                }
                            }

                            @Override
                            public void isPermissionsAble() {
                                openPicker();
                            }
                        }).requestPermissionPass(PermissionCan.REQUEST_CODE_CW);
                    } else {
                        ToastHelper.showToastShort("最多选择6张图片");
                    }
                } else {
                    // Passes every path so that the preview can page through all images, starting
                    // at the tapped one.
                    List<String> paths = new ArrayList<>();
                    for (UploadBean bean : allList) {
                        paths.add(bean.getUrl());
                    }
                    ScanPictureActivity.startActivity(TalkUploadImgActivity.this, paths, position);
                }
            }
        });
        picView.setLayoutManager(new GridLayoutManager(this, 3));
        picView.setAdapter(picAdapter);

        RecyclerView classView = findViewById(R.id.recyclerView_class);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Wrapping lets the category chips flow onto new lines instead of scrolling sideways.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        mlmAdapter = new ChannelAdapter(classView, mLmDatas);
        classView.setLayoutManager(layoutManager);
        classView.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only ChannelViewHolder rows change classid, but notifychange runs for any tapped
                // position.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });
        findViewById(R.id.class_layout).setVisibility(View.VISIBLE);
        loadData();
    }

    private void openPicker() {
        // The picker may return only the slots that are left: with 4 images already in allList, at
        // most 2 more.
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(com.smart.heishui.R.drawable.ic_boxing_camera_white)
                .withMaxCount(MAX_PIC - allList.size())
        ).withIntent(this, BoxingActivity.class, null).start(this, PIC_SELECT_RESULT);
    }

    /**
     * Each call makes a new uuid and timestamp, so every request carries its own signature.
     */
    private Map<String, String> signedParams() {
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        // apitoken is StringUtil.md5 of the timestamp joined to the app's token, with the uuid
        // passed as the second argument.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        return map;
    }

    @Override
    public void loadData() {
        // The request runs on the io scheduler and its result arrives on the main thread.
        // AutoDispose drops the callbacks once the activity's lifecycle ends.
        RetrofitHelper.getTalkAPI().getTalkClassList(signedParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ProblemClassList list = (ProblemClassList) o;
                        // Only status 1 with data replaces the list; any other reply leaves the
                        // old categories and shows nothing.
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            mLmDatas.clear();
                            mLmDatas.addAll(list.getData());
                            mlmAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("分类加载失败");
                    }
                });
    }

    private void startToUpload() {
        showProgressBar();
        // With no images the upload step is skipped and the post is published with an empty photos
        // value.
        if (allList.size() == 0) {
            publish("");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < allList.size(); i++) {
            File file = new File(allList.get(i).getUrl());
            // The MIME type comes from the file-name extension through the JDK map, with
            // application/octet-stream as the fallback.
            String mime = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            // Field names run onefile, onefile1 … onefile5; for example, 3 images are sent as
            // onefile, onefile1 and onefile2, matching the slots read back from the reply.
            builder.addFormDataPart(i == 0 ? "onefile" : "onefile" + i, file.getName(),
                    RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), file));
        }
        // The signature fields go in the same form as plain text parts.
        for (Map.Entry<String, String> e : signedParams().entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        RetrofitHelper.getUploadAPI().upLoadzone(builder.build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs img = (UploadImgs) o;
                        // On success the dialog stays up, because publish hides it when it
                        // finishes.
                        if (img.getStatus() == 1 && img.getData() != null) {
                            UploadImgs.Data d = img.getData();
                            StringBuilder photos = new StringBuilder();
                            // Reads the six slots in order and skips empty ones; commas go only
                            // between URLs. For example, slots onefile and onefile2 filled give
                            // "urlA,urlC".
                            for (Object f : new Object[]{d.getOnefile(), d.getOnefile1(), d.getOnefile2(), d.getOnefile3(), d.getOnefile4(), d.getOnefile5()}) {
                                if (f != null) {
                                    photos.append(photos.length() > 0 ? "," : "").append(((UploadImgs.Onefile) f).getFurl());
                                }
                            }
                            publish(photos.toString());
                        } else {
                            hideProgressBar();
                            // Concatenating with "" turns a null message into the text "null".
                            ToastHelper.showToastShort("" + img.getMessage());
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

    private void publish(String photos) {
        Map<String, String> map = signedParams();
        // tags and media are always sent empty.
        map.put("tags", "");
        map.put("classid", classid + "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("media", "");
        map.put("content", input_circle.getText().toString().trim());
        map.put("photos", photos);
        RetrofitHelper.getTalkAPI().addTalkUserItem(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        // Success clears the text and images so the form is ready for a new post;
                        // failure keeps them so the user can retry.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            input_circle.setText("");
                            allList.clear();
                            picAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToastShort("" + info.getMessage());
                        }
                        // Hidden in both branches, after the toast.
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code leaves allList unchanged.
        if (resultCode == RESULT_OK && requestCode == PIC_SELECT_RESULT) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                for (BaseMedia media : medias) {
                    allList.add(new UploadBean(media.getPath(), 0));
                }
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the picker only when the request code matches and PermissionCan reports the
        // permission as granted.
        if (requestCode == PermissionCan.REQUEST_CODE_CW && PermissionCan.getInstance().savePermissionPass(requestCode)) {
            openPicker();
        }
    }

    @Override
    public void showProgressBar() {
        // Created once and reused for every later upload.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            // Touching outside does not dismiss the dialog; the back key still can, because
            // dialogs are cancelable by default.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
