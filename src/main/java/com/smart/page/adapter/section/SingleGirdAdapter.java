/*
 * Grid adapter built on BaseQuickAdapter: for each LmData item, convert loads the item's image
 * into single_gv_img over a square placeholder, with all variants cached on disk.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.heishui.R;

import java.util.List;

public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {
    private Context mContext;

    public SingleGirdAdapter(Context context, int layoutResId, List<LmInforList.LmData> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * The image loads through the context given to the constructor, and the image value is passed
     * to Glide without an empty check.
     */
    @Override
    protected void convert(BaseViewHolder helper, LmInforList.LmData item) {
        GlideApp.with(mContext)
                .load(item.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.single_gv_img));
    }
}
