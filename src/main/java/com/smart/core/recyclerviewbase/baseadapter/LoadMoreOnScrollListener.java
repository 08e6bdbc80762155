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
        if (loading && total > previousTotal) {
            loading = false;
        }
        if (loading || dy <= 0 || total == 0) {
            return;
        }
        if (lastVisiblePosition() >= total - 1) {
            loading = true;
            previousTotal = total;
            onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }

    /** 列表刷新后重置, 下次滑到底部可再次加载. */
    public void resetCurrentCount() {
        previousTotal = 0;
        loading = false;
    }

    public abstract void onLoadMore();
}
