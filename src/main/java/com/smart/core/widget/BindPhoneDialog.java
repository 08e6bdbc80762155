/*
 * Collects a phone number and an SMS code for binding a phone. The get-code button checks the
 * number, requests a code from LoginAPI with a time-based token and, on success, starts a
 * countdown on the button. OK checks both fields and passes them to BindCallBackListener.onOk,
 * leaving the dialog open for the caller. Cancel dismisses the dialog and calls onCancel. With a
 * null listener every click is ignored.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

public class BindPhoneDialog extends Dialog implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView mCancel;
    private TextView mOk;
    private BindCallBackListener onBindCallBackListener;
    private CountDownTimerUtils mCountDownTimerUtils;
    private TextView get_verification_code;

    /**
     * Sizes the window to 70% of the display width, so a 1080 px display gives 756 px, with
     * wrapping height, centered vertically. Touching outside dismisses it without reaching
     * onCancel.
     */
    public BindPhoneDialog(Activity context, BindCallBackListener callBackListener) {
        super(context, R.style.dialog);
        this.onBindCallBackListener = callBackListener;
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.7);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout reuses updatepassword_dialog ids, and the title and hints are set here.
        setContentView(R.layout.bindphone_layout);
        TextView title = (TextView) findViewById(R.id.updatepassword_dialog_title);
        title.setText("手机绑定");
        phoneEdit = (EditText) findViewById(R.id.updatepassword_dialog_edittext);
        phoneEdit.setHint("电话");
        codeEdit = (EditText) findViewById(R.id.updatepassword_dialog_edittext2);
        codeEdit.setHint("验证码");
        mCancel = (TextView) findViewById(R.id.updatepassword_dialog_cancel);
        mCancel.setOnClickListener(this);
        mOk = (TextView) findViewById(R.id.updatepassword_dialog_ok);
        mOk.setOnClickListener(this);
        get_verification_code = (TextView) findViewById(R.id.get_verification_code);
        // Built with 60000 and 1000 ms, but started only after the server accepts a send.
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code,60000, 1000);
        get_verification_code.setOnClickListener(this);
    }
    /**
     * Signs the request with the current time, a fresh UUID, and an apitoken field from
     * StringUtil.md5 over time plus the app's API token together with that UUID. The call runs on
     * an io thread, and results arrive on the main thread.
     */
    private void get_verification_code(String phone){
        String nowtime = DateUtil.getTempDate();
        String apitoken = MyApplication.getInstance().getApitoken();
        HashMap<String,String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(nowtime+apitoken,uuid));
        map.put("time",nowtime);
        map.put("phone",phone);

        RetrofitHelper.LoginAPI()
                .getphonechecknum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        // Status 1 means the code was sent, so it toasts and starts the countdown.
                        // Any other status shows the server's message without a countdown.
                        if (info.getStatus()==1){
                            ToastHelper.showToastShort("发送成功，请注意查收短信");
                            mCountDownTimerUtils.start();
                        }else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Request failures, and exceptions thrown by the success handler, end here
                        // with a generic retry toast.
                        ToastHelper.showToastShort("获取失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // All three buttons do nothing while no listener is set.
        if (onBindCallBackListener != null) {
            switch (v.getId()) {
                case R.id.updatepassword_dialog_cancel:
                    dismiss();
                    onBindCallBackListener.onCancel();
                    break;
                case R.id.updatepassword_dialog_ok:
                    String phone = phoneEdit.getText().toString();
                    String code = codeEdit.getText().toString();
                    // The number must be exactly 11 characters. A 10-digit entry is rejected and
                    // the dialog stays open.
                    if (StringUtil.isEmpty(phone)|| phone.length()!=11) {
                        ToastHelper.showToastShort("手机号码不正确");
                        return;
                    }
                    if (StringUtil.isEmpty(code)) {
                        ToastHelper.showToastShort("验证码不能为空");
                        return;
                    }
                    // The dialog is not dismissed here, so the listener decides what follows after
                    // checking the code.
                    onBindCallBackListener.onOk(phone,code);
                    break;
                case R.id.get_verification_code:
                    // Same 11-character check as OK, made before any request is sent.
                    if (StringUtil.isEmpty(phoneEdit.getText().toString())||phoneEdit.getText().toString().length()!=11){
                        ToastHelper.showToastShort("手机号码不正确");
                    }else {
                       get_verification_code(phoneEdit.getText().toString());
                    }
                    break;
            }

        }
    }

    /**
     * onOk receives inputs that passed the checks in onClick, and onCancel comes only from the
     * cancel button.
     */
    public interface BindCallBackListener {
        void onOk(String phone, String code);

        void onCancel();
    }
}
