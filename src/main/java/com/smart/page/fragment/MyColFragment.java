/*
 * Shows the home screen's column tabs. It fetches the server's column list and a count of leading
 * columns, merges them with the channel order saved in the local database, and builds one pager
 * page per column. loadData sends a zipped pair of requests and a separate voice-switch request.
 * On success, finishLoadData calls RefreshViewPager, which orders the columns, rewrites the stored
 * shown and hidden channels, and installs a new ColMyAdapter. The more-columns button opens
 * ChannelDialogFragment; its move callbacks set isListChanged, and on dismiss setChangelView
 * rebuilds the tabs from the database.
 */
package com.smart.page.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.cmsdata.model.v1_1.ColData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.Openvc;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.page.base.MyApplication;
import com.smart.page.bianming.BianMingFragment;
import com.smart.page.mzb.MainLcbListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Tabbed column container whose tab order is the server column list reordered and filtered by the
 * locally stored user channels; it receives channel-dialog edits through OnChannelListener.
 */
public class MyColFragment extends RxLazyFragment implements OnChannelListener{

    /**
     * 栏目信息
     */
    private ColInfoList mColInfoList = new ColInfoList();
    /**
     * 栏目显示控制
     */
    @BindView(com.smart.heishui.R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    /**
     * Public pager whose adapter is replaced on every reload or dialog edit; its pages come from
     * the shared fragments list.
     */
    @BindView(com.smart.heishui.R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(com.smart.heishui.R.id.button_more_columns)
    ImageView button_more_columns;
    /**
     * 语音
     */
    @BindView(com.smart.heishui.R.id.home_speech)
    ImageView home_speech;

    // 频道列表在管理页面中是否被修改
    private boolean isListChanged = false;
    //频道管理
    private ArrayList<ChannelItem> userChannelList = new ArrayList<>();
    /**
     * Channels stored as hidden, re-read from the database whenever the dialog opens or the tabs
     * reload.
     */
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<>();
    /**
     * Scratch lists used only inside RefreshViewPager and cleared at its start: templListAll holds
     * every server column in server order, templListCheck the columns to show in tab order, and
     * templListOther the rest.
     */
    private ArrayList<ChannelItem> templListAll = new ArrayList<>();
    private ArrayList<ChannelItem> templListCheck = new ArrayList<>();
    private ArrayList<ChannelItem> templListOther = new ArrayList<>();
    //tab fragment列表
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * 默认显示数量
     */
    private int Indexcolnum = 1;

    /**
     * Starts the loads as soon as the view is built, then wires the voice button so a tap runs the
     * permission check only when CommonUtil.isFastClick() returns true.
     */
    @Override
    public void finishCreateView(Bundle state) {
        loadData();
        home_speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastClick()) {
                    CheckPermission();
                }
            }
        });
    }
    /**
     * 检查权限
     */
    private boolean CheckPermission() {
        // Runtime permissions exist only from Android 6.0 (API 23); on older versions result stays
        // true and no toast appears.
        boolean result = true;
        // getContext() is cast to Activity, so the host context must be an Activity when the
        // button is tapped.
        PermissionChecker permissionChecker = new PermissionChecker((Activity) getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionChecker.checkPermission()) {
                result = false;
            }
        }
        if (!result) {
            ToastHelper.showToastShort("部分权限被禁止");
        }

        return result;
    }

    @OnClick({com.smart.heishui.R.id.button_more_columns})
    public void onClick(View v) {
        if (v.getId() == com.smart.heishui.R.id.button_more_columns) {
            // The dialog opens only after a successful load has set status 1 and column data, so
            // it never opens before the column list exists.
            if (mColInfoList != null && mColInfoList.getStatus() == 1 && mColInfoList.getData() != null) {
                List<Channel> userList = new ArrayList<>();
                List<Channel> otherList = new ArrayList<>();
                // Both lists are re-read from the database on each tap, so the dialog shows the
                // order saved by the last RefreshViewPager or dialog edit.
                userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
                otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();
                // Reset before the dialog is shown, so only moves made in this dialog session
                // trigger a rebuild on dismiss.
                isListChanged = false;
                for (int i = 0; i < userChannelList.size(); i++) {
                    // Each stored item becomes a Channel, with first argument 3 for the shown list
                    // and 4 for the hidden list; the numeric id is passed as a string.
                    Channel channel = new Channel(3, userChannelList.get(i).getName(), userChannelList.get(i).getId() + "", userChannelList.get(i).getContent(), userChannelList.get(i).getType(), userChannelList.get(i).getStyle(), userChannelList.get(i).getHasbanner());
                    userList.add(channel);
                }
                for (int i = 0; i < otherChannelList.size(); i++) {
                    Channel channel = new Channel(4, otherChannelList.get(i).getName(), otherChannelList.get(i).getId() + "", otherChannelList.get(i).getContent(), otherChannelList.get(i).getType(), otherChannelList.get(i).getStyle(), otherChannelList.get(i).getHasbanner());
                    otherList.add(channel);
                }
                // The dialog also receives Indexcolnum, the same count of leading columns that
                // RefreshViewPager always places first.
                ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(userList, otherList, Indexcolnum);
                dialogFragment.setOnChannelListener(this);
                dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                // Edits are applied on dismiss only if a move callback set isListChanged during
                // this session.
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // item没有发生变化不进行重新排序
                        if (isListChanged) {
                            mSlidingTab.setCurrentTab(0);
                            setChangelView();
                        }
                    }
                });
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {

        showProgressBar();
        // Three requests go out, each signed with its own fresh time, random uuid and token; the
        // token comes from StringUtil.md5 over the time joined to the application's api token,
        // with the uuid as second argument.
        String time = DateUtil.getTempDate();
        HashMap<String, String> params0 = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params0.put("uuid", uuid);
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        params0.put("apitoken", token);
        params0.put("time", time);
        String time1 = DateUtil.getTempDate();
        HashMap<String, String> params1 = new HashMap<>();
        String uuid1 = UUID.randomUUID().toString();
        params1.put("uuid", uuid1);
        String token1 = StringUtil.md5(time1 + MyApplication.getInstance().getApitoken(), uuid1);
        params1.put("apitoken", token1);
        params1.put("time", time1);
        // The column list and the leading-column count are requested separately and zipped, so
        // nothing is applied until both answer; if either fails, only the error handler runs.
        Observable<ColInfoList> list = RetrofitHelper.getIndexAPI().getcolList(params0);
        Observable<Indexcolnum> num = RetrofitHelper.getIndexAPI().getindexcolnum(params1);
        Observable.zip(list, num, new BiFunction<ColInfoList, Indexcolnum, ColData>() {
            @Override
            public ColData apply(ColInfoList colInfoList, Indexcolnum indexcolnum) throws Exception {
                // ColData carries just the column data and the count to the main thread.
                ColData colData = new ColData();
                colData.setColInfo(colInfoList.getData());
                colData.setColnum(indexcolnum.getData());
                return colData;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))

                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ColData colData = (ColData) o;

                        // Status 1 is set only when column data came back; otherwise mColInfoList
                        // keeps its earlier state, and finishLoadData's check decides whether the
                        // tabs are rebuilt.
                        if (colData.getColInfo() != null) {
                            mColInfoList.setData(colData.getColInfo());
                            mColInfoList.setMessage("");
                            mColInfoList.setStatus(1);
                        }

                        // A count of 0 or an empty column list leaves Indexcolnum unchanged.
                        // Otherwise the count is capped at the number of columns: with 8 columns,
                        // a count of 5 gives 5 and a count of 12 gives 8.
                        if (colData.getColnum() != 0 && colData.getColInfo() != null && colData.getColInfo().size() > 0) {
                            if (colData.getColnum() < colData.getColInfo().size()) {
                                Indexcolnum = colData.getColnum();
                            } else {
                                Indexcolnum = colData.getColInfo().size();
                            }
                        }
                        // Runs on the main thread after mColInfoList and Indexcolnum are updated,
                        // since RefreshViewPager reads both.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After an error the completion action never runs, so the progress bar
                        // must be hidden here as well.
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion follows the single zipped result and hides the progress bar.
                        hideProgressBar();
                    }
                });
        String time2 = DateUtil.getTempDate();
        HashMap<String, String> params2 = new HashMap<>();
        String uuid2 = UUID.randomUUID().toString();
        params2.put("uuid", uuid2);
        String token2 = StringUtil.md5(time2 + MyApplication.getInstance().getApitoken(), uuid2);
        params2.put("apitoken", token2);
        params2.put("time", time2);
        // The voice switch is fetched independently of the column load; its errors are ignored and
        // leave the button as it was.
        RetrofitHelper.getTtsService().getisopenvc(params2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            Openvc ovc = (Openvc) o;
                            // Visibility changes only on status 1 with data: isopen 1 shows the
                            // voice button, and any other value hides it.
                            if (ovc.getStatus() == 1 && ovc.getData() != null) {
                                if (ovc.getData().getIsopen() == 1) {
                                    home_speech.setVisibility(View.VISIBLE);
                                } else {
                                    home_speech.setVisibility(View.GONE);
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
                });

    }

    @Override
    protected void finishLoadData() {
        // Tabs are rebuilt only when the last load stored column data with status 1.
        if (mColInfoList != null && mColInfoList.getStatus() == 1 && mColInfoList.getData() != null) {
            RefreshViewPager();
        }
    }

    /**
     * 修改保存后，刷新
     */
    private void setChangelView() {
        // Order matters: the stored shown channels are read first, then initFragment rebuilds the
        // column list, pager and tabs from them.
        initColumnData();
        initFragment();
        initTabColumn();

    }

    /***
     *获取本地数据
     */
    private void initColumnData() {
        // Only the shown channels are needed, since initFragment builds tabs from userChannelList
        // alone.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();


    }

    /**
     * 初始化fragment列表
     */
    private void initFragment() {
        // fragments must be emptied before a new ColMyAdapter is built, because its constructor
        // appends one page per column and getItem indexes this list by position.
        fragments.clear();
        int count = userChannelList.size();
        // The shared column list is refilled in the stored order, so getPageTitle and
        // MeasureTabLayoutTextWidth read the edited tabs.
        mColInfoList.getData().clear();
        for (int i = 0; i < count; i++) {
            ColInfoList.ColInfo colbean = new ColInfoList.ColInfo();
            colbean.setId(userChannelList.get(i).getId());
            colbean.setName(userChannelList.get(i).getName());
            colbean.setContent(userChannelList.get(i).getContent());
            colbean.setType(userChannelList.get(i).getType());
            colbean.setStyle(userChannelList.get(i).getStyle());
            colbean.setHasbanner(userChannelList.get(i).getHasbanner());
            mColInfoList.getData().add(colbean);
        }
        //viewpager的适配器
        ColMyAdapter mAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(mAdapter);
        // Offscreen limit equals the column count, so every page stays alive once created;
        // RefreshViewPager uses 4 instead.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        //获取tablayout和tabviewpage的关系
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources()
                .getColor(com.smart.heishui.R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources()
                .getColor(com.smart.heishui.R.color.colorSelect));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17.0f);
        // Sizes the indicator for the first tab, which is the one shown after a new adapter is
        // set.
        MeasureTabLayoutTextWidth(0);

        // Each page selection re-sizes the indicator to the new title.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                MeasureTabLayoutTextWidth(position);
            }
        });

    }

    /**
     * 重新加载
     */
    private void RefreshViewPager() {
        // Merges server columns with the stored order. Example: server ids 1 to 5, Indexcolnum 2,
        // stored shown ids 4, 2, 5. Ids 1 and 2 are taken first with orderId 0 and 1; then id 4
        // gets orderId 2+0=2 and id 5 gets 2+2=4, while stored id 2 is skipped because only
        // indexes from Indexcolnum on are searched. The shown order is 1, 2, 4, 5, and id 3 goes
        // to the hidden list.
        templListAll.clear();
        templListCheck.clear();
        templListOther.clear();
        // count is read before the column list is cleared further down, and every index in the
        // loops below is bounded by it.
        int count = mColInfoList.getData().size();
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();

        //放入所有的tab
        for (int i = 0; i < count; i++) {
            ChannelItem channelItem = new ChannelItem();
            channelItem.setId(mColInfoList.getData().get(i).getId());
            channelItem.setName(mColInfoList.getData().get(i).getName());
            channelItem.setType(mColInfoList.getData().get(i).getType());
            channelItem.setContent(mColInfoList.getData().get(i).getContent());
            channelItem.setStyle(mColInfoList.getData().get(i).getStyle());
            channelItem.setHasbanner(mColInfoList.getData().get(i).getHasbanner());
            // Every column starts unselected; the passes below mark the ones to show with 1.
            channelItem.setSelected(0);
            templListAll.add(channelItem);
        }
        //判断排序是否存在
        if (userChannelList != null && userChannelList.size() > 0) {

            //放入前n个tab
            for (int i = 0; i < Math.min(Indexcolnum, count); i++) {
                // The same ChannelItem objects sit in templListAll and templListCheck, so marking
                // them selected here is what keeps them out of templListOther later.
                ChannelItem channelItem = templListAll.get(i);
                channelItem.setSelected(1);
                channelItem.setOrderId(i);
                templListCheck.add(channelItem);
            }
            //放入后续userChannelList里面的tab
            for (int i = 0; i < userChannelList.size(); i++) {
                // The search starts at Indexcolnum, which the load capped at the column count, so
                // the leading columns are not added twice; stored channels with no matching server
                // id are dropped.
                for (int j = Indexcolnum; j < count; j++) {
                    ChannelItem channelItem1 = templListAll.get(j);
                    // Matching is by id, so a column's server-side name or content changes are
                    // picked up while the user's position is kept.
                    if (userChannelList.get(i).getId() == channelItem1.getId()) {
                        channelItem1.setSelected(1);
                        //排序ID重新计算
                        channelItem1.setOrderId(Indexcolnum + i);
                        templListCheck.add(channelItem1);

                    }
                }
            }
            //放入其余所有的未选中的tab
            for (int i = 0; i < count; i++) {
                // Whatever the passes above did not mark with 1 becomes a hidden channel,
                // including columns the server added since the last save.
                if (templListAll.get(i).getSelected() != 1) {
                    templListOther.add(templListAll.get(i));
                }
            }

        } else {
            //放入所有tab作为默认
            for (int i = 0; i < count; i++) {
                // New items are built here instead of reusing templListAll, so templListOther
                // stays empty and nothing is hidden.
                ChannelItem channelItem11 = new ChannelItem();
                channelItem11.setId(mColInfoList.getData().get(i).getId());
                channelItem11.setName(mColInfoList.getData().get(i).getName());
                channelItem11.setOrderId(i);
                channelItem11.setSelected(1);
                channelItem11.setType(mColInfoList.getData().get(i).getType());
                channelItem11.setContent(mColInfoList.getData().get(i).getContent());
                channelItem11.setStyle(mColInfoList.getData().get(i).getStyle());
                channelItem11.setHasbanner(mColInfoList.getData().get(i).getHasbanner());
                templListCheck.add(channelItem11);
            }
        }

        // The shared list is refilled from the chosen order; ColMyAdapter and the title measuring
        // read it afterwards.
        mColInfoList.getData().clear();
        // With Indexcolnum at 1 or more, both branches above add at least one item whenever count
        // is above zero, so this branch is reached when the server sent no columns.
        if (templListCheck.size() == 0) {
            //全部未定义将采用默认排序
            for (int i = 0; i < templListAll.size(); i++) {
                ColInfoList.ColInfo colinfo = new ColInfoList.ColInfo();
                colinfo.setId(templListAll.get(i).getId());
                colinfo.setName(templListAll.get(i).getName());
                colinfo.setType(templListAll.get(i).getType());
                colinfo.setContent(templListAll.get(i).getContent());
                colinfo.setStyle(templListAll.get(i).getStyle());
                colinfo.setHasbanner(templListAll.get(i).getHasbanner());
                mColInfoList.getData().add(colinfo);
            }
            //重新插入数据库
            ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
            ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListAll);
            ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListCheck);
        } else {
            //排序已经存在
            if (templListCheck.size() > 0) {
                for (int i = 0; i < templListCheck.size(); i++) {
                    ColInfoList.ColInfo colinfo = new ColInfoList.ColInfo();
                    colinfo.setId(templListCheck.get(i).getId());
                    colinfo.setName(templListCheck.get(i).getName());
                    colinfo.setType(templListCheck.get(i).getType());
                    colinfo.setContent(templListCheck.get(i).getContent());
                    colinfo.setStyle(templListCheck.get(i).getStyle());
                    colinfo.setHasbanner(templListCheck.get(i).getHasbanner());
                    mColInfoList.getData().add(colinfo);
                }
                //重新插入数据库
                ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
                ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListCheck);
                ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListOther);

            }
        }
        // A reload builds a new page for each column, so the pages of the last load go first.
        fragments.clear();
        //viewpager的适配器
        ColMyAdapter mAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(mAdapter);
        // Offscreen limit 4 keeps up to four pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(4);
        //获取tablayout和tabviewpage的关系
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources()
                .getColor(com.smart.heishui.R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources()
                .getColor(com.smart.heishui.R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17.0f);
        // The indicator is sized after setViewPager has created the title views.
        // SetIncludeFontPadding also needs one title view for each column index. With no columns
        // there is no first title to measure.
        if (mColInfoList.getData().size() > 0) {
            MeasureTabLayoutTextWidth(0);
        }
        //设置includeFontPadding属性设为false
        SetIncludeFontPadding();

        // Keeps the indicator width matched to the selected tab's title; a further listener is
        // added on each reload.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                MeasureTabLayoutTextWidth(position);
            }
        });

    }


    // 指示器宽度取当前标题文字宽度的三分之一
    private void MeasureTabLayoutTextWidth(int position) {
        // position must be a valid index into both the column list and the tab layout's title
        // views, so this runs only after setViewPager.
        String title = mColInfoList.getData().get(position).getName();
        Paint paint = mSlidingTab.getTitleView(position).getPaint();
        float width = paint.measureText(title);
        // Example: a title measuring 90 px gives a 30 px indicator; the width is measured with the
        // title view's own paint.
        float Textwidth = width / 3.0f;
        mSlidingTab.setIndicatorWidth(Textwidth);

    }

    /**
     * 设置includeFontPadding属性设为false
     */
    private void SetIncludeFontPadding() {
        // Assumes one title view per column, which setViewPager creates from the adapter's count
        // over this same column list.
        if (mColInfoList != null && mColInfoList.getData() != null) {
            for (int i = 0; i < mColInfoList.getData().size(); i++) {
                TextView titleView = mSlidingTab.getTitleView(i);
                titleView.setIncludeFontPadding(false);
            }
        }
    }


    /**
     * 修改监听
     */
    @Override
    public void onItemMove(int oldPosition, int newPosition) {
        // Any reorder in the dialog marks the list changed; the positions are not used, because
        // the rebuild reads the order back from the database.
        isListChanged = true;
    }

    /**
     * 修改监听
     */
    @Override
    public void onMoveToMyChannel(int oldPosition, int newPosition) {
        // Moving a channel into the shown list also marks the list changed.
        isListChanged = true;
    }

    /**
     * 修改监听
     */
    @Override
    public void onMoveToOtherChannel(int oldPosition, int newPosition) {
        // Moving a channel into the hidden list also marks the list changed.
        isListChanged = true;
    }

    /**
     * 栏目管理
     */
    private void initTabColumn() {

    }

    @Override
    protected void finishLoadMoreData() {
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain the views bound above: sliding_tabs, view_pager,
        // button_more_columns and home_speech.
        return com.smart.heishui.R.layout.fragment_mycol;
    }

    /**
     * Pager adapter over a column list; its constructor appends one page per column to the outer
     * fragments list, so the outer code clears fragments before creating it.
     */
    public class ColMyAdapter extends FragmentStatePagerAdapter {

        private List<ColInfoList.ColInfo> colList = null;

        public ColMyAdapter(FragmentManager fm, List<ColInfoList.ColInfo> colList) {
            super(fm);
            this.colList = colList;
            // Pages are built eagerly in column order, so getItem can index fragments by position.
            InitFragments();

        }

        private void InitFragments() {
            if (colList != null) {
                int count = colList.size();
                for (int i = 0; i < count; i++) {
                    // Type picks the page kind, and for types 2, 3, 23, 24 and 25 style picks the
                    // variant. Every branch, including each default and the final else, adds
                    // exactly one page, which keeps fragments aligned with colList.
                    if (colList.get(i).getType() == 0) {
                        fragments.add(HomePageFragment.newInstance());
                    } else if (colList.get(i).getType() == 1) {
                        // Pages that need registration get the current user's sid appended when
                        // someone is logged in; otherwise the plain content URL is used.
                        if (colList.get(i).getNeedreg() == 1) {
                            if (MyApplication.getInstance().getCurrentUser() != null) {
                                // Example: content a/b?x=1 becomes a/b?x=1&sid=S, and a/b becomes
                                // a/b?sid=S.
                                if (colList.get(i).getContent().contains("?")) {

                                    fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid()));
                                } else {
                                    fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent() + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid()));
                                }
                            } else {
                                fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()));
                            }
                        } else {
                            fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()));
                        }
                    } else if (colList.get(i).getType() == 2) {
                        // Here content holds a numeric id; parseInt gives -1 for text that is not
                        // a number.
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(ZhengWuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add(XiangZhengFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 4:
                                fragments.add(TianFuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 5:
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 8:
                                fragments.add(XiangZhengTwoFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 9:
                                fragments.add(SlidingTabFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 11:
                                fragments.add(CountryTabFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                                break;
                            case 12:
                                fragments.add(FragmentCountryNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 13:
                                fragments.add(XiangZhengFourFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            default:
                                fragments.add(HomeFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                        }

                    } else if (colList.get(i).getType() == 3) {
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 3:
                                fragments.add(MuseumListFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                        }
                    } else if (colList.get(i).getType() == 5) {
                        fragments.add(SubjectListFragment.newInstance(true, 0));
                    } else if (colList.get(i).getType() == 6) {
                        // For type 6 the content string itself selects a fixed page; any other
                        // content is treated as a column id for FragmentColNews.
                        if (colList.get(i).getContent().equals("5")) {

                            fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        } else if (colList.get(i).getContent().equals("6")) {

                            fragments.add(DateNewsFragment.newInstance(true));
                        } else if(colList.get(i).getContent().equals("8")) {
                            fragments.add(BianMingFragment.newInstance());
                        }else if(colList.get(i).getContent().equals("9")) {
                            fragments.add(MainLcbListFragment.newInstance(true));
                        }  else {

                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        }
                    } else if (colList.get(i).getType() == 10) {
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    }else if(colList.get(i).getType() == 14){
                        fragments.add( ModulerFragment.newInstance(parseInt(colList.get(i).getContent())));
                    }else if (colList.get(i).getType() == 23) {
                        if (colList.get(i).getStyle() == 3) {
                            fragments.add(BossDetailFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        } else {
                            fragments.add(SubjectFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        }
                    } else if (colList.get(i).getType() == 24) {
                        if (colList.get(i).getStyle() == 1) {
                            fragments.add(LivingVideoFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        } else {
                            fragments.add(CircleFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        }
                    } else if (colList.get(i).getType() == 25) {
                        if (colList.get(i).getStyle() == 1) {
                            //专题列表
                            fragments.add(SubjectListFragment.newInstance(true, colList.get(i).getHasbanner()));
                        } else {
                            fragments.add(TypeSubjectListFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        }
                    } else {
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    }


                }
            }
        }

        /**
         * Returns -1 instead of throwing for null, empty or non-numeric values, so a bad content
         * field still yields a page.
         */
        public int parseInt(String value) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                return -1;
            }
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page, so fragments must hold this adapter's pages at the same
            // positions as colList.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the column list, not from fragments, so the two must stay the
            // same length.
            if (colList != null)
                return colList.size();
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            if (colList != null) {
                // The column name is both the tab title and the text MeasureTabLayoutTextWidth
                // measures.
                title = colList.get(position).getName();
            }
            return title;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no fragment states are saved through this adapter, so pages are
            // supplied by getItem instead.
            return null;
        }
    }
}
