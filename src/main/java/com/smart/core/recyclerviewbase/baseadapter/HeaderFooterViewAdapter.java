/*
 * Wraps another adapter so that header views come first, the inner adapter's items follow and
 * footer views come last, all in one RecyclerView. Positions are shifted by the header count in
 * both directions: inner change notifications are moved up before being re-sent, and bind calls
 * are moved down before reaching the inner adapter. Headers and footers are told apart from inner
 * rows by reserved view types and are held in FixedViewHolder, which the inner adapter never sees.
 * Grid and staggered layouts give headers and footers the full row width.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任一适配器包上头部和底部: 位置依次为头部, 内部条目, 底部. 内部适配器收到的是去掉头部后的位置.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header i uses view type TYPE_HEADER + i and footer i uses TYPE_FOOTER + i, so the inner
    // adapter's own view types must stay outside both ranges.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public HeaderFooterViewAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        // Each inner notification is re-sent with its start moved past the headers. With 2
        // headers, an insert at inner position 0 becomes an insert at position 2.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not translated; it becomes a full refresh.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /** 去掉底部 (加载更多栏), 没有更多数据时调用. */
    public void removeFootView() {
        if (!footerViews.isEmpty()) {
            footerViews.clear();
            notifyDataSetChanged();
        }
    }

    // Returns the live list. Changes made through it are not followed by a notify, so callers must
    // refresh the adapter themselves.
    public List<View> getFooterViews() {
        return footerViews;
    }

    private int getHeadersCount() {
        return headerViews.size();
    }

    private boolean isHeader(int position) {
        return position < headerViews.size();
    }

    private boolean isFooter(int position) {
        // With 2 headers and 5 inner items, positions 0..1 are headers, 2..6 are inner items 0..4,
        // and 7 onward are footers.
        return position >= headerViews.size() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + inner.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            // The footer index is the position minus the headers and the inner items, so position
            // 7 in the example above gives TYPE_FOOTER + 0.
            return TYPE_FOOTER + position - headerViews.size() - inner.getItemCount();
        }
        return inner.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = null;
        // Maps the view type back to an index in the header or footer list. A type outside both
        // ranges belongs to the inner adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            fixed = headerViews.get(viewType - TYPE_HEADER);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            fixed = footerViews.get(viewType - TYPE_FOOTER);
        }
        if (fixed == null) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        // A view can have only one parent, so a header or footer still attached elsewhere is
        // detached before it is reused.
        ViewParent old = fixed.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(fixed);
        }
        // Views without layout params get full width and content height.
        if (fixed.getLayoutParams() == null) {
            fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new FixedViewHolder(fixed);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer content is fixed, so only inner rows are bound, with the header count
        // subtracted from the position.
        if (!(holder instanceof FixedViewHolder)) {
            inner.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            inner.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, a header or footer spans all columns.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            inner.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            inner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // A span size lookup the caller already set is kept; only the default one is replaced.
            // The replacement gives headers and footers the full span count and each inner item
            // one span.
            if (grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }

    // Holds a header or footer view, and its type marks rows the inner adapter must not bind or
    // recycle.
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
