/*
 * Shows a row of category tabs over a swipeable pager, with one list page per category, using a
 * category list fetched from the server. finishCreateView builds the tabs, pager and adapter
 * first, then starts the request. When a response with status 1 arrives, newsList is refilled and
 * finishLoadData hands it to the adapter. The adapter then builds one SystemListFragment per
 * category id. After that, setData gives each tab a custom view with the category name and
 * background picture. newsList is the single list shared by the fragment, the adapter's count and
 * its titles.
 */
package com.smart.page.rmt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.RMTList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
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

public class RMTListFragment extends RxLazyFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager_view)
    ViewPager viewPager;

    TabFragmentAdapter adapter;

    /**
     * The adapter is given this same list object, so filling it in place changes the adapter's
     * page count and titles without passing a new list.
     */
    public List<RMTList.RMTdata> newsList = new ArrayList<RMTList.RMTdata>();

    public static RMTListFragment newInstance() {
        RMTListFragment fragment = new RMTListFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initView must run before loadData because the response path calls adapter.setData, and
        // the adapter only exists once initView has run.
        initView();
        loadData();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.tab_pager_main;
    }


    @Override
    protected void loadData() {
        // Each request is signed with a fresh uuid, the time string and an apitoken. The apitoken
        // is StringUtil.md5 of the time concatenated with the application's api token, with the
        // uuid as a second argument.
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> parmaMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        parmaMap.put("uuid", uuid);
        parmaMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        parmaMap.put("time", tempDate);

        RetrofitHelper.getRMTAPI().getrmtclasslist(parmaMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response, or a status other than 1, leaves newsList and the tabs
                        // as they were. The completion action still hides the progress bar.
                        if (o != null ) {
                            RMTList list=(RMTList)o;

                            if(list.getStatus()==1) {
                                //初始化数据
                                if (list.getData() != null) {
                                    // The list is cleared before adding, so a reload replaces the
                                    // categories instead of appending to them. A null data field
                                    // also empties the list.
                                    newsList.clear();
                                    if (list.getData() != null) {
                                        newsList.addAll(list.getData());
                                    }
                                } else {
                                    newsList.clear();
                                }

                                finishLoadData();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the existing newsList, possibly empty, is bound again, so the
                        // tabs keep whatever they showed before.
                        showLoadFail();
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }


    @Override
    protected void finishLoadData() {
        // adapter.setData must come before setData(). Its notifyDataSetChanged makes the
        // ViewPager-linked TabLayout rebuild its tabs from the page titles, and setData() then
        // looks those tabs up by index.
        hideProgressBar();
        adapter.setData(newsList);
        setData();
    }

    @Override
    protected void finishLoadMoreData() {
        hideProgressBar();

    }

    @Override
    protected void loadMoreData() {

    }

    public void setData() {
        // Each tab's image height is taken from ViewTool.getGridItemWidth with these arguments,
        // and the image fills the tab's width.
        int ItemWidth = ViewTool.getGridItemWidth( 4,0,  0, 10);
        for (int i = 0; i < newsList.size(); i++) {
            RMTList.RMTdata dataBean = newsList.get(i);
            // getTabAt(i) assumes the tab count already equals newsList.size(), which holds once
            // the adapter has been notified.
            View customView = tabLayout.getTabAt(i).setCustomView(R.layout.rmt_item_layout).getCustomView();
            TextView nameView = (TextView) customView.findViewById(com.smart.page.R.id.name);
            nameView.setText(dataBean.getName());
            nameView.setTextSize(14);
            ImageView iv=(ImageView) customView.findViewById(R.id.backpic);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ItemWidth);
            iv.setLayoutParams(layoutParams);
            // Loads the category's background picture with defaut500_500 as the fallback image.
            LibGlideTool.loadImage($.sAppContext,dataBean.getBackpic(),iv,R.mipmap.defaut500_500);

        }
    }

    private void initView() {
        // Hides the selection indicator and lets tab widths follow their content; the custom tab
        // views carry the visuals.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        tabLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

        // The adapter receives newsList itself, not a copy, so data_list and newsList are the same
        // list after construction and after setData.
        adapter = new TabFragmentAdapter(newsList, getSupportActivity().getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOffscreenPageLimit(newsList.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * Maps each category to a page. getCount and getPageTitle read data_list, while getItem reads
     * the fragments list built by initFragment.
     */
    private class TabFragmentAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;
        private List<RMTList.RMTdata> data_list = new ArrayList<RMTList.RMTdata>();
        /**
         * Holds page fragments in the order they were added; getItem indexes straight into it by
         * pager position.
         */
        List<Fragment> fragments = new ArrayList<Fragment>();


        public TabFragmentAdapter(List<RMTList.RMTdata> mNewsList, FragmentManager fm) {
            super(fm);
            this.data_list = mNewsList;
            this.fm = fm;
            initFragment(mNewsList);
        }

        public void setData(List<RMTList.RMTdata> mNewsList)
        {
            // Re-points data_list, appends one page per category, then notifies so the pager and
            // the linked tabs refresh.
            this.data_list = mNewsList;
            initFragment(mNewsList);
            notifyDataSetChanged();
        }

        public void initFragment(List<RMTList.RMTdata> mNewsList) {
            // Appends one SystemListFragment per entry, created with the entry's id, in list
            // order.
            for (RMTList.RMTdata dataBean : mNewsList) {

                int Cid = dataBean.getId();
                fragments.add(SystemListFragment.newInstance(Cid));

            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return data_list.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return data_list.get(position).getName();
        }


        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The state adapter returns the page's fragment, which is then explicitly shown in
            // case an earlier destroyItem hid it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so the fragment is only hidden through the FragmentManager, not
            // removed. instantiateItem shows it again when the page comes back into range.
            Fragment fragment = fragments.get(position);
            fm.beginTransaction().hide(fragment).commit();

        }
    }


}
