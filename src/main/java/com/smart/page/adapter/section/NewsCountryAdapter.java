/*
 * Renders news entries as RecyclerView rows with a cover image, an optional video marker, the
 * title, hit count, elapsed time, description and source. The caller's list is held by reference,
 * and the adapter attaches no click handling of its own. Read entries get a gray title and unread
 * ones a black title.
 */
package com.smart.page.adapter.section;

import android.graphics.Color;
import android.text.SpannableString;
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
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;

import java.util.List;

public class NewsCountryAdapter extends BaseRecyclerViewAdapter {

    /**
     * A null list gives zero rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public NewsCountryAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> tmpList) {
        super(recyclerView);
        this._list = tmpList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        bindContext(viewGroup.getContext());
        return new NewsCountryViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_country_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof NewsCountryViewHolder) {
            NewsCountryViewHolder item_holder = (NewsCountryViewHolder) holder;
            final NewsInfoList.NewsInfo news = _list.get(position);
            if (news != null) {
                // Only the first image is loaded; a null or empty list falls through to the
                // default banner.
                if (news.getImgs() != null && news.getImgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(news.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(item_holder.ivItem);
                } else {
                    // Clearing cancels any Glide load still pending from the row's earlier item,
                    // which could otherwise finish after the placeholder is set and replace it.
                    GlideApp.with(getContext()).clear(item_holder.ivItem);
                    item_holder.ivItem.setImageResource(R.mipmap.defaut640_360);
                }
                // An mtype of 1 shows the overlay image; any other value hides it.
                if (news.getMtype() == 1) {
                    item_holder.ivType.setVisibility(View.VISIBLE);
                } else {
                    item_holder.ivType.setVisibility(View.GONE);
                }
                // No spans are attached, so the title displays as plain text.
                SpannableString sb = new SpannableString(news.getTitle());
                item_holder.title.setText(sb);
                // Both branches set a color, so a recycled row never keeps the read state of its
                // previous item.
                if (news.isReaded())
                    item_holder.title.setTextColor(Color.GRAY);
                else
                    item_holder.title.setTextColor(Color.BLACK);
                // Appending "" turns the hit count into text rather than passing a bare int to
                // setText.
                item_holder.rc.setText(news.getHits() + "");
                item_holder.time.setText(DateUtil.gePastTime(news.getTime()));

                item_holder.des.setText(news.getDes());
                item_holder.item_copyfrom.setText(news.getCopyfrom());
                // The tj view is hidden on every row, whatever the entry holds.
                item_holder.tj.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Field initializers run after super(itemView) returns, so each view lookup happens once per
     * holder, when it is created.
     */
    public class NewsCountryViewHolder extends BaseViewHolder {
        NiceImageView ivItem = $(R.id.homepage_sub_item_img);
        ImageView ivType = $(R.id.common_item_image_video_bg);
        public TextView title = $(R.id.homepage_sub_item_title);
        TextView rc = $(R.id.views_news);
        TextView time = $(R.id.item_posttime);
        TextView des = $(R.id.item_description);
        TextView item_copyfrom = $(R.id.item_copyfrom);
        ImageView tj = $(R.id.item_tj);

        public NewsCountryViewHolder(View itemView) {
            super(itemView);
        }
    }


}
