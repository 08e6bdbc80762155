/*
 * Feeds a RecyclerView with one image cell per side-list entry, and sets each cell's image height
 * from the grid column width. The list is held as given and swapped through setDataList, which
 * redraws every item. bindHolder hands each holder its entry and then has it load the image.
 */
package com.smart.page.newleft;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 生活
 * 头部类型
 * */
public class AdapterLifeTopModule extends BaseRecyclerAdapter {
    /**
     * This is the caller's list itself, not a copy; null is allowed and counts as no items.
     */
    private List<NewLifeData.NewLifeSidelist> dataList = new ArrayList<>();

    /**
     * The column count that each view holder passes to the width calculation.
     */
    public int span_count = 1;

    public AdapterLifeTopModule(RecyclerView recycler, List<NewLifeData.NewLifeSidelist> dataLists, int span_count) {
        super(recycler);
        this.dataList = dataLists;
        this.span_count = span_count;
    }

    public void setDataList(List<NewLifeData.NewLifeSidelist> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ImgItemViewHolder(inflater.inflate(R.layout.life_item_bianming_grid, parent, false));
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder imgItemViewHolder = (ImgItemViewHolder) holder;
            // bean must be set before initView, which reads it.
            imgItemViewHolder.bean = dataList.get(position);
            imgItemViewHolder.initView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    public class ImgItemViewHolder extends ReViewHolder {
        NewLifeData.NewLifeSidelist bean;
        ImageView img;

        public ImgItemViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(com.smart.page.R.id.item_grida_image);

            // Each holder computes the width once from span_count, and the image height below
            // follows from it.
            int width = ViewTool.getGridItemWidth(span_count, 5, 5, 5);
            // The height is two fifths of the cell width: a 500 px cell gets a 200 px tall image.
            RelativeLayout.LayoutParams imgs = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 2 / 5);
            img.setLayoutParams(imgs);
        }

        public void initView() {
            // A null or empty image URL shows the placeholder directly instead of asking Glide to
            // load it.
            if (bean.getImg() != null && !bean.getImg().isEmpty()) {
                LibGlideTool.loadImage($.sAppContext, bean.getImg(), img, R.mipmap.defaut400_300);
            } else {
                img.setImageResource(R.mipmap.defaut400_300);
            }
        }
    }
}
