/*
 * Shows a vertically centred prompt with a title, one text field and cancel/OK buttons, driven by
 * a string array and an input type given at construction. The constructors store these values and
 * size the window through init; onCreate, which runs when the dialog is first shown, inflates the
 * layout and fills the views from the array. onClick then either calls onCancel on the listener or
 * passes the entered text to onOk, and it keeps the dialog open with a toast when the field is
 * empty.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.heishui.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private EditText mEditText;
    private TextView ok, cancel, title;
    /**
     * Entries by index: 0 is the title, 1 the initial text, 2 the hint and 3 the toast for an
     * empty OK. Indexes 0 to 2 are read in onCreate; index 3 is read only when OK is pressed with
     * an empty field.
     */
    private String messages[];
    private OnInputDialogCallBackListener onCallBackListener;
    /**
     * An InputType constant; the three-argument constructor passes plain text.
     */
    private int inputType;

    public InputDialog(Activity activity, String messages[], OnInputDialogCallBackListener onCallBackListener) {
        super(activity, R.style.dialog);
        init(activity, messages, onCallBackListener, InputType.TYPE_CLASS_TEXT);
    }

    public InputDialog(Activity activity, String messages[], OnInputDialogCallBackListener onCallBackListener, int inputType) {
        super(activity, R.style.dialog);
        init(activity, messages, onCallBackListener, inputType);
    }

    private void init(Activity activity, String[] messages, OnInputDialogCallBackListener onCallBackListener, int inputType) {
        this.onCallBackListener = onCallBackListener;
        this.messages = messages;
        mActivity = activity;
        this.inputType = inputType;
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 70% of the display width, truncated: a 1080-pixel-wide display gives 756.
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕0.7
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Touching outside closes the dialog without calling onCallBackListener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputdialog_layout);
        title = (TextView) findViewById(R.id.inputdialog_title);
        title.setText(messages[0]);
        ok = (TextView) findViewById(R.id.inputdialog_ok);
        ok.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.inputdialog_cancel);
        cancel.setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.inputdialog_edittext);
        mEditText.setHint(messages[2]);
        mEditText.setText(messages[1]);
        mEditText.setInputType(inputType);
    }

    @Override
    public void onClick(View v) {
        // With no listener, neither button does anything, and the dialog does not close.
        if (onCallBackListener != null) {
            if (v.getId() == R.id.inputdialog_cancel) {
                onCallBackListener.onCancel();
                dismiss();
            } else {
                if (mEditText.getText().toString().equals("")) {
                    Toast.makeText(mActivity, messages[3], Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed before onOk, so the listener runs with it already
                    // closed; the cancel branch calls onCancel first and dismisses after.
                    dismiss();
                    onCallBackListener.onOk(mEditText.getText().toString());
                }
            }
        }
    }


    public interface OnInputDialogCallBackListener {
        void onCancel();

        void onOk(String order);
    }
}
