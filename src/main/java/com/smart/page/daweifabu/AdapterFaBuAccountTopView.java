/*
 * Shows publisher accounts as RecyclerView rows, each with a circular avatar and a name. A caller
 * hands over the list through setDataList, which swaps the reference and redraws every row.
 * onCreateViewHolder inflates a row after binding the parent's context to the adapter.
 * onBindViewHolder then gives the item at that position to the holder, whose initView loads the
 * logo with Glide and sets the name. Until a list is set, the count is zero, so no row is ever
 * bound.
 */
package com.smart.page.daweifabu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

/*****
 * 发布-关注列表适配器
 ****/
public class AdapterFaBuAccountTopView extends BaseRecyclerViewAdapter {
    //数据源
    private List<PublisherList.PublisherData> _list = null;

    public AdapterFaBuAccountTopView(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * The list is stored as given, not copied, so later edits by the caller appear at the next
     * redraw.
     */
    public void setDataList(List<PublisherList.PublisherData> data) {
        this._list = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before getContext() is used for inflation here, and later
        // by the holder's Glide calls.
        bindContext(parent.getContext());
        return new FaBuCareListViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.fabu_girditem_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows; a list of 3 publishers gives 3.
        if (_list == null || _list.size() == 0)
            return 0;
        else
            return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof FaBuCareListViewHolder) {
            FaBuCareListViewHolder leftListViewHolder = (FaBuCareListViewHolder) holder;
            PublisherList.PublisherData item = _list.get(position);
            // The item must be set before initView runs, because initView reads it.
            leftListViewHolder.item = item;
            leftListViewHolder.initView();
        }
    }

    /*******
     * 表格ViewHolder
     ****/
    private class FaBuCareListViewHolder extends BaseViewHolder {

        //账号头像
        ImageView img = (ImageView) $(R.id.home_item_icon);
        //账号名称
        TextView title = (TextView) $(R.id.home_item_title);

        //数据
        PublisherList.PublisherData item;

        public FaBuCareListViewHolder(View itemView) {
            super(itemView);
        }

        public void initView() {
            // With no usable logo URL, the else branch loads the default icon resource through the
            // same circular transform, so every row looks alike.
            if (null != item.getLogo() && !item.getLogo().isEmpty()) {
                Glide.with(AdapterFaBuAccountTopView.this.getContext()).load(item.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(AdapterFaBuAccountTopView.this.getContext())).dontAnimate().into(img);
            } else {
                Glide.with(AdapterFaBuAccountTopView.this.getContext()).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(AdapterFaBuAccountTopView.this.getContext())).dontAnimate().into(img);
            }

            // The name is set on every bind, so a recycled row never keeps a previous publisher's
            // name.
            title.setText(item.getName());

        }

    }
}
