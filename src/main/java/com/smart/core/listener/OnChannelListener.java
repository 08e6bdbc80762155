/*
 * Each method gets a start and an end position; ItemDragHelperCallBack calls onItemMove with
 * adapter positions.
 */
package com.smart.core.listener;

/**
 * 频道管理: 我的频道内移动, 移入/移出我的频道.
 */
public interface OnChannelListener {

    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
