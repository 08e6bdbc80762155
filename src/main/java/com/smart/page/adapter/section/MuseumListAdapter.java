/*
 * Binds collection entries into RecyclerView rows of the museum_item_layout, each showing a
 * rounded-corner icon and a name. Each holder sizes its image once in its constructor from the
 * screen width, not on every bind. The list is held by reference, and a null list gives zero rows.
 * bindContext in onCreateViewHolder supplies the context used for inflation, Glide and the size
 * calculation.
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
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class MuseumListAdapter extends BaseRecyclerViewAdapter {
    private List<ColInfoList.ColInfo> _list = null;

    public MuseumListAdapter(RecyclerView recyclerView, List<ColInfoList.ColInfo> list) {
        super(recyclerView);
        this._list = list;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the holder is built, because the MuseumViewHolder constructor reads
        // getContext() to measure the screen.
        bindContext(parent.getContext());
        MuseumViewHolder holder = null;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.museum_item_layout, parent, false);
        holder = new MuseumViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MuseumViewHolder) {
            MuseumViewHolder itemHolder = (MuseumViewHolder) holder;
            ColInfoList.ColInfo colInfo = _list.get(position);
            // Only a non-null, non-empty icon URL is loaded, with GlideRoundTransform given a
            // radius argument of 7.
            if (colInfo.getIcon() != null && colInfo.getIcon().length() > 0) {
                GlideApp.with(getContext())
                        .load(colInfo.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .transform(new GlideRoundTransform(getContext(), 7))
                        .dontAnimate()
                        .into(itemHolder.mImg);
            } else {
                // Any pending load for this view is cleared and the default goes into the image
                // source, replacing the drawable the view already holds.
                GlideApp.with(getContext()).clear(itemHolder.mImg);
                itemHolder.mImg.setImageResource(R.mipmap.defaut640_360);
            }
            itemHolder.mTitle.setText(colInfo.getName());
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


    private class MuseumViewHolder extends BaseViewHolder {
        /**
         * These initializers run after super(itemView) and before the constructor body, so mImg is
         * already found when its layout params are replaced.
         */
        ImageView mImg = (ImageView) $(com.smart.page.R.id.xz_gv_img);
        TextView mTitle = (TextView) $(com.smart.page.R.id.xz_gv_textview);

        public MuseumViewHolder(View itemView) {
            super(itemView);
            // three images per row, 4:3 aspect ratio
            int margin = DisplayUtil.dp2px(getContext(), 20);
            // Each of the three images has a margin on both sides, so six margins are subtracted.
            // On a 1080 px screen where 20 dp is 60 px: (1080 - 360) / 3 = 240 px wide.
            int width = (DisplayUtil.getScreenWidth(getContext()) - 6 * margin) / 3;
            // Integer division runs before the multiplication, so the height is width / 4 rounded
            // down, times 3. A width of 240 gives 180, but 250 gives 62 * 3 = 186.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width / 4 * 3);
            // The top and both sides get the margin; the bottom gets none.
            param.setMargins(margin, margin, margin, 0);
            mImg.setLayoutParams(param);
        }
    }
}
