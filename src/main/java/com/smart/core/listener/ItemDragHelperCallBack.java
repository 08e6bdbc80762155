/*
 * ItemTouchHelper callback that allows four-way dragging only for rows whose view type is
 * Channel.TYPE_MY_CHANNEL, and no swiping. onMove accepts only targets of the same view type and
 * reports both adapter positions to the listener, which does the actual reordering. Long-press
 * dragging is off, so each drag must be started with an explicit startDrag call.
 */
package com.smart.core.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.Channel;

/**
 * 频道拖动排序: 只有"我的频道"条目 (类型 3) 能拖, 且只在同类条目间移动; 拖动由适配器调 startDrag 开始.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private final OnChannelDragListener listener;

    public ItemDragHelperCallBack(OnChannelDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != Channel.TYPE_MY_CHANNEL) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            // Returning false refuses the swap, so the dragged row never crosses into a different
            // row type.
            return false;
        }
        if (listener != null) {
            listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
