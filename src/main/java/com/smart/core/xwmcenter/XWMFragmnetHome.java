/*
 * Shows a tabbed pager of sub-columns for one column id. loadData requests the sub-column list for
 * lmid. Its success and error callbacks both end in finishLoadData, which rebuilds the pager
 * adapter and sliding tabs from newsList whenever that list is non-empty. With lazy loading on,
 * lazyLoad sends the first request only once the base-class flags isPrepared and isVisible are
 * both true; after that, isInit turns later prepared-and-visible calls into a rebuild without a
 * new request. HomeColPagerAdapter picks each tab's fragment from the column's type and style, and
 * the tab indicator width follows the selected title's text width.
 */
package com.smart.core.xwmcenter;

import android.graphics.Paint;
import android.os.Bundle;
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
import com.smart.core.cmsdata.model.xwmcenter.XWMLmInforList;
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

public class XWMFragmnetHome extends RxLazyFragment{
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    /**
     * Shared by the request callback, finishLoadData, the tab helpers and the pager adapter, which
     * keeps this same list rather than a copy.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();

    /**
     * Sent as "lmid" in the request; stays 0 unless set through newInstance or setLmid.
     */
    private int lmid = 0;
    /**
     * When false, lazyLoad skips the visibility gate and sends a request on every call.
     */
    private boolean islazyload=true;//lazy styl
    /**
     * Set after the first request; while lazy loading is on, it blocks any further request.
     */
    private boolean isInit = false;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Sets lmid and the lazy flag before returning, so they are in place before the fragment's
     * lifecycle runs lazyLoad; setMulti(true) is a base-class setting applied to every instance.
     */
    public static XWMFragmnetHome newInstance(int lmid, boolean isLazyload){
        XWMFragmnetHome fragment = new XWMFragmnetHome();
        fragment.setLmid(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(isLazyload);

        return fragment;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must be set before lazyLoad, otherwise the gate in lazyLoad returns at once and nothing
        // loads on creation.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Traces: lazy on, prepared and visible, not yet init, so it falls through and loads. Lazy
        // on, prepared, visible and init, so it only rebuilds from the held list. Lazy on with any
        // other combination returns doing nothing. Lazy off always loads.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if(isPrepared && isVisible && isInit)
            {
                finishLoadData();
            }
            return;
        }

        showProgressBar();
        loadData();//always

        // Reset so that later visibility calls skip the rebuild branch until finishCreateView
        // marks the view prepared again.
        isPrepared = false;
        isInit = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void loadData() {
        // The same time string and uuid that go into the MD5 apitoken are also sent as plain
        // fields in the map.
        final String currentTime = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(currentTime + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", currentTime);
        map.put("lmid", lmid);
        map.put("haslist", 0);
        map.put("hasbanner", 0);

        // The request runs on the io scheduler and the result is delivered on the main thread.
        // AutoDispose ties the subscription to this fragment's lifecycle, so the callbacks stop
        // once that scope ends.
        RetrofitHelper.getXWMAPI().getsublmlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The list is replaced only when the status is 1, and, while the pager
                        // shows tabs, only when columns came back. Otherwise, or on a null
                        // result, the previous columns are kept and the pager is still rebuilt
                        // from them.
                        if (o != null) {
                            XWMLmInforList vodLminfolist = (XWMLmInforList) o;
                            if(vodLminfolist.getStatus()==1 && (mViewPager.getAdapter() == null
                                    || (vodLminfolist.getData() != null && vodLminfolist.getData().getCols() != null
                                    && !vodLminfolist.getData().getCols().isEmpty()))) {
                                // On a first load, when no adapter exists yet, a status-1 result
                                // with null data or null columns clears the list. finishLoadData
                                // then leaves the pager without an adapter.
                                if (vodLminfolist.getData() != null) {
                                    newsList.clear();
                                    if (vodLminfolist.getData().getCols() != null) {
                                        newsList.addAll(vodLminfolist.getData().getCols());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }

                        hideProgressBar();
                        XWMFragmnetHome.this.finishLoadData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still calls finishLoadData, so the pager is rebuilt
                        // from the columns of the previous successful load, if any.
                        hideProgressBar();
                        XWMFragmnetHome.this.finishLoadData();
                    }

                }, new Action() {
                    // Nothing runs on completion; all finishing work happens in the success and
                    // error callbacks.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // An empty list leaves the current adapter and tabs untouched. The check also keeps
        // MeasureTabLayoutTextWidth(0) from indexing an empty list.
        if(newsList!=null && newsList.size()>0){
            RefreshViewPager();
        }
    }


    /**
     * Kept so each rebuild can remove the previous listener before adding a new one; without that,
     * a listener would pile up for every reload.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private void RefreshViewPager(){
        // Every rebuild creates a new adapter, and with it new child fragments. These are held by
        // the child fragment manager, so the tab pages belong to this fragment.
        HomeColPagerAdapter mAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(mAdapter);
        // Attached after setAdapter, so the tabs are built from the new adapter's titles and
        // count.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);

        // Sizes the indicator for the first tab; onPageSelected resizes it whenever another page
        // is selected.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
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
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }


    /**
     * Builds every tab fragment up front in the constructor, in list order, so getItem returns the
     * prebuilt instance at that position. getCount reads colList's size, which matches the
     * fragment count only while that list is left unchanged after construction.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<LmInforList.LmData> colList=null;
        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> lmlist) {
            super(fm);
            colList = lmlist;
            // The fragments field is initialised before this constructor body runs, even though it
            // is declared below, so InitFragments can add to it.
            InitFragments();
        }

        //init cols
        private void InitFragments(){
            if(colList == null)
            {
                return;
            }
            // Type 0 with style 7 gets XWMCountryFragment, and any other type 0 gets XWMFragment.
            // Type 1 and every other type get XWMFragmentColNews. All are created with the column
            // id, true and 1.
            for (int i = 0; i < colList.size(); i++) {
                if (colList.get(i).getType() == 0) {
                    switch (colList.get(i).getStyle()) {
                        case 6:
                            fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true,1));
                            break;
                        case 7:
                            fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(), true,1));
                            break;
                        default:
                            fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true,1));
                            break;
                    }
                } else if (colList.get(i).getType() == 1) {
                    switch (colList.get(i).getStyle()) {
                        case 2:
                            fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(), true,1));
                            break;
                        case 3:
                            fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(), true,1));
                            break;
                        case 4:
                            fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(), true,1));
                            break;
                        default:
                            fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(), true,1));
                            break;
                    }
                } else {
                    fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(), true,1));
                }
            }
        }

        public List<Fragment> fragments = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {

            // Position must be below the number of fragments built in InitFragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if(colList!=null)
                return colList.size();
            else
                return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(colList!=null)
                return colList.get(position).getName();
            else
                return "";
        }
    }


    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Sets the indicator width to a third of the selected title's measured text width; for
     * example, a title measuring 90 gives a width of 30. The index must be valid for both newsList
     * and the tab titles.
     */
    private void MeasureTabLayoutTextWidth(int index){
        String titleString = newsList.get(index).getName();

        //动态设置TabIndicator的宽度
        TextView titleview = mSlidingTab.getTitleView(index);
        // Set before measuring so the width matches the size 17 text the tabs use.
        titleview.setTextSize(17);
        Paint paint = titleview.getPaint();
        float mTxtWidth = paint.measureText(titleString);

        mSlidingTab.setIndicatorWidth(mTxtWidth/3);
    }

    // Removes the extra font padding from every tab title
    private void SetIncludeFontPadding(){
        if(newsList==null)
            return;
        for(int i=0;i<newsList.size();i++){
            mSlidingTab.getTitleView(i).setIncludeFontPadding(false);
        }
    }
}
