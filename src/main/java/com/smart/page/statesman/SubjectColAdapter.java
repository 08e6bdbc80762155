/*
 * Binds a list of SubjectBossList.Speciallm entries into boss_col_item rows, each showing the
 * entry's ctypename on one of four border backgrounds chosen by position. The adapter keeps the
 * caller's list reference, and each inner view holder finds its title view once and fills it in
 * initView.
 */
package com.smart.page.statesman;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_2.SubjectBossList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class SubjectColAdapter extends BaseRecyclerViewAdapter {
    private List<SubjectBossList.Speciallm> _list = null;


    public SubjectColAdapter(RecyclerView mRecyclerView, List<SubjectBossList.Speciallm> lists) {
        super(mRecyclerView);
        this._list = lists;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound first so the getContext() used for inflating refers to it.
        bindContext(parent.getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.boss_col_item, parent, false);
        return new SubjectColViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The base adapter's binding runs before this row's own content is set.
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof SubjectColViewHolder) {
            SubjectColViewHolder viewHolderCard = (SubjectColViewHolder) viewHolder;
            viewHolderCard.initView(_list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return null == _list ? 0 : _list.size();
    }


    public class SubjectColViewHolder extends BaseViewHolder {
        View mitemView;
        TextView hd_title;


        public SubjectColViewHolder(View itemView) {
            super(itemView);
            mitemView = itemView;
            hd_title = (TextView) $(R.id.boss_name);

        }


        public void initView(SubjectBossList.Speciallm mhdlist, int position) {
            hd_title.setText(mhdlist.getCtypename());
            // 按位置轮换四种背景
            switch (position % 4) {
                case 0:
                    mitemView.setBackgroundResource(R.drawable.border_boss_blue);
                    break;
                case 1:
                    mitemView.setBackgroundResource(R.drawable.border_boss_org);
                    break;
                case 2:
                    mitemView.setBackgroundResource(R.drawable.border_boss_pur);
                    break;
                case 3:
                    mitemView.setBackgroundResource(R.drawable.border_boss_yell);
                    break;

            }
        }

    }


}
