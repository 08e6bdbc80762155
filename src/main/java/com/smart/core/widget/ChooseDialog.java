/*
 * Builds a bottom sheet of up to four full-width text rows from a string array and sends taps to a
 * listener. onCreate lays out the rows and pins the window to the bottom edge. row builds each
 * TextView: index 0 is a grey title with no click handler, and indexes 1, 2 and 3 call onFirst,
 * onTwo and onThree. The listener methods are empty by default, so callers override only the
 * choices they need.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选择框: items[0] 标题, items[1] / items[2] 两个选项, items[3] 取消; 各对应 onFirst / onTwo / onThree.
 */
public class ChooseDialog extends Dialog {

    private final Activity activity;
    private final String[] items;
    private final OnCallBackListener listener;

    public ChooseDialog(Activity activity, String[] items, OnCallBackListener listener) {
        super(activity);
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, because Android
        // rejects it with an exception after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // At most four rows are shown: a shorter array gives fewer rows, and any extra entries are
        // ignored. Each row is 50 dp tall, for example 150 px at density 3.
        for (int i = 0; i < items.length && i < 4; i++) {
            root.addView(row(i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density)));
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(final int index) {
        TextView tv = new TextView(activity);
        tv.setText(items[index]);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(index == 0 ? Color.GRAY : Color.parseColor("#333333"));
        if (index > 0) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs, and with no listener a tap only
                    // closes it.
                    dismiss();
                    if (listener == null) {
                        return;
                    }
                    if (index == 1) {
                        listener.onFirst();
                    } else if (index == 2) {
                        listener.onTwo();
                    } else {
                        listener.onThree();
                    }
                }
            });
        }
        return tv;
    }

    public abstract static class OnCallBackListener {
        public void onFirst() {
        }

        public void onTwo() {
        }

        public void onThree() {
        }
    }
}
