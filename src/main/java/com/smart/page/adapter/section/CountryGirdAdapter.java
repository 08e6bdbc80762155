/*
 * Binds each item to a grid cell showing its image and its name. Glide loads the image into a
 * circle, with a placeholder and full disk caching.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList.LmData;
import com.smart.heishui.R;

import java.util.List;

public class CountryGirdAdapter extends BaseQuickAdapter<LmData,BaseViewHolder> {
	private Context mContext;

	public CountryGirdAdapter(Context context, int layoutResId, List<LmData> data) {
		super(layoutResId, data);
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, LmData categoryData) {

		// The circle transform applies to the loaded image, not to the placeholder.
		GlideApp.with(mContext).load(categoryData.getImg())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.mipmap.defaut500_500)
				.dontAnimate()
				.transform(new GlideCircleTransform(mContext))
				.into((ImageView) helper.getView(R.id.single_gv_img));
		helper.setText(R.id.single_gv_text, categoryData.getName());
	}
}
