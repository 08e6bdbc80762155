/*
 * Lists XWMOrderDetail.OrderDetail entries as order cards showing contact name, phone, address,
 * add time, a status icon and a title whose leading type text carries a red
 * RoundBackgroundColorSpan. Each bind reads the item at the position from the list passed to the
 * constructor, builds the spanned title, picks the status icon and shrinks the address and clock
 * icons before handing off to the base adapter. getItemCount returns zero while the list is null.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.xwmcenter.XWMOrderDetail;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

public class XWMmyOrderAdapter extends BaseRecyclerViewAdapter {
	private List<XWMOrderDetail.OrderDetail> _list=null;
	public XWMmyOrderAdapter(RecyclerView recyclerView, List<XWMOrderDetail.OrderDetail> list) {
		super(recyclerView);
		this._list=list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item_layout, parent,false));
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
			XWMOrderDetail.OrderDetail item=_list.get(position);
              // The address is shown twice, with a label here and plain in item_address below,
              // where adding an empty string turns a null address into the text null.
              adHolder.addr.setText("地    址："+item.getAddress());
			adHolder.des.setText("联系人："+item.getName());
			adHolder.order_phone.setText("电    话："+item.getPhone());
			// Times are seconds turned into milliseconds by a long multiply; this adapter formats
			// them with getDateThree1, whereas the join list uses getDateThree2.
			adHolder.time.setText(DateUtil.getDateThree1(item.getAddtime()*1000L));
			adHolder.item_address.setText(item.getAddress()+"");
			// The type becomes a text prefix: with type AB and remark cd, content is ABcd and the
			// span covers indices 0 to 2, exactly the type characters.
			String text=item.getType()+"";
			String content=text+item.getRemark();
			SpannableString spannableString = new SpannableString(content);
			int color= Color.parseColor("#FF0000");
			int boorder=Color.parseColor("#FF0000");
			RoundBackgroundColorSpan greenSpan = new RoundBackgroundColorSpan(color, boorder, 15);
			// SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end would join the span;
			// the same red value is passed as both colour arguments, with 15 as the third.
			spannableString.setSpan(greenSpan,0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			adHolder.title.setText(spannableString);
			adHolder.title.setMovementMethod(LinkMovementMethod.getInstance());
			// Statuses 0 and 1 get their own icons; every other value, negatives included, shows
			// the finished icon.
			if (item.getStatus()==0)
			{
				adHolder.iv_type.setImageResource(R.drawable.icon_donthave);
			}
			else if (item.getStatus()==1)
			{
				adHolder.iv_type.setImageResource(R.drawable.icon_have);
			}
			else
			{
				adHolder.iv_type.setImageResource(R.drawable.icon_finished);
			}
			// The address icon is drawn at 45 percent of its intrinsic size and the clock at 60
			// percent; bounds are needed because setCompoundDrawables draws each drawable at the
			// bounds already set on it.
			Drawable drawable=getContext().getResources().getDrawable(R.drawable.icon_address_gray);
			drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.45),(int)(drawable.getIntrinsicHeight()*0.45));
			adHolder.item_address.setCompoundDrawables(drawable,null,null,null);
			Drawable drawable1=getContext().getResources().getDrawable(R.drawable.icon_time_gray);
			drawable1.setBounds(0,0,(int)(drawable1.getIntrinsicWidth()*0.6),(int)(drawable1.getIntrinsicHeight()*0.6));
			adHolder.time.setCompoundDrawables(drawable1,null,null,null);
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
		ImageView iv_type=$(R.id.iv_type);
		TextView item_address=$(R.id.item_address);
        public OrderViewHolder(View view) {
            super(view);
        }
    }
}
