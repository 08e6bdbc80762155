/*
 * Shows consultation categories as tabs above a pager of fragments. initViews calls loadData,
 * which fetches the category list with a signed request and copies it into newsList.
 * finishLoadData builds the pager only when at least one category arrived. RefreshViewPager
 * attaches a HomeColPagerAdapter with one ConsultFragment per category and links the tabs to the
 * pager. setimg then gives each tab a custom view, and setStatus restyles the tabs on selection.
 */
package com.smart.core.consult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.consultbean.ConsultClassListBean;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.page.R;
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
import java.util.UUID;

public class ConsultActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(com.smart.heishui.R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(com.smart.heishui.R.id.sliding_tabs)
    TabLayout mTableLayout;

    /**
     * Text view of the most recently inflated tab; each getTabView call overwrites it, so after
     * setimg it refers to the last tab.
     */
    TextView tab_text;

    /**
     * Assigned in RefreshViewPager before setimg, which takes each tab's view from it.
     */
    HomeColPagerAdapter mAdapter;

    /**
     * The adapter receives this same list object, and loadData clears and refills it in place.
     */
    private List<ConsultClassListBean.ConsultClassList> newsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_consult;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleview.setText("咨询");
        loadData();

    }

    @Override
    public void loadData() {
        // The same signing fields as the other consult requests: a random uuid, the current time,
        // and an apitoken from StringUtil.md5 over the time plus the app token, together with the
        // uuid.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);

        RetrofitHelper.getConsultApIService().getClasslist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ConsultClassListBean>autoDisposable(AndroidLifecycleScopeProvider.from(this))) //请求与View周期同步
                .subscribe(new Consumer<ConsultClassListBean>() {
                    @Override
                    public void accept(ConsultClassListBean listData) throws Exception {
                        if (listData != null) {
                            // Only status 1 changes the list. Data replaces the contents and null
                            // data empties it. Any other status, or a null response, keeps the
                            // previous contents.
                            if (listData.getStatus() == 1) {
                                if (listData.getData() != null) {
                                    newsList.clear();
                                    //数据
                                    if (listData.getData() != null) {
                                        newsList.addAll(listData.getData());
                                    }
                                }  else {
                                    newsList.clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the pager reflects
                        // whatever newsList holds after the call.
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
                });
    }

    @Override
    public void finishLoadData() {

        // An empty list builds no pager and no tabs, for example when the first load fails or
        // returns no categories.
        if( newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    private void RefreshViewPager() {

        // The adapter must be on the pager before setupWithViewPager, so that one tab is created
        // per page; setimg then replaces the tabs' content.
        mAdapter = new HomeColPagerAdapter(getSupportFragmentManager(), newsList);
        mViewPager.setAdapter(mAdapter);
        mTableLayout.setupWithViewPager(mViewPager);

        // Must follow setupWithViewPager, because getTabCount is zero until tabs exist.
        setimg();

        //TableLayout的监听
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab 0 starts styled as selected, white text on tab_select_shape, to match the pager's first
     * page. Every other tab gets gray_88 text on tab_unselect_shape.
     */
    public void setimg() {
        //创建该选项卡的自定义view
        for(int i=0;i<mTableLayout.getTabCount();i++){
            mTableLayout.getTabAt(i).setCustomView(mAdapter.getTabView(i));

            if(i==0) {
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text)).setTextColor(getResources().getColor(R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text).setBackgroundResource(com.smart.heishui.R.drawable.tab_select_shape);
            } else {
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text)).setTextColor(getResources().getColor(com.smart.heishui.R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text).setBackgroundResource(com.smart.heishui.R.drawable.tab_unselect_shape);
            }
        }
    }

    /**
     * Restyles every tab from scratch. With three tabs and position 2 chosen, tabs 0 and 1 turn
     * gray_88 on tab_unselect_shape and tab 2 turns white on tab_select_shape. Each tab must
     * already carry the custom view from setimg, because getCustomView is dereferenced.
     */
    private void setStatus(TabLayout.Tab tab) {
        for(int i=0;i<mTableLayout.getTabCount();i++){


            if(i == tab.getPosition()) {
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text)).setTextColor(getResources().getColor(R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text).setBackgroundResource(com.smart.heishui.R.drawable.tab_select_shape);
            } else {
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text)).setTextColor(getResources().getColor(com.smart.heishui.R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(com.smart.heishui.R.id.tab_text).setBackgroundResource(com.smart.heishui.R.drawable.tab_unselect_shape);
            }
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Tab i, page i and fragment i all come from colList.get(i), in list order.
     */
    public class HomeColPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the caller's list itself, not a copy. getCount and getTabView follow later changes
         * to it, while fragments stays as built.
         */
        private List<ConsultClassListBean.ConsultClassList> colList = null;
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<ConsultClassListBean.ConsultClassList> collist) {
            super(fm);
            this.colList = collist;
            // Fragments are built once, here; getItem only indexes into them.
            InitFragments();
        }

        private void InitFragments() {

            if(colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Each page is a ConsultFragment created from the category's id, with the flag
                    // set to true.
                    fragments.add(ConsultFragment.newInstance(colList.get(i).getId(), true));
                }
            }
        }

        public View getTabView(int position) {
            // A fresh layout is inflated without a parent for each call; position must be inside
            // colList.
            View v= LayoutInflater.from(ConsultActivity.this).inflate(com.smart.heishui.R.layout.sliding_tab_view_layout, null);
            tab_text= (TextView) v.findViewById(com.smart.heishui.R.id.tab_text);
            tab_text.setText(colList.get(position).getName());

            return v;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, matching the empty fragments list.
            if (colList != null) {
                return colList.size();
            }
            return 0;
        }
    }
}
