/*
 * Activity that shows seven day tabs of a channel's program schedule in a pager and returns the
 * user's choice to its caller. Intent extras supply the channel id, the live address, the starting
 * tab and an optional program index to highlight. A program-change broadcast, the close button or
 * any touch left unconsumed by its views finishes the activity with result code 118, carrying the
 * chosen item and the current tab. The fragments list is built by the pager adapter and indexed by
 * tab position from the broadcast handling and the delayed highlight.
 */
package com.smart.page.fmtvlive;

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

import com.eltalor.tools.WindowSystem;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class BroadcastList extends RxBaseActivity {

    /**
     * Result key for the selected program index; -1 means the screen was closed without a pick.
     */
    public static final String CURRENT="current";

    @BindView(R.id.braodcast_close)
    TextView braodcast_close;

    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    private int currentid=0;
    /**
     * Tab whose list currently shows the playing program; starts at the tab passed in and moves to
     * the current tab when a program is chosen.
     */
    private int curPlayingFragmentIndex = 0;
    private List<String> pageTitleList=new ArrayList<>();
    private List<ListRadioProgramFragMent> fragments = new ArrayList<>();
    private String LiveUrl="";

    /**
     * Program index to highlight after opening; -1 means none.
     */
    private int curitemIndex=-1;

    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return R.layout.activity_broadcast_list;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Assumes the starting intent carries extras; any missing key falls back to the default
        // given here.
        currentid = getIntent().getExtras().getInt("send_int", 0);
        LiveUrl = getIntent().getExtras().getString("send_string", "");
        curPlayingFragmentIndex = getIntent().getExtras().getInt("send_fragmenttype", 0);
        curitemIndex = getIntent().getExtras().getInt("send_int_string", -1);

        braodcast_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackRadio(-1,mViewPager.getCurrentItem());
            }
        });

        // The receiver is registered before the pages are built and unregistered in onDestroy.
        registerBroadCast();

        finishLoadData();

    }

    @Override
    public void loadData() {

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The old tab's highlight is cleared and the playing tab index is updated before the
            // result is sent.
            if ("com.smart.heishui.bc.bro_program_change".equals(intent.getAction())) {
                checkCurPlayingFragment();
                changePlayUrl(intent.getIntExtra("send_int",-1),intent.getIntExtra("send_int_string",0));
            }
        }
    };

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smart.heishui.bc.bro_program_change");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) registerReceiver(mBroadcastReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED); else registerReceiver(mBroadcastReceiver, filter);
    }

    private void checkCurPlayingFragment(){
        // Clears the old tab's highlight before the index moves to the current page; reversing the
        // order would clear the new tab instead.
        fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
        curPlayingFragmentIndex = mViewPager.getCurrentItem();
        fragments.get(curPlayingFragmentIndex).setPlayList();
    }

    /**
     * select is the tapped row position; the result pairs it with the current tab.
     */
    private void changePlayUrl(int select,int model){
        BackRadio(select,mViewPager.getCurrentItem());
    }

    /**
     * An Activity only receives touches that no view consumed, and here such a touch is treated
     * like the close button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BackRadio(-1,mViewPager.getCurrentItem());
        return true;
    }
    //返回参数
    private void BackRadio(int current,int model){
        Intent in=new Intent();
        in.putExtra(CURRENT, current);
        in.putExtra("send_int",model);
        this.setResult(118,in);
        this.finish();
    }

    @Override
    public void finishLoadData() {
        if(pageTitleList!=null){
            pageTitleList.clear();
        }
        // Tab i stands for i days back: the first three have fixed labels (today, yesterday, the
        // day before), and later ones use the date from DateUtil with its first five characters
        // removed.
        for(int i=0;i<7;i++){
            String str="";
            if(i==0){
                str="今天";
            }else if(i==1){
                str="昨天";
            }else if(i==2){
                str="前天";
            }else{
                str= DateUtil.get_day_of_day(-i).substring(5);
            }
            pageTitleList.add(str);
        }

        if(pageTitleList!=null&& pageTitleList.size()>0){
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    //--------------------------------------------SlidingTabLayout切换处理---------------------------------------------------------------------
    private void RefreshViewPager(){

        // The adapter's constructor appends one fragment per title to fragments, so tab i maps to
        // fragments[i]; running this again would append seven more.
        ProgramPagerAdapter programPagerAdapter=new ProgramPagerAdapter(getSupportFragmentManager(),pageTitleList);
        mViewPager.setAdapter(programPagerAdapter);

        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mSlidingTab.setViewPager(mViewPager);
        // 按标题文字宽度设置指示器宽度
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        // Re-measures the indicator whenever a new tab is selected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        });
        // Opens on the tab passed in by the caller.
        mSlidingTab.setCurrentTab(curPlayingFragmentIndex);
        if (curitemIndex!=-1){

            // The highlight runs 1500 ms later instead of immediately, after the pager has had
            // time to create that tab's fragment; pending callbacks are removed in onDestroy.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragments.get(curPlayingFragmentIndex).changeLiveProgramState(curitemIndex);
                }
            },1500);
        }

    }

    private Handler mHandler  =new Handler();

    /**
     * The indicator is a third of the title's measured text width; for example, a 120 px title
     * gives a 40 px indicator.
     */
    private void MeasureTabLayoutTextWidth(int postion){
        String value= pageTitleList.get(postion);
        float width=mSlidingTab.getTitleView(postion).getPaint().measureText(value);
        mSlidingTab.setIndicatorWidth(width/3);
    }

    private void SetIncludeFontPadding()
    {
        if (pageTitleList == null) {
            return;
        }
        // Turns off font padding on each tab title.
        for (int i = 0, j = pageTitleList.size(); i < j; i++)
        {
            mSlidingTab.getTitleView(i).setIncludeFontPadding(false);
        }
    }

    private class ProgramPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> colList = null;
        public ProgramPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.colList = list;
            InitFragments();
        }

        private void InitFragments()
        {
            if (colList != null)
            {
                for (int i = 0, j = colList.size(); i < j; i++)
                {
                    // Only today's tab gets the first flag, and only when no item index was
                    // passed; otherwise the delayed highlight handles selection. The date for
                    // fragment i is i days back, matching its title.
                    if(i==0&&curitemIndex==-1){
                        fragments.add(ListRadioProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), true, LiveUrl));
                    }else{
                        fragments.add(ListRadioProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), false, LiveUrl));
                    }

                }
            }
        }

        @Override
        public int getCount() {
            if (colList != null) {
                return colList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the position rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position);
            }
            return "";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops broadcasts and cancels a pending highlight so neither runs after the activity is
        // destroyed.
        unregisterReceiver(mBroadcastReceiver);
        mHandler.removeCallbacksAndMessages(null);
    }
}
