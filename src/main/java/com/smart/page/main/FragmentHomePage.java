/*
 * Builds the home screen's top bar and its swipeable column pager. loadData asks the server for
 * how many leading columns are pinned and for the column list. RefreshViewPager then merges that
 * list with the channels stored through ChannelManage, writes the merge back and rebuilds
 * ColMyAdapter, which turns each column's type and style into one page fragment. The channel
 * dialog opened from the more button edits the stored channels, and when it is dismissed the pager
 * is rebuilt from storage if anything moved. Child home pages report banner image paths through
 * successPath, whose dominant color, cached statically under the MD5 of the path, tints the
 * gradient behind the tabs while is_cur_index_top is set.
 */
package com.smart.page.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltalor.animation.AnimationTools;
import com.eltalor.bitmap.DrawableLess;
import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.eltalor.rsa.MD5;
import com.eltalor.tools.$;
import com.eltalor.tools.ColorRgTool;
import com.eltalor.tools.LoggerEx;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.NewsUtil;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.smart.page.bianming.BianMingFragment;
import com.smart.page.daweifabu.FaBuCareListFragment;
import com.smart.page.fragment.BigShopFragment;
import com.smart.page.fragment.ChannelDialogFragment;
import com.smart.page.fragment.CountryTabFragment;
import com.smart.page.fragment.DateNewsFragment;
import com.smart.page.fragment.FragmentColNews;
import com.smart.page.fragment.FragmentCountryNews;
import com.smart.page.fragment.HomeFragment;
import com.smart.page.fragment.HuoDongFragment;
import com.smart.page.fragment.ListvodFragment;
import com.smart.page.fragment.LunYingFragment;
import com.smart.page.fragment.ModulerFragment;
import com.smart.page.fragment.MuseumListFragment;
import com.smart.page.fragment.ShowWapFragment;
import com.smart.page.fragment.SingleFragment;
import com.smart.page.fragment.SlidingTabFragment;
import com.smart.page.fragment.SubjectFragment;
import com.smart.page.fragment.SubjectListFragment;
import com.smart.page.fragment.TianFuFragment;
import com.smart.page.fragment.TypeSubjectListFragment;
import com.smart.page.fragment.UGCBaoLiaoFragment;
import com.smart.page.fragment.XiangZhengFragment;
import com.smart.page.fragment.XiangZhengTwoFragment;
import com.smart.page.fragment.ZhengWuFragment;
import com.smart.page.statesman.StatesmanFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps fragments and colInfo index-aligned: after each rebuild, page i of the pager shows
 * fragments.get(i) for the column colInfo.get(i), and the tab titles come from the same colInfo
 * entries.
 */
public class FragmentHomePage extends MainRxLazyFragment implements InterfaceHomeNormal, OnChannelListener {


    /**
     * 滚动切换的view
     */
    @BindView(R.id.sliding_tabs_home)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.top_search)
    EditText edit_top;
    @BindView(R.id.bar_bg_layout)
    RelativeLayout bg_layout;
    @BindView(R.id.top_search_layout)
    AutoHintLayout search_auto_layout;


    @BindView(R.id.iv_logo_home_page)
    AppCompatImageView logo_iv;
    @BindView(R.id.iv_fa_bar_right_home_main)
    AppCompatImageView fa_iv;
    @BindView(R.id.iv_tv_bar_right_home_main)
    AppCompatImageView tv_iv;
    @BindView(R.id.bg)
    ViewTabBarBg tabBarBgView;

    /**
     * 栏目编辑按钮
     */
    @BindView(R.id.iv_col_more_button)
    AppCompatImageView col_more_iv;


    /**
     * 左右滑动，展示的碎片
     */
    @BindView(R.id.view_pager_home)
    NoScrollViewPager mViewPager;

    /**
     * Set by any of the three dialog move callbacks and cleared just before the dialog opens, so
     * the dismiss handler rebuilds the pager only when a channel was moved during that dialog
     * session.
     */
    private boolean isListChanged = false;
    /**
     * 栏目模块声明
     */
    private ArrayList<ChannelItem> templListAll = new ArrayList<ChannelItem>();
    /**
     * Scratch lists refilled by RefreshViewPager on every call: templListAll holds every server
     * column, templListCheck the columns that end up selected and shown, and templListOther the
     * remainder.
     */
    private ArrayList<ChannelItem> templListCheck = new ArrayList<ChannelItem>();
    private ArrayList<ChannelItem> templListOther = new ArrayList<ChannelItem>();
    /**
     * Snapshots of the stored channel lists, reread from ChannelManage each time they are needed
     * rather than kept in sync with storage.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    /**
     * Page fragments in tab order; ColMyAdapter clears and refills this outer list when
     * constructed and getItem reads from it, so it holds one fragment per entry of the column list
     * the adapter was built from.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Columns currently shown, in tab order; it is the same list object the current adapter was
     * built from, and MeasureTabLayoutTextWidth and SetIncludeFontPadding index into it by tab
     * position.
     */
    public List<ColInfoList.ColInfo> colInfo = new ArrayList<>();
    /**
     * Number of leading server columns always pinned as selected; starts at 1, is overwritten by
     * the getindexcolnum reply (3 when that reply's status is not 1) and is passed to the channel
     * dialog. Being static, the value outlives this fragment instance.
     */
    private static int INDEX_COL_NUM = 1;
    /**
     * Request code for the scanner activity; onActivityResult only handles results that come back
     * under it.
     */
    public static final int REQUEST_CODE_CAPTURE = 111;
    public Drawable drawableleft;
    /**
     * Kept so each rebuild can remove its previous listener before adding a new one, which stops
     * listeners piling up on the pager across refreshes.
     */
    private ViewPager.OnPageChangeListener columnPageListener;
    private ViewPager.OnPageChangeListener refreshPageListener;

    public static FragmentHomePage newInstance() {
        return new FragmentHomePage();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_pager;
    }

    @Override
    public void finishCreateView(Bundle state) {

        // The gradient layer is shown at full opacity from the start, using currentGradient, which
        // begins as the base color running to 0.
        tabBarBgView.setForecast(currentGradient);
        tabBarBgView.setAlpha(1f);
        tabBarBgView.setVisibility(View.VISIBLE);

        // Starts both column requests; the pager stays empty until the column list reply arrives.
        loadData();


        initSearchLayout();

        // Show mode 2 swaps the bar background for the alternate base color; other modes keep the
        // layout's own background.
        if (PreferencesHelper.getInstance().getShowMode() == 2) {
            bg_layout.setBackgroundResource(com.smart.page.R.color.app_base_color2);
        }

    }


    /**
     * Fires two independent requests. Neither waits on the other, so RefreshViewPager uses
     * whatever INDEX_COL_NUM holds when the column list arrives, which may still be the earlier or
     * initial value.
     */
    @Override
    protected void loadData() {
        showProgressBar();
        // The token sent with each request is the MD5 of the timestamp concatenated with the
        // application's api token, and the same timestamp string is also sent as the time
        // parameter.
        String time = DateUtil.getTempDate();

        Map<String, String> paramIndexColNum = new HashMap<>();
        paramIndexColNum.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        paramIndexColNum.put("time", time);

        // AutoDispose disposes the subscription with this fragment's lifecycle. Errors are
        // swallowed, which leaves INDEX_COL_NUM unchanged.
        RetrofitHelper.getIndexAPI()
                .getindexcolnum(paramIndexColNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    Indexcolnum indexcolnum = o;
                    // A status other than 1 falls back to pinning three columns.
                    if (indexcolnum.getStatus() == 1) {
                        INDEX_COL_NUM = indexcolnum.getData();
                    } else {
                        INDEX_COL_NUM = 3;
                    }
                }, throwable -> {
                }, () -> {
                });


        String time2 = DateUtil.getTempDate();

        Map<String, String> paramList = new HashMap<>();
        paramList.put("apitoken", StringUtil.md5(time2 + MyApplication.getInstance().getApitoken()));
        paramList.put("time", time2);

        // The pager is rebuilt only when status is 1. Both the success and error paths hide the progress bar.
        RetrofitHelper.getIndexAPI()
                .getcolList(paramList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                            // Hidden before the status check, so a reply whose status is not 1
                            // does not leave the spinner showing.
                            hideProgressBar();
                            ColInfoList colInfoList = o;

                            // Any other status leaves the current pager and colInfo untouched.
                            if (colInfoList.getStatus() == 1) {
                                colInfo.clear();
                                // colInfo now briefly holds the raw server list; RefreshViewPager
                                // reads it and then replaces it with the merged selection.
                                colInfo.addAll(colInfoList.getData());

                                if (colInfo != null) {
                                    RefreshViewPager();
                                }

                            }
                        }, throwable -> {
                            hideProgressBar();
                        }, () -> {
                        }
                );
    }

    //利用内存缓存取色，而不是时时取色
    public static Map<String, Integer> color_list = new HashMap();
    /**
     * True while banner colors should be applied to the bar; successPath and the palette callback
     * both check it. The pager listener clears it whenever a page that is not one of the two home
     * types is selected. color_list above is static, so colors cached under an image's MD5 are
     * shared by all instances for the life of the process.
     */
    public boolean is_cur_index_top = false;

    /**
     * Two-stop gradient handed to tabBarBgView: the first stop starts as the base color and is
     * replaced by setTabBarBgView, and the second stays 0. The same array object is mutated and
     * passed again on each change.
     */
    public int[] currentGradient = new int[]{ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color), 0};

    /**
     * Loads the image at path as a bitmap through Glide with the application context, extracts its
     * dominant color with Palette asynchronously, caches it in color_list under md5 and applies it
     * if banner-following is still on. synchronized covers only starting the request; both
     * callbacks run later, outside the lock.
     */
    public synchronized void getBitmapResColor(final String path, final String md5) {
        Glide.with($.sAppContext)    //配置上下文
                .asBitmap()      //设置Bitmap
                .load(path)      //图片地址
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                Palette.Swatch vibrant;
                                // Fallback used when Palette finds no dominant swatch or the
                                // swatch is too light.
                                int default_color = ContextCompat.getColor($.sAppContext, com.smart.page.R.color.app_base_color);
                                int color = default_color;

                                // Without a dominant swatch the default color is what gets cached
                                // and applied.
                                if ((vibrant = palette.getDominantSwatch()) != null) {
                                    color = vibrant.getRgb();

                                    // Each channel is scaled to 0..1 and the three values are
                                    // sorted ascending, so list.get(0) is the smallest channel.
                                    float red = android.graphics.Color.red(color);
                                    float green = android.graphics.Color.green(color);
                                    float blue = android.graphics.Color.blue(color);

                                    red /= 255;
                                    blue /= 255;
                                    green /= 255;

                                    List<Float> list = new ArrayList<>();
                                    list.add(red);
                                    list.add(green);
                                    list.add(blue);

                                    Collections.sort(list, new Comparator<Float>() {
                                        public int compare(Float o1, Float o2) {
                                            if (o1 > o2) {
                                                return 1;
                                            } else if (o1 == o2) {
                                                return 0;
                                            } else {
                                                return -1;
                                            }
                                        }
                                    });
                                    // The color is rejected when even its smallest channel exceeds
                                    // 0.82, meaning all three channels are bright. Example: RGB
                                    // 230,220,240 gives 0.902, 0.863 and 0.941, so the minimum is
                                    // 0.863 and the default color is used; RGB 250,100,240 has a
                                    // minimum of 0.392 and is kept.
                                    if (list.get(0) > 0.82) {//是否取默认色
                                        color = default_color;
                                    }
                                    LoggerEx.eLogText("min:" + list.get(0));
                                }

                                // Cached even when it is not applied, so a later successPath for
                                // the same image applies it at once without reloading.
                                color_list.put(md5, color);
                                // The flag is read when the palette finishes, not when the load
                                // began, so leaving the home top while the image loads stops the
                                // tint.
                                if (false == is_cur_index_top) {//不是首页不跟随
                                    return;
                                }

                                setTabBarBgView(color);
                            }
                        });

                    }
                });
    }


    /**
     * The three move callbacks from the channel dialog only record that something changed.
     * Positions are ignored because the rebuild reads the new order back from storage.
     */
    @Override
    public void onItemMove(int starPos, int endPos) {
        isListChanged = true;
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        isListChanged = true;
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        isListChanged = true;
    }


    /**
     * Builds the dialog's two lists from the stored user and other channels, converting each
     * ChannelItem into a Channel with its id turned into a string. The first constructor argument
     * is 3 for user entries and 4 for the others.
     */
    @OnClick(R.id.iv_col_more_button)
    public void onClick() {
        List<Channel> userChannels = new ArrayList<>();
        List<Channel> otherChannels = new ArrayList<>();

        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
                DBHelper.getInstance()).getUserChannel();
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
                DBHelper.getInstance()).getOtherChannel();

        // Reset before the dialog opens so a change from an earlier dialog session cannot trigger
        // a rebuild.
        isListChanged = false;
        for (int i = 0; i < userChannelList.size(); i++) {
            userChannels.add(new com.smart.core.cmsdata.model.v1_1.Channel(3,
                    userChannelList.get(i).getName(), userChannelList.get(i).getId() + "",
                    userChannelList.get(i).getContent(), userChannelList.get(i).getType(), userChannelList.get(i).getStyle(),userChannelList.get(i).getHasbanner()));
        }

        for (int i = 0; i < otherChannelList.size(); i++) {
            otherChannels.add(new com.smart.core.cmsdata.model.v1_1.Channel(4,
                    otherChannelList.get(i).getName(), otherChannelList.get(i).getId() + "",
                    otherChannelList.get(i).getContent(), otherChannelList.get(i).getType(), otherChannelList.get(i).getStyle(),otherChannelList.get(i).getHasbanner()));
        }

        ChannelDialogFragment channelDialogFragment = ChannelDialogFragment.newInstance(userChannels, otherChannels, INDEX_COL_NUM);
        channelDialogFragment.setOnChannelListener(this);
        channelDialogFragment.show(getChildFragmentManager(), "CHANNEL");
        // The pager is rebuilt once, when the dialog is dismissed, rather than on every move, and
        // not at all when nothing moved.
        channelDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isListChanged) {
                    setChangelView();
                }
            }
        });
    }

    /**
     * 设置改变后的界面
     */
    private void setChangelView() {
        // Order matters: initFragment builds pages from the userChannelList that initColumnData
        // has just reloaded.
        initColumnData();
        initFragment();
        initTabColumn();
    }

    /**
     * 初始化栏目数据
     */
    private void initColumnData() {
        // Only the user channels are reloaded, because only they become pages.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
                DBHelper.getInstance()).getUserChannel();
    }

    /**
     * 初始化Fragment
     */

    private void initFragment() {
        // Unlike RefreshViewPager, this rebuilds the pager straight from the stored user channels.
        // It does not consult the server list, re-pin leading columns or write anything back to
        // storage.
        fragments.clear();
        int count = userChannelList.size();
        colInfo.clear();
        ColInfoList.ColInfo data;
        for (int i = 0; i < count; i++) {
            data = new ColInfoList.ColInfo();
            data.setId(userChannelList.get(i).getId());
            data.setName(userChannelList.get(i).getName());
            data.setContent(userChannelList.get(i).getContent());
            data.setType(userChannelList.get(i).getType());
            data.setStyle(userChannelList.get(i).getStyle());
            data.setHasbanner(userChannelList.get(i).getHasbanner());
            colInfo.add(data);

        }

        // Constructing the adapter refills fragments from colInfo, so colInfo must be complete
        // before this line.
        ColMyAdapter columnPagerAdapter = new FragmentHomePage.ColMyAdapter(getChildFragmentManager(), colInfo);
        mViewPager.setAdapter(columnPagerAdapter);
        // The offscreen limit equals the page count, so every column page is kept once created and
        // switching tabs does not recreate pages.
        mViewPager.setOffscreenPageLimit(columnPagerAdapter.getCount());
        mSlidingTab.setViewPager(mViewPager);
        // Indicator color, text colors and text size are reapplied on every rebuild because the
        // tab strip is rebound to the pager each time.
        mSlidingTab.setIndicatorColor($.sAppContext.getResources().getColor(com.smart.page.R.color.white));
        mSlidingTab.setTextSelectColor($.sAppContext.getResources().getColor(com.smart.page.R.color.white));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.gray_light_30));
        mSlidingTab.setTextsize(16);

        // Sizes the indicator for the first tab, then removes font padding from every title the
        // strip now holds.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        // Removing the previous listener before adding a new one keeps a single column listener
        // attached across repeated dialog edits.
        if (columnPageListener != null) {
            mViewPager.removeOnPageChangeListener(columnPageListener);
        }
        columnPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(columnPageListener);
    }

    /**
     * 将接口返回的栏目与本地保存的栏目合并后刷新页面
     */
    private void RefreshViewPager() {
        // Merges the server columns in colInfo with the stored channels. The first INDEX_COL_NUM
        // server columns are always selected. Further server columns are selected in stored user
        // order when their id is stored as a user channel, and the rest become other channels.
        // Example: with INDEX_COL_NUM 2, server ids 10,11,12,13 and stored user ids 13,12, the
        // tabs become 10,11,13,12 with orderIds 0,1,2,3 and there are no other channels.
        templListAll.clear();
        templListCheck.clear();
        templListOther.clear();
        int count = colInfo.size();
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
                DBHelper.getInstance()).getUserChannel();
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
                DBHelper.getInstance()).getOtherChannel();
        ChannelItem item;
        for (int i = 0; i < count; i++) {
            item = new ChannelItem();
            item.setId(colInfo.get(i).getId());
            item.setName(colInfo.get(i).getName());
            item.setType(colInfo.get(i).getType());
            item.setContent(colInfo.get(i).getContent());
            item.setStyle(colInfo.get(i).getStyle());
            item.setHasbanner(colInfo.get(i).getHasbanner());
            // Every server column starts unselected; the loops below flip the chosen ones to 1.
            item.setSelected(0);
            templListAll.add(item);
        }

        // The first loop pins at most as many columns as the server returned.
        if (userChannelList != null && userChannelList.size() > 0) {
            //前 INDEX_COL_NUM 个栏目固定选中
            for (int i = 0; i < Math.min(INDEX_COL_NUM, count); i++) {
                // Pinned columns are selected whatever the stored list says, so they show even
                // when they are absent from the stored user channels.
                item = templListAll.get(i);
                item.setSelected(1);
                item.setOrderId(i);
                templListCheck.add(item);
            }
            //其余栏目按本地保存的顺序选中
            for (int i = 0; i < userChannelList.size(); i++) {
                // The inner scan starts at INDEX_COL_NUM so a pinned column is not added twice,
                // and stored ids missing from the server list match nothing and drop out. orderId
                // is INDEX_COL_NUM plus the stored position, so with INDEX_COL_NUM 2 and stored
                // ids 10,13, column 13 gets orderId 3 and the ids can leave gaps.
                for (int j = INDEX_COL_NUM; j < count; j++) {
                    item = templListAll.get(j);
                    if (userChannelList.get(i).getId() == item.getId()) {
                        item.setSelected(1);
                        item.setOrderId(INDEX_COL_NUM + i);
                        templListCheck.add(item);
                    }
                }
            }
            // Whatever was neither pinned nor matched goes to the other list, in server order.
            for (int i = 0; i < count; i++) {
                if (templListAll.get(i).getSelected() != 1) {
                    templListOther.add(templListAll.get(i));
                }
            }
        } else {
            // With nothing stored yet, every server column is selected in server order, so a first
            // launch shows them all.
            for (int i = 0; i < count; i++) {
                item = new ChannelItem();
                item.setId(colInfo.get(i).getId());
                item.setName(colInfo.get(i).getName());
                item.setOrderId(i);
                item.setSelected(1);
                item.setType(colInfo.get(i).getType());
                item.setContent(colInfo.get(i).getContent());
                item.setStyle(colInfo.get(i).getStyle());
                item.setHasbanner(colInfo.get(i).getHasbanner());
                templListCheck.add(item);
            }
        }

        // colInfo is rebuilt from the selection and the stored channels are replaced with this
        // merge, so the next refresh and the channel dialog both start from it.
        colInfo.clear();
        ColInfoList.ColInfo data;
        // If nothing was selected, all server columns are shown and saved as user channels
        // instead.
        if (templListCheck.size() == 0) {
            for (int i = 0; i < templListAll.size(); i++) {
                data = new ColInfoList.ColInfo();
                data.setId(templListAll.get(i).getId());
                data.setName(templListAll.get(i).getName());
                data.setType(templListAll.get(i).getType());
                data.setContent(templListAll.get(i).getContent());
                data.setStyle(templListAll.get(i).getStyle());
                data.setHasbanner(templListAll.get(i).getHasbanner());
                colInfo.add(data);
            }
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListAll);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListCheck);
        } else if (templListCheck.size() > 0) {
            for (int i = 0; i < templListCheck.size(); i++) {
                data = new ColInfoList.ColInfo();
                data.setId(templListCheck.get(i).getId());
                data.setName(templListCheck.get(i).getName());
                data.setType(templListCheck.get(i).getType());
                data.setContent(templListCheck.get(i).getContent());
                data.setStyle(templListCheck.get(i).getStyle());
                data.setHasbanner(templListCheck.get(i).getHasbanner());
                colInfo.add(data);
            }
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListCheck);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListOther);
        }

        // Same pager setup as initFragment, except that this listener also turns off
        // banner-following for pages that cannot drive the bar color.
        ColMyAdapter columnPagerAdapter = new FragmentHomePage.ColMyAdapter(getChildFragmentManager(), colInfo);
        mViewPager.setAdapter(columnPagerAdapter);
        mViewPager.setOffscreenPageLimit(colInfo.size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor($.sAppContext.getResources().getColor(com.smart.page.R.color.white));
        mSlidingTab.setTextSelectColor($.sAppContext.getResources().getColor(com.smart.page.R.color.white));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.gray_light_30));
        mSlidingTab.setTextsize(16);

        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        if (refreshPageListener != null) {
            mViewPager.removeOnPageChangeListener(refreshPageListener);
        }
        refreshPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);

                // The two home page types keep the flag as they last set it. Any other page clears
                // it, so a pending palette result does not tint the bar over an unrelated page.
                if (fragments.get(position) instanceof FragmentColHomePage) {
                    //Fragment  首页根据刷新事件回调变色
                } else if (fragments.get(position) instanceof FragmentColHomeItem) {
                    //Fragment  焦点图回调跟随状态
                } else {
                    //非首页  取消跟随 banner顶部变色
                    scrollIndexTop(false);
                    LoggerEx.eLogText("判断是否是能跟随 banner 改变颜色的Fragment(true 显示主题色)：scrollIndexTop(false);");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(refreshPageListener);
    }

    /**
     * Sets the indicator to a third of the measured title width, so a title measuring 84 pixels
     * gets a 28-pixel indicator. It reads colInfo by position, so colInfo must match the tabs when
     * it runs.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        ColInfoList.ColInfo colInfo = this.colInfo.get(position);
        String name = colInfo.getName();
        float width = mSlidingTab.getTitleView(position).getPaint().measureText(name);
        mSlidingTab.setIndicatorWidth(width / 3f);
    }

    /**
     * Turns off extra font padding on each tab title. It walks colInfo, so the tab strip must
     * already hold one title per column.
     */
    private void SetIncludeFontPadding() {
        if (colInfo == null)
            return;
        for (int i = 0; i < colInfo.size(); i++) {
            mSlidingTab.getTitleView(i).setIncludeFontPadding(false);
        }

    }


    /**
     * Pager adapter whose constructor fills the outer fragments list from the given columns. Every
     * branch of the type switch, including the nested style and content switches, adds exactly one
     * fragment. That keeps fragments index-aligned with colList and keeps getItem in range for
     * every position below getCount.
     */
    public class ColMyAdapter extends FragmentStatePagerAdapter {

        private List<ColInfoList.ColInfo> colList = null;

        public ColMyAdapter(FragmentManager fm, List<ColInfoList.ColInfo> colList) {
            super(fm);
            this.colList = colList;
            InitFragments();
        }


        /**
         * Maps each column's type, and for some types its style or content, to a page fragment.
         * Types without a case of their own, such as 4, fall to the default and become a
         * FragmentColNews list for the parsed content.
         */
        private void InitFragments() {
            fragments.clear();
            if (colList == null) return;
            for (int i = 0; i < colList.size(); i++) {

                ColInfoList.ColInfo colInfo = colList.get(i);
                switch (colInfo.getType()) {
                    case -1:
                        FaBuCareListFragment faBuCareListFragment = FaBuCareListFragment.newInstance(true);
                        fragments.add(faBuCareListFragment);


                        break;
                    case 0:
                        FragmentColHomePage homeNewsFragment = FragmentColHomePage.newInstance();
                        homeNewsFragment.setInterfaceHomeNormal(FragmentHomePage.this);//接口用于刷新之后修改背景色
                        fragments.add(homeNewsFragment);

                        break;
                    case 1:

                        // The raw content string is passed through unparsed.
                        fragments.add(ShowWapFragment.newInstance(colInfo.getContent()));
                        break;

                    case 2:
                        initCol(colInfo);
                        break;

                    case 3:
                        initOsCol(colInfo);
                        break;


                    case 5:
                        fragments.add(SubjectListFragment.newInstance(true, 0));
                        break;
                    case 6:
                        // Type 6 chooses by its content string: 5, 6 and 8 map to dedicated
                        // fragments, and anything else becomes a FragmentColNews list for the
                        // parsed content.
                        if (colInfo.getContent().equals("5")) {
                            fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        } else if (colInfo.getContent().equals("6")) {
                            fragments.add(DateNewsFragment.newInstance(true));
                            break;
                        } else if (colInfo.getContent().equals("8")) {
                            fragments.add(BianMingFragment.newInstance());
                        } else {
                            fragments.add(FragmentColNews.newInstance(parseInt(colInfo.getContent()), true, 0));
                        }
                        break;
                    case 10:
                        fragments.add(FragmentColNews.newInstance(parseInt(colInfo.getContent()), true, 0));
                        break;
                    case 14:
                        fragments.add(ModulerFragment.newInstance(parseInt(colList.get(i).getContent())));
                        break;

                    case 23:
                        fragments.add(SubjectFragment.newInstance(parseInt(colInfo.getContent()), true));
                        // 新闻专题
                        break;
                    case 24:
                        // Style 1 shows the column as live video; every other style uses the
                        // circle page.
                        if (colInfo.getStyle() == 1) {
                            fragments.add(LivingVideoFragment.newInstance(parseInt(colInfo.getContent()), true));
                        } else {
                            fragments.add(CircleFragment.newInstance(parseInt(colInfo.getContent()), true));
                        }
                        break;
                    case 25:

                        //分栏目专题列表
                        int style = colInfo.getStyle();
                        // Style 1 gives the plain subject list with the column's banner flag, 100
                        // gives StatesmanFragment, and any other style a typed subject list for
                        // the parsed content.
                        switch (style) {
                            case 1:
                                fragments.add(SubjectListFragment.newInstance(true,colList.get(i).getHasbanner()));
                                break;
                            case 100:
                                fragments.add(StatesmanFragment.newInstance(parseInt(colInfo.getContent())));
                                break;
                            default:
                                fragments.add(TypeSubjectListFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        }
                        break;

                    case 30:
                        fragments.add(FaBuCareListFragment.newInstance(true));

                        break;
                    default:
                        fragments.add(FragmentColNews.newInstance(parseInt(colInfo.getContent()), true, 0));
                        break;


                }
            }
        }

        /**
         * Type 2 columns: the style chooses among the listed fragments, each given the parsed
         * content. A style without a case of its own, such as 6 or 7, falls back to HomeFragment
         * exactly like style 0.
         */
        public void initCol(ColInfoList.ColInfo colInfo) {
            switch (colInfo.getStyle()) {
                case 0:
                    fragments.add(HomeFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                case 1:
                    fragments.add(ZhengWuFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                case 2:
                    fragments.add(XiangZhengFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;

                case 3:
                    fragments.add(SingleFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;

                case 4:
                    fragments.add(TianFuFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                case 5:
                    fragments.add(ListvodFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                case 8:
                    fragments.add(XiangZhengTwoFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                case 9:
                    fragments.add(SlidingTabFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                case 11:
                    fragments.add(CountryTabFragment.newInstance(parseInt(colInfo.getContent()), true));
                    break;
                case 12:
                    fragments.add(FragmentCountryNews.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                default:

                    fragments.add(HomeFragment.newInstance(parseInt(colInfo.getContent()), true, 0));

                    break;
            }
        }

        /**
         * Type 3 columns: styles 1, 2, 3 and 100 map to their own fragments. Every other style, 0
         * included, builds a FragmentColHomeItem registered with this fragment as its
         * InterfaceHomeNormal callback.
         */
        public void initOsCol(ColInfoList.ColInfo colInfo) {
            switch (colInfo.getStyle()) {
                default:
                    FragmentColHomeItem homeFragment = FragmentColHomeItem.newInstance(parseInt(colInfo.getContent()), true, colInfo.getHasbanner());
                    homeFragment.setInterfaceHomeNormal(FragmentHomePage.this);
                    fragments.add(homeFragment);
                    break;
                case 100:
                    fragments.add(BigShopFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;

                case 1:
                    fragments.add(HuoDongFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    //活动
                    break;
                case 2:
                    fragments.add(LunYingFragment.newInstance(parseInt(colInfo.getContent()), true, 0));
                    break;
                case 3:
                    fragments.add(MuseumListFragment.newInstance(parseInt(colInfo.getContent()), true));
                    break;

            }
        }

        /**
         * Returns -1 instead of throwing when content is not a decimal int, so "42" gives 42 while
         * "abc" or null give -1.
         */
        public int parseInt(String content) {
            int number = -1;
            try {
                number = Integer.parseInt(content);
            } catch (NumberFormatException e) {
            }
            return number;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Counts colList, not fragments; the two agree because InitFragments adds one fragment per
         * column.
         */
        @Override
        public int getCount() {
            if (colList != null)
                return colList.size();
            else
                return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null)
                return colList.get(position).getName();
            else
                return "";
        }

        /**
         * Returning null gives the pager no saved adapter state to hand back, so page fragment
         * state is not carried through the pager's own save and restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    /**
     * Called by child home pages with their banner image. A null path resets the bar to the base
     * color even when following is off. A non-null path is ignored unless is_cur_index_top is set;
     * otherwise the color cached under the path's MD5 is applied at once, or extracted
     * asynchronously on a cache miss.
     */
    @Override
    public void successPath(String path) {
        if (path == null) {
            //设置背景色
            int color = ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color);
            setTabBarBgView(color);

            return;
        }
        if (false == is_cur_index_top) {//不是首页不跟随
            return;
        }

        String md5 = MD5.encryptToString(path);
        Integer color_cache = color_list.get(md5);
        if (color_cache == null) {
            getBitmapResColor(path, md5);//color_cache 异步执行
        } else {
            setTabBarBgView(color_cache);//首页顶部
        }
    }

    /**
     * Only stores the flag; the bar keeps its current color until the next successPath or palette
     * result.
     */
    public void scrollIndexTop(boolean isPageTopGradient) {
        this.is_cur_index_top = isPageTopGradient;
    }

    //应用于最顶部的时候
    public void setBarBgWhite() {
        // When the gradient layer is VISIBLE, animates the bar background from 0 to the base color
        // and fades the gradient layer out, both with the argument 100. While the layer is in any
        // other state the call does nothing.
        if (tabBarBgView.getVisibility() == View.VISIBLE) {
            AnimationTools.animViewBgColorChange(bg_layout, 0, ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color), 100);
            AnimationTools.animOutAlpha(tabBarBgView, 100);
        }
    }

    public void setBarBgBanner() {
        // The reverse step: only when the layer is GONE does it restore the layer at full opacity
        // and animate the bar background from the base color back to 0.
        if (tabBarBgView.getVisibility() == View.GONE) {
            tabBarBgView.setAlpha(1f);
            tabBarBgView.setVisibility(View.VISIBLE);
            AnimationTools.animViewBgColorChange(bg_layout, ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color), 0, 100);
        }
    }

    /**
     * 设置图层
     *
     * @param color_cache
     */
    public void setTabBarBgView(int color_cache) {
        // Guards calls that arrive before the views are bound or after they are released, since
        // palette and network callbacks can land at any time.
        if (tabBarBgView == null)
            return;
        // Only the first stop changes; the second stays 0, so the gradient always runs from the
        // chosen color to 0.
        currentGradient[0] = color_cache;
        tabBarBgView.setForecast(currentGradient);
        tabBarBgView.getVisibility();
    }

    @OnClick(R.id.iv_fa_bar_right_home_main)
    void setFMIv() {
        // setPackage limits the broadcast to receivers inside this app's own package.
        android.content.Intent intent = new android.content.Intent("com.smatrt.heishui.bc.skip_my_fragment");
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    @OnClick(R.id.iv_tv_bar_right_home_main)
    void setTVIv() {
        // Routes through PermissionCan: when it reports the permission available,
        // isPermissionsAble starts the scanner straight away. Otherwise the request is issued by
        // this fragment, so the answer comes back to onRequestPermissionsResult.
        PermissionCan.getInstance()
                .setmContext(mActivity)
                .setReqParam(new ReqPermissionInterFace() {
                    @Override
                    public void requestPermissions(String[] thisName, int code) {
                        // Runtime permission requests exist only from API 23 (M), so older devices
                        // issue none here.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            FragmentHomePage.this.requestPermissions(thisName, code);
                        }
                    }

                    @Override
                    public void isPermissionsAble() {
                        startToSaomiao();
                    }
                })
                .requestPermissionPass(PermissionCan.REQUEST_CODE_CW);
    }


    private void startToSaomiao() {
        // The scan result comes back to onActivityResult under REQUEST_CODE_CAPTURE.
        Intent intent = new Intent($.sAppContext, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code PermissionCan used is handled, and the scanner starts only if
        // PermissionCan accepts the result.
        if (requestCode == PermissionCan.REQUEST_CODE_CW) {
            if (PermissionCan.getInstance().savePermissionPass(requestCode)) {
                startToSaomiao();
            }
        }
    }

    /**
     * Text starting with http, which includes https, opens in the in-app web page activity with
     * the text passed as two of the WapOpinion arguments. Any other non-null text is shown as a
     * short toast, and null does nothing.
     */
    public static void ScanPic(android.content.Context context, String content) {
        if (content != null && content.startsWith("http")) {
            NewsUtil.GoShowWapActivity(context, new WapOpinion(true, true, content, content, "", "", 0));
        } else if (content != null) {
            ToastHelper.showToastShort(content);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the scanner's result code must match before the decoded text
        // stored under codedContent is read.
        if (resultCode == 111 && requestCode == REQUEST_CODE_CAPTURE) {
            ScanPic(getActivity(), data.getStringExtra("codedContent"));
        }
    }

    private void initTabColumn() {
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }

    @OnClick(R.id.top_search)
    void setOnClickSearch() {
        startActivity(new Intent(getActivity(), HotSearchActivity.class));
    }

    /**
     * 首页搜索框
     */

    public void initSearchLayout() {
        // The search field is not focusable, so a tap reaches setOnClickSearch and opens
        // HotSearchActivity instead of raising the keyboard.
        edit_top.setFocusable(false);

        drawableleft = DrawableLess.getResourceDrawable(R.mipmap.top_search_main);
        // setCompoundDrawables draws with the bounds as set, so they are set first: 65 percent of
        // the intrinsic size, truncated to int, so a 48x48 icon is drawn at 31x31.
        drawableleft.setBounds(0, 0, (int) (drawableleft.getIntrinsicWidth() * 0.65), (int) (drawableleft.getIntrinsicHeight() * 0.65));
        DrawableLess.$tint(drawableleft, ColorRgTool.getResColorId(R.color.gray));
        edit_top.setCompoundDrawables(drawableleft, null, null, null);
        getHotSearchList();


    }

    /**
     * Each request carries a fresh random UUID alongside the usual timestamp token. Only a status
     * 1 reply with non-null data and a non-null keyword list reaches the hint layout; null
     * replies, other statuses and errors leave the hints as they were.
     */
    public void getHotSearchList() {
        String timeStamp = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", UUID.randomUUID().toString());
        params.put("apitoken", StringUtil.md5(timeStamp + MyApplication.getInstance().getApitoken()));
        params.put("time", timeStamp);
        RetrofitHelper
                .getLminfolistAPI()
                .gethotsearchlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    if (o == null) return;
                    KeywordList keywordList = o;
                    if (keywordList.getStatus() == 1) {


                        if (keywordList.getData() == null) {
                            return;
                        }

                        List<String> list = keywordList.getData().getKeywords();
                        if (list != null) {
                            search_auto_layout.setTextList(list);
                        }
                    }
                }, throwable -> {
                }, () -> {

                });

    }
}
