/*
 * Lists subjects as people cards, inflated from toppeople_item: a face picture, a name taken from
 * the title and a position line taken from the description. Binding chooses between a network load
 * and a fixed placeholder, depending on whether the item has an image.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class TypeSubjectAdapter extends BaseRecyclerViewAdapter {
	private List<SubjectContent.Subject> _list = null;

	public TypeSubjectAdapter(RecyclerView recyclerView, List<SubjectContent.Subject> list) {
		super(recyclerView);
		this._list = list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		return new TypeSubjectViewHolder(LayoutInflater.from(getContext())
				.inflate(R.layout.toppeople_item, parent, false));
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		if (holder instanceof TypeSubjectViewHolder) {
			final TypeSubjectViewHolder mtrh = (TypeSubjectViewHolder) holder;
			final SubjectContent.Subject item = _list.get(position);
			if (item.getImg() != null && item.getImg().length() > 0) {
				GlideApp.with(getContext()).load(item.getImg())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.defaut500_500)
						.dontAnimate().into(mtrh.hd_img);
			} else {
				// The pending load is cleared first so a recycled holder cannot later receive the
				// previous item's face; the placeholder is then set as both image and background.
				GlideApp.with(getContext()).clear(mtrh.hd_img);
				mtrh.hd_img.setImageResource(R.mipmap.defaut500_500);
				mtrh.hd_img.setBackgroundResource(R.mipmap.defaut500_500);
			}
			// The title goes into the name line and the description into the position line; both
			// are set whichever image branch ran.
			mtrh.hd_title.setText(item.getTitle());
			mtrh.boss_position.setText(item.getDes());

		}
		super.onBindViewHolder(holder, position);
	}

	public class TypeSubjectViewHolder extends BaseViewHolder {

		/**
		 * The field names differ from the layout ids: hd_img holds boss_faceimg and hd_title holds
		 * boss_name, which is the only public field.
		 */
		ImageView hd_img = $(R.id.boss_faceimg);
		public TextView hd_title = $(R.id.boss_name);
		TextView boss_position = $(R.id.boss_position);

		public TypeSubjectViewHolder(View itemView) {
			super(itemView);
		}
	}
}
