/*
 * Signs a user in with mobile number and password through two chained requests and hands the
 * result back to the calling screen. A tap on the commit button checks the fields, then
 * startToLogin posts the hashed credentials. On status 1 its registration info feeds GetUserinfor,
 * which fetches the profile by sid, and loginOk stores it and finishes with RESULT_OK. The
 * progress dialog opened before the first request stays up until the second one answers or either
 * fails. pwd_value and phone_value carry the entered text across these asynchronous steps.
 */
package com.smart.page.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.db.UserPreferences;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AccountPhoneLoginActivity extends RxBaseActivity {
    @BindView(R.id.reset_edit_phone)
    EditText et_phone;

    @BindView(R.id.reset_edit_new_password)
    EditText et_pwd;
    @BindView(com.smart.page.R.id.title)
    TextView tv_title;
    /**
     * Created only in showProgressBar and reused after that; hideProgressBar calls cancel on it
     * directly, so showProgressBar must have run first.
     */
    private ProgressDialog mProgressDialog;
    public String pwd_value = "";
    public String phone_value = "";

    @Override
    public int getLayoutId() {
        return R.layout.account_phone_login;
    }

    @Override
    public void initToolBar() {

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
    public void initViews(Bundle savedInstanceState) {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(AccountPhoneLoginActivity.this, true);

        initView();

    }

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
        // Called on every path that ends the login flow: a server rejection, an error, or the
        // profile reply.
        mProgressDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.back)
    void setBack() {
        finish();
    }

    /*登录*/
    @OnClick(R.id.forget_commit_btn)
    void setCommit() {
        closeKeyWord();
        // The password is trimmed but the phone is not, so surrounding spaces count toward the
        // 11-character check: "13800000000 " has 12 characters and is rejected.
        pwd_value = et_pwd.getText().toString().trim();
        phone_value = et_phone.getText().toString();
        // The password is checked first, so with both fields empty only the password toast
        // appears.
        if (TextUtils.isEmpty(pwd_value)) {
            ToastHelper.showToastShort("请输入密码");
            return;
        }
        // Only the length is tested, not the characters, so any 11 characters reach startToLogin.
        if (!StringUtil.isEmpty(phone_value) && phone_value.length() == 11) {
            startToLogin();
        } else {
            ToastHelper.showToastShort("手机号码不正确");
        }

    }


    public void initView() {
        tv_title.setText("手机号登录");
    }

    private void startToLogin() {
        showProgressBar();
        // One timestamp string is both sent as time and prefixed to the stored apitoken before
        // hashing, so the time field and the apitoken hash are built from the same value.
        String tempdate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String apitoken = StringUtil.md5(tempdate + UserPreferences.getInstance().getApitoken());
        params.put("apitoken", apitoken);
        params.put("time", tempdate);
        params.put("mobile", phone_value);
        // Only the MD5 hash of the password is sent; the plain trimmed text stays in pwd_value for
        // loginOk.
        params.put("pwd", StringUtil.md5(pwd_value));
        // Work runs on the io scheduler, results arrive on the main thread, and AutoDispose
        // disposes the subscription at the matching lifecycle end event of this activity.
        RetrofitHelper.LoginAPI().phonePwdLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                            Register register = o;
                            // On status 1 the dialog stays open because GetUserinfor continues the
                            // flow and hides it; any other status ends here with the server's
                            // message.
                            if (register.getStatus() == 1) {
                                GetUserinfor(register.getData());
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort(register.getMessage());
                            }
                        }
                        ,
                        e -> {
                            hideProgressBar();
                            ToastHelper.showToastShort("登录失败，请稍后重试");
                        }, () -> {

                        });

    }

    /**
     * Uses the sid from the login reply to fetch the profile, signing the request the same way as
     * startToLogin.
     */
    private void GetUserinfor(final Register.RegistInfo registInfo) {
        String tempdate = DateUtil.getTempDate();
        final Map<String, String> params = new HashMap<>();
        String apitoken = StringUtil.md5(tempdate + UserPreferences.getInstance().getApitoken());
        params.put("apitoken", apitoken);
        params.put("time", tempdate);
        params.put("sid", registInfo.getSid());
        RetrofitHelper.LoginAPI().getInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    hideProgressBar();
                    User user = o;
                    // The registration info reaches MyApplication only after the profile request
                    // also succeeds, so a failed profile fetch leaves it unchanged.
                    if (user.getStatus() == 1) {
                        ToastHelper.showToastShort("登录成功");
                        //账号登录
                        MyApplication.getInstance().setmRegistInfo(registInfo);
                        loginOk(user.getData(), registInfo.getSid());
                    } else {
                        ToastHelper.showToastShort(user.getMessage());
                    }
                }, e -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("获取用户信息失败，请稍后重试");
                }, () -> {
                });
    }

    /*登陆成功*/
    private void loginOk(User.UserInfo userInfo, String sid) {
        // The plain password and sid are copied onto the profile before it is shared through
        // MyApplication, and the uid and sid are saved to preferences.
        userInfo.setPwd(pwd_value);
        userInfo.setSid(sid);
        PreferencesHelper.getInstance().saveUserId("" + userInfo.getUid(), sid);
        MyApplication.getInstance().setCurrentUser(userInfo);
        Intent intent = new Intent();
        // The caller learns of the login through RESULT_OK plus a true boolean extra named type.
        intent.putExtra("type", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
