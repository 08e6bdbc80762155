/*
 * Shows NewsInfo items as activity cards. Each card has a cover image, a title that turns grey
 * once the item is read, a post time and, for two content types, a status badge. onBindViewHolder
 * runs the base bind first and then passes the item to the holder's initView, which sets every
 * field. The cover's height is fixed once, when the holder is created.
 */
package com.smart.page.adapter.section;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class HuoDongAdapter extends BaseRecyclerViewAdapter {

    /**
     * The list is held by reference; a null list makes getItemCount return 0.
     */
    private List<NewsInfoList.NewsInfo> _list = null;
    public HuoDongAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.bindContext(parent.getContext());
        return new HuoDongViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.huodonglive_item, parent, false));
    }

    @Override
    public int getItemCount() {
        if (this._list == null) {
            return 0;
        }
        return this._list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Unlike most adapters here, the base bind runs before this adapter fills the fields.
        super.onBindViewHolder(holder, position);
        if(holder instanceof HuoDongViewHolder){
            HuoDongViewHolder item = (HuoDongViewHolder)holder;
            NewsInfoList.NewsInfo gridItem = this._list.get(position);
            item.initView(gridItem);
        }

    }

    public class HuoDongViewHolder extends BaseViewHolder {
        ImageView hd_img = (ImageView) $(R.id.hd_img);
        public TextView hd_title = (TextView)$(R.id.hd_title); //标题
        TextView hd_posttime = (TextView)$(R.id.hd_posttime);  //发布时间
        ImageView hd_img_flag = (ImageView) $(R.id.hd_img_flag);  //是否正在直播标志图片
        RelativeLayout layout_ing_flag = (RelativeLayout)$(R.id.layout_flag_ing);  //正在直播标志 布局

        public HuoDongViewHolder(View itemView) {
            super(itemView);
            // The 40 is subtracted in pixels, not dp. Integer division runs before the multiply,
            // so on a 1080px screen the height is 1040 / 16 = 65, then 65 × 9 = 585px. The width
            // stays MATCH_PARENT.
            int pandding = 40;
            int width = DisplayUtil.getScreenWidth(HuoDongAdapter.this.getContext())-pandding;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,width/16*9);
            hd_img.setLayoutParams(lp);
        }

        public void initView(NewsInfoList.NewsInfo gridItem){
            if(gridItem.getImgs() != null && gridItem.getImgs().size() > 0){
                // Only the first image is used, together with the default picture and a 10dp value
                // converted to pixels.
                LibGlideTool.loadMulti(gridItem.getImgs().get(0),hd_img, R.mipmap.defaut640_360, DisplayUtil.dip2px(HuoDongAdapter.this.getContext(),10.0F));
            }else{
                // With no images, the overload without an address is called with the same default
                // picture and the same value.
                LibGlideTool.loadMulti(hd_img, R.mipmap.defaut640_360, DisplayUtil.dip2px(HuoDongAdapter.this.getContext(),10.0F));
            }

            //是否已读
            if(gridItem.isReaded()){
                // Both colours are set explicitly because a recycled holder still has the previous
                // item's colour.
                hd_title.setTextColor(Color.GRAY); //将字体变成灰色
            }else{
                hd_title.setTextColor(Color.BLACK);//将字体变成黑色
            }

            hd_title.setText(gridItem.getTitle());   //标题

            // The time is treated as seconds and turned into milliseconds in long arithmetic
            // before formatting.
            hd_posttime.setText(DateUtils.getDateThree(gridItem.getTime()*1000L));

            /*** 直播类型停用判断 直播外的其他类型图片隐藏*/
            //10图文直播 170多人连线直播
            if(gridItem.getCtype() == 10 || gridItem.getCtype() == 170){
                /*** 是否在播 0未开始1正在 2已结束*/
                Bitmap bm = null;
                // Any actstatus other than 0 or 1 reaches the default case, so an unknown value
                // shows the replay badge. Only status 1 shows the live layout and hides the image
                // badge.
                switch (gridItem.getActstatus()){
                    case 0:  //未开始
                      layout_ing_flag.setVisibility(View.GONE);
                      hd_img_flag.setVisibility(View.VISIBLE);
                      bm = BitmapFactory.decodeResource(HuoDongAdapter.this.getContext().getResources(), R.drawable.tuwen_inplay);
                      break;
                    case 1:  //正在
                        layout_ing_flag.setVisibility(View.VISIBLE);
                        hd_img_flag.setVisibility(View.GONE);
                        bm = BitmapFactory.decodeResource(HuoDongAdapter.this.getContext().getResources(), R.drawable.tuwen_playing);
                        break;
                    default:  //已结束
                        layout_ing_flag.setVisibility(View.GONE);
                        hd_img_flag.setVisibility(View.VISIBLE);
                        bm = BitmapFactory.decodeResource(HuoDongAdapter.this.getContext().getResources(), R.drawable.tuwen_replay);
                        break;
                }
               // Every case assigns a bitmap, so the badge image is replaced on each bind of these
               // types, even when the badge is hidden.
               hd_img_flag.setImageBitmap(bm);
            }else{
               // For every other type both badges are hidden, which clears whatever a recycled
               // holder was showing.
               layout_ing_flag.setVisibility(View.GONE);
               hd_img_flag.setVisibility(View.GONE);
            }

        }
    }
}
