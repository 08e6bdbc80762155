/*
 * Adapts a list of exam answer details to a RecyclerView, with one numbered cell per question.
 * Each cell shows the detail's order id. A result of 1 colors the cell blue with the right-answer
 * border, and a result of 0 colors it red with the error border. A null list counts as empty, and
 * a null entry is bound without any change to its text or styling.
 */
package com.smart.core.QAsystem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.QAsystem.Userexamdetails;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

/**
 * <dl>
 * <dt>QuestionAdapter</dt>
 * <p><font color="cc0000">描述: 展示答错情况落主题的适配器 </font></p>
 * </dl>
 */
public class QuestionAdapter extends BaseRecyclerViewAdapter {
    private List<Userexamdetails.Details> _list = null;

    public QuestionAdapter(RecyclerView recyclerView, List<Userexamdetails.Details> list) {
        super(recyclerView);
        this._list = list;
    }

    public class QuestionHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView) completes, so they see the holder already
         * built from itemView.
         */
        TextView qa_item_number = (TextView) $(R.id.qa_item_number);
        View qa_item_border = $(R.id.qa_item_border);

        public QuestionHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        bindContext(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_reult, viewGroup, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof QuestionHolder) {
            QuestionHolder h = (QuestionHolder) holder;
            Userexamdetails.Details details = _list.get(position);
            if (details != null) {
                // Joining the int to an empty string picks the CharSequence overload, whereas
                // passing the int directly would be read as a string resource id.
                h.qa_item_number.setText("" + details.getOrderid());
                //结果为1表示答对了  结果为 0表示答错了
                if (details.getResult() == 1) {
                    h.qa_item_number.setTextColor(getContext().getResources().getColor(R.color.QA_blue));
                    h.qa_item_border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_right_border));
                } else if (details.getResult() == 0) {
                    h.qa_item_number.setTextColor(getContext().getResources().getColor(R.color.QA_red));
                    h.qa_item_border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_error_border));
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the RecyclerView never asks onBindViewHolder to index
        // into it.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }
}
