/*
 * Shows one of many content screens inside a single shared container, picking which one from a
 * string passed in the launching Intent. initViews reads a title, a numeric id, the screen type
 * and a banner flag from the Intent extras, and sets the header title. A switch then builds the
 * matching fragment and puts it into the seach_fl container, passing id, a boolean flag and
 * hasbanner to whichever factories take them. A few branches also show header controls and give
 * them click actions: the live_share icon shares a link or adds a product, and the my_turn text
 * opens the user's recommendations. The back view is wired after the switch, so it works for every
 * branch, and the base class's loading hooks are left empty.
 */
package com.smart.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.recommend.MyRecommendActivity;
import com.smart.core.recommend.RecommendFragment;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.AddProductActivity;
import com.smart.core.twoandone.MyTargetInfoFragment;
import com.smart.core.twoandone.PeopleEntranceFragment;
import com.smart.core.twoandone.SupportListFragment;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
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
 * One generic host screen, driven entirely by the launching Intent's extras; to add a screen, add
 * a case that builds the fragment and replaces the contents of seach_fl.
 */
public class TypeinforActivity extends RxBaseActivity {

    /**
     * These four view fields are filled by TypeinforActivity_ViewBinding from the layout. Each
     * must exist there, because that binding looks them up as required views.
     */
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    /**
     * Only three branches touch this icon: SubjectFragment, MyTargetInfoFragment and
     * AppInfoFragment. Each makes it visible and attaches its own click action; other screens
     * leave it as the layout defines it.
     */
    @BindView(R.id.live_share)
    ImageView live_share;
    /**
     * Used only by the RecommendFragment branch, which makes it visible and gives it its own text
     * and click action.
     */
    @BindView(R.id.my_turn)
    TextView my_turn;
    /**
     * Screen selector from the send_fragmenttype extra. It picks the switch branch, and when it
     * matches no case, no fragment is placed at all.
     */
    private String type;
    /**
     * Numeric id from send_int, 0 if absent. It goes to most fragment factories and is appended to
     * the SubjectFragment share link, which reads it when the icon is tapped.
     */
    private int id = 0;
    /**
     * Banner flag from the send_int_string extra, defaulting to 1. Only the three-argument
     * factories and FansFragment receive it.
     */
    private int hasbanner = 1;
    /**
     * Header text from send_title. The SubjectFragment branch also uses it as share title and
     * text, even after the header itself is blanked.
     */
    private String title;
    /**
     * Created in initViews before the switch runs, so the share click listeners set up inside the
     * branches always find it set.
     */
    private ShareTools myshare;

    /**
     * Besides returning the layout id, this styles the status bar (normal visible mode with dark
     * icons) as a side effect. The layout comes from the com.smart.heishui resources, while the
     * view ids used elsewhere come from com.smart.page.R.
     */
    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_typeinfor;
    }

    /**
     * Uses the bound fields straight away, so the views must already be bound. It also needs the
     * launching Intent to carry extras: getExtras() returns null when there are none, and the
     * first read would then throw a NullPointerException.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Each read falls back to a default when its key is missing: an empty title, id 0, an
        // empty type and banner flag 1. Because getString with a default never returns null, the
        // switch below never gets a null string.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = getIntent().getExtras().getInt("send_int_string", 1);
        myshare = new ShareTools(TypeinforActivity.this);
        // Set before the switch so that a branch can still change it; the SubjectFragment branch
        // later clears it.
        titleview.setText(title);

        // A switch on a String matches with equals, so the extra must match a case label exactly,
        // case included. For example, "subjectFragment" matches nothing and leaves seach_fl empty,
        // with only the title and back control working. Each branch uses replace, so at most one
        // fragment occupies the container.
        switch (type) {
            case "CountryTabFragment":
                // Two-argument factories like this one take the id and the boolean flag; most
                // branches pass false as that flag.
                CountryTabFragment countryTabFragment = CountryTabFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, countryTabFragment).commit();
                break;
            case "SlidingTabFragment":
                // Three-argument factories take id, the flag and hasbanner. For example, send_int
                // 12 with no send_int_string gives newInstance(12, false, 1).
                SlidingTabFragment slidingTabFragment = SlidingTabFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, slidingTabFragment).commit();
                break;
            case "SingleFragment":
                SingleFragment singleFragment = SingleFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, singleFragment).commit();
                break;
            case "XiangZhengFragment":
                XiangZhengFragment xiangZhengFragment = XiangZhengFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xiangZhengFragment).commit();
                break;
            case "XiangZhengTwoFragment":
                XiangZhengTwoFragment xiangZhengTwoFragment = XiangZhengTwoFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xiangZhengTwoFragment).commit();
                break;
            case "XiangZhengFourFragment":
                XiangZhengFourFragment xiangZhengFourFragment = XiangZhengFourFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xiangZhengFourFragment).commit();
                break;
            case "XWMFragment":
                XWMFragment xwmFragment = XWMFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmFragment).commit();
                break;
            case "UnReadMsgFragment":
                // Some factories take only the flag, so the id and hasbanner extras have no effect
                // on these screens.
                UnReadMsgFragment unReadMsgFragment = UnReadMsgFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, unReadMsgFragment).commit();
                break;
            case "LivingVideoFragment":
                // Unlike most of the branches around it, this one and CircleFragment pass true as
                // the flag.
                LivingVideoFragment livingVideoFragment = LivingVideoFragment.newInstance(id, true);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, livingVideoFragment).commit();
                break;
            case "CircleFragment":
                CircleFragment circleFragment = CircleFragment.newInstance(id, true);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, circleFragment).commit();
                break;
            case "SubjectFragment":
                SubjectFragment subjectFragment = SubjectFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, subjectFragment).commit();
                // Besides placing the fragment, this branch shows the share icon and blanks the
                // header text.
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is the string StringUtil.checkUrl returns for the default host
                        // and the stored share preference, followed by a special-page path
                        // carrying the id. For example, id 42 gives that string plus
                        // "/show/special?id=42". The title is passed as both the first and fourth
                        // arguments, with null and -1, -1 for the rest.
                        myshare.showShareDialog(title, StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare())+"/show/special?id=" + id, "", title, null, -1, -1);
                    }
                });
                // Cleared after the listener is set up. The listener reads the title field, not
                // the header view, so sharing still uses the original text.
                titleview.setText("");
                break;
            case "LivelistFragment":
                // No-argument factories like this one receive none of the extras; what they show
                // depends only on the type string.
                LivelistFragment livelistFragment = LivelistFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, livelistFragment).commit();
                break;
            case "UGCBaoLiaoFragment":
                UGCBaoLiaoFragment ugcBaoLiaoFragment = UGCBaoLiaoFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, ugcBaoLiaoFragment).commit();
                break;
            case "BossDetailFragment":
                BossDetailFragment bossDetailFragment = BossDetailFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bossDetailFragment).commit();
                break;
            case "FragmentColNews":
                FragmentColNews fragmentColNews = FragmentColNews.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentColNews).commit();
                break;
            case "HomeFragment":
                HomeFragment homeFragment = HomeFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, homeFragment).commit();
                break;
            case "HuoDongFragment":
                HuoDongFragment huoDongFragment = HuoDongFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, huoDongFragment).commit();
                break;
            case "PublishinfoFragment":
                PublishinfoFragment publishinfoFragment = PublishinfoFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, publishinfoFragment).commit();
                break;
            case "BianMingFragment":
                BianMingFragment bianMingFragment = BianMingFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bianMingFragment).commit();
                break;
            case "BigShopFragment":
                BigShopFragment bigShopFragment = BigShopFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bigShopFragment).commit();
                break;
            case "ListvodFragment":
                ListvodFragment listvodFragment = ListvodFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, listvodFragment).commit();
                break;
            case "LunYingFragment":
                LunYingFragment lunYingFragment = LunYingFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, lunYingFragment).commit();
                break;
            case "FragmentCircle":
                // Built with its public constructor rather than a factory, so no id, flag or
                // banner value reaches it.
                FragmentCircle fragmentCircle = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentCircle).commit();
                break;
            case "SubjectListFragment":
                // Passes a fixed 0 instead of the id extra, so send_int does not affect this
                // screen.
                SubjectListFragment subjectListFragment = SubjectListFragment.newInstance(false, 0);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, subjectListFragment).commit();
                break;
            case "MainLcbListFragment":
                MainLcbListFragment mainLcbListFragment = MainLcbListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mainLcbListFragment).commit();
                break;
            case "SuggestFragment":
                SuggestFragment suggestFragment = new SuggestFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, suggestFragment).commit();
                break;
            case "RecommendFragment":
                RecommendFragment recommendFragment = RecommendFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, recommendFragment).commit();
                // Shows the my_turn text, labelled "My suggestions", as a link to the current
                // user's recommendation list.
                my_turn.setVisibility(View.VISIBLE);
                my_turn.setText("我的建议");
                my_turn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login check runs on each tap, not when the screen opens, so the user
                        // state at tap time decides the outcome. With no current user, a short
                        // toast asks the user to log in and no activity starts.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            Intent intent = new Intent();
                            intent.setClass(TypeinforActivity.this, MyRecommendActivity.class);
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("请登录后查看");
                        }
                    }
                });
                break;
            case "UserCareListFragment":
                UserCareListFragment userCareListFragment = UserCareListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, userCareListFragment).commit();
                break;
            case "PeopleEntranceFragment":
                PeopleEntranceFragment peopleEntranceFragment = PeopleEntranceFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, peopleEntranceFragment).commit();
                break;
            case "AllCareFragment":
                AllCareFragment allCareFragment = AllCareFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, allCareFragment).commit();
                break;
            case "MyHelpFragment":
                MyHelpFragment myHelpFragment = MyHelpFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myHelpFragment).commit();
                break;
            case "FansFragment":
                // FansFragment takes the id and hasbanner but no boolean flag.
                FansFragment fansFragment = FansFragment.newInstance(id, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fansFragment).commit();
                break;
            case "FansInfoFragment":
                FansInfoFragment fansInfoFragment = FansInfoFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fansInfoFragment).commit();
                break;
            case "ReadNewsPaperFragment":
                ReadNewsPaperFragment readNewsPaperFragment = new ReadNewsPaperFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, readNewsPaperFragment).commit();
                break;
            case "ZhengWuFragment":
                ZhengWuFragment zhengWuFragment = ZhengWuFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, zhengWuFragment).commit();
                break;
            case "DateNewsFragment":
                DateNewsFragment dateNewsFragment = DateNewsFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, dateNewsFragment).commit();
                break;
            // The case label differs from the class it creates: the "RadioMainListFragment" type
            // shows FmMainFragment.
            case "RadioMainListFragment":
                FmMainFragment fmMainFragment1 = FmMainFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fmMainFragment1).commit();
                break;
            case "RMTListFragment":
                RMTListFragment rmtListFragment = RMTListFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rmtListFragment).commit();
                break;
            case "FragmentLife":
                FragmentLife fragmentLife = FragmentLife.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentLife).commit();
                break;
            case "TypeSubjectInfoFragment":
                TypeSubjectInfoFragment typeSubjectInfoFragment = TypeSubjectInfoFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, typeSubjectInfoFragment).commit();
                break;
            case "FragmentCountryNews":
                FragmentCountryNews fragmentCountryNews = FragmentCountryNews.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentCountryNews).commit();
                break;
            case "AboutFragment":
                AboutFragment aboutFragment = new AboutFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, aboutFragment).commit();
                break;
            case "ModulerFragment":
                // Receives only the id; the flag and hasbanner are not passed.
                ModulerFragment moudulerFragment = ModulerFragment.newInstance(id);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, moudulerFragment).commit();
                break;
            case "TuWenListFragment":
                // Referenced by fully qualified name without a local variable. This branch ignores
                // the id, while the TuWenRelatelistFragment branch below passes the id and false.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, com.smart.page.tuwenlive.TuWenListFragment.newInstance()).commit();
                break;
            case "TuWenRelatelistFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, com.smart.page.tuwenlive.TuWenRelatelistFragment.newInstance(id, false)).commit();
                break;
            case "RMTSearchFragment":
                RMTSearchFragment rmtSearchFragment = RMTSearchFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, rmtSearchFragment).commit();
                break;
            case "MyTargetInfoFragment":
                MyTargetInfoFragment myTargetInfoFragment = MyTargetInfoFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myTargetInfoFragment).commit();
                live_share.setVisibility(View.VISIBLE);
                // Here the icon gets the add_product drawable as its background. Tapping it opens
                // AddProductActivity with no extras instead of sharing.
                live_share.setBackgroundResource(com.smart.heishui.R.drawable.add_product);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(TypeinforActivity.this, AddProductActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case "AppInfoFragment":
                AppInfoFragment appInfoFragment = new AppInfoFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, appInfoFragment).commit();
                // Shares the app itself, with no id involved.
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share title and text are both the app_name string. The link is the
                        // same checkUrl result as in the SubjectFragment branch, followed by the
                        // "/Show/downloadapp" path.
                        myshare.showShareDialog(TypeinforActivity.this.getString(R.string.app_name), StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare())+"/Show/downloadapp", "", TypeinforActivity.this.getString(R.string.app_name), null, -1, -1);
                    }
                });
                break;
            case "TianFuFragment":
                TianFuFragment tianFuFragment = TianFuFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, tianFuFragment).commit();
                break;
            case "XWMCountryFragment":
                XWMCountryFragment xwmCountryFragment = XWMCountryFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmCountryFragment).commit();
                break;
            case "SupportListFragment":
                SupportListFragment supportListFragment = SupportListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, supportListFragment).commit();
                break;
        }
        // Wired after the switch, so every branch, including an unmatched type, gets a working
        // back control that simply finishes this activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypeinforActivity.this.finish();
            }
        });
    }

    /**
     * Left empty because this activity fetches nothing itself; what appears on screen comes from
     * the fragment placed in initViews.
     */
    @Override
    public void loadData() {

    }

    /**
     * Empty. The header is made of the layout's own back, title and icon views, set up in
     * initViews, not a toolbar.
     */
    @Override
    public void initToolBar() {

    }

    /**
     * Empty, since this activity starts no loads whose completion it must handle.
     */
    @Override
    public void finishLoadData() {

    }

    /**
     * Empty for the same reason: this activity does no paged loading of its own.
     */
    @Override
    public void finishLoadMoreData() {

    }
}
