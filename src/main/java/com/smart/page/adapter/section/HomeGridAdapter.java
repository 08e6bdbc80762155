/*
 * Turns a list of HomeGridItem entries into a RecyclerView grid of icon-and-title cells.
 * onCreateViewHolder binds the parent's context to the base adapter before inflating, and the view
 * holder reads that context to size its icon as a square fraction of the screen width.
 * onBindViewHolder picks the icon source for each item: a local resource id parsed from the icon
 * string, a Glide load of a URL, or a default image. It then hands off to the base class binding.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

/**
 * 首页GridView 适配器
 */
public class HomeGridAdapter extends BaseRecyclerViewAdapter {


    /**
     * The list is held by reference, so getItemCount reads its current size; a null list gives
     * zero items.
     */
    private List<HomeGridItem> _list = null;

    public HomeGridAdapter(RecyclerView rv, List<HomeGridItem> homeGridItems) {
        super(rv);
        this._list = homeGridItems;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the holder is built, because the holder's constructor calls getContext()
        // to measure the screen.
        this.bindContext(parent.getContext());
        ImgItemViewHolder ivh = new ImgItemViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.home_grid_item, parent, false));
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
                    // Clearing any Glide request on this recycled view stops an earlier URL load
                    // from replacing the local icon later.
                    GlideApp.with(getContext()).clear(ivh.img);
                    ivh.img.setImageDrawable(null);
                    // The icon string must hold a decimal integer resource id, or Integer.parseInt
                    // throws NumberFormatException.
                    ivh.img.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    ivh.title.setText(item.getTitle());
                } else if (item.getIcontype() == 1) {

                    if (item.getIcon() != null && item.getIcon() != "") {
                        // A placeholder shows until the load finishes, and DiskCacheStrategy.ALL
                        // caches both the source and the resized image.
                        GlideApp.with(getContext())
                                .load(item.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(com.smart.page.R.mipmap.defaut500_500)
                                .dontAnimate()
                                .into(ivh.img);
                    } else {
                        ivh.img.setImageResource(com.smart.page.R.mipmap.defaut500_500);
                    }
                    ivh.title.setText(item.getTitle());
                }

            } else {
                ivh.img.setImageResource(com.smart.page.R.mipmap.defaut500_500);
                ivh.title.setText(item.getTitle());
            }
        }

        // The base class binding runs only after the image and title are set.
        super.onBindViewHolder(holder, position);
    }

    private class ImgItemViewHolder extends BaseViewHolder {
        /**
         * Field initialisers run right after super(itemView) returns, so $ looks the views up
         * inside the inflated item.
         */
        ImageView img = (ImageView) $(R.id.home_item_icon);
        TextView title = (TextView) $(R.id.home_item_title);

        public ImgItemViewHolder(View itemView) {
            super(itemView);


            // four square icons per row, leaving 200px for margins
            int width = ((DisplayUtil.getScreenWidth(HomeGridAdapter.this.getContext())) - 200) / 4;
            // On a 1080px-wide screen, width = (1080 - 200) / 4 = 220, so the icon is 220 by 220
            // px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            // The 20px margins on each side add 40px per icon, 160px for four, which fits inside
            // the 200px held back.
            params.setMargins(20, 0, 20, 0);
            img.setLayoutParams(params);
        }
    }
}
