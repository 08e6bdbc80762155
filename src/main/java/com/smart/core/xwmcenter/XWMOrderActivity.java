/*
 * Hosts the order list screen: initViews creates an XWMOrderFragment with newInstance(false),
 * places it in the seach_fl container and wires the back button and the title. Each time the
 * screen resumes, onResume asks the fragment to reload its data; the null check skips that while
 * the fragment has not been created yet.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;

public class XWMOrderActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;

    private XWMOrderFragment mXWMOrderFragment;//订单

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_xwmorder;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    protected void onResume() {
        if (mXWMOrderFragment != null) {
            mXWMOrderFragment.loadData();
        }
        super.onResume();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mXWMOrderFragment = XWMOrderFragment.newInstance(false);//订单

        // replace swaps out whatever fragment is already in seach_fl, so a second call leaves only
        // one fragment there.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mXWMOrderFragment).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("服务列表");
    }
}
