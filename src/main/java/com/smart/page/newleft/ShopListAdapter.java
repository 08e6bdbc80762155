/*
 * Binds a list of NewLifeItem records to RecyclerView rows. Each row shows the item's first image,
 * or a default image, plus its title, its cname text and its address beside a half-size location
 * icon. The list is held by reference, so the owner edits its contents and then notifies the
 * adapter; ShopListFragment wraps this adapter in a HeaderFooterViewAdapter and calls
 * notifyDataSetChanged on the wrapper. onCreateViewHolder binds the context that the image loading
 * and resource lookups in onBindViewHolder read.
 */
package com.smart.page.newleft;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class ShopListAdapter extends BaseRecyclerViewAdapter {


    private static final int ITEM_TYPE_ONE = 0x01;


    /**
     * Shared with the caller rather than copied, so changes the caller makes show up after the
     * next notify; may be null, which getItemCount treats as empty.
     */
    private List<NewLifeData.NewLifeItem> _list = null;

    public ShopListAdapter(RecyclerView recyclerView, List<NewLifeData.NewLifeItem> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the context before inflating, because getContext here and in onBindViewHolder
        // reads the context stored by this call.
        bindContext(parent.getContext());
        return new ShopListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.newlife_item_layout, parent, false));
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data exists.
        return _list == null ? 0 : _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder item = (ShopListViewHolder) holder;
            NewLifeData.NewLifeItem newsItem = _list.get(position);
            if (newsItem != null) {

                // Only the first image is shown; a null or empty image list falls through to the
                // default-image branch.
                if (newsItem.getImgs() != null && newsItem.getImgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(newsItem.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 10))
                            .into(item.ivItem);
                } else {
                    // Loads the default resource itself instead of leaving the view alone, so a
                    // recycled row does not keep the image of the item it showed before.
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut400_300)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 10))
                            .into(item.ivItem);
                }


                // The icon is fetched on every bind, and its bounds are set by hand below because
                // setCompoundDrawables draws nothing for a drawable with empty bounds.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.location_blue);
                // Halves the intrinsic size; for example a 48 by 48 icon is drawn at 24 by 24,
                // with each cast truncating any fraction.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                item.location.setCompoundDrawables(drawable, null, null, null);
                item.title.setText(newsItem.getTitle());
                item.des.setText(newsItem.getCname() + "");
                item.location.setText(" " + newsItem.getAddress());
            }
        }


        // Runs for every holder after the row is filled, including holders that are not
        // ShopListViewHolder.
        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemViewType(final int position) {
        // Every position gets the same type, so all rows share one layout.
        return ITEM_TYPE_ONE;
    }


    public class ShopListViewHolder extends BaseViewHolder {
        /**
         * These initializers run right after super(itemView) returns, so itemView is already set
         * when each lookup runs.
         */
        ImageView ivItem = $(R.id.homepage_sub_item_img);
        public TextView title = $(R.id.homepage_sub_item_title);
        TextView des = $(R.id.item_description);
        TextView location = $(R.id.item_posttime);


        public ShopListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
