/*
 * Binds exchange records to list rows showing the image, name, count, points used, and claim
 * status with a date. The adapter keeps the caller's list by reference, so it shows whatever the
 * activity puts in that list once it is notified. onCreateViewHolder inflates one row type, whose
 * holder looks up its views once through the base class's $ method.
 */
package com.smart.core.creditshop;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

public class ExchangeRecordAdapter extends BaseRecyclerViewAdapter {

    private List<ExchangeRecord.Record> _list = null;

    public ExchangeRecordAdapter(RecyclerView rv, List<ExchangeRecord.Record> list) {
        super(rv);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context for getContext, which both the inflation below and the Glide
        // loads rely on.
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.exchangerecord_item,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if (_list == null)
            return 0;
        else
            return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder mHolder = (TextItemViewHolder) holder;
            ExchangeRecord.Record record = _list.get(position);
            // Only the first image is loaded. With no images, the placeholder is set directly,
            // replacing whatever a recycled row showed.
            if (record.getImgs() != null && record.getImgs().size() > 0) {
                //利用glide加载网络图片
                GlideApp.with(getContext())
                        .load(record.getImgs().get(0))
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(getContext(), 5))
                        .dontAnimate()
                        .into(mHolder.goods_img);
            } else {
                mHolder.goods_img.setImageResource(R.mipmap.defaut500_500);
            }
            mHolder.goods_title.setText(record.getName());
            // Both views show getNum. For example, num 2 and value 100 give "x2" and
            // "共2件，合计使用积分：100".
            mHolder.goods_points.setText("x"+record.getNum());
            mHolder.goods_amount.setText("共"+record.getNum()+"件，合计使用积分："+record.getValue());
            // Status 1 is claimed (blue) and status 0 is unclaimed (red, showing the deadline).
            // Any other status sets neither the status nor the time view.
            if (record.getStatus() == 1) {
                mHolder.goods_status.setText("已领取");
                mHolder.goods_status.setTextColor(Color.parseColor("#20C1FD"));
                // Claim dates for "entity" come from gettime and for "virtual" from addtime. The
                // values are in seconds, and multiplying by 1000L yields long milliseconds without
                // int overflow. Other types set no date.
                if (record.getType().equals("entity")){
                    mHolder.goods_time.setText("领取日期："+ DateUtil.getDateThree(record.getGettime()*1000L));
                } else if (record.getType().equals("virtual")){
                    mHolder.goods_time.setText("领取日期："+ DateUtil.getDateThree(record.getAddtime()*1000L));
                }
            } else if (record.getStatus() == 0) {
                mHolder.goods_status.setText("未领取");
                mHolder.goods_status.setTextColor(Color.parseColor("#cc0000"));
                mHolder.goods_time.setText("截止日期："+ DateUtil.getDateThree(record.getEndtime()*1000L));
            }

        }
        super.onBindViewHolder(holder,position);
    }

    /**
     * Caches the six row views so each bind only sets their content.
     */
    private class TextItemViewHolder extends BaseViewHolder {
        ImageView goods_img;//商品图片
        TextView goods_title;//商品名称
        TextView goods_points;//兑换件数
        TextView goods_amount;//使用积分总额
        TextView goods_status;//领取状态
        TextView goods_time;//兑换时间
        public TextItemViewHolder(View v) {
            super(v);
            goods_img = (ImageView)$(R.id.goods_img);
            goods_title = (TextView)$(R.id.goods_title);
            goods_points = (TextView)$(R.id.goods_points);
            goods_amount = (TextView)$(R.id.goods_amount);
            goods_status = (TextView)$(R.id.goods_status);
            goods_time = (TextView)$(R.id.goods_time);
        }

    }

}
