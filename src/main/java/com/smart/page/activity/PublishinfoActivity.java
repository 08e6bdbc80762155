/*
 * A screen that only supplies its layout id to the base activity; its toolbar, view and data hooks
 * are all left empty, so it shows static layout content only.
 */
package com.smart.page.activity;

import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.heishui.R;

public class PublishinfoActivity  extends RxBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_publishinfo;
    }

    @Override
    public void initToolBar() {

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
}
