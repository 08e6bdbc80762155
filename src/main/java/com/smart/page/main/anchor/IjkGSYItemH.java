/*
 * Holds one row of a vertical video list. Binding attaches a GSY player set up for inline playback
 * with a custom fullscreen button, then fills the praise, comment, share and collect counters from
 * the row's DetailInfo. The adapter assigns bean and position before calling onBind and setView,
 * because both read them. Afterwards, setViewSate shows the praise and favourite state and can
 * adjust the cached counts by one. orientationUtils is shared by onBind, the fullscreen button and
 * the quit-fullscreen callback.
 */
package com.smart.page.main.anchor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltalor.tools.ColorRgTool;
import com.eltalor.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;
import com.eltalor.video.ijkGSY.video.VideoGSYAnchor;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.page.R;

import java.util.HashMap;
import java.util.Map;

public class IjkGSYItemH extends ReViewHolder {
    public Activity context;
    public NewsDetailInfo.DetailInfo bean;
    /**
     * Created anew on every onBind. resolveFullBtn and the quit-fullscreen callback both read it,
     * so the fullscreen button relies on onBind having run first.
     */
    private OrientationUtils orientationUtils;
    public GSYVideoOptionBuilder gsyVideoOptionBuilder;
    public VideoGSYAnchor gsyVideoPlayer;
    public static final String TAG = "RecyclerView2List";
    public int position;
    public TextView tv_title;
    public ImageView iv_head;
    public TextView tv_user_name;

    public TextView tv_share;
    public TextView tv_comment;
    public TextView tv_praise;
    public TextView tv_collect;

    public AppCompatImageView iv_share;
    public AppCompatImageView iv_comment;
    public AppCompatImageView iv_praise;
    public AppCompatImageView iv_collect;
    /**
     * Raw diggs count captured by setView, before any later plus-or-minus-one changes that
     * setViewSate makes to bean.
     */
    public int startDataPrise = 0;

    /**
     * Two of the views are looked up with ids from the com.smart.heishui R class instead of this
     * package's R. The option builder is created once per holder, and every onBind configures this
     * same instance again.
     */
    IjkGSYItemH(View itemView, Activity context) {
        super(itemView);
        this.context = context;
        tv_title = itemView.findViewById(R.id.tv_title_video_small);
        iv_head = itemView.findViewById(R.id.iv_user_head_video_small);
        tv_user_name = itemView.findViewById(R.id.tv_user_name_video_small);
        tv_share = itemView.findViewById(R.id.tv_share_video_small);
        tv_comment = itemView.findViewById(R.id.tv_comment_video_small);
        tv_praise = itemView.findViewById(R.id.tv_praise_video_small);
        tv_collect = itemView.findViewById(com.smart.heishui.R.id.tv_collect_video_small);
        iv_share = itemView.findViewById(R.id.iv_share_video_small);
        iv_comment = itemView.findViewById(R.id.iv_comment_video_small);
        iv_praise = itemView.findViewById(R.id.iv_praise_video_small);
        iv_collect = itemView.findViewById(com.smart.heishui.R.id.iv_collect_video_small);
        gsyVideoPlayer = itemView.findViewById(R.id.video_item_player);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    public void onBind() {
        // All three flags are false, so touch gestures, landscape lock and the builder's own
        // orientation handling are off. Fullscreen is driven only by the button listener set
        // below.
        boolean isFull = false;
        boolean locks = isFull;
        boolean setPrs = isFull;

        // Kept disabled and used only on demand, through resolveByClick in resolveFullBtn and
        // backToProtVideo when fullscreen is left.
        orientationUtils = new OrientationUtils(context, gsyVideoPlayer);
        orientationUtils.setEnable(false);

        // A fixed header map that is handed to the builder with setMapHeadData for the media
        // request.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");

        // Plays without caching. TAG and this row's adapter position are set on the player so it
        // can be matched to the row.
        gsyVideoOptionBuilder.setIsTouchWiget(setPrs)
                .setUrl(bean.getMediaurl())
                .setVideoTitle(bean.getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)
                .setLockLand(locks)
                .setAutoFullWithSize(true)
                .setNeedOrientationUtils(isFull)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setShowFullAnimation(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Returns the screen to portrait when the fullscreen player is closed.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Fullscreen runs on the player returned by getCurrentPlayer, so that
                        // player's title is set from the first callback argument, cast to String.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(gsyVideoPlayer);

        // The inline player hides its own title and back button; tv_title, filled in setView,
        // shows the title instead. The fullscreen button is then rerouted to resolveFullBtn.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });

        // Loads the bean's image as the cover, with the bundled default image as fallback.
        gsyVideoPlayer.loadCoverImage(bean.getImg(), R.mipmap.defaut375_667);

    }

    /**
     * Requests the orientation change before the window-level fullscreen player is created. It
     * needs orientationUtils, which onBind sets.
     */
    private void resolveFullBtn(final VideoGSYAnchor standardGSYVideoPlayer) {
        //直接横屏
        orientationUtils.resolveByClick();
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);

    }


    public VideoGSYAnchor getPlayer() {
        return gsyVideoPlayer;
    }

    public void setView() {
        // Any count of zero or less is shown as "0", so diggs of -2 displays 0, while
        // startDataPrise still keeps -2.
        startDataPrise = bean.getDiggs();
        if (bean.getDiggs() > 0) {
            tv_praise.setText(String.valueOf(bean.getDiggs()));
        } else {
            tv_praise.setText("0");
        }
        if (bean.getComment() > 0) {
            tv_comment.setText(String.valueOf(bean.getComment()));
        } else {
            tv_comment.setText("0");
        }
        if (bean.getShare() > 0) {
            tv_share.setText(String.valueOf(bean.getShare()));
        } else {
            tv_share.setText("0");
        }
        if (bean.getFav() > 0) {
            tv_collect.setText(String.valueOf(bean.getFav()));
        } else {
            tv_collect.setText("0");
        }

        // Pads the title with five leading and two trailing full-width spaces (U+3000).
        tv_title.setText(
                String.format("\u3000\u3000\u3000\u3000\u3000%1$s\u3000\u3000", bean.getTitle()));

    }

    /**
     * The parameter bean is the server-side state and shadows the field; this.bean is the row's
     * cached DetailInfo. A digg or fav value of exactly 1 means selected and highlighted; any
     * other value resets the icon and text to white.
     */
    public void setViewSate(Digginfo.Digg bean, boolean countPraise, boolean countFav) {
        //点赞
        if (bean.getDigg() == 1) {
            iv_praise.setSelected(true);
            tv_praise.setTextColor(ColorRgTool.getParseColor("#F5A623"));
            // Example: with diggs 5 and digg 1, countPraise stores and shows 6; with digg 0 it
            // stores 4. Starting from diggs 0, removing a praise stores -1 but shows "0".
            if (countPraise) {
                this.bean.setDiggs(this.bean.getDiggs() + 1);
                tv_praise.setText(String.valueOf(this.bean.getDiggs()));
            }
        } else {
            iv_praise.setSelected(false);
            tv_praise.setTextColor(0xffffffff);
            if (countPraise) {
                this.bean.setDiggs(this.bean.getDiggs() - 1);
                if (this.bean.getDiggs() > 0) {
                    tv_praise.setText(String.valueOf(this.bean.getDiggs()));
                } else {
                    tv_praise.setText("0");
                }
            }
        }
        //收藏
        if (bean.getFav() == 1) {
            iv_collect.setSelected(true);
            tv_collect.setTextColor(ColorRgTool.getParseColor("#F5A623"));
            // Favourites follow the same rule: fav 3 becomes 4 when selected and counted, and 2
            // when cleared.
            if (countFav) {
                this.bean.setFav(this.bean.getFav() + 1);
                tv_collect.setText(String.valueOf(this.bean.getFav()));
            }
        } else {
            iv_collect.setSelected(false);
            tv_collect.setTextColor(0xffffffff);
            if (countFav) {
                this.bean.setFav(this.bean.getFav() - 1);
                if (this.bean.getFav() > 0) {
                    tv_collect.setText(String.valueOf(this.bean.getFav()));
                } else {
                    tv_collect.setText("0");
                }
            }
        }
    }
}
