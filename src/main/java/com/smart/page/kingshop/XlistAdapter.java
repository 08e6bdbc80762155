/*
 * Recycles list rows. A row is inflated only when ListView offers no convertView, and its
 * ViewHolder is stored as the row's tag. Rows that are reused get their holder back from the tag,
 * and every pass ends in renderData with the full list.
 */
package com.smart.page.kingshop;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter base: the subclass names its row layout and ids in getResInfo and fills a row in
 * renderData; the views of each row are looked up once and kept in its ViewHolder.
 */
public abstract class XlistAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItemList;

    public XlistAdapter(Context mContext, List<T> mItemList) {
        this.mContext = mContext;
        this.mItemList = mItemList;
    }

    /**
     * Called once for each newly inflated row, not once for the adapter, so every call should
     * return the same layout and ids.
     */
    public abstract ResInfo getResInfo();

    public abstract void renderData(int position, ViewHolder holder, List<T> mItemList);

    @Override
    public int getCount() {
        // A null list counts as zero rows, so ListView never asks getItem for a position.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            ResInfo res = getResInfo();
            convertView = LayoutInflater.from(mContext).inflate(res.layout, parent, false);
            holder = new ViewHolder(convertView, res.initIds);
            convertView.setTag(holder);
        } else {
            // The cast holds because every convertView passed back was inflated and tagged in the
            // branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        renderData(position, holder, mItemList);
        return convertView;
    }

    /**
     * 行布局和需要查找的控件id
     */
    public static class ResInfo {
        public int layout;
        public int[] initIds;
    }

    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView, int[] ids) {
            // With null ids the holder stays empty, and every getView lookup on it returns null.
            if (ids != null) {
                for (int id : ids) {
                    views.put(id, itemView.findViewById(id));
                }
            }
        }

        /**
         * Returns null for an id that was not listed at construction, and throws
         * ClassCastException if the stored view is not of the given type.
         */
        public <V extends View> V getView(Class<V> type, int id) {
            return type.cast(views.get(id));
        }
    }
}
