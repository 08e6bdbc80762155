/*
 * Shows a list of news items in which every row shares one publisher. The icon, name and subject
 * given to the constructor are drawn into each row, while the picture, date, title and comment
 * count come from that row's NewsInfo. onCreateViewHolder inflates publish_item_layout, and the
 * holder sizes the picture once. onBindViewHolder then fills the holder for its position before
 * handing it on to the base class.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class PublishinfoAdapter extends BaseRecyclerViewAdapter {
    private List<NewsInfoList.NewsInfo> _list = null;

    /**
     * Publisher values set once at construction and repeated on every row; a null or empty icon
     * leaves the default avatar as the background.
     */
    private String icon = "", name = "", subject = "";

    public PublishinfoAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list, String icon,
                              String name, String subject) {
        super(recyclerView);
        this._list = list;
        this.icon = icon;
        this.name = name;
        this.subject = subject;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new PublishViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.publish_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof PublishViewHolder) {
            final PublishViewHolder mtrh = (PublishViewHolder) holder;
            final NewsInfoList.NewsInfo item = _list.get(position);

            // Only the first picture of the item is shown; a null or empty list takes the
            // placeholder branch.
            if (item.getImgs() != null && item.getImgs().size() > 0) {
                GlideApp.with(getContext()).load(item
                        .getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(mtrh.homepage_sub_item_img);
            } else {
                // Clearing stops any load still running for a recycled holder, and removing the
                // drawable lets the background placeholder show instead of the previous row's
                // picture.
                GlideApp.with(getContext()).clear(mtrh.homepage_sub_item_img);
                mtrh.homepage_sub_item_img.setImageDrawable(null);
                mtrh.homepage_sub_item_img
                        .setBackgroundResource(R.mipmap.defaut640_360);
            }

            if (icon != null && icon.length() > 0) {
                GlideApp.with(getContext()).load(icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate().into(mtrh.tv_icon);
            } else {
                mtrh.tv_icon
                        .setBackgroundResource(R.mipmap.default_myicon);
            }
            mtrh.tv_name.setText(name);
            // The time is multiplied by 1000 as a long before formatting, so 1,700,000,000 becomes
            // 1,700,000,000,000; the subject follows after a middle dot.
            mtrh.tv_time.setText(DateUtil.getDate_day(item.getTime()*1000L) + " · " + subject);
            mtrh.homepage_sub_item_title.setText(item.getTitle());
            // The count is turned into text by concatenation with a fixed suffix.
            mtrh.views_news.setText(item.getComment() + "条评论");

        }
        super.onBindViewHolder(holder, position);
    }

    public class PublishViewHolder extends BaseViewHolder {

        ImageView tv_icon = $(R.id.tv_icon);
        ImageView homepage_sub_item_img = $(R.id.homepage_sub_item_img);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_time = $(com.smart.page.R.id.tv_time);
        TextView homepage_sub_item_title = $(R.id.homepage_sub_item_title);
        TextView views_news = $(R.id.views_news);

        public PublishViewHolder(View itemView) {
            super(itemView);

            // The picture fills the row width, and its height is 9/16 of the screen width less 60
            // px: on a 1080 px screen, 1020 * 9 / 16 = 573 after integer division.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(getContext()) - 60) * 9 / 16));
            homepage_sub_item_img.setLayoutParams(lp);
        }
    }
}
