/*
 * Shows a screen whose header and body come from intent extras. initViews reads the title, id,
 * fragment type and banner flag, writes the title into the bound header, and for the type
 * "FragmentNewLifeMain" places a FragmentNewLifeMain built from the id into the container. The
 * back button finishes the activity, and getLayoutId sets up the status bar before it returns the
 * layout.
 */
package com.smart.page.newleft;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;

public class ActivityFragmentTypeInfoLife extends RxBaseActivity {

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    /**
     * These fields are filled from intent extras in initViews; id defaults to 0 and hasbanner to 1
     * when the extra is absent.
     */
    public String title;
    public int id = 0;
    public int hasbanner = 1; //是否显示banner
    public String type;
    @BindView(R.id.iv_title_img)
    ImageView bg_top_title;
    @BindView(R.id.title)
    TextView titleview;

    @OnClick(R.id.back)
    void setBack() {
        finish();
    }


    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        // Each time the layout id is requested, the status bar is set to the normal style with
        // dark icons.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);// 黑色
        // The layout comes from the com.smart.heishui R class, while the ids bound by ButterKnife
        // come from com.smart.page.R, so both must name the same views.
        return com.smart.heishui.R.layout.activity_news_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is read without a null check, so the launching intent must carry at least
        // one extra.
        title = this.getIntent().getExtras().getString("send_title", "");

        id = this.getIntent().getExtras().getInt("send_int", 0);

        type = this.getIntent().getExtras().getString("send_fragmenttype", "");

        hasbanner = this.getIntent().getExtras().getInt("send_int_string", 1);

        // titleview is already bound here, so initVew can write the title into it.
        initVew();

        titleview.setVisibility(View.VISIBLE);
        // Only the type "FragmentNewLifeMain" fills R.id.seach_fl; any other type, including the
        // empty default, leaves the container empty.
        switch (type) {
            case "FragmentNewLifeMain": {
                FragmentNewLifeMain fragmentNewLifeMain = FragmentNewLifeMain.newInstance(id);
                getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, fragmentNewLifeMain).commit();
            }
            default:
                break;
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    public void initVew() {
        titleview.setText(title);
        LoggerEx.eLogText("title:" + title);
    }

}
