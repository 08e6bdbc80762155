/*
 * Shows side columns as tabs over a pager, with one NewLifeFragment page per column. lazyLoad
 * calls loadData once the view is prepared and, when lazy loading is on, also visible. loadData
 * fetches the column list on an io thread, fills newsList on the main thread and calls
 * finishLoadData, which rebuilds the pager adapter and tab strip through RefreshViewPager. The
 * flags isPrepared and isInit decide whether a later lazyLoad fetches again, only rebuilds, or
 * does nothing. Page changes resize the tab indicator to the selected title.
 */
package com.smart.page.newleft;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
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

//侧边新三级页面
public class AllLifeFragment extends RxLazyFragment {
    @Override
    public void loadData() {
        // The request is signed with an MD5 of this time string joined to the app's api token, and
        // the same time is sent alongside it.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        // The call runs on the io scheduler, results arrive on the main thread, and AutoDispose
        // ends the subscription with the fragment's lifecycle.
        RetrofitHelper.getLifeAPI().getsidelist(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // A null result skips the list update, but the progress bar is
                                   // still hidden and the pager is still refreshed.
                                   if (o != null) {
                                       // The cast assumes the API emits NewLifeData; any other
                                       // type throws here, and RxJava routes that throw to the
                                       // error consumer.
                                       NewLifeData newLifeData = (NewLifeData) o;
                                       // Only status 1 changes the list: entries replace those in
                                       // newsList, and null data clears it. Any other status keeps
                                       // the current list.
                                       if (newLifeData.getStatus() == 1) {
                                           if (newLifeData.getData() != null) {
                                               if (newLifeData.getData().getSidelist() != null) {
                                                   newsList.clear();
                                                   newsList.addAll(newLifeData.getData().getSidelist());
                                               }
                                           } else {
                                               newsList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();

                               }

                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only the progress bar is hidden; newsList and the
                                // pager keep their previous contents.
                                hideProgressBar();

                            }

                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // An empty list on the first load leaves the pager and tabs unset. Once tabs were shown,
        // an empty list rebuilds the pager empty.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        } else if (mViewPager.getAdapter() != null) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_alllife_layout;
    }

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    private int lmid = 0;//自身栏目id

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    private List<NewLifeData.NewLifeSidelist> newsList = new ArrayList<>();

    public static AllLifeFragment newInstance(int lmid, boolean islazyload) {
        AllLifeFragment fragment = new AllLifeFragment();
        fragment.setLmid(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    //true fragment 懒加载
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * When this is false, lazyLoad skips its guard and fetches on every call, whether or not the
     * fragment is visible or already loaded.
     */
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // isPrepared is set before lazyLoad runs, because the guard there needs the bound views to
        // be ready.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * This is set after the first fetch; with lazy loading on, it stops later visibility changes
     * from fetching again.
     */
    private boolean isInit = false;

    @Override
    protected void lazyLoad() {
        //开启懒加载时，没有准备、不可见或已经加载过
        if (islazyload() && ((!isPrepared || !isVisible) || isInit)) {
            // This branch runs when the view is created again after a load: finishCreateView sets
            // isPrepared back to true, so the pager is rebuilt from the kept newsList without a
            // new request.
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;

        }
        //已经准备好和已经可见
        showProgressBar();
        // After the fetch starts, isPrepared goes back to false and isInit becomes true, so later
        // lazyLoad calls return early until finishCreateView prepares the view again.
        loadData();
        isPrepared = false;
        isInit = true;

    }

    private void RefreshViewPager() {
        // Every refresh builds a new adapter. It holds newsList itself, and it builds its page
        // fragments once, in its constructor.
        LifeColPagerAdapter adapter = new LifeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(adapter);
        // Setting the offscreen limit to the number of columns keeps every column page alive once
        // it has been created.
        mViewPager.setOffscreenPageLimit(newsList.size());
        mSlidingTab.setViewPager(mViewPager);
        // Tab colours and text size are applied again on every refresh.
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17f);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection resizes the indicator to match the new tab's title.
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab is measured here because ViewPager fires no selection event for the
        // initial page; the guard avoids indexing an empty list.
        if (newsList.size() > 0) {
            MeasureTabLayoutTextWidth(0);
        }
        SetIncludeFontPadding();
    }

    private void SetIncludeFontPadding() {//去掉tablayout textview的上下padding
        if (newsList == null) {
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {
            // This asks for one title view per newsList index, which relies on setViewPager having
            // created a tab for each page.
            TextView titleView = mSlidingTab.getTitleView(i);
            titleView.setIncludeFontPadding(false);
        }
    }

    private void MeasureTabLayoutTextWidth(int position) {
        // position must be a valid index into both newsList and the tab strip.
        String titles = newsList.get(position).getName();//根据内容测量文字宽度
        TextView titleView = mSlidingTab.getTitleView(position);
        // The size is set before measuring, so the measured width matches the 17 sp tabs.
        titleView.setTextSize(17f);//字体大小
        Paint mPaint = titleView.getPaint();
        float textWidth = mPaint.measureText(titles);//根据字体大小测量文字宽度
        // The indicator is a third of the title width: a title measuring 90 px gets a 30 px
        // underline.
        mSlidingTab.setIndicatorWidth(textWidth / 3);//动态修改下划线宽度
    }

    /**
     * Serves one prebuilt NewLifeFragment per column and uses each column's name as its tab title.
     */
    public class LifeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<NewLifeData.NewLifeSidelist> colList = null;
        public List<Fragment> fragments = new ArrayList<>();

        public LifeColPagerAdapter(FragmentManager fm, List<NewLifeData.NewLifeSidelist> colList) {
            super(fm);
            this.colList = colList;
            InitFragments();
        }

        @Override
        public Parcelable saveState() {//不保存状态
            return null;
        }

        private void InitFragments() {
            if (colList == null) {
                return;
            }
            for (int i = 0; i < colList.size(); i++) {
                // Fragments are created eagerly, one per column in list order, so getItem indexes
                // this list directly.
                fragments.add(NewLifeFragment.newInstance(colList.get(i).getId(), true));//三级直接显示
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows colList, and a null list gives zero pages.
            if (colList != null) {
                return colList.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position).getName();
            }
            return "";
        }
    }
}
