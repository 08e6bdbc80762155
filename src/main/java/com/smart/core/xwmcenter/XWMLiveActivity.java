/*
 * Plays one video or live item and shows its details. initViews reads the item id from the intent,
 * sizes and wires the player, attaches the comment fragment and the two-tab header, then calls
 * loadData. loadData fetches the detail on an IO thread and stores it in mLiveInfo on the main
 * thread, and finishLoadData then pushes it into the player and the text views. The comment box
 * opens a dialog whose text goes to SendComment, which needs a logged-in user. Full-screen changes
 * from the player resize it and switch orientation, and nTempHeight keeps the portrait height to
 * return to.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.xwmcenter.XWMLiveInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

//*直播 点播播放界面
public class XWMLiveActivity extends RxBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmlive;
    }

    @Override
    public void initToolBar() {

    }

    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.live_mhsv)
    CommonTabLayout mhsv;

    @BindView(R.id.live_title)
    TextView live_title;//标题
    @BindView(R.id.live_starttime)
    TextView live_starttime;//直播时间
    @BindView(R.id.live_endtime)
    TextView live_endtime;//截止时间
    @BindView(R.id.live_hits)
    TextView live_hits;//浏览次数
    @BindView(R.id.live_text)
    TextView live_text;//活动内容

    @BindView(R.id.live_comment_edittext)
    TextView live_comment_edittext;// 直播评论


    @BindView(R.id.live_list_layout)
    View livelistLayout;//列表
    @BindView(R.id.content_layout)
    View contentLayout;//内容
    /**
     * Portrait player height, set once in initPlayer and reused each time full screen is left.
     */
    private int nTempHeight;//变为竖屏时的高度
    /**
     * Becomes -1 when the intent carries no id, and is sent as the id in both the detail and the
     * comment requests.
     */
    private int newsid = 0;//视频ID
    private boolean CanComment = false;  //是否可以评论


    private String[] mTitles = {"简介", "评论"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private static final int[] mIconSelectIds = {R.mipmap.replay_select, R.mipmap.live_select};
    private static final int[] mIconUnselectIds = {R.mipmap.replay, R.mipmap.live};
    private XWMLiveCommentFragment fragment;

    @Override
    public void initViews(Bundle savedInstanceState) {
        newsid = getIntent().getExtras().getInt("send_int", -1);
        CanComment = getIntent().getBooleanExtra("send_boolean", false);
        // The player is sized and its callbacks are set before the data request starts, since
        // finishLoadData hands the media URL to it.
        initPlayer();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //拉取数据
        loadData();

        // The comment fragment fills live_commentlayout and gets the same item id as this page
        // through setmLmID below.
        fragment = new XWMLiveCommentFragment();

        getSupportFragmentManager().openTransaction().replace(R.id.live_commentlayout, fragment).commit();

        live_comment_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        SendComment(inputText);
                    }
                });
                dialog.show(getSupportFragmentManager(), "comment");
            }
        });

        fragment.setmLmID(newsid);
        // Each tab entry carries a title only; both icon ids passed are 0.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        mhsv.setIndicatorWidth(DisplayUtil.dp2px(this, 0));//去掉下划线
        // Tab 0 shows the list layout and hides the content layout, and tab 1 does the reverse;
        // any other position changes nothing.
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    contentLayout.setVisibility(View.GONE);
                    livelistLayout.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    contentLayout.setVisibility(View.VISIBLE);
                    livelistLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //只显示竖线
        LinearLayout linearLayout = (LinearLayout) mhsv.getChildAt(0);
        // The tab strip's first child is cast to the LinearLayout holding the tabs.
        // SHOW_DIVIDER_MIDDLE draws the drawable only between tabs, so the two tabs get a single
        // separator.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable drawable = getDrawable(R.drawable.bm_exposure_select);
        linearLayout.setDividerDrawable(drawable);
    }


    @Override
    public void loadData() {
        // The request is signed with the current time stamp and a fresh random UUID. The hashed
        // apitoken mixes both with the app's token, and the same time and uuid are put in the map
        // beside it.
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        map.put("id", newsid);
        // The request runs on an IO thread and delivers its result on the main thread. AutoDispose
        // ties the subscription to this activity's lifecycle, so the callbacks stop once the
        // matching end event has passed.
        RetrofitHelper.getXWMAPI().getzbacdetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            XWMLiveInfo data = (XWMLiveInfo) o;
                            // Only status 1 stores the data. On any other status mLiveInfo keeps
                            // its prior value and the server message is shown; finishLoadData
                            // still runs and does nothing while mLiveInfo is null.
                            if (data.getStatus() == 1) {
                                mLiveInfo = data.getData();
                            } else {
                                ToastHelper.showToastShort("" + data.getMessage());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only shows a toast: finishLoadData is not called, so
                        // the views keep whatever they showed before.
                        ToastHelper.showToastShort("加载失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Set only by a successful loadData response and read by finishLoadData.
     */
    private XWMLiveInfo.LiveInfo mLiveInfo;

    @Override
    public void finishLoadData() {
        // The player is given a URL only when one is present. A URL equal to "live" goes to
        // immediatelyPlay, and any other URL goes to setVideoInfo with the title and cover image.
        if (mLiveInfo != null && mLiveInfo.getMediaurl() != null) {
            if (mLiveInfo.getMediaurl().equals("live")) {
                mPlayerView.immediatelyPlay(mLiveInfo.getMediaurl(), true);
            } else {
                mPlayerView.setVideoInfo(mLiveInfo.getTitle(), mLiveInfo.getImg(), mLiveInfo.getMediaurl(), false);
            }
        }
        if (mLiveInfo != null) {
            live_title.setText(mLiveInfo.getTitle());
            // Start and end times are treated as seconds and multiplied by 1000L into
            // milliseconds. The long literal keeps the product in long range, e.g. 1700000000
            // becomes 1700000000000 ms instead of overflowing an int.
            live_starttime.setText("活动时间：" + DateUtil.getDateThree1(mLiveInfo.getStarttime() * 1000L));
            live_endtime.setText("截止日期：" + DateUtil.getDateThree1(mLiveInfo.getEndtime() * 1000L));
            live_text.setText("活动内容：" + mLiveInfo.getDes());
            live_hits.setText("浏览次数：" + mLiveInfo.getHits());
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    private void initPlayer() {
        // Gives a 16:9 height from the screen width using integer division, e.g. a 1080 px wide
        // screen gives 1080*9/16 = 607 px.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScreen, boolean landscape) {
                try {
                    if (fullScreen) {
                        RelativeLayout.LayoutParams lin;
                        if (landscape) {
                            // In landscape full screen the width and height measured in portrait
                            // are swapped, e.g. 1080x1920 becomes 1920 wide by 1080 high, and the
                            // orientation is forced to landscape.
                            lin = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(XWMLiveActivity.this), DisplayUtil.getScreenWidth(XWMLiveActivity.this));
                            XWMLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            // Portrait full screen just fills the parent without rotating.
                            lin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        mPlayerView.setLayoutParams(lin);
                        iv_back.setVisibility(View.GONE);
                    } else {
                        // Leaving full screen restores the saved 16:9 height, shows the back arrow
                        // again and forces portrait.
                        RelativeLayout.LayoutParams lin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(lin);
                        iv_back.setVisibility(View.VISIBLE);
                        XWMLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String imgurl) {
                // Loads the cover into the player's thumbnail view, caching it on disk and showing
                // the default image until it arrives.
                GlideApp.with(XWMLiveActivity.this).load(imgurl).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xwmdefaut640_360)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams attributes = XWMLiveActivity.this.getWindow().getAttributes();
                // With no brightness override the window reports the -1 sentinel, so the player
                // gets 0.5 as a mid-range starting value instead.
                if (attributes.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                    return 0.5f;
                } else {
                    return attributes.screenBrightness;
                }
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams attributes = XWMLiveActivity.this.getWindow().getAttributes();
                // Changes brightness for this window only; the attributes must be set back on the
                // window for the change to take effect.
                attributes.screenBrightness = light;
                XWMLiveActivity.this.getWindow().setAttributes(attributes);
            }
        });
        // Closes the app-wide audio service if one exists, so its sound does not play over the
        // video.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy runs.
        if (mPlayerView != null)
            mPlayerView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; the activity finishes only when the player is not in full
        // screen.
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                finish();
            }
        }
    }

    //评论
    private void SendComment(String content) {
        // Without a logged-in user the comment is not sent and the login screen opens, so the text
        // has to be entered again afterwards.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        // Here the id goes out as a string, unlike the integer id in loadData.
        map.put("id", newsid + "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from", "2");
        map.put("content", content);
        RetrofitHelper.getXWMAPI().commentnews(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo data = (BaseInfo) o;
                            // Success only shows a notice; the comment fragment is not reloaded
                            // here.
                            if (data.getStatus() == 1) {
                                ToastHelper.showToastShort("评论成功，请等待审核");
                            } else {
                                ToastHelper.showToastShort("" + data.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


}
