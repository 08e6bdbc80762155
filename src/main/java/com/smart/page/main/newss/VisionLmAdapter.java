/*
 * Adapter that shows a list of TvSeriesLm entries in a RecyclerView, one inflated vision_item_main
 * row per entry. set_list swaps the whole backing list and redraws every row. Each holder fills
 * its row through initView: a rounded-corner image load plus three formatted text lines.
 */
package com.smart.page.main.newss;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.smart.core.cmsdata.model.v1_2.TvSeriesLm;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class VisionLmAdapter extends BaseRecyclerViewAdapter {

    /**
     * Replaced by whatever list the constructor or set_list receives. A null list is allowed and
     * shows zero rows.
     */
    public List<TvSeriesLm> _list = new ArrayList<>();

    public VisionLmAdapter(RecyclerView recyclerView, List<TvSeriesLm> list) {
        super(recyclerView);
        this._list = list;
    }

    /**
     * The adapter keeps the caller's list by reference rather than copying it.
     * notifyDataSetChanged rebinds every visible row, because no finer change information exists
     * here.
     */
    public void set_list(List<TvSeriesLm> list) {
        this._list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new VisionTVHolder(LayoutInflater.from(getContext()).inflate(R.layout.vision_item_main, parent, false));
    }

    @Override
    public int getItemCount() {

        // Guards against a null list so that RecyclerView sees an empty adapter instead of a
        // crash.
        if (_list == null) {
            return 0;
        } else {

            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base class bind runs first. The row-specific fill follows only for this adapter's
        // own holder type.
        super.onBindViewHolder(holder, position);

        if (holder instanceof VisionTVHolder) {
            VisionTVHolder itemHolder = (VisionTVHolder) holder;
            // position is always below getItemCount, so _list is non-null here.
            itemHolder.initView(_list.get(position));
        }
    }


    private class VisionTVHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView iv_img = $(R.id.iv_item_vision_img);
        TextView title = $(R.id.hd_title_flag);
        TextView num = $(R.id.tv_num_item_vision);
        TextView content = $(R.id.hd_content_flag);

        public VisionTVHolder(View itemView) {
            super(itemView);
        }


        public void initView(TvSeriesLm item) {

            // TextUtils.isEmpty treats both null and "" as missing, so either case loads only the
            // default placeholder. The 6dp value is converted to pixels for the screen density
            // before it is passed to the loader.
            if (TextUtils.isEmpty(item.getImg())) {
                LibGlideTool.loadMulti(iv_img, R.mipmap.defaut500_500, DisplayUtil.dp2px($.sAppContext, 6.0F));
            } else {
                LibGlideTool.loadMulti(item.getImg(), iv_img, R.mipmap.defaut500_500, DisplayUtil.dp2px($.sAppContext, 6.0F));
            }

            // %1$s inserts each value as text, so a null name, count or description shows as the
            // word "null".
            title.setText(String.format("合集：%1$s", item.getName()));
            num.setText(String.format("共%1$s集", item.getInfonum()));
            content.setText(String.format("简介：%1$s", item.getDes()));
        }
    }

}
