/*
 * Base view holder that keeps the item view's context in the public field mContext, captured once
 * when the holder is built.
 */
package com.smart.core.recyclerviewbase.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRecyclerAdapter 的条目基类.
 */
public class ReViewHolder extends RecyclerView.ViewHolder {

    public Context mContext;

    public ReViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }
}
