/*
 * Robolectric tests for the circle short-video screens, run against a CmsServer fixture with a
 * test user logged in before each test. The list test checks that a tap on a VodScrollFragment row
 * sends an intent to IjkGSYVodScrollActivity with the item id in "send_int" and the zone in
 * "send_int_string". The player helper builds that same intent directly. Likes, comments and
 * replies are verified by reading the server's tables through field, idOf and comments, not only
 * the views. Post detail is opened through NewsUtil.GoCircleReplyActivity, and page() finds the
 * fragment that hosts its comment list. The last test recreates a host activity to check that the
 * replies dialog survives rotation.
 */
package com.smart.page.circleVision;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.CommentDialogFragment;
import com.smart.page.fragment.ReplyDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 圈子短视频：列表、滑动播放（点赞、评论）、评论弹窗、图文帖详情与评论回复 */
@RunWith(RobolectricTestRunner.class)
public class CircleVideoJobsTest {
    /**
     * Rebuilt for each test by setUp, so the table changes a test makes do not carry over.
     */
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login("test", "123456");
    }

    /**
     * Counts matching rows instead of testing whether one exists, so a comment stored twice gives
     * 2 and fails an equality check against 1.
     */
    private int comments(String target, int tid, String text) {
        int n = 0;
        for (JsonObject c : server.table("comments")) {
            if (target.equals(c.get("target").getAsString()) && c.get("tid").getAsInt() == tid
                    && text.equals(c.get("content").getAsString())) n++;
        }
        return n;
    }

    /** The short-video tab (zone 5 in MainFragmentTwo) lists the zone's videos; a tap opens the player on that video. */
    @Test
    public void shortVideoTabListsAndOpensPlayer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VodScrollFragment f = VodScrollFragment.newInstance(5, true, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Set by hand because no ViewPager is here to mark the fragment visible. The list is only
        // waited on after this.
        f.setUserVisibleHint(true);
        RecyclerView list = f.getView().findViewById(R.id.recycle);
        // The failure message records the item count, whether the list is shown and the last
        // toast.
        assertTrue(list.getAdapter().getItemCount() + " " + list.isShown() + " " + lastToast(),
                waitFor(() -> list.getAdapter().getItemCount() >= 2, 10000));
        // A length of 3 means the marker occurs twice in the description, as long as it does not
        // sit at the very end, because split drops trailing empty strings.
        assertTrue(waitFor(() -> describe(list).split("编辑").length == 3, 10000));
        tap(list.getChildAt(0).findViewById(R.id.layout_video));
        Intent intent = next(host);
        assertEquals(IjkGSYVodScrollActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("send_int_string", 0));
        // The first row's id must equal the id of the zones row "广场舞比赛", so that video has to be
        // listed first.
        assertEquals(idOf(server, "zones", "广场舞比赛"), intent.getIntExtra("send_int", 0));
    }

    /**
     * Builds the same extras the list tap sends, so player tests skip the list entirely.
     */
    private IjkGSYVodScrollActivity player(int id) {
        Intent intent = new Intent(MyApplication.getInstance(), IjkGSYVodScrollActivity.class)
                .putExtra("send_int", id).putExtra("send_int_string", 5);
        return start(IjkGSYVodScrollActivity.class, intent);
    }

    /** The player shows the video, fetches the next one, and stores a like and a comment. */
    @Test
    public void playerLikesAndComments() throws Exception {
        int id = idOf(server, "zones", "广场舞比赛");
        IjkGSYVodScrollActivity a = player(id);
        RecyclerView list = a.findViewById(R.id.public_recycler);
        // Two items are expected: the opened video and the next one the player fetches.
        assertTrue(list.getAdapter().getItemCount() + " " + list.getChildCount() + " " + describe(list),
                waitFor(() -> list.getAdapter().getItemCount() == 2, 10000));
        tap(row(list, "广场舞比赛").findViewById(R.id.iv_praise_video_small));
        // Waiting for exactly 1 assumes the row's diggs starts at 0 in the fixture.
        assertTrue(waitFor(() -> field(server, "zones", id, "diggs") == 1, 10000));

        tap(a.findViewById(R.id.tv_comment));
        com.eltalor.dialog.EditCommentWindow w = null;
        // The comment window is found by its field type, not its name. If several fields have that
        // type, the last one declared is used.
        for (java.lang.reflect.Field fd : IjkGSYVodScrollActivity.class.getDeclaredFields()) {
            if (fd.getType() == com.eltalor.dialog.EditCommentWindow.class) {
                fd.setAccessible(true);
                w = (com.eltalor.dialog.EditCommentWindow) fd.get(a);
            }
        }
        assertTrue(w.isShowing());
        w.edit.setText("好看");
        tap(w.tv_submit);
        // Exactly one matching "好看" row is expected, so a double submit also fails.
        assertTrue(waitFor(() -> comments("zones", id, "好看") == 1, 10000));
    }

    /** The comment button of a video opens the comments dialog; a comment there is liked, and opens its replies. */
    @Test
    public void commentsDialogListsLikesAndOpensReplies() throws Exception {
        int id = idOf(server, "zones", "街头表演");
        IjkGSYVodScrollActivity a = player(id);
        RecyclerView list = a.findViewById(R.id.public_recycler);
        tap(row(list, "街头表演").findViewById(R.id.iv_comment_video_small));
        CommentDialogFragment dialog = (CommentDialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        RecyclerView comments = dialog.getDialog().findViewById(R.id.rv_reply);
        View row = row(comments, "表演精彩");
        tap(row.findViewById(R.id.tv_like_count));
        // Comment row 17 is the one the test expects behind the "表演精彩" row it tapped.
        assertTrue(waitFor(() -> field(server, "comments", 17, "diggs") == 1, 10000));
        tap(row);
        // A tap on the row body, not the like count, opens the replies as a child fragment of the
        // comments dialog.
        assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("ReplyDialogFragment"));
    }

    /**
     * Takes the zones row whose content equals the title, with the last match winning. It converts
     * that row with Gson into the Circle the launcher expects.
     */
    private CircleReplyActivity openPost(String title) {
        CircleItem.Circle post = null;
        for (JsonObject z : server.table("zones")) {
            if (title.equals(z.get("content").getAsString())) post = new Gson().fromJson(z, CircleItem.Circle.class);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoCircleReplyActivity(host, post, false);
        return start(CircleReplyActivity.class, next(host));
    }

    /**
     * Returns the first fragment, in manager order, whose view holds comment_send. If none does,
     * it throws AssertionError.
     */
    private static Fragment page(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.comment_send) != null) return f;
        }
        throw new AssertionError("no comment page");
    }

    /** Replies to a comment: listed, a reply sent, a reply liked, one's own reply deleted. */
    @Test
    public void repliesReplyLikeAndDelete() throws Exception {
        CircleReplyActivity a = openPost("湖边的早晨");
        Fragment page = page(a);
        RecyclerView list = page.getView().findViewById(R.id.recycle);
        // The replies dialog is added to the page fragment's child manager, which is where the
        // next line looks for it.
        tap(row(list, "漂亮").findViewById(R.id.tv_content));
        ReplyDialogFragment replies = (ReplyDialogFragment) page.getChildFragmentManager().findFragmentByTag("ReplyDialogFragment");
        RecyclerView rv = replies.getView().findViewById(R.id.rv_reply);
        // The view for one's own reply is taken before sending, so the later like and delete taps
        // hit that row.
        View mine = row(rv, "确实漂亮");

        tap(replies.getView().findViewById(com.smart.page.R.id.tv_comment));
        send(replies.getChildFragmentManager(), "comment", "同感");
        // The fixture holds three replies, so four rows means the new one was stored. It sits at
        // index 3, attached to comment 3.
        assertTrue(waitFor(() -> server.table("replies").size() == 4, 10000));
        assertEquals(3, server.table("replies").get(3).get("commentid").getAsInt());

        tap(mine.findViewById(R.id.tv_like_count));
        // Reply row 3 is the one the test treats as its own, "确实漂亮".
        assertTrue(waitFor(() -> field(server, "replies", 3, "diggs") == 1, 10000));
        tap(mine.findViewById(com.smart.page.R.id.tv_delete));
        confirmDialog("确认删除此条评论吗？");
        // The test takes an id of -1 as meaning the reply row no longer exists.
        assertTrue(waitFor(() -> field(server, "replies", 3, "id") == -1, 10000));
    }

    /** A rotation while the replies dialog is open: the rebuilt dialog still shows its comment and its replies. */
    @Test
    public void repliesDialogKeepsItsCommentOverRotation() throws Exception {
        com.smart.core.cmsdata.model.v1_1.CommentList.Comment comment = null;
        for (JsonObject c : server.table("comments")) {
            // The "{host}" placeholder in the stored row is replaced with the server's base URL
            // before Gson parses the row into a Comment.
            if (c.get("id").getAsInt() == 3) comment = new Gson().fromJson(c.toString().replace("{host}", server.baseUrl()), com.smart.core.cmsdata.model.v1_1.CommentList.Comment.class);
        }
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ReplyDialogFragment.newInstance(comment).show(host.get().getSupportFragmentManager(), "ReplyDialogFragment");
        quiet();
        // The recreate stands in for a rotation. The dialog is then looked up again by tag, so the
        // assertions check the restored instance, not the one that was shown.
        host.recreate();
        ReplyDialogFragment replies = (ReplyDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("ReplyDialogFragment");
        RecyclerView rv = replies.getView().findViewById(R.id.rv_reply);
        assertTrue(waitFor(() -> describe(rv).contains("确实漂亮"), 10000));
        // Position 0 of the replies list shows the parent comment's own text, "漂亮", and the
        // replies come after it.
        assertEquals("漂亮", ((android.widget.TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
