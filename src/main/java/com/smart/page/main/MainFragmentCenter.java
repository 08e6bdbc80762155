/*
 * Builds a tabbed screen whose pages are child fragments. setData fills the title list with four
 * key/value pairs, and initFragment turns each value into one page fragment, in the same order.
 * The pager adapter reads titles from that list and pages from the fragments list, both by the
 * same index. initView must run before setData, because setData updates the adapter created there
 * and then selects a tab that only exists afterwards. The TV-live page is registered as the
 * play-state listener, so this fragment's visibility changes reach it as start and stop signals.
 */
package com.smart.page.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eltalor.bean.KeyValue;
import com.eltalor.tools.ColorRgTool;
import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.heishui.R;
import com.smart.page.fm.FragmentFmMain;
import com.smart.page.fmtvlive.TvLiveMainListFragment;
import com.smart.page.fragment.HuoDongFragment;
import com.smart.page.mzb.MainLcbListFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentCenter extends RxLazyFragment {

    /**
     * TabLayout
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Viewpager
     */
    @BindView(R.id.pager_view)
    ViewPager viewPager;

    /**
     * Created in initView; setData calls into it, so it must be non-null by then.
     */
    TabFragmentAdapter adapter;

    /**
     * Page instances, index-aligned with list; filled only by initFragment, which appends without
     * clearing.
     */
    List<Fragment> fragments  = new ArrayList<Fragment>();

    /**
     * The adapter holds this same list object, so its size is the page count and each title is a
     * tab label; the value picks the page type in initFragment.
     */
    public List<KeyValue> list = new ArrayList<>();

    public static MainFragmentCenter newInstance(int id, int type) {
        MainFragmentCenter newFragment = new MainFragmentCenter();
        newFragment.setMulti(false);
        return newFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: initView creates the adapter and links the tabs, and setData then fills
        // both and selects tab 0.
        initView();
        setData();
    }

    /**
     * Set to the TV-live page when an entry with value "1" is built; stays null otherwise, and
     * both visibility hooks then skip it.
     */
    public PlayStates playStates;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hidden means stop, so the listener receives false.
        if(playStates != null)
            playStates.onstate(false);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Shown again means start, so the listener receives true.
        if(playStates != null)
            playStates.onstate(true);
    }

    /**
     * Appends one page per entry whose value is "1" to "4"; any other value adds nothing, so
     * fragments would then be shorter than list and later pages would sit under the wrong titles.
     */
    public void initFragment(List<KeyValue> list){
        KeyValue keyValue;
        for (int i = 0; i < list.size(); i++) {
            keyValue = list.get(i);
            switch (keyValue.getValue()){
                case "1": //电视直播
                    TvLiveMainListFragment tvLiveMainListFragment = TvLiveMainListFragment.newInstance();
                    // Only this page gets the start/stop calls from onVisible and onInvisible.
                    setPlayStates(tvLiveMainListFragment);
                    fragments.add(tvLiveMainListFragment);
                    break;
                case "2": //活动直播
                    HuoDongFragment huoDongListFragment = HuoDongFragment.newInstance(132, false, 0);
                    fragments.add(huoDongListFragment);
                    break;
                case "3": //慢直播
                    fragments.add(MainLcbListFragment.newInstance(true));
                    break;
                case "4": //调频广播
                    fragments.add(FragmentFmMain.newInstance());
                    break;
            }
        }

    }

    //初始化视图
    private void initView(){
        tabLayout.setSelectedTabIndicatorColor(ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color));
        tabLayout.setTabTextColors(Color.GRAY, ColorRgTool.getResColorId(com.smart.page.R.color.text_dark));
        // Fixed mode plus full width spreads the tabs evenly across the screen.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The child manager nests the pages inside this fragment. The adapter keeps the list
        // reference, which is still empty at this point.
        adapter = new TabFragmentAdapter(list, getChildFragmentManager());

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // list is still empty here because setData runs later, so the value is 0; ViewPager raises
        // any limit below 1 to 1.
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //初始化数据
    public void setData() {
        // Clearing first keeps titles and pages from piling up if this runs again.
        list.clear();
        fragments.clear();
        list.add(new KeyValue("电视直播", "1"));
        list.add(new KeyValue("活动直播", "2"));
        list.add(new KeyValue("慢直播", "3"));
        list.add(new KeyValue("调频广播", "4"));
        //创建Fragment
        initFragment(list);
        // Notifying the adapter makes the pager and the linked TabLayout rebuild from the four
        // entries, so getTabAt(0) exists afterwards.
        adapter.setData(list);
        selectTabIndex(0);
    }
    //初始化选中index
    public void selectTabIndex(int index){
        // getTabAt returns null outside the current tab count, so the index must be below
        // list.size().
        tabLayout.getTabAt(index).select();
    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.main_fragment_center;
    }

    @Override
    protected void hideProgressBar() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void showProgressBar() {

    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setPlayStates(PlayStates playStates){
        this.playStates = playStates;
    }

    //播放管理类接口
    public interface PlayStates{
        //true:开始播放
        //false:结束播放
        void onstate(boolean states);
    }

    /**
     * Count and titles come from data_list, pages from the outer fragments list at the same
     * position, so the two lists must match in length.
     */
    private class TabFragmentAdapter extends FragmentStatePagerAdapter {
        private List<KeyValue> data_list = new ArrayList<>();
        FragmentManager fm;
        public TabFragmentAdapter(List<KeyValue> data_list, FragmentManager fm) {
            super(fm);
            this.data_list = data_list;
            this.fm = fm;
        }

        public void setData(List<KeyValue> data_list){
            this.data_list = data_list;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance prebuilt by initFragment rather than creating one per call.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return data_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data_list.get(position).getTitle();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container,
                    position);
            // Showing after the super call undoes any earlier hide from destroyItem, so a page
            // that comes back into range is visible again.
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = fragments.get(position);
            // The super method is not called, so the page stays in the manager and keeps its
            // instance; it is only hidden.
            fm.beginTransaction().hide(fragment).commit();
        }

    }

}
