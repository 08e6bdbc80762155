/*
 * Adapter that shows a list of phone numbers, one row per string. It reads the list it was given
 * directly, so changes the caller makes to that list appear after a notify. Each row shows a
 * numbered label and the number itself.
 */
package com.smart.core.numberingdirectory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class NumberDetailsListAdapter extends BaseRecyclerViewAdapter {

    private List<String> _list;

    public NumberDetailsListAdapter(RecyclerView recyclerView, List<String> value) {
        super(recyclerView);
        this._list = value;
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context before inflating, because the inflater below is obtained from
        // getContext().
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.number_details_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;
            //需要动态加名称时放这
            textItemViewHolder.tvName.setText("联系电话" + (position + 1));
            textItemViewHolder.tvNum.setText(_list.get(position));

        }
        // The base class's own binding runs after the row's text has been filled in.
        super.onBindViewHolder(holder, position);
    }

    //当前mRecyclerView所对应的item
    private class TextItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView tvName;
        TextView tvNum;
        ImageView mTel;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) $(R.id.tv_number_list_name);
            tvNum = (TextView) $(R.id.tv_number_list_num);
            mTel = (ImageView) $(R.id.iv_tel);
        }
    }
}
