/*
 * Shows text cut to four lines with a trailing ellipsis, or shows it in full. The view starts
 * collapsed, and setExpanded switches between the two by changing maxLines and ellipsize.
 */
package com.smart.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 长文本: 收起时最多显示 4 行 (末尾省略), 展开时显示全文.
 */
public class CollapsibleTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpanded(false);
    }

    public void setFullString(String text) {
        // Null is shown as empty text.
        setText(text == null ? "" : text);
    }

    public void setExpanded(boolean expanded) {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
