/*
 * Shows the subtypes of one circle zone as swipeable tabs. loadData asks for the subtype list of
 * zone lmid. It then puts an extra entry with id 0 and ctype 0 at the front, or uses that entry
 * alone when the server status is 0. finishLoadData builds the pager only when the stored status
 * is 1. RefreshViewPager wires the adapter, the tab strip and a page listener that resizes the tab
 * indicator. All these steps share mColInfoList, which must be set before RefreshViewPager runs,
 * since it and the measuring helpers read it directly.
 */
package com.smart.core.circle2;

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
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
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
import java.util.Map;
import java.util.UUID;

public class FragmentCircle2 extends RxLazyFragment {

    /**
     * Latest subtype list with the extra leading entry added; null until the first non-null
     * response arrives.
     */
    private CircleTypeList mColInfoList = null;
    /**
     * Zone id, sent as the request's id parameter and handed to every page fragment.
     */
    private int lmid=0;
    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;


    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive the system recreating the fragment while plain fields do not, so lmid
        // is read back here; the current field value is the fallback when the key is absent.
        if (getArguments() != null) {
            lmid = getArguments().getInt("lmid", lmid);
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadData();
    }

    /**
     * Sets lmid on the field and in the arguments bundle, so it is usable at once and again after
     * recreation.
     */
    public static FragmentCircle2 newInstance(int lmid) {
        FragmentCircle2 fragmentHomeCol = new FragmentCircle2();
        fragmentHomeCol.setLmid(lmid);
        Bundle args = fragmentHomeCol.getArguments() != null ? fragmentHomeCol.getArguments() : new Bundle();
        args.putInt("lmid", lmid);
        fragmentHomeCol.setArguments(args);
        fragmentHomeCol.setMulti(false);
        return fragmentHomeCol;
    }

    @Override
    public void loadData() {

        showProgressBar();

        // Each request carries a fresh timestamp and a random uuid; apitoken comes from
        // StringUtil.md5 applied to the timestamp joined with the application's api token,
        // together with that uuid.
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        map.put("id", lmid);
        RetrofitHelper.getCircleAPI()
                .getzonesubtypelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(typeList -> {
                    // A null body leaves mColInfoList unchanged, so finishLoadData only rebuilds
                    // from a list stored earlier.
                    if (typeList != null) {
                        mColInfoList = typeList;
                        // no sub types: show a single "all" tab
                        if (mColInfoList.getStatus()==0){
                            List<CircleTypeList.CircleType> list=new ArrayList<>();
                            CircleTypeList.CircleType circleType=new CircleTypeList.CircleType();
                            circleType.setCancomment(1);
                            circleType.setCtype(0);
                            circleType.setDes("");
                            circleType.setId(0);
                            circleType.setImg("");
                            circleType.setName("全部");
                            list.add(circleType);
                            // Overwriting the data and forcing status to 1 is what lets
                            // finishLoadData accept this response.
                            mColInfoList.setData(list);
                            mColInfoList.setStatus(1);
                        }else{
                            CircleTypeList.CircleType circleType=new CircleTypeList.CircleType();
                            circleType.setCancomment(1);
                            circleType.setCtype(0);
                            circleType.setDes("");
                            circleType.setId(0);
                            circleType.setImg("");
                            circleType.setName("全部");
                            // Inserting at index 0 makes the extra entry the first tab; two server
                            // subtypes become three tabs. Status stays as sent, so any value other
                            // than 1 still builds no pager.
                            mColInfoList.getData().add(0,circleType);
                        }
                    }
                    FragmentCircle2.this.finishLoadData();
                }, (Throwable err) -> {
                    // On failure the current pager is kept and the load-failed state is shown.
                    FragmentCircle2.this.finishLoadData();
                    FragmentCircle2.this.showLoadFail();
                    hideProgressBar();
                }, () -> {

                });
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // Status 1 is the only case that builds tabs, and the response handler leaves status at 1
        // whenever it arrived as 0 or 1.
        if (mColInfoList != null && mColInfoList.getStatus() == 1) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    private void RefreshViewPager() {
        // Each successful load builds a new adapter, which creates a fresh fragment for every tab.
        HomeColPagerAdapter homeColPagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(homeColPagerAdapter);
        // An offscreen limit equal to the tab count keeps every tab's fragment alive; with four
        // tabs the limit is 4.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        // The strip takes its titles from the adapter's getPageTitle, so it is attached only after
        // setAdapter.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // Sizes the indicator for tab 0, where a newly set adapter starts; the listener below
        // resizes it on each later selection.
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

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    /**
     * Sets the indicator to a third of the title's width, measured at the same size 17 the strip
     * uses; a 60-pixel title gives a 20-pixel indicator. childPosition must be valid in both the
     * data list and the strip's title views.
     */
    private void MeasureTabLayoutTextWidth(int childPosition) {
        String titleString = mColInfoList.getData().get(childPosition).getName();
        TextView textView = mSlidingTab.getTitleView(childPosition);
        textView.setTextSize(17);
        float scrollParamWidth = textView.getPaint().measureText(titleString);
        mSlidingTab.setIndicatorWidth(scrollParamWidth / 3);
    }

    /**
     * Turns off the font's extra top and bottom padding on every title view.
     */
    private void SetIncludeFontPadding() {
        if (mColInfoList != null && mColInfoList.getData() != null) {
            for (int i = 0; i < mColInfoList.getData().size(); i++) {
                mSlidingTab.getTitleView(i).setIncludeFontPadding(false);
            }
        }
    }

    /**
     * Creates one fragment per subtype up front and keeps them in the same order as colList, so
     * getItem and getPageTitle use the same position for both lists. As an inner class it reads
     * the enclosing fragment's lmid.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        private List<CircleTypeList.CircleType> colList = null;

        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> collist) {
            super(fm);
            this.colList = collist;
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // ctype 1 gets the video grid page. Every other ctype, including 0 for the
                    // leading entry, gets CircleFragment2. Each page receives the zone id and its
                    // subtype id, which is 0 for the leading entry.
                    if (colList.get(i).getCtype()==1){
                        fragments.add(LivingVideoFragment2.newInstance(lmid,colList.get(i).getId()));
                    }else{
                        fragments.add(CircleFragment2.newInstance(lmid,colList.get(i).getId()));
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
            // colList has as many entries as fragments once InitFragments has run.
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
