/*
 * Container that stacks a content view under a full-size failure image, showing one at a time.
 * addDateView puts the content in as the first child with the hidden image on top; showLoadFail
 * hides the content and shows the image, and a tap on the image restores the content and notifies
 * the callback so the caller can reload.
 */
package com.smart.page.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.heishui.R;

public class MainShowFailView extends RelativeLayout {
    private RelativeLayout.LayoutParams mParams;
    private RelativeLayout.LayoutParams mParams2;
    private ImageView mImageFail;

    public MainShowFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainShowFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainShowFailView(Context context) {
        this(context, null);
    }

    private void initView() {
        // -1 is RelativeLayout.TRUE, the value addRule expects to switch a rule on.
        mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        mParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        // Built once per instance; since a view can have only one parent, addDateView can add it
        // without error only on its first call.
        mImageFail = new ImageView(getContext());
        mImageFail.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.smart_loadfail_bg));
        mImageFail.setVisibility(GONE);
    }

    public void addDateView(View parentView, final CallBackListener mListener) {
        if (parentView != null) {
            // The content must go in first: both the click handler and showLoadFail find it as
            // child 0.
            addView(parentView, mParams);
            addView(mImageFail, mParams2);
            invalidate();
            mImageFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The content is restored before the callback runs, so a callback that fails
                    // again and calls showLoadFail ends with the image shown.
                    getChildAt(0).setVisibility(VISIBLE);
                    mImageFail.setVisibility(GONE);
                    if (null != mListener) {
                        mListener.failBgOnClick();
                    }
                }
            });
        }
    }

    public void showLoadFail() {
        // If no content was ever added, getChildAt(0) is null; the resulting exception is caught
        // and printed after the image's visibility has already been set.
        try {
            mImageFail.setVisibility(VISIBLE);
            getChildAt(0).setVisibility(INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载失败的点击
    public interface CallBackListener {
        /**
         * Called from the image's click listener after the content has been shown again.
         */
        public void failBgOnClick();
    }
}
