/*
 * A VideoView whose measured size ignores the video's own size and takes whatever the parent's
 * measure specs allow, so it can fill the screen instead of keeping the video's aspect ratio.
 */
package com.smart.page.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoViewCondition extends VideoView {

    public VideoViewCondition(Context context) {
        super(context);
    }

    public VideoViewCondition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewCondition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a preferred size of 0 returns the spec size for EXACTLY and AT_MOST,
        // and 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

}
