/*
 * Shows a row of sub-column tabs above a pager, with one child page for each sub-column of column
 * lmid. lazyLoad decides when loadData requests the sub-column list. The response replaces
 * newsList, and finishLoadData then rebuilds the adapter, the tabs and their listeners through
 * RefreshViewPager. HomeColPagerAdapter turns each list entry into a child fragment chosen by its
 * type and style, and keeps its own copy of the list so titles and pages stay aligned by position.
 * setimg must run after each new adapter is attached, because setStatus recolours the custom tab
 * views it installs.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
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
import com.smart.core.circle.FragmentCircle;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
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

public class SlidingTabFragment extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.sliding_tabs)
    TabLayout mTableLayout;

    /**
     * Replaced by a fresh adapter on every RefreshViewPager call.
     */
    HomeColPagerAdapter mAdapter;

    /**
     * Sub-columns from the last response whose status was 1. A failed request keeps it as it was,
     * so a later finishLoadData can still build tabs from it.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();

    /**
     * Column id sent as lmid in the request; child pages get their own entry ids instead.
     */
    private int lmid = 0;
    /**
     * When true, lazyLoad waits until the view is prepared and visible; newInstance sets it from
     * isMulti.
     */
    private boolean islazyload = true;
    /**
     * Passed unchanged to most child fragments; only a value of 1 makes hasbanner true.
     */
    private int bannerNub = 0;
    private boolean hasbanner = true;
    /**
     * Set once the first request starts, so lazyLoad does not request again.
     */
    private boolean isInit = false;

    /**
     * Overwritten by every getTabView call, so it ends up holding the text view of the tab built
     * last.
     */
    TextView tab_text;

    /**
     * Both listeners are kept so RefreshViewPager can remove the previous pair before adding new
     * ones; otherwise each rebuild would stack another listener.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;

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

    public int getBannerNub() {
        return bannerNub;
    }

    public void setBannerNub(int bannerNub) {
        this.bannerNub = bannerNub;
    }


    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * setMulti is set to true whatever isMulti is; isMulti only controls lazy loading. For
     * example, newInstance(5, false, 1) gives lmid 5 and hasbanner true, and it loads on every
     * lazyLoad call.
     */
    public static SlidingTabFragment newInstance(int lmid, boolean isMulti, int bannerNub) {
        SlidingTabFragment fragment = new SlidingTabFragment();
        fragment.setLmid(lmid);
        fragment.setBannerNub(bannerNub);
        if (bannerNub == 1) {
            fragment.setHasbanner(true);
        } else {
            fragment.setHasbanner(false);
        }

        fragment.setMulti(true);
        fragment.setIslazyload(isMulti);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_slidingtab_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view as ready before lazyLoad, which in lazy mode returns early without it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // With islazyload false, every call goes straight to showProgressBar and loadData.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                // A fragment that is prepared, visible and already loaded rebuilds its tabs from
                // the cached newsList instead of requesting again. Because loading clears
                // isPrepared, this branch needs finishCreateView to set it again.
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared blocks another lazy request until the view is created again.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> param = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        param.put("uuid", uuid);
        // The token is an md5 of the current time and the app's apitoken, keyed with the uuid made
        // just above, so every request carries a new uuid and a matching token.
        param.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        param.put("time", time);
        param.put("lmid", lmid);
        // hasbanner mirrors the hasbanner flag as 1 or 0.
        param.put("haslist", 0);
        if (hasbanner) {
            param.put("hasbanner", 1);
        } else {
            param.put("hasbanner", 0);
        }
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getsublmlist(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            LmInforList info = (LmInforList) response;
                            // Only status 1 replaces newsList. A null response or any other status
                            // keeps the previous list, and a null data or lmlist leaves it empty.
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    newsList.clear();
                                    if (info.getData().getLmlist() != null) {
                                        newsList.addAll(info.getData().getLmlist());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }

                        // Success and error both end in finishLoadData, which rebuilds the pager
                        // only when newsList has entries. If nothing was ever loaded, the pager
                        // stays empty.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error leaves newsList unchanged, so tabs from an earlier load are
                        // rebuilt.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion needs no work, since each result is already handled in accept.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Attaches a new adapter over a copy of newsList, and setupWithViewPager then recreates one
     * tab per page. setimg must follow so each tab gets the custom view that setStatus later
     * reads.
     */
    private void RefreshViewPager() {
        mAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(mAdapter);
        mTableLayout.setupWithViewPager(mViewPager);
        setimg();
        // Removing the old listener first leaves exactly one active tab listener after repeated
        // rebuilds.
        if (mTabSelectedListener != null) {
            mTableLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting recolours too, which restores the highlight pattern.
                setStatus(tab);
            }
        };
        mTableLayout.addOnTabSelectedListener(mTabSelectedListener);
        // Same replacement as for the tab listener, so page listeners do not pile up.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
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
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Gives each tab a custom view titled from the adapter. Position 0 starts highlighted with
     * white text and the selected shape, and every other tab is gray with the unselected shape.
     */
    public void setimg() {
        // 对TabLayout添加一个自定义的view用于自定义tab样式,并且对selected状态进行更改
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            mTableLayout.getTabAt(i).setCustomView(mAdapter.getTabView(i));
            if (i == 0) {
                ((TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(com.smart.page.R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
            } else {
                ((TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
            }
        }
    }

    //设置tab的状态
    private void setStatus(TabLayout.Tab tab) {
        // Recolours all tabs so only the one at tab's position looks selected. For example, with 3
        // tabs and position 1, tab 1 turns white on the selected shape while tabs 0 and 2 turn
        // gray. Every tab needs the custom view set by setimg.
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                ((TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(com.smart.page.R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
            } else {
                ((TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
            }
        }
    }

    /**
     * 如果zone:1010;
     * 在地址列表中找到数字
     *
     * @param url
     */
    private static int getIdByUrl(String url) {
        // Reads the run of digits right after the first ':' in url and stops at the first
        // non-digit, so "zone:1010;" collects "1010" and returns 1010. A null or empty url, a url
        // without "zone:", or no digits after that colon all return 0. The colon found may come
        // before "zone:".
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("zone:")) {
                int index = url.indexOf(":");
                String numStr = "";
                if (index >= 0) {
                    for (int i = index + 1; i < url.length(); i++) {
                        if (Character.isDigit(url.charAt(i))) {
                            numStr = numStr + url.charAt(i);
                        } else {
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(numStr)) {
                    return Integer.parseInt(numStr);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void finishLoadData() {
        // With a null or empty list, the current pager and tabs are left as they are.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }


    /**
     * Builds every child fragment up front in its constructor, so getItem only indexes the
     * prepared list.
     */
    public class HomeColPagerAdapter extends FragmentPagerAdapter {

        /**
         * Parallel to colList: entry i of colList gives the title and the source of
         * fragments.get(i).
         */
        public List<Fragment> fragments = new ArrayList<Fragment>();

        private List<LmInforList.LmData> colList = null;

        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> colList) {
            super(fm);
            // Copies the list so that entries dropped in InitFragments do not change newsList.
            this.colList = colList != null ? new ArrayList<LmInforList.LmData>(colList) : null;
            InitFragments();
        }

        /**
         * Returns null, so there is no pager state to save or restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Type 0 picks a column template by style; an unknown style, such as 10, falls
                    // back to HomeFragment. Style 11 gets no bannerNub, and style 9 nests another
                    // SlidingTabFragment for that entry's id.
                    if (colList.get(i).getType() == 0) {
                        // 按style选择栏目模板
                        switch (colList.get(i).getStyle()) {
                            case 1:
                                fragments.add(ZhengWuFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 2:
                                fragments.add(XiangZhengFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 4:
                                fragments.add(TianFuFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 5:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 8:
                                fragments.add(XiangZhengTwoFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 9:
                                fragments.add(SlidingTabFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 11:
                                fragments.add(CountryTabFragment.newInstance(colList.get(i).getId(), true));
                                break;
                            case 12:
                                fragments.add(FragmentCountryNews.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            default:
                                fragments.add(HomeFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                        }
                    } else if (colList.get(i).getType() == 1) {
                        // Any other type 1 style falls back to FragmentColNews.
                        switch (colList.get(i).getStyle()) {//    活动模板 = 1    论坛模板 = 2   高级商城模块 = 100
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                        }
                    } else if (colList.get(i).getType() == 2) {
                        // A type 2 entry needs a non-null turnurl. Exactly "zone" opens the circle
                        // page, and a value starting with "zone:" adds no fragment and is dropped
                        // from this adapter's column list.
                        if (colList.get(i).getTurnurl().equals("zone")) {
                            fragments.add(new FragmentCircle());
                        } else if (!colList.get(i).getTurnurl().startsWith("zone:")) {
                            fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, bannerNub));
                        } else {
                            // Decrementing i makes the loop revisit the index that the next entry
                            // slides into. This keeps colList and fragments the same length, which
                            // getCount and getTabView depend on.
                            colList.remove(i--);
                        }

                    } else if (colList.get(i).getType() == 3) {
                        // Type 3 builds its page from the turnurl instead of the id; types other
                        // than 0 to 3 fall through to FragmentColNews.
                        fragments.add(ShowWapFragment.newInstance(colList.get(i).getTurnurl()));
                    } else {
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, bannerNub));
                    }
                }
            }
        }

        /**
         * 获取自定义的tab view
         *
         * @param position
         * @return
         */
        public View getTabView(int position) {
            // Inflates with no parent, so the root element's layout params are not applied. The
            // title comes from colList, which matches the page at the same position.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.sliding_tab_view_layout, null);
            tab_text = (TextView) inflate.findViewById(R.id.tab_text);
            tab_text.setText(colList.get(position).getName());
            return inflate;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter first looks for a fragment already added under a tag built from
            // the position, and calls this only when none is found.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // Counts colList, which after InitFragments has the same length as fragments.
            if (colList != null) {
                return colList.size();
            } else {
                return 0;
            }
        }
    }

}
