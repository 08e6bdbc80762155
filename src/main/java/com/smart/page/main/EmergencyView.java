/*
 * Horizontal strip that shows one notice at a time from a list of strings, swapping it every five
 * seconds with an out-then-in animation. setTextList stores the list, shows the current entry
 * after a leading drawable, and starts the cycle once. mHandler then advances currentCount,
 * wrapping to zero, and queues itself again. ismoving stops a second cycle from starting:
 * attaching restarts the cycle if a list is set, and detaching drops pending messages and clears
 * the flag. Tapping the text reports the index being shown.
 */
package com.smart.page.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalor.animation.AnimationTools;
import com.eltalor.bitmap.DrawableLess;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class EmergencyView extends LinearLayout {
    private List<String> strings;
    private TextView textView_1;
    private int currentCount = 0;// 当前公告显示的View
    private int textViewWidth;
    public ImageSpan imgSpan;
    public Drawable tintDrawable;
    private Boolean ismoving=false;

    public EmergencyView(Context context) {
        super(context);
        init();
    }

    public EmergencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmergencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The strip has a fixed height of 25 dp, with 10 dp margins on the left, top and right and
        // none below.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 25));
        int m = DisplayUtil.dp2px(getContext(), 10);
        layoutParams.setMargins(m, m, m, 0);
        setLayoutParams(layoutParams);
        textView_1 = new TextView(getContext());
        textView_1.setTextSize(15);
        textView_1.setSingleLine();
        textView_1.setTextColor(Color.WHITE);
        textView_1.setPadding(0, 0, 20, 0);
        textView_1.setIncludeFontPadding(false);
        textView_1.setEllipsize(TextUtils.TruncateAt.END);
        // Reports currentCount, which has already moved to the next index during the 500 ms before
        // the new text appears.
        textView_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eOnClickListener != null)
                    eOnClickListener.onclick(currentCount);
            }
        });
        LayoutParams textLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView_1.setMinHeight(DisplayUtil.dp2px(getContext(), 25));
        textView_1.setLayoutParams(textLayoutParams);
        textView_1.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView_1);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message advances the index and then wraps it, so with three strings the index
            // goes 0, 1, 2, 0. The old text animates out, the new text is set 500 ms later and
            // animates in, and the next step is queued 5000 ms ahead, so one message stays pending
            // for as long as the cycle runs.
            if (msg.what == 1) {
                ismoving=true;
                currentCount++;
                if (currentCount >= strings.size()) {
                    currentCount = 0;
                }
                AnimationTools.animOutTop(textView_1);
                textView_1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpannableString spannableString = new SpannableString(SNORMAL +
                                strings.get(currentCount));
                        // Reuses the span built in setTextList to draw the drawable in place of
                        // the leading "#".
                        if (imgSpan != null) {
                            spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        textView_1.setText(spannableString);
                        AnimationTools.animInBottom(textView_1);
                    }
                }, 500);
                sendEmptyMessageDelayed(1, 5000);
            }
        }
    };


    /**
     * Index 0 is covered by imgSpan, so the "#" is drawn as the drawable, followed by two tabs
     * before the notice.
     */
    public String SNORMAL = "#\t\t";

    public void setTextList(List<String> content) {
        this.strings = content;
        // content must not be empty, because the entry at currentCount is read at once, and the
        // index carries over from any earlier list.
        SpannableString spannableString = new SpannableString(SNORMAL +
                strings.get(currentCount));
        tintDrawable = DrawableLess.getResourceDrawable(R.drawable.radius_ffffffbg);
        // Bounds of one line height on each side keep the drawable the size of a text line.
        tintDrawable.setBounds(0, 0, textView_1.getLineHeight(), textView_1.getLineHeight());
        imgSpan = new ImageSpan(tintDrawable);
        spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_1.setText(spannableString);
        textViewWidth = (int) (textView_1.getTextSize() * strings.get(currentCount).length());
        // ismoving is set when the loop starts, so only one loop runs. Later
        // calls just replace the list and the text.
        if (!ismoving) {
            ismoving = true;
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a list exists and no cycle is pending, resuming from the current
        // index.
        if (strings != null && !ismoving) {
            ismoving = true;
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending step so that no updates run while the view is detached. Clearing
        // ismoving lets onAttachedToWindow or setTextList start a fresh cycle.
        mHandler.removeCallbacksAndMessages(null);
        ismoving = false;
    }

    private ImgOnClickListener imgClickListener = null;

    public void setImgOnClickListener(ImgOnClickListener clickListener) {
        this.imgClickListener = clickListener;
    }

    public interface ImgOnClickListener {
        public void onclick();
    }

    private EmergencyOnClickListener eOnClickListener = null;

    public void setEmergencyOnClickListener(EmergencyOnClickListener listener) {
        this.eOnClickListener = listener;
    }

    public interface EmergencyOnClickListener {
        public void onclick(int position);
    }
}
