/*
 * Fills rows of the item_myexam layout from the exams the user has taken, showing a picture, the
 * name, the total question count and the right and wrong counts. onCreateViewHolder saves the
 * parent's context before inflating. onBindViewHolder reads that context again for Glide, fills
 * the holder and then calls the base adapter.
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
import com.smart.core.cmsdata.model.QAsystem.MyExamlist;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class MyExamlistAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list is kept by reference, so changes the fragment makes to it show up after a
     * notify call.
     */
    private List<MyExamlist.MyExam> _list = null;

    /**
     * The holder looks up its five views once when it is created, so binding only sets their
     * content.
     */
    public class MyExamlistHolder extends BaseViewHolder {

        ImageView qa_item_img;
        TextView qa_item_title;
        TextView qa_item_total;
        TextView qa_item_right;
        TextView qa_item_error;

        public MyExamlistHolder(View itemView) {
            super(itemView);
            qa_item_img = (ImageView) $(R.id.qa_item_img);
            qa_item_title = (TextView) $(R.id.qa_item_title);
            qa_item_total = (TextView) $(R.id.qa_item_total);
            qa_item_right = (TextView) $(R.id.qa_item_right);
            qa_item_error = (TextView) $(R.id.qa_item_error);
        }
    }

    public MyExamlistAdapter(RecyclerView recyclerView, List<MyExamlist.MyExam> ls) {
        super(recyclerView);
        _list = ls;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be saved before the layout is inflated, because getContext is used both
        // here and later for Glide.
        bindContext(parent.getContext());
        return new MyExamlistHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_myexam, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders of any other type are not filled, but the base method below still runs for them.
        if (holder instanceof MyExamlistHolder) {
            MyExamlistHolder myholder = (MyExamlistHolder) holder;
            MyExamlist.MyExam myExam = _list.get(position);
            // A null item leaves the recycled holder showing whatever it held before.
            if (myExam != null) {
                // A null or empty picture URL gets the default image at once. Otherwise Glide
                // loads the URL, caches it on disk and shows the same default image until the load
                // finishes.
                if (myExam.getDefaultpic() != null && myExam.getDefaultpic().length() > 0) {
                    GlideApp.with(getContext()).load(myExam.getDefaultpic()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(myholder.qa_item_img);
                } else {
                    myholder.qa_item_img.setImageResource(R.mipmap.defaut640_360);
                }
                // Adding an empty string makes a null name show as the text "null" instead of
                // failing.
                myholder.qa_item_title.setText(myExam.getName() + "");
                // For example, a subject count of 10 shows as "共10题"; the right and wrong lines
                // follow the same pattern.
                myholder.qa_item_total.setText("共" + myExam.getSubjectnum() + "题");
                myholder.qa_item_right.setText("答对" + myExam.getCorrects() + "题");
                myholder.qa_item_error.setText("答错" + myExam.getErrors() + "题");
            }
        }
        // The base method runs after the views are filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }
}
