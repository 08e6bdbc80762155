/*
 * Lists the users from a UserCareList, each shown as a round avatar and a user name, with four
 * cells across the screen. The holder fixes each cell's width and margins once, at creation.
 * Binding loads the avatar with a circle transform or falls back to a default icon as the
 * background.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.UserCareList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class UserCareListAdapter extends BaseRecyclerViewAdapter {
	private List<UserCareList.UserCareInfo> _list = null;

	public UserCareListAdapter(RecyclerView recyclerView, List<UserCareList.UserCareInfo> list) {
		super(recyclerView);
		this._list = list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		return new UserCareListViewHolder(LayoutInflater.from(getContext())
				.inflate(R.layout.usercare_item_layout, parent, false));
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		if (holder instanceof UserCareListViewHolder) {
			final UserCareListViewHolder mtrh = (UserCareListViewHolder) holder;
			final UserCareList.UserCareInfo item = _list.get(position);

			if (item.getUserface() != null && item.getUserface().length() > 0) {
				GlideApp.with(getContext()).load(item.getUserface())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.default_myicon)
						.transform(new GlideCircleTransform(getContext()))
						.dontAnimate().into(mtrh.tv_icon);
			} else {
				// For a recycled cell, clearing stops the old avatar request, and removing the
				// drawable lets the default background show instead of the previous user's face.
				GlideApp.with(getContext()).clear(mtrh.tv_icon);
				mtrh.tv_icon.setImageDrawable(null);
				mtrh.tv_icon.setBackgroundResource(R.mipmap.default_myicon);
			}

			// The name is set whether or not the user has an avatar.
			mtrh.tv_name.setText(item.getUsername());

		}
		super.onBindViewHolder(holder, position);
	}

	public class UserCareListViewHolder extends BaseViewHolder {

		ImageView tv_icon = $(R.id.tv_icon);
		TextView tv_name = $(R.id.tv_name);

		public UserCareListViewHolder(View itemView) {
			super(itemView);

			LinearLayout.LayoutParams lp = null;

			// Four cells fit across the screen. Each cell has 20 px side margins, so 4 * 40 = 160
			// px is subtracted first. For example, 1080 px gives 920 / 4 = 230 px wide, and the
			// height wraps content.
			int w = DisplayUtil.getScreenWidth(getContext()) - 160;
			lp = new LinearLayout.LayoutParams(w / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The top and bottom margins of 15 and 5 px add to the wrapped height of each cell.
			lp.setMargins(20, 15, 20, 5);

			// The params go on the whole cell rather than an inner view, so the width and margins
			// apply to the icon and name together.
			itemView.setLayoutParams(lp);
		}
	}
}
