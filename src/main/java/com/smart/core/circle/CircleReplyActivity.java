/*
 * Hosts CircleReplyFragment for one post. It reads the post, a comment flag and an int from the
 * launching intent, sets the back button and title, and places the fragment in the reply frame.
 * The stub overrides of the base class leave all loading to that fragment.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.page.R;
import com.smart.page.fragment.CircleReplyFragment;

public class CircleReplyActivity extends RxBaseActivity {

    private CircleReplyFragment fragment;
    private CircleItem.Circle circle;

    @BindView(R.id.back)
    View back;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    private Boolean isComment = false;
    private int lmid = -1;

    @Override
    public int getLayoutId() {
        // The window and status bar style are applied here, before the base class uses the
        // returned layout.
        WindowSystem.setWindow(CircleReplyActivity.this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_circle_reply;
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
        //加载数据  分离出来
        circle = (CircleItem.Circle) getIntent().getExtras().getSerializable("send_object");
        // Like send_object above, these come from getExtras(), which must not be null. Missing
        // keys give false and -1.
        isComment = getIntent().getExtras().getBoolean("send_boolean", false);
        lmid = getIntent().getExtras().getInt("send_int", -1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleview.setText("回复");

        // The values read from the intent are handed to the fragment unchanged; this activity
        // keeps no other use of them.
        fragment = CircleReplyFragment.newInstance(circle, isComment, lmid);

        // replace swaps out any fragment already in reply_frame instead of stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(com.smart.heishui.R.id.reply_frame, fragment)
                .commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
