/*
 * Shows a fixed label beside a single-line, end-ellipsized title, and swaps the title every
 * INTERVAL milliseconds. setTextList copies the titles, shows the first and queues the flip
 * runnable on the view's own message queue. flip advances current and queues itself again while
 * more than one title exists. Detaching cancels the chain and attaching starts it again. A tap on
 * the bar reports current.
 */
package com.eltalor.view.text;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯滚动条：每 3 秒切换一条标题，点击回调当前标题的位置
 */
public class EmergencyViewOld extends LinearLayout {

    public interface EmergencyOnClickListener {
        void onclick(int position);
    }

    /**
     * Milliseconds, as passed to postDelayed.
     */
    private static final long INTERVAL = 3000;

    private final List<String> textList = new ArrayList<>();
    private final TextView tvContent;
    /**
     * Index of the shown title; setTextList resets it to 0.
     */
    private int current = 0;
    private EmergencyOnClickListener listener;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            // With zero or one title the chain stops instead of rescheduling.
            if (textList.size() > 1) {
                // Wraps around: with 3 titles, index 2 becomes 0.
                current = (current + 1) % textList.size();
                tvContent.setText(textList.get(current));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public EmergencyViewOld(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        setPadding(pad, dp(6), pad, dp(6));
        // The bar sets its own params: full width, height of its content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView label = new TextView(context);
        label.setText("快讯");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFFE53935);
        label.setPadding(dp(4), dp(1), dp(4), dp(1));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(label);

        tvContent = new TextView(context);
        tvContent.setSingleLine(true);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        tvContent.setTextColor(0xFF333333);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 gives the title all space left after the label.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = pad;
        addView(tvContent, lp);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check skips the call when there are no titles.
                if (listener != null && current < textList.size()) {
                    listener.onclick(current);
                }
            }
        });
    }

    public void setTextList(List<String> list) {
        // Cancels any pending flip first, so the new list runs on one chain only.
        removeCallbacks(flip);
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        current = 0;
        // A null or empty list shows an empty string.
        tvContent.setText(textList.isEmpty() ? "" : textList.get(0));
        if (textList.size() > 1) {
            postDelayed(flip, INTERVAL);
        }
    }

    public void setEmergencyOnClickListener(EmergencyOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setTextList may already have queued a flip, so it is removed before posting to keep a
        // single chain.
        removeCallbacks(flip);
        if (textList.size() > 1) {
            postDelayed(flip, INTERVAL);
        }
    }

    private int dp(int v) {
        // Result is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
