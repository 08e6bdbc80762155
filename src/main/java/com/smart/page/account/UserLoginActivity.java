/*
 * Runs the account login screen, which offers a username/password form plus QQ and WeChat sign-in;
 * each successful path fetches the user profile and stores it as the application's current user.
 * Password login posts to the login API directly. QQ runs through the Tencent SDK chain:
 * onActivityResult, loginListener, updateUserInfo, a worker thread, then mHandler. WeChat outcomes
 * arrive through mReceiver, and both third-party paths meet in StartOtherLogin. Every request
 * carries a fresh UUID, the DateUtil time and an apitoken built from both plus the app token.
 * Login buttons stay blocked until the agreement checkbox sets the protocol preference, which
 * onResume and initView reset.
 */
package com.smart.page.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.OtherLogin;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.core.widget.ProtocolDialog;
import com.smart.page.R;
import com.smart.page.activity.ShowWapActivity;
import com.smart.page.base.MyApplication;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(com.smart.heishui.R.id.login_username)
    EditText mUserName;
    @BindView(com.smart.heishui.R.id.login_password)
    EditText mPassword;
    @BindView(R.id.back)
    View back;
    @BindView(com.smart.heishui.R.id.ck_login)
    CheckBox ckLogin;
    @BindView(com.smart.heishui.R.id.menu_xinlang)
    ImageView menu_xinlang;
    @BindView(com.smart.heishui.R.id.menu_qq)
    ImageView menu_qq;
    @BindView(com.smart.heishui.R.id.find_password)
    TextView find_password;
    @BindView(com.smart.heishui.R.id.registe)
    View registe;
    @BindView(com.smart.heishui.R.id.login)
    View login;

    @BindView(com.smart.heishui.R.id.remember_password)
    CheckBox remember_password;

    @BindView(com.smart.heishui.R.id.tv_read)
    TextView tvRead;
    /**
     * Saved credentials from PreferencesHelper.getUser; index 0 fills the username field and index
     * 1 the password field.
     */
    private String[] Userinfor;

    /**
     * Mirrors the remember-password preference; loginOk persists the credentials only when this is
     * true at the moment login succeeds.
     */
    private boolean isRemember = false;

    /**
     * Static so the static initOpenidAndToken can reach it; startToQQLogin replaces it on every QQ
     * press, and updateUserInfo and the worker thread later read the token and openid stored on
     * it.
     */
    public static Tencent mTencent;
    /**
     * Holds the SDK profile request built in updateUserInfo from mTencent's QQ token.
     */
    private UserInfo mInfo;

    /**
     * Latest profile response from GetUserinfor; executeBind reads its data, so a phone bind only
     * works after GetUserinfor has answered.
     */
    private User curUser;

    /**
     * Kept as a field so the bind success callback can dismiss the dialog it belongs to.
     */
    private BindPhoneDialog mDialog;

    /**
     * Counts QQ profile results delivered through mHandler and is reset to 0 on each third-party
     * button press; StartOtherLogin drops the call and resets when it reaches 2. Example: press QQ
     * (0), first delivery makes 1 and the request is sent, a second delivery makes 2 and is
     * ignored.
     */
    private int clickcount = 0;

    /**
     * Receives the WeChat sign-in outcome as a broadcast; every extra defaults to "" when absent,
     * send_string is passed on as the openid and send_strings as the token.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.smatrt.heishui.bc.wiexin_login")) {
                String truename = intent.getExtras().getString("truename", "");
                String sendString = intent.getExtras().getString("send_string", "");
                // Stored in the field rather than passed on, because the wx branch of
                // StartOtherLogin reads wx_unionid from the field when building its request.
                wx_unionid = intent.getExtras().getString("wx_unionid", "");
                String icon = intent.getExtras().getString("icon", "");
                String sendStrings = intent.getExtras().getString("send_strings", "");
                StartOtherLogin(truename, sendString, icon, "wx", sendStrings);
            }
        }
    };

    /**
     * Sent as wxunionid in the WeChat request; stays "" until a broadcast arrives.
     */
    public String wx_unionid = "";

    /**
     * Handles the QQ authorization result forwarded from onActivityResult; the token and openid
     * must be set on mTencent before updateUserInfo, because the profile request is built from
     * mTencent's QQ token.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
            updateUserInfo();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews; leaving it out would leak the receiver past
        // the activity's life.
        unregisterReceiver(mReceiver);
    }

    @Override
    public int getLayoutId() {
        // Window style and dark status icons are applied here, alongside returning the layout.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_user_login;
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
    public void initViews(Bundle saveInstanceState) {
        // Registers for the WeChat action; from API 33 the receiver is not exported, and on older
        // versions senders must hold the package-scoped WX_LOGIN permission.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smatrt.heishui.bc.wiexin_login");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter, getPackageName() + ".permission.WX_LOGIN", null);
        }

        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        registe.setOnClickListener(this);
        menu_qq.setOnClickListener(this);
        menu_xinlang.setOnClickListener(this);
        // Both watchers hand each finished edit to StringUtil.checkEditLength, which receives the
        // field and its text to enforce the length rule.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringUtil.checkEditLength(mPassword, s);
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringUtil.checkEditLength(mUserName, s);
            }
        });
        // Restores saved credentials only when remembering is on and a saved user exists, skipping
        // empty entries; initView repeats this restore and also sets the checkbox state.
        if (isRemember && PreferencesHelper.getInstance().getUser() != null) {
            remember_password.setSelected(true);
            Userinfor = PreferencesHelper.getInstance().getUser();
            if (!StringUtil.isEmpty(Userinfor[0])) {
                mUserName.setText(Userinfor[0]);
            }
            if (!StringUtil.isEmpty(Userinfor[1])) {
                mPassword.setText(Userinfor[1]);
            }
        } else {
            remember_password.setSelected(false);
        }
        initView();
    }

    @SuppressLint("CheckResult")
    private void startToLogin() {
        // An already logged-in user gets a toast and no request.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            ToastHelper.showToastShort("用户已登录");
            return;
        }
        // Captured once so the time field and the apitoken signature use the same value.
        String tempDate = DateUtil.getTempDate();
        // Both checks must pass for a request to go out; if either fails, no progress bar is shown
        // and nothing is sent from here.
        if (StringUtil.isUsernameOk(mUserName.getText().toString())) {
            if (StringUtil.isPaswordOk(mPassword.getText().toString())) {
                showProgressBar();
                Map<String, String> map = new HashMap<>();
                map.put("name", mUserName.getText().toString().trim());
                // The name is trimmed and the password is sent as StringUtil.md5 of the trimmed
                // input, never as plain text.
                map.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
                String requestId = UUID.randomUUID().toString();
                map.put("uuid", requestId);
                String appToken = MyApplication.getInstance().getApitoken();
                String resultStr = StringUtil.md5(tempDate + appToken, requestId);
                map.put("apitoken", resultStr);
                map.put("time", tempDate);
                // Runs the request on the io scheduler, delivers the result on the main thread and
                // ties the subscription to the activity lifecycle so callbacks stop once the scope
                // ends.
                RetrofitHelper.LoginAPI().login(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                final Register registe = (Register) o;
                                // Status 1 leaves the progress bar up for GetUserinfor to hide and
                                // shows the login credits toast; any other status hides it and
                                // shows the server message.
                                if (registe.getStatus() == 1) {
                                    GetUserinfor(registe.getData());
                                    showToast(registe.getData());
                                } else {
                                    hideProgressBar();
                                    ToastHelper.showToastShort(registe.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network errors only hide the progress bar; no message is shown.
                                hideProgressBar();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void GetUserinfor(final Register.RegistInfo register) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String requestId = UUID.randomUUID().toString();
        map.put("uuid", requestId);
        String appToken = MyApplication.getInstance().getApitoken();
        String resultStr = StringUtil.md5(tempDate + appToken, requestId);
        map.put("apitoken", resultStr);
        map.put("time", tempDate);
        map.put("sid", register.getSid());
        RetrofitHelper.LoginAPI().getInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Hides the bar on every response, since the caller left it showing.
                        hideProgressBar();
                        curUser = (User) o;
                        if (curUser.getStatus() == 1) {
                            ToastHelper.showToastShort("登录成功");
                            MyApplication.getInstance().setmRegistInfo(register);
                            loginOk(curUser.getData(), register.getSid());
                        } else {
                            ToastHelper.showToastShort(curUser.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void loginOk(final User.UserInfo userInfo, final String sid) {
        // The password stored with the user is whatever text is in the password field, not a value
        // from the response.
        userInfo.setPwd(mPassword.getText().toString());
        userInfo.setSid(sid);
        // Persisted only when remembering; the "" + prefix turns each value into a string, so a
        // uid of 42 is saved as "42".
        if (isRemember) {
            PreferencesHelper.getInstance().saveUser("" + userInfo.getName(), userInfo.getPwd(), "" + userInfo.getUid(), "" + userInfo.getUserface(), userInfo.getSid());
        }
        MyApplication.getInstance().setCurrentUser(userInfo);
        // Closes the screen once the user is set on the application.
        finish();
    }

    /**
     * Shows the phone bind dialog; confirming runs executeBind with this sid, and cancelling does
     * nothing.
     */
    private void BindPhone(final String sid) {
        mDialog = new BindPhoneDialog(this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onOk(String phone, String code) {
                //绑定
                executeBind(phone, code, sid);
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.show();
    }

    @SuppressLint("CheckResult")
    private void executeBind(String phone, String code, final String sid) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String requestId = UUID.randomUUID().toString();
        map.put("uuid", requestId);
        String appToken = MyApplication.getInstance().getApitoken();
        String resultStr = StringUtil.md5(tempDate + appToken, requestId);
        map.put("apitoken", resultStr);
        map.put("time", tempDate);
        map.put("code", code);
        map.put("sid", sid);
        map.put("phone", phone);
        RetrofitHelper.LoginAPI().validphone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("绑定成功");
                            loginOk(curUser.getData(), sid);
                            // Dismissed only after loginOk has stored the user; a failed status
                            // keeps the dialog open for another try.
                            mDialog.dismiss();
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error keeps the dialog open and asks the user to retry.
                        ToastHelper.showToastShort("绑定失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Registration replaces this screen rather than stacking on it.
     */
    private void startToRegiste() {
        Intent toRegist = new Intent(this, UserRegisteActivity.class);
        startActivity(toRegist);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Routes clicks for the views registered in initViews; the login and QQ paths proceed only
        // when the protocol preference is true.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.smart.heishui.R.id.login:
                // The keyboard is closed first so the toasts that follow are not hidden behind it.
                closeKeyWord();
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToLogin();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case com.smart.heishui.R.id.menu_qq:
                // Reset so the first QQ profile result gets past the limit in StartOtherLogin.
                clickcount = 0;
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToQQLogin();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case com.smart.heishui.R.id.menu_xinlang:
                clickcount = 0;
                break;
            case com.smart.heishui.R.id.registe:
                startToRegiste();
                break;
            case com.smart.heishui.R.id.remember_password:
                // Flips the field, the saved preference and the selected state together so the
                // three stay in step.
                if (isRemember) {
                    isRemember = false;
                    PreferencesHelper.getInstance().saveRememberPassword(false);
                    remember_password.setSelected(false);
                } else {
                    isRemember = true;
                    remember_password.setSelected(true);
                    PreferencesHelper.getInstance().saveRememberPassword(true);
                }
                break;
        }
    }

    /**
     * Opens the password recovery page in ShowWapActivity, passing the page settings as the
     * send_object extra.
     */
    private void startToFindPassword() {
        WapOpinion opinion = new WapOpinion(false, false, "https://api.tvstation.example:8301/v1_3//wap/sendpwd.php",
                "https://api.tvstation.example:8301/v1_3//wap/sendpwd.php", "", "找回密码", -1);
        Intent intent = new Intent();
        intent.setClass(this, ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        startActivity(intent);
    }

    /**
     * 第三方登录
     */
    Handler mHandler = new Handler() {
        // Runs on the thread whose looper the Handler was created with. Only what == 1 carries an
        // OtherLogin; the raw response posted with what == 0 is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                OtherLogin otherLogin = (OtherLogin) msg.obj;
                // Incremented before StartOtherLogin so repeated deliveries are capped by its
                // clickcount check.
                clickcount++;
                StartOtherLogin(otherLogin.getNickname(), otherLogin.getOpenid(), otherLogin.getIocn(), otherLogin.getType(), otherLogin.getToken());
            }
        }
    };

    private void startToQQLogin() {
        // A new instance is made on every press and stored in the static field that the later QQ
        // steps read.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mTencent.login(this, "all", loginListener);
        Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
    }

    private void startToSinaLogin() {
    }

    /**
     * Base QQ callback that drops null or empty JSON responses and passes the rest to doComplete;
     * errors, cancels and warnings are ignored, so the user gets no feedback for them.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int p) {

        }
    }

    /**
     * Requests the QQ profile; the result is turned into an OtherLogin on a worker thread and
     * posted to mHandler as what == 1, so StartOtherLogin runs on the handler's thread rather than
     * the worker.
     */
    private void updateUserInfo() {
        if (mTencent != null) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    new Thread() {

                        @Override
                        public void run() {

                            JSONObject json = (JSONObject) response;
                            OtherLogin otherLogin = new OtherLogin();
                            // The icon is read only when the response has figureurl, and a missing
                            // figureurl_qq_2 gives ""; when the outer key is absent the field
                            // stays unset.
                            if (json.has("figureurl")) {
                                try {
                                    otherLogin.setIocn(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {
                                    otherLogin.setIocn("");
                                }
                            }
                            if (json.has("nickname")) {
                                try {
                                    otherLogin.setNickname(json.getString("nickname"));
                                } catch (JSONException e) {
                                    otherLogin.setNickname("");
                                }
                            }
                            // Openid and token come from mTencent, set earlier by
                            // initOpenidAndToken.
                            otherLogin.setOpenid(mTencent.getOpenId());
                            otherLogin.setType("qq");
                            otherLogin.setToken(mTencent.getAccessToken());
                            Message msg = new Message();
                            msg.obj = otherLogin;
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }

                    }.start();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int arg0) {

                }

            };
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }

    @SuppressLint("CheckResult")
    private void StartOtherLogin(String nickname, String openid, String iocn, String type, String token) {
        // Enforces the clickcount limit: at 2 the call is dropped and the counter starts over.
        if (clickcount >= 2) {
            clickcount = 0;
            return;
        }
        // Picks the endpoint by type. Each branch sends the same signed fields under its own id
        // key (qqopenid, sinaid or wxopenid); qq also sends the appid, and wx adds a default icon
        // and the union id. Any other type sends nothing.
        if (type.equals("qq")) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, String> map = new HashMap<>();
            map.put("qqopenid", openid);
            map.put("icon", iocn);
            map.put("nickname", nickname);
            String requestId = UUID.randomUUID().toString();
            map.put("uuid", requestId);
            String appToken = MyApplication.getInstance().getApitoken();
            String resultStr = StringUtil.md5(tempDate + appToken, requestId);
            map.put("apitoken", resultStr);
            map.put("time", tempDate);
            map.put("token", token);
            map.put("appid", "YOUR_QQ_APP_ID");
            RetrofitHelper.LoginAPI().qqlogin(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            final Register user = (Register) o;
                            if (user.getStatus() == 1) {
                                GetUserinfor(user.getData());
                                // The credits toast follows the same rule as password login.
                                showToast(user.getData());
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort(user.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else if (type.equals("wb")) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, String> map = new HashMap<>();
            map.put("sinaid", openid);
            map.put("icon", iocn);
            map.put("nickname", nickname);
            String requestId = UUID.randomUUID().toString();
            map.put("uuid", requestId);
            String appToken = MyApplication.getInstance().getApitoken();
            String resultStr = StringUtil.md5(tempDate + appToken, requestId);
            map.put("apitoken", resultStr);
            map.put("time", tempDate);
            map.put("token", token);
            RetrofitHelper.LoginAPI().sinalogin(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            final Register user = (Register) o;
                            if (user.getStatus() == 1) {
                                // Unlike the other branches, this one shows no credits toast.
                                GetUserinfor(user.getData());
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort(user.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else if (type.equals("wx")) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, String> map = new HashMap<>();
            map.put("wxopenid", openid);
            // A null or empty icon is replaced by a fixed default image address before sending.
            if (iocn == null || iocn.equals("")) {
                iocn = "http://upload.tvstation.example:8205/uploads/logo/1589341669726467112632891806782316.png";
            }
            map.put("icon", iocn);
            map.put("nickname", nickname);
            String requestId = UUID.randomUUID().toString();
            map.put("uuid", requestId);
            String appToken = MyApplication.getInstance().getApitoken();
            String resultStr = StringUtil.md5(tempDate + appToken, requestId);
            map.put("apitoken", resultStr);
            map.put("time", tempDate);
            map.put("token", token);
            // Read from the field that mReceiver filled before calling here.
            map.put("wxunionid", wx_unionid);

            RetrofitHelper.LoginAPI().wxlogin(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            final Register user = (Register) o;
                            if (user.getStatus() == 1) {
                                GetUserinfor(user.getData());
                                showToast(user.getData());
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort(user.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Requires access_token, expires_in and openid; a missing key throws, and the exception is
     * swallowed, as is any failure on a null mTencent. Any empty value leaves mTencent unchanged.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {

                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.find_password)
    void setForGetPassWord() {
        startActivity(new Intent(UserLoginActivity.this, AccountForgetPwdActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 comes from the phone login screen and closes this one when it returns RESULT_OK
        // with type true; codes 11101 and 10102 are handed to the Tencent SDK, which is how the QQ
        // result reaches loginListener.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && data.getBooleanExtra("type", false)) {
                finish();
            }
        } else if (requestCode == 11101 || requestCode == 10102) {
            // QQ login / app bar results from the Tencent SDK
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    public void showToast(Register.RegistInfo info) {
        // The credits toast appears only for points above 0 other than 99; for example, 5 shows
        // "+5", while 0 or 99 shows nothing.
        if (info.getIntegral() > 0 && info.getIntegral() != 99) {
            ToastHelper.showCreditsToastShort(String.format("登录 积分 +%1$s", info.getIntegral()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the agreement on every return to the screen, so the user must tick it again
        // before any login button works.
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
    }

    public void initView() {
        // A transparent highlight keeps a tapped link from leaving a coloured background.
        tvRead.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置高亮颜色为透明
        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        if (isRemember && PreferencesHelper.getInstance().getUser() != null) {
            Userinfor = PreferencesHelper.getInstance().getUser();
            if (!StringUtil.isEmpty(Userinfor[0])) {
                mUserName.setText(Userinfor[0]);
            }
            if (!StringUtil.isEmpty(Userinfor[1])) {
                mPassword.setText(Userinfor[1]);
            }
        }
        // Set before the listener is attached, so restoring the state does not write the
        // preference back.
        remember_password.setChecked(isRemember);
        remember_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemember = isChecked;
                PreferencesHelper.getInstance().saveRememberPassword(isRemember);
                remember_password.setSelected(isRemember);
            }
        });
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
        // Each tick writes the protocol flag that the login buttons read.
        ckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                closeKeyWord();
                PreferencesHelper.getInstance().saveProtocol(isChecked);
            }
        });

        // The 22-character text takes colour from index 7 to the end. The first link spans 7 to
        // 14, the opening bracket and service-agreement title without its closing bracket. The
        // second spans 15 to the end, the enumeration comma through the privacy title. Changing
        // the text means updating these offsets.
        SpannableString s = new SpannableString("我已阅读并同意《用户服务协议》、《隐私政策》");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 7, s.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new MyClickableSpan(), 7, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置超链接
        s.setSpan(new MyClickableSpan2(), 15, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置超链接
        // Without LinkMovementMethod the clickable spans would not receive taps.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tvRead.setText(s);

    }

    /**
     * Link for the first title: opens ProtocolDialog with data 1 and draws without an underline.
     */
    class MyClickableSpan extends ClickableSpan {
        public MyClickableSpan() {
            super();
        }

        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉超链接下划线
        }
    }

    /**
     * Link for the second title: opens the same dialog with data 0 and draws without an underline.
     */
    class MyClickableSpan2 extends ClickableSpan {
        public MyClickableSpan2() {
            super();
        }

        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 0);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉超链接下划线
        }
    }

    @OnClick(R.id.phone_login_flag)
    void setSkipPhoneLoginActivity() {
        // Request code 10 is what onActivityResult checks to close this screen after phone login.
        startActivityForResult(new Intent(UserLoginActivity.this, AccountPhoneLoginActivity.class), 10);
    }

    @OnClick(R.id.menu_weixin)
    void onClickWXSkip() {
        // Resets the counter and allows WeChat login only when the agreement is ticked.
        clickcount = 0;
        if (PreferencesHelper.getInstance().getProtocol()) {
            startToWenxingin();
        } else {
            ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
        }

    }

    /**
     * The WeChat API handle created by startToWenxingin.
     */
    private IWXAPI api;

    /**
     * Registers the app with the WeChat SDK and sends an authorization request; this screen
     * receives the outcome only through mReceiver's broadcast.
     */
    private void startToWenxingin() {
        //微信登录
        api = WXAPIFactory.createWXAPI(UserLoginActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope requests profile access, and the state string is sent along
        // with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
