/*
 * Collects a name, phone number and department, binds them to the current user on the server, then
 * opens QATypeActivity. initViews stores the incoming question id in QAid and calls loadData,
 * which fetches departments into mDeptlist and the spinner. checkdata refuses to submit while that
 * list is empty and requests it again. Both requests are signed the same way, with a fresh uuid,
 * the current time and an md5 of time plus the app token. The progress dialog is shown when each
 * request starts and cancelled in both its success and error callbacks.
 */
package com.smart.core.QAsystem;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.Deptlist;
import com.smart.core.cmsdata.model.QAsystem.UserBindInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserBindActivity extends RxBaseActivity {
    /**
     * 单位
     */
    @BindView(R.id.qa_bind_company)
    MaterialSpinner qa_bind_company;
    /**
     * 联系电话
     */
    @BindView(R.id.qa_bind_phone)
    EditText qa_bind_phone;
    /**
     * 联系人/HR名称
     */
    @BindView(R.id.qa_bind_name)
    EditText qa_bind_name;
    private ProgressDialog mProgressDialog;
    /**
     * -1 means no question id was passed in; after binding, the exam list opens instead of one
     * specific exam.
     */
    private int QAid = -1;

    /**
     * Holds the last successfully fetched departments; here it only gates submission, since the
     * submitted department is the spinner's text.
     */
    private List<Deptlist.Dept> mDeptlist = new ArrayList<>();

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bind;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing "send_int" extra keeps the -1 default, which selects the exam-list route after
        // binding.
        QAid = getIntent().getExtras().getInt("send_int", -1);
        loadData();
    }

    @OnClick({R.id.qa_bind_submit, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qa_bind_submit:
                if (checkdata()) {
                    startToSubmit();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /*
      校验填写内容
     */
    private boolean checkdata() {
        // Validation order is name, then phone, then departments; only the first failing check
        // shows a toast.
        if (TextUtils.isEmpty(qa_bind_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        String phone = qa_bind_phone.getText().toString().trim();
        // Only length is checked: the trimmed text needs at least 9 characters, so "12345678" (8)
        // is rejected and "123456789" passes, with no digit check.
        if (TextUtils.isEmpty(phone) || phone.length() < 9) {
            ToastHelper.showToastShort("电话号码不正确");
            return false;
        }
        // An empty list means the fetch failed or has not returned yet; loadData retries it and
        // shows the dialog again.
        if (mDeptlist.size() == 0) {
            ToastHelper.showToastShort("单位信息获取失败，请稍后重试");
            loadData();
            return false;
        }
        return true;
    }

    /*
      绑定用户信息
     */
    private void startToSubmit() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        // A new uuid per request is passed with time plus the app token to StringUtil.md5 to build
        // the "apitoken" signature; "time" is sent alongside.
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String keys = time + MyApplication.getInstance().getApitoken();
        map.put("apitoken", StringUtil.md5(keys, uuid));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("name", "" + qa_bind_name.getText().toString().trim());
        map.put("phone", "" + qa_bind_phone.getText().toString().trim());
        // Sends the spinner's displayed department name, not an id from mDeptlist.
        map.put("deptname", "" + qa_bind_company.getText().toString().trim());
        // Network work runs on the io scheduler and results arrive on the main thread; AutoDispose
        // disposes the subscription at the matching lifecycle end event, so callbacks do not run
        // after the activity is gone.
        RetrofitHelper.getQAAPI().binduser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The API returns Object, so the result is cast to UserBindInfo here.
                        UserBindInfo mInfo = (UserBindInfo) result;
                        if (mInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("绑定成功");
                            if (QAid == -1) {
                                Intent intent = new Intent(UserBindActivity.this, QATypeActivity.class);
                                // With no question id, the server-returned userinfoid becomes
                                // "send_int" and the exam list fragment opens.
                                intent.putExtra("send_int", mInfo.getData().getUserinfoid());
                                intent.putExtra("send_title", getResources().getString(R.string.QA_answer));
                                intent.putExtra("send_fragmenttype", "ExamlistFragment");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(UserBindActivity.this, QATypeActivity.class);
                                intent.putExtra("send_int", QAid);
                                // With a question id, that id is forwarded with "send_int_string"
                                // 0 and the exam detail fragment opens.
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_title", getResources().getString(R.string.QA_answer));
                                intent.putExtra("send_fragmenttype", "ExamInfoFragment");
                                startActivity(intent);
                            }
                            // Finishing removes the form from the back stack, so Back from the
                            // exam screen does not return here.
                            finish();
                        } else {
                            // A non-1 status keeps the form open and shows the server's message.
                            ToastHelper.showToastShort("" + mInfo.getMessage());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("绑定失败");
                    }
                });
    }

    @Override
    public void showProgressBar() {
        // The dialog is built on first use and reused; Back can cancel it, an outside touch
        // cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Relies on showProgressBar having run first, because the dialog is only created there;
        // every request in this class shows it before hiding it.
        mProgressDialog.cancel();
    }

    @Override
    public void loadData() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String keys = time + MyApplication.getInstance().getApitoken();
        map.put("apitoken", StringUtil.md5(keys, uuid));
        map.put("time", time);
        RetrofitHelper.getQAAPI().getdeptlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            Deptlist mDeptlist_temp = (Deptlist) result;
                            // The list and spinner are replaced only on status 1 with at least one
                            // department; otherwise the earlier contents stay.
                            if (mDeptlist_temp.getStatus() == 1 && mDeptlist_temp.getData() != null && mDeptlist_temp.getData().size() > 0) {
                                mDeptlist.clear();
                                mDeptlist.addAll(mDeptlist_temp.getData());
                                List<String> dataset = new ArrayList<>();
                                for (int i = 0; i < mDeptlist_temp.getData().size(); i++) {
                                    dataset.add(mDeptlist_temp.getData().get(i).getDeptname());
                                }
                                //绑定用户单位信息
                                qa_bind_company.setItems(dataset);
                                qa_bind_company.setDropdownMaxHeight(800);
                                // Preselecting the first entry keeps the spinner text set to a
                                // real department name for submission.
                                qa_bind_company.setSelectedIndex(0);
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure mDeptlist stays as it was; if it is still empty, the next
                        // submit attempt triggers another fetch.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

}
