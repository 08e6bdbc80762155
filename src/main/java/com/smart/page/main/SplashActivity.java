/*
 * Runs the launch screen: it shows a static splash image, optionally plays a bundled video,
 * fetches and stores an API token on first run, asks for privacy consent, then loads launch images
 * and a gray-mode flag before opening MainActivity. Control runs initViews → initVideo →
 * CheckNetWork → CheckDialog → checkPermission → loadData → startBanner → StartMain, and most
 * failure branches jump straight to StartMain. The banner, the countdown and the skip click share
 * is_over, which stops paging from scheduling another hand-over once it is set. StartMain waits
 * through mainPending while another activity is in front, and onResume tries again.
 */
package com.smart.page.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltalor.animation.AnimationTools;
import com.eltalor.db.UserPreferences;
import com.eltalor.network.NetLess;
import com.eltalor.os.AppLess;
import com.eltalor.permission.PermissionCan;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_1.Token;
import com.smart.core.cmsdata.model.v1_2.OpenGray;
import com.smart.core.glide.GlideImageLoader;
import com.smart.core.glide.NGGuidePageTransformer;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownProgressView;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SplashActivity extends RxBaseActivity {

    /**
     * Banner that pages through the fetched launch images; it is configured and started only in
     * startBanner.
     */
    @BindView(R.id.splash_img)
    Banner splash_img;

    @BindView(R.id.iv_main_bg)
    ImageView iv_img_bg;

    @BindView(R.id.iv_flag_icon)
    ImageView iv_flag;

    @BindView(R.id.splash_countProgress)
    CountDownProgressView splash_countProgress;

    /**
     * Video view whose onMeasure fills the parent (see VideoViewCondition); it plays only in the
     * is_show_video branch of initVideo.
     */
    @BindView(R.id.video_splash_view) VideoViewCondition video_splash;

    /**
     * When true, initVideo plays the bundled video on launches after the first, and startBanner
     * animates the background image; false by default.
     */
    public boolean is_show_video = false;
    /**
     * Set when the banner reaches its last page or the skip button is tapped; after that
     * onPageSelected returns early, so paging cannot schedule StartMain again.
     */
    Boolean is_over = false;
    /**
     * Latest image-list response, null until loadData succeeds; startBanner treats null the same
     * as an empty list.
     */
    private StartImgList mStartImgList = null;
    /**
     * URLs copied from mStartImgList in startBanner; the count of URLs also sets the countdown
     * length in startProgress.
     */
    public List<String> imgurls = new ArrayList<>();
    /**
     * Cache directory, created in onRequestPermissionsResult when the write permission passes.
     */
    public File dir = new File(SmartContent.IMAGELOADER_CACHE_PATH);

    /**
     * Milliseconds each banner image stays up; it is also the countdown time per image and, minus
     * 500, the delay before leaving after the last page.
     */
    public int time_interval = 2000;
    public Activity mActivity = this;
    // Set when StartMain ran while the splash was not on top; onResume then starts main.
    private boolean mainPending = false;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        // Show mode 1 is the gray mode that setOpenGray stored on an earlier launch. A paint with
        // saturation 0 on a hardware layer draws the whole decor view in grayscale. A value saved
        // later during this launch does not change this window.
        if(PreferencesHelper.getInstance().getShowMode()==1){
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        WindowSystem.setWindow(mActivity, "status_hide_normal");

        //设置默认背景色
        iv_img_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        iv_flag.setVisibility(View.VISIBLE);
        // The bundled splash drawable covers the screen while the checks and requests below run.
        Glide.with(mActivity).load(R.drawable.splash).into(iv_img_bg);

        // With no network the app shows a toast, then after 2000 ms removes all activities and
        // kills its own process, so the startup chain never starts offline.
        if (NetLess.getInstance().isNetworkAvailable() ) {
            initVideo();
        }else {
            ToastHelper.showToastShort("请检查网络连接！");
            iv_img_bg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyApplication.getInstance().removeALLActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            },2000);
        }
    }

    @Override
    public void finishLoadData() {
        // A failed image request ends here and goes straight to the main screen.
        StartMain();
    }

    @Override
    public void loadData() {
        // Each request is signed with a fresh UUID, the current time string and a hash that
        // StringUtil.md5 builds from that time plus the stored API token, with the UUID as its
        // second argument. The same three fields are built again for the second request below.
        String tempDate = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempDate + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        Observable<StartImgList> observable = RetrofitHelper.getImgAPI().getImgList(map);

        // AutoDispose ties the subscription to this activity's lifecycle, so it is disposed at the
        // matching end event and a late response cannot touch released views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<StartImgList>() {
                    @Override
                    public void accept(StartImgList response) throws Exception {
                        mStartImgList = response;
                        startBanner();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed image request does not block startup; it moves on to
                        // MainActivity at once.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });



        String tempDate1 = DateUtil.getTempDate();
        Map<String, String> map1 = new HashMap<>();
        String uuid1 = UUID.randomUUID().toString();
        map1.put("uuid", uuid1);
        map1.put("apitoken", StringUtil.md5(tempDate1 + UserPreferences.getInstance().getApitoken(), uuid1));
        map1.put("time", tempDate1);
        // The gray-mode request runs alongside the image request. Its errors are ignored, and
        // nothing in the startup chain waits for it.
        Observable<OpenGray> observable1 = RetrofitHelper.getImgAPI().getispale(map1);

        observable1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<OpenGray>() {
                               @Override
                               public void accept(OpenGray response) throws Exception {
                                   setOpenGray(response);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Maps the response to a stored show mode: status 1 with data and isopen 1 stores 1, isopen 2
     * stores 2, and any other isopen stores 0. A status other than 1 or missing data also stores
     * 0. For example, status 1 with isopen 5 stores mode 0.
     */
    public void setOpenGray(OpenGray mOpenGray) {
        if (mOpenGray.getStatus() == 1 && mOpenGray.getData() != null) {
            if (mOpenGray.getData().getIsopen() == 1) {
                PreferencesHelper.getInstance().setShowMode(1);
            } else if (mOpenGray.getData().getIsopen() == 2) {
                PreferencesHelper.getInstance().setShowMode(2);
            }else{
                PreferencesHelper.getInstance().setShowMode(0);
            }
        }else{
            PreferencesHelper.getInstance().setShowMode(0);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Needs mStartImgList with status 1 and at least one entry; otherwise it goes straight to
     * StartMain. With three images the banner advances every 2000 ms, the countdown runs for 6000
     * ms, and reaching the third page schedules StartMain 1500 ms later.
     */
    public void startBanner() {
        if (mStartImgList != null && mStartImgList.getStatus() == 1
                && mStartImgList.getData() != null && mStartImgList.getData().size() > 0) {

            if (is_show_video) {
                AnimationTools.animInTop(iv_img_bg);
            }
            AnimationTools.animInAlpha(splash_img,500);
            for (int i = 0; i < mStartImgList.getData().size(); i++) {
                imgurls.add(mStartImgList.getData().get(i).getImg());
            }
            // Index 0 exists because the size check above requires at least one entry.
            PreferencesHelper.getInstance().setThemeIcon(imgurls.get(0));
            splash_img.setImageLoader(new GlideImageLoader());
            splash_img.setImages(imgurls);
            splash_img.isAutoPlay(true);
            splash_img.setDelayTime(time_interval);
            splash_img.setBannerStyle(BannerConfig.NOT_INDICATOR);
            splash_img.setBannerAnimation(NGGuidePageTransformer.class);

            // Clicks, focus and swiping are turned off, so the banner moves only by auto-play.
            splash_img.setClickable(false);
            splash_img.setFocusable(false);
            //设置是否禁止viewpager滑动
            splash_img.setViewPagerIsScroll(false);
            splash_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }
                @Override
                public void onPageSelected(int index) {
                    if (is_over) {
                        return;
                    }
                    // When the last image is reached, auto-play stops and the activity leaves
                    // after time_interval - 500 ms (1500 ms with the default 2000), so the last
                    // image still shows briefly.
                    if (index >= imgurls.size() - 1) {
                        is_over = true;
                        splash_img.stopAutoPlay();
                        splash_img.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StartMain();
                            }
                        }, time_interval - 500);
                    }
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // startProgress reads imgurls, so it must run after the loop above has filled the
            // list.
            startProgress();
            splash_img.start();
        } else {
            StartMain();
        }
    }


    /**
     * Picks the token step. With a network and no stored API token, it requests one, decrypts the
     * returned data with RC4Util and the fixed key, stores it in both the application and the
     * preferences, then checks consent. With a stored token it checks consent directly. No
     * network, a status other than 1, empty data or a request error all lead to StartMain.
     */
    private void CheckNetWork() {
        if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
            //网络已连接
            //第一次启动
            if (TextUtils.isEmpty(UserPreferences.getInstance().getApitoken())) {
                RetrofitHelper.GetTokenAPI().getapitoken()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new Consumer<Token>() {
                                       @Override
                                       public void accept(Token bean) throws Exception {
                                           if (bean.getStatus() == 1 && !TextUtils.isEmpty(bean.getData())) {
                                               String ciphertext = RC4Util.decryRC4(bean.getData(), "cdakr.cms1.1");
                                               MyApplication.getInstance().setApitoken(ciphertext);
                                               UserPreferences.getInstance().saveApiToken(ciphertext);
                                               //检查隐私合约
                                               CheckDialog();
                                           } else {
                                               StartMain();
                                           }
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        StartMain();
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                    }
                                });
            } else {
                //检查隐私合约
                CheckDialog();
            }
        } else {
            //请先连接网络
            ToastHelper.showToastShort("暂无网络连接");
            StartMain();
        }
    }


    //隐私合约提示框。
    private void CheckDialog() {
        // The dialog shows only while the first-open flag is set. Refusing removes all activities
        // and kills the process. Agreeing clears the flag, so later launches skip the dialog, and
        // then continues to checkPermission.
        if (PreferencesHelper.getInstance().getIsFirstOpen()) {
            SecretDialog secretDialog = new SecretDialog();
            secretDialog.setOnCallBackListener(new SecretDialog.OnCallBackListener() {
                @Override
                public void onCallBackListener(int resultflag) {
                    if (resultflag == 0) {
                        //不同意 ，退出App
                        MyApplication.getInstance().removeALLActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        //同意进入
                        PreferencesHelper.getInstance().setIsFirstOpen(false);
                        checkPermission();
                    }
                }
            });
            secretDialog.show(getSupportFragmentManager(), "SecretDialog");
        }else{
            checkPermission();
        }
    }


    /**
     * Opens MainActivity and finishes the splash only when AppLess.isTopActivity reports this
     * activity in front. Otherwise it sets mainPending so that onResume repeats the call.
     */
    private void StartMain() {
        if (AppLess.isTopActivity("SplashActivity")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            mainPending = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the call, so if the activity is still not on top, StartMain
        // sets it again instead of losing the pending start.
        if (mainPending) {
            mainPending = false;
            StartMain();
        }
    }

    /**
     * Skip button: hides and disables the countdown, sets is_over so a later page change schedules
     * nothing, stops the banner and leaves at once.
     */
    @OnClick(R.id.splash_countProgress)
    void setCountProGss() {
        splash_countProgress.stop();
        splash_countProgress.setEnabled(false);
        splash_countProgress.setVisibility(View.GONE);
        is_over = true;
        if (null != splash_img) {
            splash_img.stopAutoPlay();
        }
        StartMain();

    }

    @OnClick(R.id.view_flag)
    void setFlag() {

    }

    /**
     * Hidden when no URLs were collected. Otherwise it runs for images × time_interval, for
     * example 3 images → 6000 ms, which matches the banner's total display time.
     */
    public void startProgress() {
        if (imgurls == null || imgurls.size() == 0) {
            if (null != splash_countProgress) {
                splash_countProgress.setVisibility(View.GONE);
            }
        } else {
            if (null != splash_countProgress) {
                splash_countProgress.setVisibility(View.VISIBLE);
                splash_countProgress.setEnabled(true);
                splash_countProgress.setTimeMillis(imgurls.size() * time_interval);
                splash_countProgress.start();
            }

        }
    }

    /**
     * Registers the video listeners before choosing a path. On first open it goes straight to
     * CheckNetWork for the token and consent steps. On later launches, when is_show_video is set,
     * it plays the video after 800 ms and calls checkPermission when playback ends; otherwise it
     * also calls CheckNetWork.
     */
    public void initVideo() {

        // Builds an android.resource URI from the package name and a fixed numeric resource id.
        String video_url = Uri.parse("android.resource://" + getPackageName() + "/2131755015").toString();
        video_splash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // When the first frame renders, the window background turns white and the
                        // view's own background is cleared so the video shows. Returning true
                        // marks the event as handled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            getWindow().setBackgroundDrawableResource(com.smart.page.R.color.white);
                            video_splash.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
                //开始播放
                mediaPlayer.start();
                //是否循环播放
                mediaPlayer.setLooping(false);
            }
        });
        video_splash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Once the video ends, startup skips the token and consent steps and goes directly
                // to loading data.
                checkPermission();
            }
        });

        if (PreferencesHelper.getInstance().getIsFirstOpen()) {
            CheckNetWork();
        }else{
            // show the splash video after a short delay
            if (is_show_video) {
                iv_img_bg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_img_bg.setVisibility(View.GONE);
                        video_splash.setVideoPath(video_url);
                        video_splash.start();
                    }
                }, 800);
            } else {
                CheckNetWork();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the write-permission request code. On a recorded pass it creates the cache
        // directory if it is missing and loads data; otherwise it goes to the main screen. Other
        // request codes do nothing here.
        if (requestCode == PermissionCan.REQUEST_CODE_W) {
            if (PermissionCan.getInstance().savePermissionPass(requestCode)) {
                // 判断是否存在
                if (!dir.exists()) {
                    // 不存在创建
                    dir.mkdirs();
                }
                loadData();
            } else {
                StartMain();
            }
        }
    }

    /**
     * Goes straight to loadData and makes no permission request of its own.
     */
    public void checkPermission() {
        loadData();
    }
}
