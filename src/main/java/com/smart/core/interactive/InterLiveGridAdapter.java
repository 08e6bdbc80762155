/*
 * Shows a grid of media file paths, loading each path as a rounded image and marking paths that
 * end in .mp4 with a file-type badge. Each cell's size is fixed from the screen width when its
 * holder is created. A null list gives zero cells. InterLiveItemAdapter creates one of these for
 * each post with two or more files and sets its item-click listener.
 */
package com.smart.core.interactive;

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

public class InterLiveGridAdapter extends BaseRecyclerViewAdapter {
    /**
     * File paths or URLs, one per cell; null yields zero cells.
     */
    private List<String> mListStr;

    public InterLiveGridAdapter(RecyclerView recyclerView, List<String> listStr) {
        super(recyclerView);
        this.mListStr = listStr;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.support_girditem, parent, false);
        return new InterLiveGridViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (mListStr != null) {
            return mListStr.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof InterLiveGridViewHolder) {
            InterLiveGridViewHolder viewHolder = (InterLiveGridViewHolder) holder;
            // Positions equal to the list size are left unbound; since getItemCount returns the
            // size, every position RecyclerView binds passes this check.
            if (position != mListStr.size()) {
                String bean = mListStr.get(position);
                // A non-empty path is loaded with corner radius 3 over the defaut640_360
                // placeholder. The badge shows only for paths ending in .mp4 and is hidden in
                // every other branch, so a recycled cell never keeps it.
                if (null != bean && bean.length() > 0) {
                    GlideApp.with(getContext()).load(bean).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 3)).dontAnimate().into(viewHolder.img);
                    if(bean.endsWith(".mp4")){
                        viewHolder.file_type.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.file_type.setVisibility(View.GONE);
                    }
                } else {
                    // For a null or empty path, the placeholder is loaded as the image itself,
                    // with the same rounding.
                    viewHolder.file_type.setVisibility(View.GONE);
                    GlideApp.with(getContext()).load(R.mipmap.defaut640_360).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 3)).dontAnimate().into(viewHolder.img);
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    private class InterLiveGridViewHolder extends BaseViewHolder {

        ImageView img;
        ImageView file_type;

        public InterLiveGridViewHolder(View itemView) {
            super(itemView);
            img = $(R.id.tv_img);
            file_type = $(R.id.file_type);
            // Two cells fit across the screen after 70dp is taken off; for example, with a 1080px
            // screen and dp2px giving 210 for 70dp, the width is (1080 - 210) / 2 = 435.
            int img_value = (DisplayUtil.getScreenWidth(InterLiveGridAdapter.this.getContext()) - DisplayUtil.dp2px(InterLiveGridAdapter.this.getContext(),70))/2;
            int margins = DisplayUtil.dp2px(InterLiveGridAdapter.this.getContext(),10);
            // Height is three quarters of the width, divided first: 435 / 4 = 108, and 108 * 3 =
            // 324, so the remainder is dropped before scaling.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(img_value, img_value/4*3);
            // Right and bottom margins of 10dp space the cells apart, with none on the left or
            // top.
            params.setMargins(0,0,margins,margins);
            itemView.setLayoutParams(params);
        }
    }

}
