/*
 * Hosts four tabs in a NoScrollViewPager kept in step with a CommonTabLayout, plus one edit/cancel
 * toggle. initViews creates the four fragments and fills the tab bar. It attaches a
 * FragmentStatePagerAdapter that serves the fragments from the fragments list, then selects the
 * page given by the "send_int" extra. Changing pages resets every fragment whose adapter exists to
 * check mode, while the toggle flips the mode and applies it only to the visible fragment.
 * instantiateItem replaces the stored fragment references with the instances the FragmentManager
 * actually shows.
 */
package com.smart.page.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.TabEntity;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.page.R;
import com.smart.page.fragment.MyCollectFragment;
import com.smart.page.fragment.MyCommnetFragment;
import com.smart.page.fragment.MyHistoryFragment;
import com.smart.page.fragment.MyZanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏阅读历史
 */
public class MyCollectActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(com.smart.heishui.R.id.collect_edit)
    TextView collect_edit;
    @BindView(com.smart.heishui.R.id.sliding_tabs)
    CommonTabLayout mSlidingTab;
    @BindView(com.smart.heishui.R.id.view_pager)
    NoScrollViewPager mViewPager;

    //编辑状态模式
    private static final int _MODE_CHECK = 0;
    private static final int _MODE_EDIT = 1;
    /**
     * mEditMode and editorStatus change together: _MODE_EDIT goes with true and _MODE_CHECK goes
     * with false.
     */
    private int mEditMode = _MODE_CHECK;
    private boolean editorStatus = false;//是否处于编辑状态

    /**
     * Index i means the same entry in mTitles, the fragments list built by InitFragments, and the
     * switch cases in instantiateItem and updataEditMode, so their orders must stay aligned.
     */
    private String[] mTitles = {"收藏", "评论", "点赞","历史"};
    private List<Fragment> fragments = new ArrayList<>();
    private MyCollectFragment mMyCollectFragment;
    private MyCommnetFragment mMyCommnetFragment;
    private MyHistoryFragment mMyHistoryFragment;
    private MyZanFragment mMyZanFragment;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Taken from the "send_int" intent extra, with 0 as the default; it must be a valid page
     * index, from 0 to 3.
     */
    private int defaultindex = 0;//默认显示

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_collect;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        defaultindex = getIntent().getIntExtra("send_int", 0);
        InitFragments();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mSlidingTab.setTabData(mTabEntities);
        // The page count comes from mTitles, so it has to equal the number of fragments added in
        // InitFragments.
        CollectPagerAdapter mAdapter = new CollectPagerAdapter(getSupportFragmentManager(), mTitles);
        mSlidingTab.setIndicatorColor(getResources().getColor(com.smart.heishui.R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(com.smart.heishui.R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);
        // The indicator is sized for tab 0 at start; only tab clicks measure it again, not page
        // changes.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();

        mViewPager.setAdapter(mAdapter);
        // With four pages, a limit of 4 keeps every page instantiated, so the fragments are not
        // destroyed as the user moves between tabs.
        mViewPager.setOffscreenPageLimit(4);

        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab clicks move the pager, and onPageSelected moves the tab, so the two stay in
                // step whichever side starts the change.
                mViewPager.setCurrentItem(position);
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mSlidingTab.setCurrentTab(i);
                collect_edit.setText("编辑");
                editorStatus = false;
                mEditMode = _MODE_CHECK;

                // Fragments whose mAdapter is still null are skipped; the others are all put back
                // into check mode, not only the page being left.
                if (mMyCollectFragment.mAdapter != null) {
                    mMyCollectFragment.setEditorStatus(editorStatus);
                    mMyCollectFragment.mAdapter.setEditMode(mEditMode);
                }

                if (mMyCommnetFragment.mAdapter != null) {
                    mMyCommnetFragment.setEditorStatus(editorStatus);
                    mMyCommnetFragment.mAdapter.setEditMode(mEditMode);
                }

                if (mMyZanFragment.mAdapter != null) {
                    mMyZanFragment.setEditorStatus(editorStatus);
                    mMyZanFragment.mAdapter.setEditMode(mEditMode);
                }

                if (mMyHistoryFragment.mAdapter != null) {
                    mMyHistoryFragment.setEditorStatus(editorStatus);
                    mMyHistoryFragment.mAdapter.setEditMode(mEditMode);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setCurrentItem(defaultindex);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collect_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataEditMode();
            }
        });
    }

    private void InitFragments() {
        mMyCollectFragment = MyCollectFragment.newInstance();
        fragments.add(mMyCollectFragment);

        mMyCommnetFragment = MyCommnetFragment.newInstance();
        fragments.add(mMyCommnetFragment);

        mMyZanFragment = MyZanFragment.newInstance();
        fragments.add(mMyZanFragment);

        mMyHistoryFragment = MyHistoryFragment.newInstance();
        fragments.add(mMyHistoryFragment);
    }

    /**
     * An inner non-static class, so it reads and writes the activity's fragments list and the
     * typed fragment fields.
     */
    public class CollectPagerAdapter extends FragmentStatePagerAdapter {
        private String[] colList;

        public CollectPagerAdapter(FragmentManager fm, String[] mList) {
            super(fm);
            colList = mList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment returned by the superclass can differ from the one getItem supplied, so
            // both the list and the matching typed field are overwritten; each cast relies on the
            // tab order.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            switch (position) {
                case 0:
                    mMyCollectFragment = (MyCollectFragment) fragment;
                    break;
                case 1:
                    mMyCommnetFragment = (MyCommnetFragment) fragment;
                    break;
                case 2:
                    mMyZanFragment = (MyZanFragment) fragment;
                    break;
                case 3:
                    mMyHistoryFragment = (MyHistoryFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // With a null title array the pager has zero pages.
            if (colList != null) {
                return colList.length;
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList[position];
            } else {
                return "";
            }
        }

    }

    @Override
    public void loadData() {
    }

    //编辑状态切换
    private void updataEditMode() {
        // Flips between the two modes; starting from _MODE_CHECK (0) it becomes _MODE_EDIT (1) and
        // the label switches to the cancel text.
        mEditMode = mEditMode == _MODE_CHECK ? _MODE_EDIT : _MODE_CHECK;
        if (mEditMode==_MODE_EDIT){
            collect_edit.setText("取消");
            editorStatus = true;
        }else {
            collect_edit.setText("编辑");
            editorStatus = false;
        }
        // Only the visible fragment is updated; the others are reset to check mode by
        // onPageSelected when the page changes.
        int position = mViewPager.getCurrentItem();
        switch (position) {
            case 0:
                mMyCollectFragment.setEditorStatus(editorStatus);
                mMyCollectFragment.mAdapter.setEditMode(mEditMode);
                break;
            case 1:
                mMyCommnetFragment.setEditorStatus(editorStatus);
                mMyCommnetFragment.mAdapter.setEditMode(mEditMode);
                break;
            case 2:
                mMyZanFragment.setEditorStatus(editorStatus);
                mMyZanFragment.mAdapter.setEditMode(mEditMode);
                break;
            case 3:
                mMyHistoryFragment.setEditorStatus(editorStatus);
                mMyHistoryFragment.mAdapter.setEditMode(mEditMode);
                break;
        }

    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    private void MeasureTabLayoutTextWidth(int index) {
        String tabText = mTitles[index];
        float step = 3;
        // The indicator width is one third of the rendered title width; a 48 px title gives a 16
        // px indicator. It depends on setTabData having already created the title views.
        float widthTable = mSlidingTab.getTitleView(index).getPaint().measureText(tabText) / step;
        mSlidingTab.setIndicatorWidth(widthTable);
    }

    private void SetIncludeFontPadding() {
        if (mTitles == null) {
            return;
        } else {
            // Turns off extra font padding on every tab title view.
            for (int i = 0; i < mTitles.length; i++) {
                mSlidingTab.getTitleView(i).setIncludeFontPadding(false);
            }
        }
    }
}
