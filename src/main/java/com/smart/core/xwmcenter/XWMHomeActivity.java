/*
 * Shows a tabbed home screen whose tabs come from a column list fetched from the server. initViews
 * starts loadData, which signs the request with a time string, a random uuid and the app's api
 * token. It then fills newsList on the main thread. Both the success and error paths end in
 * finishLoadData, which builds the pager only when the list holds at least one column.
 * RefreshViewPager hands newsList to HomeColPagerAdapter, which creates one fragment per column
 * according to its type, links the sliding tabs to the pager and sizes the tab indicator to the
 * selected title.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class XWMHomeActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    //ViewPager
    @BindView(com.smart.heishui.R.id.view_pager)
    NoScrollViewPager mViewPager;
    //TabLayout
    @BindView(com.smart.heishui.R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    /**
     * Columns shown as tabs. The same list object is passed to the pager adapter, so its order
     * fixes both the tab order and which fragment sits at each position.
     */
    private List<ColInfoList.ColInfo> newsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_xwmhome;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The reply arrives later on the main thread, so the back listener is always in place
        // before any tab is built.
        loadData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // The same time string feeds both the token input and the time parameter, so both must
        // come from this one call.
        String audit = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        // The token is derived from the time string joined with the app's api token, together with
        // the uuid sent alongside it.
        params.put("apitoken", StringUtil.md5(audit + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", audit);

        Observable<?> observable = RetrofitHelper.getXWMAPI().getindexnavlist(params);
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views are touched. AutoDispose ties the subscription to this activity's lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object objects) throws Exception {
                        if (objects != null) {
                            ColInfoList response = (ColInfoList) objects;
                            // Only status 1 changes the list. Any other status keeps the previous
                            // columns, and the progress bar is still hidden below.
                            if (response.getStatus() == 1) {
                                if (response.getData() != null) {
                                    newsList.clear();
                                    if (response.getData() != null) {
                                        newsList.addAll(response.getData());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        // On success and on error alike, the pager is rebuilt from whatever
                        // newsList now holds.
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
                });
    }

    @Override
    public void finishLoadData() {
        // An empty list, as after a failed first request, leaves the pager without an adapter.
        // MeasureTabLayoutTextWidth reads index 0 of newsList, so it must not run on an empty
        // list.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    private void RefreshViewPager() {
        final HomeColPagerAdapter pagerAdapter = new HomeColPagerAdapter(getSupportFragmentManager(),
                newsList);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one attached. Pages farther away are removed
        // by the state adapter.
        mViewPager.setOffscreenPageLimit(1);
        //TabLayout
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(com.smart.heishui.R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(com.smart.heishui.R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // Sizes the indicator for the first tab, because onPageSelected is not called for the page
        // shown initially.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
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
    }

    /**
     * Sets the indicator to one third of the title's measured width after its text size is set to
     * 17. For example, a title measuring 90 pixels gives an indicator 30 pixels wide. position
     * must be a valid index into newsList.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String text = newsList.get(position).getName();
        TextView child = mSlidingTab.getTitleView(position);
        child.setTextSize(17);
        float width = child.getPaint().measureText(text);
        float offset = 1 * (width / 3);
        mSlidingTab.setIndicatorWidth(offset);
    }

    /**
     * Walks one title view per column in newsList and turns off the extra font padding on each
     * one.
     */
    private void SetIncludeFontPadding() {
        if (newsList == null)
            return;
        for (int i = 0; i < newsList.size(); i++) {
            TextView child = mSlidingTab.getTitleView(i);
            child.setIncludeFontPadding(false);
        }
    }

    @Override
    public void finishLoadMoreData() {
    }


    /**
     * Builds every page fragment up front in the constructor. colList is the activity's newsList
     * object itself, not a copy.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<ColInfoList.ColInfo> colList = null;
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> colList) {
            super(fm);
            this.colList = colList;
            InitFragments();
        }

        /**
         * Type 0 gives the home fragment, type 1 gives XWMFragment for that column id, and type 2
         * or any other value gives XWMFragmentColNews. Each column adds exactly one fragment, so
         * fragments stays the same length as colList.
         */
        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    if (colList.get(i).getType() == 0) {
                        fragments.add(XWMHomeFragment.newInstance());
                    } else if (colList.get(i).getType() == 1) {
                        colList.get(i).getStyle();
                        fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true, 1));
                    } else if (colList.get(i).getType() == 2) {
                        colList.get(i).getStyle();
                        fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                    } else {
                        fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in InitFragments rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // With a null list the pager shows no pages.
            if (colList != null)
                return colList.size();
            else
                return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the column names, in list order.
            if (colList != null)
                return colList.get(position).getName();
            else
                return "";
        }
    }

}
