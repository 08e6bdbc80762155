/*
 * Base fragment that inflates the subclass layout from getLayoutResId, wraps it in a
 * MainShowFailView and returns that wrapper as the fragment's root, so showLoadFail can swap the
 * content for a failure image whose tap calls loadData. Once the view exists, ButterKnife binds
 * fields against the wrapper and then finishCreateView runs, so subclasses can use bound views
 * there. setUserVisibleHint drives onVisible and onInvisible, and onVisible triggers lazyLoad. The
 * host activity is cached from onAttach until onDetach and backs getApplicationContext.
 */
package com.smart.page.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class MainRxLazyFragment extends Fragment  {
    /**
     * Mirrors the last visibility hint; false until setUserVisibleHint is first called.
     */
    protected boolean isVisible;
    protected boolean isPrepared = false;

    private FragmentActivity activity;//当前context
    public FragmentActivity mActivity;
    private Unbinder bind;
    private MainShowFailView mFailView;
    private View parentView;

    /**
     * When true, onDestroyView skips unbinding, so bound view fields keep pointing at the
     * destroyed view's children.
     */
    private boolean isMulti = false;

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container because it is added into the fail view below
        // instead.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        activity = this.getSupportActivity();
        mActivity = this.getSupportActivity();
        // The wrapper is built once per fragment instance; if the view is recreated, the fresh
        // inflation above is not added and the wrapper keeps the layout from the first call.
        if (null == mFailView) {
            mFailView = new MainShowFailView(getActivity());
            mFailView.addDateView(parentView, new MainShowFailView.CallBackListener() {
                @Override
                public void failBgOnClick() {
                    loadData();
                }
            });
        }
        // A view that still has a parent cannot be returned as a new root; the reused wrapper is
        // detached from its old container first, or adding it again would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mFailView.getParent();
        if (parent != null) {
            parent.removeView(mFailView);
        }
        return mFailView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view here is the wrapper, so id lookups descend into the wrapped layout; binding
        // must come before finishCreateView so subclass fields are filled when it runs.
        bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding shown for MyFragment throws IllegalStateException on a second unbind; bind
        // is replaced on each onViewCreated.
        if(!isMulti) {
            bind.unbind();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is a FragmentActivity; any other Activity type fails here with
        // ClassCastException.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * 这里采用获取Activity为support实现的activity
     */
    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * 这里采用获取ActionBar为support实现的ActionBar
     */
    public ActionBar getSupportActionBar() {
        // Uses the platform ActionBar of the host; while detached, getSupportActivity returns null
        // and this call throws NullPointerException.
        return getSupportActivity().getActionBar();
    }

    /**
     * 获取ApplicationContext
     */
    public Context getApplicationContext() {
        // Prefers the activity cached by onAttach, falls back to getActivity, and returns null
        // when both are absent, as after onDetach.
        FragmentActivity activity = this.activity;
        if (activity == null) {
            if (getActivity() == null) {
                return null;
            }
            activity = getActivity();
        }
        return activity.getApplicationContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back instead of using the argument; every call with true reruns onVisible
        // and so lazyLoad, so subclasses must guard against repeated loads themselves.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    /**
     * 可见时调用
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 数据懒加载
     */
    protected void lazyLoad() {
    }

    /**
     * 不可见时调用
     */
    protected void onInvisible() {
    }

    /**
     * Does nothing until onCreateView has created the wrapper.
     */
    public void showLoadFail() {
        if (null != mFailView) {
            mFailView.showLoadFail();
        }
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    protected void showProgressBar() {
    }


    /**
     * 加载数据完成
     */
    protected abstract void finishLoadData();

    /**
     * 加载更多数据
     */
    protected void loadMoreData() {
    }

    /**
     * 加载更多数据完成
     */
    protected abstract void finishLoadMoreData();


    protected void hideProgressBar() {
    }

    protected void initRefreshLayout() {
    }

    protected void initRecyclerView() {
    }

    /**
     * 获取布局资源
     */
    public abstract int getLayoutResId();

    /**
     * Called from onViewCreated after binding, with the saved state passed through unchanged.
     */
    public abstract void finishCreateView(Bundle state);

}
