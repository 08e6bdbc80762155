/*
 * Hosts one fragment for the section id passed in the launching intent and shows the passed title
 * in the title view. The base activity's load and toolbar hooks are left empty. All setup happens
 * in initViews: it reads the two extras, puts the fragment into the container, and wires the back
 * view to close the screen.
 */
package com.smart.core.circle2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;

public class Circle2Activity extends RxBaseActivity {
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(R.id.back)
    View back;
    private int id = 0;
    private String title;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_circle2;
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

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry an extras bundle. Missing keys fall back to 0 for the id
        // and to the empty string for the title.
        id = getIntent().getExtras().getInt("send_int",0);
        title = getIntent().getExtras().getString("send_title","");
        FragmentCircle2 circle = FragmentCircle2.newInstance(id);
        // replace() removes whatever fragment the container already holds, so only this one is
        // shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl,circle).commit();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleview.setText(title);
    }
}
