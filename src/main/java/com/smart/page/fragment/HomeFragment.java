/*
 * Home screen tab host that asks the server for the sub-columns of column lmid and shows one child
 * page per column in a ViewPager with a SlidingTabLayout above it. finishCreateView calls
 * lazyLoad, which calls loadData; its callbacks fill newsList and call finishLoadData, which
 * rebuilds the pager through RefreshViewPager. HomeColPagerAdapter picks each child fragment's
 * class from the column's type and style. The tab indicator width is recomputed from the selected
 * tab's title whenever the page changes.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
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
import java.util.UUID;

/**
 * 描述:首页主fragment
 * 包名:com.smart.page.fragment
 */

public class HomeFragment extends RxLazyFragment {
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.colhome_line)
    public View colhome_line;

    /**
     * Holds the column entries from the server rather than news items; the pager adapter is built
     * from this same list.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private boolean isInit = false;
    private int lmid = 0;
    /**
     * Passed on to each child fragment; the sub-column request itself always sends hasbanner 0.
     */
    private int hasbanner = 1;
    private boolean islazyload = true;

    public int getHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Sets the fields before the view exists, since loadData reads lmid and InitFragments reads
     * hasbanner.
     */
    public static HomeFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setLmid(lmid);
        homeFragment.setMulti(true);
        homeFragment.setIslazyload(islazyload);
        homeFragment.setHasbanner(hasbanner);
        return homeFragment;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The layout has no list or footer to prepare, so the view is marked ready and lazyLoad
        // runs straight away.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void lazyLoad() {
        /**
         * 如果是懒加载读取方式
         */
        if (islazyload) {
            if (isPrepared && isVisible && !isInit) {
                showProgressBar();
                loadData();
                isPrepared = false;
                isInit = true;
            } else {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
            }
        } else {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }

    }


    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", tempDate);
        maps.put("lmid", lmid);
        // Both flags are fixed at 0 here, so only the column list is asked for, whatever this
        // fragment's hasbanner field holds.
        maps.put("haslist", 0);
        maps.put("hasbanner", 0);//不显示轮播图

        RetrofitHelper.getLminfolistAPI().getsublmlist(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       LmInforList lmInforList = (LmInforList) o;
                                       // With status 1 and data present, the list is replaced by
                                       // lmlist or emptied if lmlist is null; with status 1 and no
                                       // data it is emptied; any other status or a null reply
                                       // leaves it unchanged.
                                       if (lmInforList.getStatus() == 1) {
                                           if (lmInforList.getData() != null) {
                                               newsList.clear();
                                               if (lmInforList.getData().getLmlist() != null) {
                                                   newsList.addAll(lmInforList.getData().getLmlist());
                                               }
                                           } else {
                                               newsList.clear();
                                           }
                                       }
                                   }
                                   // Both success and error paths end in finishLoadData; the
                                   // completion action does nothing.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // The pager is rebuilt only when there is at least one column, so an empty result leaves
        // whatever the pager showed before.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }

    }

    private ViewPager.OnPageChangeListener mPageChangeListener;

    private void RefreshViewPager() {
        // A new adapter is built on each refresh and uses the child fragment manager, so the pages
        // belong to this fragment.
        HomeColPagerAdapter homeColPagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(homeColPagerAdapter);
        // Keeps every page alive: with 6 columns the limit is 6, so swiping never destroys a child
        // fragment.
        mViewPager.setOffscreenPageLimit(newsList.size());
        // The tab title views read below are created when setViewPager builds the tabs from the
        // adapter's page titles, so this must come first.
        mSlidingTab.setViewPager(mViewPager);
        //设置指示器颜色 字体选中颜色
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // Sizes the indicator for the first tab, which is the page shown after the adapter is set.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        // Any listener from an earlier refresh is removed so repeated refreshes do not stack
        // listeners.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator width matched to the newly selected tab's title.
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void MeasureTabLayoutTextWidth(int mCurrentPosition) {
        // The title is measured at text size 17, the same as the tabs, and the indicator is set to
        // a third of that width, so a title measuring 120 gives an indicator of 40.
        String title = newsList.get(mCurrentPosition).getName();
        TextView textView = mSlidingTab.getTitleView(mCurrentPosition);
        textView.setTextSize(17);
        float textWidth = textView.getPaint().measureText(title);
        mSlidingTab.setIndicatorWidth(textWidth / 3);
    }

    /**
     * Turns off font padding on each tab title; it relies on there being one title view per entry
     * in newsList.
     */
    private void SetIncludeFontPadding() {
        if (newsList == null) {
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {
            TextView textView = mSlidingTab.getTitleView(i);
            textView.setIncludeFontPadding(false);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Builds every child fragment up front in the constructor and returns them by index; saveState
     * returns null, so the adapter keeps no page state.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<LmInforList.LmData> colList = null;
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> mcolList) {
            super(fm);
            colList = mcolList;
            InitFragments();
        }

        // 根据栏目的类型和样式创建对应的fragment
        private void InitFragments() {
            // Each column adds exactly one fragment, in order, so index i in fragments matches
            // index i in colList, which getItem and getCount rely on.
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Type 0 columns are matched by style; an unknown style creates a nested
                    // HomeFragment for that column id, which then loads its own sub-columns.
                    if (colList.get(i).getType() == 0) {
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(ZhengWuFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 2:
                                fragments.add(XiangZhengFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;

                            case 4:
                                fragments.add(TianFuFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 5:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 8:
                                fragments.add(XiangZhengTwoFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 9:
                                fragments.add(SlidingTabFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 11:
                                // Style 11 is the only case whose factory is not given hasbanner.
                                fragments.add(CountryTabFragment.newInstance(colList.get(i).getId(), true));
                                break;
                            case 12:
                                fragments.add(FragmentCountryNews.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            default:
                                fragments.add(HomeFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                        }
                    } else if (colList.get(i).getType() == 1) {
                        // Type 1 columns are matched by style, and unknown styles fall back to
                        // FragmentColNews, as do columns of any type other than 0 or 1.
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, hasbanner));
                                break;
                        }
                    } else {
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, hasbanner));
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from colList; it equals the size of fragments because InitFragments
            // adds one fragment per column.
            return colList != null ? colList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from the column names, and an empty string is returned when
            // there is no list.
            return colList != null ? colList.get(position).getName() : "";
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
