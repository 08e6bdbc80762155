/*
 * Shows one news column on its own screen. It reads a title, an id and a class id from the
 * launching intent's extras and puts an XWMFragmentColNews built from them into the seach_fl
 * container. The back view closes the screen, and the data-loading callbacks have empty bodies.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;

public class XWMNewsListActivity extends RxBaseActivity {
    private String title;
    /**
     * These defaults match the ones used when the extras lack the keys.
     */
    private int id = 0;
    private int calssid = -1;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(R.id.back)
    View back;
    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_xwmnews_list;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Needs extras on the launching intent; a missing title becomes an empty string.
        title = getIntent().getExtras().getString("send_title","");
        id=getIntent().getExtras().getInt("send_int",0);
        calssid=getIntent().getExtras().getInt("send_int_string",-1);
        XWMFragmentColNews current =XWMFragmentColNews.newInstance(id, false,1,calssid);
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, current).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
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
