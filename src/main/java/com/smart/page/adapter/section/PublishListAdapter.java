/*
 * Shows publishers in a RecyclerView, one row each with a logo, name and description.
 * onCreateViewHolder binds the parent's context and inflates a single row layout. onBindViewHolder
 * fills the row from the list item at the same position, then calls the base bind.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class PublishListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept by reference; a null list counts as empty.
     */
    private List<PublisherList.PublisherData> _list = null;
    private String icon = "";
    private String name = "";
    private String subject = "";

    public PublishListAdapter(RecyclerView recyclerView, List<PublisherList.PublisherData> list) {
        super(recyclerView);
        _list = list;
        icon = "";
        name = "";
        subject = "";
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定此时的上下文
        bindContext(parent.getContext());
        return new PublishListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.publisher_item_layout, parent, false));
    }


    @Override
    public int getItemCount() {
        if (_list == null) return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof PublishListViewHolder) {
            PublishListViewHolder lvh = (PublishListViewHolder) holder;
            PublisherList.PublisherData data = _list.get(position);
            // A non-empty logo URL loads as a circle-cropped image. Otherwise, any pending Glide
            // load on the reused view is cleared first so it cannot replace the default afterward,
            // and the image is removed so the default background shows.
            if (data.getLogo() != null && data.getLogo().length() > 0) {
                GlideApp.with(getContext()).load(data.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(lvh.tv_icon);
            } else {
                GlideApp.with(getContext()).clear(lvh.tv_icon);
                lvh.tv_icon.setImageDrawable(null);
                lvh.tv_icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            lvh.tv_name.setText(data.getName());
            lvh.tv_des.setText(data.getDescription());
        }
        // The base bind runs after the row is filled, whereas NewsLinerAdapter calls it first.
        super.onBindViewHolder(holder, position);
    }

    /**
     * 兼督列表图文布局
     */
    public class PublishListViewHolder extends BaseViewHolder {
        ImageView tv_icon;
        TextView tv_name;
        TextView tv_des;

        /**
         * Looks up the three child views once; the casts fix their types for binding.
         */
        public PublishListViewHolder(View view) {
            super(view);
            tv_icon = (ImageView) $(R.id.tv_icon);
            tv_name = (TextView) $(R.id.tv_name);
            tv_des = (TextView) $(R.id.tv_des);
        }
    }
}
