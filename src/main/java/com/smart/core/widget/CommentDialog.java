/*
 * Shows a bottom-anchored row with a text field and a send button, and passes trimmed, non-empty
 * input to a SendListener. The constructor with arguments stores the hint and the listener.
 * onCreateDialog builds the layout in code, asks for the keyboard and focuses the field. Pressing
 * send with blank input only shows a toast and keeps the dialog open; otherwise the text goes to
 * the listener and the dialog closes.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.ToastHelper;

/**
 * 底部评论输入框: 输入后点"发送"把内容交给 SendListener 并关闭; 空内容只提示.
 */
public class CommentDialog extends DialogFragment {

    private String hint;
    private SendListener sendListener;

    /**
     * The fragment system uses this constructor when it recreates the dialog, which leaves both
     * hint and listener null.
     */
    public CommentDialog() {
    }

    public CommentDialog(String hint, SendListener sendListener) {
        this.hint = hint;
        this.sendListener = sendListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 转屏后系统用无参构造重建, 没有 SendListener, 发送的内容会被丢掉, 直接关闭.
        if (sendListener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * d);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        final EditText input = new EditText(requireContext());
        input.setHint(hint);
        // The field grows to at most four lines.
        input.setMaxLines(4);
        // Zero width with weight 1 lets the field take all the space the send button leaves free.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView send = new TextView(requireContext());
        send.setText("发送");
        send.setTextColor(Color.WHITE);
        send.setBackgroundColor(Color.parseColor("#E53935"));
        send.setPadding(pad * 2, pad, pad * 2, pad);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so "  " shows the toast and
                // sends nothing.
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    ToastHelper.showToastShort("请输入内容");
                    return;
                }
                if (sendListener != null) {
                    sendListener.sendComment(text);
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        root.addView(send, lp);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the soft keyboard as soon as the window appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        input.requestFocus();
        return dialog;
    }

    public interface SendListener {
        void sendComment(String inputText);
    }
}
