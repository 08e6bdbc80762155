/*
 * Checks the publisher-following flow against the test CMS server. An empty following feed shows a
 * tip, and the tip opens a searchable publisher list. Following a publisher there raises its fans
 * count on the server. After the host pauses and resumes, the feed lists that publisher's post and
 * the publisher itself. Another test follows and then unfollows from the publisher page, and a
 * third checks that the tip shows without the publisher strip. post seeds one news row, and opened
 * reads which publisher page a tap launched.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.daweifabu.FaBuCareListFragment;
import com.smart.page.daweifabu.FaBuUserNewsListActivity;
import com.smart.page.daweifabu.RMTSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PublisherJobsTest {

    /** 关注页（首页栏目 -1/30，由 ViewPager 设为可见）没有关注时提示去找发布号，按名称搜到它；关注后回到关注页，列出它发的内容和它的号 */
    @Test
    public void followingAPublisherFillsTheFeed() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        // The post is seeded before the feed is built, under publisher 2, the same id that is
        // followed later. This gives the feed something to list after the follow.
        post(srv, "文旅局的新动态");
        // setup() takes the plain host through create, start and resume, so its fragment manager
        // can commit the feed straight away.
        ActivityController<AppCompatActivity> home = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Fragment feed = FaBuCareListFragment.newInstance(true);
        feed.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so getView() already returns the view on
        // the next line.
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        View tip = feed.getView().findViewById(R.id.tipview);
        assertTrue(waitFor(() -> tip.isShown(), 10000));
        tap(tip);
        // Robolectric records intents that are started but does not run them, so the intent the
        // tip tap started is launched here by hand.
        TypeinforActivity host = start(TypeinforActivity.class, next(home.get()));
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof RMTSearchFragment, 5000));
        RecyclerView rv = find(host.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView(), RecyclerView.class);
        // This row is looked up before any search text is typed. Its later disappearance can then
        // only come from the search.
        row(rv, "县融媒体");
        ((EditText) rv.findViewById(R.id.top_search)).setText("文旅");
        assertTrue(waitFor(() -> !describe(rv).contains("县融媒体"), 10000));
        View row = row(rv, "县文旅局");
        tap(row);
        // Tapping the row body opens publisher 2's page. The follow button is a separate view
        // inside the same row and is tapped next.
        assertEquals(2, opened(host));
        tap(row.findViewById(R.id.tv_guanzhu));
        // field reads the fans count of row 2 in the publishers table, the id the seeded post
        // carries.
        assertTrue(waitFor(() -> field(srv, "publishers", 2, "fans") == 1, 10000));

        // The host is paused and resumed, as when the user comes back to the feed. The feed's list
        // is looked up only after that.
        home.pause().resume();
        RecyclerView list = feed.getView().findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(list).contains("文旅局的新动态"), 10000));
        assertTrue(describe(feed.getView().findViewById(R.id.recycle_fa_bu_more)).contains("县文旅局"));
        View one = row(list, "发布号文章 2"), time = one.findViewById(R.id.circle_posttime);
        int[] img = new int[2], text = new int[2];
        one.findViewById(R.id.myhelp_oneimg).getLocationInWindow(img);
        time.getLocationInWindow(text);
        // getLocationInWindow fills x then y, so index 1 compares vertical positions. For example,
        // a time view at y 100 with height 30 requires the picture's top at y 130 or lower.
        assertTrue("the picture lies below the name and time", img[1] >= text[1] + time.getHeight());
        // Tapping the avatar on the seeded post must open publisher 2's page as well, this time
        // started from the home activity.
        tap(row(list, "文旅局的新动态").findViewById(R.id.circle_headimage));
        assertEquals(2, opened(home.get()));
    }

    /** The publisher page a tap opened, by its id. */
    private static int opened(android.app.Activity a) {
        // The component check fails the test if any other screen was opened. getIntExtra returns 0
        // when send_int is absent, so a missing id shows up as 0.
        Intent i = next(a);
        assertEquals(FaBuUserNewsListActivity.class.getName(), i.getComponent().getClassName());
        return i.getIntExtra("send_int", 0);
    }

    /** 发布号主页：显示名称和粉丝数，点“关注”后服务器记下，按钮变为“已关注” */
    @Test
    public void publisherPageFollowsAndUnfollows() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FaBuUserNewsListActivity.class);
        in.putExtra("send_int", 1);
        in.putExtra("send_title", "县融媒体");
        in.putExtra("send_string", "");
        FaBuUserNewsListActivity page = start(FaBuUserNewsListActivity.class, in);
        TextView name = page.findViewById(R.id.fabu_name);
        TextView care = page.findViewById(R.id.publish_care);
        assertTrue(waitFor(() -> "县融媒体".contentEquals(name.getText()), 10000));
        assertEquals("关注", care.getText().toString());
        tap(care);
        assertTrue(waitFor(() -> "已关注".contentEquals(care.getText()), 10000));
        // Each tap changes the server count: fans goes from 0 to 1 on follow and back to 0 on
        // unfollow. This proves the unfollow request is sent too, not just the label change.
        assertEquals(1, field(srv, "publishers", 1, "fans"));
        tap(care);
        assertTrue(waitFor(() -> "关注".contentEquals(care.getText()), 10000));
        assertEquals(0, field(srv, "publishers", 1, "fans"));
    }

    /**
     * Adds one news row with fixed id 950 under column 601 for publisher 2, with verify and status
     * 1 and an empty imgs array. Calling it twice in one test would store two rows with the same
     * id.
     */
    private static void post(CmsServer srv, String title) {
        JsonObject n = new JsonObject();
        n.addProperty("id", 950);
        n.addProperty("lmid", 601);
        n.addProperty("title", title);
        n.addProperty("publishid", 2);
        n.addProperty("publishname", "县文旅局");
        n.addProperty("mtype", 0);
        n.addProperty("ctype", 1);
        n.add("imgs", new JsonArray());
        // The time is stored in seconds. Integer division drops the milliseconds, so 5250 ms
        // becomes 5.
        n.addProperty("time", System.currentTimeMillis() / 1000);
        n.addProperty("verify", 1);
        n.addProperty("status", 1);
        srv.table("news").add(n);
    }

    /** 没有关注时只显示去找发布号的提示，不显示空的发布号栏 */
    @Test
    public void noFollowsShowsTheTipWithoutAnEmptyStrip() throws Exception {
        // server() is called only for its setup here. This test never reads the server afterwards.
        server();
        login("test", "123456");
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment feed = FaBuCareListFragment.newInstance(true);
        feed.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        View tip = feed.getView().findViewById(R.id.tipview);
        assertTrue(waitFor(() -> tip.isShown(), 10000));
        // isShown is false when the strip or any of its ancestors is not visible. The check
        // therefore holds whether the strip itself or its container is hidden.
        assertTrue("an empty publisher strip shows beside the tip", !feed.getView().findViewById(R.id.more_layout).isShown());
    }
}
