/*
 * Watches downward scrolls through the given layout manager and calls onLoadMore once the list
 * reaches its end. After that it waits until the item count grows before it can fire again.
 * loading and previousTotal carry this state between scroll events, and resetCurrentCount clears
 * it when a list is reloaded.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 上拉加载: 用户向上滑到最后一条时调用一次 onLoadMore; 之后等条目数变多才会再次触发.
 * 刷新后调 resetCurrentCount 重新计数.
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = false;

    public LoadMoreOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int total = layoutManager.getItemCount();
        // The loading state ends when the item count grows past the total seen at the last
        // trigger.
        if (loading && total > previousTotal) {
            loading = false;
        }
        if (loading || dy <= 0 || total == 0) {
            return;
        }
        // 底部加载栏常是 GONE (高 0), 不算"可见", 所以用第一条可见位置加已摆出的条数判断到底
        if (firstVisiblePosition() + recyclerView.getChildCount() >= total) {
            loading = true;
            previousTotal = total;
            onLoadMore();
        }
    }

    private int firstVisiblePosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] first = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            // The smallest first-visible position over all spans marks the top of the staggered
            // grid.
            for (int p : first) {
                min = Math.min(min, p);
            }
            return min;
        }
        // Other layout manager types count as starting at 0, so only the child count is compared
        // with the total.
        return 0;
    }

    /** 列表刷新后重置, 下次滑到底部可再次加载. */
    public void resetCurrentCount() {
        previousTotal = 0;
        loading = false;
    }

    public abstract void onLoadMore();
}
