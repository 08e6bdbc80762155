/*
 * Renders a list of NewsInfo items as cards showing a lead image, a video badge, a title coloured
 * by read state, hits, post time, description, source and a hot label. Both cards in an item
 * report its position through FabuClickListener, which leaves the action to the caller. The list
 * is held by reference, so changes the caller makes to it show up on the next bind.
 */
package com.smart.page.daweifabu;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;

import java.util.List;

public class FabuNewsLinerAdapter extends BaseRecyclerViewAdapter {

    /**
     * Stored by reference, not copied; a null list counts as zero items.
     */
    private List<NewsInfoList.NewsInfo> _list = null;
    /**
     * May be null, in which case card taps do nothing.
     */
    private FabuClickListener mlistener;

    public FabuNewsLinerAdapter(RecyclerView rv, List<NewsInfoList.NewsInfo> list, FabuClickListener listener) {
        super(rv);
        _list = list;
        this.mlistener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sets the adapter's context from the parent before getContext is used to inflate the row.
        bindContext(parent.getContext());
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bafu_linearlayout_item, parent, false));
    }


    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;
            // A null entry skips all the item binding, but super.onBindViewHolder still runs for
            // it.
            NewsInfoList.NewsInfo dv = _list.get(position);
            if (dv != null) {

                // Only the first image is shown. For example, with three images, imgs[0] is loaded
                // center-cropped with 4-radius rounded corners, and pic_layout is made visible.
                if (dv.getImgs() != null && dv.getImgs().size() > 0) {
                    viewHolder.pic_layout.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(dv.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(viewHolder.ivItem);
                    // The video badge shows only for mtype 1; both branches set it because holders
                    // are recycled.
                    if (dv.getMtype() == 1) {
                        viewHolder.ivType.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivType.setVisibility(View.GONE);

                    }
                } else {
                    // With no images, the placeholder is set on ivItem and the picture area is
                    // hidden, so a recycled holder doesn't show the previous item's picture.
                    viewHolder.ivItem.setImageResource(R.mipmap.defaut400_300);
                    viewHolder.pic_layout.setVisibility(View.GONE);
                    if (dv.getMtype() == 1) {
                        viewHolder.ivType.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivType.setVisibility(View.GONE);
                    }
                }
                SpannableString spannableString = new SpannableString(dv.getTitle());
                viewHolder.title.setText(spannableString);

                // Both colours are set explicitly so a recycled row doesn't keep the grey of an
                // item that was read before.
                if (dv.isReaded()) {
                    viewHolder.title.setTextColor(Color.GRAY);
                } else {
                    viewHolder.title.setTextColor(Color.BLACK);
                }

                // cardview1 reports onItemDeleteClick and cardview reports onAllClick, each with
                // the position captured when this row was bound.
                viewHolder.cardview1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mlistener != null) {
                            mlistener.onItemDeleteClick(position);
                        }
                    }
                });
                viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mlistener != null) {
                            mlistener.onAllClick(position);
                        }
                    }
                });

                viewHolder.rc.setText("" + dv.getHits());
                // time is in seconds and is scaled to milliseconds as a long; for example, 60
                // becomes 60000 before formatting.
                viewHolder.time.setText(DateUtil.getDateThree1(dv.getTime() * 1000L));
                viewHolder.des.setText(dv.getDes());
                viewHolder.item_copyfrom.setText(dv.getCopyfrom());
                // The hot label is visible only when hot is 1.
                if (dv.getHot() == 1) {
                    viewHolder.hot.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.hot.setVisibility(View.GONE);
                }
            }
        }
        // The base adapter's binding runs after this class's own binding for every holder,
        // including ones of other types.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Looks up its views once with $ so that each bind only assigns content.
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        NiceImageView ivItem;
        ImageView ivType;
        public TextView title;
        TextView rc;
        TextView time;
        TextView des;
        TextView item_copyfrom;
        TextView tj;
        TextView hot;
        View pic_layout;
        TextView pic_count;
        CardView cardview1;
        CardView cardview;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            ivItem = (NiceImageView) $(R.id.homepage_sub_item_img);
            ivType = (ImageView) $(R.id.common_item_image_video_bg);
            title = (TextView) $(R.id.homepage_sub_item_title);
            rc = (TextView) $(R.id.views_news);
            time = (TextView) $(R.id.item_posttime);
            des = (TextView) $(R.id.item_description);
            item_copyfrom = (TextView) $(R.id.item_copyfrom);
            tj = (TextView) $(R.id.item_tj);
            hot = (TextView) $(R.id.item_hot);
            pic_layout = $(R.id.pic_layout);
            pic_count = (TextView) $(R.id.pic_count);
            cardview1 = (CardView) $(R.id.cardview1);
            cardview = (CardView) $(R.id.cardview);

        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped item; what they do is up to the
     * implementer.
     */
    public interface FabuClickListener {
        void onItemDeleteClick(int pos);

        void onAllClick(int pos);
    }
}
