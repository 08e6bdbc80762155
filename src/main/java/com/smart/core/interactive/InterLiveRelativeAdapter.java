/*
 * Binds related items into rows of relative_item_layout, each showing a title, a description, a
 * count text and a formatted time. A null list gives zero rows. A null item at a position is
 * skipped, leaving that row's views as an earlier bind set them.
 */
package com.smart.core.interactive;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_2.RelativeItemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

/**
 * 互动item
 */
public class InterLiveRelativeAdapter extends BaseRecyclerViewAdapter {
    /**
     * Items to show; null yields zero rows.
     */
    private List<RelativeItemList.RelativeItem> mListStr;

    public InterLiveRelativeAdapter(RecyclerView recyclerView, List<RelativeItemList.RelativeItem> listStr) {
        super(recyclerView);
        this.mListStr = listStr;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.relative_item_layout, parent, false);
        return new InterLiveRelativeViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        if (mListStr == null){
            return 0;
        }
        return mListStr.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof InterLiveRelativeViewHolder){
            InterLiveRelativeViewHolder viewHolder = (InterLiveRelativeViewHolder) holder;
            RelativeItemList.RelativeItem item = mListStr.get(position);
            if (item != null) {
                // The title is wrapped in a SpannableString before setting; no spans are added
                // here.
                SpannableString spanString = new SpannableString(item.getTitle());
                viewHolder.title.setText(spanString);
                // Both colours are set explicitly, grey for read items and black otherwise, so a
                // recycled row never keeps the previous item's read state.
                if(item.isReaded()){
                    viewHolder.title.setTextColor(Color.GRAY);
                } else {
                    viewHolder.title.setTextColor(Color.BLACK);
                }

                viewHolder.rc.setText("11");
                viewHolder.des.setText(item.getContent());
                // addtime times 1000 in long arithmetic, so 1,700,000,000 becomes
                // 1,700,000,000,000, which DateUtil.getDateThree1 then formats.
                viewHolder.time.setText(DateUtil.getDateThree1(item.getAddtime()*1000L));

            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class InterLiveRelativeViewHolder extends BaseViewHolder {

        TextView des;
        /**
         * title is public, so code outside the adapter can reach it through the holder, unlike the
         * other three views.
         */
        public TextView title;
        TextView rc;
        TextView time;

        public InterLiveRelativeViewHolder(View itemView) {
            super(itemView);
            des =  $(R.id.homepage_sub_item_des);
            title =  $(R.id.homepage_sub_item_title);
            rc =  $(R.id.views_news);
            time =  $(R.id.item_posttime);
        }
    }

}
