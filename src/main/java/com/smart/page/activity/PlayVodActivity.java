/*
 * Plays one video from a path passed in the launching intent, in a full-screen, title-less window.
 * After setup, the player view drives the activity through three callbacks: one resizes the player
 * and switches orientation when full screen changes, one loads thumbnails with Glide, and one
 * reads and writes the window brightness. Back presses, any touch that reaches the activity and
 * the close button share one exit path, which leaves full screen first and finishes the activity
 * only after that. The player is released in onDestroy before the base class tears down.
 */
package com.smart.page.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class PlayVodActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;

    @BindView(R.id.smallvideo_close)
    AppCompatImageView smallvideo_close;

    private String mPlayPath = "";

    @Override
    public int getLayoutId() {
        // Window flags are set here and not in initViews because requestWindowFeature is accepted
        // only before the content view is set, so this method must run before the layout is
        // inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_play_vod;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Requires the intent to carry extras; the path is read from the "send_string" key.
        mPlayPath = this.getIntent().getExtras().getString("send_string");

        // A null or empty path skips all player setup, so the activity shows no video, but the
        // close button is still wired below.
        if(mPlayPath!=null && mPlayPath.length()>0) {
            showProgressBar();

            // Playback starts before the callbacks below are registered, so any full-screen or
            // thumbnail event raised during this call reaches no callback.
            mPlayerView.immediatelyPlay(mPlayPath,false);
            mPlayerView.requestFocus();

            mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
                @Override
                public void OnFullScream(boolean full, boolean portrait) {
                    try {
                        if (full) {
                            RelativeLayout.LayoutParams params;

                            if (portrait)
                            {
                                // Width and height are swapped because the orientation is switched
                                // to landscape next. For example, a portrait screen of 1080x1920
                                // gives params 1920 wide by 1080 high, which matches the landscape
                                // screen.
                                params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(PlayVodActivity.this), DisplayUtil.getScreenWidth(PlayVodActivity.this));
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            } else {
                                // In a non-portrait full-screen request the orientation is left as
                                // it is and the player fills its parent.
                                params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT);

                            }
                            mPlayerView.setLayoutParams(params);
                            // The close button is hidden while in full screen and shown again when
                            // leaving it, so it never overlaps the full-screen video.
                            smallvideo_close.setVisibility(View.GONE);
                        } else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.END_OF);
                            mPlayerView.setLayoutParams(params);
                            smallvideo_close.setVisibility(View.VISIBLE);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }catch (Exception ex)
                    {
                        // Any layout or orientation failure is only printed, so the player keeps
                        // its previous size.
                        ex.printStackTrace();
                    }
                }
            });

            mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
                @Override
                public void ShowThumbnail(ImageView imageview, String url) {
                    GlideApp.with(PlayVodActivity.this)
                            .load(url)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(imageview);
                }
            });

            mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
                @Override
                public float getWindowLight() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // BRIGHTNESS_OVERRIDE_NONE means the window follows the system setting, which
                    // has no known value here, so 0.5 is reported as a midpoint for the player's
                    // brightness gesture to start from.
                    if(lp.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
                        return 0.5f;
                    else
                        return lp.screenBrightness;
                }

                @Override
                public void setWindowLight(float light) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // The value is written as a per-window override that affects only this
                    // activity; setAttributes must be called for the change to take effect.
                    lp.screenBrightness = light;
                    getWindow().setAttributes(lp);
                }
            });
            //如果临时播放，停止使用多媒体中控
            if(MyApplication.getAudioService()!=null){
                MyApplication.getAudioService().close();
            }
        }

        smallvideo_close.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is reached only for touches that no child view consumed. Each one acts like a back
        // press, so it leaves full screen or closes the activity.
        PlayVodActivity.this.onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.smallvideo_close)
        {
            this.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if(mPlayerView!=null){
            // The player is released before super.onDestroy so that native playback resources are
            // freed while the view is still attached.
            mPlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no bound player, the back press is ignored, including the finish() call.
        if(mPlayerView==null)
            return;

        // super.onBackPressed is never called. In full screen the first press only exits full
        // screen, and a second press reaches finish().
        if (mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            finish();
        }
    }
}
