/*
 * Runs a phone-number sign-up screen where the user fills five text fields, ticks an agreement
 * box, requests an SMS code and submits. The order of fields in mListET is the shared index
 * contract used by the listeners and by validation: 0 name, 1 password, 2 repeat, 3 phone, 4 code.
 * Submission runs startToRegiste's checks, then executeRegiste's register request, then
 * GetUserinfor fetching the profile with the returned sid, then registeOk saving the user and
 * closing the screen. The agreement tick lives only in PreferencesHelper, which the submit handler
 * reads and each resume clears. Every request is signed with the time, a fresh uuid and an md5
 * token, and is tied to the activity's lifecycle.
 */
package com.smart.page.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalor.tools.$;
import com.eltalor.tools.RegexUtils;
import com.eltalor.tools.ViewTool;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownTimerUtils;
import com.smart.core.widget.ProtocolDialog;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserRegisteActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(com.smart.heishui.R.id.registe_username)
    EditText mUserName;

    @BindView(com.smart.heishui.R.id.registe_password)
    EditText mPassword;
    @BindView(com.smart.heishui.R.id.registe_password_again)
    EditText mPassword_again;
    @BindView(com.smart.heishui.R.id.registe_phone)
    EditText registe_phone;
    @BindView(com.smart.heishui.R.id.verification_code)
    EditText verification_code;
    @BindView(com.smart.heishui.R.id.registe_now)
    Button registe_now;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    View back;
    @BindView(com.smart.heishui.R.id.get_verification_code)
    TextView get_verification_code;
    @BindView(com.smart.heishui.R.id.ck_login)
    CheckBox ckLogin;//用户协议选择
    @BindView(com.smart.heishui.R.id.tv_read)
    TextView tvRead;


    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * The five inputs in a fixed order; every index used below depends on the add order in
     * initViews.
     */
    private List<EditText> mListET = new ArrayList<>();
    /**
     * Last profile response, written only in GetUserinfor's success callback.
     */
    private User curUser;

    @Override
    public int getLayoutId() {
        // Window styling runs as a side effect of the layout lookup.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_user_registe;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("注册");
        // Changing this add order breaks getMaxLength, the focus check on index 2 and every index
        // used in validation.
        mListET.add(mUserName);
        mListET.add(mPassword);
        mListET.add(mPassword_again);
        mListET.add(registe_phone);
        mListET.add(verification_code);
        registe_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyWord();
                // Reads the saved agreement flag rather than ckLogin, so the preference written by
                // the checkbox listener decides whether submission may start.
                if (PreferencesHelper.getInstance().getProtocol())
                    startToRegiste();
                else
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Built with the code button, 60 000 ms in total and 1 000 ms steps; started only after a
        // successful SMS request.
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60 * 1000, 1 * 1000);
        addEditTextEvent();
        get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyWord();
                // Only emptiness and an exact length of 11 are checked here, and the stricter
                // RegexUtils check runs on submit; for example 10 digits shows the toast and sends
                // nothing.
                if (StringUtil.isEmpty(mListET.get(3).getText().toString()) || !(mListET.get(3).getText().toString().length()==11))
                    ToastHelper.showToastShort("手机号码不正确");
                else
                    get_verification_code(mListET.get(3).getText().toString());
            }
        });

        initView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

    /**
     * A status of 1 starts the countdown, any other status shows the server's message, and a
     * network error shows a retry toast.
     */
    private void get_verification_code(String phone_number) {        //获取短信验证码
        String time = DateUtil.getTempDate();
        Map<String, String> maps = new HashMap<>();
        // A new uuid per request feeds both the uuid parameter and the token hash, so each request
        // gets its own token.
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("phone", phone_number);
        (RetrofitHelper.LoginAPI().getphonechecknum(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UserRegisteActivity.this))))
                .subscribe(o -> {
                    BaseInfo info = o;
                    if (info.getStatus() == 1) {
                        ToastHelper.showToastShort("发送成功，请注意查收短信");
                        mCountDownTimerUtils.start();
                    } else
                        ToastHelper.showToastShort(info.getMessage());
                }, (Throwable e) -> ToastHelper.showToastShort("获取失败，请重试"), () -> {
                });
    }

    //添加文本监听器
    private void addEditTextEvent() {
        for (int i = 0; i < mListET.size(); i++) {
            // Copies the loop index into an effectively final local so each watcher keeps its own
            // field index.
            int fieldIndex = i;
            mListET.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The phone field is skipped, so its limit of 11 in getMaxLength is not
                    // applied by this watcher.
                    if (fieldIndex != 3) {
                        int editStart = mListET.get(fieldIndex).getSelectionStart();
                        int editEnd = mListET.get(fieldIndex).getSelectionEnd();
                        // Over the limit, removes from one before the cursor to the selection end;
                        // e.g. typing a ninth character at the end of the code field (limit 8)
                        // deletes that character, and setTextKeepState rewrites the text while
                        // keeping the cursor state.
                        if (editable.length() > getMaxLength(fieldIndex)) {
                            editable.delete(editStart - 1, editEnd);
                            mListET.get(fieldIndex).setTextKeepState(editable);
                        }
                    }
                }
            });

            // Only the repeat-password field gets a focus listener; it compares with the password
            // when focus leaves and only warns, since submission repeats the check.
            if (i == 2) {
                mListET.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (!b) {

                            if (!mListET.get(2).getText().toString().equals(mListET.get(1).getText().toString())) {
                                ToastHelper.showToastShort("两次密码输入不相同");
                            }
                        }
                    }
                });
            }


        }

    }

    //获取每个edittext 设置最大长度
    private int getMaxLength(int position) {
        // The default of 30 applies to any index outside 0 to 4.
        int maxLength = 30;
        switch (position) {
            case 0:
                maxLength = 33;
                break;
            case 1:
                maxLength = 16;
                break;
            case 2:
                maxLength = 16;
                break;
            case 3:
                maxLength = 11;
                break;
            case 4:
                maxLength = 8;
                break;
        }

        return maxLength;
    }

    //对输入内容进行验证
    private void startToRegiste() {

        // Checks run in order (username, phone, password format, match, code present) and the
        // first failure stops submission; a bad username returns without a toast from this method.
        if (!StringUtil.isUsernameOk(mListET.get(0).getText().toString()))
            return;

        if (!RegexUtils.isMobilePhoneNumber(mListET.get(3).getText().toString())) {
            ViewTool.showToastShort($.sAppContext, "手机号码不正确");
            return;
        }
        if (!RegexUtils.isPasswordCodeInput(mListET.get(1).getText().toString())) {
            ViewTool.showToastShort($.sAppContext, "密码由大小写字母、数字、特殊字符组成的8位以上的字符串");
            return;
        }

        if (!mListET.get(1).getText().toString().equals(mListET.get(2).getText().toString())) {
            ToastHelper.showToastShort("两次密码输入不一致");
            return;
        }

        // Only emptiness is checked for the code; its content is judged by the server.
        if (StringUtil.isEmpty(mListET.get(4).getText().toString())) {
            ToastHelper.showToastShort("验证码不能为空");
            return;
        }
        executeRegiste();
    }

    private void executeRegiste() {
        // The progress bar stays up across both requests and is hidden on failure here or in
        // GetUserinfor's callbacks.
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, String> maps = new HashMap<>();
        maps.put("name", mUserName.getText().toString().trim());
        // The password is trimmed and hashed with the one-argument md5 before sending; the name is
        // trimmed, while phone and code go as typed.
        maps.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", time);

        maps.put("phone", mListET.get(3).getText().toString());
        maps.put("code", mListET.get(4).getText().toString());

        (RetrofitHelper.LoginAPI().phoneregister(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UserRegisteActivity.this))))
                .subscribe(o -> {
                    Register register = o;
                    if (register.getStatus() == 1) {
                        // Success chains straight into the profile request using the sid from the
                        // register response.
                        GetUserinfor(register.getData().getSid());
                    } else {
                        hideProgressBar();
                        ToastHelper.showToastShort(register.getMessage());
                    }
                }, (Throwable e) -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("注册失败，请重试");
                }, () -> {
                });
    }

    private void GetUserinfor(String mSid) {
        String time = DateUtil.getTempDate();
        Map<String, String> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("sid", mSid);
        (RetrofitHelper.LoginAPI().getInfo(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UserRegisteActivity.this))))
                .subscribe(o -> {
                    // Hidden first so the bar goes away on every outcome of the chain.
                    hideProgressBar();
                    curUser = o;
                    if (curUser.getStatus() == 1) {
                        // Copies the sid into the profile, since registeOk passes it to saveUser.
                        curUser.getData().setSid(mSid);
                        registeOk(curUser.getData());
                    } else
                        ToastHelper.showToastShort(curUser.getMessage());
                }, (Throwable e) -> {
                    hideProgressBar();
                    // Registration already succeeded at this point, so the message asks the user
                    // to log in instead.
                    ToastHelper.showToastShort("注册成功，获取用户信息失败，请登录");
                }, () -> {
                });
    }

    private void registeOk(User.UserInfo userInfo) {

        // Puts the typed password into the profile before it is saved; the "" + prefixes turn null
        // values into the text "null" instead of failing.
        userInfo.setPwd(mPassword.getText().toString());
        MyApplication.getInstance().setCurrentUser(userInfo);
        PreferencesHelper.getInstance().saveUser("" + userInfo.getName(), userInfo.getPwd(), "" + userInfo.getUid(), "" + userInfo.getUserface(), userInfo.getSid());
        // Announces the login by broadcast before the screen closes.
        sendBroadcast(new Intent("com.smatrt.heishui.bc.user_login"));
        finish();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears both the box and the saved flag on every resume, so agreement must be given again
        // after leaving and returning.
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
    }

    public void initView() {
        // A transparent highlight hides the tap highlight on the clickable spans.
        tvRead.setHighlightColor(getResources().getColor(android.R.color.transparent));
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
        ckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferencesHelper.getInstance().saveProtocol(b);
            }
        });

        String str = "我已阅读并同意《用户服务协议》、《隐私政策》";
        SpannableString spanableInfo = new SpannableString(str);
        // In this 22-character text, index 7 is the first 《, so the colour covers both titles and
        // the 、 between them.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),
                7, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 7 to 14 covers 《用户服务协议 without its closing 》 at 14; 15 to the end covers 、《隐私政策》.
        spanableInfo.setSpan(new MyClickableSpan(), 7, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new MyClickableSpan2(), 15, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置富文本
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
        tvRead.setText(spanableInfo);
    }

    //实现ClickableSpan类,自定义文本点击展示
    class MyClickableSpan extends ClickableSpan {

        public MyClickableSpan() {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去除超链接的下划线
        }

        @Override
        public void onClick(View view) {

            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            protocolDialog.setArguments(bundle);

            //设置fragment的tag
            protocolDialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

    }

    //实现ClickableSpan类,自定义文本点击展示
    class MyClickableSpan2 extends ClickableSpan {

        public MyClickableSpan2() {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去除超链接的下划线
        }

        @Override
        public void onClick(View view) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 0);
            protocolDialog.setArguments(bundle);
            //设置fragment的tag
            protocolDialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

    }
}
