/*
 * Resets a forgotten password by phone: the user requests an SMS code, then submits that code
 * together with a new password. setSendCode validates the phone and calls get_verification_code,
 * which starts the countdown on the send button when the status is 1. setCommit runs
 * checkPassword, which refreshes the phone, code and password fields from the inputs, then
 * commitData sends them. Both requests sign with an md5 of the current time string followed by the
 * stored api token, show a progress dialog that each result handler hides, and are disposed with
 * the lifecycle.
 */
package com.smart.page.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.db.UserPreferences;
import com.eltalor.tools.RegexUtils;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownTimerUtils;
import com.smart.heishui.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AccountForgetPwdActivity extends RxBaseActivity {
    @BindView(R.id.title)
    TextView tv_title;//标题

    @BindView(R.id.send_code)
    TextView tv_get_code;//获取验证码

    @BindView(R.id.reset_edit_phone)
    EditText et_phone;//手机号

    @BindView(R.id.reset_edit_code)
    EditText et_code;//验证码

    @BindView(R.id.reset_edit_new_password)
    EditText et_pwd;//密码

    @BindView(R.id.reset_alter_edit_new_password)
    EditText et_pwd_alter;//确认密码

    //倒计时
    private CountDownTimerUtils mCountDownTimerUtils;

    //新密码
    public String new_pwd_value = "";
    //验证码
    public String code_value = "";
    //手机号
    public String phone_value = "";

    @Override
    public int getLayoutId() {
        return R.layout.account_forget_pwd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        WindowSystem.setWindow(AccountForgetPwdActivity.this,"status_show_normal");
        WindowSystem.setDarkStatusIcon(AccountForgetPwdActivity.this,true);
        initView();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Created lazily by showProgressBar; hideProgressBar uses it without a null check, so it must
     * only run after showProgressBar has been called.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(AccountForgetPwdActivity.this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The dialog can be dismissed with the back key but not by touching outside it.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    @OnClick(R.id.back)
    void setBack() {
        finish();
    }

    @OnClick(R.id.send_code)
    void setSendCode() {
        closeKeyWord();
        // The number the code is sent to is kept here; the request only goes out when RegexUtils
        // accepts it as a mobile number.
        phone_value = et_phone.getText().toString();
        if (RegexUtils.isMobilePhoneNumber(phone_value)) {
            get_verification_code();
        } else {
            ToastHelper.showToastShort("手机号码不正确");
        }
    }

    @OnClick(R.id.forget_commit_btn)
    void setCommit() {
        closeKeyWord();
        if (checkPassword()) {
            commitData();
        }
    }

    /**
     * 初始化View
     */
    public void initView() {
        tv_title.setText("忘记密码");

        //倒计时工具实例化
        mCountDownTimerUtils = new CountDownTimerUtils(tv_get_code, 60000, 1000);
    }

    //验证码请求
    private void get_verification_code() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        // The signature is md5 of the time string followed by the stored api token, and the same
        // time string is sent alongside it.
        params.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken()));
        params.put("time", time);
        params.put("phone", phone_value);

        RetrofitHelper.LoginAPI().getphonechecknum(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        hideProgressBar();
                        BaseInfo cmsBaseInfo = (BaseInfo) obj;
                        // Status 1 means the SMS was sent and starts the countdown; any other
                        // status shows the server's message and leaves the button usable.
                        if (cmsBaseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("发送成功，请注意查收短信");
                            mCountDownTimerUtils.start();
                        } else {
                            ToastHelper.showToastShort(cmsBaseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is hidden on failure as well, otherwise it would stay on
                        // screen.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 功能描述：忘记密码修改密码前的输入校验
     * 1.输入的手机号码：格式
     * 2.输入的新的密码：大小写字母、数字、特殊字符组成的8位以上的字符串
     * 3.两次输入的新密码须一致
     */
    public boolean checkPassword() {
        if (TextUtils.isEmpty(phone_value))
            phone_value = et_phone.getText().toString().trim();
        code_value = et_code.getText().toString().trim();
        new_pwd_value = et_pwd.getText().toString().trim();

        //判断输入的手机号码格式
        phone_value = et_phone.getText().toString();
        if (!RegexUtils.isMobilePhoneNumber(phone_value)) {
            ToastHelper.showToastShort("手机号码不正确");
            return false;
        }

        // An empty or too-short password fails here with the rule message; the code field itself
        // is not checked before submitting.
        if (!RegexUtils.isPasswordCodeInput(new_pwd_value)) {
            ToastHelper.showToastShort("密码由大小写字母、数字、特殊字符组成的8位以上的字符串");
            return false;
        }

        // The confirmation is trimmed and compared with the trimmed new password, so only
        // surrounding spaces may differ.
        if (!et_pwd_alter.getText().toString().trim().equals(new_pwd_value)) {
            ToastHelper.showToastShort("两次输入的密码不一致");
            return false;
        }

        return true;
    }

    private void commitData() {
        showProgressBar();

        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken()));
        params.put("time", time);
        params.put("mobile", phone_value);
        params.put("code", code_value);
        // The new password is sent only as its md5 hash.
        params.put("pwd", StringUtil.md5(new_pwd_value));

        RetrofitHelper.LoginAPI().forgetPwdToResetPwd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        hideProgressBar();
                        BaseInfo cmsBaseInfo = (BaseInfo) obj;
                        if (cmsBaseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("修改密码成功，请重新登录");
                            // The screen closes only on status 1; on any other status it stays
                            // open so the user can correct the input and retry.
                            finish();
                        } else {
                            ToastHelper.showToastShort(cmsBaseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("修改密码失败，请重试");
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the button after the activity is destroyed;
        // the null check covers a destroy before initView ran.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
