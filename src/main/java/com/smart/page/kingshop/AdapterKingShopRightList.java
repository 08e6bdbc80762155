/*
 * Grid adapter for news items. It shows each item's title, first image, formatted time and source
 * in a holder built from adapter_kingshop_right_itme. bindHolder hands the list entry and its
 * position to the holder, and setView fills the views from them.
 */
package com.smart.page.kingshop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ViewTool;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.tools.DateUtil;
import com.smart.page.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterKingShopRightList extends BaseRecyclerAdapter {
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list itself; the
     * caller must notify after changing it.
     */
    private List<NewsInfoList.NewsInfo> dataList = new ArrayList<>();

    public AdapterKingShopRightList(RecyclerView mRecyclerView, List<NewsInfoList.NewsInfo> lists) {
        super(mRecyclerView);
        this.dataList = lists;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so a null list passed to the constructor
        // fails here.
        return dataList.size();
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemTypeH(inflater.inflate(R.layout.adapter_kingshop_right_itme, parent, false));
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof ItemTypeH) {
            final ItemTypeH viewHolder = (ItemTypeH) holder;
            // The holder keeps the bound item and position; setView below reads only bean.
            viewHolder.bean = dataList.get(position);
            viewHolder.position = position;
            viewHolder.setView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position returns its own view type, so RecyclerView pools holders per position and
        // never reuses one across positions.
        return position;
    }

    public class ItemTypeH extends ReViewHolder {
        AppCompatTextView lift_title;
        AppCompatImageView right_value;
        TextView time,copyfrom;
        NewsInfoList.NewsInfo bean;
        int position;
        RelativeLayout layout;

        ItemTypeH(View item) {
            super(item);
            lift_title = (AppCompatTextView) item.findViewById(R.id.public_txt_check_left_title);
            right_value = (AppCompatImageView) item.findViewById(R.id.public_txt_check_right_value);
            time=item.findViewById(R.id.tv_time);
            copyfrom=item.findViewById(R.id.copyfrom);
            // The image height is fixed once per holder to what ViewTool.getGridItemWidth returns
            // for 3, 0, 0, 10, and is not recomputed on bind.
            int itemW = ViewTool.getGridItemWidth(3, 0, 0, 10);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) right_value.getLayoutParams();
            layoutParams.height = itemW;
            right_value.setLayoutParams(layoutParams);
        }

        public void setView() {
            lift_title.setText(bean.getTitle());
            // The first image is loaded when the list has at least one entry; a null or empty list
            // loads only the placeholder into the same view.
            if (bean.getImgs()!=null&&bean.getImgs().size()>0){
                LibGlideTool.loadMultiTop(bean.getImgs().get(0),right_value,5, com.smart.heishui.R.mipmap.defaut500_500);
            }else {
                LibGlideTool.loadMultiTop(right_value,5, com.smart.heishui.R.mipmap.defaut500_500);
            }
            // The raw time value goes through DateUtil.getSubTime before display.
            time.setText(DateUtil.getSubTime(bean.getTime()));
            copyfrom.setText(bean.getCopyfrom());
        }

    }
}
