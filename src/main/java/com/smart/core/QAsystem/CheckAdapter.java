/*
 * Shows a list of choices in a RecyclerView, each row reading "index. title". Selected rows get a
 * blue border and text, other rows grey. notifychange gives single-choice behaviour by selecting
 * one position and clearing all others, while notifychangemore toggles one position for multiple
 * choice. Both methods change the CheckItem objects in the list held by the adapter and then
 * redraw every row, so callers read the answers from that same list.
 */
package com.smart.core.QAsystem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.QAsystem.CheckItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class CheckAdapter extends BaseRecyclerViewAdapter {

    private List<CheckItem> mListStr;


    public CheckAdapter(RecyclerView recyclerView, List<CheckItem> mListStr) {
        super(recyclerView);
        this.mListStr = mListStr;


    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_check, parent, false);
        return new ChannelViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mListStr == null ? 0 : mListStr.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseholder, final int index) {
        if (baseholder instanceof ChannelViewHolder) {
            ChannelViewHolder holder = (ChannelViewHolder) baseholder;
            // getIndex and getTitle are joined with ". ", so an index 2 and a title "Yes" show "2.
            // Yes".
            holder.title.setText(mListStr.get(index).getIndex() + ". " + mListStr.get(index).getTitle());
            // Both branches set the background and the text colour, because recycled holders keep
            // the look of the row they last showed.
            if (mListStr.get(index).isSelected()) {
                holder.rlItemView.setBackgroundResource(R.drawable.qa_border_select);
                holder.title.setTextColor(getContext().getResources().getColor(R.color.QA_blue));
            } else {
                holder.rlItemView.setBackgroundResource(R.drawable.qa_border_normal);
                holder.title.setTextColor(getContext().getResources().getColor(R.color.QA_text_gray));
            }
        }
        super.onBindViewHolder(baseholder, index);
    }


    /**
     * type is a position: with 4 items and type 2, only item 2 ends up selected. A type outside
     * 0..size-1 deselects every item. Unlike getItemCount, this needs a non-null list.
     */
    public void notifychange(int type) {
        for (int i = 0; i < mListStr.size(); i++) {
            if (i == type) {
                mListStr.get(i).setSelected(true);
            } else {
                mListStr.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the item at type changes, so other selections are kept. type must be a valid index into
     * the list.
     */
    public void notifychangemore(int type) {
        if (mListStr.get(type).isSelected()) {
            mListStr.get(type).setSelected(false);
        } else {
            mListStr.get(type).setSelected(true);
        }
        // The whole list is redrawn even though only one item changed.
        notifyDataSetChanged();
    }

    public class ChannelViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View rlItemView;
        public TextView title = (TextView) $(R.id.qa_check_item);

        public ChannelViewHolder(View itemView) {
            super(itemView);
            // The root view is kept so the selection background covers the whole row.
            rlItemView = itemView;
        }

    }
}
