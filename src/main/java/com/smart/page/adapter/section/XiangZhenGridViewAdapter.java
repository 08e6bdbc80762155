/*
 * Shows items in a three-column style, each with a rounded image and a name from an LmData entry.
 * Unlike the two- and four-column variants, it sets no size in code, so item dimensions come
 * entirely from the xz_gv_item layout. Creation caches the two views, and binding loads the image
 * and sets the text.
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
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

/**
 * @ClassName: XiangZhenGridViewAdapter
 * @Description:乡镇-图片-3列
 */
public class XiangZhenGridViewAdapter extends BaseRecyclerViewAdapter {
    /**
     * The list reference is supplied by the caller, and a null list yields a count of zero.
     */
    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridViewAdapter(RecyclerView parentView, List<LmInforList.LmData> l) {
        super(parentView);
        this._list = l;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // The context is bound before getContext() is used to inflate views and, later, to start
        // Glide loads.
        this.bindContext(ctx);
        View holder_View = LayoutInflater.from(getContext()).inflate(R.layout.xz_gv_item, parent, false);
        XiangZhenAdapterViewHolder holder = new XiangZhenAdapterViewHolder(holder_View);
        return holder;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof XiangZhenAdapterViewHolder) {
            XiangZhenAdapterViewHolder ho = (XiangZhenAdapterViewHolder) holder;
            // The position is always below getItemCount(), so this lookup runs only when the list
            // is non-null.
            LmInforList.LmData model = _list.get(position);
            GlideApp.with(this.getContext())
                    .load(model.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(this.getContext(), 7))
                    .dontAnimate()
                    .into(ho.xz_gv_img);

            ho.xz_gv_textview.setText(model.getName());
        }

        super.onBindViewHolder(holder, position);
    }

    private class XiangZhenAdapterViewHolder extends BaseViewHolder {
        ImageView xz_gv_img;
        TextView xz_gv_textview;

        public XiangZhenAdapterViewHolder(View itemView) {
            super(itemView);
            // The layout's own size for the image is left in place, since no layout params are set
            // here.
            xz_gv_img = (ImageView) this.$(R.id.xz_gv_img);

            xz_gv_textview = (TextView) this.$(R.id.xz_gv_textview);
        }
    }
}
