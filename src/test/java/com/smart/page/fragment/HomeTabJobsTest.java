/*
 * Robolectric tests of the home page's column tabs against a CmsServer fixture. home() starts
 * MainActivity and waits for the tab strip, homeTab selects a column by title and returns its
 * page, and addNav puts extra columns into the server's navs table before the page loads them.
 * Added columns use ids of 900 and up so tearDown can remove just those. The locally saved channel
 * order is wiped before and after each test, so the tabs follow the server. Later tests host
 * MyColFragment alone in a plain FragmentActivity through columns and rebuild its view with reload
 * so that it fetches the columns again.
 */
package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.page.R;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.main.FragmentHomePage;
import com.smart.page.main.MainActivity;
import com.smart.page.statesman.StatesSinglePeopleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 首页栏目：编辑栏目顺序、网页栏目、展馆式栏目、分类专题、领导之窗 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {
    /**
     * Tests both read this fixture and edit its navs table to change which columns the app
     * receives.
     */
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        // 首页栏目按服务器给的顺序全部显示（清掉别的测试存下的栏目顺序）
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
    }

    @After
    public void tearDown() {
        // Removes only columns added through addNav, all with ids of 900 or more. Clearing the
        // saved order again keeps a test that edited channels from reordering the next test's
        // tabs.
        server.table("navs").removeIf(n -> n.get("id").getAsInt() >= 900);
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
    }

    /** The home page, as the app shows it after the start screen. */
    private static FragmentHomePage home() throws Exception {
        // The home page is MainActivity's mMyColFragment; waiting for at least one tab means the
        // column list has arrived before any title lookup.
        MainActivity main = startMain();
        SlidingTabLayout tabs = main.mMyColFragment.getView().findViewById(R.id.sliding_tabs_home);
        assertTrue(waitFor(() -> tabs.getTabCount() > 0, 10000));
        return main.mMyColFragment;
    }

    private static int tabOf(FragmentHomePage home, String name) {
        // Gives -1 when no tab has this title, which callers use to test for absence.
        return tabs(home).indexOf(name);
    }

    private static java.util.List<String> tabs(FragmentHomePage home) {
        SlidingTabLayout tabs = home.getView().findViewById(R.id.sliding_tabs_home);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Titles are read from each tab's title view, so the list is in on-screen order.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTitleView(i).getText().toString());
        return names;
    }

    /** Selects the home tab of this name and returns its page. */
    private static View homeTab(FragmentHomePage home, String name) throws Exception {
        int k = tabOf(home, name);
        assertTrue(name, k >= 0);
        androidx.viewpager.widget.ViewPager pager = home.getView().findViewById(R.id.view_pager_home);
        // instantiateItem returns the page fragment the adapter holds for position k. The poll
        // repeats it until that fragment has a view and reports itself user-visible; the
        // one-element array lets the lambda hand the fragment out.
        pager.setCurrentItem(k);
        Fragment[] page = new Fragment[1];
        assertTrue(name, waitFor(() -> (page[0] = (Fragment) pager.getAdapter().instantiateItem(pager, k)).getView() != null
                && page[0].getUserVisibleHint(), 10000));
        return page[0].getView();
    }

    /**
     * type and style choose how the column renders: the tests use type 3 with styles 1, 2, 3 and
     * 100, and type 25 with styles 1 and 100. content is the id the column shows. hasbanner and
     * fixed are set to 0 and nav to empty, the value later tests count home columns by.
     */
    private static void addNav(CmsServer s, int id, String name, int type, int style, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("name", name);
        n.addProperty("type", type);
        n.addProperty("style", style);
        n.addProperty("content", content);
        n.addProperty("hasbanner", 0);
        n.addProperty("nav", "");
        n.addProperty("fixed", 0);
        s.table("navs").add(n);
    }

    /** #11 “更多栏目”：编辑时删掉一个栏目并保存，首页不再显示它，存下的顺序也不含它；下次启动仍是编辑后的栏目和顺序 */
    @Test
    public void removedChannelLeavesTheHomeTabs() throws Exception {
        FragmentHomePage home = home();
        // 网页 must be present first, so its removal below means something.
        assertTrue(tabOf(home, "网页") >= 0);
        tap(home.getView().findViewById(R.id.iv_col_more_button));
        // The channel editor is a DialogFragment tagged CHANNEL in the home page's child fragment
        // manager.
        DialogFragment d = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL");
        assertNotNull(d);
        View dv = d.getDialog().getWindow().getDecorView();
        RecyclerView grid = dv.findViewById(R.id.recyclerView);
        // Its count is unused; it runs before the text search and again after edit mode changes
        // the cells.
        items(grid);
        tap(findText(dv, "编辑管理"));
        items(grid);
        View cell = null;
        // Keeps the last cell whose text includes 网页; its ivDelete is the delete mark that edit
        // mode shows.
        for (int i = 0; i < grid.getChildCount(); i++) if (describe(grid.getChildAt(i)).contains("网页")) cell = grid.getChildAt(i);
        tap(cell.findViewById(com.smart.heishui.R.id.ivDelete));
        tap(dv.findViewById(R.id.channel_save));
        // Saving must drop 网页 from the tabs while others such as 专题 remain, so an empty strip
        // would not pass.
        assertTrue(waitFor(() -> tabOf(home, "网页") < 0 && tabOf(home, "专题") >= 0, 5000));
        boolean kept = false;
        // Channel id 9 is the 网页 column in the seeded data: it must leave the user channels and
        // appear among the other channels.
        for (ChannelItem c : ChannelManage.getManage(DBHelper.getInstance()).getUserChannel()) kept |= c.getId() == 9;
        assertFalse(kept);
        boolean other = false;
        for (ChannelItem c : ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel()) other |= c.getId() == 9;
        assertTrue(other);

        // A fresh start of the home page must rebuild the same titles in the same order from the
        // saved channels.
        java.util.List<String> edited = tabs(home);
        assertEquals(edited, tabs(home()));
    }

    /** #23 网页栏目：在标签页里打开栏目的网址 */
    @Test
    public void webColumnLoadsItsAddressInTheTab() throws Exception {
        View page = homeTab(home(), "网页");
        android.webkit.WebView web = find(page, android.webkit.WebView.class);
        assertNotNull(describe(page), web);
        // Robolectric's WebView shadow records the last URL loaded; it is polled until it equals
        // baseUrl plus /page/wap.
        assertTrue(waitFor(() -> (server.baseUrl() + "/page/wap").equals(shadowOf(web).getLastLoadedUrl()), 5000));
    }

    /** #14 展馆式栏目：上面一排模块，下面本栏目的新闻；点模块打开它 */
    @Test
    public void museumColumnShowsModulesAndNews() throws Exception {
        // Type 3, style 3 with content 104 makes a museum-style column for column 104; its module
        // row and that column's news must both show.
        addNav(server, 902, "展馆", 3, 3, "104");
        View page = homeTab(home(), "展馆");
        assertTrue(describe(page), waitFor(() -> describe(page).contains("展厅一") && describe(page).contains("博物馆展览 1"), 10000));
        Activity main = activityOf(page);
        drain();
        String shown = describe(page);
        View v = findText(page, "展厅一");
        assertNotNull(shown, v);
        View child = v;
        // Climbs from the text view to the ancestor that is a direct child of a RecyclerView or
        // AdapterView, i.e. the row. An AdapterView needs performItemClick with the row's
        // position, while a RecyclerView row takes a plain tap.
        for (View p = (View) v.getParent(); !(p instanceof RecyclerView) && !(p instanceof android.widget.AdapterView); p = (View) p.getParent()) child = p;
        View p = (View) child.getParent();
        if (p instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) p;
            av.performItemClick(child, av.getPositionForView(child), 0);
        } else {
            tap(child);
        }
        // The module opens FragmentColNews in TypeinforActivity for column 104, the content given
        // to the column.
        Intent in = next(main);
        assertEquals(TypeinforActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("FragmentColNews", in.getStringExtra("send_fragmenttype"));
        assertEquals(104, in.getIntExtra("send_int", 0));
    }

    /** #17 首页“专题”栏目（分类专题）：点一个专题看它的稿件 */
    @Test
    public void typedTopicTabOpensATopicsItems() throws Exception {
        View page = homeTab(home(), "专题");
        assertTrue(describe(page), waitFor(() -> describe(page).contains("人物专访专题"), 10000));
        Activity main = activityOf(page);
        drain();
        // 前两个专题在头部，各是一张图
        tap(page.findViewById(com.smart.heishui.R.id.boss_faceimg2));
        // The header image must open TypeSubjectInfoFragment, whose hosted page then lists that
        // topic's items.
        Intent in = next(main);
        assertNotNull(in);
        assertEquals("TypeSubjectInfoFragment", in.getStringExtra("send_fragmenttype"));
        View info = hosted(in);
        assertTrue(waitFor(() -> describe(info).contains("人物专访 1"), 10000));
    }

    /** 专题列表栏目（类型 25，样式 1）带轮播：专题列表上面是服务器的轮播图 */
    @Test
    public void topicListTabWithBannerShowsTheBanners() throws Exception {
        addNav(server, 906, "专题列表", 25, 1, "1");
        // The last navs row, the one just added, gets hasbanner 1 afterwards, since addNav always
        // writes 0.
        server.table("navs").get(server.table("navs").size() - 1).addProperty("hasbanner", 1);
        View page = homeTab(home(), "专题列表");
        // A topic title and a banner title must both show on the same page.
        assertTrue(describe(page), waitFor(() -> describe(page).contains("人物专访专题") && describe(page).contains("焦点：县委召开全体会议"), 10000));
    }

    /** #19 领导之窗栏目：每位领导带他的稿件，点“更多”进领导页看全部稿件 */
    @Test
    public void leadersTabOpensOneLeadersNews() throws Exception {
        addNav(server, 901, "领导", 25, 100, "1");
        View page = homeTab(home(), "领导");
        assertTrue(describe(page), waitFor(() -> describe(page).contains("副县长") && describe(page).contains("人物专访 1"), 10000));
        Activity main = activityOf(page);
        drain();
        RecyclerView rv = page.findViewById(R.id.recycle);
        // The boss_more button in the 副县长 row opens StatesSinglePeopleActivity for that leader.
        tap(row(rv, "副县长").findViewById(R.id.boss_more));
        StatesSinglePeopleActivity leader = start(StatesSinglePeopleActivity.class, next(main));
        // 领导页不列出第一条稿件
        assertTrue(screen(leader), waitFor(() -> screen(leader).contains("人物专访 1"), 10000));
    }

    /** 商城式栏目（类型 3，样式 100）：专题宫格在上、栏目的新闻在下；点专题、点新闻各打开它 */
    @Test
    public void shopColumnShowsSpecialsAndNewsAndOpensThem() throws Exception {
        // Type 3, style 100 on column 101: the specials grid news_center must hold exactly two
        // cells, and the news list under it shows column 101's news.
        addNav(server, 903, "商城", 3, 100, "101");
        View page = homeTab(home(), "商城");
        Activity main = activityOf(page);
        drain();
        // 专题宫格的格子是专题的图片
        RecyclerView specials = page.findViewById(com.smart.heishui.R.id.news_center);
        assertTrue(waitFor(() -> items(specials) == 2, 10000));
        // The second cell opens topic 2 through SubjectFragment, with the topic's name as
        // send_title.
        tap(specials.getChildAt(1));
        Intent special = next(main);
        assertEquals("SubjectFragment", special.getStringExtra("send_fragmenttype"));
        assertEquals(2, special.getIntExtra("send_int", 0));
        assertEquals("人物专访专题", special.getStringExtra("send_title"));
        // A news row opens NewsDetailActivity with its news id, 15 for 本地新闻 第1期 in the seeded
        // data.
        tap(row(page.findViewById(com.smart.heishui.R.id.recycle), "本地新闻 第1期"));
        Intent news = next(main);
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(15, news.getIntExtra("send_int", 0));
    }

    /** 活动式、轮映式栏目（类型 3，样式 1、2）：各以自己的条目列出栏目的新闻，点一条打开它 */
    @Test
    public void activityAndCarouselColumnsOpenTheirNews() throws Exception {
        // Both columns show column 101 and differ only in style, 1 for activity and 2 for
        // carousel.
        addNav(server, 904, "活动", 3, 1, "101");
        addNav(server, 905, "轮映", 3, 2, "101");
        FragmentHomePage home = home();
        // Each style's row has its own title view id, checked to show that the row used that
        // style's layout; both then open news 16.
        int[] title = {com.smart.heishui.R.id.hd_title, com.smart.heishui.R.id.lueying_lm_title};
        String[] tabs = {"活动", "轮映"};
        for (int k = 0; k < 2; k++) {
            // homeTab switches the same home page's pager each time, so the second column is
            // reached without restarting.
            View page = homeTab(home, tabs[k]);
            Activity main = activityOf(page);
            drain();
            View item = row(page.findViewById(com.smart.heishui.R.id.recycle), "本地新闻 第2期");
            assertNotNull(tabs[k], item.findViewById(title[k]));
            tap(item);
            Intent news = next(main);
            assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
            assertEquals(16, news.getIntExtra("send_int", 0));
        }
    }

    /** The column tabs (MyColFragment) in a host activity, once its pager is built from the server's columns. */
    private static MyColFragment columns(androidx.fragment.app.FragmentActivity host) throws Exception {
        MyColFragment col = new MyColFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, col).commitNow();
        // Ready once the pager has an adapter and at least one page view.
        assertTrue(waitFor(() -> col.mViewPager.getAdapter() != null && col.mViewPager.getChildCount() > 0, 10000));
        quiet();
        return col;
    }

    /** The column tabs' view is made again (detached and attached), so they load their columns once more. */
    private static void reload(MyColFragment col) throws Exception {
        androidx.fragment.app.FragmentManager fm = col.getParentFragmentManager();
        // The old adapter is kept so the wait can tell when the rebuilt view has set a new one.
        // Detach and then attach destroy and recreate the fragment's view without removing the
        // fragment.
        androidx.viewpager.widget.PagerAdapter before = col.mViewPager.getAdapter();
        fm.beginTransaction().detach(col).commitNow();
        fm.beginTransaction().attach(col).commitNow();
        waitFor(() -> col.mViewPager.getAdapter() != before, 10000);
        quiet();
    }

    /** 栏目标签再次加载（服务器少了一个栏目）：每个标签显示的仍是它自己的栏目页 */
    @Test
    public void reloadedColumnTabsShowTheirOwnPages() throws Exception {
        MyColFragment col = columns(org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get());
        // Column 2 leaves the server before the reload, shifting positions; each tab must still
        // show its own page, so 网页 must still hold a WebView.
        server.table("navs").removeIf(n -> n.get("id").getAsInt() == 2);
        reload(col);
        int k = -1;
        // Keeps the last tab titled 网页; k stays -1 when there is none.
        for (int i = 0; i < col.mSlidingTab.getTabCount(); i++) if ("网页".equals(col.mSlidingTab.getTitleView(i).getText().toString())) k = i;
        assertTrue(k >= 0);
        col.mViewPager.setCurrentItem(k);
        Fragment page = (Fragment) col.mViewPager.getAdapter().instantiateItem(col.mViewPager, k);
        assertTrue(waitFor(() -> page.getView() != null, 10000));
        assertNotNull(describe(page.getView()), find(page.getView(), android.webkit.WebView.class));
    }

    /** 本地存有栏目顺序时，服务器的栏目变少（两个、不固定）或为空：标签照服务器的显示，不显示加载失败 */
    @Test
    public void fewerOrNoServerColumnsWithSavedChannels() throws Exception {
        MyColFragment col = columns(org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get());
        assertFalse(ChannelManage.getManage(DBHelper.getInstance()).getUserChannel().isEmpty());
        // Keeps ids up to 2 and from 300 on and clears fixed everywhere, so the saved order lists
        // channels the server no longer offers.
        server.table("navs").removeIf(n -> n.get("id").getAsInt() > 2 && n.get("id").getAsInt() < 300);
        for (JsonObject n : server.table("navs")) n.addProperty("fixed", 0);
        reload(col);
        assertEquals(2, col.mSlidingTab.getTabCount());
        // Removing every row with an empty nav then leaves no tabs at all.
        server.table("navs").removeIf(n -> n.get("nav").getAsString().isEmpty());
        reload(col);
        assertEquals(0, col.mSlidingTab.getTabCount());
        assertTrue("the load failure shows", col.mSlidingTab.isShown());
    }

    /** 栏目标签里编辑栏目后重建的页面属于栏目标签：栏目标签移走时，它的页面也一起移走 */
    @Test
    public void editedColumnPagesGoWithTheColumnTabs() throws Exception {
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        MyColFragment col = columns(host);
        tap(col.getView().findViewById(com.smart.heishui.R.id.button_more_columns));
        DialogFragment d = (DialogFragment) col.getChildFragmentManager().findFragmentByTag("CHANNEL");
        View dv = d.getDialog().getWindow().getDecorView();
        RecyclerView grid = dv.findViewById(R.id.recyclerView);
        items(grid);
        tap(findText(dv, "编辑管理"));
        tap(row(grid, "网页").findViewById(com.smart.heishui.R.id.ivDelete));
        tap(dv.findViewById(R.id.channel_save));
        // Deleting 网页 in the editor must leave 8 tabs, proving the edit rebuilt the pages.
        assertTrue(waitFor(() -> col.mSlidingTab.getTabCount() == 8, 5000));
        host.getSupportFragmentManager().beginTransaction().remove(col).commitNow();
        // Any fragment still in the host that col.fragments lists would be a page left behind
        // after its tabs were removed.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) assertFalse(f.toString(), col.fragments.contains(f));
    }

    /** 栏目编辑框滚过标题行后长按一个栏目进入编辑：固定栏目没有删除钮，其余栏目都有 */
    @Test
    public void deleteMarksFollowTheChannelsWhenTheGridIsScrolled() throws Exception {
        FragmentHomePage home = home();
        tap(home.getView().findViewById(R.id.iv_col_more_button));
        DialogFragment d = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView grid = d.getDialog().getWindow().getDecorView().findViewById(R.id.recyclerView);
        // The grid is given a 720 by 120 box so that only a few cells fit. It is then scrolled to
        // the end and laid out again, so its first child lies past the top rows (adapter position
        // above 1).
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 120);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 120);
        assertTrue(grid.getChildAdapterPosition(grid.getChildAt(0)) > 1);
        View cell = null;
        // Keeps the last visible cell that has a delete mark; a long press on its rlItemView
        // enters edit mode.
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(com.smart.heishui.R.id.ivDelete) != null) cell = grid.getChildAt(i);
        cell.findViewById(com.smart.heishui.R.id.rlItemView).performLongClick();
        // Counts the home columns (empty nav) that the server marks fixed.
        long fixed = server.table("navs").stream().filter(n -> n.get("nav").getAsString().isEmpty() && n.get("fixed").getAsInt() == 1).count();
        int marks = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View del = grid.getChildAt(i).findViewById(com.smart.heishui.R.id.ivDelete);
            int p = grid.getChildAdapterPosition(grid.getChildAt(i));
            if (del == null || grid.getAdapter().getItemViewType(p) != 3) continue;
            // For channel cells (view type 3) the channel index is p - 1, with one position ahead
            // of the channels. Indexes below fixed must hide the mark and all others show it: with
            // 2 fixed, p 1 and 2 hide it and p 3 shows it.
            assertEquals("channel at " + p, p - 1 >= fixed, del.getVisibility() == View.VISIBLE);
            marks++;
        }
        // At least one channel cell must have been checked, so an empty loop cannot pass.
        assertTrue(marks > 0);
    }
}
