/*
 * Binds each directory entry to a grid row showing a circular icon and its name. The list is kept
 * by the reference passed in, so the row count and contents follow whatever the owner puts into
 * it. Each bind first fills in the icon and name, then calls the base class bind.
 */
package com.smart.core.numberingdirectory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.numberingdirectory.NumberingDirectoryList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class NumberingDirectoryAdapter extends BaseRecyclerViewAdapter {
    private List<NumberingDirectoryList.DirectoryList> _list;

    public NumberingDirectoryAdapter(RecyclerView recyclerView, List<NumberingDirectoryList.DirectoryList> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext is used, so the inflater and the later Glide calls
        // have a context.
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.numbering_directory_item, parent, false);
        return new TextItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return _list == null ? 0 : _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder itemholder = (TextItemViewHolder) holder;
            final NumberingDirectoryList.DirectoryList item = _list.get(position);
            String ad_mark_img = item.getIcon();
            // An empty or null icon URL shows the placeholder directly. Otherwise Glide shows the
            // same placeholder while loading, caches on disk, crops the image to a circle and
            // skips the fade animation.
            if (!TextUtils.isEmpty(ad_mark_img)) {
                GlideApp.with(getContext())
                        .load(ad_mark_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(itemholder.mImageView);
            } else {
                itemholder.mImageView.setImageResource(R.mipmap.defaut500_500);
            }
            if (!TextUtils.isEmpty(item.getName())) {
                itemholder.tvName.setText(item.getName());
            } else {
                // Text is set explicitly even when empty, because holders are reused and would
                // otherwise keep a previous row's name.
                itemholder.tvName.setText("");
            }
        }
        super.onBindViewHolder(holder, position);
    }

    //文字数据holder赋值
    private class TextItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        /**
         * These lookups run as field initializers, which execute after super(itemView), so $ can
         * already search the item view.
         */
        TextView tvName = ((TextView) $(R.id.tv_numbering_directory));
        ImageView mImageView = ((ImageView) $(R.id.iv_numbering_directory));

        public TextItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
