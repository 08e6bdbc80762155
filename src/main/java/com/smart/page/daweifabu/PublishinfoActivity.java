/*
 * Supplies only the activity_publishinfo layout to RxBaseActivity; the view setup, data loading
 * and toolbar hooks all have empty bodies, so the screen does no work of its own.
 */
package com.smart.page.daweifabu;

import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.heishui.R;

public class PublishinfoActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_publishinfo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }
}
