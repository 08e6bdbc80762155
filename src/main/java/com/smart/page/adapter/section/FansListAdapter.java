/*
 * Shows FansInfo entries as fanslist_item_layout rows, each with an avatar and a username. When an
 * avatar URL exists, Glide loads it, crops it to a circle and shows the default icon as a
 * placeholder; otherwise a fixed default icon is shown. The list is kept by reference and a null
 * list counts as empty.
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
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class FansListAdapter extends BaseRecyclerViewAdapter {

    private List<FansInfoList.FansInfo> _list = null;
    private String icon = "";
    private String name = "";
    private String subject = "";
    public FansListAdapter(RecyclerView recyclerView, List<FansInfoList.FansInfo> list) {
        super(recyclerView);
        this._list = list;
        this.icon = "";
        this.name = "";
        this.subject = "";
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.bindContext(parent.getContext());
        return new FansListAdapter.FansListViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.fanslist_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (this._list == null) {
            return 0;
        }
        return this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FansListAdapter.FansListViewHolder) {
            FansListAdapter.FansListViewHolder item = (FansListAdapter.FansListViewHolder) holder;
            FansInfoList.FansInfo info = this._list.get(position);
            // Only a non-null, non-empty userface string starts a network load.
            if(info.getUserface() != null && info.getUserface().length() > 0) {
                GlideApp.with(this.getContext())
                        .load(info.getUserface())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this.getContext()))
                        .dontAnimate()
                        .into(item.tv_icon);
            }else{
                // Holders are recycled, so a Glide load started for an earlier row could still
                // finish into this view. Clearing the request first stops that. The default icon
                // is then set as the view's background, not as its image.
                GlideApp.with(this.getContext()).clear(item.tv_icon);
                item.tv_icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            item.tv_name.setText(info.getUsername());
        }

        // The base bind always runs last, after the avatar and name are filled.
        super.onBindViewHolder(holder, position);
    }

    public class FansListViewHolder extends BaseViewHolder {
        ImageView tv_icon = (ImageView)$(R.id.tv_icon);
        TextView tv_name = (TextView)$(R.id.tv_name);

        public FansListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
