/*
 * Lists Mysupportinfo.Support people as RecyclerView rows, each with a name, a "company | job"
 * line and a circular avatar loaded by Glide. onCreateViewHolder binds the parent's context, which
 * the Glide calls in onBindViewHolder then use. A null list gives no rows. Every holder goes
 * through the base class binding after its views are set.
 */
package com.smart.core.twoandone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class SupportListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Backing list kept by reference as passed in; null means zero rows.
     */
    private List<Mysupportinfo.Support> _list = null;


    public SupportListAdapter(RecyclerView recyclerview, List<Mysupportinfo.Support> _list) {
        super(recyclerview);
        this._list = _list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context must be bound before it is used for inflation and, later, for Glide.
        this.bindContext(viewGroup.getContext());
        //2.填充布局
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.support_item_layout, viewGroup, false);

        //3.返回新创建的ViewHolder
        return new SupportListAdapter.SupportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (this._list == null) return 0;
        return this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Only SupportViewHolder instances get filled; other holders go straight to the base
        // binding.
        if (baseViewHolder instanceof SupportViewHolder) {
            SupportViewHolder myViewHolder = (SupportViewHolder) baseViewHolder;
            Mysupportinfo.Support item = _list.get(position);

            myViewHolder.tvName.setText(item.getName());
            // For company "A" and job "B" the text is "A  |  B"; a null part shows as "null"
            // through string concatenation.
            myViewHolder.tvTime.setText(item.getCompany() + "  |  " + item.getJob());

            // A null or empty photo URL falls through to the default icon branch.
            if (item.getPhoto() != null && item.getPhoto().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(myViewHolder.tvIcon);
            } else {
                // The clear cancels any pending load, and the null drawable removes an earlier
                // avatar. The default icon is set as the background, so it stays behind any photo
                // loaded later into this recycled view.
                GlideApp.with(getContext()).clear(myViewHolder.tvIcon);
                myViewHolder.tvIcon.setImageDrawable(null);
                myViewHolder.tvIcon.setBackgroundResource(R.mipmap.default_myicon);
            }
        }
        super.onBindViewHolder(baseViewHolder, position);
    }


    public class SupportViewHolder extends BaseViewHolder {
        /**
         * An ImageView despite its tv prefix; it shows the avatar.
         */
        ImageView tvIcon = $(R.id.tv_number_list_icon);     //头像
        TextView tvTime = $(R.id.tv_number_list_addr);      //公司与职位
        TextView tvName = $(R.id.tv_number_list_name);      //姓名

        public SupportViewHolder(View itemView) {
            super(itemView);
        }
    }
}
