// Small working replacement of the StateView library, written from this app's calls.
package com.github.nukc.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 注入到页面 FrameLayout 里的状态视图:showRetry 在内容上盖一层重试页,
 * 点击重试页即撤下它(回到内容)并回调 OnRetryClickListener。
 */
public class StateView extends View {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int mLoadingResource;
    private int mRetryResource;
    private View mRetryView;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public static StateView inject(FrameLayout parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /**
     * This stub only stores the loading layout, and nothing here ever shows it. In StateView it is
     * the page that showLoading displays.
     */
    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
        mRetryView = null;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    /** 撤下重试页,回到内容 */
    public void showContent() {
        if (mRetryView != null) {
            mRetryView.setVisibility(GONE);
        }
    }

    public void showRetry() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || mRetryResource == 0) {
            return;
        }
        if (mRetryView == null) {
            mRetryView = LayoutInflater.from(getContext()).inflate(mRetryResource, parent, false);
            mRetryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRetryView.setVisibility(GONE);
                    if (mRetryClickListener != null) {
                        mRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        if (mRetryView.getParent() == null) {
            parent.addView(mRetryView);
        }
        mRetryView.setVisibility(VISIBLE);
        mRetryView.bringToFront();
    }
}
