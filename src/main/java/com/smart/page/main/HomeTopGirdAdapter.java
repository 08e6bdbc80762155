/*
 * Adapter that shows a list of home grid items, each as an image above a title. The list may be
 * null, which shows zero items. Each position reports its own view type, and every type inflates
 * the same layout. On bind, the holder stores the item and picks the image from the item's icon
 * and icon type.
 */
package com.smart.page.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.heishui.R;

import java.util.List;

public class HomeTopGirdAdapter extends BaseRecyclerAdapter {
    /**
     * Held as given; a null list is allowed and counts as empty.
     */
    private List<HomeGridItem> _list=null;
    public HomeTopGirdAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        _list=list;
    }

    @Override
    public int getItemCount() {
        if(_list==null)return 0;
        return _list.size();
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // The context is bound from the parent before the inherited inflater is used.
        bindContext(parent.getContext());
        return new ImgItemViewHolder(inflater.inflate(R.layout.hometop_girditem_layout, parent, false));

    }

    @Override
    public void bindHolder(ReViewHolder viewHolder, int position) {
        // Holders of any other type are left unbound.
        if(viewHolder instanceof ImgItemViewHolder){
            ImgItemViewHolder mholder=(ImgItemViewHolder)viewHolder;
            mholder.item=_list.get(position);
            mholder.initView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means a recycled holder is reused only for the same
        // position.
        return position;
    }

    private class ImgItemViewHolder extends ReViewHolder {
        ImageView img;
        TextView title;
        HomeGridItem item;

        public ImgItemViewHolder(View itemView) {
            super(itemView);
            // These ids come from the com.smart.page R class, while the layout comes from
            // com.smart.heishui.
            img = (ImageView) itemView.findViewById(com.smart.page.R.id.item_grida_image);
            title = (TextView) itemView.findViewById(com.smart.page.R.id.item_grida_title);
        }
        /**
         * A null or empty icon shows the placeholder image. With type 0 the icon is parsed as a
         * resource id and set as the background, so "42" gives resource 42 and non-numeric text
         * throws NumberFormatException. With type 1 the icon is loaded through Glide with the
         * placeholder. Any other type sets neither image nor title.
         */
        public void initView(){
            if (item.getIcon()==null|| item.getIcon().isEmpty()){
                img.setImageResource(R.mipmap.defaut500_500);
                title.setText(item.getTitle());
            }else {
                // icon type 0: icon holds a drawable resource id; type 1: icon holds an image url
                if (item.getIcontype()==0){
                    img.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    title.setText(item.getTitle());
                }else if (item.getIcontype()==1){
                    if(item.getIcon() != null && item.getIcon() != "")
                        LibGlideTool.loadImage($.sAppContext,item.getIcon(),img,R.mipmap.defaut500_500);
                    else
                        img.setImageResource(R.mipmap.defaut500_500);

                    title.setText(item.getTitle());
                }
            }
        }
    }
}
