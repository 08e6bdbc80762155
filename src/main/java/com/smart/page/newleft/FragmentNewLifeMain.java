/*
 * Shows the side categories from the life API as a two-column grid, with the FragmentNewLifeItem
 * for the chosen category below it. finishCreateView sets up the grid and its adapter first and
 * then requests the list. A status-1 response replaces list_adapter, refreshes the grid and opens
 * the first category. Tapping a cell swaps the child in the layout_fragment container for a new
 * FragmentNewLifeItem built with that entry's id.
 */
package com.smart.page.newleft;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.ParamBase;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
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
 * 1级页面-用于展示菜单
 */

public class FragmentNewLifeMain extends RxLazyFragment {
    @BindView(R.id.recycle_fragment)
    RecyclerView mRecyclerView;
    public int mLmID = 0;

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }


    /**
     * Entries behind the grid; each successful load replaces this with the response's list, so the
     * positions used by selectFragment refer to the latest list.
     */
    public List<NewLifeData.NewLifeSidelist> list_adapter = new ArrayList<>();
    public AdapterLifeTopModule mAdapter;

    public static FragmentNewLifeMain newInstance(int lmId) {
        FragmentNewLifeMain fragment = new FragmentNewLifeMain();
        fragment.setMulti(true);
        fragment.setmLmID(lmId);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView must run before loadData, because the response handler writes into
        // mAdapter.
        initRecyclerView();
        loadData();

    }

    @Override
    protected void loadData() {
        // Uses the same base params and flags as the item page but adds no category id, so the
        // whole side list is requested.
        HashMap<String, Object> hashMap_Param = ParamBase.getParam(MyApplication.getInstance().getApitoken());
        hashMap_Param.put("haslist", 0);
        hashMap_Param.put("hasbanner", 0);
        RetrofitHelper.getLifeAPI().getsidelist(hashMap_Param)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))

                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object retModel) throws Exception {
                                   if (retModel != null) {
                                       NewLifeData resp = (NewLifeData) retModel;
                                       // Any other status leaves the grid unchanged;
                                       // finishLoadData runs on both the success path and the
                                       // error path.
                                       if (resp.getStatus() == 1) {

                                           setAdapterData(resp);
                                       }
                                   }
                                   finishLoadData();

                               }
                           }


                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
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

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        int SpanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SpanCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Gives the grid a 5 dp spacing, converted to pixels through the app context.
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(ViewTool.pxPointDp($.sAppContext, 5.0F), 0));
        // The adapter receives the column count along with the list, 2 here.
        mAdapter = new AdapterLifeTopModule(mRecyclerView, list_adapter, SpanCount);
        mAdapter.setOnItemClickListener((position, holder) -> {
            selectFragment(position);
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * position indexes list_adapter and must be below its size; each call builds a fresh fragment
     * that replaces the one shown before.
     */
    public void selectFragment(int position) {
        FragmentNewLifeItem fragment = FragmentNewLifeItem.newInstance(list_adapter.get(position).getId());
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, but the change is then not kept in that saved state.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_fragment, fragment)
                .commitAllowingStateLoss()
        ;
    }

    public void setAdapterData(NewLifeData data) {
        // A response without a side list keeps the current entries and the current child page.
        if (null == data.getData().getSidelist()) {
            return;
        }

        // Empties the old list object the adapter was built with, then points the field at the
        // response's list and hands that list to the adapter.
        list_adapter.clear();
        list_adapter = data.getData().getSidelist();
        mAdapter.setDataList(list_adapter);
        // The first category opens only when the list has entries, since selectFragment reads
        // position 0.
        if (list_adapter.size() > 0) {
            selectFragment(0);
        }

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
        return R.layout.fragment_new_life_main;
    }

}
