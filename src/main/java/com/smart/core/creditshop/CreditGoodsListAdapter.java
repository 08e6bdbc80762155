/*
 * Shows credit-shop goods as grid cards, one card per item in a list that the caller owns. The
 * constructor keeps the caller's list reference, so items the caller adds or clears appear once
 * the caller notifies the adapter. onCreateViewHolder inflates a card, and the holder sizes its
 * image from the screen width. onBindViewHolder then fills in the image, the name, the cost and
 * the remaining count.
 */
package com.smart.core.creditshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CreditGoods;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;
import com.smart.heishui.R;

import java.util.List;

public class CreditGoodsListAdapter extends BaseRecyclerViewAdapter {

	/**
	 * A null list counts as empty, so getItemCount returns 0 instead of failing.
	 */
	private List<CreditGoods.CreditGood> _list = null;

	public CreditGoodsListAdapter(RecyclerView recyclerView, List<CreditGoods.CreditGood> list) {
		super(recyclerView);
		_list = list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context is bound before inflating because getContext() below and the holder
		// constructor, which reads the screen width, both depend on it.
		bindContext(parent.getContext());
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.creditgood_item_layout, parent, false);
		return new TextItemViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		if (_list == null) {
			return 0;
		} else {
			return _list.size();
		}
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, int position) {
		if (holder instanceof TextItemViewHolder) {
			TextItemViewHolder viewHolder = (TextItemViewHolder) holder;
			CreditGoods.CreditGood c = _list.get(position);

			// Only the first image is shown. If there are no images, any pending Glide load on the
			// view is cleared so a recycled card cannot later receive the previous item's picture,
			// and the placeholder is set directly.
			if (c.getImgs() != null && c.getImgs().size() > 0){
				CornerTransform t = new CornerTransform(getContext(), UIUtils.dip2Px_(10));
				t.setExceptCorner(false, false,true,true);
				GlideApp.with(getContext()).load(c.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).transform(t).dontAnimate().into(viewHolder.goods_img);
			}else {
				GlideApp.with(getContext()).clear(viewHolder.goods_img);
				viewHolder.goods_img.setImageResource(R.mipmap.defaut500_500);
			}
			viewHolder.goods_title.setText(c.getName());
			// The empty-string prefix turns the cost into a String, so setText treats it as text
			// whatever its numeric type.
			viewHolder.goods_points.setText("" + c.getCost());
			viewHolder.goods_amount.setText("剩余" + c.getNum() + "件");
		}

		super.onBindViewHolder(holder, position);
	}

	private class TextItemViewHolder extends BaseViewHolder {
		ImageView goods_img = (ImageView) $(R.id.goods_img);
		TextView goods_title = (TextView) $(R.id.goods_title);
		TextView goods_points = (TextView) $(R.id.goods_points);
		TextView goods_amount = (TextView) $(R.id.goods_amount);

		public TextItemViewHolder(View itemView) {
			super(itemView);
			// The image height is half the screen width minus 100 px. For example, a 1080 px wide
			// screen gives (1080 - 100) / 2 = 490 px, and integer division drops any odd
			// remainder.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(CreditGoodsListAdapter.this.getContext()) - 100) / 2);
			goods_img.setLayoutParams(params);
		}
	}
}
