/*
 * Adapter that renders each directory entry of a list it shares with its owner: a round icon
 * loaded by Glide, the name, and all phone numbers joined by commas. The phone icon of each row
 * forwards the row and its entry to the MyItemClickListener given at construction. Every holder is
 * then passed on to BaseRecyclerViewAdapter's own binding.
 */
package com.smart.core.numberingdirectory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.numberingdirectory.NumberListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class NumberListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds the caller's list reference, so entries the owner adds or clears show up after it
     * notifies.
     */
    private List<NumberListBean.NumberList> _list;
    private MyItemClickListener mListener;
    private FragmentManager mFragmentManager;

    public interface MyItemClickListener{
        void onTelClick(BaseRecyclerViewAdapter.BaseViewHolder holder , final NumberListBean.NumberList item);
    }

    public NumberListAdapter(RecyclerView recyclerView, List<NumberListBean.NumberList> list , MyItemClickListener listener){
        super(recyclerView);
        this._list = list;
        this.mListener = listener;
    }
    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 传入我们的 context, 以备后面使用
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.number_list_item_, parent, false));
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        if(this._list == null){
            return 0;
        }
        return this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {

            final TextItemViewHolder itemViewHolder = (TextItemViewHolder) holder;
            final NumberListBean.NumberList item = _list.get(position);
            // A missing or empty icon URL shows the placeholder directly. Setting an image in both
            // branches also replaces any image left over from a recycled row.
            if(!TextUtils.isEmpty(item.getIcon())){
                GlideApp.with(getContext())
                        .load(item.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(itemViewHolder.mIcon);
            }else{
                itemViewHolder.mIcon.setImageResource(R.mipmap.defaut500_500);
            }
            if(!TextUtils.isEmpty(item.getName())){
                itemViewHolder.tvName.setText(item.getName());
            }else{
                // Cleared explicitly so a recycled row does not keep the previous entry's name;
                // the number text below follows the same rule.
                itemViewHolder.tvName.setText("");
            }

            if(item.getPhones() != null && item.getPhones().size()>0){
                itemViewHolder.tvNum.setText(listToString(item.getPhones()));
            }else{
                itemViewHolder.tvNum.setText("");
            }
            // The listener is set again on every bind so it captures this position's entry, not
            // the one from an earlier use of the recycled row.
            itemViewHolder.mTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener !=null  ){
                        mListener.onTelClick(itemViewHolder , item);
                    }
                }
            });


        }


        // Runs for every holder after the row is filled, so the base class's own binding still
        // applies.
        super.onBindViewHolder(holder, position);
    }

    private class TextItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView tvName ;
        TextView tvNum ;
        ImageView mIcon;
        ImageView mTel;

        public TextItemViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) $(R.id.tv_number_list_name);
            tvNum = (TextView) $(R.id.tv_number_list_num);
            mIcon = (ImageView) $(R.id.iv_icon);
            mTel = (ImageView) $(R.id.iv_tel);

        }
    }
    /**
     * Joins the strings with commas and no spaces: ["123","456"] becomes "123,456", an empty list
     * gives "" and null gives null.
     */
    public static String listToString(List<String> list){
        if(list == null){
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接","
        for(String string :list) {
            if(first) {
                first=false;
            }else{
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }
}
