/*
 * Shows service orders in a RecyclerView, one row per entry of the list given to the constructor.
 * Each bind fills the address, contact and phone lines and a formatted post time. It builds a
 * title from the order type followed by its remark and draws only the type part with a red
 * RoundBackgroundColorSpan. Scaled gray address and time icons go to the left of their text.
 * OrderViewHolder looks up its views once when created, and each bind reuses them.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.xwmcenter.XWMOrderList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

public class XWMOrderAdapter extends BaseRecyclerViewAdapter {


    public XWMOrderAdapter(RecyclerView recyclerview, List<XWMOrderList.XWMOrder> list) {
        super(recyclerview);

        // Stores the list given; a null list makes getItemCount return 0, so no row is bound.
        this._list = list;
    }

    /**
     * Field initializers run before the rest of the constructor body, so this null is set first
     * and then replaced by the list.
     */
    private List<XWMOrderList.XWMOrder> _list = null;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext is used to inflate the row layout.
        bindContext(parent.getContext());

        return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item_layout, parent, false));

    }


    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof OrderViewHolder) {

            OrderViewHolder homeViewHolder = (OrderViewHolder) holder;

            XWMOrderList.XWMOrder order = _list.get(position);

            homeViewHolder.addr.setText("地    址：" + order.getAddress());
            homeViewHolder.des.setText("联系人：" + order.getName());
            homeViewHolder.order_phone.setText("电    话：" + order.getPhone());
            // The 1000L makes the product a long; an int product such as 1,700,000,000 times 1000
            // would overflow.
            String timevalue = DateUtil.getDateThree1(order.getAddtime() * 1000L);

            homeViewHolder.time.setText(timevalue);
            // The type icon is hidden on every row.
            homeViewHolder.iv_type.setVisibility(View.GONE);
            homeViewHolder.item_address.setText(order.getAddress() + "");
            // Both parts become strings so their lengths can be measured; typeText.length() is
            // where the highlight stops.
            String typeText = order.getType() + "";
            String remarkText = order.getRemark() + "";
            String titleText = typeText + remarkText;
            //设置高亮的样式 两个字段一起显示，只高亮类型部分
            SpannableString titleSpan = new SpannableString(titleText);
            // The span receives the same red for both of its color arguments.
            int textbackcolor = Color.parseColor("#FF0000");
            int textwordcolor = Color.parseColor("#FF0000");
            // Only the type part is highlighted: from 0 to typeText.length(). For example, a
            // 2-character type with a 10-character remark highlights the first 2 characters.
            titleSpan.setSpan(new RoundBackgroundColorSpan(textbackcolor, textwordcolor, 15), 0, typeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            homeViewHolder.title.setText(titleSpan);

            //使文本中的span可以响应点击
            homeViewHolder.title.setMovementMethod(LinkMovementMethod.getInstance());


            // setCompoundDrawables draws the drawable at its own bounds, so they are set first; at
            // 45 percent a 40 pixel wide icon becomes 18 pixels wide.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_address_gray);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            //这里设置图片的大小，前两个数值是图片左上角坐标，后两个数值是右下角坐标。
            drawable.setBounds(0, 0, (int) (intrinsicWidth * 0.45), (int) (intrinsicHeight * 0.45));
            //图片放在文字左侧
            homeViewHolder.item_address.setCompoundDrawables(drawable, null, null, null);

            // The time icon is scaled to 60 percent instead, so a 40 pixel wide icon becomes 24
            // pixels wide.
            Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.icon_time_gray);
            int intrinsicWidth1 = drawable1.getIntrinsicWidth();
            int intrinsicHeight1 = drawable1.getIntrinsicHeight();
            //这里设置图片的大小，前两个数值是图片左上角坐标，后两个数值是右下角坐标。
            drawable1.setBounds(0, 0, (int) (intrinsicWidth1 * 0.6), (int) (intrinsicHeight1 * 0.6));
            //图片放在文字左侧
            homeViewHolder.time.setCompoundDrawables(drawable1, null, null, null);
        }

        super.onBindViewHolder(holder, position);

    }


    /**
     * The view holder
     */
    private class OrderViewHolder extends BaseViewHolder {

        /**
         * These lookups run as field initializers right after super(itemView), once per created
         * holder, not on each bind.
         */
        TextView des = $(R.id.homepage_sub_item_des);

        public TextView title = $(R.id.homepage_sub_item_title);

        TextView addr = $(R.id.order_adddr);
        TextView time = $(R.id.item_posttime);
        TextView tj = $(R.id.item_tj);
        TextView order_phone = $(R.id.order_phone);
        ImageView iv_type = $(R.id.iv_type);
        TextView item_address = $(R.id.item_address);

        public OrderViewHolder(View itemView) {
            super(itemView);

        }
    }
}
