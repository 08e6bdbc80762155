/*
 * Shows LifeItem entries as life_item_layout cards. Each card has a rounded first image, a title,
 * a category line and an address with a small location icon. getItemViewType always returns one
 * type, so every row uses the same holder. The image's size is fixed once, when the holder is
 * created.
 */
package com.smart.page.adapter.section;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

/***
 * 列表适配
 */
public class LifeListAdapter extends BaseRecyclerViewAdapter {

    /**
     * This is the only value getItemViewType returns.
     */
    private static final int ITEM_TYPE_ONE = 1;
    /**
     * The list is held by reference; a null list makes getItemCount return 0.
     */
    private List<LifeItems.LifeItem> _list = null;

    public LifeListAdapter(RecyclerView recyclerView, List<LifeItems.LifeItem> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.bindContext(parent.getContext());
        return new LifeItemViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.life_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (this._list == null) {
            return 0;
        }
        return this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeItemViewHolder) {
            LifeItemViewHolder item = (LifeItemViewHolder) holder;
            LifeItems.LifeItem gridItem = this._list.get(position);

            // A null entry leaves the recycled holder's views as they were.
            if(gridItem != null) {

                if(gridItem.getImgs() != null && gridItem.getImgs().size() > 0){
                    // Only the first image is loaded; GlideRoundTransform receives a radius of 10.
                    GlideApp.with(this.getContext())
                            .load(gridItem.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 10))
                            .into(item.ivItem);
                }else{
                    item.ivItem.setImageResource(R.mipmap.defaut640_360);
                }

                // The icon is drawn at half its own size, so a 48×48 drawable becomes 24×24.
                // setCompoundDrawables uses the bounds already set on the drawable, so setBounds
                // must come first or the icon will not show at the intended size.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.location);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.5), (int) (drawable.getIntrinsicHeight()*0.5));
                item.location.setCompoundDrawables(drawable, null, null, null);

                item.title.setText(gridItem.getTitle());
                // The category name is shown after a fixed label prefix.
                item.des.setText("分类：" + gridItem.getCname());   //分类标题
                item.location.setText(gridItem.getAddress()); //地点
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so onCreateViewHolder can ignore viewType.
        return ITEM_TYPE_ONE;
    }

    public class LifeItemViewHolder extends BaseViewHolder {
        ImageView ivItem = (ImageView) $(R.id.homepage_sub_item_img);
        public TextView title = (TextView) $(R.id.homepage_sub_item_title);
        TextView des = (TextView) $(R.id.item_description);
        TextView location = (TextView) $(R.id.item_posttime);

        public LifeItemViewHolder(View itemView) {
            super(itemView);
            // The image is (screen − 120) / 2 wide and (screen − 120) × 3 / 8 high, which is a 4:3
            // ratio. On a 1080px screen that gives 480 × 360px.
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(LifeListAdapter.this.getContext()) - 120) / 2, (DisplayUtil.getScreenWidth(LifeListAdapter.this.getContext()) - 120) * 3 / 8);
            ivItem.setLayoutParams(lParams);
        }
    }
}
