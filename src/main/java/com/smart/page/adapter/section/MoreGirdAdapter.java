/*
 * Feeds a grid with one cell per category, each showing the category's name. Cells are inflated
 * once and reused through convertView.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.heishui.R;

import java.util.List;

/**
 * “更多”弹窗里的分类网格：每格一个分类名
 */
public class MoreGirdAdapter extends BaseAdapter {

    private final Context context;
    private final List<CareClasslist.CareClass> list;

    public MoreGirdAdapter(Context context, List<CareClasslist.CareClass> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the category when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new cells are inflated; a recycled cell just gets its text replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.more_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.more_grid_name)).setText(list.get(position).getName());
        return convertView;
    }
}
