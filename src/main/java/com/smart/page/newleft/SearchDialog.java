/*
 * Search input shown as a full-width dialog at the bottom of the screen, with one text field and a
 * send button. Sending passes the trimmed text to the SendListener. onCreateDialog inflates
 * dialog_search itself and finds the field and button in it, so those two fields are set only
 * after the dialog is created. The hint and listener come from the two-argument constructor. With
 * the no-argument one both stay null and sending does nothing.
 */
package com.smart.page.newleft;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.heishui.R;

public class SearchDialog extends DialogFragment implements TextWatcher,View.OnClickListener {
    private Dialog dialog;
    public SendListener sendListener;
    private EditText et_content;
    private TextView tv_send;
    private String hintText;

    /**
     * DialogFragment needs a public no-argument constructor to be recreated. An instance built
     * this way has no hint and no listener.
     */
    public SearchDialog() {
    }

    @SuppressLint("ValidFragment")
    public SearchDialog(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_search, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        //将属性设置给窗体
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is pinned to the bottom at full width. dimAmount 0 together with
        // FLAG_DIM_BEHIND leaves the background undimmed.
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        et_content = (EditText) view.findViewById(com.smart.page.R.id.dialog_comment_content);
        et_content.setHint(hintText);
        tv_send = (TextView) view.findViewById(com.smart.page.R.id.dialog_comment_send);
        et_content.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
        // Focus is requested so the text field is active as soon as the dialog opens.
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();

        return dialog;
    }

    /**
     * et_content exists only after onCreateDialog, so this must be called once the dialog has been
     * shown.
     */
    public void cleanText() {
        et_content.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit enables the button and colours it blue, including one that leaves the field
        // empty.
        tv_send.setEnabled(true);
        tv_send.setTextColor(Color.parseColor("#0e7eda"));
    }

    @Override
    public void onClick(View v) {
        // Only the send button has this listener, but the id check keeps other views out.
        if (v.getId() == com.smart.page.R.id.dialog_comment_send) {
            checkContent();
        }
    }

    private void checkContent() {
        // Text made only of spaces becomes "". Nothing is sent when sendListener is not set.
        String content = et_content.getText().toString().trim();
        if (sendListener != null) {
            sendListener.sendComment(content);
        }
    }

    /**
     * Callback that receives the trimmed search text when send is tapped.
     */
    public interface SendListener {
        void sendComment(String content);
    }
}
