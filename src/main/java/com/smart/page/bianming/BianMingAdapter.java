/*
 * Lists sections, each a title bar over a grid of entries, using the BaseRecyclerViewAdapter
 * holder scheme. onBindViewHolder reads the row's BianMingInfo and builds a GridAdapter for its
 * entries. It also attaches a click listener that checks needreg and the current user before
 * opening an entry. There is no folding here, so a row with a non-empty entry list always shows
 * its grid. GridAdapter draws each cell's icon and name.
 */
package com.smart.page.bianming;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;

import java.util.List;

public class BianMingAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list, kept by reference. It may be null, which getItemCount reports as zero
     * rows.
     */
    private List<BianMingData.BianMingInfo> _list = null;
    /**
     * Overwritten on each bind with the latest grid adapter. Each grid keeps its own through
     * setAdapter.
     */
    private GridAdapter adapter;

    public BianMingAdapter(RecyclerView recyclerView, List<BianMingData.BianMingInfo> d) {
        super(recyclerView);
        _list = d;
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        BaoliaoItemViewHolder holder = new BaoliaoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bianming_list_item, parent, false));
        return holder;
    }

    /**
     * Binds this row's views first and calls super.onBindViewHolder last, so the base class runs
     * after they are set. A null entry at the position leaves the holder's views unchanged.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof BaoliaoItemViewHolder) {
            BaoliaoItemViewHolder vh = (BaoliaoItemViewHolder) holder;
            final BianMingData.BianMingInfo item = _list.get(position);

            if (item != null) {
                if (item.getItems() != null && item.getItems().size() > 0) {
                    adapter = new GridAdapter(getContext(), item);
                    vh.talk_gridviwe.setAdapter(adapter);
                    vh.talk_gridviwe.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind and captures this row's final item, so a
                    // recycled holder's grid opens entries of the row it now shows. An entry with
                    // needreg 1 shows a short toast and opens UserLoginActivity when
                    // getCurrentUser() is null. Every other case passes the entry to
                    // ModulerUtil.GoModuler.
                    vh.talk_gridviwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            if (item.getItems().get(pos).getNeedreg() == 1) {
                                if (MyApplication.getInstance().getCurrentUser() == null) {
                                    ToastHelper.showToastShort("请先登录");
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), UserLoginActivity.class);
                                    getContext().startActivity(intent);
                                } else {
                                    ModulerUtil.GoModuler(item.getItems().get(pos), getContext());
                                }
                            } else {
                                ModulerUtil.GoModuler(item.getItems().get(pos), getContext());
                            }
                        }
                    });
                } else {
                    // An empty or null entry list hides the grid. The adapter and listener from an
                    // earlier bind stay attached, but a hidden grid receives no taps.
                    vh.talk_gridviwe.setVisibility(View.GONE);
                }
                if (item.getModule() == null) {
                    vh.title_layout.setVisibility(View.GONE);
                } else {
                    vh.title_layout.setVisibility(View.VISIBLE);
                    vh.title.setText(item.getModule().getName());
                }

            }
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    /**
     * Field initializers run after super(v) returns, so these $ lookups happen once the base
     * holder has been constructed with the row view.
     */
    private class BaoliaoItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView title = (TextView) $(R.id.bm_part_title);
        SmartGridView talk_gridviwe = (SmartGridView) $(R.id.bm_gridviwe);
        View title_layout = $(R.id.title_layout);

        public BaoliaoItemViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Same cell adapter as in AdapterBianMing: getItem and getItemId return the position. getCount
     * would throw on a null entry list, which onBindViewHolder avoids by building this adapter
     * only for non-empty lists.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private BianMingData.BianMingInfo item;


        public GridAdapter(Context con, BianMingData.BianMingInfo data) {
            inflater = LayoutInflater.from(con);
            item = data;
        }

        @Override
        public int getCount() {
            return item.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Inflates and caches child views only for a new cell. A recycled cell reuses the
            // ViewHolder kept in its tag, so each getView only reassigns the image and title.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bm_girditem_layout,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(com.smart.page.R.id.item_grida_image);
                holder.title = (TextView) convertView.findViewById(com.smart.page.R.id.item_grida_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An empty or null icon skips loading and shows the default image instead.
            if (item.getItems().get(position).getIcon() != null && item.getItems().get(position).getIcon().length() > 0) {
                LibGlideTool.loadImage($.sAppContext, item.getItems().get(position).getIcon()
                        , holder.image, R.mipmap.defaut500_500);
            } else {
                holder.image.setImageResource(R.mipmap.defaut500_500);
            }
            holder.title.setText(item.getItems().get(position).getName());
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public TextView title;
        }
    }
}
