/*
 * Host screen for column pages. It reads a title, an id, a fragment type and a banner flag from
 * the intent extras and shows the title over a fixed top image. Depending on the type string, it
 * puts either FragmentKingShopMain or SuggestFragment into the seach_fl container. The back button
 * finishes the activity.
 */
package com.smart.page.kingshop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;
import com.smart.page.main.SuggestFragment;

public class KingShopInfoActivity extends RxBaseActivity {
    @BindView(R.id.iv_title_img)
    ImageView bg_top_title;
    @BindView(R.id.title)
    TextView titleview;
    public String title;
    public String type;
    public int id=0;
    public int hasbanner=1;//是否有图片列表

    @OnClick(R.id.back)
    void setBack() {
        this.finish();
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
    public int getLayoutId() {
        // The status bar style is applied here, next to returning the layout id.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, false);
        return R.layout.activity_kingshop_info;
    }

    @Override
    public void initViews(Bundle state) {
        // The intent must carry extras, because getExtras returns null when it has none.
        title = this.getIntent().getExtras().getString("send_title", "");
        id = this.getIntent().getExtras().getInt("send_int", 0);
        type = this.getIntent().getExtras().getString("send_fragmenttype", "");
        // The banner flag is read as an int under this key and defaults to 1.
        hasbanner = this.getIntent().getExtras().getInt("send_int_string", 1);
        initVew();
        // Bundle.getString with a default never yields null here, so the switch on the string is
        // always valid; an unknown type leaves the container empty.
        switch (type) {
            case "FragmentKingShopMain":
                // Lazy loading is turned off, so the fragment loads as soon as its view is created
                // and does not wait for a visibility change.
                FragmentKingShopMain searchBundleFragment = FragmentKingShopMain.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, searchBundleFragment).commit();
                break;
            case "SuggestFragment":
                SuggestFragment suggestFragment = new SuggestFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, suggestFragment).commit();
                break;
            default:
                break;
        }
    }

    public void initVew() {
        bg_top_title.setBackground(DrawableLess.getResourceDrawable(R.mipmap.king_shop_top_bar));
        titleview.setText(title);
        LoggerEx.eLogText("title:"+title);
    }
}
