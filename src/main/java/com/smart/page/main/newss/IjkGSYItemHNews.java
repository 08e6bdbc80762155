/*
 * Holds the views of one video news row in a list and binds a video record to them. The caller
 * sets bean before calling onBind and setView. onBind builds the player from bean's media URL and
 * cover image. setView fills the user name, avatar and the praise, comment, share and collect
 * counters. setViewSate later recolors the praise and collect buttons and, after a user toggle,
 * adjusts the counts held in bean. The player callbacks, both fullscreen click paths and isLan
 * depend on the orientationUtils and player setup that onBind creates, so onBind has to run before
 * any of them.
 */
package com.smart.page.main.newss;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ColorRgTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.ijkGSY.video.VideoGSYVision;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.page.R;

import java.util.HashMap;
import java.util.Map;

public class IjkGSYItemHNews extends ReViewHolder {

    public final static String TAG = "RecyclerView2List";
    public ImageView imageView;
    public TextView tv_title;
    public ImageView iv_head;
    public TextView tv_user_name;
    public TextView tv_share;
    public TextView tv_comment;
    public TextView tv_praise;
    public TextView tv_collect;
    public AppCompatImageView iv_collect;
    public AppCompatImageView iv_share;
    public AppCompatImageView iv_comment;
    public AppCompatImageView iv_praise;
    public Activity context;
    /**
     * Digg count copied from bean by setView; setViewSate changes bean's count but leaves this
     * value alone, so it keeps the count from the last setView.
     */
    public int startDataPrise = 0;
    RelativeLayout layout_lan;
    RelativeLayout layout_series;
    /**
     * Replaced on every onBind; the prepared callback, the quit-fullscreen callback and
     * resolveFullBtn all use whichever instance the last onBind created.
     */
    private OrientationUtils orientationUtils;
    public VideoGSYVision gsyVideoPlayer;
    public GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Read without a null check by onBind, setView and setViewSate, so it must be assigned first;
     * setViewSate also writes its digg and fav counts back.
     */
    public NewsDetailInfo.DetailInfo bean;
    public int position;

    public TextView tv_series_title;
    public TextView tv_series_num;

    /**
     * Looks up every child view once, with ids taken from two R classes, com.smart.page.R and
     * com.smart.heishui.R; the option builder made here is reused and rebuilt by each onBind.
     */
    IjkGSYItemHNews(View view,Activity con){
        super(view);
        context=con;
        tv_title=(TextView)view.findViewById(R.id.tv_title_video_small);
        iv_head=view.findViewById(R.id.iv_user_head_video_small);
        tv_user_name=view.findViewById(R.id.tv_user_name_video_small);
        tv_share=view.findViewById(R.id.tv_share_video_small);
        tv_comment=view.findViewById(R.id.tv_comment_video_small);
        tv_praise=view.findViewById(R.id.tv_praise_video_small);
        tv_collect=view.findViewById(com.smart.heishui.R.id.tv_collect_video_small);
        iv_collect=view.findViewById(com.smart.heishui.R.id.iv_collect_video_small);
        iv_share=view.findViewById(R.id.iv_share_video_small);
        iv_comment=view.findViewById(R.id.iv_comment_video_small);
        iv_praise=view.findViewById(R.id.iv_praise_video_small);
        gsyVideoPlayer=view.findViewById(R.id.video_item_player);
        gsyVideoOptionBuilder=new GSYVideoOptionBuilder();
        tv_series_title=view.findViewById(com.smart.heishui.R.id.hd_title_flag);
        tv_series_num=view.findViewById(com.smart.heishui.R.id.tv_num_item_vision);
        layout_lan=view.findViewById(com.smart.heishui.R.id.layout_lan);
        layout_series=view.findViewById(com.smart.heishui.R.id.layout_series_onclick);
    }

    public void onBind(){

        orientationUtils = new OrientationUtils(context, gsyVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        Map<String,String> map=new HashMap<>();
        map.put("ee","33");
        // Configures the player with touch gestures and automatic rotation off, no caching while
        // playing, playback starting as soon as the stream is prepared, and an empty title. The
        // builder's own orientation helper is switched off, and rotation is left to this holder's
        // orientationUtils.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(bean.getMediaurl())
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setShowPauseCover(true)
                .setStartAfterPrepared(true)
                .setShowDragProgressTextOnSeekBar(false)
                .setNeedOrientationUtils(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(gsyVideoPlayer.isRotateWithSystem());
                        // Video width and height are known only once the stream is prepared, so
                        // this is the earliest point where isLan can decide whether to offer the
                        // landscape button.
                        isLan();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait after leaving fullscreen.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).build(gsyVideoPlayer);
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //打开全屏
        layout_lan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });

        //打开全屏
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
        gsyVideoPlayer.setSeekBar(false);
        gsyVideoPlayer.loadCoverImage(bean.getImg(), R.mipmap.defaut375_667);
    }
    /**
     * Shared by the landscape layout and the player's fullscreen button: it rotates through
     * orientationUtils first, then opens the player in a fullscreen window over context.
     */
    private void resolveFullBtn(final VideoGSYVision standardGSYVideoPlayer) {
        orientationUtils.resolveByClick();
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    public VideoGSYVision getPlayer() {
        return gsyVideoPlayer;
    }

    /**
     * Copies bean's counters into the text views, showing 0 for any value that is zero or
     * negative; for example a share count of -2 is shown as 0, while 12 is shown as 12.
     */
    public void setView() {
        startDataPrise=bean.getDiggs();
        if(bean.getDiggs()>0){
            tv_praise.setText(String.valueOf(bean.getDiggs()));
        }else{
            tv_praise.setText("0");
        }
        if(bean.getComment()>0){
            tv_comment.setText(String.valueOf(bean.getComment()));
        }else{
            tv_comment.setText("0");
        }
        if(bean.getShare()>0){
            tv_share.setText(String.valueOf(bean.getShare()));
        }else{
            tv_share.setText("0");
        }
        if(bean.getFav()>0){
            tv_collect.setText(String.valueOf(bean.getFav()));
        }else{
            tv_collect.setText("0");
        }
        tv_user_name.setText(bean.getCopyfrom());
        LibGlideTool.loadCircle(bean.getPublishlogo(),iv_head, com.smart.heishui.R.mipmap.default_myicon);
    }

    /**
     * A digg value of 1 selects the icon and colors the count orange; anything else unselects it
     * and colors it white. The dig and fav flags say whether this call follows a user toggle, and
     * only then is bean's count changed by one. For example, with 5 diggs, getDigg() returning 1
     * and dig true, the count becomes 6. With 0 diggs, getDigg() returning 0 and dig true, bean
     * holds -1 while the view shows 0.
     */
    public void setViewSate(Digginfo.Digg digg,boolean dig,boolean fav){
        if(digg.getDigg()==1){
            iv_praise.setSelected(true);
            tv_praise.setTextColor(ColorRgTool.getParseColor("#F5A623"));
            if(dig) {
                bean.setDiggs(bean.getDiggs() + 1);
                tv_praise.setText(String.valueOf(bean.getDiggs()));
            }
        }else{
            iv_praise.setSelected(false);
            tv_praise.setTextColor(Color.WHITE);
            if(dig) {
                bean.setDiggs(bean.getDiggs() - 1);
                if (bean.getDiggs() > 0) {
                    tv_praise.setText(String.valueOf(bean.getDiggs()));
                } else {
                    tv_praise.setText("0");
                }
            }
        }
        if(digg.getFav()==1){
            iv_collect.setSelected(true);
            tv_collect.setTextColor(ColorRgTool.getParseColor("#F5A623"));
            if(fav) {
                bean.setFav(bean.getFav() + 1);
                tv_collect.setText(String.valueOf(bean.getFav()));
            }
        }else{
            iv_collect.setSelected(false);
            tv_collect.setTextColor(Color.WHITE);
            if(fav) {
                bean.setFav(bean.getFav() - 1);
                if (bean.getFav() > 0) {
                    tv_collect.setText(String.valueOf(bean.getFav()));
                } else {
                    tv_collect.setText("0");
                }
            }
        }

    }

    public void setSeriesData(String title,String num){
        tv_series_title.setText(title);
        tv_series_num.setText(num);
    }

    /**
     * Shows the landscape button only when the video is not taller than it is wide. A video 1280
     * high by 720 wide hides it, while a video 720 high by 1280 wide, or a square one, keeps it
     * visible.
     */
    public void isLan(){
        int height=gsyVideoPlayer.getCurrentVideoHeight();
        int width=gsyVideoPlayer.getCurrentVideoWidth();
        if(height>width){
            layout_lan.setVisibility(View.GONE);
        }else{
            layout_lan.setVisibility(View.VISIBLE);
        }
        LoggerEx.eLogText("isLan:height"+gsyVideoPlayer.getCurrentVideoHeight());
        LoggerEx.eLogText("isLan:"+gsyVideoPlayer.getCurrentVideoWidth());
    }
}
