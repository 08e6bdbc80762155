/*
 * Loads the list of circle categories from the circle API and shows one tab page per category in a
 * sliding tab strip over a view pager. loadData builds the request parameters, runs the call off
 * the main thread and, on a status 1 response with data, stores it in mColInfoList. finishLoadData
 * then builds the pager only when that stored list has status 1. The inner pager adapter creates
 * one child fragment per category up front, choosing a live video page or a general circle page by
 * the category's ctype.
 */
package com.smart.core.circle;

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
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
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
import java.util.UUID;

public class FragmentCircle extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.colhome_line)
    public View colhome_line;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;


    /**
     * Setting the list through here does not rebuild the pager; only finishLoadData does that.
     */
    public CircleTypeList getmColInfoList() {
        return mColInfoList;
    }

    public void setmColInfoList(CircleTypeList mColInfoList) {
        this.mColInfoList = mColInfoList;
    }

    /**
     * Stays null until a response with status 1 and non-null data arrives, and the pager is built
     * only once it is set.
     */
    public CircleTypeList mColInfoList = null;   //专栏的数据源

    @Override
    public void finishCreateView(Bundle state) {

        // Loading starts as soon as the view is created; the pager stays empty until the response
        // arrives.
        loadData();
    }

    @Override
    public void loadData() {

        showProgressBar();

        // Each request carries a fresh timestamp and random uuid, and apitoken is StringUtil.md5
        // over the timestamp joined with the application's API token plus that same uuid, so all
        // three values belong together.
        String date = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String md5 = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", md5);
        params.put("time", date);

        ((ObservableSubscribeProxy) RetrofitHelper.getCircleAPI().getzoneclasslist(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(
            AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FragmentCircle.this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The call runs on the io scheduler and this callback on the main thread;
                        // AutoDispose disposes the subscription at the matching end of this
                        // fragment's lifecycle.
                        if(o!=null) {
                            CircleTypeList rBean = (CircleTypeList) o;
                            // A status other than 1 shows the server message and leaves
                            // mColInfoList unchanged, so any earlier list is rebuilt again by
                            // finishLoadData.
                            if (rBean.getStatus() == 1) {
                                if (rBean.getData() != null) {
                                    mColInfoList = rBean;
                                }
                            } else {
                                ToastHelper.showToastShort("" + rBean.getMessage());
                            }
                        }
                        // Reached for null and non-null responses alike, so the progress bar is
                        // hidden either way.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the pager is still rebuilt from any earlier list before the
                        // failure view is shown.
                        finishLoadData();//定义错误界面

                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    // Nothing to do on completion; all work happens when the response arrives.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

        hideProgressBar();

        if(mColInfoList!=null) {
            if (mColInfoList.getStatus() == 1) {

                RefreshViewPager();
            }
        }
    }

    private void RefreshViewPager(){

        // Each call creates a new adapter and a new set of child fragments, replacing the previous
        // ones.
        HomeColPagerAdapter mAdapter = new HomeColPagerAdapter(getChildFragmentManager(),mColInfoList.getData());
        mViewPager.setAdapter(mAdapter);
        // Using the page count as the offscreen limit keeps every category page retained instead
        // of recreated on swipe, e.g. 5 categories keep all 5 pages alive.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);

        // Guarded because the measurement reads title 0; with no categories there is no tab at
        // that index.
        if (!mColInfoList.getData().isEmpty()) {
            MeasureTabLayoutTextWidth(0);
        }

        //初始化字体位于居中位置
        SetIncludeFontPadding();

        // Resizes the indicator for each newly selected page; a fresh listener is added every time
        // the pager is refreshed.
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
     * Sets the indicator to one third of the title's measured width: a title measuring 120 px
     * gives a 40 px indicator. The text size is set on the view first so the paint measures at the
     * size actually shown.
     */
    private void MeasureTabLayoutTextWidth(int position){

        String ctitle = mColInfoList.getData().get(position).getName();
        TextView tv = mSlidingTab.getTitleView(position);
        tv.setTextSize(17);
        float textwidth = tv.getPaint().measureText(ctitle);
        mSlidingTab.setIndicatorWidth(textwidth/3);
    }

    private void SetIncludeFontPadding(){//初始化字体位于居中位置

        if(mColInfoList!=null&&mColInfoList.getData()!=null){

            // Walks title views 0 to size-1, one per category, turning off font padding on each.
            for(int i=0;i<mColInfoList.getData().size();i++){
                TextView tv = mSlidingTab.getTitleView(i);
                tv.setIncludeFontPadding(false);
            }
        }
    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_home_layout;
    }

    /**
     * Pager adapter whose pages, count and titles all come from the same category list, in the
     * same order.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {


        private List<CircleTypeList.CircleType> colList = null;

        public HomeColPagerAdapter(FragmentManager fm,List<CircleTypeList.CircleType> colist) {
            super(fm);
            colList = colist;
            InitFragments();
        }

        /**
         * Filled once in the constructor with one entry per category, so getItem(position) lines
         * up with getPageTitle(position).
         */
        public List<Fragment> fragments = new ArrayList<>();

        private void InitFragments(){


            if(colList!=null){

                // ctype 1 gets a LivingVideoFragment and any other value a CircleFragment; both
                // receive the category id and whether the hosting context is a TypeinforActivity.
                for (int i=0;i<colList.size();i++){

                    if(colList.get(i).getCtype()==1){   //直播视频
                        fragments.add(LivingVideoFragment.newInstance(colList.get(i).getId(),getContext() instanceof TypeinforActivity));
                    }else {
                        fragments.add(CircleFragment.newInstance(colList.get(i).getId(),getContext() instanceof TypeinforActivity));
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

            // A null list yields zero pages, so getItem is never asked for a position.
            if(colList!=null)
                return colList.size();
            else
                return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if(colList!=null){
                return colList.get(position).getName();
            }else {
                return "";
            }
        }
    }

}
