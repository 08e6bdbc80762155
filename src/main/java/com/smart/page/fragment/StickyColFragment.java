/*
 * Builds a home screen with a top image carousel, a strip of shortcut modules shown five per page,
 * and a tab bar whose pages are created from a column list fetched from the server. lazyLoad
 * decides, from the isPrepared, isVisible and isInit flags, whether to start the first load or
 * only rebuild the pager. loadData fires three independent requests on an IO thread, sharing one
 * signed parameter map, and handles each result on the main thread. The column result fills
 * newsList, which finishLoadData turns into a HomeColPagerAdapter with one child fragment per
 * column, chosen by the column's type and style. The tab bar must be attached to the pager before
 * title views are measured or restyled.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.heishui.R;
import com.smart.page.banner.GirdBannerItemView;
import com.smart.page.banner.HomeBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StickyColFragment extends RxLazyFragment {
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    /**
     * Defaults to true, so the first load waits until the view is prepared and the fragment is
     * visible; false makes every lazyLoad call start a load.
     */
    private boolean islazyload = true;
    @BindView(R.id.news_head_banner)
    BannerView bannerView;
    @BindView(R.id.news_center)
    BannerGirdView centerbannerView;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Columns from the column request; this same list object is handed to the pager adapter and
     * drives the tab titles and indicator widths.
     */
    private List<ColInfoList.ColInfo> newsList = new ArrayList<>();
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Module entries from the module request; CheckeList splits them into pages of at most five
     * for the grid banner.
     */
    private List<ColInfoList.ColInfo> mlist = new ArrayList<>();
    /**
     * Each element is itself a List of up to five ColInfo entries, one per grid banner page.
     */
    private List<Object> girdlist = new ArrayList<Object>();

    /**
     * Sets multi to true and stores the lazy flag before the fragment is attached, so lazyLoad
     * sees the chosen mode on its first call.
     */
    public static StickyColFragment newInstance(boolean islazy) {
        StickyColFragment fragment = new StickyColFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazy);
        return fragment;
    }

    /**
     * Set once the first load has started, so later calls in lazy mode rebuild the pager from
     * newsList instead of fetching again.
     */
    private boolean isInit = false;

    /**
     * Kept so a later RefreshViewPager can detach the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the bound views as ready; lazyLoad may then load at once or wait for visibility.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Lazy mode skips loading until the fragment is prepared, visible and not yet initialised;
        // with islazyload false the else branch runs on every call.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            // Rebuilding the pager here needs isPrepared back at true while isInit is already
            // true, which happens only after finishCreateView runs again once the first load is
            // done.
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        }else {
            showProgressBar();
            loadData();
            // Clearing isPrepared and setting isInit stops another visibility change from starting
            // a second fetch.
            isPrepared = false;
            isInit = true;
            bannerView.setPointsRes(R.drawable.shape_dot_hoem, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut500_500);
            // The carousel height is two fifths of the screen width, so a 1080 px wide screen
            // gives 1080 * 2 / 5 = 432 px, inset 30 px at each side and 10 px at the bottom.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , DisplayUtil.getScreenWidth(getApplicationContext()) * 2 / 5);
            lp.setMargins(30, 0, 30, 10);
            bannerView.setLayoutParams(lp);
            // Clicks are only acted on when the item is not null, and every item is cast to
            // BannerInfo, matching what the banner request puts into bannerList.
            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object o) {
                            if (o != null) {
                                BannerInfoList.BannerInfo model = (BannerInfoList.BannerInfo) o;
                                NewsUtil.showBannerContent(getActivity(), model);
                            }
                        }
                    }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object model) {
                    BannerInfoList.BannerInfo data = (BannerInfoList.BannerInfo) model;
                    // The local bannerView hides the field of the same name, so the field is
                    // reached through StickyColFragment.this to get a context.
                    final HomeBannerItemView bannerView = new HomeBannerItemView(StickyColFragment.this.bannerView.getContext(),
                            R.layout.home_banner_item);
                    bannerView.attachEntity(data);
                    return bannerView;
                }
            });
            centerbannerView.setPointsResGone(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            // The grid strip height is nine fiftieths of the screen width: 1080 * 9 / 50 = 9720 /
            // 50 = 194 px after integer division.
            LinearLayout.LayoutParams lpbanner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 50);
            lpbanner.setMargins(0, 0, 0, 0);
            centerbannerView.setLayoutParams(lpbanner);
            centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object model) {
                    // Each model is one page that CheckeList built, so the cast to a list of
                    // ColInfo holds for every page.
                    List<ColInfoList.ColInfo> data = (List<ColInfoList.ColInfo>) model;
                    final GirdBannerItemView bannerView = new GirdBannerItemView(centerbannerView.getContext(),
                            R.layout.gird_gallery_item);
                    bannerView.attachEntity_Home(data);
                    return bannerView;
                }
            });
    }

}

    @Override
    public void loadData() {
        // A fresh uuid per call, the time string and an md5 value built from the time, the app
        // token and the uuid together sign all three requests below.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        // The three requests run independently, so their results may arrive in any order;
        // AutoDispose ties each subscription to this fragment's lifecycle.
        RetrofitHelper.getIndexAPI().getcolList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ColInfoList colInfoList = (ColInfoList) o;
                            // Only status 1 replaces the columns; any other status or a null
                            // result leaves the previous newsList in place.
                            if (colInfoList.getStatus() == 1) {
                                if (colInfoList.getData() != null) {
                                    newsList.clear();
                                    if (colInfoList.getData() != null)
                                        newsList.addAll(colInfoList.getData());
                                } else {
                                    newsList.clear();
                                }
                                // An empty column list with an existing adapter detaches the
                                // pager, since finishLoadData skips building a new one when
                                // newsList is empty.
                                if (newsList.isEmpty() && mViewPager.getAdapter() != null) {
                                    mSlidingTab.notifyDataSetChanged();
                                    mViewPager.setAdapter(null);
                                }
                            }
                        }
                        // Runs for every result, so the progress bar is hidden and finishLoadData
                        // rebuilds the pager whenever newsList still holds columns.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the pager is still rebuilt from whatever newsList held
                        // before, so a failed refresh keeps the old tabs.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        RetrofitHelper.getIndexAPI().get_banners(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BannerInfoList entity = (BannerInfoList) o;
                            // The carousel is rebuilt only for status 1 with non-null data;
                            // otherwise the previous banners stay.
                            if (entity != null && entity.getStatus() == 1) {
                                if (entity.getData() != null) {
                                    bannerList.clear();
                                    bannerList.addAll(entity.getData());
                                    bannerView.build(bannerList);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Banner errors are ignored and do not touch the progress bar, which the other
                    // two requests hide.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        RetrofitHelper.getIndexAPI().get_moduler(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Unlike the other two handlers, this one reads no status and replaces
                        // mlist with whatever data came back, then regroups the grid pages.
                        if (o!=null){
                            mlist.clear();
                            ColInfoList moduler = (ColInfoList) o;
                            mlist.addAll(moduler.getData());
                            CheckeList(mlist);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Both the error and the completion of the module request hide the
                        // progress bar.
                        hideProgressBar();
                    }
                });
    }
    /**
     * Splits the list into consecutive pages of five, each bounds check keeping the last page
     * short instead of reading past the end.
     */
    private void CheckeList(List<ColInfoList.ColInfo> ls) {
        girdlist.clear();
        // Page count is the size divided by five, rounded up: 12 entries give 12 / 5 + 1 = 3 pages
        // of 5, 5 and 2; 10 give exactly 2; an empty list gives 0 pages and an empty grid.
        int msum = ls.size() % 5 == 0 ? ls.size() / 5 : ls.size() / 5 + 1;
        for (int i = 0; i < msum; i++) {
            List<ColInfoList.ColInfo> stag = new ArrayList<ColInfoList.ColInfo>();
            if (5 * i < ls.size())
                stag.add(ls.get(5 * i));
            if (5 * i + 1 < ls.size())
                stag.add(ls.get(5 * i + 1));
            if (5 * i + 2 < ls.size())
                stag.add(ls.get(5 * i + 2));
            if (5 * i + 3 < ls.size())
                stag.add(ls.get(5 * i + 3));
            if (5 * i + 4 < ls.size())
                stag.add(ls.get(5 * i + 4));
            girdlist.add(stag);
        }
        // girdlist is cleared and refilled on every call, so the grid shows only the latest module
        // set.
        centerbannerView.build(girdlist);
    }

    /**
     * Called after every column result or error, and by lazyLoad on a revisit; it builds the pager
     * only when there is at least one column.
     */
    @Override
    public void finishLoadData() {
        hideProgressBar();
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }

    }

    /**
     * Creates a new adapter each time, which creates a fresh set of child fragments from the
     * current newsList.
     */
    private void RefreshViewPager() {
        // 第二步：重新给viewpager配置适配器
        HomeColPagerAdapter adapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        // The tab bar must be given the pager after the adapter is set, because it builds one
        // title view per page, and both steps below read those title views.
        mViewPager.setAdapter(adapter);
        // 第二步：为标签栏配置viewpager
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // 第三步：测算标题栏的文本宽度
        MeasureTabLayoutTextWidth(0);
        // 第四步：设置标题栏的字体不要预留空间
        SetIncludeFontPadding();
        // 第五步：给标题栏添加页卡切换监听器
        if (mPageListener != null) {
            // Without this removal, each refresh would add another listener and every page change
            // would be measured once per earlier refresh.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Sizes the indicator to the newly selected tab's title.
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageListener);
    }


    /**
     * Creates every page fragment up front in the constructor, in the same order as colList, so
     * getItem(i) and getPageTitle(i) refer to the same column.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();
        private List<ColInfoList.ColInfo> colList = null;

        /**
         * Keeps a reference to the passed list rather than a copy, so getCount and getPageTitle
         * read the fragment's newsList.
         */
        public HomeColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> list) {
            super(fm);
            colList = list;
            InitFragments();
        }

        /**
         * Type selects the page family and, for types 2 and 3, style selects the exact fragment;
         * the column content is a URL for type 1, a numeric column id for most others, and a
         * module code for type 6.
         */
        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    if (colList.get(i).getType() == 0) {// 栏目菜单类型-首页 0
                        fragments.add(HomePageFragment.newInstance());
                    } else if (colList.get(i).getType() == 1) { //  栏目菜单类型-WAP页面 1
                        // Pages that require registration get the user's sid appended only when
                        // someone is logged in: content page?id=3 becomes page?id=3&sid=..., while
                        // page becomes page?sid=...; otherwise the URL is used unchanged.
                        if (colList.get(i).getNeedreg() == 1
                                && MyApplication.getInstance().getCurrentUser() != null) {
                            if (colList.get(i).getContent().contains("?"))
                                fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()
                                        + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid()));
                            else
                                fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()
                                        + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid()));

                        } else {
                            fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()));
                        }

                    } else if (colList.get(i).getType() == 2) {// 栏目菜单类型-单栏目 2
                        // Styles 1 to 7 pick a dedicated fragment; any other style falls back to
                        // HomeFragment with the parsed column id.
                        switch (colList.get(i).getStyle()) {
                            case 1: // 政务
                                fragments.add(ZhengWuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2: // 乡镇
                                fragments.add(XiangZhengFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 3: // 单图
                                fragments.add(SingleFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 4:// 田福
                                fragments.add(TianFuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 5:// 列表视频
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            default: // 默认还是新闻资讯
                                fragments.add(HomeFragment.newInstance(parseInt(colList.get(i).getContent()),
                                        true,colList.get(i).getHasbanner()));
                                break;
                        }
                    } else if (colList.get(i).getType() == 3) {// 栏目菜单类型-图文（带图的列表类型）3
                        switch (colList.get(i).getStyle()) {
                            case 1: // 活动
                                fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                            default: // 默认还是新闻资讯
                                fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                                break;
                        }
                    } else if (colList.get(i).getType() == 5) {// 栏目菜单类型-专题5
                        // Subject columns ignore the content field and always open the subject
                        // list.
                        fragments.add(SubjectListFragment.newInstance(true,1));
                    } else if (colList.get(i).getType() == 6) {// 栏目菜单类型-特殊模块6
                        // Content 5 and 6 select fixed modules; any other content is treated as a
                        // column id for the news list.
                        if (colList.get(i).getContent().equals("5")) {
                            fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        } else if (colList.get(i).getContent().equals("6")) {
                            fragments.add(DateNewsFragment.newInstance(true));
                        } else {
                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        }
                    } else if (colList.get(i).getType() == 10) {// 栏目菜单类型-自定义10
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    } else { // 默认情况归为新闻栏目
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    }
                }
            }

        }

        /**
         * Returns -1 instead of throwing when the content is not a whole number, so 12 gives 12,
         * while abc or null give -1.
         */
        public int parseInt(String strContent) {
            int id = -1;
            try {
                id = Integer.parseInt(strContent);
            } catch (NumberFormatException e) {

            }
            return id;
        }
        @Override
        public Fragment getItem(int i) {
            // Hands back the fragment built in InitFragments for that position.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            if (colList != null) {
                // Counts the columns directly, so the count and the prebuilt fragments agree only
                // while the shared list is unchanged.
                return colList.size();
            }
            return 0;
        }

        @Override
        public Parcelable saveState() {
            // Returning null stores no saved fragment state for this adapter, so pages are not
            // restored from a saved bundle.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                // The tab text is the column's name.
                return colList.get(position).getName();
            }
            return "";
        }


    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * 测算标题栏的文本宽度并设置指示器宽度
     */
    private void MeasureTabLayoutTextWidth(int position) {
        // 获得该页卡的标题描述
        String title = newsList.get(position).getName();
        // 获得该页卡的标题视图对象
        TextView titleView = mSlidingTab.getTitleView(position);
        // Sets the title to 17 sp before measuring so the width matches the tab text size, then
        // makes the indicator one third of it: 120 px of text gives 40; position must be a valid
        // index into newsList and an existing tab.
        titleView.setTextSize(17);
        // 获取标题栏文本信息占用的宽度
        float textWidth = titleView.getPaint().measureText(title);
        // 根据测算出来的文本宽度设置指示器宽度
        mSlidingTab.setIndicatorWidth(textWidth / 3);
    }

    /**
     * 设置标题栏的字体不要预留空间
     */
    private void SetIncludeFontPadding() {
        // Relies on the tab bar having one title view per column, which setViewPager creates just
        // before this runs.
        if (newsList == null) {
            return;
        }
        for (int position = 0; position < newsList.size(); position++) {
            // 获取标题栏的视图对象
            TextView titleView = mSlidingTab.getTitleView(position);
            // 标题栏的字体不要预留空间
            titleView.setIncludeFontPadding(false);
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sticky_layout;
    }


}
