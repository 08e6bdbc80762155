/*
 * Supplies a grid of attachment thumbnails. Each cell is inflated once and reused through a
 * ViewHolder kept in the view's tag. Glide loads the attachment's file path into the cell with
 * center crop and a placeholder, and a video overlay is shown when the file type is exactly
 * "video". Taps go to the optional listener with the attachment and its position; only the
 * three-argument constructor sets that listener.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao.Attachlist;
import com.smart.heishui.R;

import java.util.List;

/**
 * 爆料的九图展示
 */

public class BaoliaoGirdAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Attachlist> item;
	private Context context;
	private MyClickListener mListener;

	public interface MyClickListener {
		void onItemImgClick(Attachlist list, int pos);
	}

	public BaoliaoGirdAdapter(Context context, List<Attachlist> item) {
		this.inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
	}

	public BaoliaoGirdAdapter(Context context, List<Attachlist> item,MyClickListener mListener) {
		this.inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
		this.mListener = mListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid requests no cells.
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a null list, the position itself is returned, boxed as an Integer, instead of an
		// attachment.
		return item != null ? item.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
			viewHolder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The click listener is set on every bind, so a recycled view reports the position it is
		// now showing rather than the one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener!=null){
					mListener.onItemImgClick(item.get(position), position);
				}
			}
		});
		if (item != null) {
			GlideApp.with(context).load(item.get(position).getFilepath())
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.defaut500_500)
					.dontAnimate()
					.into(viewHolder.image);
		}
		// Visibility is set in both branches so a recycled cell never keeps a video overlay from
		// an earlier item.
		if(item.get(position).getFiletype().equals("video")){
			viewHolder.vod_bg.setVisibility(View.VISIBLE);
		}else{
			viewHolder.vod_bg.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image,vod_bg;
	}
}
