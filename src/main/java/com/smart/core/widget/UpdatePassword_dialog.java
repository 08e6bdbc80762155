/*
 * Shows a centred dialog that asks for the old and the new password and passes both to a listener
 * only after they pass validation. The constructor sizes and places the window, onCreate binds the
 * layout and wires both buttons to onClick. On OK, checkPassword checks both formats with
 * StringUtil.isPaswordOk and compares the old value to the current user's stored password; only if
 * all pass does it dismiss and onOk receive the two strings. Cancel dismisses and calls onCancel.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

public class UpdatePassword_dialog extends Dialog implements View.OnClickListener {


    private TextView mCancel, mOk;


    private EditText oldPassword, newPassword;



    private OnUpdatePasswordCallBackListener onUpdatePasswordCallBackListener;

    public UpdatePassword_dialog(Activity activity, OnUpdatePasswordCallBackListener onUpdatePasswordCallBackListener) {
        super(activity, R.style.dialog);
        this.onUpdatePasswordCallBackListener = onUpdatePasswordCallBackListener;
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 70 % of the display width, truncated to int; a 1080 px wide display gives 756
        // px, while height follows the content.
        p.width = (int) (d.getWidth() * .7);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatapassword_layout);
        TextView tv=findViewById(R.id.updatepassword_dialog_title);
        tv.setText("修改密码");
        oldPassword = findViewById(R.id.updatepassword_dialog_edittext);
        oldPassword.setHint("请输入旧密码");
        newPassword= findViewById(R.id.updatepassword_dialog_edittext2);
        newPassword.setHint("请输入新密码");


        mCancel = this.findViewById(R.id.updatepassword_dialog_cancel);
        mOk = this.findViewById(R.id.updatepassword_dialog_ok);
        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // With a null listener neither button reacts, so even Cancel leaves the dialog open.
        if (onUpdatePasswordCallBackListener != null) {
            switch (v.getId()) {
                case R.id.updatepassword_dialog_cancel:
                    this.dismiss();
                    onUpdatePasswordCallBackListener.onCancel();
                    break;
                case R.id.updatepassword_dialog_ok:
                    String oldPassword_text=oldPassword.getText().toString();
                    String newPassword_text=newPassword.getText().toString();
                    // On failure the dialog stays open with the typed text, so the user can
                    // correct it; a mismatched old password has already shown its own toast.
                    if (checkPassword(oldPassword_text,newPassword_text)) {
                        onUpdatePasswordCallBackListener.onOk(oldPassword_text,newPassword_text);
                    }
                    break;
            }
        }
    }

    private boolean checkPassword(String oldPassword,String newPassword) {
        // The checks short-circuit in this order, so the wrong-old-password toast appears only
        // when the old value passes the format check, and the new value is checked only after the
        // old one matches.
        if(StringUtil.isPaswordOk(oldPassword)&&passwordIsRight(oldPassword)&&StringUtil.isPaswordOk(newPassword)){
            dismiss();
            return true;
        }
        return false;
    }

    private boolean passwordIsRight(String password) {
        // An exact, case-sensitive equals against the current user's stored password.
        if(!MyApplication.getInstance().getCurrentUser().getPwd().equals(password)){
            ToastHelper.showToastShort("旧密码不正确");
            return false;
        }
        return true;
    }

    public interface OnUpdatePasswordCallBackListener {
        void onOk(String oldPassword,String newPassword);

        void onCancel();
    }
}
