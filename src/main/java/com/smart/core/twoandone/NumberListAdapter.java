/*
 * Shows a list of strings in a RecyclerView, one number_list_item row per entry with the string
 * set as that row's text.
 */
package com.smart.core.twoandone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class NumberListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference and may be null, in which case the list shows no rows.
     */
    private List<String> _list;

    public NumberListAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView);

        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.number_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
                // A null list counts as empty, so no row is ever bound for it.
                return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder h = (TextItemViewHolder) holder;
            // The position ranges from 0 to one less than the size reported by getItemCount, so it
            // always indexes an existing entry.
            h.tvNum.setText(_list.get(position));
        }

        super.onBindViewHolder(holder, position);
    }

    private class TextItemViewHolder extends BaseViewHolder {
        TextView tvNum;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            // The text view is found once per holder and reused on every bind.
            tvNum = $(R.id.tv_number_list_num);
        }
    }
}
