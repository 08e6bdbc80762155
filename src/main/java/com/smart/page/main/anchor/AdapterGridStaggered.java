/*
 * Feeds a RecyclerView with news items whose image heights vary by position, which gives a
 * two-column grid its staggered look. setDataList keeps the caller's list and refreshes the grid.
 * bindHolder copies the item and its position into the holder and calls setView, which sizes the
 * image and loads the title and first picture. Tapping an item puts it into an Intent under "data"
 * and passes that Intent to intentStart, which comes from the base adapter.
 */
package com.smart.page.main.anchor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ViewTool;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterGridStaggered extends BaseRecyclerAdapter {
    private List<NewsInfoList.NewsInfo> dataList = new ArrayList<>();

    /**
     * Stores the reference, not a copy, so later changes to the same list show after the next
     * notify on this adapter or on one that wraps it.
     */
    public void setDataList(List<NewsInfoList.NewsInfo> list){
        this.dataList = list;
        notifyDataSetChanged();
    }

    public AdapterGridStaggered(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SelectUserTypeH(inflater.inflate(R.layout.main_staggered_item, parent, false));
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof SelectUserTypeH) {
            SelectUserTypeH selectUserTypeH = (SelectUserTypeH) holder;
            selectUserTypeH.bean = dataList.get(position);
            selectUserTypeH.position = position;
            selectUserTypeH.setView();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the position it
     * was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class SelectUserTypeH extends ReViewHolder {
        NewsInfoList.NewsInfo bean;
        int position;
        AppCompatTextView lift_title;
        AppCompatImageView right_value;
        RelativeLayout layout;
        SelectUserTypeH(View itemView) {
            super(itemView);
            lift_title = (AppCompatTextView) itemView.findViewById(com.smart.page.R.id.public_txt_check_left_title);
            right_value = (AppCompatImageView) itemView.findViewById(com.smart.page.R.id.public_txt_check_right_value);
            layout = (RelativeLayout) itemView.findViewById(com.smart.page.R.id.public_txt_check_layout);
            layout.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {

                    Intent intent = new Intent();
                    // With no intentStart set, the tap does nothing.
                    if (intentStart == null){

                    }else {
                        intent.putExtra("data", bean);
                        intentStart.startIntentAdapter(intent);
                    }
                }
            });
        }

        public void setView() {
            // The base height comes from ViewTool for a two-column grid. Position 7 gives 7 % 5 =
            // 2, so the image is the base height plus 100px, and position 10 starts the cycle
            // again at the base.
            int height = ViewTool.getGridItemWidth(2, 0, 0, 10);
            int colors = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) right_value.getLayoutParams();
            // staggered heights: each item is taller by 50px steps in a cycle of five
            colors = position%5;
            params.height = height+(colors*50);
            right_value.setLayoutParams(params);

            lift_title.setText(bean.getTitle());
            // An item with no image list, or an empty one, still gets the placeholder drawn into
            // the image view.
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                LibGlideTool.loadMultiTop(bean.getImgs().get(0), right_value, 5, R.mipmap.defaut500_500);
            } else {
                LibGlideTool.loadMultiTop(right_value, 5, R.mipmap.defaut500_500);
            }
        }
    }
}
