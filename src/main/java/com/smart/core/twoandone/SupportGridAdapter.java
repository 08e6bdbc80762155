/*
 * Shows a list of image URL strings as a grid of square thumbnails. Glide loads each one
 * center-cropped with rounded corners, and a marker view appears for .mp4 URLs. Each holder sets
 * its own size in its constructor, so the context must already be bound when a holder is created.
 * A null list gives zero items.
 */
package com.smart.core.twoandone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class SupportGridAdapter extends BaseRecyclerViewAdapter {

    /**
     * URL list as passed in; entries may be null or empty.
     */
    private List<String> mListStr;

    public SupportGridAdapter(RecyclerView recyclerview, List<String> listStr) {
        super(recyclerview);
        this.mListStr = listStr;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the context before inflation and before the holder constructor, which reads
        // getContext() to compute the item size.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.support_girditem, parent, false);
        return new SupportGridViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mListStr != null) {
            return mListStr.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof SupportGridViewHolder) {
            SupportGridViewHolder holder = (SupportGridViewHolder) baseViewHolder;

            // Guards against a position equal to the list size, where get would throw.
            if (position != mListStr.size()) {
                String url = mListStr.get(position);
                // A null or empty URL clears the image and hides the marker.
                if (url != null && url.length() > 0) {
                    // Disk cache ALL keeps both the source and the transformed image, and
                    // dontAnimate stops a fade when a recycled cell is rebound.
                    GlideApp.with(getContext())
                            .load(url)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(getContext(), 8))
                            .dontAnimate()
                            .into(holder.img);

                    // endsWith is case sensitive, so only a lowercase ".mp4" suffix shows the
                    // marker.
                    if (url.endsWith(".mp4")) {
                        holder.file_type.setVisibility(View.VISIBLE);
                    } else {
                        // The marker is hidden explicitly because a recycled holder may still be
                        // VISIBLE from an earlier bind.
                        holder.file_type.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing cancels any pending load for this view, so an image from an earlier
                    // URL cannot replace the placeholder afterwards.
                    GlideApp.with(getContext()).clear(holder.img);
                    holder.img.setImageResource(R.mipmap.defaut500_500);
                    holder.file_type.setVisibility(View.GONE);
                }
            }
        }
        super.onBindViewHolder(baseViewHolder, position);
    }

    private class SupportGridViewHolder extends BaseViewHolder {
        /**
         * These lookups run as field initializers, after super(itemView) returns and before the
         * rest of the constructor body.
         */
        ImageView img = $(R.id.tv_img);
        ImageView file_type = $(R.id.file_type);

        public SupportGridViewHolder(View itemView) {
            super(itemView);


            // At a screen width of 1080 px and density 3, 68dp is 204 px, so each square is (1080
            // - 204) / 3 = 292 px; integer division drops any remainder.
            int width = (DisplayUtil.getScreenWidth(SupportGridAdapter.this.getContext())
                    - DisplayUtil.dp2px(SupportGridAdapter.this.getContext(), 68))
                    / 3;

            int margin = DisplayUtil.dp2px(SupportGridAdapter.this.getContext(),8);

            // New RelativeLayout params replace the ones set by inflation. At density 3 the 8dp
            // margin is 24 px on every side.
            RelativeLayout.LayoutParams params
                    = new RelativeLayout.LayoutParams(width, width);
            params.setMargins(margin, margin,margin,margin );
            itemView.setLayoutParams(params);
        }
    }
}
