/*
 * Shows a list of HomeGridItem entries as grid cells, each with an icon and a title, sized so four
 * cells span the screen width. onCreateViewHolder inflates the cell and records the context;
 * onBindViewHolder picks the icon source from the item's icontype and then defers to the base
 * adapter's binding.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class XWMhomeGirdAdapter extends BaseRecyclerViewAdapter {
	/**
	 * Held by reference, so changes to the caller's list show up once the adapter is notified;
	 * null means an empty grid.
	 */
	private List<HomeGridItem> _list=null;
	public XWMhomeGirdAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
		super(recyclerView);
		this._list=list;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Context is stored here because the holder's constructor and the binding code both read
		// it through getContext.
		bindContext(parent.getContext());
		return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwmhome_grid_item, parent,false));
	}

	@Override
	public int getItemCount() {
		if (null==_list)
		{
			return 0;
		}
		else {
			return _list.size();
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof ImgItemViewHolder){
			ImgItemViewHolder adHolder = (ImgItemViewHolder) holder;
			HomeGridItem item=_list.get(position);
			if (item.getIcon()!=null && !item.getIcon().isEmpty())
			{
				 // icontype 0 means the icon string holds a drawable resource id, and a
				 // non-numeric string makes parseInt throw NumberFormatException. Clearing Glide
				 // first stops a pending URL load from a recycled cell from overwriting this
				 // background.
				 if (item.getIcontype()==0) //int
					 {
						 GlideApp.with(getContext()).clear(adHolder.img);
						 adHolder.img.setImageDrawable(null);
						 adHolder.img.setBackgroundResource(Integer.parseInt(item.getIcon()));
						 adHolder.title.setText(item.getTitle());
					 }
				 else if (item.getIcontype()==1) //url
				 {
					 if (item.getIcon()!=null && item.getIcon()!="") {
						 // Loaded with full disk caching and no animation, showing the placeholder
						 // until the image arrives. Any icontype other than 0 or 1 sets neither
						 // image nor title, leaving what the recycled cell last showed.
						 GlideApp.with(getContext()).load(item.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut500_500).dontAnimate().into(adHolder.img);
					 }
					 else
					 {
						 adHolder.img.setImageResource(R.mipmap.defaut500_500);
					 }
					 adHolder.title.setText(item.getTitle());
				 }
			}
			else
			{
				adHolder.img.setImageResource(R.mipmap.defaut500_500);
				adHolder.title.setText(item.getTitle());
			}
		}
		super.onBindViewHolder(holder, position);
	}


    /**
     * Each cell gets a quarter of the screen width and the full parent height; on a 1080 px wide
     * screen that is 270 px, so four cells fill one screen width.
     */
    private class ImgItemViewHolder extends  BaseViewHolder{
        ImageView img=$(R.id.home_item_icon);
        TextView title=$(R.id.home_item_title);
        public ImgItemViewHolder(View view) {
            super(view);
            ViewGroup.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(XWMhomeGirdAdapter.this.getContext())/4,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
        }
    }
}
