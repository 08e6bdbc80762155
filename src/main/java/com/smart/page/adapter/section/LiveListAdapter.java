/*
 * Supplies recycled item views for a list of live entries, each with a rounded-corner cover image,
 * a title and a description. Views are reused through a ViewHolder stored in the view's tag, and
 * each getView call rebinds every field that is shown. changeData marks one position as playing,
 * clears the flag on the others, and asks the host view to redraw.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter {

    /**
     * The empty list here is replaced by the constructor's list, which is kept by reference.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private Context mContext;

    public LiveListAdapter(Context context, List<LiveList.Liveinfor> list) {
        this.mlist = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not follow an item when the data changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v;
         final  ViewHolder mHolder;
        // A null convertView means a new row: inflate it, look up the child views once and keep
        // them in the tag. A recycled view reuses the holder from its tag.
        if (view == null) {
            mHolder =new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.live_item_layout, null);
            mHolder.mImageView = (ImageView) v.findViewById(R.id.live_gv_img);
            mHolder.back = (ImageView) v.findViewById(R.id.live_gv_back);
            mHolder.title = (TextView) v.findViewById(R.id.live_gv_title);
            mHolder.author = (TextView) v.findViewById(R.id.live_gv_author);
            mHolder.content = (TextView) v.findViewById(R.id.live_content);
            v.setTag(mHolder);
        } else {
            v = view;
            mHolder = (ViewHolder) v.getTag();
        }

        GlideApp.with(mContext)
                .asBitmap()
                .load(mlist.get(i).getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut400_300)
                .dontAnimate()
                .into(new BitmapImageViewTarget(mHolder.mImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        // super.setResource first puts the plain bitmap in the view, then the
                        // rounded drawable built from it replaces it. The radius of 4 is in
                        // pixels, not dp.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(4);
                        mHolder.mImageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

        mHolder.title.setText(mlist.get(i).getTitle());//标题
        mHolder.author.setText(mlist.get(i).getDes());//作者-字段简介
        // Cleared on every bind so a recycled row never keeps old text.
        mHolder.content.setText("");

        return v;
    }

    /**
     * 改变列表数据播放状态
     *
     * @param position 播放position
     */
    public void changeData(int position) {
        // After the loop, only position is playing. With items 0 and 2 playing and position 2,
        // item 0 is cleared and item 2 stays on. A position outside the list clears every flag.
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).isplaying() && i != position) {
                mlist.get(i).setIsplaying(false);
            } else if (!mlist.get(i).isplaying() && i == position) {
                mlist.get(i).setIsplaying(true);
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView mImageView;
        ImageView back;
        TextView title;
        TextView author;
        TextView content;
    }


}
