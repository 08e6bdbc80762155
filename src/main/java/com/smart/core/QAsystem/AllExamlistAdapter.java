/*
 * Binds a list of exam entries to RecyclerView rows, each showing a cover image, the name, a
 * question count and an end time. The adapter keeps the list reference given to its constructor
 * and reads it on every bind. Rows for null entries are left as they were from any earlier bind.
 */
package com.smart.core.QAsystem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.QAsystem.Examlist;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import java.util.List;

public class AllExamlistAdapter extends BaseRecyclerViewAdapter {

    private List<Examlist.Examlistinfo> _list = null;


    public AllExamlistAdapter(RecyclerView recyclerView, List<Examlist.Examlistinfo> _list) {
        super(recyclerView);
        this._list = _list;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before inflating because getContext() is used here for inflation
        // and later for Glide and resources in onBindViewHolder.
        bindContext(parent.getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_allexam, parent, false);
        return new ExamViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseholder, final int index) {
        if (baseholder instanceof ExamViewHolder) {
            ExamViewHolder holder = (ExamViewHolder) baseholder;
            Examlist.Examlistinfo item = _list.get(index);

            if (item != null) {
                if (item.getDefaultpic() != null && item.getDefaultpic().length() > 0) {
                    // Glide centre-crops the picture, caches every form on disk and shows the
                    // default image while loading. dontAnimate skips the fade-in.
                    GlideApp.with(getContext()).load(item.getDefaultpic()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(holder.qa_item_img);
                } else {
                    holder.qa_item_img.setImageResource(R.mipmap.defaut640_360);
                }
                // The concatenation turns a null name into the text "null".
                holder.qa_item_title.setText(item.getName() + "");
                // The subject count is wrapped in fixed Chinese text before and after it.
                holder.qa_item_total.setText("共" + item.getSubjectnum() + "题");
                // An end time of 0 means there is no limit, so the QA_no_limit string is shown
                // instead of a date.
                if (item.getEndtime() == 0) {
                    holder.qa_item_time.setText(getContext().getResources().getString(R.string.QA_no_limit));
                } else {
                    // The end time is treated as seconds. Multiplying by 1000L gives milliseconds
                    // in long arithmetic, so 86400 becomes 86400000 without int overflow.
                    holder.qa_item_time.setText(DateUtil.getDateThree2(item.getEndtime() * 1000L));
                }
            }
        }
        // The base class bind runs for every holder, after the row content is set.
        super.onBindViewHolder(baseholder, index);
    }

    /**
     * Field initializers run after super(itemView) returns, so each view is looked up once per
     * holder, not on every bind.
     */
    public class ExamViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView qa_item_img = (ImageView) $(R.id.qa_item_img);
        TextView qa_item_title = (TextView) $(R.id.qa_item_title);
        TextView qa_item_total = (TextView) $(R.id.qa_item_total);
        TextView qa_item_time = (TextView) $(R.id.qa_item_time);


        public ExamViewHolder(View itemView) {
            super(itemView);
        }
    }
}
