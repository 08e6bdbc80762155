/*
 * Hosts one vote fragment chosen by the intent extras. It reads the title, activity id, fragment
 * type and time, places either the search or the rank fragment into the container, makes the back
 * button finish the activity, and shows the title. The data hooks are empty; the hosted fragment
 * loads its own data.
 */
package com.smart.page.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;

public class VoteTypeFragmentActivity extends RxBaseActivity {

    //顶部タイトル
    @BindView(R.id.title)
    TextView titleview;
    //戻るボタン
    @BindView(R.id.back)
    View back;
    private String title;
    private int id = 0;
    private long time = 0;
    private String type;

    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this,"status_show_normal");
        WindowSystem.setDarkStatusIcon(this,true);
        return com.smart.heishui.R.layout.activity_typeinfor;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() is used without a null check, so the activity must be started with extras.
        // Each missing key falls back to an empty string or 0.
        title = getIntent().getExtras().getString("send_title","");
        id = getIntent().getExtras().getInt("send_int",0);
        type = getIntent().getExtras().getString("send_fragmenttype","");
        time = getIntent().getExtras().getLong("send_float",0);

        // type must exactly match one of the two names. Any other value, including an empty one,
        // leaves the container empty, but the back button and title are still set up.
        switch (type)
        {

            case "VoteSearchFragment":
                // The id extra becomes the fragment's acid, and time is passed through unchanged.
                VoteSearchFragment voteSearchFragment = VoteSearchFragment.newInstance(id,time);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, voteSearchFragment).commit();
                break;
            case "VoteRankFragment":
                VoteRankFragment mvoteRankFragment = VoteRankFragment.newInstance(id,time);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mvoteRankFragment).commit();
                break;
            default:
                break;
        }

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

    @Override
    public void onResume() {
        super.onResume();
    }
}
