/*
 * Shows HomeGridItem entries as a row of cells, each a quarter of the screen wide with an icon and
 * a title. The icon string is read in one of two ways, chosen by icontype. For type 0 the string
 * is parsed as a local resource id and set as the background. For type 1 it is a network address
 * that Glide loads. An empty icon shows a default picture.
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

public class LifeGridAdapter extends BaseRecyclerViewAdapter {

    private List<HomeGridItem> _list = null;
    public LifeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.bindContext(parent.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.life_grid_item, parent, false));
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
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder item = (ImgItemViewHolder) holder;
            HomeGridItem gridItem = this._list.get(position);

            // A null or empty icon goes straight to the default picture, whatever the icontype.
            if(gridItem.getIcon() != null && !gridItem.getIcon().isEmpty()) {
                //icontype 0本地图片1网络图片
                if(gridItem.getIcontype() == 0){
                    // The pending Glide load and the foreground image are cleared first, so a
                    // recycled cell cannot keep showing an earlier network picture over the new
                    // background.
                    GlideApp.with(this.getContext()).clear(item.img);
                    item.img.setImageDrawable(null);
                    // The icon must be a decimal resource id; a string such as "12ab" makes
                    // Integer.parseInt throw NumberFormatException.
                    item.img.setBackgroundResource(Integer.parseInt(gridItem.getIcon()));
                    item.title.setText(gridItem.getTitle());
                }else if(gridItem.getIcontype() == 1){
                    if(gridItem.getIcon() != null && gridItem.getIcon() != "") {
                        GlideApp.with(this.getContext())
                                .load(gridItem.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .dontAnimate()
                                .into(item.img);
                    }else{
                        item.img.setImageResource(R.mipmap.defaut500_500);
                    }
                    item.title.setText(gridItem.getTitle());
                }
            }else{
                item.img.setImageResource(R.mipmap.defaut500_500);
                item.title.setText(gridItem.getTitle());
            }
        }
        // The base bind runs after every cell is filled.
        super.onBindViewHolder(holder, position);
    }

    private class ImgItemViewHolder extends BaseViewHolder {
        ImageView img = (ImageView) $(R.id.home_item_icon);
        TextView title = (TextView) $(R.id.home_item_title);

        public ImgItemViewHolder(View itemView) {
            super(itemView);
            // Each cell is one quarter of the screen width, for example 1080 / 4 = 270px, so four
            // cells fill one row. The height matches the parent.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams((DisplayUtil.getScreenWidth(LifeGridAdapter.this.getContext())/4), LinearLayout.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(l);
        }
    }
}
