/*
 * Hosts a full-screen live TV player with a channel list, a five-day program guide and a comment
 * panel for the channel being watched. initViews reads the channel list and start position from
 * the launching intent, wires the views and then calls finishLoadData, which starts the first
 * channel through startToPlay. startToPlay is the hub: it switches the stream, points the comment
 * fragment at the channel, rebuilds the date fragments through RefreshViewPager, logs the view
 * with the server and caches the share image. A local broadcast from a program fragment switches
 * between a replay URL and the live stream, and the date radio group swaps fragments through
 * replaceFragment using curIndex as the shared record of which one is shown.
 */
package com.smart.page.fmtvlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.LiveListAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.ListLiveProgramFragMent;
import com.smart.page.fragment.LiveCommentFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The activity listens to the date radio group itself, so each tap on a day ends in
 * replaceFragment.
 */
public class LiveActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    private String mPicUrl = "";
    private String mPlayPath = "";
    private boolean isLive = false;
    @BindView(R.id.test_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.program_layout)
    View program_layout;
    @BindView(R.id.live_listview)
    ListView live_listview;
    private int currentid = 0;
    private int curid = 0;
    private int lmid = 0;
    private LiveListAdapter madapter;
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    /**
     * Index into mlist of the channel now playing; stays -1 until startToPlay runs, and the share
     * button reads it.
     */
    private int curPlayPosition = -1;
    private boolean isSoftKeybordShow = false;
    private boolean isLastShow = false;
    private int softKeybordHieght = 0;
    /**
     * Player height in portrait, 9/16 of the screen width, kept so leaving full screen can restore
     * it.
     */
    int nTempHeight;
    private int commentViewHeight = 0;
    @BindView(R.id.live_change_to_program_btn)
    ImageView live_change_to_program_btn;
    @BindView(R.id.live_comment_edittext)
    TextView live_comment_edittext;
    @BindView(R.id.comment_btn)
    ImageView comment_btn;
    /**
     * Index of the date fragment whose program is marked as playing; checkCurPlayingFragment
     * clears that mark when a different day's fragment is shown.
     */
    private int curPlayingFragmentIndex = 0;
    private int curlivepostion = 0;
    private List<ListLiveProgramFragMent> fragments = new ArrayList<>();
    private String mUploadFile = "";
    @BindView(R.id.iv_top_more)
    ImageView iv_top_more;


    @BindView(R.id.iv_back)
    View back;
    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.comment_layout)
    View comment_layout;

    private Handler mHandler = new Handler();

    @Override
    public void initToolBar() {
    }

    @BindView(R.id.live_comment_layout)
    View commentView;

    public getImageCacheAsyncTask ImageCacheAsyncTask;
    private ShareTools myshare;
    @BindView(R.id.live_radio_top)
    RadioGroup radio_top;
    /**
     * Index of the date fragment on screen, or -1 when none has been added since the last rebuild;
     * replaceFragment uses -1 to know there is nothing to hide.
     */
    private int curIndex = -1;
    @BindView(R.id.live_radio_fl)
    FrameLayout mFrameLayout;

    @BindView(R.id.live_list_layout)
    View livelistLayout;
    @BindView(R.id.live_mhsv)
    CommonTabLayout mhsv;
    /**
     * Titles, selected icons and unselected icons are read by the same index, so all three arrays
     * must stay the same length.
     */
    private String[] mTitles = {"节目单", "换台"};

    private static final int[] mIconSelectIds = {
            R.mipmap.replay_select, R.mipmap.live_select};
    private static final int[] mIconUnselectIds = {
            R.mipmap.replay, R.mipmap.live};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private LiveCommentFragment fragment;

    /**
     * Program fragments send this action when the user picks a program; the extras carry the URL
     * to play and a flag read by changePlayUrl.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.smart.heishui.bc.live_program_change".equals(intent.getAction())) {
                checkCurPlayingFragment();
                // A missing flag defaults to -1, which changePlayUrl ignores, so the player keeps
                // what it is playing.
                changePlayUrl(intent.getStringExtra("send_string"),intent.getIntExtra("send_int",-1));

            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        // Both extras are required: the start position and the serialized channel list;
        // getExtras() on an intent without extras leaves nothing to read them from.
        curlivepostion = getIntent().getExtras().getInt("send_int", 0);
        mlist = (List<LiveList.Liveinfor>) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(LiveActivity.this);
        madapter = new LiveListAdapter(LiveActivity.this, mlist);
        live_listview.setAdapter(madapter);
        live_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the channel already playing does nothing, so the stream is not
                // restarted.
                if (i == curPlayPosition) {
                    return;
                }
                startToPlay(i);
                curPlayPosition = i;
                live_listview.setSelection(i);
            }
        });

        // Posted so the check mark is applied after the list has laid out its rows.
        live_listview.post(new Runnable() {
            @Override
            public void run() {
                live_listview.setItemChecked(curlivepostion, true);
            }
        });

        // The listener removes itself on the first pass, so the comment view height is captured
        // once, at its first measured size.
        commentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                commentView.getViewTreeObserver().removeOnPreDrawListener(this);
                commentViewHeight = commentView.getMeasuredHeight();
                return true;
            }
        });

        comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment_layout.setVisibility(View.VISIBLE);
                program_layout.setVisibility(View.GONE);
            }
        });
        live_change_to_program_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment_layout.setVisibility(View.GONE);
                program_layout.setVisibility(View.VISIBLE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveActivity.this.finish();
            }
        });

        initPlayer();
        fragment = new LiveCommentFragment();
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.live_commentlayout, fragment)
                .commit();

        live_comment_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                // The dialog hands the typed text to SendComment, which handles the login check
                // and the upload.
                CommentDialog editNameDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String content) {
                        SendComment(content);
                    }
                });
                editNameDialog.show(fm, "comment");
            }
        });
        // Builds one tab per icon pair; tab 0 shows the comment view and tab 1 shows the channel
        // list, as handled in onTabSelect below.
        for (int i = 0; i < mIconSelectIds.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        mhsv.setIndicatorWidth(DisplayUtil.dp2px(this, 0.f));
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    livelistLayout.setVisibility(View.GONE);
                    commentView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    livelistLayout.setVisibility(View.VISIBLE);
                    commentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The tab layout's first child is the row holding the tabs, so the divider is set on it to
        // draw between them.
        LinearLayout mTotalTabLayout = (LinearLayout) mhsv.getChildAt(0);
        mTotalTabLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mTotalTabLayout.setDividerDrawable(getDrawable(R.drawable.bm_exposure_select));

        radio_top.setOnCheckedChangeListener(this);
        // Must run before finishLoadData: RefreshViewPager checks radio ids 0 and 1, which exist
        // only after this renumbering.
        setRadioButtonId();
        registerBroadCast();
        finishLoadData();
        iv_top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlist == null || mlist.size() <= 0) {
                    return;
                }
                // The cached bitmap is passed only when the channel has an image URL and the cache
                // task has produced a bitmap; otherwise the dialog gets an empty image and no
                // bitmap. The share link is the base address from checkUrl plus the live page path
                // and the channel id.
                if (mlist.get(curPlayPosition).getImg() != null && mlist.get(curPlayPosition).getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                    myshare.showShareDialog(mlist.get(curPlayPosition).getTitle(), StringUtil.checkUrl("http://www.livetv.example", PreferencesHelper.getInstance().getShare()) + "/Show/live?id=" + mlist.get(curPlayPosition).getId(), mlist.get(curPlayPosition).getImg(),mlist.get(curPlayPosition).getDes(), ImageCacheAsyncTask.getBmp(), mlist.get(curPlayPosition).getId(), 3);
                } else {
                    myshare.showShareDialog(mlist.get(curPlayPosition).getTitle(), StringUtil.checkUrl("http://www.livetv.example", PreferencesHelper.getInstance().getShare()) + "/Show/live?id=" + mlist.get(curPlayPosition).getId(), "", mlist.get(curPlayPosition).getDes(),null, mlist.get(curPlayPosition).getId(), 3);
                }

            }
        });

    }


    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smart.heishui.bc.live_program_change");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // inside this app reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * Runs before a play change so only one date fragment shows a program as playing: the old
     * fragment is reset with -1 and the shown fragment becomes the playing one.
     */
    private void checkCurPlayingFragment() {
        if (curPlayingFragmentIndex != curIndex) {
            fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
            curPlayingFragmentIndex = curIndex;
        }
    }


    /**
     * Flag 0 plays the given URL as a replay; flag 1 ignores the URL and goes back to the
     * channel's live stream in mPlayPath; any other value does nothing. The player is released
     * first each time so the old stream stops.
     */
    private void changePlayUrl(String url,int isChanged) {
        if(isChanged==0)
        {
            isLive=false;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(url,isLive);
        }else if(isChanged==1){
            isLive=true;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(mPlayPath,isLive);
        }
    }

    /**
     * Each button's id becomes its child index, so checkedId in onCheckedChanged indexes fragments
     * directly. The first three get fixed labels; later ones use a DateUtil date for i days back
     * with its first five characters dropped.
     */
    private void setRadioButtonId() {
        // 设置RadioButton的id和日期文字
        for (int i = 0; i < radio_top.getChildCount(); i++) {
            radio_top.getChildAt(i).setId(i);
            String dayStr = i == 0 ? "今天" : i == 1 ? "昨天" : i == 2 ? "前天" : DateUtil.get_day_of_day(-(i)).substring(5);
            ((RadioButton) radio_top.getChildAt(i)).setText(dayStr);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerView != null)
            mPlayerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerView != null)
            mPlayerView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Called for the first channel and for each list tap; i must be a valid index into mlist.
     */
    public void startToPlay(int i) {
        // 先停掉后台的声音
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        MyApplication.getInstance().stopAudio();
        mPicUrl = mlist.get(i).getImg();
        mPlayPath = mlist.get(i).getLive();
        // The adapter is told the new position so the playing row is marked.
        madapter.changeData(i);
        curid = i;
        // Reset to -1 because RefreshViewPager pops every date fragment; the next replaceFragment
        // must add without hiding a fragment that is gone.
        curIndex = -1;
        isLive=true;
        currentid = mlist.get(i).getId();
        // Plays in live mode; changePlayUrl later switches to a replay URL on request.
        mPlayerView.immediatelyPlay(mPlayPath,isLive);
        lmid = mlist.get(i).getId();
        fragment.setmLmID(lmid);
        RefreshViewPager();
        // The comment button shows only when the channel's cancomment value is 1.
        if (mlist.get(i).getCancomment() == 1) {
            comment_btn.setVisibility(View.VISIBLE);
        } else {
            comment_btn.setVisibility(View.GONE);
        }
        SendPlayRecord(currentid);
        curPlayPosition = i;
        // A fresh cache task is made each time; with no image its bitmap is set to null so the
        // share button falls back to sharing without a picture.
        if (mlist.get(i) != null && mlist.get(i).getImg() != null && mlist.get(i).getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
            ImageCacheAsyncTask.execute(new String[]{mlist.get(i).getImg()});
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(LiveActivity.this);
            ImageCacheAsyncTask.setBmp(null);
        }
    }

    @Override
    public void finishLoadData() {
        if (mlist != null && mlist.size() > 0) {
            startToPlay(curlivepostion);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Sends a signed view record: a random uuid, the time string, and an apitoken made by hashing
     * the time joined with the app's API token, salted with the uuid. The user sid is added only
     * when someone is logged in.
     */
    private void SendPlayRecord(int ljdid) {
        String timetemp = DateUtil.getTempDate();
        String uuid_temp = "";
        Map<String, Object> datamap = new HashMap<>();
        uuid_temp = UUID.randomUUID().toString();
        datamap.put("uuid", uuid_temp);
        String md5_data = timetemp + MyApplication.getInstance().getApitoken();
        datamap.put("apitoken", StringUtil.md5(md5_data, uuid_temp));
        datamap.put("time", timetemp);
        datamap.put("id", ljdid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            datamap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // Runs on the IO scheduler, delivers on the main thread and is disposed with the activity
        // lifecycle; the response, error and completion are all ignored.
        RetrofitHelper.getLiveAPI().viewlive(datamap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object viewLiveInfo) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void initPlayer() {
        // Integer math keeps a 16:9 frame: a 1080 pixel wide screen gives 1080 * 9 / 16 = 607.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean bFullScreen, boolean bScreenOrientation) {
                try {
                    if (bFullScreen) {
                        RelativeLayout.LayoutParams lp;
                        // For landscape the screen height is used as width and the screen width as
                        // height, matching the swapped axes after rotation.
                        if (bScreenOrientation) {
                            lp = new RelativeLayout.LayoutParams(
                                    DisplayUtil.getScreenHeight(LiveActivity.this), DisplayUtil.getScreenWidth(LiveActivity.this));
                            LiveActivity.this.setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            lp = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        }
                        mPlayerView.setLayoutParams(lp);
                        // The two window flags are swapped both ways so entering and leaving full
                        // screen each leave exactly one of them set.
                        LiveActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        LiveActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        back.setVisibility(View.GONE);
                        iv_top_more.setVisibility(View.GONE);
                    } else {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight);
                        mPlayerView.setLayoutParams(lp);
                        LiveActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        LiveActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        back.setVisibility(View.VISIBLE);
                        iv_top_more.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {

            @Override
            public void ShowThumbnail(ImageView ivThumbnail, String strUrl) {
                LibGlideTool.loadImage($.sAppContext, strUrl, ivThumbnail, R.mipmap.defaut640_360);
            }

        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = LiveActivity.this.getWindow().getAttributes();
                // A brightness of -1 means the window has no override, so the midpoint 0.5 is
                // given to the player as a starting value.
                if (lp.screenBrightness == -1) {
                    return 0.5f;
                } else return lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float fLight) {
                WindowManager.LayoutParams lp = LiveActivity.this.getWindow().getAttributes();
                lp.screenBrightness = fLight;
                LiveActivity.this.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed radio check from RefreshViewPager so it cannot run after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        mPlayerView.release();
        if (mBroadcastReceiver != null) {
            try {
                // Wrapped because unregistering a receiver that is not registered throws
                // IllegalArgumentException.
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, and only a second press closes the activity.
        if (mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            this.finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // 音频服务从应用上下文获取
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Rebuilds the date fragments for the current channel: today and the four days before it,
     * matching radio ids 0 to 4.
     */
    private void RefreshViewPager() {
        // Popping the whole back stack removes every fragment replaceFragment added, since each
        // add was pushed onto the stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mFrameLayout.removeAllViews();
        fragments.clear();
        for (int i = 0; i < 5; i++) {
            ListLiveProgramFragMent fragMent = ListLiveProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), true);
            fragments.add(fragMent);

        }
        curPlayingFragmentIndex=0;
        // Checking 1 and then 0 forces a checked-state change; RadioGroup ignores checking the id
        // already checked, so checking 0 alone would not call onCheckedChanged when today was
        // already selected. The 500 ms gap lets the first change commit before the second.
        radio_top.check(1);
       mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                radio_top.check(0);
            }
        },500);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Skips a re-check of the fragment already on screen.
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }
    }


    /**
     * A fragment not yet added is added on top of the one shown, which is hidden, and the add is
     * pushed onto the back stack for RefreshViewPager to pop. A fragment already added is just
     * shown while the current one is hidden. Example: after a rebuild, checking 1 adds fragment 1
     * with nothing to hide, then checking 0 hides 1 and adds 0.
     */
    private void replaceFragment(int id) {
        FragmentTransaction ft = getSupportFragmentManager().openTransaction();
        if (!fragments.get(id).isAdded()) {
            try {
                if (curIndex != -1) {
                    ft.hide(fragments.get(curIndex)).add(R.id.live_radio_fl, fragments.get(id));
                } else {
                    ft.add(R.id.live_radio_fl, fragments.get(id));
                }
                ft.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            ft.hide(fragments.get(curIndex));
            ft.show(fragments.get(id));
        }
        ft.commit();
        // Updated after the commit so the next call knows which fragment to hide.
        curIndex = id;
    }


    /**
     * A user who is not logged in gets a toast and is sent to the login screen, and the text is
     * dropped. Otherwise the same signed fields as SendPlayRecord are sent with the channel id as
     * a string, from set to 2, and the comment content.
     */
    private void SendComment(String cminfo) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent _intent = new Intent();
            _intent.setClass(LiveActivity.this, UserLoginActivity.class);
            startActivity(_intent);
        } else {
            String timetemp = DateUtil.getTempDate();
            String uuid_temp = "";
            Map<String, Object> datamap = new HashMap<>();
            uuid_temp = UUID.randomUUID().toString();
            datamap.put("uuid", uuid_temp);
            String md5_data = timetemp + MyApplication.getInstance().getApitoken();
            datamap.put("apitoken", StringUtil.md5(md5_data, uuid_temp));
            datamap.put("time", timetemp);
            datamap.put("id", "" + currentid);
            datamap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            datamap.put("from", "2");
            datamap.put("content", cminfo);
            RetrofitHelper.getLiveAPI().commentlive(datamap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                BaseInfo response = (BaseInfo) o;
                                // Status 1 means the comment was accepted and awaits moderation;
                                // any other status shows the server's message.
                                if (response.getStatus() == 1) {
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                } else {
                                    ToastHelper.showToastShort(response.getMessage() + "");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parsing failures only show a generic failure toast; the
                            // comment is not retried.
                            ToastHelper.showToastShort("评论失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });

        }

    }

}
