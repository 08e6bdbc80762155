/*
 * Shows a list of sections, each a title bar over a grid of entries that can be folded away. The
 * recycler adapter binds one BianMingInfo per row into SelectUserTypeH. That holder builds a fresh
 * GridAdapter over the section's items and keeps the row's folded state in its collapsed flag.
 * Tapping a grid cell opens the login screen when the entry has needreg 1 and nobody is signed in;
 * otherwise it hands the entry to ModulerUtil.GoModuler. The arrow button toggles the grid and the
 * flag together.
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

import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class AdapterBianMing extends BaseRecyclerAdapter {
    /**
     * The constructor replaces this with the caller's list by reference, not a copy. Changes the
     * caller makes to that list appear on the next bind.
     */
    private List<BianMingData.BianMingInfo> dataList = new ArrayList<>();
    /**
     * Holds only the grid adapter made by the most recent bind. Each row's grid keeps its own
     * instance through setAdapter.
     */
    private GridAdapter adapter;

    public AdapterBianMing(RecyclerView recyclerView, List<BianMingData.BianMingInfo> dataList) {
        super(recyclerView);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Using the position as the view type gives every row its own type. RecyclerView then reuses a
     * holder only for the same position, so the collapsed flag stays with its row while the list
     * is unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new SelectUserTypeH(inflater.inflate(R.layout.adapter_grid_layout_item, parent, false));
    }

    /**
     * Stores the row's data and position on the holder before calling setView. The grid click
     * listener is built once in the holder constructor and reads item only at click time.
     */
    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof SelectUserTypeH) {
            ((SelectUserTypeH) holder).item = dataList.get(position);
            ((SelectUserTypeH) holder).position = position;
            ((SelectUserTypeH) holder).setView();
        }
    }

    /**
     * One holder per row type. collapsed starts false, so a row shows its grid expanded until the
     * arrow is tapped.
     */
    private class SelectUserTypeH extends ReViewHolder {

        SmartGridView talk_gridviwe;
        TextView title;
        ImageView more;
        BianMingData.BianMingInfo item;
        int position;
        View title_layout;
        boolean collapsed;

        SelectUserTypeH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.bm_part_title);
            more = (ImageView) itemView.findViewById(R.id.second_part_more);
            talk_gridviwe = (SmartGridView) itemView.findViewById(R.id.bm_gridviwe);
            title_layout = itemView.findViewById(R.id.title_layout);
            talk_gridviwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Entries with needreg equal to 1 require a signed-in user. With no current
                    // user, a short toast is shown and UserLoginActivity opens instead of the
                    // entry. With a user, or for any other needreg value, the entry goes to
                    // ModulerUtil.GoModuler. Example: needreg 1 with getCurrentUser() null leads
                    // to the login screen.
                    if (item.getItems().get(pos).getNeedreg() == 1) {
                        if (MyApplication.getInstance().getCurrentUser() == null) {
                            ToastHelper.showToastShort("请先登录");
                            Intent intent = new Intent();
                            intent.setClass(AdapterBianMing.this.getContext(), UserLoginActivity.class);
                            AdapterBianMing.this.getContext().startActivity(intent);
                        } else {
                            ModulerUtil.GoModuler(item.getItems().get(pos), AdapterBianMing.this.getContext());
                        }
                    } else {
                        ModulerUtil.GoModuler(item.getItems().get(pos), AdapterBianMing.this.getContext());
                    }
                }
            });
            more.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View view) {

                    // This flips visibility and the arrow icon. setView keeps a non-empty grid
                    // collapsed or expanded as last chosen here.
                    if (talk_gridviwe.getVisibility() == View.GONE) {
                        talk_gridviwe.setVisibility(View.VISIBLE);
                        more.setImageResource(com.smart.page.R.drawable.ic_baseline_arrow_drop_up_24);
                        collapsed = false;
                    } else {
                        talk_gridviwe.setVisibility(View.GONE);
                        more.setImageResource(com.smart.page.R.drawable.ic_baseline_arrow_drop_down_24);
                        collapsed = true;
                    }

                }
            });
        }

        /**
         * Rebuilds the grid from item on every bind. A non-empty list gets a new GridAdapter and
         * the visibility stored in collapsed. An empty or null list hides the grid whatever
         * collapsed holds. The title bar shows the module name only when getModule() is not null.
         * A null item leaves the views as the previous bind left them.
         */
        public void setView() {
            if (item != null) {
                if (item.getItems() != null && item.getItems().size() > 0) {
                    adapter = new GridAdapter(AdapterBianMing.this.getContext(), item);
                    talk_gridviwe.setAdapter(adapter);
                    talk_gridviwe.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                } else {
                    talk_gridviwe.setVisibility(View.GONE);
                }
                if (item.getModule() == null) {
                    title_layout.setVisibility(View.GONE);
                } else {
                    title_layout.setVisibility(View.VISIBLE);
                    title.setText(item.getModule().getName());
                }

            }
        }
    }

    /**
     * List adapter over one section's entries. getItem and getItemId both return the position
     * itself, so callers index item.getItems() by position, as the click handler does.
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
            // A new cell is inflated and its ImageView and TextView are cached in a ViewHolder
            // stored as the tag. A recycled cell gets its holder back from the tag, and only its
            // contents are rewritten.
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
