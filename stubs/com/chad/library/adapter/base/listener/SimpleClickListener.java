// Small working replacement of BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener, written from this app's calls.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** 挂到 RecyclerView 上,按手势找出被点/长按的项,回调其数据下标 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * In this stub onItemChildClick and onItemChildLongClick are never called, since only taps and
     * long presses on whole items are reported; the BRVAH 2.x SimpleClickListener also reports
     * them for child views that the adapter registered.
     */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatch(ev, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    dispatch(ev, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        BaseQuickAdapter quickAdapter = adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null;
        int position;
        if (quickAdapter != null && holder instanceof BaseViewHolder) {
            int type = holder.getItemViewType();
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
                return;
            }
            position = quickAdapter.getDataPosition((BaseViewHolder) holder);
        } else {
            position = holder.getAdapterPosition();
        }
        if (position < 0) {
            return;
        }
        if (longPress) {
            onItemLongClick(quickAdapter, child, position);
        } else {
            onItemClick(quickAdapter, child, position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
