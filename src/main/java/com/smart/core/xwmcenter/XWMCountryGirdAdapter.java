/*
 * Shows sub-column entries as grid cells, each with an icon and a title, from a list it is handed
 * and reads by reference. Cells with an icon address load it through Glide with full disk caching
 * and a placeholder. Cells without one show a fixed default image.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.xwmcenter.XWMNewsInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class XWMCountryGirdAdapter extends BaseRecyclerViewAdapter {
    private List<XWMNewsInforList.XWMLmData> _list=null;

    public XWMCountryGirdAdapter(RecyclerView recyclerView, List<XWMNewsInforList.XWMLmData> list) {
        super(recyclerView);
        _list=list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context before getContext is used here for inflation and later for
        // image loads.
        bindContext(parent.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwmcountrygird_item_layout,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items rather than failing.
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if(holder instanceof ImgItemViewHolder){
            ImgItemViewHolder _holder=(ImgItemViewHolder)holder;
            XWMNewsInforList.XWMLmData data= _list.get(position);
            if(data.getIcon()!=null&&!data.getIcon().isEmpty()){
                GlideApp.with(getContext())
                        .load(data.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xwmdefaut500_500)
                        .dontAnimate()
                        .into(_holder.img);

                _holder.title.setText(data.getTitle());
            }
            else {
                // Clearing cancels any load still pending for a recycled cell, so an earlier icon
                // cannot land over the default image.
                GlideApp.with(getContext()).clear(_holder.img);
                _holder.img.setImageResource(R.mipmap.defaut500_500);
                _holder.title.setText(data.getTitle());
            }
        }

        // The base adapter's binding runs after this cell is filled.
        super.onBindViewHolder(holder, position);
    }

    private class ImgItemViewHolder extends BaseViewHolder {
        ImageView img;
        TextView title;
        public ImgItemViewHolder(View view) {
            super(view);
            img=(ImageView) $(R.id.home_item_icon);
            title=(TextView) $(R.id.home_item_title);
        }
    }
}
