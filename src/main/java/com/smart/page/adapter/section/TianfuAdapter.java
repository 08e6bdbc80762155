/*
 * Shows a vertical list of banner pictures from tianfu_listview_item, one LmData image per row.
 * Each bind resizes the picture to full width with a height taken from the screen width, then
 * loads the item's image over a placeholder.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class TianfuAdapter extends BaseRecyclerViewAdapter {
	private List<LmInforList.LmData> _list = null;

	public TianfuAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
		super(recyclerView);
		this._list = list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		return new TianfuAdapterViewHolder(LayoutInflater.from(getContext())
				.inflate(R.layout.tianfu_listview_item, parent, false));
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		if (holder instanceof TianfuAdapterViewHolder) {
			final TianfuAdapterViewHolder mtrh = (TianfuAdapterViewHolder) holder;
			final LmInforList.LmData item = _list.get(position);

			// The height is 6/16 of the screen width less 40 px, with the division first: 1080 px
			// gives 1040 / 16 = 65, times 6 = 390 px. The width stays MATCH_PARENT, so w only sets
			// the height, and the same values are recomputed on every bind.
			int w = DisplayUtil.getScreenWidth(getContext()) - 40;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w / 16 * 6);
			mtrh.tianfu_img.setLayoutParams(lp);

			// A new request on the same view replaces any request a recycled holder still carries;
			// the image value is passed without an empty check.
			GlideApp.with(getContext()).load(item.getImg())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(com.smart.page.R.mipmap.defaut640_320)
					.dontAnimate()
					.into(mtrh.tianfu_img);
		}
		super.onBindViewHolder(holder, position);
	}

	private class TianfuAdapterViewHolder extends BaseViewHolder {

		ImageView tianfu_img = $(R.id.tianfu_img);

		public TianfuAdapterViewHolder(View itemView) {
			super(itemView);
		}
	}

}
