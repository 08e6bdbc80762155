/*
 * Covers a live event page of the volunteer centre. openLive hands XWMNewsUtil.showNewsContent a
 * NewsInfo with the live item's id and ctype 3, then starts the activity it queues. The test first
 * comments as a guest, which leads to the login screen. It then logs in, comments, reopens the
 * page and likes that comment, checking each step in the server's comments table.
 */
package com.smart.core.xwmcenter;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XwmLiveJobTest {

    private static Activity openLive(CmsServer srv) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsInfoList.NewsInfo n = new NewsInfoList.NewsInfo();
        n.setId(idOf(srv, "news", "文明实践直播"));
        // With ctype 3, showNewsContent queues the intent that start turns into XWMLiveActivity
        // here.
        n.setCtype(3);
        XWMNewsUtil.showNewsContent(host, n);
        return start(XWMLiveActivity.class, next(host));
    }

    private static void comment(Activity live, String text) throws Exception {
        tap(live.findViewById(R.id.live_comment_edittext));
        send(((FragmentActivity) live).getSupportFragmentManager(), "comment", text);
    }

    @Test
    public void followALiveEventCommentOnItAndLikeTheComment() throws Exception {
        CmsServer srv = server();
        MyApplication app = MyApplication.getInstance();
        // Waits for the application to hold an API token before the user is cleared; the wait's
        // result is not asserted.
        waitFor(() -> !TextUtils.isEmpty(app.getApitoken()), 5000);
        // Clearing the current user makes the first visit a guest visit.
        app.setCurrentUser(null);
        Activity guest = openLive(srv);
        assertTrue(waitFor(() -> screen(guest).contains("文明实践直播") && screen(guest).contains("活动内容：直播介绍"), 10000));
        comment(guest, "现场很精彩");
        assertEquals(UserLoginActivity.class.getName(), next(guest).getComponent().getClassName());

        login("test", "123456");
        Activity live = openLive(srv);
        assertTrue(waitFor(() -> screen(live).contains("文明实践直播"), 10000));
        comment(live, "现场很精彩");
        assertTrue(waitFor(() -> lastToast().contains("评论成功"), 10000));
        // The newest comment row is the one just posted; c stays the live row, so the like count
        // below can be read from it.
        JsonObject c = srv.table("comments").get(srv.table("comments").size() - 1);
        assertEquals("现场很精彩", c.get("content").getAsString());
        assertEquals(idOf(srv, "news", "文明实践直播"), c.get("tid").getAsInt());

        Activity again = openLive(srv);
        RecyclerView comments = again.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(comments).contains("现场很精彩"), 10000));
        // getChildAt(0) assumes the new comment is the first row shown.
        comments.getChildAt(0).findViewById(R.id.tv_like_count).performClick();
        assertTrue(waitFor(() -> c.get("diggs").getAsInt() == 1, 10000));
    }
}
