/*
 * Shows a related-report list, binding each item's title and formatted add time into a
 * tuwen_relate_item row. A null list shows no rows.
 */
package com.smart.page.tuwenlive;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_2.RelatedList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 直播相关报道列表：标题和发布时间
 */
public class TuWenRelateAdapter extends BaseRecyclerViewAdapter {

    private final List<RelatedList.RelatedData> _list;

    public TuWenRelateAdapter(RecyclerView recyclerView, List<RelatedList.RelatedData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before inflating, because getContext supplies the inflater.
        bindContext(parent.getContext());
        return new RelateViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.tuwen_relate_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof RelateViewHolder) {
            RelateViewHolder h = (RelateViewHolder) holder;
            RelatedList.RelatedData data = _list.get(position);
            h.title.setText(data.getTitle());
            // addtime is in seconds; multiplying by 1000L turns it into milliseconds in long
            // arithmetic, so 60 becomes 60000. It is formatted in the device's time zone.
            h.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(data.getAddtime() * 1000L)));
        }
        super.onBindViewHolder(holder, position);
    }

    public class RelateViewHolder extends BaseViewHolder {
        /**
         * These lookups are field initializers, so they run after super(itemView) has stored the
         * row view.
         */
        TextView title = $(R.id.relate_title);
        TextView time = $(R.id.relate_time);

        public RelateViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
