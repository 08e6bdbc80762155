/*
 * Lets a user write a post with a title, body, category and up to nine pictures, then submits it.
 * The category list comes from the launching intent and fills a spinner whose choice sets lmid,
 * while pictures are picked through Boxing into picList and shown by MultiAdapter. Submitting
 * validates the input, uploads all pictures in one multipart request, joins the returned file URLs
 * with commas and sends them with the text in a second request. With no pictures the upload step
 * is skipped. One progress dialog covers both requests and is cancelled when either request fails
 * or the publish request answers.
 */
package com.smart.page.daweifabu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.UploadBean;
import com.smart.heishui.R;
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
 * 发布图文：标题、内容、最多 9 张图片、栏目，先传图片再提交
 */
public class AddFaBuActivity extends RxBaseActivity {
    /**
     * Passed to the picture picker and checked in onActivityResult.
     */
    private static final int IMAGE_SELECT_RESULT = 5;

    @BindView(R.id.recycle_difficult)
    RecyclerView recycle_difficult;
    @BindView(R.id.recycle_step)
    RecyclerView recycle_step;
    @BindView(R.id.fabu_type)
    MaterialSpinner fabu_type;
    @BindView(R.id.interview_difficult)
    EditText interview_difficult;
    @BindView(R.id.interview_task_title)
    EditText interview_task_title;
    @BindView(R.id.interview_lm)
    TextView interview_lm;

    private MultiAdapter picAdapter;
    /**
     * Selected pictures in order, capped at nine both by the picker limit and again in
     * onActivityResult.
     */
    private ArrayList<UploadBean> picList = new ArrayList<>();
    private List<Publisher.Lmlist> mcollist = new ArrayList<>();
    /**
     * -1 means no category yet; checkdata refuses to submit until a category sets it.
     */
    private int lmid = -1;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fa_bu;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // When the extra is missing the list stays empty, the spinner gets no items and lmid stays
        // -1, so submitting only shows the category prompt.
        List<Publisher.Lmlist> list = (List<Publisher.Lmlist>) getIntent().getSerializableExtra("send_object");
        if (list != null) mcollist = list;
        recycle_step.setVisibility(View.GONE);
        //栏目选择
        List<String> names = new ArrayList<>();
        for (Publisher.Lmlist lm : mcollist) names.add(lm.getName());
        if (names.size() > 0) {
            fabu_type.setItems(names);
            // Preselects the first category, so a post has one even if the spinner is never
            // touched.
            setLm(0);
        }
        fabu_type.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                setLm(position);
            }
        });
        //图片
        picAdapter = new MultiAdapter(recycle_difficult, picList, new MultiAdapter.FileClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // A position equal to picList.size() is taken as the cell after the last picture
                // and opens the picker. The limit is what remains of nine, e.g. six pictures leave
                // three.
                if (position == picList.size()) {
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(9 - picList.size()))
                            .withIntent(AddFaBuActivity.this, BoxingActivity.class)
                            .start(AddFaBuActivity.this, IMAGE_SELECT_RESULT);
                } else {
                    List<String> urls = new ArrayList<>();
                    for (UploadBean bean : picList) urls.add(bean.getUrl());
                    // Any other position previews all selected pictures, starting at the tapped
                    // one.
                    ScanPictureActivity.startActivity(AddFaBuActivity.this, urls, position);
                }
            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, int position) {
                // Removes by object rather than by position, then redraws the whole list.
                picList.remove(bean);
                picAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_difficult.setLayoutManager(manager);
        recycle_difficult.setAdapter(picAdapter);
    }

    private void setLm(int position) {
        lmid = mcollist.get(position).getId();
        interview_lm.setText("当前栏目：" + mcollist.get(position).getName());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.interview_lm:
                // Tapping the category label opens the spinner, but only when it has something to
                // choose.
                if (mcollist.size() > 0) fabu_type.expand();
                break;
            case R.id.interview_uoload:
                if (checkdata()) startUpload();
                break;
        }
    }

    private boolean checkdata() {
        // Whitespace-only input counts as empty because of trim.
        if (TextUtils.isEmpty(interview_task_title.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(interview_difficult.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入内容");
            return false;
        }
        if (lmid == -1) {
            ToastHelper.showToastShort("请选择栏目");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled picker are ignored.
        if (requestCode != IMAGE_SELECT_RESULT || resultCode != RESULT_OK) return;
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (medias == null) return;
        for (BaseMedia media : medias) {
            // Capped again here: with 8 pictures and 3 returned, only the first returned one is
            // added.
            if (picList.size() < 9) picList.add(new UploadBean(media.getPath(), 0));
        }
        picAdapter.notifyDataSetChanged();
    }

    private void startUpload() {
        // Created on the first submit and reused afterwards. An outside touch does not close it,
        // so the user waits for the result.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
        // Without pictures the post is published directly with an empty picture field.
        if (picList.isEmpty()) {
            startToAdd("");
            return;
        }
        // AutoDispose disposes the subscription at the lifecycle event matching the state it was
        // made in, which is pause for a click on a resumed page. After that, neither callback
        // runs.
        RetrofitHelper.getUploadAPI().upLoadzone(filesToMultipartBody(picList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs up = (UploadImgs) o;
                        if (up.getStatus() == 1 && up.getData() != null) {
                            UploadImgs.Data d = up.getData();
                            String pics = "";
                            // The response has one slot per upload part, onefile to onefile8.
                            // Empty slots are skipped and the rest joined, e.g. three pictures
                            // give "u1,u2,u3".
                            for (UploadImgs.Onefile f : new UploadImgs.Onefile[]{d.getOnefile(), d.getOnefile1(), d.getOnefile2(),
                                    d.getOnefile3(), d.getOnefile4(), d.getOnefile5(), d.getOnefile6(), d.getOnefile7(), d.getOnefile8()}) {
                                if (f != null) pics += (pics.length() > 0 ? "," : "") + f.getFurl();
                            }
                            // The dialog stays up during the publish request, whose callbacks
                            // cancel it.
                            startToAdd(pics);
                        } else {
                            mProgressDialog.cancel();
                            ToastHelper.showToastShort(up.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mProgressDialog.cancel();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    private void startToAdd(String pics) {
        // Each request carries a fresh time and uuid, and apitoken is derived from them and the
        // app token through StringUtil.md5.
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        // Needs a logged-in user, since the sid comes from the current user.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("title", interview_task_title.getText().toString().trim());
        params.put("lmid", lmid + "");
        params.put("style", "1");
        params.put("content", interview_difficult.getText().toString().trim());
        params.put("defaultpic", pics);
        RetrofitHelper.getFaBuAPI().userpublishinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mProgressDialog.cancel();
                        BaseInfo info = (BaseInfo) o;
                        // Status 1 means accepted: the post then waits for review and the page
                        // closes. Otherwise the server message is shown and the form stays filled
                        // for another try.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功，请等待审核");
                            finish();
                        } else {
                            ToastHelper.showToastShort("" + info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mProgressDialog.cancel();
                        ToastHelper.showToastShort("添加失败");
                    }
                });
    }

    /**
     * 第一张图片为 onefile，其后为 onefile1、onefile2……
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < list.size(); i++) {
            File it = new File(list.get(i).getUrl());
            // Guesses the MIME type from the file extension, e.g. photo.jpg gives image/jpeg.
            // Unknown extensions fall back to application/octet-stream.
            String mime = URLConnection.getFileNameMap().getContentTypeFor(it.getName());
            RequestBody body = RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), it);
            builder.addFormDataPart(i == 0 ? "onefile" : "onefile" + i, it.getName(), body);
        }
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        // The upload is signed on its own, with a time and uuid separate from the publish
        // request's.
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        // FORM sends the body as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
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
}
