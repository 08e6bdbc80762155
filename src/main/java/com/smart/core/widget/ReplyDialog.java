/*
 * Reply dialog for a comment, built entirely in onCreateDialog from reply_dialog_layout, centered,
 * dimmed behind and not cancelled by touches outside it. newInstance stores the recipient name and
 * the listener directly in fields. The OK and cancel buttons only forward to that listener and
 * never dismiss the dialog themselves. The listener reads the typed text through the public
 * EditText fields.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

/**
 * 回复评论框
 */
public class ReplyDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private Button ok, cacel;
    private TextView reply_name;
    private String name = "";
    private OnOkCancelListener onCallBackListener;
    /**
     * Public so the code that receives onOk can read what the user typed.
     */
    public EditText reply_content, reply_title;

    /**
     * The name defaults to "", which shows as just "To:" when no name is given.
     */
    public static ReplyDialog newInstance(String name,OnOkCancelListener onCallBackListener) {
        ReplyDialog replyDialog = new ReplyDialog();
        replyDialog.onCallBackListener = onCallBackListener;
        replyDialog.name = name;
        return replyDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.reply_dialog_layout, null);
        dialog.setContentView(view);// 设置填充View
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Example: a screen width of 1000 gives a window 850 wide and (int)(850 * 1.3) = 1105
        // high.
        params.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        params.height = (int) (params.width * 1.3);
        // A dim amount of 0.2 only takes effect together with FLAG_DIM_BEHIND, added below.
        params.dimAmount = 0.2f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ok = (Button) view.findViewById(R.id.check_ok);
        cacel = (Button) view.findViewById(R.id.check_cancel);
        reply_title = (EditText) view.findViewById(R.id.reply_title);
        reply_content = (EditText) view
                .findViewById(R.id.reply_content);
        reply_name = (TextView) view.findViewById(R.id.reply_name);
        reply_name.setText("To:" + name);
        ok.setOnClickListener(this);
        cacel.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses, so the listener decides whether the dialog closes.
        switch (v.getId()) {
            case R.id.check_cancel:
                onCallBackListener.onCancel();
                break;
            case R.id.check_ok:
                onCallBackListener.onOk();
                break;
        }
    }
}
