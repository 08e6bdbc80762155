/*
 * Lists the episodes of a series inside the series dialog. set_list swaps the list and refreshes
 * the view. Each row shows the item's first image, a numbered title and a view count. The row
 * whose id equals curr_id gets the highlight colour, so curr_id is set before binding or followed
 * by a refresh.
 */
package com.smart.page.main.newss;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ColorRgTool;
import com.smart.core.cmsdata.model.v1_2.TvSeriesBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentAdapterSeriesListDetail extends BaseRecyclerViewAdapter {
    public  List<TvSeriesBean> _list = new ArrayList<>();

    /**
     * With the default 0, only an item whose id is 0 is highlighted.
     */
    public int curr_id = 0;

    public void setCurr_id(int curr_id) {
        this.curr_id = curr_id;
    }

    /**
     * 构造函数
     *
     * @param recyclerView 注意：必须吧recyclerView传入
     */
    public DialogFragmentAdapterSeriesListDetail(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Null is accepted; getItemCount then reports 0 and no row is bound.
     */
    public void set_list(List<TvSeriesBean> _list) {
        this._list = _list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext is called with the parent's context before getContext() is used for the
        // inflater.
        bindContext(parent.getContext());
        return new SeriesHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.vision_dialog_fragment_item, parent, false));
    }


    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof SeriesHolder) {
            SeriesHolder holderHead = (SeriesHolder) holder;
            // position is stored before initView because initView reads it for the episode number.
            holderHead.position = position;
            holderHead.initView(_list.get(position));
        }
    }

    public class SeriesHolder extends BaseViewHolder {
        ImageView head_img;
        TextView title, title_sub;

        public SeriesHolder(View itemView) {
            super(itemView);
            head_img = (ImageView) $(R.id.iv_img_item_dialog_fragment);
            title = (TextView) $(R.id.tv_title_item_dialog_fragment);
            title_sub = (TextView) $(R.id.tv_title_sub_item_dialog_fragment);
        }

        int position = 0;

        /**
         * Falls back to the placeholder when the image list is null or empty, or its first entry
         * is an empty string. For example, position 0 with title T reads "第1集 | T", and hits of 12
         * reads "观看12次".
         */
        public void initView(TvSeriesBean item) {
            if (item.getImgs() != null && !item.getImgs().isEmpty()
                    && item.getImgs().get(0).length() > 0) {
                LibGlideTool.loadMulti(item.getImgs().get(0), head_img, R.mipmap.defaut500_500, 5);
            } else {
                LibGlideTool.loadMulti(head_img, R.mipmap.defaut500_500, 5);
            }
            title.setText(String.format("第%1$s集 | %2$s", position + 1, item.getTitle()));
            if (item.getId() == curr_id) {
                title.setTextColor(ColorRgTool.getParseColor("#F5A623"));
            } else {
                title.setTextColor(0xffffffff);
            }
            title_sub.setText(String.format("观看%1$s次", item.getHits()));
        }
    }
}
