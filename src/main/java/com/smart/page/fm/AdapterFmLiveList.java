/*
 * Shows live audio channels as a horizontal strip of cover images and tracks which channel is
 * playing through each item's isplaying flag. The hosting code supplies the list through
 * setDataList and a callback through the inherited intentStart. Tapping an image clears the
 * previously playing item with setSelectItem, marks the tapped item, restyles it at once and then
 * hands the item to that callback. bindHolder reapplies the playing style from the flag whenever a
 * row is rebound.
 */
package com.smart.page.fm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.page.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFmLiveList extends BaseRecyclerAdapter {

    /**
     * Starts empty, so getItemCount is 0 before setDataList. setDataList keeps the caller's list
     * object itself, so flag changes the caller makes show up here on the next bind.
     */
    private List<LiveList.Liveinfor> dataList = new ArrayList<>();

    public void setDataList(List<LiveList.Liveinfor> dataList) {
        this.dataList = dataList;
    }

    public AdapterFmLiveList(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(inflater.inflate(R.layout.adapter_fm_main_item_h, parent, false));
    }

    @Override
    public void bindHolder(ReViewHolder viewHolder, int position) {
        if (viewHolder instanceof PicHolder) {
            PicHolder holder = (PicHolder) viewHolder;
            holder.bean = dataList.get(position);
            holder.position = position;
            holder.setView();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Clears the first item whose flag is set and rebinds only that row, passing the item as
     * payload. If no item is playing nothing changes, and a null list is ignored.
     */
    public void setSelectItem() {
        List<LiveList.Liveinfor> mDataList = dataList;
        if (mDataList == null) {
            return;
        }
        int index = 0;
        for (LiveList.Liveinfor item : mDataList) {
            if (item.isplaying()) {
                item.setIsplaying(false);
                notifyItemChanged(index, item);
                break;
            }
            index++;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView never reuses a holder made for
        // one position at another position.
        return position;
    }

    private class PicHolder extends ReViewHolder {
        public int position;
        LiveList.Liveinfor bean;
        ImageView img;
        RelativeLayout layout;
        TextView tv_title;

        public PicHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_flag);
            img = view.findViewById(R.id.iv_img_item);
            tv_title = view.findViewById(R.id.tv_title_audio);
            int itemWidth = ViewTool.getGridItemWidth(4, 10, 10, 20);
            // Integer division runs before the multiply, so a 160 px width gives 160 / 15 = 10 and
            // then 10 * 18 = 180 px, a little below the exact 192.
            int itemHeight = itemWidth / 15 * 18;
            layout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

            img.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {

                    // Clearing must run before the tapped item is flagged. If the tapped item sat
                    // earlier in the list than the old one and were flagged first, the scan would
                    // clear the tapped item and stop, leaving the old one marked.
                    setSelectItem();

                    bean.setIsplaying(true);

                    // The tapped row is restyled directly on this holder rather than through a
                    // notify call, and setStuta always applies the playing background.
                    setStuta();

                    if (intentStart != null) {
                        Intent intent = new Intent();
                        // The item goes under the key "obj", which the receiving callback reads
                        // back to learn which channel was chosen.
                        intent.putExtra("obj", bean);
                        intentStart.startIntentAdapter(intent);
                    }
                }
            });

        }

        public void setStuta() {
            img.setBackground(DrawableLess.getResourceDrawable(R.drawable.fm_live_btn));
            ViewTool.zoomMaxView(img, bean.isplaying());
        }

        /**
         * Loads the cover, falling back to the default image when there is no URL. It then picks
         * the outline drawable and zoom from the item's flag, so a rebind always matches the
         * current playing state.
         */
        public void setView() {
            if (bean.getImg() != null) {
                LibGlideTool.loadImage($.sAppContext, bean.getImg(), img, R.mipmap.defaut500_500);
            } else {
                LibGlideTool.loadImage($.sAppContext, R.mipmap.defaut500_500, img);
            }

            if (bean.isplaying()) {
                img.setBackground(DrawableLess.getResourceDrawable(R.drawable.fm_live_btn));
            } else {
                img.setBackground(DrawableLess.getResourceDrawable(R.drawable.fm_radius10_line_gray));

            }
            ViewTool.zoomMaxView(img, bean.isplaying());
        }

    }


}
