/*
 * Shows a page with two buttons, each opening a fixed web page in the in-app web view through
 * NewsUtil.GoShowWapActivity. Nothing is fetched, so the load and create hooks are empty.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;

public class ReadNewsPaperFragment extends RxLazyFragment {
    @Override
    public void finishCreateView(Bundle state) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newspaper_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @OnClick({R.id.daily_newspaper, R.id.night_newspaper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.daily_newspaper: {
                // The two cases build the same kind of WapOpinion and differ only in the page
                // address and the title, "日报" or "晚报"; the same address is passed for both address
                // arguments.
                WapOpinion wap=new WapOpinion(false,false,"http://szbk.zjknews.com/shtml/index_zjkrb.shtml","http://szbk.zjknews.com/shtml/index_zjkrb.shtml","","日报",-1);
                NewsUtil.GoShowWapActivity(getContext(),wap);
                break;
            }
            case R.id.night_newspaper: {
                WapOpinion wap=new WapOpinion(false,false,"http://szbk.zjknews.com/shtml/index_zjkwb.shtml","http://szbk.zjknews.com/shtml/index_zjkwb.shtml","","晚报",-1);
                NewsUtil.GoShowWapActivity(getContext(),wap);
                break;
            }
        }
    }
}
