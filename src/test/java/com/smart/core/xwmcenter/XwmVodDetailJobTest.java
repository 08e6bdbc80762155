/*
 * Robolectric tests for the video detail page, run against a CmsServer fixture after logging in as
 * a test user. The open helper sends a NewsInfo holding only the item's id and mtype through
 * XWMNewsUtil.GoNewInforActivity from a bare host activity. It then starts the intent that call
 * queued with next(host), so the detail activity is reached the same way a list reaches it. Each
 * test acts on the page and checks the result both in the server's tables and in the views.
 */
package com.smart.core.xwmcenter;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XwmVodDetailJobTest {

    /** A video item opens the video detail page, which shows its title and takes a like. */
    @Test
    public void videoItemOpensVodDetailAndTakesALike() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        int id = idOf(srv, "news", "文明实践直播");
        XWMVodDetailActivity a = open(srv, id);

        // The count is read before the tap, so the check is relative to the seed value. For
        // example, a seed of 3 means the test waits for 4 and for the digg view to be selected.
        int diggs = field(srv, "news", id, "diggs");
        tap(a.findViewById(R.id.news_digg));
        assertTrue(waitFor(() -> field(srv, "news", id, "diggs") == diggs + 1 && a.findViewById(R.id.news_digg).isSelected(), 10000));
    }

    /** In the detail's comment list one's own comment is deleted (others' stay). Replying goes through the same
     *  comment rows and reply dialog as CircleVideoJobsTest.repliesReplyLikeAndDelete. */
    @Test
    public void deleteOwnComment() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        int id = idOf(srv, "news", "文明实践直播");
        // Fixed ids 9101 and 9102 let the deletion be checked by row id later. The fourth argument
        // differs between the two rows, and the test expects only 9102 to be the logged-in user's
        // own comment.
        addComment(srv, 9101, "news", id, 2, "视频拍得真好");
        addComment(srv, 9102, "news", id, 1, "我的视频评论");
        XWMVodDetailActivity a = open(srv, id);
        WebView page = find(a.getWindow().getDecorView(), WebView.class);
        // The test never loads the body page, so the page's WebViewClient is told by hand that the
        // page has finished. The comment rows are looked up only after this call.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank"); // 正文网页加载完毕
        RecyclerView rv = a.findViewById(R.id.rv_comment);

        View mine = row(rv, "我的视频评论");
        assertEquals(View.VISIBLE, mine.findViewById(com.smart.page.R.id.tv_delete).getVisibility());
        tap(mine.findViewById(com.smart.page.R.id.tv_delete));
        confirmDialog("确认删除此条评论吗？");
        assertTrue(waitFor(() -> field(srv, "comments", 9102, "id") == -1, 10000));
        // The deleted row must drop out of the list while the other user's comment stays, which
        // the next assertion checks.
        assertTrue(waitFor(() -> !describe(rv).contains("我的视频评论"), 10000));
        assertTrue(describe(rv).contains("视频拍得真好"));
    }

    /** Opens the item as a list does: its mtype routes it to the video page. */
    private static XWMVodDetailActivity open(CmsServer srv, int id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsInfoList.NewsInfo n = new NewsInfoList.NewsInfo();
        n.setId(id);
        n.setMtype(field(srv, "news", id, "mtype"));
        XWMNewsUtil.GoNewInforActivity(host, n);
        XWMVodDetailActivity a = start(XWMVodDetailActivity.class, next(host));
        assertTrue(waitFor(() -> screen(a).contains("文明实践直播"), 15000));
        // mDigg is private, so it is read through reflection.
        java.lang.reflect.Field digg = XWMVodDetailActivity.class.getDeclaredField("mDigg");
        digg.setAccessible(true);
        // The helper returns only after the like state has arrived, so a later tap on news_digg
        // acts on known state.
        assertTrue(waitFor(() -> digg.get(a) != null, 10000)); // 用户的点赞收藏状态已取到
        return a;
    }
}
