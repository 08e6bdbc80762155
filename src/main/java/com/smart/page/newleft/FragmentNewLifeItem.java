/*
 * Shows a scrollable tab strip over a view pager for one side category. Once the view is built, it
 * asks the life API for that category's sub-types, using the id held in the "tab_ID" argument. It
 * hands the returned list to the inner adapter, which makes one ShopListFragment page per entry
 * and titles each tab with the entry's name. After setData, list_tab and the adapter share the
 * same list object. The first tab is selected once at least one entry arrives, and the request is
 * bound to the fragment lifecycle through AutoDispose.
 */
package com.smart.page.newleft;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eltalor.tools.ColorRgTool;
import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.ParamBase;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.newlife.ListSideData;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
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

/**
 * 二级页面
 */

public class FragmentNewLifeItem extends RxLazyFragment {
    /**
     * Category id sent to the API as "cid"; it stays 0 until setmLmID or the arguments supply one.
     */
    public int tab_ID = 0;
    public void setmLmID(int mLmID) {
        this.tab_ID = mLmID;
        // Writes into the arguments only when a Bundle is already attached; newInstance attaches
        // one first, so the id lands in both the field and the Bundle.
        if (getArguments() != null) {
            getArguments().putInt("tab_ID", mLmID);
        }
    }
    /**
     * Creates the fragment in multi mode with the side-category id that getDataTab sends as "cid".
     * The id is kept in a field and in the fragment's arguments.
     */
    public static FragmentNewLifeItem newInstance(int lmId) {
        FragmentNewLifeItem fragment = new FragmentNewLifeItem();
        fragment.setMulti(true);
        fragment.setArguments(new Bundle());
        fragment.setmLmID(lmId);
        return fragment;
    }

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager_view)
    ViewPager viewPager;

    /**
     * Sub-type entries from the last successful response; after setData the adapter holds this
     * same list object, so its getCount reads this list.
     */
    public   List<NewLifeData.NewLifeSidelist> list_tab= new ArrayList<>();
    TabFragmentAdapter adapter_tab;

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: initViewTab must create adapter_tab before the getDataTab response
        // handler calls setData on it.
        initRecyclerView();
        initViewTab();
        getDataTab();
    }

    /**
     * Builds the base params from the app's API token, asks for neither list nor banner, adds the
     * category id, runs the call on the io scheduler and handles the result on the main thread.
     */
    public void getDataTab() {
        HashMap<String, Object> hashMap_Param = ParamBase.getParam(MyApplication.getInstance().getApitoken());
        hashMap_Param.put("haslist", 0);
        hashMap_Param.put("hasbanner", 0);
        // The arguments survive re-creation of the fragment while the plain field does not, so the
        // id is read back from them before each request.
        if (getArguments() != null && getArguments().containsKey("tab_ID")) {
            tab_ID = getArguments().getInt("tab_ID");
        }
        hashMap_Param.put("cid", (tab_ID));
        RetrofitHelper.getLifeAPI().getsidesubtypelist(hashMap_Param)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))

                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object retModel) throws Exception {

                                   if (retModel != null) {
                                       ListSideData resp = (ListSideData) retModel;
                                       // Only status 1 changes the tabs; any other status leaves
                                       // the current tabs as they are, but loading still ends
                                       // below.
                                       if (resp.getStatus() == 1) {
                                           if (resp.getData() != null) {
                                               list_tab.clear();
                                               if (resp.getData() != null) {
                                                   list_tab.addAll(resp.getData());
                                               }
                                               // Rebuilds every page fragment and notifies the
                                               // pager, so the tabs are regenerated; for example,
                                               // three entries give three titled tabs backed by
                                               // three ShopListFragment pages.
                                               adapter_tab.setData(list_tab);
                                               // selectTabIndex needs an existing tab, so selection
                                               // happens only when at least one entry arrived.
                                               if (list_tab.size() > 0) {
                                                   selectTabIndex(0);
                                               }
                                           } else {
                                               // A null data payload empties the list without
                                               // calling setData or notifying the pager.
                                               list_tab.clear();
                                           }
                                       }
                                   }

                                   // Reached on every success emission whatever the status, and
                                   // the error consumer below does the same, so the progress bar
                                   // is hidden either way.
                                   hideProgressBar();
                                   finishLoadData();

                               }
                           }


                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();

                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    private void initViewTab() {
        tabLayout.setSelectedTabIndicatorColor(ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color));
        // 0 is TabLayout.MODE_SCROLLABLE, so the tabs may be wider than the screen and scroll
        // sideways.
        tabLayout.setTabMode(0);
        adapter_tab = new TabFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter_tab);

        // Tabs are generated from the adapter's page titles and are rebuilt whenever the adapter
        // notifies a data change.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOffscreenPageLimit(list_tab.size());

        // All three callbacks are empty; switching pages comes only from the link set up by
        // setupWithViewPager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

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
     * Precondition: index must be below the tab count, because getTabAt returns null for an
     * out-of-range index and select would then throw.
     */
    public void selectTabIndex(int index) {
        tabLayout.getTabAt(index).select();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_life_item;
    }

    /**
     * fragments is built in the same order as data_list, which getCount reads. getItem builds a
     * new page from data_list and puts it in fragments, so both lists must stay the same length.
     */
    public class TabFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * setData replaces this with the caller's list itself rather than a copy.
         */
        private List<NewLifeData.NewLifeSidelist> data_list= new ArrayList<>();
        /**
         * Holds one page per entry of data_list in the same order; getItem overwrites the slot for
         * its position.
         */
        public  List<ShopListFragment> fragments = new ArrayList<>();
        FragmentManager fm;

        /**
         * Builds the pages before notifying, so fragments already has a slot for every position by
         * the time the pager calls getItem.
         */
        public void setData(List<NewLifeData.NewLifeSidelist> list) {
            this.data_list = list;
            InitFragments();
            notifyDataSetChanged();
        }
        private void InitFragments() {
            // Clearing first keeps the slot count equal to the entry count across repeated setData
            // calls.
            fragments.clear();
            for (NewLifeData.NewLifeSidelist data : data_list) {
                fragments.add(ShopListFragment.newInstance(data.getId(),true));
            }
        }

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Creates a new instance for the position and keeps it in fragments.
         */
        @Override
        public Fragment getItem(int position) {
            ShopListFragment fragment = ShopListFragment.newInstance(data_list.get(position).getId(), true);
            // Uses set rather than add because InitFragments already made a slot for each
            // position; a shorter list would make set throw IndexOutOfBoundsException.
            fragments.set(position, fragment);
            return fragment;
        }


        @Override
        public int getCount() {
            return data_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab title is the name of the entry at that position.
            return data_list.get(position).getName();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, final int position) {
            // The superclass restores saved page state where it has some and otherwise calls
            // getItem; the extra transaction then shows the returned fragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The superclass removes the page and keeps its saved state; the following transaction
            // removes the same fragment again through the stored manager.
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            fm.beginTransaction().remove(fragment).commit();
        }
    }

}
