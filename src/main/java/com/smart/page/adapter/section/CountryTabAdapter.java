/*
 * Shows a list of LmData entries in a RecyclerView, one countrytab_item per entry. Each row shows
 * the entry's name and its image, which Glide loads and crops to a circle. The adapter keeps the
 * list it was given and reads it on every count and bind. Each holder fixes its icon's size once,
 * when the holder is created.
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
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class CountryTabAdapter extends BaseRecyclerViewAdapter {
    /**
     * The list is held by reference, not copied. A null list makes getItemCount return 0, so the
     * view is empty rather than failing.
     */
    private List<LmInforList.LmData> _list = null;

    public CountryTabAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before inflating because the holder constructor and every later
        // bind read it through getContext().
        this.bindContext(parent.getContext());
        return new CountryViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.countrytab_item, parent, false));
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
        if (holder instanceof CountryViewHolder) {
            CountryViewHolder item = (CountryViewHolder) holder;

            LmInforList.LmData gridItem = this._list.get(position);
            item.title.setText(gridItem.getName());

            // A null or empty image string skips Glide and sets the default picture at once.
            if (gridItem.getImg() != null && gridItem.getImg().length() > 0) {
                GlideApp.with(this.getContext())
                        .load(gridItem.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideCircleTransform(this.getContext()))
                        .dontAnimate()
                        .into(item.img);
            } else {
                item.img.setImageResource(R.mipmap.defaut500_500);
            }
        }
        // The base class's bind runs after this adapter's fields are set, whatever the holder
        // type.
        super.onBindViewHolder(holder, position);
    }

    private class CountryViewHolder extends BaseViewHolder {
        ImageView img = (ImageView) $(R.id.home_item_icon);
        TextView title = (TextView) $(R.id.home_item_title);

        public CountryViewHolder(View itemView) {
            super(itemView);
            // The square icon gets a 20dp margin on each side, so four columns use eight paddings.
            // On a 1080px screen where 20dp is 60px, (1080 − 480) / 4 = 150px, and 4 × (150 + 120)
            // fills exactly 1080px.
            int padding = DisplayUtil.dp2px(CountryTabAdapter.this.getContext(), 20.0F);
            int width = (DisplayUtil.getScreenWidth(CountryTabAdapter.this.getContext()) - padding * 8) / 4;
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, width);
            l.setMargins(padding, 0, padding, 0);
            img.setLayoutParams(l);
        }
    }
}
