/*
 * White RelativeLayout that holds a content view and a full-size failure image that starts hidden.
 * addDateView must be called first: it adds the content as child 0 and the image as child 1, on
 * top. showLoadFail hides the content and shows the image. Tapping the image swaps them back and
 * calls failBgOnClick so the caller can reload.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.page.R;

/**
 * 在页面顶部显示此视图，及加载失败，点击空白处将重新加载内容
 */

public class ShowFailView extends RelativeLayout {

    private ImageView mImageFail;// 点击重新加载
    private LayoutParams mContentParams;
    private LayoutParams mFailImageParams;

    public ShowFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ShowFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFailView(Context context) {
        this(context, null);
    }

    /**
     * 初始化View
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);

        // The content fills the parent and is anchored to its top edge.
        mContentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mContentParams.addRule(ALIGN_PARENT_TOP, TRUE);
        mContentParams.addRule(CENTER_HORIZONTAL, TRUE);

        mFailImageParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mFailImageParams.addRule(CENTER_IN_PARENT, TRUE);

        mImageFail = new ImageView(getContext());
        mImageFail.setImageBitmap(BitmapFactory.decodeResource(getContext()
                .getResources(), R.drawable.loadfail_fragment_bg));
        // Hidden until showLoadFail runs.
        mImageFail.setVisibility(View.GONE);
    }

    /**
     * 添加 数据视图
     *
     * @param vm
     */
    public void addDateView(View vm, final CallBackListener mListener) {
        // With a null view nothing is added; a later showLoadFail then finds no child 0, and the
        // resulting exception is caught and printed.
        if (vm != null) {
            // The content lands at index 0 only if this view has no children yet. Calling this
            // twice adds mImageFail a second time, which Android rejects because it already has a
            // parent.
            addView(vm, mContentParams);
            addView(mImageFail, mFailImageParams);
            invalidate();
            mImageFail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The content is restored before the callback so a reload started there is
                    // visible at once.
                    getChildAt(0).setVisibility(View.VISIBLE);
                    mImageFail.setVisibility(View.GONE);
                    if (mListener != null)
                        mListener.failBgOnClick();
                }
            });
        }
    }

    /**
     * 展示加载失败信息
     */
    public void showLoadFail() {
        try {
            mImageFail.setVisibility(View.VISIBLE);
            // INVISIBLE instead of GONE keeps the content's layout space while the failure image
            // covers it.
            getChildAt(0).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击加载失败图片时回调
     */
    public static interface CallBackListener {
        public void failBgOnClick();
    }

}
