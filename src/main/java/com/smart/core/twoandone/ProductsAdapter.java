/*
 * Shows a list of MyTargetinfo.Products entries as RecyclerView rows, each with a title and a
 * support time in two text views. onCreateViewHolder binds the parent's context before inflating
 * the row. getItemCount treats a null list as empty. onBindViewHolder fills the holder's text and
 * then always hands it on to the base class binding.
 */
package com.smart.core.twoandone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_2.MyTargetinfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class ProductsAdapter  extends BaseRecyclerViewAdapter {

    /**
     * Backing list kept by reference as passed in; null means zero rows.
     */
    private List<MyTargetinfo.Products> _list = null;

    private String icon = "";
    private String name = "";
    private String subject = "";

    public ProductsAdapter(RecyclerView recyclerview, List<MyTargetinfo.Products> _list)
    {
        super(recyclerview);
        this._list = _list;

        icon = "";
        name = "";
        subject = "";
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The context must be bound first, because getContext() supplies the inflater on the next
        // line.
        this.bindContext(viewGroup.getContext());
        //2.填充布局
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.products_item_layout, viewGroup, false);

        //3.返回新创建的ViewHolder
        return new ProductsAdapter.ProductsViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        if (this._list == null) return 0;
        return this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position)
    {
        // Only ProductsViewHolder instances get their text set; any other holder goes straight to
        // the base binding.
        if (baseViewHolder instanceof ProductsViewHolder)
        {
            ProductsViewHolder myViewHolder = (ProductsViewHolder) baseViewHolder;
            // Position stays inside the list because getItemCount reports its size.
            MyTargetinfo.Products item = _list.get(position);

            myViewHolder.tvName.setText(item.getTitle());
            myViewHolder.tvTime.setText(item.getSupporttime());
        }
        // Base class binding runs after the text is set, for every holder type.
        super.onBindViewHolder(baseViewHolder, position);
    }


    public class ProductsViewHolder extends BaseViewHolder
    {
        /**
         * Despite the addr id, this view shows the support time.
         */
        TextView tvTime = $(R.id.tv_number_list_addr);      //时间
        TextView tvName = $(R.id.tv_number_list_name);      // 标题

        public ProductsViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
