/*
 * Hosts one content fragment chosen when the screen opens. initViews reads a title, an id, a
 * fragment type key and a banner flag from the launching intent's extras. It puts the matching
 * fragment into the seach_fl container, makes the back view close the screen and shows the title.
 * The views bound into back and titleview must already be set when initViews runs, because it uses
 * them directly.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.share.ShareTools;
import com.smart.page.R;

public class XWMTypeActivity extends RxBaseActivity {


    @BindView(R.id.back)
    View back;
    private ShareTools myshare;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(R.id.live_share)
    ImageView live_share;

    /**
     * Key from the send_fragmenttype extra that selects the fragment; it is an empty string when
     * the extra is absent, and an empty string matches no case.
     */
    private String type;
    private String title;

    /**
     * Passed to the fragments whose factory takes an id; it is 0 when the send_int extra is
     * absent.
     */
    private int id=0;

    /**
     * Banner flag read from the send_int_string extra and forwarded only to the factories that
     * accept it; it defaults to 1.
     */
    private int hasbanner=1;
    /**
     * 初始化布局
     */
    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_xwmtype;
    }

    /**
     * 初始化事件
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() is used directly, so the launching intent must carry an extras bundle; each
        // value falls back to its default when its key is missing.
        title=getIntent().getExtras().getString("send_title","");
        id=getIntent().getExtras().getInt("send_int",0);
        type=getIntent().getExtras().getString("send_fragmenttype","");
        hasbanner=getIntent().getExtras().getInt("send_int_string",1);
        myshare = new ShareTools(this);
        // Each case replaces whatever is in seach_fl with one new fragment. An unknown or empty
        // type leaves the container unchanged, but the title and the back handler below are still
        // set.
        switch (type) {
            case "XWMFragmentColNews":
                XWMFragmentColNews xwmFragmentColNews = XWMFragmentColNews.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmFragmentColNews).commit();
                break;
            case "XWMFragment":
                XWMFragment xwmFragment = XWMFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmFragment).commit();
                break;

            // FragmentCircle is built with its plain constructor, so it gets neither the id nor
            // the banner flag.
            case "FragmentCircle":
                FragmentCircle fragment = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            // The home fragment gets the id but not hasbanner.
            case "XWMFragmnetHome":
                XWMFragmnetHome xwmFragmnetHome = XWMFragmnetHome.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmFragmnetHome)
                        .commit();
                break;
            case "XWMCountryFragment":
                XWMCountryFragment countryFragment = XWMCountryFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, countryFragment )
                        .commit();
                break;
            // The three XWMMy fragments receive only a false flag and no id.
            case "XWMMyJoinFragment":
                XWMMyJoinFragment myJoinFragment = XWMMyJoinFragment.newInstance(false );
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myJoinFragment )
                        .commit();
                break;
            case "XWMMyApplyFragment":
                XWMMyApplyFragment myApplyFragment = XWMMyApplyFragment.newInstance(false );
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myApplyFragment )
                        .commit();
                break;
            case "XWMMyServiceFragment":
                XWMMyServiceFragment myServiceFragment = XWMMyServiceFragment.newInstance(false );
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myServiceFragment )
                        .commit();
                break;
        }

        // Tapping back ends this activity and returns to the screen that launched it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without a send_title extra this is an empty string, so the title view shows blank.
        titleview.setText(title);
    }


    /**
     * 初始化加载数据
     */
    @Override
    public void loadData() {

    }

    /**
     * 初始化toolbar相关
     */
    @Override
    public void initToolBar() {
    }

    /**
     * 完成加载数据后回调
     */
    @Override
    public void finishLoadData() {

    }

    /**
     * 完成加载更多数据后的回调事件
     */
    @Override
    public void finishLoadMoreData() {

    }
}
