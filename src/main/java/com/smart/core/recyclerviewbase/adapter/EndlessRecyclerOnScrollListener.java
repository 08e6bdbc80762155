/*
 * Calls onLoadMore when scrolling comes to rest at the end of a list and the last movement was
 * toward the end. This works for LinearLayoutManager, and for GridLayoutManager as its subclass.
 * onScrolled records the direction, and onScrollStateChanged checks the position once scrolling is
 * idle.
 */
package com.smart.core.recyclerviewbase.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 向上滑动停下时, 若最后一条已完全露出则调用 onLoadMore.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean slidingUp = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && slidingUp && lm instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
            // last is -1 when no item is fully visible, which also covers an empty list. There is
            // no loading flag, so each idle stop at the end calls onLoadMore again.
            if (last >= 0 && last == lm.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Holds only the latest delta, so a final frame with dy 0 clears it.
        slidingUp = dy > 0;
    }

    public abstract void onLoadMore();
}
