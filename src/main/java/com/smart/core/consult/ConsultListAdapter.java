/*
 * Shows the consultation text of each entry from a list it shares with its caller, so changes to
 * that list appear once the wrapping adapter is notified. One view holder type holds the question
 * TextView of each row.
 */
package com.smart.core.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.consultbean.ConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class ConsultListAdapter extends BaseRecyclerViewAdapter {
    List<ConsultListBean.ConsultList> newsList;

    public ConsultListAdapter(RecyclerView mRecyclerView, List<ConsultListBean.ConsultList> data) {
        super(mRecyclerView);
        this.newsList = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context before inflating, because getContext() reads that stored
        // value.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_consultlist_layout, parent, false);
        return new TextImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder mTextImgViewHolder = (TextImgViewHolder) holder;
            ConsultListBean.ConsultList list = newsList.get(position);
            if (list != null) {
                mTextImgViewHolder.title.setText(list.getConsult());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return newsList == null ? 0 : newsList.size();
    }


    public class TextImgViewHolder extends BaseViewHolder {
        public TextView title;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            title = (TextView) $(R.id.consult_ques);

        }

    }
}
