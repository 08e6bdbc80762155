/*
 * Lists the user's XWMMyJoinList.MyJoin entries, one card per entry, showing title, recruitment
 * deadline, remark text, add time and a status label. The list passed to the constructor is kept
 * by reference and read on each bind, and getItemCount returns zero while it is null.
 */
package com.smart.core.xwmcenter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.xwmcenter.XWMMyJoinList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

public class XWMmyJoinAdapter  extends BaseRecyclerViewAdapter {
	private List<XWMMyJoinList.MyJoin> _list=null;
	public XWMmyJoinAdapter(RecyclerView recyclerView, List<XWMMyJoinList.MyJoin> list) {
		super(recyclerView);
		this._list=list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stores the context that onBindViewHolder later uses to load the clock drawable.
		bindContext(parent.getContext());
		return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_my_join_item_layout, parent,false));
	}

	@Override
	public int getItemCount() {
		if (null==_list)
		{
			return 0;
		}
		else {
			return _list.size();
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof OrderViewHolder){
			OrderViewHolder adHolder = (OrderViewHolder) holder;
			XWMMyJoinList.MyJoin item=_list.get(position);

			adHolder.title.setText(item.getTitle());
			// The layout's address view is hidden for every entry in this adapter.
			adHolder.addr.setVisibility(View.GONE);
			// Times arrive in seconds and are multiplied by 1000L to get milliseconds; the long
			// literal keeps a value such as 1700000000 from overflowing int arithmetic.
			adHolder.des.setText("招募截止："+ DateUtil.getDateThree2(item.getResulttime()*1000L));
			adHolder.order_phone.setText("活动内容："+item.getRemark());
			adHolder.time.setText(DateUtil.getDateThree2(item.getAddtime()*1000L));
			adHolder.tj.setVisibility(View.VISIBLE);
			// Statuses 0 to 3 map to labels for submitted, accepted, not accepted and evaluate.
			// Any other status keeps whatever text the recycled label last had, although the label
			// is still made visible.
			if (item.getStatus()==0)
			{
				adHolder.tj.setText(" 提交 ");
			}
			else if(item.getStatus()==1)
			{
				adHolder.tj.setText(" 录用 ");
			}
			else if (item.getStatus()==2)
			{
				adHolder.tj.setText(" 不被录用 ");
			}
			else if (item.getStatus()==3)
			{
				adHolder.tj.setText(" 评价 ");
			}
			Drawable drawable=getContext().getResources().getDrawable(R.drawable.icon_time_gray);
			// Bounds must be set for setCompoundDrawables to draw the icon; scaling by 0.6 turns a
			// 40 by 40 px drawable into 24 by 24.
			drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.6),(int)(drawable.getIntrinsicHeight()*0.6));
			adHolder.time.setCompoundDrawables(drawable,null,null,null);
		}
		super.onBindViewHolder(holder, position);
	}


    private class OrderViewHolder extends  BaseViewHolder{
		TextView des=$(R.id.homepage_sub_item_des);
		public TextView title=$(R.id.homepage_sub_item_title);
        TextView addr=$(R.id.order_adddr);
        TextView time=$(R.id.item_posttime);
        TextView tj=$(R.id.item_tj);
        TextView order_phone=$(R.id.order_phone);
        public OrderViewHolder(View view) {
            super(view);
        }
    }
}
