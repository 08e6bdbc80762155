/*
 * Shows NewsInfo items as datenews_item_layout rows, each with a formatted time and one line of
 * text. The list is kept by reference, and a null list counts as empty. The context is bound in
 * onCreateViewHolder before the row is inflated.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

public class DateNewsAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;
    public DateNewsAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.bindContext(parent.getContext());
        return new DateNewsViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.datenews_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (this._list == null) {
            return 0;
        }
        return this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof DateNewsViewHolder) {
            DateNewsViewHolder item = (DateNewsViewHolder) holder;
            NewsInfoList.NewsInfo info = this._list.get(position);
            // getTime() is multiplied by the long literal 1000L, so it is read as seconds, turned
            // into milliseconds, and computed in long arithmetic. For example, 1,700,000,000
            // becomes 1,700,000,000,000.
            item.tv_time.setText(DateUtil.getDate_hours(info.getTime()*1000L));

            // The description is shown when present; a null or empty description falls back to the
            // title.
            if(info.getDes() != null && info.getDes().length() > 0) {
                item.tv_name.setText(info.getDes());
            }else{
                item.tv_name.setText(info.getTitle());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class DateNewsViewHolder extends BaseViewHolder {
        TextView tv_name = (TextView)$(R.id.tv_name);
        /**
         * tv_time is resolved through the com.smart.page R class, while tv_name uses the app's own
         * R class.
         */
        TextView tv_time = (TextView)$(com.smart.page.R.id.tv_time);

        public DateNewsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
