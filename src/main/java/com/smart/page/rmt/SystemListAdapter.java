/*
 * Binds a list of SystemList entries into rows that show a logo image and a name. It is used by
 * SystemListFragment, which passes its own backing list, so changes to that list show up after the
 * adapter is notified.
 */
package com.smart.page.rmt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.SystemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class SystemListAdapter extends BaseRecyclerViewAdapter {
    private List<SystemList.SystemData> _list = null;


    public SystemListAdapter(RecyclerView recyclerView, List<SystemList.SystemData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        bindContext(parent.getContext());

        return new SystemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.frieng_link_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, not an error.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof SystemViewHolder) {
            SystemViewHolder viewHolder = (SystemViewHolder) holder;
            SystemList.SystemData RMTdata = _list.get(position);
            if (RMTdata != null) {
                // A non-empty logo URL is loaded with full disk caching and a placeholder.
                // Otherwise any earlier Glide request on the recycled view is cleared and the
                // default picture is set as its background.
                if (RMTdata.getLogo() != null && RMTdata.getLogo().length() > 0) {

                    GlideApp.with(getContext())
                            .load(RMTdata.getLogo())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate().into(viewHolder.video_img);
                }
                else
                {
                    GlideApp.with(getContext()).clear(viewHolder.video_img);
                    viewHolder.video_img.setBackgroundResource(R.mipmap.defaut500_500);
                }
            }
            // A null entry still binds, with an empty title and an unchanged image.
            viewHolder.title.setText(RMTdata != null ? RMTdata.getName() : "");
        }
        // The base class's binding runs after the row content is set.
        super.onBindViewHolder(holder, position);
    }

    private class SystemViewHolder extends BaseViewHolder {

        /**
         * These field initializers run after the super constructor has stored itemView, so $ can
         * find child views in the inflated row.
         */
        ImageView video_img = (ImageView) $(R.id.radio_img);
        TextView title = (TextView) $(R.id.radio_title);

        public SystemViewHolder(View itemView) {
            super(itemView);

        }
    }
}
