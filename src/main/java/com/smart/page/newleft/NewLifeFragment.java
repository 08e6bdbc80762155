/*
 * Loads the sub-categories of one category, identified by lmid, from the life API and shows them
 * as tabs over a pager, one ShopListFragment per entry id. lazyLoad decides when to fetch: on the
 * first call where the view is ready and visible, or on every call when lazy loading is off.
 * loadData stores the result in newsList and calls finishLoadData, whose RefreshViewPager builds a
 * fresh adapter, custom tab views and tab listeners. setimg styles the first tab as selected after
 * each rebuild, and setStatus restyles all tabs when one is selected or reselected.
 */
package com.smart.page.newleft;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.newlife.ListSideData;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewLifeFragment extends RxLazyFragment {
    @BindView(R.id.sliding_tabs)
    TabLayout mTableLayout;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    /**
     * The same list object is handed to every LifePagerAdapter, so it should change only right
     * before a rebuild.
     */
    private List<NewLifeData.NewLifeSidelist> newsList = new ArrayList<>();
    /**
     * Sent to the server as cid.
     */
    private int lmid = 0;
    private boolean islazyload = true;
    LifePagerAdapter mAdapter;

    /**
     * Set after the first fetch, so later ready and visible calls rebuild the pager from newsList
     * instead of fetching again.
     */
    private boolean isInit = false;
    private TabLayout.OnTabSelectedListener mTabListener;
    private ViewPager.OnPageChangeListener mPageListener;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public static NewLifeFragment newInstance(final int lmid, final boolean islazyload) {
        NewLifeFragment fragment = new NewLifeFragment();
        fragment.setLmid(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        this.isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible are inherited flags. With lazy loading on, the first ready and
        // visible call fetches and clears isPrepared. A later finishCreateView sets isPrepared
        // again, and if the view is visible this takes the else branch and rebuilds from the
        // cached newsList. With lazy loading off, every call fetches.
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            if(isPrepared && isVisible&&isInit){
               finishLoadData();
            }
        }
    }

    @Override
    protected void finishLoadData() {
        // An empty list on the first load leaves the pager unset, so no tabs appear on an empty or
        // failed first load. Once tabs were shown, an empty list rebuilds the pager empty.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        } else if (mAdapter != null) {
            RefreshViewPager();
        }
    }

    @Override
    protected void loadData() {
        // apitoken is the MD5 of this request's time string followed by the app's api token, so it
        // changes with each request's time.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        stringObjectHashMap.put("time", time);
        stringObjectHashMap.put("haslist", 0);
        stringObjectHashMap.put("hasbanner", 0);
        stringObjectHashMap.put("cid", this.lmid);
        // Runs the request on the io scheduler, delivers on the main thread and ties the
        // subscription to this fragment's lifecycle through AutoDispose.
        RetrofitHelper.getLifeAPI()
                .getsidesubtypelist(stringObjectHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    if (o != null) {
                        ListSideData listSideData = o;
                        // Only status 1 replaces newsList: null data empties it, and any other
                        // status keeps the earlier entries.
                        if (listSideData.getStatus() == 1) {
                            if (listSideData.getData() != null) {
                                newsList.clear();
                                if (listSideData.getData() != null) newsList.addAll(listSideData.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                    }
                    hideProgressBar();
                    finishLoadData();
                }, e -> {
                    hideProgressBar();
                    finishLoadData();
                });
    }

    @Override
    protected void finishLoadMoreData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newslife_tab_layout;
    }

    TextView tab_text;

    public class LifePagerAdapter extends FragmentPagerAdapter {
        private List<NewLifeData.NewLifeSidelist> colList = null;
        /**
         * Built in the constructor, one per entry, and handed out by position in getItem.
         */
        public List<Fragment> fragments = new ArrayList<>();

        public LifePagerAdapter(FragmentManager fm, List<NewLifeData.NewLifeSidelist> list) {
            super(fm);
            this.colList = list;
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    fragments.add(ShopListFragment.newInstance(colList.get(i).getId(), true));
                }
            }
        }

        /**
         * 设置设定tab布局
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.sliding_tab_view_layout, null);
            // The shared tab_text field ends up holding the text view of the last tab built.
            tab_text = (TextView) v.findViewById(R.id.tab_text);
            tab_text.setText(colList.get(position).getName());
            return v;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if (colList != null) {
                return colList.size();
            } else {
                return 0;
            }

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    private void RefreshViewPager() {
        // A new adapter replaces the old one each time, so the page fragments are created anew
        // from newsList.
        this.mAdapter = new LifePagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the entry count, so every page stays alive; five entries give
        // a limit of five.
        mViewPager.setOffscreenPageLimit(newsList.size());
        // Creates one tab per page; setimg must come after this because it replaces those tabs'
        // views.
        mTableLayout.setupWithViewPager(this.mViewPager);
        setimg();
        // The previous listener is removed before the new one is added, so rebuilds do not stack
        // listeners.
        mTableLayout.removeOnTabSelectedListener(mTabListener);
        mTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setStatus(tab);
            }
        };
        mTableLayout.addOnTabSelectedListener(mTabListener);
        mViewPager.removeOnPageChangeListener(mPageListener);
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(mPageListener);
    }

    public void setimg() {
        for (int i = 0; i < this.mTableLayout.getTabCount(); i++) {
            this.mTableLayout.getTabAt(i).setCustomView(this.mAdapter.getTabView(i));
            // Page 0 is current right after a new adapter is set, so the first tab starts styled
            // as selected.
            if (i == 0) {
                ((TextView) this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(com.smart.page.R.color.white));
                this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
            } else {
                ((TextView) this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.gray_88));
                this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
            }
        }
    }

    private void setStatus(TabLayout.Tab tab) {
        for (int i = 0; i < this.mTableLayout.getTabCount(); i++) {
            // Only the tab at the given position gets white text and the selected shape; every
            // other tab is reset to gray_88 and the unselected shape.
            if (i == tab.getPosition()) {
                ((TextView) this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(com.smart.page.R.color.white));
                this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
            } else {
                ((TextView) this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.gray_88));
                this.mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
            }
        }
    }
}
