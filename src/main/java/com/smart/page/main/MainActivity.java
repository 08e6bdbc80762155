/*
 * Runs the app's main screen: a five-tab bottom bar whose tab positions index the fragments in
 * mFragments, with each fragment added on its first visit and hidden or shown after that, and
 * curIndex tracking the visible one. Startup also restores a saved login (a login call, then a
 * user-info call), stores server URL settings in preferences, starts the media-loader, map and
 * push SDKs, and checks for an app update through a chain of setting and permission requests. A
 * registered broadcast receiver can force the last tab. Every network call runs on the io
 * scheduler, delivers on the main thread and is auto-disposed with the activity lifecycle.
 */
package com.smart.page.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.eltalor.os.AppLess;
import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.eltalor.system.PermissionSettings;
import com.eltalor.system.ReqSettingInterFace;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.ViewTool;
import com.eltalor.tools.WindowSystem;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_2.AllUrl;
import com.smart.core.glide.BoxingGlideLoader;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Kept as a field so replaceFragment can reset its pager to the first page when tab 0 is
     * chosen again.
     */
    public FragmentHomePage mMyColFragment;
    /**
     * The fragment at index 2; replaceFragment calls onVisible on it for tab 2 and onInvisible for
     * every other tab, so it must be set before the first replaceFragment runs.
     */
    public MainFragmentCenter mFragmentCenter;
    /**
     * Assigned by MainActivity_ViewBinding, which is why the field cannot be private.
     */
    @BindView(com.smart.heishui.R.id.main_fl)
    FrameLayout main_fl;
    @BindView(com.smart.heishui.R.id.main_bottom)
    CommonTabLayout mMainBottomRG;
    /**
     * Index in mFragments of the fragment now shown; -1 means none has been added yet, so the
     * first switch adds without hiding anything.
     */
    private int curIndex = -1;
    /**
     * Index i holds the fragment for tab i; createFragment fills all five in tab order.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    /**
     * Static double-back-press flag: set by the first press and cleared by a timer 2000 ms later.
     */
    private static Boolean isExit = false;
    /**
     * Set through selectLiveFragment: true while tab 2 is selected from the bar, false after any
     * other tab or the skip broadcast.
     */
    public static boolean IS_LIVE = false;//判断是否是直播页面
    /**
     * Its length drives the tab-building loop, so both icon arrays need at least as many entries,
     * paired by index.
     */
    public String[] mTitles = {"首页", "短视频", "直播", "服务", "我的"};

    public int[] mIconSelectIds = {
            R.mipmap.home_1_sel,
            R.mipmap.home_2_sel,
            R.mipmap.home_3_sel,
            R.mipmap.home_4_sel,
            R.mipmap.home_5_sel};
    public int[] mIconUnselectIds = {
            R.mipmap.home_1,
            R.mipmap.home_2,
            R.mipmap.home_3,
            R.mipmap.home_4,
            R.mipmap.home_5};
    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Created in initSkipMyFragment and set to null by removeBroadcastReceiver, so it is
     * unregistered at most once although finish and onDestroy both call that method.
     */
    BroadcastReceiver broadcastReceiver;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_main;
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, false);
        initLogin();

        createFragment();
        setRadioButtonId();
        initSDK();
        loadData();
        checkUpdateInfo();
        initSkipMyFragment();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears the activity down; this is a no-op if finish
        // already did it.
        removeBroadcastReceiver();
        super.onDestroy();
    }

    /**
     * Builds one TabEntity per title with its selected and unselected icons, sets the bar colors,
     * installs the tab listener, then shows tab 0.
     */
    private void setRadioButtonId() {

        if (PreferencesHelper.getInstance().getShowMode() == 2) {
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
            mMainBottomRG.setTextSelectColor(getResources().getColor(R.color.app_base_color));
            mMainBottomRG.setIndicatorColor(getResources().getColor(R.color.app_base_color));
            mMainBottomRG.setTextUnselectColor(getResources().getColor(com.smart.heishui.R.color.clolorMainTabNormal));
        } else {
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
            mMainBottomRG.setTextSelectColor(getResources().getColor(R.color.app_base_color));
            mMainBottomRG.setIndicatorColor(getResources().getColor(R.color.app_base_color));
            mMainBottomRG.setTextUnselectColor(getResources().getColor(com.smart.heishui.R.color.clolorMainTabNormal));
        }
        mMainBottomRG.setTabData(mTabEntities);
        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only position 2 sets the live state; any other position clears it before the
                // fragment switch.
                if (position == 2) {
                    selectLiveFragment(true);
                } else {
                    selectLiveFragment(false);
                }
                // Selecting the tab already shown does nothing, so the transaction is skipped.
                if (curIndex != position) {
                    replaceFragment(position);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // curIndex is still -1 here, so fragment 0 is added without hiding another.
        replaceFragment(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used directly as a fragment index, so the ids passed in must fall in 0 to
        // 4.
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }
    }

    private void createFragment() {
        // The add order below defines the tab positions: home, then index 1, the centre fragment
        // at 2, then 3 and 4.
        mMyColFragment = new FragmentHomePage();
        mFragments.add(mMyColFragment);
        mFragments.add(MainFragmentTwo.newInstance());
        mFragmentCenter = MainFragmentCenter.newInstance(1, 0);
        mFragments.add(mFragmentCenter);
        mFragments.add(MainFragmentFour.newInstance(5, false, mTitles[3]));
        mFragments.add(new MyFragment());

    }


    private void replaceFragment(int index) {

        switch (index) {
            case 0:
                WindowSystem.setDarkStatusIcon(this, false);
                if (mMyColFragment != null) {
                    // Returning to the home tab scrolls its pager back to the first page with
                    // animation, when the pager exists and is not already there.
                    if (mMyColFragment.mViewPager != null && mMyColFragment.mViewPager.getCurrentItem() != 0) {
                        mMyColFragment.mViewPager.setCurrentItem(0, true);
                    }
                }
                mFragmentCenter.onInvisible();
                break;
            case 1:
                WindowSystem.setDarkStatusIcon(this, false);
                mFragmentCenter.onInvisible();
                break;
            case 2:
                // Tab 2 is the only tab that uses dark status-bar icons.
                WindowSystem.setDarkStatusIcon(this, true);
                mFragmentCenter.onVisible();
                break;
            case 3:
                WindowSystem.setDarkStatusIcon(this, false);
                mFragmentCenter.onInvisible();
                break;
            case 4:
                WindowSystem.setDarkStatusIcon(this, false);
                mFragmentCenter.onInvisible();
                break;
        }


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment has not been added yet, so this is its first visit.
        if (!mFragments.get(index).isAdded()) {
            try {
                getSupportFragmentManager().beginTransaction();
                if (curIndex != -1) {
                    ft.hide(mFragments.get(curIndex)).add(com.smart.heishui.R.id.main_fl, mFragments.get(index));
                } else {
                    ft.add(com.smart.heishui.R.id.main_fl, mFragments.get(index));
                }
                ft.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // Reached from the skip broadcast, which calls replaceFragment(4) without comparing
            // curIndex; with tab 4 already showing, fragment 4 is hidden and then shown again.
            if (curIndex == index) {
                ft.hide(mFragments.get(4));
                ft.show(mFragments.get(index));
            } else {
                ft.hide(mFragments.get(curIndex));
                ft.show(mFragments.get(index));
            }
        }

        // Allowing state loss lets the switch commit even after the state is saved, for example
        // when the broadcast arrives in the background; the change may then be lost on restore.
        ft.commitAllowingStateLoss();
        // Updated after the commit, so the next call hides this fragment.
        curIndex = index;
    }

    private void initSDK() {
        // Sets up the Glide-backed media loader, then the map SDK (privacy consent before
        // initialize, BD09LL coordinates), then push with its intent service and a logger that
        // writes push SDK messages to the error log.
        BoxingGlideLoader glideLoader = new BoxingGlideLoader();
        BoxingMediaLoader.getInstance().init(glideLoader);
        SDKInitializer.setAgreePrivacy($.sAppContext, true);
        SDKInitializer.initialize($.sAppContext);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, com.smart.page.base.GTGeTuiService.class);
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Log.e("GTGeTuiService", s);
            }
        });
    }

    private void initLogin() {
        // Saved user slots 0 and 1 are read as name and password, slot 2 is the key stored with
        // the new sid, and slot 4 is a stored sid used as a fallback.
        final String[] login = PreferencesHelper.getInstance().getUser();
        final String today = DateUtil.getTempDate();
        if (!StringUtil.isEmpty(login[0]) && !StringUtil.isEmpty(login[1])) {
            Map<String, String> map = new HashMap<>();
            map.put("name", login[0]);
            map.put("pwd", StringUtil.md5(login[1]));
            // The token is the md5 of today's date string followed by the app token, and time
            // carries the same date; every request in this class uses this pair.
            map.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken()));
            map.put("time", today);
            RetrofitHelper.LoginAPI().login(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(
                            new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    Register register = (Register) o;
                                    // Only status 1 is handled; other statuses and request errors
                                    // are ignored.
                                    if (register.getStatus() == 1) {
                                        MyApplication.getInstance().setmRegistInfo(register.getData());
                                        showToast(register.getData());
                                        PreferencesHelper.getInstance().saveUserId(login[2], register.getData().getSid());
                                        // Chains the user-info request using the sid returned by
                                        // login and the plain saved password.
                                        GetUserInfo(register.getData().getSid(), login[1]);
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }

                    );
        } else if (!StringUtil.isEmpty(login[4])) {
            // No saved credentials but a saved sid: user info is fetched with an empty password,
            // so the current user ends up with an empty pwd.
            GetUserInfo(login[4], "");
        }
    }

    public void showToast(Register.RegistInfo data) {
        // A toast is shown only for a positive integral that is not 99; for example, 5 shows "+5".
        if (data.getIntegral() > 0 && data.getIntegral() != 99) {
            ToastHelper.showCreditsToastShort(String.format("阅读 积分 +%1$s", data.getIntegral()));
        }
    }

    private void GetUserInfo(final String sid, final String pwd) {
        final String today = DateUtil.getTempDate();
        Map<String, String> parma = new HashMap<>();
        parma.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken()));
        parma.put("time", today);
        parma.put("sid", sid);
        // On status 1, attaches the given pwd and sid to the returned user, saves the uid as a
        // string with the sid, and makes it the app's current user.
        RetrofitHelper.LoginAPI().getInfo(parma)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                User user = (User) o;
                                if (user.getStatus() == 1) {
                                    user.getData().setPwd(pwd);
                                    user.getData().setSid(sid);
                                    PreferencesHelper.getInstance().saveUserId(user.getData().getUid() + "", sid);
                                    MyApplication.getInstance().setCurrentUser(user.getData());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    @Override
    public void loadData() {
        String today = DateUtil.getTempDate();
        Map<String, String> parma = new HashMap<>();
        // A fresh random UUID is sent on every call.
        parma.put("uuid", UUID.randomUUID().toString());
        parma.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken()));
        parma.put("time", today);
        RetrofitHelper.getImgAPI().getotherinterface(parma)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Null results and statuses other than 1 are dropped.
                                if (o != null) {
                                    AllUrl all = (AllUrl) o;
                                    if (all.getStatus() == 1) {
                                        SaveUrl(all.getData());
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    private void SaveUrl(AllUrl.Urls datas) {
        // Copies the four URL fields into preferences; datas must not be null.
        PreferencesHelper.getInstance().setShare(datas.getShare());
        PreferencesHelper.getInstance().setRmtlist(datas.getRmtlist());
        PreferencesHelper.getInstance().setRmtupload(datas.getRmtupload());
        PreferencesHelper.getInstance().setUpload(datas.getUpload());
    }


    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    //----------------------------------------升级------------------------------------------
    public void checkUpdateInfo() {
        // Compares the installed version code with the server's and, if the server is newer,
        // starts a chain: the manage-all-files setting, then the APK-install setting, then write
        // permission, and finally UpdateHelper.checkUpdateInfo. Each step continues only through
        // its callback.
        String today = DateUtil.getTempDate();
        Map<String, String> parma = new HashMap<>();
        parma.put("uuid", UUID.randomUUID().toString());
        parma.put("apitoken", StringUtil.md5(today + MyApplication.getInstance().getApitoken()));
        parma.put("time", today);
        // Because subscribeOn sets the source thread wherever it sits, the request still runs on
        // io and the result arrives on the main thread.
        RetrofitHelper.getImgAPI().getReslut(parma).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                AppUpdateReslut appUpdateReslut = (AppUpdateReslut) o;
                                if (null != appUpdateReslut && null != appUpdateReslut.getData()) {
                                    if (appUpdateReslut.getStatus() == 1) {
                                        int nowVerCode = AppLess.$vercode();
                                        int newVerCode = appUpdateReslut.getData().getVersioncode();
                                        // Example: installed 12 and server 13 starts the chain; 13
                                        // against 13 or lower does nothing.
                                        if (nowVerCode < newVerCode) {
                                            PermissionSettings.getInstance().setReqSetting(
                                                    new ReqSettingInterFace() {
                                                        @Override
                                                        public void isReqSettingAble() {
                                                            startInstallApp();
                                                        }
                                                    }
                                            ).reqManageAllFile(MainActivity.this);

                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    /**
     * 验证安装未知来源权限
     */
    public void startInstallApp() {
        // Second step: the update goes on only once the APK-install setting callback fires.
        PermissionSettings.getInstance().setReqSetting(
                new ReqSettingInterFace() {
                    @Override
                    public void isReqSettingAble() {
                        startToUpdate();
                    }
                }
        ).reqApkInstall();
    }

    private void startToUpdate() {
        // Third step: PermissionCan asks through this interface. The platform request is made only
        // on API 23 and up; if the permission already passes, isPermissionsAble starts the update
        // directly.
        PermissionCan.getInstance().setmContext(this).setReqParam(new ReqPermissionInterFace() {
            @Override
            public void requestPermissions(String[] permissions, int requestCode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MainActivity.this.requestPermissions(permissions, requestCode);
                }
            }

            @Override
            public void isPermissionsAble() {
                new UpdateHelper(MainActivity.this, new UpdateHelper.ChooseListener() {
                    @Override
                    public void ChooseCallBack(int position) {
                    }
                }).checkUpdateInfo();
            }

        }).requestPermissionPass(PermissionCan.REQUEST_CODE_W);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the asynchronous result of the write-permission request, so a just-granted
        // permission reaches the same update check as one already granted.
        if (requestCode == PermissionCan.REQUEST_CODE_W) {
            if (PermissionCan.getInstance().savePermissionPass(requestCode)) {
                new UpdateHelper(this, new UpdateHelper.ChooseListener() {
                    @Override
                    public void ChooseCallBack(int position) {
                    }
                }).checkUpdateInfo();
            }
        }

    }

    // ----------------------------------------升级------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the two-press exit; every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }

    private void exitBy2Click() {

        if (isExit == false) {
            isExit = true; // 准备退出
            ViewTool.showToastShort($.sAppContext, "再按一次退出程序");
            Timer tExit = new Timer();
            // Each first press makes a new Timer, and its task clears the static flag from the
            // timer's own thread.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有再按返回键，则由定时器取消退出状态
        } else {
            // Calls the application's onTerminate directly before finishing this activity.
            MyApplication.getInstance().onTerminate();
            this.finish();

        }
    }

    public void selectLiveFragment(Boolean isLive) {
        LoggerEx.eLogText("selectLiveFragment:" + isLive);
        IS_LIVE = isLive;
    }


    @Override
    public void finish() {
        // Unregisters here as well; the null check in removeBroadcastReceiver keeps the later
        // onDestroy call from unregistering twice.
        removeBroadcastReceiver();
        super.finish();
    }

    public void initSkipMyFragment() {
        // On the skip broadcast, clears the live state, switches the content to tab 4 and moves
        // the bar's selection to match.
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                selectLiveFragment(false);
                replaceFragment(4);
                mMainBottomRG.setCurrentTab(4);
            }
        };
        // 注册广播
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so only broadcasts from
            // inside the app reach it; older versions register without the flag.
            this.registerReceiver(this.broadcastReceiver, new IntentFilter("com.smatrt.heishui.bc.skip_my_fragment"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.broadcastReceiver, new IntentFilter("com.smatrt.heishui.bc.skip_my_fragment"));
        }
    }

    /**
     * 反注册广播
     */
    public void removeBroadcastReceiver() {
        // The null check makes repeat calls no-ops after the first unregister.
        if (this.broadcastReceiver != null) {
            this.unregisterReceiver(this.broadcastReceiver);
            this.broadcastReceiver = null;
        }

    }
}
