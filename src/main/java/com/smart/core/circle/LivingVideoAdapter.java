/*
 * Shows a list of circle posts as RecyclerView cells, each with a cover image, a round user
 * avatar, the user name, text and a digg count. Images load through Glide with full disk caching
 * and fall back to default images when a URL is null or empty. Each cell is sized from the screen
 * width rather than from the layout file.
 */
package com.smart.core.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class LivingVideoAdapter extends BaseRecyclerViewAdapter{

    private List<CircleItem.Circle> _list = null;
    private Activity mActivity;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int type = 0;

    public LivingVideoAdapter(RecyclerView view, List<CircleItem.Circle> list) {
        super(view);
        _list = list;
    }

    public LivingVideoAdapter(RecyclerView view, List<CircleItem.Circle> list, int type, Activity mActivity) {
        super(view);
        _list = list;
        this.type = type;
        this.mActivity = mActivity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The context must be bound before inflating, since getContext here and in the holder's
        // constructor reads it.
        bindContext(parent.getContext());
        return new TextItemViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.livingvideo_item_layout, parent, false));
    }


    @Override
    public int getItemCount() {

        // A null list shows as an empty list rather than failing.
        if(_list==null)
            return 0;
        else
            return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {


        if(holder instanceof TextItemViewHolder){

            final TextItemViewHolder tholder = (TextItemViewHolder)holder;

            CircleItem.Circle circle = _list.get(position);
            if(circle!=null){

                if(circle.getMediaurl()!=null&&circle.getMediaurl().length()>0) {
                    GlideApp.with(getContext()).load(circle.getMediaurl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(tholder.video_img);
                }else{
                    // Clearing the Glide request first stops an earlier load for this recycled
                    // view from replacing the default background.
                    GlideApp.with(getContext()).clear(tholder.video_img);
                    tholder.video_img.setImageDrawable(null);
                    tholder.video_img.setBackgroundResource(R.mipmap.defaut640_360);
                }

                if(circle.getUserface()!=null&&circle.getUserface().length()>0) {
                    GlideApp.with(getContext()).load(circle.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate().transform(new GlideCircleTransform(getContext())).into(tholder.video_icon);
                }else{
                    tholder.video_icon.setImageResource(R.mipmap.default_myicon);
                }

                tholder.video_username.setText(circle.getUsername());
                tholder.video_des.setText(circle.getContent());
                // Concatenating with an empty string turns the count into text; passing the int
                // itself to setText would be read as a resource id.
                tholder.video_hits.setText(""+circle.getDiggs());

                // An isdigg of 1 shows the already-digged icon; any other value shows the plain
                // one.
                if(circle.getIsdigg()==1){
                    tholder.video_hits_img.setBackgroundResource(R.drawable.livingvideo_hitsed);
                }else
                    tholder.video_hits_img.setBackgroundResource(R.drawable.livingvideo_hits);
            }
        }

        // The base adapter's own binding runs after this cell's views are filled.
        super.onBindViewHolder(holder, position);
    }

    private class TextItemViewHolder extends BaseViewHolder {

        ImageView video_img;
        ImageView video_icon;
        ImageView video_hits_img;
        TextView video_username;
        TextView video_hits;
        TextView video_des;

        public TextItemViewHolder(View itemView) {
            super(itemView);

            // Each cell is half the screen wide and 8/9 of the screen width tall: on a 1080 px
            // wide screen that is 540 by 960 px, since 1080*8 is divided by 9.
            RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(getContext())/2, DisplayUtil.getScreenWidth(getContext())*8/9);
            itemView.setLayoutParams(llparams);

            // Child views are looked up once here through $ and reused on every rebind.
            video_username = (TextView) $(R.id.video_username);
            video_hits = (TextView) $(R.id.video_hits);
            video_des = (TextView) $(R.id.video_des);
            video_img = (ImageView) $(R.id.video_img);
            video_icon = (ImageView) $(R.id.video_icon);
            video_hits_img = (ImageView) $(R.id.video_hits_img);
        }
    }
}
