/*
 * Base fragment for pages. onCreateView inflates getLayoutResId() into parentView and returns a
 * ShowFailView wrapper; tapping the wrapper's failure background calls loadData. onViewCreated
 * binds ButterKnife against that returned view and then calls finishCreateView. setUserVisibleHint
 * keeps isVisible current and calls onVisible, which by default runs lazyLoad, or onInvisible. A
 * fragment marked with setMulti(true) keeps its ButterKnife bindings when its view is destroyed.
 */
package com.smart.core.base;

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

import com.smart.core.widget.ShowFailView;

/**
 * fragment继承自这里
 */

public abstract class RxLazyFragment extends Fragment {

    protected boolean isVisible;
    protected boolean isPrepared = false;
    /**
     * When true, onDestroyView skips unbinding, so injected fields outlive the view.
     */
    private boolean isMulti = false;
    private FragmentActivity activity;
    private Unbinder bind;
    private ShowFailView mFailView;
    public View parentView;

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        activity = getSupportActivity();
        // The fail view is created and wired to parentView only once per fragment instance, then
        // reused when the view is recreated.
        if (mFailView == null) {
            mFailView = new ShowFailView(getActivity());
            mFailView.addDateView(parentView, new ShowFailView.CallBackListener() {
                @Override
                public void failBgOnClick() {
                    loadData();
                }
            });
        }
        // A view may have only one parent, so the reused wrapper is detached from its old
        // container before being returned again.
        ViewGroup viewGroup = (ViewGroup) mFailView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mFailView);
        }
        return mFailView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * isMulti为false时解绑butterknife
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isMulti) {
            bind.unbind();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so getApplicationContext still works through this reference; onDetach clears it.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * 获取Activity
     */
    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * 获取ActionBar
     */
    public ActionBar getSupportActionBar() {
        return getSupportActivity().getActionBar();
    }

    /**
     * 获取当前上下文
     */
    public Context getApplicationContext() {
        // Uses the stored activity first, then getActivity(), and returns null when the fragment
        // has no activity.
        FragmentActivity current = activity;
        if (current == null) {
            if (getActivity() == null) {
                return null;
            }
            current = getActivity();
        }
        return current.getApplicationContext();
    }

    /**
     * fragment切换时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, and the visibility callbacks run on every
        // change.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void lazyLoad() {
    }

    /**
     * 显示加载失败
     */
    public void showLoadFail() {
        // Does nothing before the first onCreateView, since the fail view does not exist yet.
        if (mFailView != null) {
            mFailView.showLoadFail();
        }
    }

    protected void onVisible() {
        // The default lazyLoad is empty; subclasses override it to load data when the page becomes
        // visible.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    protected abstract void loadData();

    protected void loadMoreData() {
    }

    protected void initRecyclerView() {
    }

    protected void initRefreshLayout() {
    }

    protected void showProgressBar() {
    }

    protected void hideProgressBar() {
    }

    protected abstract void finishLoadData();

    protected abstract void finishLoadMoreData();
}
