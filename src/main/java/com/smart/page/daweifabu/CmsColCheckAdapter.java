/*
 * Shows column entries as text chips whose look follows each entry's selected flag. Selected chips
 * get the border_select background with white text; the others get border_select_nor with grey
 * text. notifychange(i) selects entry i, clears the rest and redraws. The list is shared with the
 * caller, so flags the caller sets also show at the next bind.
 */
package com.smart.page.daweifabu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class CmsColCheckAdapter extends BaseRecyclerViewAdapter {
    private List<Publisher.Lmlist> mListStr;

    public CmsColCheckAdapter(RecyclerView recyclerView, List<Publisher.Lmlist> mListStr) {
        super(recyclerView);
        this.mListStr = mListStr;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ChannelViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.item_channel_cms, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mListStr == null) {
            return 0;
        }
        return mListStr.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof ChannelViewHolder) {

            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            channelViewHolder.title.setText(mListStr.get(position).getName());
            // Both branches set the background and text color, so a recycled chip never keeps
            // another entry's style.
            if(mListStr.get(position).isSelected()){
                channelViewHolder.rlItemView.setBackgroundResource(R.drawable.border_select);
                channelViewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            }else {
                channelViewHolder.rlItemView.setBackgroundResource(R.drawable.border_select_nor);
                channelViewHolder.title.setTextColor(Color.parseColor("#666666"));
            }

        }
        // Here the base bind runs after the content is set.
        super.onBindViewHolder(holder, position);
    }


    public class  ChannelViewHolder extends BaseViewHolder {
        public TextView title = (TextView) $(R.id.tvChannel);
        View rlItemView;
        public  ChannelViewHolder(View itemView) {
            super(itemView);
            // The whole item view is kept as the target for the selection background.
            rlItemView=itemView;
        }
    }

    /**
     * With 4 entries and i = 2, entries 0, 1 and 3 become unselected and entry 2 selected. An i
     * outside 0 to size-1 leaves none selected.
     */
    public void notifychange(int i) {
        for(int p=0;p<mListStr.size();p++){
            if(p==i){
                mListStr.get(p).setSelected(true);
            }else {
                mListStr.get(p).setSelected(false);

            }
        }
        notifyDataSetChanged();
    }
}
