/*
 * Shows a list of problem classes as selectable tabs, each row drawing its name with a highlighted
 * or plain style according to the item's selected flag. The adapter holds the caller's list by
 * reference and does not copy it. notifychange rewrites every selected flag and then redraws all
 * rows, so only the chosen index is shown highlighted.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class ChannelAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the caller, so changes the caller makes to this list appear at the next rebind;
     * may be null.
     */
    private  List<ProblemClassList.ProblemClass> mListStr;

    public ChannelAdapter(RecyclerView recyclerView, List<ProblemClassList.ProblemClass> data)
    {
        // The base adapter receives the RecyclerView before the list is stored.
        super(recyclerView);
        mListStr=data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the context first, because the inflation below reads it back through getContext().
        bindContext(parent.getContext());
        return new ChannelViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.helpitem_channel, parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null list shows no rows instead of throwing.
        if(mListStr==null){
            return 0;
        } else{
            return mListStr.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder){
            ChannelViewHolder channelViewHolder=(ChannelViewHolder) holder;
            channelViewHolder.title.setText(mListStr.get(position).getName());
            // Selected rows get the border_select background and white text; all others get
            // border_select_nor and grey text.
            if(mListStr.get(position).isSelected())
            {
                channelViewHolder.rlItemView.setBackgroundResource(R.drawable.border_select);
                channelViewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            }
            else
            {
                channelViewHolder.rlItemView.setBackgroundResource(R.drawable.border_select_nor);
                channelViewHolder.title.setTextColor(Color.parseColor("#666666"));
            }
        }
        // Delegates to the base adapter after the row is styled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Marks only index i as selected; an i outside 0..size-1 leaves every item unselected. The
     * list must not be null here.
     */
    public void notifychange(int i) {
        for(int k=0;k<mListStr.size();k++) {
            if(k==i)
            {
                mListStr.get(k).setSelected(true);
            }
            else
            {
                mListStr.get(k).setSelected(false);
            }
        }
        // Redraws every row, because any row's selected flag may have changed.
        notifyDataSetChanged();
    }



    public class ChannelViewHolder extends BaseViewHolder
    {
        public TextView title;

        /**
         * Holds the inflated root view, whose background shows the selection state.
         */
        View rlItemView;

        public ChannelViewHolder(View rootView) {
            super(rootView);
            title=$(R.id.tvChannel);
            rlItemView = rootView;
        }

    }
}
