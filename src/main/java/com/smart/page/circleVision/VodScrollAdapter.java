/*
 * Grid adapter for video cards built from a list of Circle items, each card showing a cover image
 * and a user name at a height of 1.77 times its width. The list is set only through setDataList.
 * bindHolder hands the item to the holder, and the holder's click listener puts that item and its
 * id into an Intent and passes it to intentStart when one is set, instead of starting an activity
 * itself.
 */
package com.smart.page.circleVision;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ViewTool;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class VodScrollAdapter extends BaseRecyclerAdapter {
    private List<CircleItem.Circle> dataList = new ArrayList<>();
    /**
     * Only swaps the list reference; the grid redraws when one of the adapter's notify methods is
     * called afterwards.
     */
    public void setDataList(List<CircleItem.Circle> dataList) {
        this.dataList = dataList;
    }

    public VodScrollAdapter(Activity activity) {
        super(activity);

    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SelectUserTypeH(inflater.inflate(R.layout.livingvideo_item_layout,parent,false));
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if(holder instanceof SelectUserTypeH){
            SelectUserTypeH h= (SelectUserTypeH) holder;
            h.bean=dataList.get(position);
            h.setView();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, while initViewHolder ignores viewType and always
        // inflates the same layout.
        return position;
    }

    private class SelectUserTypeH extends ReViewHolder{
        TextView video_username;
        TextView video_hits;
        TextView video_des;
        ImageView video_img;
        ImageView video_icon;
        RelativeLayout layout;
        CircleItem.Circle bean;

        SelectUserTypeH(View v){
            super(v);
            video_username=v.findViewById(R.id.video_username);
            video_hits=v.findViewById(R.id.video_hits);
            video_des=v.findViewById(R.id.video_des);
            video_img=v.findViewById(R.id.video_img);
            video_icon=v.findViewById(R.id.video_icon);
            layout=v.findViewById(R.id.layout_video);
            // Card width for a 2-column grid comes from ViewTool, and the height is that width
            // times 1.77: 180 px wide gives 318 px tall (318.6 truncated).
            int screenWidth = ViewTool.getGridItemWidth(2, 0, 0, 10);
            layout.getLayoutParams().height = (int) (screenWidth * 1.77);


            layout.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    Intent fromIntent = new Intent();
                    // bean is read at click time, so the Intent carries whichever item was last
                    // bound to this holder.
                    fromIntent.putExtra("send_object", bean);
                    fromIntent.putExtra("send_int", bean.getId());
                    if(intentStart!=null) {
                        intentStart.startIntentAdapter(fromIntent);
                    }
                }
            });
        }


        public void setView(){
            // A null or empty mediaurl shows the bundled default cover instead of a network image.
            if(bean.getMediaurl()!=null&&bean.getMediaurl().length()>0) {
                LibGlideTool.loadMulti(mContext, bean.getMediaurl(), video_img, com.smart.page.R.mipmap.defaut375_667);
            }else{
                Glide.with(mContext)
                        .load(com.smart.page.R.mipmap.defaut375_667)
                        .into(video_img);
            }
            video_username.setText(bean.getUsername());
        }
    }
}
