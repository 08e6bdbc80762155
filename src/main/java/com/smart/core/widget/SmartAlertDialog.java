/*
 * Two-button alert dialog with a caller-supplied layout that must contain dialog_alert,
 * dialog_messge, dialog_ok and dialog_cancel. onCreate binds those views and registers the clicks.
 * The setters write straight into the bound views, so they work only after onCreate has run, for
 * example after show(). Before that the fields are null. The buttons only call the listener and do
 * not dismiss the dialog.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.heishui.R;

public class SmartAlertDialog extends Dialog implements View.OnClickListener {
    private TextView title;
    private TextView message;
    private TextView ok;
    private TextView cacel;
    private OnOkCancelListener onCallBackListener;
    private int layoutId;

    public SmartAlertDialog(Context context, int layoutId, OnOkCancelListener onCallBackListener) {
        // Every instance uses the R.style.dialog theme; only the layout varies.
        super(context, R.style.dialog);
        this.layoutId = layoutId;
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        title = (TextView) findViewById(R.id.dialog_alert);
        message = (TextView) findViewById(R.id.dialog_messge);
        ok = (TextView) findViewById(R.id.dialog_ok);
        ok.setOnClickListener(this);
        cacel = (TextView) findViewById(R.id.dialog_cancel);
        cacel.setOnClickListener(this);
    }

    /**
     * set dialog message
     *
     * @param s
     */
    public void setMessage(String s) {
        message.setText(s);
    }

    /**
     * set dialog message
     *
     * @param rid
     */
    public void setMessage(int rid) {
        message.setText(rid);
    }

    /**
     * set dialog title
     *
     * @param s
     */
    public void setTitle(String s) {
        // A String argument selects this overload over Dialog's setTitle(CharSequence), so the
        // text goes into the layout's title view and not into the window title.
        title.setText(s);
    }

    /**
     * set dialog title
     *
     * @param rid
     */
    @Override
    public void setTitle(int rid) {
        title.setText(rid);
    }

    public void setOKText(String s) {
        ok.setText(s);
    }

    public void setCancelText(String s) {
        cacel.setText(s);
    }

    @Override
    public void onClick(View v) {
        // No branch dismisses; the listener is responsible for closing the dialog.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                onCallBackListener.onCancel();
                break;
            case R.id.dialog_ok:
                onCallBackListener.onOk();
                break;
        }
    }

}
