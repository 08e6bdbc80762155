/*
 * Binds each goods entry to one row of item_main_right: its name, its address, a formatted post
 * time and a rounded, center-cropped picture. When the entry has no picture URL, the row shows a
 * placeholder image instead.
 */
package com.smart.core.saleandsupply;

import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.Goodsinfolist;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;

import java.util.List;

public class RightAdapter extends BaseQuickAdapter<Goodsinfolist.Goodsinfo, BaseViewHolder> {

    public RightAdapter(List<Goodsinfolist.Goodsinfo> data) {
        super(R.layout.item_main_right,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goodsinfolist.Goodsinfo item) {
        helper.setText(R.id.homepage_sub_item_title,item.getName());
        helper.setText(R.id.item_tj,item.getAddress());
        // The time is multiplied by 1000L, so the product is computed as a long before DateUtil
        // formats it.
        helper.setText(R.id.item_posttime, DateUtil.getDateThree(item.getTime()*1000L));
        if(item.getDefaultpic()!=null && item.getDefaultpic().length()>0) {
            GlideApp.with(mContext).load(item.getDefaultpic()).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .dontAnimate()
                    .into((NiceImageView) helper.getView(R.id.homepage_sub_item_img));
        }
        else
        {
            // Clearing first cancels any load still pending for this recycled view, so an earlier
            // row's picture cannot arrive later and replace the placeholder.
            GlideApp.with(mContext).clear((View) helper.getView(R.id.homepage_sub_item_img));
            ((NiceImageView) helper.getView(R.id.homepage_sub_item_img)).setImageResource(R.mipmap.defaut500_500);
        }
    }
}
