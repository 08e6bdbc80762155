/*
 * Two-column grid of subject pictures: convert sizes each shop_img to half the usable screen width
 * and then loads the subject's image, centre-cropped, into it.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class SubjectGirdAdapter extends BaseQuickAdapter<SubjectContent.Subject, BaseViewHolder> {
    private Context mContext;

    public SubjectGirdAdapter(Context context, int layoutResId, List<SubjectContent.Subject> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectContent.Subject item) {
        // 35 px is removed before halving, and the ints divide left to right. On a 1080 px screen
        // the width is 1045 / 2 = 522 and the height 522 / 29 = 18, times 12 = 216. Any remainder
        // from the division by 29 is dropped before the multiply, so the height can fall below the
        // 29:12 ratio.
        int widthSum = DisplayUtil.getScreenWidth(mContext) - 35;
        ((ImageView) helper.getView(R.id.shop_img)).setLayoutParams(new LinearLayout.LayoutParams(widthSum / 2,
                widthSum / 2 / 29 * 12));

        GlideApp.with(mContext)
                .load(item.getImg())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.shop_img));
    }
}
