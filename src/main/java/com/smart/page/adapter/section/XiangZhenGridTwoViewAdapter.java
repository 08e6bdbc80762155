/*
 * Shows items in a two-column style, each with a rounded image and a name from an LmData entry.
 * The holder fixes the image height at a quarter of the screen width and lets its width fill the
 * cell. Binding loads the image URL with Glide and sets the title.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

/**
 * @ClassName: XiangZhenGridTwoViewAdapter
 * @Description:乡镇-图片-二列
 */
public class XiangZhenGridTwoViewAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list is stored as given, and null means no items.
     */
    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridTwoViewAdapter(RecyclerView parentView, List<LmInforList.LmData> l) {
        super(parentView);
        this._list = l;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // Binding the context here is required before the holder constructor reads the screen
        // width through getContext().
        this.bindContext(ctx);
        View holder_View = LayoutInflater.from(getContext()).inflate(R.layout.xz_two_gv_item, parent, false);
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

        // The base adapter's bind runs after this adapter fills the views, for every holder.
        super.onBindViewHolder(holder, position);
    }

    private class XiangZhenAdapterViewHolder extends BaseViewHolder {
        ImageView xz_gv_img;
        TextView xz_gv_textview;

        public XiangZhenAdapterViewHolder(View itemView) {
            super(itemView);
            xz_gv_img = (ImageView) this.$(R.id.xz_gv_img);
            // The height is fixed as screen width / 4, so a 1080 px screen gives 270 px, while the
            // width follows the parent; this is set once per holder.
            int gvWidth = DisplayUtil.getScreenWidth(XiangZhenGridTwoViewAdapter.this.getContext());
            xz_gv_img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gvWidth / 4));
            xz_gv_textview = (TextView) this.$(R.id.xz_gv_textview);
        }
    }
}
