/*
 * An activity that shows a seven-day programme list as tabs over a pager of FragmentFmTab pages,
 * and closes by returning result code 118 to its caller. initViews reads the intent extras, wires
 * the close button, registers the receiver and then calls finishLoadData. finishLoadData builds
 * the day titles and RefreshViewPager, whose adapter creates the fragments. A programme-change
 * broadcast moves the playing mark to the visible page and then finishes with the chosen index and
 * its URL. A tap on the close button or an unhandled touch finishes with -1 instead. onDestroy
 * drops the receiver and any pending delayed task.
 */
package com.smart.page.fm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eltalor.convert.ConvertToNum;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityBroadcastList extends RxBaseActivity {
    /**
     * The result key for the chosen item index; the close paths store -1 here.
     */
    public static final String CURRENT="current";

    @BindView(R.id.braodcast_close)
    TextView braodcast_close;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * The channel id, parsed from the string extra "send_int" and passed to every page.
     */
    private int currentid=0;
    /**
     * The page whose programme is marked as playing. It starts from an extra and is moved by
     * checkCurPlayingFragment.
     */
    private int curPlayingFragmentIndex=0;
    /**
     * Titles and fragments are filled in the same order, with index i standing for i days back.
     */
    private final List<String> pageTitleList=new ArrayList<>();
    private final List<FragmentFmTab> fragments =new ArrayList<>();
    public Activity mActivity;
    private String LiveUrl="";
    /**
     * -1 means there is no item to highlight. It also decides whether page 0 is created with the
     * true flag.
     */
    private int curitemIndex = -1;

    private final Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this sets mActivity and styles the status bar.
        mActivity = this;
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(mActivity, true);
        return R.layout.activity_broadcast_list;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Assumes the intent carries extras, since getExtras() is used without a null check.
        currentid= ConvertToNum.stringToInt(getIntent().getExtras().getString("send_int"));
        LiveUrl=getIntent().getExtras().getString("send_string","");
        curPlayingFragmentIndex=getIntent().getExtras().getInt("send_fragmenttype",0);
        curitemIndex = getIntent().getExtras().getInt("send_int_string",-1);
        braodcast_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells the caller that no programme was chosen.
                BackRadio(-1,  mViewPager.getCurrentItem());
            }
        });
        registerBroadCast();
        finishLoadData();
    }
    private void registerBroadCast(){
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.smart.heishui.bc.bro_program_change");
        // On API 33 and later the export flag is required. RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) registerReceiver(mBroadcastReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED); else registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * The old page's mark is cleared with -1 before the index is overwritten with the visible
     * page, which is then told to set its play list.
     */
    private void checkCurPlayingFragment(){
        fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
        curPlayingFragmentIndex = mViewPager.getCurrentItem();
        fragments.get(curPlayingFragmentIndex).setPlayList();
    }
    private void changePlayUrl(final int current,String url){
        LoggerEx.eLogText("url:" + url );
        BackActivity(current, mViewPager.getCurrentItem(),url);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("com.smart.heishui.bc.bro_program_change".equals(intent.getAction())) {
                checkCurPlayingFragment();
                // In this broadcast "send_int" is the item index and "send_int_string" is the URL,
                // unlike the launch intent, where "send_int_string" is read as an int.
                changePlayUrl(intent.getIntExtra("send_int",-1),intent.getStringExtra("send_int_string"));
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // Any touch that no view consumes closes the screen with no choice; returning true consumes
       // the event.
       BackRadio(-1, mViewPager.getCurrentItem());
        return true;
    }

    /**
     * Finishes with code 118, giving the chosen index and the visible page position but no URL.
     */
    private  void BackRadio(final int current, final int position) {
        Intent intent = new Intent();
        intent.putExtra(CURRENT, current);
        intent.putExtra("send_int", position);
        setResult(118, intent);
        finish();
    }

    /**
     * Same as BackRadio, and also returns the URL under "send_object".
     */
    private  void BackActivity(final int current, final int position, String url) {
        Intent intent = new Intent();
        intent.putExtra(CURRENT, current);
        intent.putExtra("send_int", position);
        intent.putExtra("send_object", url);
        setResult(118, intent);
        finish();
    }

    @Override
    public void finishLoadData() {
        if(pageTitleList!=null){
            pageTitleList.clear();
        }
        String title=null;
        // Seven titles: indexes 0 to 2 use fixed labels, and from index 3 on the title is the
        // DateUtil string for i days back with its first five characters dropped.
        for (int i = 0; i < 7; i++) {
            title=(i==0)?"今天":(i==1)?"昨天":(i==2)?"前天":DateUtil.get_day_of_day(-i).substring(5);
            pageTitleList.add(title);
        }

        if(pageTitleList!=null && pageTitleList.size()>0){
            RefreshViewPager();
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    private void RefreshViewPager(){
        // Building the adapter also appends a new fragment for each title to fragments.
        ProgramPagerAdapter programPagerAdapter = new ProgramPagerAdapter(getSupportFragmentManager(), pageTitleList);
        mViewPager.setAdapter(programPagerAdapter);

        // Keeps one page on each side of the visible one alive.
        mViewPager.setOffscreenPageLimit(1);
        mSlidingTab.setViewPager(mViewPager);
        // Sizes the indicator for tab 0 first; the page listener resizes it on each later
        // selection.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        //viewpage切换监听 同时修改TabLayout的下标线宽度
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                MeasureTabLayoutTextWidth(position);
            }
        });
        mSlidingTab.setCurrentTab(curPlayingFragmentIndex);

        if (curitemIndex != -1) {
            // Waits 1500 ms after the adapter is set, then highlights curitemIndex on the initial
            // page.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragments.get(curPlayingFragmentIndex).changeLiveProgramState(curitemIndex);
                }
            }, 1500);

        }
    }


    /**
     * 动态设置TabLayout的下标线宽度
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String title = pageTitleList.get(position);
        // The indicator is one third of the title's text width, so a title 90 px wide gives a 30
        // px line.
        float pxWidth = mSlidingTab.getTitleView(position).getPaint().measureText(title);
        mSlidingTab.setIndicatorWidth(pxWidth/3);
    }
    /**
     * Turns off font padding on every tab title view.
     */
    private void SetIncludeFontPadding(){
        if(pageTitleList == null) {
            return;
        }
        for (int i=0;i<pageTitleList.size();i++) {
            mSlidingTab.getTitleView(i).setIncludeFontPadding(false);
        }
    }

    @Override
    public void loadData() {

    }

    private class ProgramPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> colList =null;
        public ProgramPagerAdapter(FragmentManager fm, List<String> colList) {
            super(fm);
            this.colList=colList;
            InitFragments();
        }

        private void InitFragments(){
            if(colList != null){
                for (int i = 0; i < colList.size(); i++) {
                    // Page i gets the date i days back. Only page 0 gets the true flag, and only
                    // when no item is to be highlighted.
                    if (i == 0&&curitemIndex == -1) {
                        fragments.add(FragmentFmTab.newInstance(currentid, DateUtil.day_of_day(-i),true,LiveUrl));
                    } else {
                        fragments.add(FragmentFmTab.newInstance(currentid, DateUtil.day_of_day(-i),false,LiveUrl));
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment, so the adapter never creates pages itself.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if(colList != null){
                return colList.size();
            }else{
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(colList != null){
                return colList.get(position);
            }else{
                return "";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       // The receiver is unregistered, and the pending 1500 ms task is removed so that it cannot
       // reach the fragments after the activity is destroyed.
       unregisterReceiver(mBroadcastReceiver);
       mHandler.removeCallbacksAndMessages(null);
    }

}
