/*
 * Feeds a grid of image addresses to an AdapterView such as a GridView. Each address becomes a
 * center-cropped Glide image in an item_circle_grid cell. A tap on a cell passes the whole address
 * list and the tapped index to an optional MyClickListener.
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
import com.smart.heishui.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> item;
    private Context context;
    /**
     * This is null when the two-argument constructor is used; taps then do nothing.
     */
    private MyClickListener mListener;

    /**
     *
     * @param context
     * @param item 存放文件的所有地址数据集合
     */
    public GridAdapter(Context context, List<String> item) {
        inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
    }
    /**
     * This matches the two-argument constructor and also stores the tap listener.
     */
    public GridAdapter(Context context, List<String> item,MyClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
        this.mListener=listener;
    }

    @Override
    public int getCount() {
        if (item != null) {
            return item.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (item != null) {
            return item.get(i);
        }
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is offered. The ViewHolder kept as the
        // view's tag saves repeated findViewById calls on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);//图片
            holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);//视频播放背景设置
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set again on every call because a recycled view would otherwise still
        // hold a click handler bound to its old position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    // The listener receives the adapter's own list, not a copy, together with the
                    // tapped position.
                    mListener.onItemImgClick(item ,position);//把图片的所有地址、以及当前点击位置的索引传过去
                }
            }
        });

        // With a null list no image is loaded, and getCount returns 0 anyway.
        if (item != null) {
            GlideApp.with(context)
                    .load(item.get(position))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into(holder.image);
        }
        return convertView;
    }

    /**
     * Any caller that wants taps on images implements this; it is optional in the constructors.
     */
    public interface MyClickListener {
        public void onItemImgClick(List<String> photos, int posion);
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView vod_bg;
    }
}
