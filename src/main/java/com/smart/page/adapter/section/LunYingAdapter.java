/*
 * Binds news items into RecyclerView rows of the lunying_gv_item layout, showing the first image,
 * the title, the hit count and the author. Titles of items already read turn gray and the rest
 * black. The list is held by reference, and a null list gives zero rows. bindContext in
 * onCreateViewHolder supplies the context that inflation and the Glide calls rely on.
 */
package com.smart.page.adapter.section;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class LunYingAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must come before inflating, because getContext() reads the context bound here.
        bindContext(parent.getContext());
        LunYingAdapterViewHolder holder = null;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.lunying_gv_item, parent, false);
        holder = new LunYingAdapterViewHolder(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LunYingAdapterViewHolder) {
            LunYingAdapterViewHolder itemHolder = (LunYingAdapterViewHolder) holder;
            NewsInfoList.NewsInfo news = _list.get(position);

            // Only the first image is loaded. With a null or empty image list, any pending load is
            // cleared and the placeholder is shown.
            if (news.getImgs() != null && news.getImgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(news.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(itemHolder.lueying_lm_img);
            } else {
                GlideApp.with(getContext()).clear(itemHolder.lueying_lm_img);
                itemHolder.lueying_lm_img.setImageResource(R.mipmap.defaut640_360);
            }
            // Both branches set a color, so a recycled holder never keeps the gray from an earlier
            // read item.
            if (news.isReaded()) {//已读显示灰色
                itemHolder.lueying_lm_title.setTextColor(Color.GRAY);
            } else {
                itemHolder.lueying_lm_title.setTextColor(Color.BLACK);
            }
            itemHolder.lueying_lm_title.setText(news.getTitle());
            // Shows the label 阅读量 (read count), then the number and a trailing space: 120 gives
            // "阅读量:120 ".
            itemHolder.vod_lm_look.setText("阅读量:"+news.getHits()+" ");
            itemHolder.lueying_title.setText(news.getAuthor());
        }
        // Runs after the item binding, whatever type of holder was passed.
        super.onBindViewHolder(holder, position);
    }


    public class LunYingAdapterViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView), so each $ lookup happens once per holder,
         * at creation.
         */
        ImageView lueying_lm_img=(ImageView) $(R.id.lueying_lm_img);//图像
        public TextView lueying_lm_title=(TextView) $(R.id.lueying_lm_title);//标题
        TextView vod_lm_look=(TextView) $(R.id.vod_lm_look);//阅读量
        TextView lueying_title=(TextView) $(R.id.lueying_title);//作者

        public LunYingAdapterViewHolder(View itemView) {
            super(itemView);

        }

    }

}
