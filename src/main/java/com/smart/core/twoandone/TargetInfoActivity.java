/*
 * Shows a single support target. It reads four extras from the launching intent and puts a
 * TargetInfoFragment built from them into the seach_fl container, and the back view closes the
 * activity.
 */
package com.smart.core.twoandone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;

public class TargetInfoActivity extends RxBaseActivity {
    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_target_info;
    }
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(R.id.back)
    View back;
    private int id =0;
    private String icon;
    private String name;
    private String phone;
    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry an extras bundle. send_int maps to id (default 0), send_title to
        // name, send_string to icon and send_strings to phone, with empty strings when a key is
        // missing.
        id = getIntent().getExtras().getInt("send_int",0);
        name = getIntent().getExtras().getString("send_title","");
        icon = getIntent().getExtras().getString("send_string","");
        phone = getIntent().getExtras().getString("send_strings","");
        // Argument order is id, icon, name, phone, and false is passed as the last flag.
        TargetInfoFragment  fragment = TargetInfoFragment.newInstance(id,icon,name,phone,false);
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.seach_fl, fragment)
                .commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("扶贫对象");
    }

    /**
     * Required hooks, left empty here.
     */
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
