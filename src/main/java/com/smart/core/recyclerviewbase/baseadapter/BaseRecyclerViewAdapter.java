/*
 * Base adapter whose BaseViewHolder looks up child views by id. Its onBindViewHolder attaches a
 * click listener that reports the clicked row to the OnItemClickListener. The context comes from
 * the RecyclerView given to the constructor or from bindContext.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类: 子类建 BaseViewHolder 并在 onBindViewHolder 里调 super 以挂上条目点击.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    /**
     * Stays null if the constructor got a null RecyclerView and bindContext was never called.
     */
    private Context context;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        if (recyclerView != null) {
            context = recyclerView.getContext();
        }
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** position 是本适配器内的位置 (包头部的 HeaderFooterViewAdapter 已减去头部).
     *  未设条目监听时不挂点击, 子类自己给条目挂的点击留着.
     *  点击时按条目此刻的行位置算, 绑定后上方插入或删除了条目也不错位. */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (itemClickListener == null) return;
        // Example: a row bound at position 3 sits at layout position 5 because two headers come
        // before it. After one item is inserted above, its layout position is 6, so a click
        // reports 3 + 6 - 5 = 4.
        final int boundAt = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position + holder.getLayoutPosition() - boundAt, holder);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked: asking for the wrong view type fails with ClassCastException at
         * the caller, and an unknown id gives null.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T $(int id) {
            return (T) itemView.findViewById(id);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
