/*
 * View holder for one short-video row: it finds the title, user, count, icon and player views
 * once, then each bind loads a thumbnail, configures and builds the video player, and fills the
 * texts. The adapter sets bean and position before calling onBind and then setView, since both
 * read them. The thumbnail ImageView and GSYVideoOptionBuilder are created once per holder and
 * reused on every rebind, so each bind overwrites the previous row's settings on the same objects.
 */
package com.smart.page.circleVision;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.eltalor.video.ijkGSY.video.VideoGSYShort;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.page.R;

import java.util.HashMap;
import java.util.Map;

public class IjkGSYItemH extends ReViewHolder {
    /**
     * Play tag shared by every row of this list and handed to the player together with the row's
     * position.
     */
    public static final String TAG = "RecyclerView2List";
    public Context context;
    public VideoGSYShort gsyVideoPlayer;

    public TextView tv_title;
    public TextView tv_user_name;
    public TextView tv_praise;
    public TextView tv_comment;
    public TextView tv_share;
    public AppCompatImageView iv_praise;
    public AppCompatImageView iv_comment;
    public AppCompatImageView iv_share;
    public ImageView iv_head;
    public ImageView imageView;
    public GSYVideoOptionBuilder gsyVideoOptionBuilder;
    public int position;
    public CircleItem.Circle bean;
    /**
     * Like count captured at the last setView, before any later changes.
     */
    public int startDataPrise=0;

    IjkGSYItemH(View view, Context context) {
        super(view);
        this.context = context;
        tv_title = (TextView) view.findViewById(R.id.tv_title_video_small);
        iv_head = (ImageView) view.findViewById(R.id.iv_user_head_video_small);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name_video_small);
        tv_share = (TextView) view.findViewById(R.id.tv_share_video_small);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment_video_small);
        tv_praise = (TextView) view.findViewById(R.id.tv_praise_video_small);
        iv_share = (AppCompatImageView) view.findViewById(R.id.iv_share_video_small);
        iv_comment = (AppCompatImageView) view.findViewById(R.id.iv_comment_video_small);
        iv_praise = (AppCompatImageView) view.findViewById(R.id.iv_praise_video_small);
        gsyVideoPlayer = view.findViewById(R.id.video_item_player);

        // Created in code rather than found in the layout, and used only as the player's
        // thumbnail.
        imageView = new ImageView(this.context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    public void onBind() {
        // A fixed header map is rebuilt on each bind and passed to the player through
        // setMapHeadData.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        // The thumbnail is loaded from the same media URL the player streams, cached on disk with
        // every strategy, showing defaut640_360 until it arrives.
        GlideApp
                .with(context)
                .load(bean.getMediaurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.smart.heishui.R.mipmap.defaut640_360)
                .into(imageView);
        // Settings go onto the reused builder; build(gsyVideoPlayer) pushes them into this row's
        // player each time the row binds.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(bean.getMediaurl())
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setStartAfterPrepared(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // The first extra callback argument is cast to String and set as the
                        // fullscreen player's title, in place of the empty title set above.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(gsyVideoPlayer);

        //隐藏标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    public VideoGSYShort getPlayer() {
        return gsyVideoPlayer;
    }

    public void setView() {
        // Read before the views are filled: 12 diggs stores 12 here and shows "12"; 0 stores 0 and
        // hides the count.
        startDataPrise=bean.getDiggs();
        // The comment count is hidden whatever the bean holds.
        tv_comment.setVisibility(View.INVISIBLE);
        tv_title.setText(bean.getContent());
        tv_user_name.setText(bean.getUsername());
        if (bean.getDiggs()>0){
            tv_praise.setVisibility(View.VISIBLE);
            tv_praise.setText(String.valueOf(bean.getDiggs()));
        }else{
            tv_praise.setVisibility(View.INVISIBLE);
        }
        // Any non-zero isdigg marks the praise icon selected.
        if(bean.getIsdigg()==0){
            iv_praise.setSelected(false);
        }else{
            iv_praise.setSelected(true);
        }

    }
}
