/*
 * Fills a RecyclerView with icon-and-title cells from HomeGridItem entries, using the same
 * per-item icon rules as the grid adapter but a different layout and no resizing.
 * onCreateViewHolder binds the parent's context before inflating. onBindViewHolder then loads a
 * local resource, a URL or a default image before calling the base binding.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class HomeTopGirdAdapter extends BaseRecyclerViewAdapter {


    /**
     * Held by reference, not copied; a null list gives zero items.
     */
    private List<HomeGridItem> _list = null;

    public HomeTopGirdAdapter(RecyclerView rv, List<HomeGridItem> homeGridItems) {
        super(rv);
        this._list = homeGridItems;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context bound here is the one getContext() returns for the Glide calls in
        // onBindViewHolder.
        this.bindContext(parent.getContext());
        ImgItemViewHolder ivh = new ImgItemViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.hometop_girditem_layout, parent, false));
        return ivh;
    }

    @Override
    public int getItemCount() {
        return null == _list ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder ivh = (ImgItemViewHolder) holder;
            final HomeGridItem item = _list.get(position);
            if (item.getIcon() != null && !item.getIcon().isEmpty()) {
                // icontype 0: icon is a local resource id; 1: icon is an image URL
                if (item.getIcontype() == 0) {
                    // Cancels any pending URL load on this recycled view so it cannot overwrite
                    // the local icon.
                    GlideApp.with(getContext()).clear(ivh.img);
                    ivh.img.setImageDrawable(null);
                    // Throws NumberFormatException unless the icon string is a decimal integer
                    // resource id.
                    ivh.img.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    ivh.title.setText(item.getTitle());
                } else if (item.getIcontype() == 1) {

                    if (item.getIcon() != null && item.getIcon() != "") {
                        GlideApp.with(getContext())
                                .load(item.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(com.smart.page.R.mipmap.defaut500_500)
                                .dontAnimate()
                                .into(ivh.img);
                    } else {
                        // When there is no URL, the default image is shown instead.
                        ivh.img.setImageResource(com.smart.page.R.mipmap.defaut500_500);
                    }
                    ivh.title.setText(item.getTitle());
                }

            } else {
                // A null or empty icon falls back to the default image, and the title is still
                // set.
                ivh.img.setImageResource(com.smart.page.R.mipmap.defaut500_500);
                ivh.title.setText(item.getTitle());
            }
        }

        // The base class binding runs after the cell content is filled in.
        super.onBindViewHolder(holder, position);
    }

    private class ImgItemViewHolder extends BaseViewHolder {
        /**
         * These ids come from com.smart.page.R, while the layout comes from com.smart.heishui.R.
         */
        ImageView img = (ImageView) $(com.smart.page.R.id.item_grida_image);
        TextView title = (TextView) $(com.smart.page.R.id.item_grida_title);

        public ImgItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
