/*
 * Shows a list of strings, one text row each, and reports row taps with the clicked view and
 * position to a listener set after construction. A null list shows no rows.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;

import java.util.List;

/**
 * 热门搜索适配器
 */
public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ViewHolder> {

	private Context context;
	private List<String> ops;

	public ContentAdapter1(Context context, List<String> ops) {
		this.context = context;
		this.ops = ops;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item1, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int i) {
		// Replaced on each bind, so it reports the position this holder was last bound to.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener!=null){
					itemClickListener.onItemClick(v,i);
				}
			}
		});
		viewHolder.tvContent.setText(ops.get(i));
	}

	@Override
	public int getItemCount() {
		return null == ops ? 0 : ops.size();
	}

	/**
	 * Stays null until setItemClickListener is called; until then taps are ignored.
	 */
	private OnItemClickListener itemClickListener;

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tvContent;

		public ViewHolder(View v) {
			super(v);
			tvContent = v.findViewById(R.id.tv_content);
		}
	}
}
