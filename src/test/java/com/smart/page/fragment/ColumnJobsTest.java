/*
 * Robolectric tests for column screens, run against a CmsServer fixture with no user logged in.
 * Each screen is reached the way the app reaches it. tapModule goes through ModulerUtil.GoModuler,
 * showLm goes through NewsUtil.showLMActivity, and the remaining tests send a direct
 * TypeinforActivity intent with a "send_fragmenttype" extra. In every case next() takes the
 * started intent and hosted() turns it into the hosted fragment's view. Tests wait for fixture
 * text, then tap through tapText, which chooses an AdapterView item click, a RecyclerView row tap
 * or a plain tap. Each test then checks the next intent's extras or a server table.
 */
package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.page.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 栏目类页面：新闻列表、子栏目（标签/宫格/头部）、便民服务、商城、日期新闻、模块分类、本地生活、搜索、关于、融媒矩阵、爆料 */
@RunWith(RobolectricTestRunner.class)
public class ColumnJobsTest {
    /**
     * Recreated before each test, so tests that edit tables such as banners, columns or news do
     * not affect one another.
     */
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        // Logged out on purpose; the tip-off test relies on this to be sent to login.
        MyApplication.getInstance().setCurrentUser(null);
    }

    /**
     * Every column built here has hasbanner set to 1. Type, style, content and name are passed
     * through as given.
     */
    private static ColInfoList.ColInfo col(int type, int style, String content, String name) {
        ColInfoList.ColInfo m = new ColInfoList.ColInfo();
        m.setType(type);
        m.setStyle(style);
        m.setContent(content);
        m.setName(name);
        m.setHasbanner(1);
        return m;
    }

    /** The module tap as the program does it; returns the hosted fragment's view. */
    private static View tapModule(ColInfoList.ColInfo m) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModulerUtil.GoModuler(m, host);
        // next(host) is the intent GoModuler started. hosted() turns it into the view of the
        // fragment that intent names.
        return hosted(next(host));
    }

    /** A sub-column opened by showLMActivity (grid taps, home tabs). */
    private static Intent showLm(int type, int style, int id, String name) {
        LmInforList.LmData lm = new LmInforList.LmData();
        lm.setType(type);
        lm.setStyle(style);
        lm.setId(id);
        lm.setName(name);
        // turnurl carries the id as text, so id 102 gives "102".
        lm.setTurnurl("" + id);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.showLMActivity(host, lm);
        return next(host);
    }

    /** Taps what shows the text: a list row, a grid cell or a plain view. Returns the activity started. */
    private static Intent tapText(Activity a, View root, String text) {
        View v = shows(root, text);
        assertNotNull(text + " not in " + describe(root), v);
        View child = v;
        // Walks up from the text view while each parent is a View. child always holds the node
        // just below p, so it ends up as the list's direct row.
        for (View p = (View) v.getParent(); p != null; child = p, p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) p;
                // The position comes from the direct child of the AdapterView, not the inner text
                // view, because only rows are mapped to positions.
                int pos = av.getPositionForView(child);
                av.performItemClick(child, pos, av.getItemIdAtPosition(pos));
                return next(a);
            }
            if (p instanceof RecyclerView) {
                // A RecyclerView row is tapped at its root, where the item click listener is
                // usually set, not on the inner text.
                tap(child);
                return next(a);
            }
        }
        // No list ancestor was found, so the view showing the text is tapped itself.
        tap(v);
        return next(a);
    }

    /** The view showing exactly this text, after laying the lists out. */
    private static View shows(View root, String text) {
        // The description it returns is discarded; the call is made only for its layout side
        // effect.
        describe(root);
        return findText(root, text);
    }

    /** Scrolls the list to its end as a user's swipe does (the load-more listener fires). */
    private static void swipeUp(RecyclerView list) {
        // An exact 720×400 measure gives the list a viewport. Scrolling by 100000, far past any
        // content, lands on the last row and triggers load-more.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        list.scrollBy(0, 100000);
    }

    private static int newsRows(RecyclerView list) {
        int n = 0;
        // Only item types above Integer.MIN_VALUE / 4 (−536870912) are counted as news rows. Types
        // at or below that are left out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) > Integer.MIN_VALUE / 4) n++;
        return n;
    }

    /** The headline column (#1) as its module opens it, once its first page of news shows. */
    private static View headlines() throws Exception {
        View page = tapModule(col(10, 0, "100", "头条"));
        RecyclerView list = page.findViewById(com.smart.heishui.R.id.recycle);
        // The first page is expected to hold 8 news rows.
        assertTrue(waitFor(() -> items(list) > 0 && newsRows(list) == 8, 10000));
        return page;
    }

    /** #1 栏目新闻列表：轮播图在头部，上滑加载下一页 */
    @Test
    public void columnNewsShowBannerAndLoadTheNextPage() throws Exception {
        View page = headlines();
        RecyclerView list = page.findViewById(com.smart.heishui.R.id.recycle);
        assertTrue(describe(page), describe(page).contains("焦点：头条轮播"));
        swipeUp(list);
        // 请求未回时再滑到底不再请求（同一个末条 id 的第二页会重复加在后面）
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> newsRows(list) == 14, 10000));
        quiet();
        // After quiet() the count must still be 14, so no late duplicate page arrived.
        assertEquals(14, newsRows(list));
    }

    /** #1 with two banners, the second one showing; a refresh leaves only the first, and a tap on the banner opens it. */
    @Test
    public void bannerTapAfterARefreshLeavesOneBanner() throws Exception {
        // A deep copy with lmid 100 adds a second banner to the headline column without sharing
        // the original JsonObject.
        com.google.gson.JsonObject second = server.table("banners").get(0).deepCopy();
        second.addProperty("lmid", 100);
        server.table("banners").add(second);
        View page = headlines();
        androidx.viewpager.widget.ViewPager pager = page.findViewById(com.smart.heishui.R.id.widget_banner_viewpager);
        // The pager is moved off its first page before the refresh, so the refresh has to handle a
        // current item beyond the new count.
        pager.setCurrentItem(2);
        server.table("banners").remove(second);
        FragmentColNews news = fragment((FragmentActivity) activityOf(page), FragmentColNews.class);
        // Calls loadData directly as the refresh, after the second banner has been removed on the
        // server.
        news.loadData();
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 1, 10000));
        // Lays the pager out so getChildAt(0) exists for the tap.
        describe(page);
        tap(pager.getChildAt(0));
        Intent opened = next(activityOf(page));
        // The remaining banner is expected to open with 2 in "send_int".
        assertEquals(2, opened.getIntExtra("send_int", -1));
    }

    /** #2 子栏目做成标签：每个子栏目一页，首页显示该子栏目的新闻 */
    @Test
    public void subColumnsShowAsTabsWithTheirNews() throws Exception {
        View page = tapModule(col(2, 0, "102", "视频"));
        assertTrue(waitFor(() -> describe(page).contains("新闻视频 第1期"), 10000));
        com.flyco.tablayout.SlidingTabLayout tabs = page.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("纪录片", tabs.getTitleView(1).getText().toString());
        // 另一种标签样式（样式 9）
        View sliding = hosted(showLm(0, 9, 102, "视频"));
        assertTrue(waitFor(() -> describe(sliding).contains("纪录片") && describe(sliding).contains("新闻视频 第1期"), 10000));
    }

    /** #2 样式 9 的标签页里有圈子栏目（zone:…，在圈子页打开，不占标签）：点一个标签，显示的是它的新闻 */
    @Test
    public void slidingTabShowsTheTappedColumnBesideACircleColumn() throws Exception {
        JsonObject zone = new JsonObject();
        zone.addProperty("id", 1029);
        zone.addProperty("pid", 102);
        zone.addProperty("name", "视频圈");
        zone.addProperty("type", 2);
        zone.addProperty("style", 0);
        zone.addProperty("turnurl", "zone:5");
        // Inserted at index 1 so the circle column sits among the sub-columns of 102 and shifts
        // the positions after it. For this reason the tab is chosen below by its text, not its
        // index.
        server.table("columns").add(1, zone);
        View sliding = hosted(showLm(0, 9, 102, "视频"));
        TabLayout tabs = sliding.findViewById(R.id.sliding_tabs);
        ViewPager pager = sliding.findViewById(R.id.view_pager);
        assertTrue(waitFor(() -> tabs.getTabCount() > 0, 10000));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (describe(tabs.getTabAt(i).getCustomView()).contains("纪录片")) tabs.getTabAt(i).select();
        }
        // The fragment behind the selected tab is checked, not simply the first one.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(waitFor(() -> shown.getView() != null && describe(shown.getView()).contains("纪录片 第1期"), 10000));
    }

    /** #3 子栏目宫格/列表：每种样式都列出子栏目，点一个打开它的新闻列表 */
    @Test
    public void subColumnGridsOpenTheSubColumn() throws Exception {
        // Style 1 uses column 103, whose sub-column "部门动态" must open 1032. Every other style uses
        // 102, where "纪录片" must open 1022.
        for (int style : new int[]{1, 2, 4, 5, 13}) {
            View page = tapModule(col(2, style, style == 1 ? "103" : "102", "栏目"));
            RecyclerView list = page.findViewById(com.smart.heishui.R.id.recycle);
            // 样式 4 的子栏目是图片行（横幅之后两行），其余样式显示子栏目名
            assertTrue("style " + style + ": " + describe(page), waitFor(() -> style == 4 ? items(list) == 3 : shows(page, style == 1 ? "部门动态" : "纪录片") != null, 10000));
            Intent in;
            if (style == 4) {
                tap(list.getChildAt(2));
                in = next(activityOf(page));
            } else {
                in = tapText(activityOf(page), page, style == 1 ? "部门动态" : "纪录片");
            }
            assertNotNull("style " + style, in);
            assertEquals("FragmentColNews", in.getStringExtra("send_fragmenttype"));
            assertEquals(style == 1 ? 1032 : 1022, in.getIntExtra("send_int", 0));
        }
        // Style 8 is only reached through showLm, so it is checked after the loop.
        View two = hosted(showLm(0, 8, 102, "乡镇"));
        assertTrue(waitFor(() -> shows(two, "纪录片") != null, 10000));
        Intent in = tapText(activityOf(two), two, "纪录片");
        assertEquals(1022, in.getIntExtra("send_int", 0));
    }

    /** #4 栏目页：子栏目宫格在头部，下面是本栏目的新闻 */
    @Test
    public void columnPageShowsSubColumnHeaderAndNews() throws Exception {
        View single = tapModule(col(2, 3, "102", "视频"));
        // 子栏目宫格（图片）是列表的头部
        assertTrue(waitFor(() -> describe(single).contains("视频精选 1") && items(single.findViewById(com.smart.heishui.R.id.news_center)) == 2, 10000));
        tap(((RecyclerView) single.findViewById(com.smart.heishui.R.id.news_center)).getChildAt(1));
        assertEquals(1022, next(activityOf(single)).getIntExtra("send_int", 0));
        // Styles 11 and 12 are reached through showLm and checked the same way.
        for (int style : new int[]{11, 12}) {
            View page = hosted(showLm(0, style, 102, "视频"));
            assertTrue("style " + style + ": " + describe(page), waitFor(() -> describe(page).contains("视频精选 1") && shows(page, "纪录片") != null, 10000));
            Intent in = tapText(activityOf(page), page, "纪录片");
            assertEquals(1022, in.getIntExtra("send_int", 0));
        }
    }

    /** 便民服务：服务器给的模块分组，各组列出它的模块 */
    @Test
    public void serviceDirectoryShowsGroups() throws Exception {
        View page = tapModule(col(6, 0, "8", "便民服务"));
        assertTrue(describe(page), waitFor(() -> describe(page).contains("生活服务") && describe(page).contains("号码通"), 10000));
    }

    /** #6 商城栏目左侧点一个子栏目，在金钥匙宿主里打开它的新闻列表 */
    @Test
    public void shopSubColumnOpensInItsHost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModulerUtil.GoModuler(col(2, 14, "102", "特产商城"), host);
        com.smart.page.kingshop.KingShopInfoActivity shop = start(com.smart.page.kingshop.KingShopInfoActivity.class, next(host));
        android.widget.ListView left = shop.findViewById(R.id.subjcet_chioce);
        RecyclerView right = shop.findViewById(R.id.subjcet_item_list);
        // The left list must have two entries and the right list more than one item before the
        // tap.
        assertTrue(waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 2 && items(right) > 1, 10000));
        // Position 1 picks the second left entry, the sub-column whose news the opened page must
        // show.
        left.performItemClick(left, 1, 1);
        Intent in = next(shop);
        assertEquals(com.smart.page.kingshop.KingTypeInfoActivity.class.getName(), in.getComponent().getClassName());
        com.smart.page.kingshop.KingTypeInfoActivity king = start(com.smart.page.kingshop.KingTypeInfoActivity.class, in);
        assertTrue(waitFor(() -> screen(king).contains("纪录片") && screen(king).contains("纪录片 第1期"), 10000));
    }

    /** #7 日期新闻：顶部今天的日期，下面是头条新闻 */
    @Test
    public void dateFeedShowsTodayAndHeadNews() throws Exception {
        View page = tapModule(col(6, 0, "6", "日期"));
        assertTrue(waitFor(() -> describe(page).contains("县委召开全体会议"), 10000));
        java.util.Set<String> days = new java.util.HashSet<>();
        for (com.google.gson.JsonObject n : server.table("news")) {
            // time is in seconds, so it is multiplied by 1000 before formatting. A set is used
            // because head news may fall on several days, and any of them is accepted.
            if (n.has("head") && n.get("head").getAsInt() == 1) days.add(com.smart.core.tools.DateUtil.getDate_dd(n.get("time").getAsLong() * 1000));
        }
        String shown = ((TextView) page.findViewById(com.smart.heishui.R.id.top_day)).getText().toString();
        assertTrue(shown + " not in " + days, days.contains(shown));
    }

    /** #7 日期新闻：没有头条新闻时，加载的转圈也停下 */
    @Test
    public void dateFeedWithoutHeadNewsStopsLoading() throws Exception {
        // Clears head on every news row so the feed has nothing to show.
        for (com.google.gson.JsonObject n : server.table("news")) n.addProperty("head", 0);
        View page = tapModule(col(6, 0, "6", "日期"));
        quiet();
        // Checked after quiet(), so the spinner is tested only once pending work has settled.
        assertEquals("the loading spinner still shows", View.GONE, page.findViewById(com.smart.heishui.R.id.circle_progress).getVisibility());
    }

    /** #13 一类模块：列出该类的模块，点一个打开它 */
    @Test
    public void classModulesOpenTheTappedModule() throws Exception {
        View page = tapModule(col(14, 0, "1", "服务"));
        assertTrue(waitFor(() -> shows(page, "号码通") != null && shows(page, "特产商城") != null, 10000));
        Intent in = tapText(activityOf(page), page, "号码通");
        assertEquals(com.smart.core.numberingdirectory.NumberingDirectoryActivity.class.getName(), in.getComponent().getClassName());
    }

    /** #20 本地生活列表（轮播和宫格两个头部在上）：点一条打开它的详情 */
    @Test
    public void localLifeListOpensAnItem() throws Exception {
        View page = hosted(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_title", "美食").putExtra("send_int", 1).putExtra("send_fragmenttype", "FragmentLife").putExtra("send_int_string", 1));
        assertTrue(waitFor(() -> shows(page, "河鲜酒楼") != null, 10000));
        Intent in = tapText(activityOf(page), page, "河鲜酒楼");
        assertNotNull(in);
        assertEquals(com.smart.page.activity.LifeInfoActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(idOf(server, "sides", "河鲜酒楼"), in.getIntExtra("send_int", 0));
    }

    /** #21 新闻搜索：结果列表，上滑加载更多 */
    @Test
    public void newsSearchListsHitsAndLoadsMore() throws Exception {
        com.smart.page.main.HotSearchActivity a = Robolectric.buildActivity(com.smart.page.main.HotSearchActivity.class).setup().get();
        android.widget.EditText edit = a.findViewById(com.smart.heishui.R.id.edit_search_hot_main);
        // “第1期”只在 15 篇的标题里；“第2期”等同样带“第”的不在结果里
        edit.setText("第1期");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Waits for the results fragment; searchList returns null until one exists with a view.
        assertTrue(waitFor(() -> searchList(a) != null, 5000));
        NewslistFragment f = searchList(a);
        RecyclerView list = f.getView().findViewById(com.smart.heishui.R.id.recycle);
        assertTrue(waitFor(() -> items(list) > 0 && newsRows(list) == 8, 10000));
        assertTrue(describe(list), describe(list).contains("第1期") && !describe(list).contains("第2期"));
        swipeUp(list);
        // Once the next page is loaded, all 15 hits must be listed.
        assertTrue(waitFor(() -> newsRows(list) == 15, 10000));
    }

    private static NewslistFragment searchList(FragmentActivity a) {
        // Fragments without a view are skipped, so one that is not yet created counts as no
        // result.
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof NewslistFragment && x.getView() != null) return (NewslistFragment) x;
        return null;
    }

    /** #24 关于：版本号，点隐私政策显示服务器的文本 */
    @Test
    public void aboutShowsVersionAndPrivacyText() throws Exception {
        View page = hosted(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_title", "关于").putExtra("send_fragmenttype", "AboutFragment"));
        assertTrue(describe(page), describe(page).contains("2.0.7"));
        TextView serect = page.findViewById(com.smart.heishui.R.id.serect);
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) serect.getText()).getSpans(0, serect.length(), android.text.style.ClickableSpan.class);
        // The last ClickableSpan in the text is the one that opens the privacy policy.
        spans[spans.length - 1].onClick(serect);
        FragmentActivity a = (FragmentActivity) activityOf(page);
        android.webkit.WebView web = find(dialog(a.getSupportFragmentManager(), "ProtocolDialog").getWindow().getDecorView(), android.webkit.WebView.class);
        // The dialog's WebView gets its text through loadDataWithBaseURL, so the shadow's last
        // call carries the server's text.
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
    }

    /** #25 融媒矩阵：点一个号，记一次浏览并打开它的网页 */
    @Test
    public void mediaCentreItemOpensItsPage() throws Exception {
        View page = tapModule(col(13, 0, "0", "融媒矩阵"));
        assertTrue(waitFor(() -> shows(page, "县电视台") != null, 10000));
        Activity a = activityOf(page);
        // A one-element array lets the waitFor lambda store the intent. If tapText returned null,
        // the lambda keeps asking next(a).
        Intent[] in = {tapText(a, page, "县电视台")};
        assertTrue(waitFor(() -> in[0] != null || (in[0] = next(a)) != null, 10000));
        assertEquals(com.smart.page.activity.ShowWapActivity.class.getName(), in[0].getComponent().getClassName());
        // Exactly one view is recorded, so the tapped account's hits must go from its seed of 0 to
        // 1.
        assertEquals(1, field(server, "rmt", idOf(server, "rmt", "县电视台"), "hits"));
    }

    /** #26 爆料列表：显示大家的爆料；未登录点发布先去登录 */
    @Test
    public void tipOffsListAndPostNeedsLogin() throws Exception {
        // Points the tip-off list at the test server's base URL.
        PreferencesHelper.getInstance().setRmtlist(server.baseUrl());
        View page = tapModule(col(6, 0, "5", "爆料"));
        RecyclerView list = page.findViewById(R.id.recycle);
        assertTrue(describe(page), waitFor(() -> items(list) > 0 && newsRows(list) > 0, 10000));
        Activity a = activityOf(page);
        tap(page.findViewById(R.id.circle_upload));
        // setUp leaves no user logged in, so the upload button must lead to UserLoginActivity.
        assertEquals(com.smart.page.account.UserLoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** 爆料列表：爆料服务器连不上时，转圈停下 */
    @Test
    public void tipOffsStopSpinningWhenTheirServerIsDown() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection. The test then
        // checks that the spinner stops anyway.
        PreferencesHelper.getInstance().setRmtlist("http://127.0.0.1:1");
        View page = tapModule(col(6, 0, "5", "爆料"));
        View spinner = page.findViewById(R.id.circle_progress);
        assertTrue("the spinner still turns", waitFor(() -> spinner.getVisibility() != View.VISIBLE, 10000));
    }
}
