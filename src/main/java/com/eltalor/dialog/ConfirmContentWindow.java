/*
 * Centered confirm popup built from dialog_confirm_content. The caller sets the title and content
 * with setTitle_s, sets a type tag and a listener, then calls showAtCenter. Both the cancel and ok
 * buttons go through onClick, which passes the tapped view and the current type to one listener.
 * The listener can branch on the view id and the type, so one popup can confirm several different
 * actions.
 */
package com.eltalor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalor.os.R;

/**
 * 居中的确认弹窗：标题、内容、取消、确定；点击按钮时把 type 一并交给监听
 */
public class ConfirmContentWindow extends PopupWindow implements View.OnClickListener {
    public Activity context;
    private PopClickListener listener;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Empty until setType is called; passed unchanged with every click so the listener can tell
     * which action is being confirmed.
     */
    private String type = "";

    public ConfirmContentWindow(Activity context) {
        super();
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_content, null);
        tv_title = (TextView) layout.findViewById(R.id.pop_dialog_title);
        tv_content = (TextView) layout.findViewById(R.id.pop_dialog_content);
        layout.findViewById(R.id.pop_dialog_cancel).setOnClickListener(this);
        layout.findViewById(R.id.pop_dialog_ok).setOnClickListener(this);
        setContentView(layout);
        // Four fifths of the screen width; with a 1080 px screen, 1080 * 4 = 4320 and 4320 / 5 =
        // 864 px. The multiplication comes first so integer division does not lose the fraction
        // early.
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input; outside taps do not dismiss it, and the transparent
        // background leaves the layout's own drawing visible.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the popup before notifying, but ok only notifies, so the listener must
        // dismiss the popup itself on ok.
        if (view.getId() == R.id.pop_dialog_cancel) {
            dismiss();
        }
        if (listener != null) {
            listener.popClick(view, type);
        }
    }

    public void setTitle_s(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void showAtCenter() {
        // Anchors to the activity's decor view, so the activity window must already be attached
        // when this is called.
        showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setPopClickListener(PopClickListener listener) {
        this.listener = listener;
    }
}
