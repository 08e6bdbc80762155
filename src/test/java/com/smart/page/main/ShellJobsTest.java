/*
 * Covers app start-up, the home tabs, search history, registration, login and several tabs of
 * MainActivity. Each test builds the screens the app would show and waits for server answers to
 * land in views, in preferences or in the server's tables. register() is shared with
 * ShellJobs2Test: it fills the register screen, takes the SMS code the server hands out and waits
 * until the app has a current user. searchFor() and search() drive the search box and wait for
 * each word to become the newest history entry, which the history tests then read back from a
 * fresh search screen. The start-up test turns the server's ispale flag on and back off at its
 * end.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.db.UserPreferences;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.tools.PreferencesHelper;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.account.UserRegisteActivity;
import com.smart.page.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One test a job of the start path and the account screens, entered as the program enters them. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void serve() throws Exception {
        // Each test reads the server's tables after this setup.
        server();
    }

    @Test
    public void startUpAsksConsentKeepsTokenAndStartImagesThenOpensMain() throws Exception {
        // The first appconfig row is edited in place before the splash screen reads it.
        JsonObject config = server().table("appconfig").get(0);
        config.addProperty("ispale", 1); // grey mode on
        top(SplashActivity.class);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Consent appears as a dialog fragment tagged SecretDialog; make_sure accepts it and must
        // clear the first-open flag.
        assertTrue(waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("SecretDialog") != null, 10000));
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SecretDialog");
        consent.getDialog().findViewById(R.id.make_sure).performClick();
        assertFalse(PreferencesHelper.getInstance().getIsFirstOpen());
        // After consent the splash must start MainActivity, with up to 30 s allowed.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The api token must be the same in both preference stores.
        assertEquals(PreferencesHelper.getInstance().getApitoken(), UserPreferences.getInstance().getApitoken());
        assertEquals(CmsServer.shared().baseUrl() + "/media/pic.png", PreferencesHelper.getInstance().getThemeIcon());
        // Show mode 1 follows from ispale being on and is polled, since it may be set after
        // MainActivity starts.
        assertTrue(waitFor(() -> PreferencesHelper.getInstance().getShowMode() == 1, 10000));
        // Turned back off so later tests see the default.
        config.addProperty("ispale", 0);
    }

    @Test
    public void homeShowsTheServerColumnsAsTabs() throws Exception {
        MainActivity main = startMain();
        final FragmentHomePage home = fragment(main, FragmentHomePage.class);
        assertNotNull(home);
        final SlidingTabLayout tabs = home.getView().findViewById(R.id.sliding_tabs_home);
        assertTrue(waitFor(() -> tabs.getTabCount() > 0, 10000));
        String first = null;
        // The expected first tab is the first navs record whose nav field is missing or empty.
        for (JsonObject n : CmsServer.shared().table("navs")) {
            if (first == null && (!n.has("nav") || n.get("nav").getAsString().isEmpty())) first = n.get("name").getAsString();
        }
        assertEquals(first, tabs.getTitleView(0).getText().toString());
        // the top bar, then the tabs, then the pager with most of the screen
        android.view.View pager = home.getView().findViewById(R.id.view_pager_home);
        // The tab strip must start below the top bar and end at or above the pager's top, and the
        // pager must be more than twice as tall as the space above it. With the pager at y 150,
        // its height must exceed 300.
        assertTrue(tabs.getTop() > 0 && tabs.getBottom() <= pager.getTop() && pager.getHeight() > 2 * pager.getTop());
    }

    /** Searches for each word in turn on the search screen; each becomes the first entry of the saved history. */
    private static void searchFor(String... words) throws Exception {
        // One search screen serves all the words in turn.
        HotSearchActivity first = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        for (String w : words) search(first, w);
    }

    private static void search(HotSearchActivity a, String w) throws Exception {
        EditText edit = a.findViewById(R.id.edit_search_hot_main);
        edit.setText(w);
        // The IME search action starts the search as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The newest search must come first in the saved history.
        assertTrue(waitFor(() -> w.equals(PreferencesHelper.getInstance().getSearch().get(0)), 5000));
    }

    @Test
    public void searchHistoryIsShownAgain() throws Exception {
        searchFor("一", "二");
        HotSearchActivity again = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_recommend_bar_history);
        // Both words searched on an earlier screen must show in a new screen's history.
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /** Registers by SMS code through the register screen; the server keeps the user and the app logs in. */
    static void register(String phone, String name, String pwd) throws Exception {
        final Activity reg = Robolectric.buildActivity(UserRegisteActivity.class).setup().get();
        ((android.widget.CheckBox) reg.findViewById(R.id.ck_login)).setChecked(true);
        ((EditText) reg.findViewById(R.id.registe_username)).setText(name);
        ((EditText) reg.findViewById(R.id.registe_password)).setText(pwd);
        ((EditText) reg.findViewById(R.id.registe_password_again)).setText(pwd);
        ((EditText) reg.findViewById(R.id.registe_phone)).setText(phone);
        reg.findViewById(R.id.get_verification_code).performClick();
        // Asking for a code makes the server store one for the phone, and the test reads it back
        // in place of an SMS.
        assertTrue(waitFor(() -> CmsServer.shared().codeFor(phone) != null, 10000));
        ((EditText) reg.findViewById(R.id.verification_code)).setText(CmsServer.shared().codeFor(phone));
        reg.findViewById(R.id.registe_now).performClick();
        // This wait passes at once if a user is already logged in, which is why registerBySmsCode
        // clears the current user first.
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null, 10000));
    }

    @Test
    public void registerBySmsCode() throws Exception {
        MyApplication.getInstance().setCurrentUser(null);
        register("13900000001", "shelltest1", "Abcdef12!");
        assertEquals("shelltest1", MyApplication.getInstance().getCurrentUser().getName());
        boolean kept = false;
        for (JsonObject u : CmsServer.shared().table("users")) {
            // Any users record with this mobile sets kept.
            kept |= "13900000001".equals(u.get("mobile").getAsString());
        }
        assertTrue(kept);
    }

    @Test
    public void logInByNameAndPasswordRememberedAndAgainWhenMainStarts() throws Exception {
        register("13900000003", "shelltest3", "Abcdef12!");
        MyApplication.getInstance().setCurrentUser(null);
        // Both the in-memory user and the stored login are cleared, so what follows comes only
        // from this login.
        PreferencesHelper.getInstance().removeUser();
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((android.widget.CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_username)).setText("shelltest3");
        ((EditText) login.findViewById(R.id.login_password)).setText("Abcdef12!");
        // remember_password is clicked before logging in; a new login screen then reads the stored
        // account back.
        login.findViewById(R.id.remember_password).performClick();
        login.findViewById(R.id.login).performClick();
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null, 10000));
        assertEquals("shelltest3", MyApplication.getInstance().getCurrentUser().getName());
        // 记住密码: the login screen opened again holds the account and the password
        MyApplication.getInstance().setCurrentUser(null);
        Activity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        assertEquals("shelltest3", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
        assertEquals("Abcdef12!", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
        // and the next start logs the reader in silently
        startMain();
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null, 10000));
        assertEquals("shelltest3", MyApplication.getInstance().getCurrentUser().getName());
    }

    @Test
    public void mainStoresTheSideSystemAddresses() throws Exception {
        startMain();
        // Once MainActivity has stored the side addresses, getUpload must point at the test
        // server.
        assertTrue(waitFor(() -> PreferencesHelper.getInstance().getUpload().startsWith(CmsServer.shared().baseUrl()), 10000));
    }

    @Test
    public void homeBarIconOpensTheMineTab() throws Exception {
        MainActivity main = startMain();
        FragmentHomePage home = fragment(main, FragmentHomePage.class);
        // The bar icon switches tabs rather than starting an activity, so the check is on fragment
        // visibility.
        home.getView().findViewById(R.id.iv_fa_bar_right_home_main).performClick();
        assertTrue(waitFor(() -> fragment(main, MyFragment.class) != null && fragment(main, MyFragment.class).isVisible(), 5000));
        assertFalse(home.isVisible());
    }

    @Test
    public void shortVideoGridOpensTheSwipePlayer() throws Exception {
        MainActivity main = startMain();
        // Tab 1 holds the short-video grid, and its first cell must start AnchorDetailActivity.
        tab(main, 1);
        RecyclerView grid = fragment(main, com.smart.page.main.anchor.AnchorStaggeredFragment.class).getView().findViewById(R.id.public_recycler);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 10000));
        touch(grid.getChildAt(0));
        assertEquals(com.smart.page.main.anchor.AnchorDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void servicesTabListsTheServerModules() throws Exception {
        MainActivity main = startMain();
        // Tab 3 is the services page; its module list and the weather text both come from the
        // server.
        tab(main, 3);
        RecyclerView list = fragment(main, MainFragmentFour.class).getView().findViewById(R.id.public_recycler);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        TextView today = main.findViewById(R.id.tv_today_weather_des);
        assertTrue(waitFor(() -> "多云/晴".contentEquals(today.getText()), 10000));
        // the page title stands above the grids
        TextView title = main.findViewById(R.id.home_top_title);
        // Screen coordinates are compared, so the title's bottom must not pass the list's top. A
        // title at y 80 that is 48 tall needs the list at 128 or lower.
        int[] t = new int[2], g = new int[2];
        title.getLocationOnScreen(t);
        list.getLocationOnScreen(g);
        assertTrue(title.getHeight() > 0 && t[1] + title.getHeight() <= g[1]);
    }

    @Test
    public void articleTakesALikeFromALoggedInReader() throws Exception {
        register("13900000004", "shelltest4", "Abcdef12!");
        JsonObject news = null;
        // First news record with no mtype or mtype 0.
        for (JsonObject n : CmsServer.shared().table("news")) {
            if (news == null && (!n.has("mtype") || n.get("mtype").getAsInt() == 0)) news = n;
        }
        final int id = news.get("id").getAsInt();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.smart.page.activity.NewsDetailActivity.class).putExtra("send_int", id);
        final Activity a = Robolectric.buildActivity(com.smart.page.activity.NewsDetailActivity.class, open).setup().get();
        // the like needs the loaded article (NewsDetailActivity keeps it in its header, which then shows its title)
        final String title = news.get("title").getAsString();
        assertTrue(waitFor(() -> {
            screen(a);
            TextView t = a.findViewById(R.id.tvTitle);
            return t != null && title.contentEquals(t.getText());
        }, 10000));
        // diggs is read from the server before and after the tap, and must rise by exactly one.
        final int before = field(CmsServer.shared(), "news", id, "diggs");
        a.findViewById(R.id.news_digg).performClick();
        assertTrue(waitFor(() -> field(CmsServer.shared(), "news", id, "diggs") == before + 1, 10000));
    }

    @Test
    public void aTappedHistoryEntryIsKeptFirst() throws Exception {
        searchFor("一", "二");
        HotSearchActivity again = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        // After searching 一 then 二, 一 is second; tapping its history row must move it back to the
        // top.
        tap(row(again.findViewById(R.id.rv_recommend_bar_history), "一"));
        assertEquals("一", PreferencesHelper.getInstance().getSearch().get(0));
    }

    @Test
    public void aDeletedHistoryEntryStaysDeleted() throws Exception {
        searchFor("一", "二");
        HotSearchActivity again = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        // The header delete icon is tapped before the row's own delete control for 一; a new screen
        // must then list one entry.
        tap(again.ivHistoryDelete);
        tap(row(again.findViewById(R.id.rv_recommend_bar_history), "一").findViewById(R.id.iv_delete));
        HotSearchActivity later = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) later.findViewById(R.id.rv_recommend_bar_history)).getAdapter().getItemCount());
    }

    @Test
    public void aSearchAfterTheSystemBackShowsItsResults() throws Exception {
        HotSearchActivity s = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        search(s, "一");
        // After the system back, a second search on the same screen must still show the first
        // results fragment, added and not hidden.
        s.onBackPressed();
        search(s, "二");
        drain();
        assertTrue(s.mFragments.get(0).isAdded());
        assertFalse("the results are hidden", s.mFragments.get(0).isHidden());
    }
}
