/*
 * Frame layout with one grey single-line TextView that cycles through a word list. setTextList
 * resets to the first word and, when there are at least two, schedules the next Runnable, which
 * advances index with wrap-around and reschedules itself every 3000 ms. stop and detaching from
 * the window cancel the pending Runnable, and getcurrenttitle reads the same index, so it matches
 * the text shown.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框里轮流显示的热词提示: setTextList 设词表, 每 3 秒换一个; getcurrenttitle 取当前词 (无则 "").
 */
public class AutoHintLayout extends FrameLayout {

    private static final long INTERVAL = 3000;
    private final TextView textView;
    private final List<String> texts = new ArrayList<>();
    private int index = 0;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.size() > 1) {
                // Example: with 3 words, index goes 0, 1, 2, 0 and so on.
                index = (index + 1) % texts.size();
                textView.setText(texts.get(index));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoHintLayout(Context context) {
        this(context, null);
    }

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setTextList(List<String> list) {
        // Cancels any pending step first, so repeated calls never leave two cycles running on the
        // same Runnable.
        removeCallbacks(next);
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        index = 0;
        textView.setText(texts.isEmpty() ? "" : texts.get(0));
        if (texts.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    public String getcurrenttitle() {
        return texts.isEmpty() ? "" : texts.get(index);
    }

    /** 停止轮换, 当前词保留. */
    public void stop() {
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
