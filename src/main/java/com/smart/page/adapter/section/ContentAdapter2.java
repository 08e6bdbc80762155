/*
 * Shows a list of strings as rows, each with an optional delete icon, and reports row taps and
 * delete taps to listeners set by the caller. The number of rows is the list size capped by
 * displayCount.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;

import java.util.List;

/**
 * 搜索历史适配器（可限制显示条数、可删除）
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {

	private Context context;
	private List<String> ops;
	/**
	 * Defaults to no cap; a value of 5 with 12 strings shows the first 5. Neither this nor
	 * showDelete notifies the adapter, so changes appear after the caller refreshes it.
	 */
	private int displayCount = Integer.MAX_VALUE;
	private boolean showDelete = false;
	private OnItemClickListener itemClickListener;
	private OnItemDeleteListener itemDeleteListener;

	public ContentAdapter2(Context context, List<String> ops) {
		this.context = context;
		this.ops = ops;
	}

	public void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
		this.itemDeleteListener = itemDeleteListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item2, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int i) {
		viewHolder.tvContent.setText(ops.get(i));
		viewHolder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The position is read at click time, not captured at bind time, so it follows
					// later insertions and removals. It is -1 (NO_POSITION) when the row has left
					// the adapter.
					itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
				}
			}
		});
		viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemDeleteListener != null) {
					itemDeleteListener.onItemDelete(v, viewHolder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return null == ops ? 0 : Math.min(ops.size(), displayCount);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tvContent;
		private ImageView ivDelete;

		public ViewHolder(View v) {
			super(v);
			tvContent = v.findViewById(R.id.tv_content);
			ivDelete = v.findViewById(R.id.iv_delete);
		}
	}
}
