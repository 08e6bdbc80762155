/*
 * Hosts one screen whose content fragment is chosen at start-up from intent extras. initViews
 * reads a title, an int id, a type string, an int flag and an icon, and shows the title and icon
 * in the header. It then switches on the type string to build one fragment and put it into the
 * single container R.id.seach_fl, passing the same id and flag to many of the fragments'
 * newInstance factories. Three of the types also turn the header's live_share image into an action
 * button: two open a share dialog and one opens AddProductActivity. The back view finishes the
 * activity whatever type was given.
 */
package com.smart.page.kingshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.recommend.RecommendFragment;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.twoandone.AddProductActivity;
import com.smart.core.twoandone.MyTargetInfoFragment;
import com.smart.core.twoandone.PeopleEntranceFragment;
import com.smart.core.twoandone.SupportListFragment;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.page.R;
import com.smart.page.bianming.BianMingFragment;
import com.smart.page.daweifabu.RMTSearchFragment;
import com.smart.page.fmtvlive.FmMainFragment;
import com.smart.page.fmtvlive.LivelistFragment;
import com.smart.page.fragment.AboutFragment;
import com.smart.page.fragment.AllCareFragment;
import com.smart.page.fragment.AppInfoFragment;
import com.smart.page.fragment.BigShopFragment;
import com.smart.page.fragment.BossDetailFragment;
import com.smart.page.fragment.CountryTabFragment;
import com.smart.page.fragment.DateNewsFragment;
import com.smart.page.fragment.FansFragment;
import com.smart.page.fragment.FansInfoFragment;
import com.smart.page.fragment.FragmentColNews;
import com.smart.page.fragment.FragmentCountryNews;
import com.smart.page.fragment.FragmentLife;
import com.smart.page.fragment.HomeFragment;
import com.smart.page.fragment.HuoDongFragment;
import com.smart.page.fragment.ListvodFragment;
import com.smart.page.fragment.LunYingFragment;
import com.smart.page.fragment.ModulerFragment;
import com.smart.page.fragment.PublishinfoFragment;
import com.smart.page.fragment.ReadNewsPaperFragment;
import com.smart.page.fragment.SingleFragment;
import com.smart.page.fragment.SlidingTabFragment;
import com.smart.page.fragment.SubjectFragment;
import com.smart.page.fragment.SubjectListFragment;
import com.smart.page.fragment.TianFuFragment;
import com.smart.page.fragment.TypeSubjectInfoFragment;
import com.smart.page.fragment.UGCBaoLiaoFragment;
import com.smart.page.fragment.UnReadMsgFragment;
import com.smart.page.fragment.UserCareListFragment;
import com.smart.page.fragment.XiangZhengFourFragment;
import com.smart.page.fragment.XiangZhengFragment;
import com.smart.page.fragment.XiangZhengTwoFragment;
import com.smart.page.fragment.ZhengWuFragment;
import com.smart.page.main.SuggestFragment;
import com.smart.page.mzb.MainLcbListFragment;
import com.smart.page.rmt.RMTListFragment;

/**
 * Fills the RxBaseActivity hooks. Only getLayoutId and initViews do any work; the other four
 * overrides are empty.
 */
public class KingTypeInfoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(R.id.tv_head_name)
    TextView titleview;
    /**
     * type selects the fragment in initViews and falls back to the empty string, which matches no
     * case. title is shown in the header and reused as the share title in the SubjectFragment
     * case.
     */
    private String type,title;
    @BindView(R.id.live_share)
    ImageView live_share;
    /**
     * Read from the "send_int" extra with a fallback of 0. It is passed to most fragment factories
     * and into the SubjectFragment share link.
     */
    private int id = 0;

    /**
     * Read from the "send_int_string" extra with a fallback of 1 and forwarded unchanged as the
     * last argument to the factories that take it. This class never inspects its value.
     */
    private int hasbanner=1;
    /**
     * Created in initViews and used only from the share click listeners.
     */
    private ShareTools myshare;

    @Override
    public int getLayoutId() {
        // Besides returning the layout id, this styles the window as a side effect: it applies the
        // status bar mode named by the string key and switches the status-bar icons to dark.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this,true);
        return R.layout.activity_type_infor_king;
    }
    /**
     * Icon source taken from the "icon" extra and loaded into iv_head through LibGlideTool with a
     * placeholder drawable. Unlike the other extras, it is read without a fallback value.
     */
    public String img = "";

    @BindView(R.id.iv_head_account)
    ImageView iv_head;
    /**
     * No-op; all setup happens in initViews.
     */
    @Override
    public void initToolBar() {

    }

    /**
     * No-op; the screen's content comes from the fragment added in initViews.
     */
    @Override
    public void loadData() {

    }

    /**
     * initViews dereferences back, titleview, live_share and iv_head, so the view binding must
     * already be done when it runs.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Every extra is read through getExtras(), so the starting intent must carry an extras
        // bundle. The two-argument getString returns its fallback when the key is absent, so title
        // and type are never null here; getInt likewise yields 0 for a missing id and 1 for a
        // missing flag.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = getIntent().getExtras().getInt("send_int_string", 1);
        this.img = getIntent().getExtras().getString("icon");
        myshare = new ShareTools(this);
        // The title is set before the switch so that a case can override it, as the
        // SubjectFragment case does by clearing it.
        titleview.setText(title);
        LibGlideTool.loadImage($.sAppContext, img, iv_head, com.smart.heishui.R.mipmap.defaut500_500);

        // The fragment to show is chosen by its class name passed in the intent
        switch (type) {
            // A switch on a String compares with equals, so keys are case-sensitive and must match
            // exactly. A type matching no case adds no fragment, which leaves the container empty
            // while the header and the back button still work.
            case "SubjectFragment":
                SubjectFragment subject = SubjectFragment.newInstance(id, false);
                // Every case calls replace on the same container, so any fragment already in it is
                // removed and at most one is shown. commit schedules the transaction rather than
                // running it at once.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, subject).commit();

                // Makes the header image act as a share button. Only this case, AppInfoFragment
                // and MyTargetInfoFragment touch live_share; for every other type its visibility
                // stays as the layout sets it.
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is the result of StringUtil.checkUrl on a fallback base address
                        // and the stored share preference, followed by a path with id appended.
                        // With id 42, for example, it ends in "/show/special?id=42". title and id
                        // are fields read when the button is clicked, and nothing changes them
                        // after initViews.
                        myshare.showShareDialog(title, StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())
                                + "/show/special?id=" + id, "", title, null, -1, -1);
                    }
                });
                // Clears the header text for this type only, after it was set above. The share
                // dialog still takes its title from the title field, so the shared text is
                // unaffected.
                titleview.setText("");
                break;
            case "TypeSubjectInfoFragment":
                TypeSubjectInfoFragment typeinfo = TypeSubjectInfoFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, typeinfo).commit();
                break;
            case "RMTListFragment":
                // This case and the other cases that use a no-argument factory or constructor
                // ignore the id and hasbanner extras, so those values have no effect on the
                // fragment.
                RMTListFragment rmtList = RMTListFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rmtList).commit();
                break;
            case "DateNewsFragment":
                // The boolean passed as false here and in most other factories is forwarded as is.
                // Only CircleFragment and LivingVideoFragment pass true.
                DateNewsFragment dateNewsInfo = DateNewsFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, dateNewsInfo).commit();
                break;
            case "ReadNewsPaperFragment":
                ReadNewsPaperFragment readNewsPaperInfo = new ReadNewsPaperFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, readNewsPaperInfo).commit();
                break;
            case "LivelistFragment":
                LivelistFragment livelistinfo = LivelistFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, livelistinfo).commit();
                break;
            case "AboutFragment":
                AboutFragment aboutinfo = new AboutFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, aboutinfo).commit();
                break;
            case "ModulerFragment":
                ModulerFragment moduleinfo = ModulerFragment.newInstance(id);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, moduleinfo).commit();
                break;
            case "SuggestFragment":
                SuggestFragment suggestinfo = new SuggestFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, suggestinfo).commit();
                break;
            case "UnReadMsgFragment":
                UnReadMsgFragment unReadMsgFragment = UnReadMsgFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, unReadMsgFragment).commit();
                break;
            case "AppInfoFragment":
                AppInfoFragment appinfo = new AppInfoFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, appinfo).commit();

                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares a download link titled with the app_name string. Unlike the
                        // SubjectFragment share, the link does not depend on id or title.
                        myshare.showShareDialog(getString(R.string.app_name), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())
                                + "/Show/downloadapp", "", getString(R.string.app_name),
                                null, -1, -1);
                    }
                });
                break;

            case "CountryTabFragment":
                CountryTabFragment countryTabListFragment = CountryTabFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, countryTabListFragment).commit();
                break;


            case "FragmentColNews":
                // From here on, each factory taking (id, false, hasbanner) receives all three
                // values. A caller that leaves out the flag extra therefore sends 1 to these
                // fragments.
                FragmentColNews fcl = FragmentColNews.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fcl).commit();
                break;
            case "XiangZhengFragment":
                XiangZhengFragment xfragment = XiangZhengFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xfragment).commit();
                break;

            case "XiangZhengTwoFragment":
                XiangZhengTwoFragment xztfragment = XiangZhengTwoFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xztfragment).commit();
                break;
            case "XiangZhengFourFragment":
                XiangZhengFourFragment xzfourfragment = XiangZhengFourFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xzfourfragment).commit();
                break;
            case "SlidingTabFragment":
                SlidingTabFragment slidefragment = SlidingTabFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, slidefragment).commit();
                break;


            case "ListvodFragment":
                ListvodFragment listvodfragment = ListvodFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, listvodfragment).commit();
                break;

            case "HomeFragment":

                HomeFragment homefragment = HomeFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, homefragment).commit();
                break;
            case "LunYingFragment":
                LunYingFragment lunyingfragment = LunYingFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, lunyingfragment).commit();
                break;
            case "BigShopFragment":
                BigShopFragment bigshopfragment = BigShopFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bigshopfragment).commit();
                break;
            case "FragmentCountryNews":
                FragmentCountryNews cf = FragmentCountryNews.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, cf).commit();
                break;
            case "SingleFragment":
                SingleFragment singlefragment = SingleFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, singlefragment).commit();
                break;
            case "TianFuFragment":
                TianFuFragment tianfufragment = TianFuFragment.newInstance(id,false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, tianfufragment).commit();
                break;
            case "FansFragment":
                // FansFragment takes only id and hasbanner, without the boolean used by the
                // neighbouring factories.
                FansFragment f = FansFragment.newInstance(id, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, f).commit();
                break;
            case "PeopleEntranceFragment":
                PeopleEntranceFragment p = PeopleEntranceFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, p).commit();
                break;
            case "FragmentLife":
                FragmentLife life = FragmentLife.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, life).commit();
                break;
            case "HuoDongFragment":
                HuoDongFragment huodongfragment = HuoDongFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, huodongfragment).commit();
                break;
            case "ZhengWuFragment":
                ZhengWuFragment zhengwufragment = ZhengWuFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, zhengwufragment).commit();
                break;
            case "BossDetailFragment":
                // This factory and the next two receive id but not hasbanner.
                BossDetailFragment bossdetailfragment = BossDetailFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bossdetailfragment).commit();
                break;
            case "PublishinfoFragment":
                PublishinfoFragment publishinfofragment = PublishinfoFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, publishinfofragment).commit();
                break;
            case "FansInfoFragment":
                FansInfoFragment fansinfoFragment = FansInfoFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fansinfoFragment).commit();
                break;
            case "SubjectListFragment":
                // SubjectListFragment always gets a fixed 0 here instead of the id extra.
                SubjectListFragment subjectListFragment = SubjectListFragment.newInstance(false, 0);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, subjectListFragment).commit();
                break;
            case "UserCareListFragment":
                UserCareListFragment userCareListFragment = UserCareListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, userCareListFragment).commit();
                break;
            case "AllCareFragment":
                AllCareFragment allCareFragment = AllCareFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, allCareFragment).commit();
                break;
            case "XWMCountryFragment":
                XWMCountryFragment xwmCountryFragment = XWMCountryFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmCountryFragment).commit();
                break;
            case "XWMFragment":
                XWMFragment xwmFragment = XWMFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmFragment).commit();
                break;

            case "RecommendFragment":
                RecommendFragment recommendFragment = RecommendFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, recommendFragment).commit();
                break;

            case "BianMingFragment":
                BianMingFragment bianmingFragment = BianMingFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bianmingFragment).commit();
                break;
            case "CircleFragment":
                // Passes true, unlike the other two-argument factories that take id.
                CircleFragment circleFragment = CircleFragment.newInstance(id, true);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, circleFragment).commit();
                break;
            case "FragmentCircle":
                FragmentCircle fragmentCircle = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentCircle).commit();
                break;
            case "UGCBaoLiaoFragment":
                UGCBaoLiaoFragment ugcFragment = UGCBaoLiaoFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, ugcFragment).commit();
                break;
            // This key does not match the class that is created, so callers must send the string
            // "RadioMainListFragment" to get FmMainFragment.
            case "RadioMainListFragment":
                FmMainFragment fmmainFragment = FmMainFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fmmainFragment).commit();
                break;
            case "LivingVideoFragment":
                LivingVideoFragment livingFragment = LivingVideoFragment.newInstance(id, true);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, livingFragment).commit();
                break;
            case "MainLcbListFragment":
                MainLcbListFragment lcbListFragment = MainLcbListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, lcbListFragment).commit();
                break;
            case "RMTSearchFragment":
                RMTSearchFragment rmtsearchinfo = RMTSearchFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rmtsearchinfo).commit();
                break;
            case "SupportListFragment":
                SupportListFragment supportListFragment = SupportListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, supportListFragment).commit();
                break;
            case "MyHelpFragment":
                MyHelpFragment myHelpFragment = MyHelpFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myHelpFragment).commit();
                break;
            case "MyTargetInfoFragment":
                MyTargetInfoFragment myTargetInfoFragment = MyTargetInfoFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myTargetInfoFragment).commit();

                live_share.setVisibility(View.VISIBLE);
                // Reuses live_share as an add button by replacing its background drawable. The
                // click starts AddProductActivity with no extras and does not finish this
                // activity.
                live_share.setBackgroundResource(com.smart.heishui.R.drawable.add_product);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(KingTypeInfoActivity.this, AddProductActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
        // Wired after the switch so that it is set for every type, including one that matched no
        // case.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty, like loadData; nothing in this activity reacts to load completion.
     */
    @Override
    public void finishLoadData() {

    }

    /**
     * Empty for the same reason as finishLoadData.
     */
    @Override
    public void finishLoadMoreData() {

    }
}
