/*
 * Adds to OnChannelListener a hook that receives the holder whose drag should begin.
 */
package com.smart.core.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 频道拖动: 长按开始拖动.
 */
public interface OnChannelDragListener extends OnChannelListener {

    void onStarDrag(BaseViewHolder baseViewHolder);
}
