/*
 * Shows news items as rows with a title, description, post time and an optional picture, built on
 * BaseRecyclerAdapter. setDataList swaps in a list and refreshes. bindHolder stores the item in a
 * NewsItemViewHolder and calls initView to fill it. Tapping a row marks the item read through
 * DBHelper, grays its title and hands the item, under the "data" extra, to intentStart. The read
 * state is kept on each item, so rebinding the same objects keeps their titles gray.
 */
package com.smart.page.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.tools.$;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;
import com.smart.page.GlideAppTool;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentTwo extends BaseRecyclerAdapter {

    /**
     * Starts empty, so getItemCount is zero before setDataList is called. The list passed there
     * must not be null, because getItemCount calls size on it.
     */
    private List<NewsInfoList.NewsInfo> dataList = new ArrayList<>();


    public AdapterFragmentTwo(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new NewsItemViewHolder(inflater.inflate(R.layout.home_item_news, parent, false));
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder h = (NewsItemViewHolder) holder;
            h.bean = dataList.get(position);
            h.initView(h.bean);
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



    public class NewsItemViewHolder extends ReViewHolder {
        public TextView title;
        TextView rc, time, des, tj,item_copyfrom, hot,pic_count;
        NewsInfoList.NewsInfo bean;
        View pic_layout;
        NiceImageView ivItem;
        ImageView ivType;
        LinearLayout layout;


        public NewsItemViewHolder(View view) {
            super(view);
            ivItem = view.findViewById(R.id.homepage_sub_item_img);
            ivType = view.findViewById(R.id.common_item_image_video_bg);
            title = view.findViewById(R.id.homepage_sub_item_title);
            rc = view.findViewById(R.id.views_news);
            time = view.findViewById(R.id.item_posttime);
            des = view.findViewById(R.id.item_description);
            item_copyfrom = view.findViewById(R.id.item_copyfrom);
            tj = view.findViewById(R.id.item_tj);
            hot = view.findViewById(R.id.item_hot);
            pic_layout = view.findViewById(R.id.pic_layout);
            pic_count = view.findViewById(R.id.pic_count);

            layout = view.findViewById(com.smart.page.R.id.layout);
            // The view count, source, hot mark and tj views start hidden. Of these, only hot is
            // shown again, by initView when mtype is 1.
            rc.setVisibility(View.GONE);
            item_copyfrom.setVisibility(View.GONE);
            hot.setVisibility(View.GONE);
            tj.setVisibility(View.GONE);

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
                                title.setTextColor(Color.GRAY);
                            }
                        }
                        intent.putExtra("data", bean);
                        intentStart.startIntentAdapter(intent);
                    }
                }
            });
        }

        public void initView(NewsInfoList.NewsInfo bean) {
            // The bean parameter shadows the field of the same name. A null item leaves the row as
            // it was last bound.
            if (bean == null) return;
            // With at least one image, the first is loaded with rounded corners and the picture
            // area is shown. Without one, the placeholder is set and the area is hidden. In both
            // cases ivType shows only when mtype is 1.
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                GlideAppTool.loadImageRoundCCrop($.sAppContext, 4, ivItem,
                        bean.getImgs().get(0));
                pic_layout.setVisibility(View.VISIBLE);
                if(bean.getMtype()==1) {
                    ivType.setVisibility(View.VISIBLE);
                }else {
                    ivType.setVisibility(View.GONE);
                }
            } else {
                ivItem.setImageResource(R.mipmap.defaut400_300);
                pic_layout.setVisibility(View.GONE);
                if(bean.getMtype()==1) {
                    ivType.setVisibility(View.VISIBLE);
                }else {
                    ivType.setVisibility(View.GONE);
                }
            }

            SpannableString spannableString = new SpannableString(bean.getTitle());

            title.setText(spannableString);

            // Both branches set a colour, because a rebound holder may still show the gray of the
            // item it held before.
            if(bean.isReaded()){
                title.setTextColor(Color.GRAY);
            }else {
                title.setTextColor(Color.BLACK);
            }
            // getTime is in seconds. The L suffix keeps the multiplication in long arithmetic even
            // if getTime returns an int, so 2,000,000,000 s becomes 2,000,000,000,000 ms. The
            // pattern gives month, day, hour and minute, for example 03月15日 08:30.
            time.setText(DateUtil.getDate(bean.getTime()*1000L,"MM月dd日 HH:mm"));
            des.setText(bean.getDes());

            if(bean.getMtype()==1){
                hot.setVisibility(View.VISIBLE);
            }else {
                hot.setVisibility(View.GONE);
            }

        }
    }

    public void setDataList(List<NewsInfoList.NewsInfo> list) {
        dataList = list;
        notifyDataSetChanged();
    }

}
