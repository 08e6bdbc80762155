/*
 * Builds a two-tab screen of page fragments. setData fills the title list, and initFragment
 * creates one page per entry in the same order. The adapter reads titles from the list and pages
 * from the fragments list by index. Value "1" gives an AnchorStaggeredFragment and value "2" a
 * VodScrollFragment. The adapter uses the activity's fragment manager, so setData removes earlier
 * page instances from that manager before rebuilding. Once the tabs exist, each gets a custom view
 * showing its title.
 */
package com.smart.page.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eltalor.bean.KeyValue;
import com.eltalor.tools.ColorRgTool;
import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.heishui.R;
import com.smart.page.circleVision.VodScrollFragment;
import com.smart.page.main.anchor.AnchorStaggeredFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentTwo extends RxLazyFragment {

    /**
     * TabLayout
     */
    @BindView(R.id.two_tab_layout)
    TabLayout tabLayout;
    /**
     * Viewpager
     */
    @BindView(R.id.two_pager_view)
    ViewPager viewPager;

    TabFragmentAdapter adapter;

    /**
     * Page instances, index-aligned with list; initFragment appends to it and setData empties it
     * first.
     */
    List<Fragment> fragments  = new ArrayList<Fragment>();

    /**
     * Shared by reference with the adapter; its size is the tab count.
     */
    public List<KeyValue> list = new ArrayList<>();

    public static MainFragmentTwo newInstance() {
        MainFragmentTwo newFragment = new MainFragmentTwo();
        newFragment.setMulti(true);
        return newFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initView must run first, because setData notifies the adapter created there and then
        // styles the tabs it produces.
        initView();
        setData();
    }

    /**
     * Only values "1" and "2" create a page; any other value adds none, so the fragments list
     * would fall out of step with the titles.
     */
    public void initFragment(List<KeyValue> list){
        KeyValue keyValue;
        for (int i = 0; i < list.size(); i++) {
            keyValue = list.get(i);
            switch (keyValue.getValue()){
                case "1": //融媒发布
                    fragments.add(AnchorStaggeredFragment.newInstance(130, false));
                    break;
                case "2": //大众发布
                    fragments.add(VodScrollFragment.newInstance(5, true, true));
                    break;
            }
        }

    }

    //初始化视图
    private void initView(){
        tabLayout.setSelectedTabIndicatorColor(ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color));
        tabLayout.setTabTextColors(Color.GRAY, ColorRgTool.getResColorId(com.smart.page.R.color.text_dark));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Pages are added to the activity's manager, not this fragment's child manager, so they
        // remain there until setData removes them.
        adapter = new TabFragmentAdapter(list, getActivity().getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // list is still empty here because setData runs later, so the value is 0, which ViewPager
        // raises to 1.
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
        list.clear();
        // On a repeat call, the previous pages are removed in one transaction before a new set is
        // built, so old instances do not stay in the activity's manager.
        if (!fragments.isEmpty()) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragments.clear();
        }
        list.add(new KeyValue("融媒发布", "1"));
        list.add(new KeyValue("大众发布", "2"));

        //创建Fragment
        initFragment(list);
        // Notifying the adapter makes the linked TabLayout rebuild its tabs, so the custom views
        // below can only be set after this call.
        adapter.setData(list);

        // 为每个 Tab 设置自定义视图
        for (int i = 0; i < list.size(); i++) {
            KeyValue keyValue = list.get(i);
            // getTabAt(i) is non-null because the tab count now equals list.size(); setCustomView
            // inflates the layout into the tab.
            View top_view = tabLayout.getTabAt(i).setCustomView(R.layout.layout_extentd_tab).getCustomView();
            TextView tv =  top_view.findViewById(R.id.layout_extend_tab_tv_content);
            tv.setText(keyValue.getTitle());
            // A plain number passed to setTextSize is read in sp units.
            tv.setTextSize(15);
        }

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
        return R.layout.main_fragment_two;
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
            // Returns the instance prebuilt by initFragment rather than creating a new one.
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
            // Showing after the super call undoes an earlier hide from destroyItem, so a page that
            // comes back into range is visible again.
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = fragments.get(position);
            // The super method is not called, so the page is only hidden and keeps its instance in
            // the manager.
            fm.beginTransaction().hide(fragment).commit();
        }

    }

}
