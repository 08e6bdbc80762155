/*
 * Shows news items as rows with a title and a 16:9 picture, built on BaseRecyclerAdapter.
 * setDataList swaps in a list and refreshes. bindHolder copies the item and its position into a
 * SelectUserTypeH holder and calls setView to fill it. Tapping a row records the item as read
 * through DBHelper, grays its title and hands the item, under the "data" extra, to intentStart.
 */
package com.smart.page.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentFour extends BaseRecyclerAdapter {
    /**
     * Starts empty, so getItemCount is zero before setDataList is called. The list passed there
     * must not be null, because getItemCount calls size on it.
     */
    private List<NewsInfoList.NewsInfo> dataList = new ArrayList<>();


    public AdapterFragmentFour(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SelectUserTypeH(inflater.inflate(R.layout.main_four_item, parent, false));
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof SelectUserTypeH) {
            SelectUserTypeH h = (SelectUserTypeH) holder;
            h.bean = dataList.get(position);
            h.position = position;
            h.setView();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }



    private class SelectUserTypeH extends ReViewHolder {


        NewsInfoList.NewsInfo bean;
        int position;
        AppCompatTextView lift_title;
        AppCompatImageView right_value;
        RelativeLayout layout;
        /**
         * Keeps the title's colours as inflated, so that an unread item can return to them after
         * the holder has shown a read one.
         */
        ColorStateList titleColors;

        SelectUserTypeH(View rootView) {
            super(rootView);
            lift_title = rootView.findViewById(com.smart.page.R.id.public_txt_check_left_title);
            titleColors = lift_title.getTextColors();
            right_value = rootView.findViewById(com.smart.page.R.id.public_txt_check_right_value);
            layout = rootView.findViewById(com.smart.page.R.id.public_txt_check_layout);
            layout.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View view) {

                    Intent intent = new Intent();
                    // The bean field is read at tap time, so the tap acts on the item last bound.
                    // Without intentStart the tap does nothing. The read mark is stored first, and
                    // the title turns gray only if addNews returns true, but the item is passed on
                    // in both cases.
                    if (intentStart != null) {
                        if (!bean.isReaded()) {
                            if (DBHelper.getInstance().addNews(bean.getId())) {
                                bean.setReaded(true);
                                lift_title.setTextColor(Color.GRAY);
                            }
                        }
                        intent.putExtra("data", bean);
                        intentStart.startIntentAdapter(intent);
                    }

                }
            });
        }

        public void setView() {
            // The picture height is 9/16 of the computed width, in integer math: a width of 340 px
            // gives 340*9/16 = 191.
            int layWidth = ViewTool.getGridItemWidth(2, 0, 0, 10);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) right_value.getLayoutParams();
            layoutParams.height = layWidth * 9 / 16;
            right_value.setLayoutParams(layoutParams);

            lift_title.setText(bean.getTitle());
            // Both branches set a colour, because a rebound holder may still show the gray of the
            // item it held before.
            if (bean.isReaded()) {
                lift_title.setTextColor(Color.GRAY);
            } else {
                lift_title.setTextColor(titleColors);
            }

            // Only the first image is shown. A missing or empty image list loads just the
            // placeholder.
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                LibGlideTool.loadMultiTop(bean.getImgs().get(0), right_value, 5, R.mipmap.defaut500_500);
            } else {
                LibGlideTool.loadMultiTop(right_value, 5, R.mipmap.defaut500_500);
            }
        }
    }


    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setDataList(List<NewsInfoList.NewsInfo> list) {
        dataList = list;
        notifyDataSetChanged();
    }

}
