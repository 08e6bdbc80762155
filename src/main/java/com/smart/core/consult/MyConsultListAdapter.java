/*
 * Renders the consultation rows for MyConsultActivity. It keeps a reference to the activity's list
 * and inflates the same row layout for every view type. Each row gets the question text and an
 * answered or unanswered label, and the holder is then passed on to the base class's
 * onBindViewHolder.
 */
package com.smart.core.consult;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.consultbean.MyConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class MyConsultListAdapter extends BaseRecyclerViewAdapter {
    /**
     * The same list object as the activity's newsList; the adapter only reads it, so the activity
     * must notify the wrapper after changing it.
     */
    List<MyConsultListBean.MyConsultList> newsList;
    public MyConsultListAdapter(RecyclerView recyclerView, List<MyConsultListBean.MyConsultList> newsList) {
        super(recyclerView);
        this.newsList = newsList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the base class before getContext is used for inflating.
        bindContext(parent.getContext());
        return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_myconsult_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder textImgViewHolder = (TextImgViewHolder) holder;
            // A null entry leaves the row's views as they were.
            MyConsultListBean.MyConsultList newInfo = newsList.get(position);
            if (newInfo != null) {
                textImgViewHolder.title.setText(newInfo.getConsult());
                // Status 1 shows 已解答 (answered) in grey; any other value shows !未解答 (unanswered)
                // in red.
                if(newInfo.getStatus() == 1) {
                    textImgViewHolder.type.setText("已解答");
                    textImgViewHolder.type.setTextColor(Color.parseColor("#666666"));
                }else
                {
                    textImgViewHolder.type.setText("!未解答");
                    textImgViewHolder.type.setTextColor(Color.parseColor("#FF0000"));
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (newsList == null) {
            return 0;
        }
        return newsList.size();
    }

    /**
     * Caches one row's question and status TextViews so binding does not look them up again.
     */
    public class TextImgViewHolder extends BaseViewHolder
    {
        public TextView title;
        public TextView type;
        public TextImgViewHolder(View itemView) {
            super(itemView);
            title = (TextView) $(R.id.consult_ques);
            type = (TextView) $(R.id.answer_type);

        }
    }


}
