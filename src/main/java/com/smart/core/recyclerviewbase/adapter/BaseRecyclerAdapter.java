/*
 * Recycler adapter base that lets subclasses create and bind rows through initViewHolder and
 * bindHolder, while it supplies the context and inflater and attaches a click handler to each
 * row's itemView. The context comes from the constructor's RecyclerView or Activity, or else from
 * the parent view on the first onCreateViewHolder. setLoadState stores the state and refreshes the
 * whole list.
 */
package com.smart.core.recyclerviewbase.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类: 子类实现 initViewHolder / bindHolder; 条目点击与页面跳转由宿主设置.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ReViewHolder> {

    protected Context mContext;
    protected LayoutInflater inflater;
    public StartIntentInterface intentStart;
    private OnItemClickListener itemClickListener;
    /** 加载状态: 1 加载中, 3 没有更多. */
    private int loadState;

    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        if (recyclerView != null) {
            bindContext(recyclerView.getContext());
        }
    }

    public BaseRecyclerAdapter(Activity activity) {
        bindContext(activity);
    }

    public void bindContext(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public void setIntentStart(StartIntentInterface intentStart) {
        this.intentStart = intentStart;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public abstract ReViewHolder initViewHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(ReViewHolder holder, int position);

    @Override
    public ReViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Covers a null RecyclerView in the constructor, so subclasses can rely on inflater being
        // set inside initViewHolder.
        if (inflater == null) {
            bindContext(parent.getContext());
        }
        return initViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ReViewHolder holder, final int position) {
        bindHolder(holder, position);
        // itemClickListener is read at click time, so setting it later still takes effect;
        // position is the value from this bind, not a fresh lookup at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ReViewHolder holder);
    }
}
