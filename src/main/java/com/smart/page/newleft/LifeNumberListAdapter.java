/*
 * Binds a list of strings to rows inflated from lifephone_item, one string per row in tvName. Rows
 * at even positions show iv_numbering_view and odd rows hide it, and both are set again each time
 * a row is reused.
 */
package com.smart.page.newleft;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class LifeNumberListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Used as given; a null list yields zero rows.
     */
    private List<String> _list;

    public LifeNumberListAdapter(RecyclerView view, List<String> list) {
        super(view);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sets the adapter's context from the parent before getContext is used to inflate.
        bindContext(parent.getContext());
        return new LifeNumberViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lifephone_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeNumberViewHolder) {
            LifeNumberViewHolder viewHolder = (LifeNumberViewHolder) holder;
            String model = _list.get(position);
            // Empty entries clear tvName, so a reused row never keeps its old text.
            if (!TextUtils.isEmpty(model)) {
                viewHolder.tvName.setText(model);
            } else {
                viewHolder.tvName.setText("");
            }
            // For example, positions 0 and 2 show the view while 1 and 3 hide it; both branches
            // set it because holders are reused.
            if(position % 2 == 0){
                viewHolder.iv_numbering_view.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_numbering_view.setVisibility(View.GONE);
            }
        }

        // The base adapter's binding runs after the row is filled.
        super.onBindViewHolder(holder, position);
    }


    private class LifeNumberViewHolder extends BaseViewHolder {
        TextView tvName;
        ImageView mImageView;
        View iv_numbering_view;

        public LifeNumberViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) $(R.id.tv_numbering_directory);
            mImageView = (ImageView) $(R.id.iv_numbering_directory);
            iv_numbering_view = $(R.id.iv_numbering_view);
        }
    }
}
