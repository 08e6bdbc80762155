/*
 * Drives the app's news detail screens in Robolectric against a CmsServer test server. Each test
 * registers a reader, opens a screen through open(), taps its controls, then checks both the
 * server tables (news, publishers, users, comments) and what the screen shows. Counters are read
 * from the server before a screen opens, so each check expects exactly one step up or back from
 * the seeded value. serve() pauses the Choreographer and builds a fresh server before each test.
 * open() records every controller in screens, and leave() tears them all down afterwards, so a
 * reading countdown cannot reach into a later test.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.AudioDetailActivity;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.activity.VodDetailActivity;
import com.smart.page.main.anchor.AnchorDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The swipe player and its comment sheet, the article's collect/follow/related list, reading points, video and audio news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShellNewsJobsTest {

    /**
     * Built anew before each test by serve(); tests read its tables to see what each tap recorded.
     */
    private CmsServer srv;

    @Before
    public void serve() throws Exception {
        // animations (the points ring) run as the test moves the clock, not all at once
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The server is built only after the Choreographer is paused, so nothing the test starts
        // animates before the test controls the clock.
        srv = server();
    }

    /**
     * Every controller that open() made in the current test; leave() walks this list once the test
     * ends.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a detail screen as NewsUtil and the short-video grid do (send_int_string: the column the swipe player pages through). */
    private <T extends Activity> T open(Class<T> cls, int id) {
        // Every screen in this class gets column 130, whatever the activity class; only the item
        // id changes from test to test.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("send_int", id).putExtra("send_int_string", 130);
        // setup() runs create, start and resume, so the returned activity has already started
        // loading its item.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        screens.add(c);
        return c.get();
    }

    /** The reader leaves each screen, so no reading countdown of it runs into a later test. */
    @After
    public void leave() {
        // Pause, stop and destroy run in lifecycle order for each screen, including both screens
        // when a test opens the same article twice.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private static boolean shows(Activity a, String text) throws Exception {
        // Tests use this as proof that the item has loaded: it is true once the screen's text
        // contains the given string.
        return waitFor(() -> screen(a).contains(text), 10000);
    }

    @Test
    public void swipePlayerTakesLikeCollectAndShare() throws Exception {
        ShellJobsTest.register("13900000721", "shellnews1", "Abcdef12!");
        // Read before the screen opens, so the later checks hold for any seeded value.
        final int diggs = field(srv, "news", 51, "diggs");
        final int favs = field(srv, "news", 51, "fav");
        final AnchorDetailActivity a = open(AnchorDetailActivity.class, 51);
        assertTrue(shows(a, "主播短视频 2"));
        // the next video of the column is fetched below the one on screen
        final RecyclerView pages = a.findViewById(R.id.public_recycler);
        // Two pages: the item on screen (51) and the column's next video, fetched below it.
        assertTrue(waitFor(() -> pages.getAdapter().getItemCount() == 2, 10000));
        tap(a.findViewById(R.id.iv_praise_video_small));
        assertTrue(waitFor(() -> field(srv, "news", 51, "diggs") == diggs + 1, 10000));
        tap(a.findViewById(R.id.iv_collect_video_small));
        final TextView favShown = a.findViewById(R.id.tv_collect_video_small);
        // The result of waitFor is ignored on purpose; the two asserts below then report whether
        // the server count or the label fell behind.
        waitFor(() -> field(srv, "news", 51, "fav") == favs + 1 && String.valueOf(favs + 1).contentEquals(favShown.getText()), 10000);
        assertEquals(favs + 1, field(srv, "news", 51, "fav"));
        assertEquals(String.valueOf(favs + 1), favShown.getText().toString());
        // share: the sheet's text share carries the item's link
        tap(a.findViewById(R.id.iv_share_video_small));
        // The share sheet is a plain Dialog; the wait holds until its text-share view exists.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.view_share_sms) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_sms).performClick();
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text must end
        // with this item's id parameter.
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("infoid=51"));
    }

    /**
     * Returns the first comment on a news item with this id and exactly this text, or null when
     * there is none; the delete test relies on the null to see the row gone.
     */
    private JsonObject comment(int tid, String content) {
        for (JsonObject c : srv.table("comments")) {
            if ("news".equals(c.get("target").getAsString()) && c.get("tid").getAsInt() == tid && content.equals(c.get("content").getAsString())) return c;
        }
        return null;
    }

    @Test
    public void commentWrittenUnderAVideoIsReadLikedAndDeletedInTheSheet() throws Exception {
        ShellJobsTest.register("13900000722", "shellnews2", "Abcdef12!");
        final AnchorDetailActivity a = open(AnchorDetailActivity.class, 50);
        assertTrue(shows(a, "主播短视频 1"));
        tap(a.findViewById(R.id.tv_comment));
        // The comment bar is a PopupWindow and not a Dialog, so it is found through the
        // application shadow and must already be showing.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000));
        android.widget.PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) bar.getContentView().findViewById(R.id.dialog_comment_content)).setText("我的短评");
        bar.getContentView().findViewById(R.id.dialog_comment_send).performClick();
        assertTrue(waitFor(() -> comment(50, "我的短评") != null, 10000));
        // The row is kept so the like below can be checked on its diggs field, which should read 1
        // after one tap.
        final JsonObject mine = comment(50, "我的短评");
        tap(a.findViewById(R.id.iv_comment_video_small));
        // The sheet's Dialog is found through its fragment tag, VodCommentDialogFragment.
        final Dialog d = dialog(a.getSupportFragmentManager(), "VodCommentDialogFragment");
        assertTrue(waitFor(() -> describe(d.getWindow().getDecorView()).contains("我的短评"), 10000));
        tap(d.findViewById(R.id.tv_like_count));
        assertTrue(waitFor(() -> mine.get("diggs").getAsInt() == 1, 10000));
        // This delete id comes from com.smart.page.R, unlike the other ids in this class.
        tap(d.findViewById(com.smart.page.R.id.tv_delete));
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        // Confirming the alert removes the comment first from the server and then from the open
        // sheet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> comment(50, "我的短评") == null, 10000));
        assertTrue(waitFor(() -> !describe(d.getWindow().getDecorView()).contains("我的短评"), 5000));
    }

    @Test
    public void articleCollectsFollowsAuthorAndListsRelated() throws Exception {
        ShellJobsTest.register("13900000723", "shellnews3", "Abcdef12!");
        final int favs = field(srv, "news", 68, "fav");
        // Publisher 1 is the author whose follow button is tested below.
        final int fans = field(srv, "publishers", 1, "fans");
        final NewsDetailActivity a = open(NewsDetailActivity.class, 68);
        // the related list holds the column's other article
        assertTrue(shows(a, "发布号文章 2"));
        tap(a.findViewById(R.id.news_fav));
        assertTrue(waitFor(() -> field(srv, "news", 68, "fav") == favs + 1, 10000));
        tap(a.findViewById(R.id.tv_care));
        final TextView care = a.findViewById(R.id.tv_care);
        // Same pattern as the collect check: the wait result is ignored and the two asserts below
        // name whichever side lagged.
        waitFor(() -> field(srv, "publishers", 1, "fans") == fans + 1 && "已关注".contentEquals(care.getText()), 10000);
        assertEquals(fans + 1, field(srv, "publishers", 1, "fans"));
        assertEquals("已关注", care.getText().toString());
        // a second tap unfollows
        tap(a.findViewById(R.id.tv_care));
        waitFor(() -> field(srv, "publishers", 1, "fans") == fans && "＋关注".contentEquals(care.getText()), 10000);
        assertEquals(fans, field(srv, "publishers", 1, "fans"));
        assertEquals("＋关注", care.getText().toString());
    }

    @Test
    public void readingTenSecondsEarnsAPointOncePerArticle() throws Exception {
        ShellJobsTest.register("13900000724", "shellnews4", "Abcdef12!");
        final NewsDetailActivity a = open(NewsDetailActivity.class, 10);
        // the server says this reader can still earn points here: the 10 s countdown runs
        assertTrue(waitFor(() -> a.myBaseTimer != null, 10000));
        ringShows(a);
        // The main looper is paused, so this advances it 11 s, one second past the 10 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // points() returns -1 for an unknown phone, so this also fails if the registered user is
        // missing.
        assertTrue(waitFor(() -> points("13900000724") >= 1, 10000));
        assertEquals(View.GONE, a.findViewById(R.id.layout_num_timer_news_detail).getVisibility());
        // the same article pays once: no countdown the second time
        final NewsDetailActivity again = open(NewsDetailActivity.class, 10);
        assertTrue(shows(again, "全县经济运行平稳"));
        quiet();
        // On the second open of article 10 no timer is created, so the ring below stays hidden.
        assertNull(again.myBaseTimer);
        assertFalse(again.findViewById(R.id.pv_num_timer_news_detail).isShown());
    }

    /** The reading-points ring shows, in its container, once points can be earned. */
    private static void ringShows(Activity a) throws Exception {
        View ring = a.findViewById(R.id.pv_num_timer_news_detail);
        assertTrue(waitFor(ring::isShown, 10000));
        // The ring must sit directly inside the countdown container, the layout that is hidden
        // once the point is paid.
        assertSame(a.findViewById(R.id.layout_num_timer_news_detail), ring.getParent());
    }

    private int points(String phone) {
        // The first user row whose mobile matches gives the integral; -1 when none matches.
        for (JsonObject u : srv.table("users")) if (phone.equals(u.get("mobile").getAsString())) return u.get("integral").getAsInt();
        return -1;
    }

    @Test
    public void videoNewsShowsItselfAndTakesALike() throws Exception {
        ShellJobsTest.register("13900000725", "shellnews5", "Abcdef12!");
        final int diggs = field(srv, "news", 3, "diggs");
        final VodDetailActivity a = open(VodDetailActivity.class, 3);
        boolean shown = shows(a, "新闻联播视频");
        assertTrue(shown);
        // the player right under 返回, the header and comments below it taking the rest
        int[] back = new int[2], player = new int[2], list = new int[2];
        View vp = a.findViewById(R.id.video_player), rv = a.findViewById(R.id.rv_comment);
        a.findViewById(R.id.layout_back).getLocationInWindow(back);
        vp.getLocationInWindow(player);
        rv.getLocationInWindow(list);
        // No gap allowed: the player's top equals the back bar's top plus its height.
        assertEquals(back[1] + a.findViewById(R.id.layout_back).getHeight(), player[1]);
        assertEquals(player[1] + vp.getHeight(), list[1]);
        // The tall 1200dp screen set in @Config leaves the comment list more height than the
        // player.
        assertTrue(rv.getHeight() > vp.getHeight());
        ringShows(a);
        tap(a.findViewById(R.id.news_digg));
        assertTrue(waitFor(() -> field(srv, "news", 3, "diggs") == diggs + 1, 10000));
    }

    /** The video's full-screen control reads 全屏, and 退出全屏 while full screen. */
    @Test
    public void videoFullScreenControlNamesItsState() throws Exception {
        // No reader is registered here; the full-screen control is checked without a login.
        final VodDetailActivity a = open(VodDetailActivity.class, 3);
        assertTrue(shows(a, "新闻联播视频"));
        View player = a.findViewById(R.id.video_player);
        tap(findText(player, "全屏"));
        // While the player is full screen, findText no longer finds a control reading 全屏.
        assertNull(findText(player, "全屏"));
        tap(findText(player, "退出全屏"));
        assertTrue(findText(player, "全屏").isShown());
    }

    @Test
    public void audioNewsShowsItselfAndTakesACollect() throws Exception {
        ShellJobsTest.register("13900000726", "shellnews6", "Abcdef12!");
        final int favs = field(srv, "news", 4, "fav");
        final AudioDetailActivity a = open(AudioDetailActivity.class, 4);
        boolean shown = shows(a, "晨间广播音频");
        assertTrue(shown);
        ringShows(a);
        tap(a.findViewById(R.id.news_fav));
        assertTrue(waitFor(() -> field(srv, "news", 4, "fav") == favs + 1, 10000));
        // A fresh screen learns the collected state from the server, shown as news_fav being
        // selected.
        final AudioDetailActivity again = open(AudioDetailActivity.class, 4); // shows it as collected
        assertTrue(waitFor(() -> again.findViewById(R.id.news_fav).isSelected(), 10000));
    }
}
