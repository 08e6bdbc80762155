/*
 * Lists credit-point history rows, each showing a description, a formatted time and a signed point
 * value coloured by its type. The adapter keeps the caller's list reference, and a null list shows
 * zero rows. Each holder is filled from the item at the bound position.
 */
package com.smart.core.creditshop;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

public class CreditRecordAdapter extends BaseRecyclerViewAdapter {

	private List<CreditRecord.Credit> _list = null;

	public CreditRecordAdapter(RecyclerView recyclerView, List<CreditRecord.Credit> list) {
		super(recyclerView);
		_list = list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.credit_item_layout, parent, false);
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
			CreditRecord.Credit c = _list.get(position);

			viewHolder.credit_title.setText(c.getDescription());
			// The time is multiplied by a long literal, so the product is computed in long
			// arithmetic. For example, 1500000000 becomes 1500000000000 without int overflow.
			viewHolder.credit_time.setText(DateUtil.getDateThree(c.getTime() * 1000L));
			// Only "get" and "use" set the point text and colour; any other type leaves the
			// holder's points view as it was, and a null type throws here. "get" is shown with a
			// plus sign in the primary colour and "use" with a minus sign in grey.
			if (c.getType().equals("get")) {
				viewHolder.credit_point.setText("+" + c.getValue());
				viewHolder.credit_point.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
			} else if (c.getType().equals("use")) {
				viewHolder.credit_point.setText("-" + c.getValue());
				viewHolder.credit_point.setTextColor(Color.parseColor("#a0a0a0"));
			}
		}

		super.onBindViewHolder(holder, position);
	}

	private class TextItemViewHolder extends BaseViewHolder {
		TextView credit_title = (TextView) $(R.id.credit_title);
		TextView credit_time = (TextView) $(R.id.credit_time);
		TextView credit_point = (TextView) $(R.id.credit_point);

		public TextItemViewHolder(View itemView) {
			super(itemView);
		}
	}
}
