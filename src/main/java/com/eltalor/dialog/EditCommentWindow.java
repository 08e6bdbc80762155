/*
 * Shows a full-width comment input panel at the bottom of the activity and passes the trimmed text
 * to a PopClickListener when send is tapped. The constructor inflates the layout, wires the send
 * button and a layout watcher, then sets up the window. Callers register a listener with
 * setPopClickListener and open the panel with showAtBottom. Both a send tap and a downward move of
 * the input panel on screen close the window. dismiss clears the remembered panel position so the
 * next showing starts fresh.
 */
package com.eltalor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalor.os.R;

public class EditCommentWindow extends PopupWindow {
    public Activity context = null;
    private PopClickListener listener;
    public TextView tv_submit;
    public RelativeLayout layout_2;
    public EditText edit;
    public String hintText = "写评论…";
    /**
     * Holds the last screen Y of the input panel seen by the layout watcher; 0 means none has been
     * recorded since the last dismiss.
     */
    public int old_height = 0;
    /**
     * Reused buffer for getLocationOnScreen; index 1 receives the Y coordinate.
     */
    public int[] location = new int[2];


    public EditCommentWindow(Activity context) {
        super();
        this.context = context;
        this.initalize();
    }

    private void initalize() {
        View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_video_confirm_edit, null);
        layout_2 = (RelativeLayout) layout.findViewById(R.id.confirm_dialog_edit_layout);
        edit = (EditText) layout.findViewById(R.id.dialog_comment_content);

        tv_submit = (TextView) layout.findViewById(R.id.dialog_comment_send);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input arrives at the listener as an empty string. The window
                // closes even when no listener is set.
                String path = edit.getText().toString().trim();
                if (listener != null) {
                    listener.popClick(view, path);
                }
                dismiss();
            }
        });
        layout_2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Skips layout passes where either bottom is 0, as on the first layout.
                if (oldBottom != 0 && bottom != 0) {
                    layout_2.getLocationOnScreen(location);
                    int height = location[1];
                    // Closes only when the panel has moved down since the last pass. For example,
                    // Y going from 900 to 1500 closes the window, while a move up from 1500 to 900
                    // only updates the record.
                    if (old_height != 0 && height != old_height && old_height < height) {
                        dismiss();
                    }
                    old_height = height;
                }
            }
        });
        super.setContentView(layout);
        this.initWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset after closing so the next showing does not compare against a stale Y.
        old_height = 0;
    }

    @SuppressWarnings("deprecation")
    private void initWindow() {
        this.setWidth(this.context.getResources().getDisplayMetrics().widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take input. With SOFT_INPUT_ADJUST_RESIZE the popup is
        // resized around the soft keyboard, which moves the panel that the layout watcher tracks.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setInputMethodMode(EditCommentWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The activity window stays fully opaque both at setup and on dismiss, because both calls
        // use alpha 1.
        backgroundAlpha(this.context, 1f);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * @param bgAlpha
     * @param activity 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void showAtBottom() {
        this.showAtLocation(this.context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /********************************************获取界面传递数据**************************************************************/

    public void setPopClickListener(PopClickListener listener) {
        this.listener = listener;
    }
}
