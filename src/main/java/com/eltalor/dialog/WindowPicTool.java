/*
 * Pop-up with cancel and icon scan buttons, 70% of the screen width, that reports the tapped
 * button to a PopClickListener and then closes. Both buttons share one click handler, so the
 * listener tells them apart by the view it receives. The pop-up can appear below an anchor view,
 * at the screen bottom, or centred with the activity window faded to half alpha. The dismiss
 * handler restores full alpha after any of these.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalor.os.R;

/**
 * 图标编辑弹出窗
 */
public class WindowPicTool extends PopupWindow {
    public Activity context = null;
    private PopClickListener listener;

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing listener is allowed; the window still closes after either button is
            // tapped.
            if (listener != null) {
                listener.popClick(view);
            }
            dismiss();
        }
    };

    public WindowPicTool(Activity context) {
        super(context);
        this.context = context;
        this.initalize();
    }

    private void initalize() {
        View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_window_pic_tool, null);

        TextView cancel = (TextView) layout.findViewById(R.id.pop_dialog_cancel);
        TextView scan = (TextView) layout.findViewById(R.id.pop_dialog_icon_scan);

        cancel.setOnClickListener(onClickListener);
        scan.setOnClickListener(onClickListener);

        super.setContentView(layout);

        this.initWindow();
    }

    @SuppressWarnings("deprecation")
    private void initWindow() {
        // For a 1080 px wide display this gives 756 px.
        this.setWidth((int) (this.context.getResources().getDisplayMetrics().widthPixels * 0.7));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Starts at full alpha; only showAtCenter lowers it.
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

    public void showAtBottom(View layout) {
        // The offset is negative when the anchor is narrower. An 1000 px anchor with a 756 px popup gives 122.
        // The anchor's width is 0 until it has been laid out.
        int xPos = (layout.getWidth() - this.getWidth()) / 2;
        // Places the popup under the anchor, shifted by xPos so the two share a horizontal centre.
        this.showAsDropDown(layout, xPos, 0);
    }

    /**
     * 显示在屏幕正中间
     */
    public void showAtCenter() {
        // Set before showing; the dismiss listener from initWindow brings it back to 1.
        backgroundAlpha(this.context, 0.5f);
        this.showAtLocation(this.context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    public void showAtBottom() {
        // Unlike showAtCenter, this leaves the activity alpha unchanged.
        this.showAtLocation(this.context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /********************************************获取界面传递数据**************************************************************/

    public void setPopClickListener(PopClickListener listener) {
        this.listener = listener;
    }

}
