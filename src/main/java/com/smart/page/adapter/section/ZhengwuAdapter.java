/*
 * Lists items as rows, each with an image and a title from an LmData entry, using the
 * zhengwu_listview_item layout. onCreateViewHolder inflates the row and caches its views.
 * onBindViewHolder loads the image URL with Glide, without resizing or any transform, sets the
 * name and then defers to the base adapter.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

/**
 * @ClassName: ZhengwuAdapter
 */
public class ZhengwuAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list is held directly, and getItemCount treats null as empty.
     */
    private List<LmInforList.LmData> _list = null;

    public ZhengwuAdapter(RecyclerView parentView, List<LmInforList.LmData> l) {
        super(parentView);
        this._list = l;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // This must run before getContext() is used for the inflater and for the Glide requests
        // made during binding.
        this.bindContext(ctx);
        View holder_View = LayoutInflater.from(getContext()).inflate(R.layout.zhengwu_listview_item, parent, false);
        ZhengwuAdapterViewHolder holder = new ZhengwuAdapterViewHolder(holder_View);
        return holder;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ZhengwuAdapterViewHolder) {
            ZhengwuAdapterViewHolder ho = (ZhengwuAdapterViewHolder) holder;
            LmInforList.LmData model = _list.get(position);
            //640X360
            GlideApp.with(this.getContext())
                    .load(model.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(ho.zhengwu_item_img);
            ho.zhengwu_item_title.setText(model.getName());
        }

        // The base adapter's bind is called after the views are filled, whatever the holder type.
        super.onBindViewHolder(holder, position);
    }

    private class ZhengwuAdapterViewHolder extends BaseViewHolder {
        ImageView zhengwu_item_img;
        TextView zhengwu_item_title;

        public ZhengwuAdapterViewHolder(View itemView) {
            super(itemView);
            zhengwu_item_img =(ImageView) this.$(R.id.zhengwu_item_img);
            zhengwu_item_title = (TextView) this.$(R.id.zhengwu_item_title);
        }
    }


}
