/*
 * Robolectric tests of the follow features against a CmsServer fixture, run as the logged-in user
 * test. Each test opens a fragment type inside TypeinforActivity through host and reads that
 * fragment's view with hosted. After each tap, waitFor polls the rendered text (via describe) and
 * the server's tables until both agree, so checks tolerate asynchronous loads. When a tap starts a
 * new page, next on the launching activity picks up its intent and start builds it, so a test can
 * follow navigation from one hosted page to the next.
 */
package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.ReplyDialog;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 关注：发布号主页、用户主页（私信）、粉丝与关注列表、“我的关注” */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {
    /**
     * Created fresh in setUp; tests read its publishers, messages and users tables to confirm what
     * the app sent.
     */
    private CmsServer server;

    /**
     * Login follows server creation so that follow and message requests come from a logged-in
     * user, who then shows as 测试用户 in the fans lists checked below.
     */
    @Before
    public void setUp() throws Exception {
        server = server();
        login("test", "123456");
    }

    /** Opens a fragment type in the generic host, as NewsUtil.GoTypeinforActivity does for its callers. */
    private static TypeinforActivity host(int id, String type, String title, int page) {
        // The bare Activity only launches. GoTypeinforActivity starts an intent from it, and
        // next(from) picks that intent up, so TypeinforActivity is built from the same extras the
        // app would send.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoTypeinforActivity(from, id, type, title, page);
        return start(TypeinforActivity.class, next(from));
    }

    private static View hosted(FragmentActivity a) {
        // The container id comes from the page library's R, while the hosted views use the app's
        // R; the fragment must already have a view, so this runs after start returns.
        return a.getSupportFragmentManager().findFragmentById(com.smart.page.R.id.seach_fl).getView();
    }

    /**
     * A text counts as shown if describe's rendering of the whole tree contains it, so partial
     * matches count too: 编辑 matches any longer text that includes it.
     */
    private static boolean shows(View v, String text) {
        return describe(v).contains(text);
    }

    /** A publisher's page shows it and its news; following it is stored, and its fans list then shows the user. */
    @Test
    public void publisherProfileFollowAndFans() throws Exception {
        // Id 1 is the publisher whose fans count is read back from the publishers table below.
        TypeinforActivity a = host(1, "PublishinfoFragment", "县融媒体", 0);
        View page = hosted(a);
        // describe(page) is the failure message, so a timeout prints what the page actually
        // rendered.
        assertTrue(describe(page), waitFor(() -> shows(page, "简介：县融媒体中心") && shows(page, "发布号文章 1"), 10000));
        TextView care = page.findViewById(R.id.publish_care);
        assertEquals("关注", care.getText().toString());
        tap(care);
        // Both the server's stored fan count and the button label must change; the label alone
        // would pass even if the follow never reached the server.
        assertTrue(waitFor(() -> field(server, "publishers", 1, "fans") == 1 && "已关注".contentEquals(care.getText()), 10000));

        // The fans list opens as a second hosted page, built from the intent this tap started from
        // a.
        tap(page.findViewById(R.id.publish_fans));
        TypeinforActivity fans = start(TypeinforActivity.class, next(a));
        View list = hosted(fans);
        assertTrue(waitFor(() -> shows(list, "测试用户"), 10000));
    }

    /** A user's page: following the user, and a private message that the server stores for them. */
    @Test
    public void userProfileFollowAndPrivateMessage() throws Exception {
        // FansInfoFragment is the user profile page; id 2 is the seeded user shown as 编辑, whose
        // fan count starts at 0.
        TypeinforActivity a = host(2, "FansInfoFragment", "编辑", 0);
        View page = hosted(a);
        assertTrue(waitFor(() -> shows(page, "编辑") && shows(page, "粉丝 0"), 10000));
        tap(page.findViewById(R.id.publish_care));
        assertTrue(waitFor(() -> "已关注".contentEquals(((TextView) page.findViewById(R.id.publish_care)).getText()), 10000));

        // The count is taken before the tap so the check below is relative and ignores any seeded
        // messages.
        int before = server.table("messages").size();
        tap(page.findViewById(R.id.publish_msg));
        Fragment f = a.getSupportFragmentManager().findFragmentById(com.smart.page.R.id.seach_fl);
        // The reply box is a child fragment of the hosted page tagged Reply, so it is found
        // through the child fragment manager rather than the activity's.
        ReplyDialog box = (ReplyDialog) f.getChildFragmentManager().findFragmentByTag("Reply");
        box.reply_title.setText("你好");
        box.reply_content.setText("想请教一个问题");
        // check_ok lives in the dialog's own window, not in page, so it is looked up through
        // getDialog().
        tap(box.getDialog().findViewById(R.id.check_ok));
        assertTrue(waitFor(() -> server.table("messages").size() == before + 1, 10000));
        // The new message sits at index before, the first one appended, and must be addressed to
        // user 2, the profile being viewed.
        assertEquals(2, server.table("messages").get(before).get("touid").getAsInt());

        // 粉丝数：用户主页的“粉丝”打开该用户的粉丝列表
        tap(page.findViewById(R.id.publish_fan));
        Intent toFans = next(a);
        assertEquals(1, toFans.getIntExtra("send_int_string", -1));
        View fans = hosted(start(TypeinforActivity.class, toFans));
        assertTrue(waitFor(() -> shows(fans, "测试用户"), 10000));
    }

    /** "My follows" shows the users and the publishers followed, each under its tab; a user row opens that user. */
    @Test
    public void myFollowsListsUsersAndPublishers() throws Exception {
        // Follows are seeded directly: here user 2 and publisher 1 are followed by the logged-in
        // user, so the page has content without any taps.
        server.follow("users", 2, 1);
        server.follow("publishers", 1, 1);
        TypeinforActivity mine = host(0, "AllCareFragment", "我的关注", 0);
        View page = hosted(mine);
        // 用户 and 媒体 are the tab titles; 编辑 is the followed user on the first tab.
        assertTrue(describe(page), waitFor(() -> shows(page, "用户") && shows(page, "媒体") && shows(page, "编辑"), 10000));
        RecyclerView users = null;
        // The tabs are child fragments of the hosted page; the loop keeps the list of the last
        // UserCareListFragment it meets.
        for (Fragment f : mine.getSupportFragmentManager().findFragmentById(com.smart.page.R.id.seach_fl).getChildFragmentManager().getFragments()) {
            if (f instanceof UserCareListFragment) users = f.getView().findViewById(R.id.recycle);
        }
        assertTrue(clickRow(users, "编辑"));
        // A user row opens FansInfoFragment for that user's id, 2, through the same extras host
        // relies on.
        Intent toUser = next(mine);
        assertEquals("FansInfoFragment", toUser.getStringExtra("send_fragmenttype"));
        assertEquals(2, toUser.getIntExtra("send_int", 0));

        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        // After the pager moves to the second tab, the followed publisher's name must appear.
        assertTrue(describe(page), waitFor(() -> shows(page, "县融媒体"), 10000));
    }

    /** Whom a user follows, from the user's page: the first page, then the page after its last row, with no row twice. */
    @Test
    public void usersFollowsPageOnFromTheLastRow() throws Exception {
        // Ten extra users, ids 3 to 12, each followed by user 2, so user 2's page counts 10
        // follows and the list needs a second page.
        for (int id = 3; id <= 12; id++) {
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("nick", "读者" + id);
            server.table("users").add(u);
            server.follow("users", id, 2);
        }
        TypeinforActivity a = host(2, "FansInfoFragment", "编辑", 0);
        View page = hosted(a);
        // The page must count all ten follows before the list is opened.
        assertTrue(describe(page), waitFor(() -> shows(page, "关注 10"), 10000));
        tap(page.findViewById(R.id.publish_total));
        // publish_total opens the follows list in a new TypeinforActivity, and its RecyclerView is
        // the one paged below.
        RecyclerView list = hosted(start(TypeinforActivity.class, next(a))).findViewById(R.id.recycle);
        // 第一页 8 条和底部的加载栏；上滑后是余下的 2 条，短页之后不再有加载栏
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 9, 10000));
        // scrollBy sits inside the polled condition, so scrolling repeats until the load after the
        // last row lands; 10 items hold only if the footer is gone and no row came twice.
        assertTrue(waitFor(() -> {
            list.scrollBy(0, 2000);
            return list.getAdapter().getItemCount() == 10;
        }, 10000));
        // The list goes back to the top before describe reads its rows.
        list.scrollToPosition(0);
        String rows = describe(list);
        for (int id = 3; id <= 12; id++) {
            String r = "[读者" + id + "]";
            // indexOf equal to lastIndexOf means each nickname appears exactly once, so a second
            // page that repeated rows from the first would fail.
            assertTrue(rows, rows.contains(r) && rows.indexOf(r) == rows.lastIndexOf(r));
        }
    }
}
