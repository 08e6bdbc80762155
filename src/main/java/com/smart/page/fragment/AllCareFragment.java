/*
 * Fetches a list of care classes from the server and shows one tab per class in a sliding tab bar
 * over a pager, plus a popup grid for jumping to any tab. finishCreateView marks the view prepared
 * and calls lazyLoad. lazyLoad starts loadData either at once or only when the fragment is
 * prepared, visible and not yet loaded. The response refills newsList, and finishLoadData then
 * rebuilds the pager adapter, the tab strip and the grid from that one list. onResume shows a
 * login prompt whenever no user is signed in.
 */
package com.smart.page.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.MoreGirdAdapter;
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

public class AllCareFragment extends RxLazyFragment {

    /**
     * With islazyload false, lazyLoad fetches as soon as the view is created; with true, it waits
     * until the fragment is visible.
     */
    public static AllCareFragment newInstance(boolean islazyload) {
        AllCareFragment fragment = new AllCareFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.button_more_columns)
    ImageView button_more_columns;
    @BindView(R.id.loginview)
    View loginview;
    @BindView(R.id.all_carelogin)
    TextView  all_carelogin;


    private boolean isfirst = true;

    private MoreGirdAdapter mMoreGirdAdapter;
    /**
     * isMorePopShowing is flipped by showMore and reset by the dismiss listener, so the next tap
     * after any dismissal opens the popup again.
     */
    private PopupWindow morePop;
    private boolean isMorePopShowing;
    private SmartGridView more_gridviwe;
    /**
     * newsList is refilled in place by loadData, and HomeColPagerAdapter keeps this same reference
     * rather than its own list.
     */
    private List<CareClasslist.CareClass> newsList = new ArrayList<>();

    private boolean islazyload=true;
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_allcare_layout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // isPrepared must be true before lazyLoad, or the lazy branch returns without loading.
        isPrepared = true;
        lazyLoad();
        button_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v);
            }
        });
        // The popup is built after lazyLoad. The network result is posted back to the main thread
        // later, so more_gridviwe exists before RefreshViewPager sets its adapter.
        initMorePopView();
        all_carelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AllCareFragment.this.getContext(), UserLoginActivity.class);
                AllCareFragment.this.startActivity(intent);
            }
        });
    }

    /**
     * isInit is set once a load has started; it blocks further loads in lazy mode.
     */
    private boolean isInit=false;
    @Override
    protected void lazyLoad() {
        if(!islazyload){
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }else {
               if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }

    }

    /**
     * The popup opens at the button's screen x, 10 px below its bottom edge. For example, a button
     * at y=200 with height 48 puts the popup's top at 258.
     */
    private void showMore(View v) {
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            morePop.showAtLocation(v,
                    Gravity.NO_GRAVITY, location[0],
                    location[1] + v.getHeight() + 10);
        } else {
            morePop.dismiss();
        }
    }

    private void initMorePopView() {
        View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.newsplayer_more_layout, null);
        more_gridviwe = (SmartGridView) view.findViewById(R.id.more_gridviwe);
        more_gridviwe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are used directly as pager pages; both are built from newsList.
                mViewPager.setCurrentItem(position);
                morePop.dismiss();
            }
        });
        morePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_pop_bg));
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        // Being focusable and outside-touchable, the popup closes on a tap outside it, and
        // onDismiss then resets the showing flag.
        morePop.setFocusable(true);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                isMorePopShowing = false;
            }
        });
        morePop.setOutsideTouchable(true);
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        RetrofitHelper.getActionAPI().getclasslist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CareClasslist classList = (CareClasslist) o;
                            // Only status 1 changes newsList. A null response or any other status
                            // keeps the previous list, but the progress bar still hides and
                            // finishLoadData still runs.
                            if (classList.getStatus() == 1) {
                                if (classList.getData() != null) {
                                    newsList.clear();
                                    if (classList.getData() != null) {
                                        newsList.addAll(classList.getData());
                                    }

                                }else {
                                    // A null data field empties the list, so finishLoadData skips
                                    // the rebuild.
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, the previous newsList is kept and the same hide-and-finish
                        // steps run as on success.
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
        hideProgressBar();
        // Rebuilding only for a non-empty list also guards MeasureTabLayoutTextWidth(0), which
        // reads index 0.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    /**
     * The listener is kept so the next rebuild can remove it; otherwise each load would add one
     * more listener to the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * The order matters. The adapter is set before setViewPager so the tab strip reads titles from
     * it. The title views that MeasureTabLayoutTextWidth and SetIncludeFontPadding read are
     * created by setViewPager, so those calls must come after it. A new adapter and a new grid
     * adapter are made on every call.
     */
    private void RefreshViewPager() {
        HomeColPagerAdapter pagerAdapter =
                new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);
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
        mMoreGirdAdapter = new MoreGirdAdapter(getContext(),newsList);
        more_gridviwe.setAdapter(mMoreGirdAdapter);
    }

    /**
     * The indicator is one third of the title's width at 17sp. For example, a title measuring 90
     * px gives a 30 px indicator. position must be below newsList.size().
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String title = newsList.get(position).getName();
        TextView titleview = mSlidingTab.getTitleView(position);
        // The size is set before measuring so the width matches the 17 passed to setTextsize.
        titleview.setTextSize(17f);
        float titleWidth = titleview.getPaint().measureText(title);
        float indicatorWidth = titleWidth / 3f;
        mSlidingTab.setIndicatorWidth(indicatorWidth);

    }


    /**
     * There is one title view per newsList entry, so the loop index stays within the tab strip.
     */
    private void SetIncludeFontPadding() {
        if (newsList == null) return;
        for (int i = 0; i < newsList.size(); i++) {
            mSlidingTab.getTitleView(i).setIncludeFontPadding(false);
        }
    }


    @Override
    public void finishLoadMoreData() {

    }

    /**
     * All page fragments are created up front, one per class, in list order, so the fragments list
     * and colList have the same length.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments = new ArrayList<Fragment>();
        private List<CareClasslist.CareClass> colList = null;

        public HomeColPagerAdapter(FragmentManager fm, List<CareClasslist.CareClass> list) {
            super(fm);
            colList = list;
            InitFragments();
        }

        private void InitFragments() {
            if (colList == null) return;
            for (int i = 0; i < colList.size(); i++) {
                // Id -1 marks the entry for followed items, which gets a UserCareListFragment
                // instead of a PublishListFragment for that class id.
                if(colList.get(i).getId()==-1){
                    //显示的是关注的
                    fragments.add(UserCareListFragment.newInstance(false));
                }else{
                    fragments.add(PublishListFragment.newInstance(colList.get(i).getId(),false));
                }

            }
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance at i rather than creating a new one.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            if (colList == null)
                return 0;
            return colList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null)
                return colList.get(position).getName();
            return "";
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        if (isfirst) {
          isfirst=false;
            if(MyApplication.getInstance().getCurrentUser()!=null){
                loginview.setVisibility(View.GONE);
            }else{
                loginview.setVisibility(View.VISIBLE);
            }
        }else {
            if(MyApplication.getInstance().getCurrentUser()!=null){
                loginview.setVisibility(View.GONE);
            }else{
                loginview.setVisibility(View.VISIBLE);
            }
        }

    }
}
